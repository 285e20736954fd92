// Stand-in for OpenInstall SDK 2.8.1 internals (not served here; real names unknown, kept as the
// app's code names them): see README, "Stand-ins".
package install;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.install.InitStateHolder;
import app.install.ResponseResult;
import app.install.SdkCore;
import app.install.ServerResponse;

/**
 * Asks the install server for the data of the link this install came from, once init has finished
 * (waiting at most timeout seconds), and hands the data or the error to the listener on the main
 * thread.
 */
public class InstallDataTask {
    private final InitStateHolder engine;
    private final boolean wakeUp;
    private final AppInstallListener listener;
    /** Seconds to wait for init. */
    public int timeout;

    public InstallDataTask(InitStateHolder engine, boolean wakeUp, AppInstallListener listener) {
        this.engine = engine;
        this.wakeUp = wakeUp;
        this.listener = listener;
    }

    public void start() {
        new Thread(this::run, "install-data").start();
    }

    private void run() {
        InstallError result;
        try {
            if (!engine.readyLatch.await(timeout, TimeUnit.SECONDS)) {
                result = InstallError.Code.TIMEOUT.toResult();
            } else if (!engine.isSuccess()) {
                result = InstallError.Code.INIT_FAILED.toResult();
            } else {
                result = request();
            }
        } catch (InterruptedException e) {
            result = InstallError.Code.TIMEOUT.toResult();
        }
        InstallError outcome = result;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallFinish(outcome.data, outcome.error));
    }

    private InstallError request() {
        try {
            JSONObject body = new JSONObject();
            body.put("model", Build.MODEL);
            ResponseResult answer = SdkCore.getInstance().post(SdkContext.INSTANCE.appKey, wakeUp ? "wakeup" : "install", body);
            if (!(answer instanceof ServerResponse) || ((ServerResponse) answer).code != 0) {
                return InstallError.Code.REQUEST_FAILED.toResult();
            }
            String data = ((ServerResponse) answer).body;
            JSONObject json = new JSONObject(data == null ? "{}" : data);
            return new InstallError(new AppData(json.optString("channelCode"), json.optString("bindData")), null);
        } catch (IOException | JSONException e) {
            return InstallError.Code.REQUEST_FAILED.toResult();
        }
    }
}
