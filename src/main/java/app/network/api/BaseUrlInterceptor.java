package app.network.api;

import android.text.TextUtils;

import app.billing2.AppUtils;

import xa.c0_2;
import xa.g0_2;
import xa.x_2;

/**
 * Points every request at AppUtils.apiHost when it is set; the ApiClient argument is not kept.
 */
public class BaseUrlInterceptor implements x_2 {
    public BaseUrlInterceptor(ApiClient apiCli) {
        super();
    }

    @Override
    public g0_2 intercept(x_2.a_2 chain) {
        c0_2 rawRequest = chain.c();
        // With no configured host, requests go unchanged to the default gateway.
        if (TextUtils.isEmpty(AppUtils.apiHost)) {
            return chain.a(rawRequest);
        }

        // 将默认地址替换为配置的地址
        String url = rawRequest.b.i().toString();
        // Only the literal default-gateway prefix is replaced, so apiHost must end with "/" for
        // paths to join correctly.
        String changed = url.replace("https://gateway.service.example/", AppUtils.apiHost);
        c0_2.a_2 builder = new c0_2.a_2(rawRequest);
        builder.h(changed);
        return chain.a(builder.a());
    }
}
