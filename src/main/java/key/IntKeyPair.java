/*
 * Combines an int with another key. The digest takes the inner key first and then the int as four
 * bytes. equals and hashCode use both parts.
 */
package key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import util.HashUtil;
import cache.Key;

public final class IntKeyPair implements Key {
    public final int id;
    public final Key key;

    public IntKeyPair(int id, Key key) {
        super();
        this.id = id;
        this.key = key;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        key.updateDigest(messageDigest);
        // ByteBuffer is big-endian by default, so id 1 adds the bytes 00 00 00 01.
        messageDigest.update(
                ByteBuffer.allocate(4)
                        .putInt(id)
                        .array());
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntKeyPair) {
            IntKeyPair otherSignature = (IntKeyPair) other;
            // Both the id and the inner key must match; the same id with a different key counts as
            // unequal.
            return id == otherSignature.id && key.equals(otherSignature.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(key, id);
    }
}
