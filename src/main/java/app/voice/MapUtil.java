/*
 * Static helpers that build raw HashMaps from string pairs. In mapOf, a key2 equal to key1
 * overwrites the first value and leaves one entry.
 */
package app.voice;

import java.util.HashMap;

public final class MapUtil {
    public static HashMap newSingleEntryMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /** A map of two entries: key1 -> value1, key2 -> value2. */
    public static HashMap mapOf(String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }
}
