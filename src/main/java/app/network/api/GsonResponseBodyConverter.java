/*
 * Turns one encrypted HTTP response body into a parsed object: it reads the text, decrypts it with
 * ResponseDecryptor, decodes the result as a string and parses it with the adapter chosen by
 * GsonConverterFactory.
 */
package app.network.api;

import android.text.TextUtils;

import app.billing2.ResponseDecryptor;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Annotation[] annotations) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody resp) {
        try {
            // 获取http返回内容并解密
            byte[] temp = resp.string().getBytes(StandardCharsets.ISO_8859_1);
            byte[] bytes = ResponseDecryptor.instance.decrypt(temp);
            // Decodes the decrypted bytes with the platform default charset.
            String ret = new String(bytes);
            String logMsg = "http 返回: " + ret;

            // 将过长的返回内容按3000字符分段
            if (!TextUtils.isEmpty(logMsg)) {
                int line = 3000;
                int strLength = logMsg.length();
                if (strLength > line) {
                    // Number of 3000-character segments, rounded up: a 7000-character message
                    // gives 2 with remainder 1000, so 3 segments, the last starting at 6000.
                    int count = strLength / line;
                    if (strLength % line != 0) {
                        count = count + 1;
                    }
                    for (int i = 0; i < count; i++) {
                        if (i == count - 1) {
                            String partstr = logMsg.substring(i * line);
                        } else {
                            String partstr = logMsg.substring(i * line, line * (i + 1));
                        }
                    }
                }
            }
            return adapter.fromJson(ret);
        } catch (Exception e) {
            // Any read, decrypt or parse failure becomes an unchecked exception carrying only the
            // original message; the finally block closes the body on both paths.
            throw new RuntimeException(e.getMessage());
        } finally {
            resp.close();
        }
    }
}
