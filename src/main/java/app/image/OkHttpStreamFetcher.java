/*
 * Glide data fetcher that downloads a GlideUrl with an OkHttp call and gives Glide the response
 * body as an InputStream. loadData copies the url and headers into a request, stores Glide's
 * callback and enqueues the call with this object as the OkHttp callback. onResponse or onFailure
 * then report to that stored callback on the thread where OkHttp delivers the result. cancel stops
 * the in-flight call. cleanup closes the stream and body and drops the callback, so it belongs
 * after Glide has finished reading the data.
 */
package app.image;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStreamFetcher implements DataFetcher<InputStream>, Callback {

    public final Call.Factory callFactory;
    public final GlideUrl glideUrl;
    // 保存stream 和responsebody
    public InputStream stream;
    public ResponseBody responseBody;
    //call请求数据
    public volatile Call call;
    //callback请求回调
    public DataCallback<? super InputStream> callback;

    public OkHttpStreamFetcher(Call.Factory callFactory, GlideUrl glideUrl) {
        this.callFactory = callFactory;
        this.glideUrl = glideUrl;
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {
        // A failure while closing the stream is swallowed, so the response body below is still
        // closed.
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
        }
        ResponseBody localBody = responseBody;
        if (localBody != null) {
            localBody.close();
        }
        // Dropped so the fetcher no longer holds Glide's callback once the data has been released.
        callback = null;
    }

    // 取消请求还是调用call的cancle
    @Override
    public void cancel() {
        // Reads the volatile field once into a local, since cancel can run on a different thread
        // from the one that set the call in loadData.
        Call localCall = call;
        if (localCall != null) {
            localCall.cancel();
        }
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    // 数据加载 使用okhttp网络请求数据
    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        Request.Builder requestBuilder = new Request.Builder().h(glideUrl.d());
        for (Map.Entry<String, String> headerEntry : glideUrl.headers.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            String value = headerEntry.getValue();
            Intrinsics.g(key, "name");
            Intrinsics.g(value, "value");
            requestBuilder.headers.a(key, value);
        }
        Request request = requestBuilder.build();
        // The callback is stored before enqueue, so it is already set when onResponse or onFailure
        // runs on OkHttp's thread.
        this.callback = callback;
        call = callFactory.newCall(request);
        call.enqueue(this);
    }


    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
String error = e.getMessage();
        callback.onLoadFailed(e);
    }
    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        // The body is kept in a field whether or not the response is used, so cleanup can close it
        // in both cases.
        responseBody = response.body;
        if (response.e()) {
            ResponseBody body = responseBody;
            Objects.requireNonNull(body, "Argument must not be null");
            // The byte stream is wrapped together with the body's declared content length and
            // handed to Glide as the loaded data.
            long contentLength = responseBody.contentLength();
            stream = new ContentLengthInputStream(responseBody.byteStream(), contentLength);
            callback.onDataReady(stream);
        } else {
            // When response.e() is false, the load fails with an HttpException that carries the
            // status message and code.
            callback.onLoadFailed(new HttpException(response.message, response.code, null));
        }
    }}
