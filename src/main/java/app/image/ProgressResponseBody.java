/*
 * Response body wrapper that delegates length and content type to the wrapped body and serves
 * reads through a ProgressSource. The ProgressSource counts bytes and posts progress for the
 * stored url to the main thread through the shared handler.
 */
package app.image;

import android.os.Handler;
import android.os.Looper;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

public class ProgressResponseBody extends ResponseBody {

    public static final Handler                   handler = new Handler(Looper.getMainLooper());

    public String                                 url;
    public ProgressResponseBody.ProgressCallback  listener;
    public BufferedSource                         bufferedSource;

    public ResponseBody body;

    public ProgressResponseBody(String url, ProgressCallback listener, ResponseBody body) {
        this.url = url;
        this.listener = listener;
        this.body = body;
    }

    @Override
    public long contentLength() {
        return this.body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return this.body.contentType();
    }

    @Override
    public BufferedSource source() {
        // The buffered source is built on first use and then reused, so repeated source calls
        // share one byte count instead of each starting again from zero.
        if (this.bufferedSource == null) {
            this.bufferedSource = Okio.buffer(new ProgressSource(this, this.body.source()));
        }
        return this.bufferedSource;
    }

    /**
     * Progress状态的回调，不是必须的。如果设置了，在通知进度之前，会判断这个回调是否为空。
     */
    public interface ProgressCallback {
    }
}
