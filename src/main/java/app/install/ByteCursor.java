package app.install;

public class ByteCursor implements Cloneable {
    public static final byte[] EMPTY_BYTES = new byte[0];
    public byte[] payload;
    public long position;
    public long limit;

    public ByteCursor() {
        this.payload = EMPTY_BYTES;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new java.lang.Error(e);
        }
    }

    public ByteCursor copy() {
        try {
            return (ByteCursor) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new java.lang.Error(e);
        }
    }
}
