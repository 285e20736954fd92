package app.install;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.HttpErrorResult;

public class ResponseParser {
    public final ResponseResult parseResponse(HttpURLConnection conn) throws IOException, JSONException {
        if (conn.getResponseCode() == 200) {
            InputStream inputStream = conn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Codec.charset));
            StringBuilder content = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
            String jsonStr = content.toString();
            reader.close();
            //解析json
            ServerResponse result = new ServerResponse();
            JSONObject json = new JSONObject(jsonStr);
            if (json.has("code") && !json.isNull("code")) {
                result.code = json.optInt("code");
            }
            if (json.has("config") && !json.isNull("config")) {
                result.config = json.optString("config");
            }
            if (json.has("body") && !json.isNull("body")) {
                result.body = json.optString("body");
            }
            if (json.has("msg") && !json.isNull("msg")) {
                result.msg = json.optString("msg");
            }
            return result;
        } else {
            return new HttpErrorResult(conn.getResponseCode(), conn.getResponseMessage(), 1);
        }
    }
}
