/*
 * Holds a signature and a nonce and writes both into a two-key JSON string.
 */
package app.room.model;

public class SignatureParams {
    public String msgSig;
    public String nonce;

    public String toJsonExt() {
        return "{\"msgSig\":\"" + msgSig + "\",\"nonce\":\"" + nonce + "\"}";
    }
}
