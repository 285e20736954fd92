/*
 * Forwarding source that counts the bytes read from a response body. Whenever the count changes
 * and the body has a listener, it posts a progress report for the body's url to the main thread.
 */
package app.image;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public class ProgressSource extends ForwardingSource {

    /** 当前读取字节长度 */
    public long bytesRead = 0;

    /** 最后一次的Listener回调进度值 */
    public long lastReported = 0;

    public final ProgressResponseBody responseBody;

    public ProgressSource(ProgressResponseBody responseBody, Source source) {
        super(source);
        this.responseBody = responseBody;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesReadOnce = super.read(sink, byteCount);

        // At end of stream the read returns -1, which adds nothing to the running count.
        bytesRead += bytesReadOnce == -1 ? 0 : bytesReadOnce;

        // Posts only when the count has moved, so a final -1 read after all bytes sends no repeat
        // report.
        if (responseBody.listener != null && lastReported != bytesRead) {
            lastReported = bytesRead;

            // report the progress to the listener registered for this url on the main thread
            ProgressResponseBody.handler.post(
                new Runnable() {
					@Override
					public void run() {
						ProgressListener progressListener = ListenerRegistry.getListener(responseBody.url);
						if (progressListener != null) {
							long total = responseBody.contentLength();
							// Computed when the runnable runs, from the shared count, which may
							// already be past this read. For 512 of 2048 bytes the percent is 25;
							// an unknown length of -1 gives percent 0 and done true.
							int percent = total > 0 ? (int) (bytesRead * 100 / total) : 0;
							progressListener.onProgress(bytesRead >= total, percent, bytesRead, total);
						}
					}
				}
			);
	
        }

        return bytesReadOnce;
    }
}
