// Stand-in for OpenInstall SDK 2.8.1 internals (not served here; real names unknown, kept as the
// app's code names them): see README, "Stand-ins".
package install;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

/** The outcome of a request for install data: the data, or the error. */
public class InstallError {
    public final AppData data;
    public final Error error;

    public InstallError(AppData data, Error error) {
        this.data = data;
        this.error = error;
    }

    public enum Code {
        NOT_INIT(-8, "init(Context) has not been called"),
        INIT_FAILED(-2, "init failed"),
        TIMEOUT(-4, "no answer in time"),
        REQUEST_FAILED(-1, "the install server could not be reached");

        public final int code;
        public final String message;

        Code(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public InstallError toResult() {
            return new InstallError(null, new Error(code, message));
        }
    }
}
