// Stand-in for OpenInstall SDK 2.8.1 internals (not served here; real names unknown, kept as the
// app's code names them): see README, "Stand-ins".
package util;

import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;

/** Keeps the one listener for install data, and the data it last received. */
public class InstallManager {
    public AppInstallListener listener;
    public AppData installData;

    public static class Holder {
        public static final InstallManager INSTANCE = new InstallManager();
    }
}
