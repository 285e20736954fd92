/*
 * OkHttp interceptor that lets the request run, then rebuilds the response with its body wrapped
 * in a ProgressResponseBody for the request url. The rebuilt response keeps the same request,
 * protocol, code, message, handshake, headers, linked responses, timings and exchange. Reading
 * that body is what drives progress reports; the interceptor itself reports nothing. One shared
 * instance is created in the static block.
 */
package app.image;

import androidx.annotation.NonNull;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.Exchange;

public final class ProgressInterceptor implements Interceptor {
    public static final ProgressInterceptor instance;

    @Override
    public final Response intercept(@NonNull Interceptor.Chain chain) {
ConcurrentHashMap<String, ProgressListener> listenerMap = ListenerRegistry.listeners;
        Request chainRequest = chain.request();
        Response origResponse = chain.proceed(chainRequest);
        Objects.requireNonNull(origResponse);
        Intrinsics.g(origResponse, "response");
        Request request = origResponse.request;
        Protocol protocol = origResponse.protocol;
        int code = origResponse.code;
        String message = origResponse.message;
        Handshake handshake = origResponse.handshake;
        // Headers are copied through a builder, so the new response gets its own Headers instance
        // with the same entries.
        Headers.Builder headerBuilder = origResponse.headers.newBuilder();
        Response networkResponse = origResponse.h;
        Response cacheResponse = origResponse.i;
        Response priorResponse = origResponse.j;
        long sentRequestMillis = origResponse.k_3;
        long receivedResponseMillis = origResponse.l;
        Exchange exchange = origResponse.exchange;
       // Uses the url of the request passed to the chain and the registry's default callback. That
       // callback keeps responseBody.listener non-null, which is what lets ProgressSource post
       // progress.
       ProgressResponseBody body = new ProgressResponseBody(chainRequest.url.j,
        ListenerRegistry.defaultListener, origResponse.body);
        
      // A negative status code, or a missing request, protocol or message, throws
      // IllegalStateException instead of returning a response.
      if ((code >= 0 ? 1 : 0) == 0) {
            String prefix = "code < 0: ";
            throw new IllegalStateException(prefix + code);
        } else {
            if (request == null) {
                throw new IllegalStateException("request == null");
            }
            if (protocol == null) {
                throw new IllegalStateException("protocol == null");
            }
            if (message == null) {
                throw new IllegalStateException("message == null");
            }
            Headers headers = headerBuilder.build();
            return new Response(request, protocol, message, code, handshake, headers, body,
            networkResponse,
            cacheResponse,
            priorResponse,
            sentRequestMillis,
            receivedResponseMillis,
            exchange
            );
        }
    }

    static {
        // Created once when the class loads; every user of instance shares this interceptor.
        ProgressInterceptor interceptor = new ProgressInterceptor();
        instance = interceptor;
    }
}
