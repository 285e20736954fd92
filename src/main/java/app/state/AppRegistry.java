/*
 * Static holder of shared state: an initialized flag, a list of named entries that carry string
 * parameters, and a set of string keys. The key set is a CopyOnWriteArraySet, so each iteration
 * works on a snapshot taken when it starts, while the entry list is a plain ArrayList.
 */
package app.state;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class AppRegistry {

    public static final AppRegistry INSTANCE = null;
    public static boolean initialized = false;
    public final static List<Entry> entries = new ArrayList<Entry>();
    public final static Set<String> keys = new CopyOnWriteArraySet<String>();

    public static final class Entry {
        public String name;
        public Map<String, String> params;

        public Entry(String name, Map<String, String> params) {
            this.name = name;
            this.params = params;
        }
    }

}
