/*
 * Singleton instances, each fixed to a numeric kind, share one class whose methods branch on that
 * kind. In setEnabled, kind 0 queues a settings-loaded handler and starts an asynchronous settings
 * load, and kind 1 rebuilds the AppRegistry entries and keys from the settings' restrictions JSON.
 * Any other kind copies filter rules into EventFilter and switches it on. In transform, kinds 6 to
 * 11 each apply their own conversion, and all other kinds treat the input as an IMMessage. Every
 * branch reads and writes static state in SettingsManager, SdkState, AppRegistry or EventFilter
 * rather than fields of the instance.
 */
package dispatch;

import com.lanredex.club.ui.EditInfoActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.session.IMMessageImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

import actions.ConfirmAction;
import events.EventSource;
import filters.EventFilter;
import items.ItemDelegate;
import items.ItemHolderFactory;
import app.state.AppRegistry;
import app.state.AppRegistry.Entry;
import settings.AppSettings;
import settings.FeatureCheck;
import settings.JsonUtils;
import settings.SettingsManager;
import startup.SettingsLoadedHandler;
import storage.StandardDatabase;

public final class IndexedDispatchTask implements FeatureCheck.Callback, ConfirmAction, EventSource.Listener, ItemHolderFactory, com.netease.nimlib.w.e_2.a_2 {
    /**
     * Shared constants, one per kind; kinds 2 to 12 all take the default branch of setEnabled, and
     * kinds 0 to 5 and 12 all take the default branch of transform.
     */
    public static final IndexedDispatchTask KIND_0 = new IndexedDispatchTask(0);
    public static final IndexedDispatchTask KIND_1 = new IndexedDispatchTask(1);
    public static final IndexedDispatchTask KIND_2 = new IndexedDispatchTask(2);
    public static final IndexedDispatchTask KIND_3 = new IndexedDispatchTask(3);
    public static final IndexedDispatchTask KIND_4 = new IndexedDispatchTask(4);
    public static final IndexedDispatchTask KIND_5 = new IndexedDispatchTask(5);
    public static final IndexedDispatchTask KIND_6 = new IndexedDispatchTask(6);
    public static final IndexedDispatchTask KIND_7 = new IndexedDispatchTask(7);
    public static final IndexedDispatchTask KIND_8 = new IndexedDispatchTask(8);
    public static final IndexedDispatchTask KIND_9 = new IndexedDispatchTask(9);
    public static final IndexedDispatchTask KIND_10 = new IndexedDispatchTask(10);
    public static final IndexedDispatchTask KIND_11 = new IndexedDispatchTask(11);
    public static final IndexedDispatchTask KIND_12 = new IndexedDispatchTask(12);

    public IndexedDispatchTask(int i) {
        this.kind = i;
    }

    public final int kind;

    @Override
    public final ItemDelegate createConfig() {
        // Each call builds a new StandardDatabase with argument 4, whatever the kind.
        return new StandardDatabase(4);
    }

    @Override // FeatureCheck.Callback
    public final void setEnabled(boolean z) {
        switch (this.kind) {
            case 0:
                SdkState sdkState = SdkState.INSTANCE;
                if (z) {
                    SettingsManager settingsManager = SettingsManager.INSTANCE;
                    SettingsLoadedHandler handler = new SettingsLoadedHandler();
                    // The handler is added to pendingCallbacks before loadAsync starts, so it is
                    // already in the list when the load begins.
                    SettingsManager.pendingCallbacks.add(handler);
                    SettingsManager.loadAsync();
                    return;
                }
                return;
            case 1:
                if (z) {
                    AppRegistry appRegistry = AppRegistry.INSTANCE;
                    // The flag is set before the try block, so it stays true even when the
                    // settings are missing or the JSON fails to parse.
                    AppRegistry.initialized = true;
                    try {
                        SettingsManager settingsManager2 = SettingsManager.INSTANCE;
                        SdkState sdkState2 = SdkState.INSTANCE;
                        AppSettings appSettings = SettingsManager.getSettings(SdkState.getApplicationId(), false);
                        if (appSettings != null) {
                            String str = appSettings.restrictionsJson;
                            // Continues only when the restrictions string is non-null and
                            // non-empty; otherwise the existing entries and keys are left as they
                            // were.
                            if (!(str == null || (str.length() == 0 ? 1 : 0) != 0)) {
                                // Parsing happens before the clears below, so malformed JSON
                                // throws into the catch and leaves the previous entries intact.
                                JSONObject root = new JSONObject(str);
                                ((ArrayList) AppRegistry.entries).clear();
                                ((CopyOnWriteArraySet) AppRegistry.keys).clear();
                                Iterator<String> keys = root.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    // getJSONObject throws when a value is not an object; the
                                    // catch then ends the rebuild, keeping only the entries added
                                    // so far.
                                    JSONObject entryJson = root.getJSONObject(key);
                                    if (entryJson != null) {
                                        JSONObject restrictiveParams = entryJson.optJSONObject("restrictive_param");
                                        // For example,
                                        // {"a":{"restrictive_param":{"x":"1"}},"b":{"process_event_name":"e"}}
                                        // yields entries [a with {x=1}] and keys {b}: an entry is
                                        // listed only when it has restrictive_param, and its name
                                        // is keyed only when it has process_event_name.
                                        Entry entry = new Entry(key, new HashMap());
                                        if (restrictiveParams != null) {
                                            entry.params = JsonUtils.toStringMap(restrictiveParams);
                                            ((ArrayList) AppRegistry.entries).add(entry);
                                        }
                                        if (entryJson.has("process_event_name")) {
                                            ((CopyOnWriteArraySet) AppRegistry.keys).add(entry.name);
                                        }
                                    }
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                } else {
                    return;
                }
            default:
                if (z) {
                    SettingsManager settingsManager3 = SettingsManager.INSTANCE;
                    SdkState sdkState3 = SdkState.INSTANCE;
                    AppSettings fetched = SettingsManager.getSettings(SdkState.getApplicationId(), false);
                    if (fetched != null) {
                        // Rules are replaced only when settings were fetched; otherwise earlier
                        // rules are kept.
                        EventFilter.rules = fetched.filterRules;
                    }
                    // Previously stored rules also enable the filter, and no branch here ever sets
                    // enabled back to false.
                    if (EventFilter.rules != null) {
                        EventFilter.enabled = true;
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final Object transform(Object obj) {
        // Each cast assumes the input type that matches the kind, and a mismatch throws
        // ClassCastException.
        switch (this.kind) {
            case 6:
                return com.netease.nimlib.session.x_2.a((com.netease.nimlib.push.packet.b.c_2) obj);
            case 7:
                return ((com.netease.nimlib.m.a.a_2) obj).a();
            case 8:
                return com.netease.nimlib.e.f.g_2.c((RecentContact) obj);
            case 9:
                return com.netease.nimlib.o.b_2.d((com.netease.nimlib.session.r_2) obj);
            case 10:
                return com.netease.nimlib.session.a.c_2.m((IMMessageImpl) obj);
            case 11:
                // String.valueOf(Object) is chosen here, so 42L gives "42" and a null Long gives
                // "null".
                return String.valueOf((Long) obj);
            default:
                return com.netease.nimlib.session.w_2.b((IMMessage) obj);
        }
    }

    @Override
    public final void reset() {
        int mode = EditInfoActivity.MODE;
    }
}
