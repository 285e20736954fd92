package app.install;

public class ConfigSnapshot implements Cloneable {
    public final ByteCursor meta;
    public final EntryList entries;

    public byte[] getPayload() {
        byte[] result = null;
        if (entries == null) {
            result = meta.payload;
        } else {
            for (Pair2<Integer, EntryList.Payload> entry : entries.entries) {
                if (entry.first == 987894612) {
                    byte[] bytes = entry.second.bytes;
                    result = new byte[bytes.length - 12];
                    System.arraycopy(bytes, 12, result, 0, result.length);
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public Object clone() {
        return new ConfigSnapshot(entries == null ? null : entries.copy(), meta.copy());
    }

    public ConfigSnapshot(EntryList entries, ByteCursor meta) {
        this.meta = meta;
        this.entries = entries;
    }
}
