/*
 * Rewrites each outgoing request so the fixed base URL is replaced by AppUtils.apiHost when one is
 * set, letting the host change at runtime without rebuilding Retrofit.
 */
package app.network.api;

import android.text.TextUtils;

import app.billing2.AppUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseUrlInterceptor implements Interceptor {
    public BaseUrlInterceptor(ApiClient apiCli) {
        super();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request rawRequest = chain.request();
        if (TextUtils.isEmpty(AppUtils.apiHost)) {
            return chain.proceed(rawRequest);
        }

        // 将默认地址替换为配置的地址
        String url = rawRequest.url().toString();
        // This is a plain text replacement, so apiHost must end with a slash: a request for the
        // base URL plus app/v2/init becomes apiHost followed directly by app/v2/init.
        String changed = url.replace("https://gateway.service.example/", AppUtils.apiHost);
        Request.Builder builder = rawRequest.newBuilder();
        builder.url(changed);
        return chain.proceed(builder.build());
    }
}
