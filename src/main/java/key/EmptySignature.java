/*
 * Stateless singleton key that adds nothing to a digest, for places where a key is required but
 * carries no data.
 */
package key;

import java.security.MessageDigest;

import cache.Key;

public final class EmptySignature implements Key {

    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // empty
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
