/*
 * Holds one static, concurrently accessible map from strings to keys.
 */
package key;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import cache.Key;

public final class KeyRegistry {
    public final static ConcurrentMap<String, Key> keys = new ConcurrentHashMap<>();
}
