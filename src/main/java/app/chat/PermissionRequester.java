/*
 * Checks a set of runtime permissions and hands one Boolean to a consumer. request stores the
 * permissions. then() answers at once when all are already granted. Otherwise it registers a
 * one-off launcher with the activity's result registry and launches the system dialog. The
 * returned Disposable both marks the answer as delivered and unregisters the launcher, so the
 * consumer runs at most once.
 */
package app.chat;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;

/**
 * Asks for runtime permissions and hands true (all granted) or false to a consumer. Permissions
 * already granted answer at once; otherwise the system asks the person.
 */
public class PermissionRequester {
    /**
     * Gives each registration its own key, so several requests from one activity never share a
     * launcher.
     */
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    public final ComponentActivity activity;
    private String[] permissions = new String[0];

    public PermissionRequester(ComponentActivity activity) {
        this.activity = activity;
    }

    public PermissionRequester request(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** Starts the request; disposing it drops the answer. */
    public Disposable then(final Consumer<Object> consumer) {
        // An empty permissions array leaves granted true, so the consumer gets true at once.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            deliver(consumer, true);
            return Disposables.disposed();
        }
        // A one-element array lets the dispose action refer to the launcher, which is only
        // assigned once register returns.
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        final Disposable disposable = Disposables.fromAction(() -> launcher[0].unregister());
        launcher[0] = activity.getActivityResultRegistry().register("permissions#" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    // An empty result map counts as denied; otherwise every entry must be true.
                    boolean all = !result.isEmpty();
                    for (Boolean value : result.values()) {
                        all &= Boolean.TRUE.equals(value);
                    }
                    // Disposing first unregisters the launcher and makes any later callback a
                    // no-op; if the caller already disposed, the answer is dropped.
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                        deliver(consumer, all);
                    }
                });
        launcher[0].launch(permissions);
        return disposable;
    }

    private static void deliver(Consumer<Object> consumer, boolean granted) {
        try {
            consumer.accept(granted);
        } catch (Exception e) {
            // An exception thrown by the consumer reaches the caller wrapped in an
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
