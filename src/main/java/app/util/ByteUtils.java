/*
 * Each reader wraps the array at offset, applies the byte order and reads one value; offset plus
 * the width must fit in the array.
 */
package app.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads fixed-width numbers out of a byte array in the given byte order.
 */
public class ByteUtils {

    public static int readUnsignedShort(byte[] bytes, int offset, ByteOrder order) {
        // The mask turns a negative short into its unsigned value: bytes FF FF give 65535, not -1.
        return ByteBuffer.wrap(bytes, offset, 2).order(order).getShort() & 0xFFFF;
    }

    public static long readUnsignedInt(byte[] bytes, int offset, ByteOrder order) {
        return ByteBuffer.wrap(bytes, offset, 4).order(order).getInt() & 0xFFFFFFFFL;
    }

    public static long readLong(byte[] bytes, int offset, ByteOrder order) {
        return ByteBuffer.wrap(bytes, offset, 8).order(order).getLong();
    }
}
