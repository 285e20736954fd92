/*
 * Process-wide static session state and helpers. The account id and access token live in static
 * fields and are stored encrypted in SpStorage: saveLogin writes them joined by "&%" under
 * login_user_token, and loadLoginToken decrypts that entry and restores the fields. IM credentials
 * follow the same pattern under im_token, joined by "%#"; ErrorLogger writes them after an IM
 * login and getLoginInfo reads them back. getAppContext fills appContext lazily from App.instance,
 * but the resource and screen helpers read appContext directly, so it must already be set when
 * they run.
 */
package app.billing2;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lanredex.club.App;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.auth.LoginInfo;

import app.room.model.AppInitData;
import app.room.model.DecorationSet;
import app.room.model.RoomPrivilege;
import app.room.model.UserDetail;
import app.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class AppUtils {

    public static boolean hasLoggedIn = false;
    public static String accessId = "";
    public static String nickName = "";
    public static UserDetail settings;
    public static String accessToken = "";
    public static String deviceId = "";
    public static String language = "en";
    public static Map<String, String> headerCache;
    public static Gson gson;
    public static String mbInfo = "";
    public static String networkType = "4G";
    public static boolean vpnEnabled = false;
    // the backend host that BaseUrlInterceptor sends every request to; App sets it
    public static String apiHost = "";

    public static DecorationSet dbHelper = null;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static AppInitData apiService = null;
    public static Context appContext;
    public static RoomPrivilege configService;
    // read by the Me tab when the user's details arrive; nothing sets it
    public static boolean flag;

    /**
     * Adds 0.5 before truncating so positive values round to the nearest pixel: at density 2.75,
     * 10 dp gives 27.5 + 0.5 = 28.0, so 28.
     */
    public static int dpToPx(int dpValue) {
        return (int) (dpValue * getAppContext().getResources().getDisplayMetrics().density + 0.5F);
    }

    /** The application context (the name the chat cards use). */
    public static Context getContext() {
        return getAppContext();
    }

    public static Context getAppContext() {
        if (appContext == null) {
            appContext = App.instance;
        }
        return appContext;
    }

    /** A colour of the app's resources (as getColor2). */
    public static int getColor(int res) {
        return getColor2(res);
    }

    public static int getColor2(int paramInt) {
        return appContext.getResources().getColor(paramInt);
    }

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * One map is reused and every key is overwritten on each call, so the result reflects the
     * current static fields and a map returned earlier changes too. A null or empty token or id is
     * sent as an empty string.
     */
    public static Map<String, String> getHeaders() {
        if (headerCache == null) {
            headerCache = new HashMap<>();
        }
        headerCache.put("x-access-token", TextUtils.isEmpty(accessToken) ? "" : accessToken);
        headerCache.put("x-access-id", TextUtils.isEmpty(accessId) ? "" : accessId);
        headerCache.put("x-device-id", deviceId);
        headerCache.put("accept-language", language);
        headerCache.put("x-package", "com.lanredex.club");
        headerCache.put("x-version-code", "9");
        headerCache.put("x-ua", "android");
        headerCache.put("x-channel", TextUtils.isEmpty("FUNS") ? "default" : "FUNS");
        headerCache.put("x-network", networkType);
        headerCache.put("x-mobile", Build.BRAND + Build.MODEL);
        headerCache.put("x-mbinfo", mbInfo);
        headerCache.put("x-vpn", vpnEnabled ? "1" : "0");
        return headerCache;
    }


    /**
     * Decrypts the stored im_token and splits it on "%#"; only an exact two-part result fills
     * account and token, and anything else gives a LoginInfo with both empty. For example "u1%#t9"
     * gives u1 and t9, while "u1%#" splits to one part because trailing empties are dropped.
     */
    public static LoginInfo getLoginInfo() {
        String str = SpStorage.getInstance().prefs.getString("im_token", "");
        String decrypted = new String(ResponseDecryptor.instance.decrypt(str.getBytes()));
        String account = "";
        String token = "";
        if (!decrypted.isEmpty() && decrypted.contains("%#")) {
            String[] parts = decrypted.split("%#");
            if (parts.length == 2) {
                account = parts[0];
                token = parts[1];
            }
        }
        return new LoginInfo(account, token);
    }

    /**
     * A missing key or a null map gives "", but a key mapped to null gives "null" through
     * String.valueOf; a non-string such as 12 becomes "12".
     */
    public static String getString(Map map, String key) {
        if (map != null && map.containsKey(key)) {
            Object value = map.get(key);
            return value instanceof String ? (String) value : String.valueOf(value);
        }
        return "";
    }

    /**
     * Only a real Boolean counts; the string "true", a missing key or any other value gives false.
     */
    public static boolean getBoolean(Map map, String key) {
        if (map != null && map.containsKey(key)) {
            Object value = map.get(key);
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
        }
        return false;
    }

    public static int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Accepts an Integer or a string holding a decimal int; a Long, a Double, an unparsable
     * string, a missing key or a null map all give -1, which cannot be told apart from a stored
     * -1.
     */
    public static int getInt(Map map, String key) {
        if (map != null && map.containsKey(key)) {
            Object obj = map.get(key);
            if (obj instanceof Integer) {
                return (Integer) obj;
            }
            if (obj instanceof String) {
                try {
                    return Integer.parseInt((String) obj);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return -1;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * Returns the whole decrypted "id&%token" string, not just the token, or "" when nothing is
     * stored. accessId and accessToken are set only when the split on "&%" gives exactly two
     * parts; otherwise they keep their current values.
     */
    public static String loadLoginToken() {
        String storedToken = SpStorage.getInstance().prefs.getString("login_user_token", "");
        if (TextUtils.isEmpty(storedToken)) {
            return "";
        } else {
            String decrypted = new String(ResponseDecryptor.instance.decrypt(storedToken.getBytes()));
            if (!decrypted.isEmpty() && decrypted.contains("&%")) {
                String[] parts = decrypted.split("&%");
                if (parts.length == 2) {
                    accessId = parts[0];
                    accessToken = parts[1];
                }
            }

            String isManKey = "tx_gender";
            isManKey = isManKey + accessId;
            String isManStr = SpStorage.getInstance().getString(isManKey, "");

            "1".equals(isManStr);

            return decrypted;
        }
    }

    public static int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static String getStringRes(int resId) {
        return appContext.getResources().getString(resId);
    }

    public static String[] getStringArray2(int resId) {
        return appContext.getResources().getStringArray(resId);
    }


    /**
     * Both values must be non-empty to be kept: they go into the static fields, are stored
     * encrypted as "id&%token" for loadLoginToken to split, and app_init is set. If either
     * contains "&%", that split later gives more than two parts and the fields are not restored.
     * An empty or null argument clears the stored entry and both fields.
     */
    public static void saveLogin(String accessId, String accessToken) {
        if (!TextUtils.isEmpty(accessId) && !TextUtils.isEmpty(accessToken)) {
            AppUtils.accessToken = accessToken;
            AppUtils.accessId = accessId;
            String plainText = StringUtils.concat(accessId, "&%", accessToken);
            String encrypted = new String(Encryptor.instance.encrypt(plainText.getBytes()));
            SpStorage.getInstance().putString("login_user_token", encrypted);
            SpStorage.getInstance().putBoolean("app_init", Boolean.TRUE);
        } else {
            SpStorage.getInstance().putString("login_user_token", "");
            AppUtils.accessToken = "";
            AppUtils.accessId = "";
        }
    }

    /**
     * Returns "" for null, where Gson itself would write the text "null".
     */
    public static String toJson2(Object obj) {
        if (obj == null) {
            return "";
        } else {
            return getGson().toJson(obj);
        }
    }
}
