/*
 * Computes MD5 digests as 32 lower-case hex characters, either of a string's UTF-8 bytes or of a
 * file's contents read in 8 KB chunks. Both methods build the hex text the same way. Both turn a
 * missing MD5 algorithm into an IllegalStateException.
 */
package app.billing2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex, e.g. of a password before it is sent or of a file uploaded.
 */
public class FileMd5Util {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps each byte's leading zero and prints negative bytes unsigned, so 0x0a
                // gives "0a", -1 gives "ff", and the result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getFileMd5(File file) throws IOException {
        // try-with-resources closes the stream even when reading throws; an IOException from
        // opening or reading reaches the caller.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                // Only the len bytes actually read are hashed, so a short final read does not add
                // stale buffer contents.
                md5.update(buffer, 0, len);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
