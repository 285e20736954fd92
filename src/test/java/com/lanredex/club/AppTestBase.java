/*
 * Gives each Robolectric test a fresh in-process BackendServer and a small model of the activity
 * back stack. Three parallel lists hold that model: controllers (screens from bottom to top),
 * requests (the start request that opened each screen, at the same index) and stopped (screens
 * that are covered). follow loops until the top screen has neither started another screen nor
 * finished, handling permission dialogs, new screens and finishes with results. settle runs the
 * main looper until the main thread and background workers are quiet. Tests launch a screen, act
 * with click, type and pick, then call follow.
 */
package com.lanredex.club;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs in-process on the port the app's api_host
 * setting names, and screens are opened and followed the way a person moves through the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public abstract class AppTestBase {

    /** The backend stand-in's port: the api_host setting's, or -Dbackend.port for runs side by side. */
    public static final int PORT = Integer.getInteger("backend.port", 18086);

    /**
     * Created before each test and stopped after it, so no server state carries over between
     * tests.
     */
    protected BackendServer server;
    // the open screens, the top last, and the request each was started with (null: launched)
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Kept the same length and order as controllers: entry i is the request that opened screen i,
     * or null.
     */
    private final List<org.robolectric.shadows.ShadowActivity.IntentForResult> requests = new ArrayList<>();
    // the screens covered by another one: paused and stopped
    private final List<ActivityController<?>> stopped = new ArrayList<>();

    @Before
    public void startBackend() {
        server = BackendServer.start(PORT);
    }

    @After
    public void stopBackend() {
        // the next test is a new process: it is in no room
        if (!"".equals(app.voice.RoomRtcManager.currentRoomId) || !"".equals(app.voice.RoomRtcManager.Holder.instance.joinedChannel)) {
            app.voice.RoomRtcManager.Holder.instance.leaveRoom();
        }
        // The message history lives on the shared instance, so it is emptied even when no room was
        // joined.
        app.voice.RoomRtcManager.Holder.instance.messageHistory.clear();
        // Each screen still alive is taken through the rest of its lifecycle: a stopped one is
        // only destroyed, and an active one is paused and stopped first.
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                (stopped.contains(controller) ? controller : controller.pause().stop()).destroy();
            }
        }
        server.stop();
    }

    /** Opens a screen as its launcher or a caller would. */
    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // the screen it opens over is paused, then stopped once the new one shows
        ActivityController<?> below = controllers.isEmpty() || stopped.contains(controllers.get(controllers.size() - 1))
                ? null : controllers.get(controllers.size() - 1).pause();
        // setup takes the new screen through create, start, post-create, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        // below is null when there are no screens or the top one is already stopped, so a stopped
        // screen is never paused or stopped a second time.
        if (below != null) {
            stopped.add(below.stop());
        }
        controllers.add(controller);
        // A null request marks a screen opened by launch; follow overwrites it when the screen
        // came from a start request.
        requests.add(null);
        settle();
        return controller.get();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent());
    }

    /**
     * Moves through the app as it asks: opens every screen the top one started and closes every
     * screen that finished, handing its result to the one below. Returns the screen now on top.
     */
    @SuppressWarnings("unchecked")
    protected Activity follow() {
        while (!controllers.isEmpty()) {
            // Each pass handles one thing on the top screen (a permission request, a started
            // screen or a finish) and then looks again.
            Activity top = controllers.get(controllers.size() - 1).get();
            // getNextStartedActivityForResult takes the started intent off the shadow's queue, so
            // each start is handled once.
            org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
            if (started != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(started.intent.getAction())) {
                // the system's permission dialog: the person taps "Allow"
                String[] names = started.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                // Granting the names on the application shadow makes later permission checks pass.
                // The zero-filled grant results sent below read as PERMISSION_GRANTED, which is 0.
                shadowOf(top.getApplication()).grantPermissions(names);
                // the system's answer as ComponentActivity hands a request of its result registry
                // (androidx permission contracts) on; other requests get it as an activity result
                boolean dispatched = top instanceof androidx.activity.ComponentActivity
                        && ((androidx.activity.ComponentActivity) top).getActivityResultRegistry().dispatchResult(started.requestCode, Activity.RESULT_OK,
                        new Intent().putExtra("androidx.activity.result.contract.extra.PERMISSIONS", names)
                                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", new int[names.length]));
                if (!dispatched) {
                    shadowOf(top).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
                }
                settle();
            } else if (started != null) {
                try {
                    // A plain start arrives here too, with a requestCode below 0, and the finish
                    // branch then skips handing a result back.
                    launch((Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName()), started.intent);
                } catch (ClassNotFoundException e) {
                    // A started screen whose class cannot be loaded fails the test.
                    throw new IllegalStateException(e);
                }
                // Set after launch, which appended a null for the new screen, so the request lines
                // up with that screen's index.
                requests.set(requests.size() - 1, started);
            } else if (top.isFinishing()) {
                // The finished screen is removed from all three lists together, keeping their
                // indexes aligned.
                ActivityController<?> closed = controllers.remove(controllers.size() - 1);
                org.robolectric.shadows.ShadowActivity.IntentForResult request = requests.remove(requests.size() - 1);
                // shown is false when the closed screen was already covered and stopped; such a
                // screen is then only destroyed.
                boolean shown = !stopped.remove(closed);
                // the screen below comes back (restarted, its result handed in, resumed) before the
                // closed one is stopped; one that finished while covered is only destroyed
                ActivityController<?> below = controllers.isEmpty() ? null : controllers.get(controllers.size() - 1);
                // The screen below comes back only if it was stopped and is not finishing itself;
                // a finishing one is closed on the next pass.
                boolean back = below != null && stopped.contains(below) && !below.get().isFinishing();
                if (shown) {
                    closed.pause();
                }
                if (back) {
                    stopped.remove(below.restart());
                }
                // Only a screen opened for a result hands one back; the code and data are whatever
                // the closed screen set with setResult.
                if (request != null && request.requestCode >= 0 && below != null) {
                    shadowOf(below.get()).receiveResult(request.intent, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                }
                if (back) {
                    below.resume();
                }
                (shown ? closed.stop() : closed).destroy();
                settle();
            } else {
                // Nothing is left to start or finish, so the stack is stable.
                return top;
            }
        }
        // Every screen has finished.
        return null;
    }

    /** The shown view with this text under view, or null. */
    protected static View find(View view, String text) {
        // Matches the whole text exactly and only views that are shown, so hidden copies of the
        // same label are skipped. The search is depth-first in child order and returns the first
        // match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Plays the image picker screen opened for requestCode: hands back this file as the one picked. */
    protected static void pick(Activity screen, int requestCode, File file, String mimeType) {
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // Fails the test unless the screen's next start request is the picker for requestCode;
        // that request is consumed.
        assertEquals(requestCode, picker.requestCode);
        LocalMedia media = new LocalMedia();
        // The same path is given as path and real path, so whichever field the screen reads points
        // at the file.
        media.setPath(file.getAbsolutePath());
        media.setRealPath(file.getAbsolutePath());
        media.setMimeType(mimeType);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Sent as a one-item list under the picture library's selection extra.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        settle();
    }

    /** Lets background requests finish and their answers reach the main thread. */
    protected static void settle() {
        // done once the main thread and the Rx worker threads have had nothing to do for 100 ms,
        // or after 10 s
        for (int i = 0, quiet = 0; i < 400 && quiet < 4; i++) {
            // Four idle polls in a row, 25 ms apart, end the wait, and any busy poll resets the
            // count to 0. The 400-poll bound at 25 ms each caps the wait.
            quiet = shadowOf(android.os.Looper.getMainLooper()).isIdle() && !workersBusy() ? quiet + 1 : 0;
            // Queued main-thread work runs on each pass, so answers posted by worker threads are
            // delivered.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // The interrupt flag is restored before giving up early.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static boolean workersBusy() {
        // Judged only by thread name and state: a matching thread that is RUNNABLE counts as busy,
        // while one blocked or waiting for work does not.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Rx workers, and the object-storage SDK's request threads (uploads)
            if ((thread.getName().startsWith("Rx") || thread.getName().startsWith("oss-android-api-thread"))
                    && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick runs the click listener directly, and settle then lets any request it
        // started finish.
        view.performClick();
        settle();
    }

    /**
     * Sets the text without calling settle, so anything the new text starts in the background is
     * not waited for.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
