package app.install;

import android.content.SharedPreferences;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class PrefsStore {
    public Future<SharedPreferences> prefsFuture;

    public PrefsStore(Future<SharedPreferences> prefsFuture) {
        this.prefsFuture = prefsFuture;
    }

    public String getString(String key) {
        try {
            return prefsFuture.get().getString(key, "");
        } catch (InterruptedException | ExecutionException e) {
            return "";
        }
    }

    public void putString(String key, String value) {
        try {
            SharedPreferences prefs = prefsFuture.get();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.apply();
        } catch (InterruptedException | ExecutionException e) {
        }
    }

    public void savePbData(PbData data) {
        try {
            SharedPreferences prefs = prefsFuture.get();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("FM_pb_data", data == null ? "" : data.serialize());
            editor.apply();
        } catch (InterruptedException | ExecutionException e) {
        }
    }

    public void saveConfigData(ConfigData data) {
        try {
            SharedPreferences prefs = prefsFuture.get();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("FM_config_data", data.serialize());
            editor.apply();
        } catch (InterruptedException | ExecutionException e) {
        }
    }

    public InitState getInitState(String key) {
        try {
            SharedPreferences prefs = prefsFuture.get();
            InitState state = InitState.UNINITIALIZED;
            int value = prefs.getInt(key, 1);
            switch (value) {
                case 0:
                    state = InitState.INIT_SUCCEEDED;
                    break;
                case 2:
                    state = InitState.INITIALIZING;
                    break;
                case -1:
                    state = InitState.INIT_FAILED;
                    break;
                case -2:
                    state = InitState.INIT_ERROR;
                    break;
            }
            return state;
        } catch (InterruptedException | ExecutionException e) {
            return InitState.UNINITIALIZED;
        }
    }
}
