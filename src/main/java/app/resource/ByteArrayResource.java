/*
 * Holds a non-null byte array behind the u_2 interface. a() returns the array's length, b()
 * returns byte[].class, and get returns the same array object that was passed in. recycle does
 * nothing, so the bytes stay alive as long as anything references the array.
 */
package app.resource;

import java.util.Objects;

import r2.u_2;

public class ByteArrayResource implements u_2<byte[]> {
    public final byte[] data;

    /**
     * Constructor.
     *
     * @param data The bytes.
     */
    public ByteArrayResource(byte[] data) {
        this.data = Objects.requireNonNull(data, "Argument must not be null");
    }

    // size in bytes
    @Override
    public int a() {
        return data.length;
    }

    // resource class
    @Override
    public Class<byte[]> b() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        return data;
    }

    @Override
    public void recycle() {
    }
}
