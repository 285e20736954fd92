/*
 * A base for audio-record callbacks that also acts as a Glide lifecycle. The record callbacks and
 * removeListener do nothing, and addListener starts each listener at once. fetch issues a plain
 * GET and hands the open connection to the returned NetworkResponse.
 */
package network;

import com.lxj.xpopup.core.BasePopupView;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class AudioRecordBase implements Lifecycle, IAudioRecordCallback {
	// The argument is not used.
	public AudioRecordBase(int i) {
	}

	@Override
	public void removeListener(LifecycleListener callback) {

	}

	/**
	 * The callback is started at once and no reference is kept, so removeListener has nothing to
	 * drop.
	 */
	@Override
	public void addListener(LifecycleListener callback) {
		callback.onStart();
	}

	/**
	 * connect() sends the request here. The caller must close the returned response, which
	 * disconnects the connection.
	 */
	public NetworkResponse fetch(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("GET");
		connection.connect();
		return new NetworkResponse(connection);
	}

	@Override
	public void onRecordReady() {

	}

	@Override
	public void onRecordSuccess(File file, long l, RecordType recordType) {

	}

	@Override
	public void onRecordCancel() {

	}

	public void onPopupShow(BasePopupView basePopupView) {

	}
}
