// Stand-in for OpenInstall SDK 2.8.1 internals (not served here; real names unknown, kept as the
// app's code names them): see README, "Stand-ins".
package install;

import android.content.Context;

import com.fm.openinstall.Configuration;

/** What init was given: the application context, the app key and the options. */
public class SdkContext {
    public static final SdkContext INSTANCE = new SdkContext();

    public Context context;
    public String appKey;
    public Configuration config;
}
