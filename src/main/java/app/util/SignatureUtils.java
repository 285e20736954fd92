/*
 * getSha1 asks the PackageManager for this package's signatures and hashes the first certificate's
 * bytes with SHA-1. It prints the 20-byte digest as hex pairs. Any exception on the way yields an
 * empty string.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Fingerprints of the app's signing certificate.
 */
public class SignatureUtils {

    /** SHA-1 of the first signing certificate as upper-case hex pairs joined by ':', or "" if unknown. */
    public static String getSha1(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // Masking to 0..255 gives exactly two hex digits per byte; a digest prints as 59
                // characters, 40 digits and 19 colons.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
