package app.install;

import java.util.ArrayList;
import java.util.List;

public class EntryList implements Cloneable {
    public final long version;
    public final List<Pair2<Integer, Payload>> entries;

    public EntryList(long version) {
        this.entries = new ArrayList<>();
        this.version = version;
    }

    public EntryList copy() {
        EntryList result = new EntryList(version);
        for (Pair2<Integer, Payload> item : entries) {
            result.entries.add(new Pair2<>(item.first, item.second));
        }
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    public static class Payload {
        public byte[] bytes;

        public Payload(byte[] bytes) {
            this.bytes = bytes;
        }
    }
}
