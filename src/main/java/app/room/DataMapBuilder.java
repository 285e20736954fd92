/*
 * Builds a new HashMap from two key-value pairs after requiring the client to be non-null; the
 * client is not otherwise used.
 */
package app.room;

import app.network.api.ApiClient;

import java.util.HashMap;
import java.util.Objects;

public final class DataMapBuilder {


    public static HashMap buildFourEntryMap(ApiClient apiClient, String k1, String v1, String k2, String v2) {
        Objects.requireNonNull(apiClient);
        HashMap map = new HashMap();
        map.put(k1, v1);
        // If k2 equals k1, this put replaces the first value and the map holds one entry.
        map.put(k2, v2);
        return map;
    }
}
