// Stand-in for OpenInstall SDK 2.8.1 internals (not served here; real names unknown, kept as the
// app's code names them): see README, "Stand-ins".
package setup;

/** Whether init has been started in this process. */
public class InstallState {
    public static boolean initialized;
}
