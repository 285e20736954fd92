/*
 * Runs ProgressListener calls on the main looper. Message 100 calls onStart, 101 calls
 * onFinished(true) and 102 calls onProgress with arg1. For every one of these codes, msg.obj must
 * be the listener; other codes are ignored.
 */
package app.billing2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainThreadHandler {
	public static Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg == null) {
				return;
			}

			switch (msg.what) {
				case 100: {
					ProgressListener listener = (ProgressListener) msg.obj;
					listener.onStart();
					break;
				}
				case 101: {
					ProgressListener listener = (ProgressListener) msg.obj;
					listener.onFinished(true);
					break;
				}
				case 102: {
					ProgressListener listener = (ProgressListener) msg.obj;
					listener.onProgress(msg.arg1);
					break;
				}
			}
		}
	};


	public interface ProgressListener {
		void onStart();

		void onProgress(int percent);

		void onFinished(boolean result);
	}
}
