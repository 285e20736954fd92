package app.voice;

import java.util.HashMap;

public final class MapUtil {
    /**
     * Returns a new mutable map holding exactly one entry.
     */
    public static HashMap newSingleEntryMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }
}
