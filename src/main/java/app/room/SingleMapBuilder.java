/*
 * Returns a new HashMap holding one entry, k1 mapped to the given room id, after requiring the
 * client to be non-null.
 */
package app.room;

import app.network.api.ApiClient;

import java.util.HashMap;
import java.util.Objects;

public final class SingleMapBuilder {
    public static HashMap buildTwoEntryMap(ApiClient apiClient, String k1, String currentRoomId) {
        Objects.requireNonNull(apiClient);
        HashMap map = new HashMap();
        map.put(k1, currentRoomId);
        return map;
    }
}
