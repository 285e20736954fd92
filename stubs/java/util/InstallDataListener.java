// Stand-in for OpenInstall SDK 2.8.1 internals (not served here; real names unknown, kept as the
// app's code names them): see README, "Stand-ins".
package util;

import android.util.Log;

import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

/** Keeps the install data in the manager; an error is only logged. */
public class InstallDataListener implements AppInstallListener {
    private final InstallManager manager;

    public InstallDataListener(InstallManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInstallFinish(AppData appData, Error error) {
        if (error != null) {
            Log.w("OpenInstall", "getInstallData: " + error);
            return;
        }
        manager.installData = appData;
        Log.d("OpenInstall", "getInstallData: channel " + appData.getChannel());
    }
}
