/*
 * Turns plain bytes into Base64 text of their AES/CBC/PKCS5Padding ciphertext. cipher(mode) builds
 * a new Cipher on every call, using the MD5 digest of a fixed string as the key. ResponseDecryptor
 * calls the same method in decrypt mode, so both directions always share one key and IV.
 */
package app.billing2;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the request envelope (and values kept in preferences): AES/CBC with a key derived
 * from the package name, written out as Base64 text. ResponseDecryptor reverses it.
 */
public class Encryptor {

    public static final Encryptor instance = new Encryptor();

    public byte[] encrypt(byte[] plain) {
        try {
            return Base64.encode(cipher(Cipher.ENCRYPT_MODE).doFinal(plain), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Cipher cipher(int mode) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest("com.lanredex.club".getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The 16-byte MD5 digest is both the AES-128 key and the IV.
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return cipher;
    }
}
