// Stand-in for OpenInstall SDK 2.8.1 internals (not served here; real names unknown, kept as the
// app's code names them): see README, "Stand-ins".
package install;

import android.app.Activity;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.ref.WeakReference;

import app.install.InitState;
import app.install.InitStateHolder;
import app.install.ResponseResult;
import app.install.SdkCore;
import app.install.ServerResponse;

/**
 * Registers this install with the install server (code 0 = known app key) on a background thread,
 * then records the outcome in the shared init state and releases whoever waits for it.
 */
public class InitTask {
    private final InitStateHolder engine;
    private final WeakReference<Activity> activityReference;

    public InitTask(InitStateHolder engine, WeakReference<Activity> activityReference) {
        this.engine = engine;
        this.activityReference = activityReference;
    }

    public void prepare() {
        engine.setStatus(InitState.INITIALIZING);
    }

    public void start() {
        new Thread(this::run, "install-init").start();
    }

    private void run() {
        InitState state;
        try {
            JSONObject body = new JSONObject();
            body.put("model", Build.MODEL);
            body.put("sdkVersion", "2.8.1");
            ResponseResult result = SdkCore.getInstance().post(SdkContext.INSTANCE.appKey, "init", body);
            state = result instanceof ServerResponse && ((ServerResponse) result).code == 0
                    ? InitState.INIT_SUCCEEDED : InitState.INIT_FAILED;
        } catch (IOException | JSONException e) {
            state = InitState.INIT_ERROR;
        }
        engine.setStatus(state);
        engine.readyLatch.countDown();
    }
}
