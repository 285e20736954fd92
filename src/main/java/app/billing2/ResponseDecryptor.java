/*
 * Reverses Encryptor: Base64-decodes the bytes, then decrypts them with the cipher
 * Encryptor.cipher builds in decrypt mode.
 */
package app.billing2;

import android.util.Base64;

import javax.crypto.Cipher;

/**
 * Decrypts what Encryptor wrote: Base64 text, then AES/CBC. Empty input gives empty output.
 */
public class ResponseDecryptor {

    public static final ResponseDecryptor instance = new ResponseDecryptor();

    public byte[] decrypt(byte[] encrypted) {
        if (encrypted.length == 0) {
            return encrypted;
        }
        try {
            // Bad Base64, a wrong key or bad padding all surface as an IllegalStateException that
            // wraps the cause.
            return Encryptor.cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
