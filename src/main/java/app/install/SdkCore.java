/*
 * Keeps one lazily created SdkCore, whose InitStateHolder is shared by every caller of
 * getInstance, and sends install-server requests. post builds the URL from the API host, app key
 * and action, and writes the JSON body as UTF-8. It then hands the open connection to
 * ResponseParser and disconnects once parsing returns.
 */
package app.install;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.billing2.AppUtils;

/**
 * Core of the install-attribution SDK: the init state that the init and install-data tasks share,
 * and their calls to the install server, which here is the backend stand-in (see README).
 */
public class SdkCore {
    private static SdkCore instance;

    public final InitStateHolder engine = new InitStateHolder();

    /**
     * Synchronized, so two threads asking at once still get the same instance.
     */
    public static synchronized SdkCore getInstance() {
        if (instance == null) {
            instance = new SdkCore();
        }
        return instance;
    }

    /** POSTs body as JSON to openinstall/{appKey}/{action} and parses the server's answer. */
    public ResponseResult post(String appKey, String action, JSONObject body) throws IOException, JSONException {
        URL url = new URL(AppUtils.apiHost + "openinstall/" + appKey + "/" + action);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            // Connecting waits at most 8 s and each read 10 s; a timeout reaches the caller as an
            // IOException.
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // try-with-resources closes the body stream before the answer is read, so the whole
            // request is sent first.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(Codec.charset));
            }
            return new ResponseParser().parseResponse(conn);
        } finally {
            // Runs after parsing, so the parser must read all it needs before returning; it also
            // frees the connection when writing or parsing throws.
            conn.disconnect();
        }
    }
}
