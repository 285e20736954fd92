/*
 * Drives the app as a scripted session, all of it set by system properties: it can store a
 * signed-in account, then it launches the named screen or the launcher screen with text extras and
 * runs each semicolon-separated step against whichever window is on top. top() picks that window:
 * a shown PopupWindow menu first, then a showing dialog, then an XPopup laid over the screen, else
 * the screen's decor. findView() resolves an id name or a shown text inside that window only.
 * After every step, settle() and follow() refresh the current screen before print() dumps its view
 * tree, and the last screen is saved as a PNG.
 */
package com.lanredex.club;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app (mvn -q test -Dtest=RunApp): the backend stand-in, then the launcher screen or
 * -Dactivity=<class> (with -Dextras=key=text,... and, signed in as an account, -Dlogin=<id>), then the steps of -Dsteps="click:tv_login;type:edt_phone=13800000000;..."
 * as a person would do them on every screen it opens (click:<id or text>, type:<id>=<text>,
 * code:<id>=<phone or e-mail> types the last verification code sent there, hold:<id>=<seconds>,
 * pick:<file> (on the picture picker: that file chosen), wait:<seconds>, outside (a tap beside
 * the open popup or dialog), back (the open dialog or popup first), restart; ids are the app's or
 * android's, texts only shown ones). After each step it prints the
 * screen's views and texts; at the end it saves target/screenshots/<Screen>.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp extends AppTestBase {

    @Test
    public void run() throws Exception {
        // Empty means the manifest's launcher screen is launched instead.
        String name = System.getProperty("activity", "");
        // the person allows the microphone when the app asks (seat taps ask for it)
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        String login = System.getProperty("login", "");
        // Save comes before load: loadLoginToken reads back what saveLogin stored, so the first
        // screen sees a person already signed in, as it would after a restart.
        if (!login.isEmpty()) { // signed in on an earlier start: the session it stored
            app.billing2.AppUtils.saveLogin(login, server.accounts().openSession(server.accounts().byId(login)));
            app.billing2.AppUtils.loadLoginToken();
        }
        android.content.Intent intent = new android.content.Intent();
        // Extras are split on commas, so a value cannot hold a comma; items without '=' are
        // skipped, and the key ends at the first '=', so "a=b=c" gives key a and text "b=c".
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) { // what the screen's callers put in (text extras)
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        // asSubclass throws ClassCastException if the named class is not an Activity.
        launch(Class.forName(name.isEmpty() ? launcher() : name).asSubclass(Activity.class), intent);
        Activity screen = follow();
        print(screen);
        // Steps are split on ';', so typed text cannot contain one; empty entries such as a
        // trailing ';' are skipped.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            System.out.println("=== step " + step);
            // The action is the text before the first ':', trimmed, and the argument is the
            // untrimmed rest; "back" has no ':' and gives action "back" with an empty argument.
            String action = step.substring(0, step.indexOf(':') < 0 ? step.length() : step.indexOf(':')).trim();
            String arg = step.indexOf(':') < 0 ? "" : step.substring(step.indexOf(':') + 1);
            if (action.equals("click")) {
                View view = findView(top(screen), arg);
                // If no ancestor is clickable, the climb stops at the topmost View, and that view
                // gets the click.
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent(); // a tap on a text lands on the row holding it
                }
                view.performClick();
            } else if (action.equals("type") || action.equals("code")) {
                // The id is the text before the first '=' and the value is what follows it;
                // "type:edt_phone=13800000000" puts 13800000000 into edt_phone. A step without '='
                // throws StringIndexOutOfBoundsException.
                String value = arg.substring(arg.indexOf('=') + 1);
                ((TextView) findView(top(screen), arg.substring(0, arg.indexOf('='))))
                        .setText(action.equals("code") ? server.lastCode(value) : value);
            } else if (action.equals("hold")) {
                // press, keep holding for the seconds given, let go (hold-to-talk)
                View view = findView(top(screen), arg.substring(0, arg.indexOf('=')));
                // The press lands on the view's centre on screen: a view at (100, 200) sized 80x40
                // is pressed at (140, 220).
                int[] at = new int[2];
                view.getLocationOnScreen(at);
                float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
                // Seconds become milliseconds: "hold:btn=3" holds for 3000 ms.
                long held = Long.parseLong(arg.substring(arg.indexOf('=') + 1)) * 1000;
                // The DOWN has event time 0 and the UP has event time held, so the view sees a
                // press exactly as long as the looper clock was advanced.
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                settle();
                // idleFor moves the main looper's clock forward and runs the delayed tasks that
                // fall due in that time.
                org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(held));
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, held, android.view.MotionEvent.ACTION_UP, x, y, 0));
            } else if (action.equals("pick")) {
                // the device's gallery is empty here: the picker hands back the file given as chosen
                File chosen = new File(screen.getCacheDir(), new File(arg).getName());
                // The file is copied into the current screen's cache directory under its own name,
                // replacing an earlier copy.
                java.nio.file.Files.copy(new File(arg).toPath(), chosen.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> media = new java.util.ArrayList<>();
                media.add(com.luck.picture.lib.entity.LocalMedia.generateLocalMedia(screen, chosen.getAbsolutePath()));
                // This answers on the picker's behalf, so it only works when the current screen is
                // the picker; finishing it delivers RESULT_OK and the list to the screen that
                // started it.
                screen.setResult(Activity.RESULT_OK, com.luck.picture.lib.basic.PictureSelector.putIntentResult(media));
                screen.finish();
            } else if (action.equals("outside")) {
                View top = top(screen);
                if (top instanceof com.lxj.xpopup.core.BasePopupView) {
                    top.performClick(); // a tap beside the open popup's content
                } else { // beside a dialog's or menu's window: those set to close on it close
                    // ACTION_OUTSIDE at (-1, -1) goes to the dialog's or menu's root view, and
                    // that window decides whether it closes.
                    top.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_OUTSIDE, -1, -1, 0));
                }
            } else if (action.equals("wait")) {
                // Both clocks move: the real sleep for code that reads wall-clock time, and
                // idleFor for tasks posted with a delay on the main looper.
                Thread.sleep(Long.parseLong(arg) * 1000); // a person pauses (some screens count wall-clock time)
                org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(Long.parseLong(arg)));
            } else if (action.equals("back")) {
                // as the back key: an open dialog or menu takes it, a popup's handler, else the screen
                View top = top(screen);
                android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                // The dialog only gets the back press when it is the top window; a PopupWindow
                // menu shown over it is checked first by top().
                if (dialog != null && top == dialog.getWindow().getDecorView()) {
                    dialog.onBackPressed();
                } else if (top != screen.getWindow().getDecorView() && !(top instanceof com.lxj.xpopup.core.BasePopupView)) {
                    // Other windows, here a PopupWindow menu, get a DOWN and UP back key pair, as
                    // the key itself would send.
                    top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                    top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                } else if (top instanceof com.lxj.xpopup.core.BasePopupView && screen instanceof androidx.activity.ComponentActivity) {
                    ((androidx.activity.ComponentActivity) screen).getOnBackPressedDispatcher().onBackPressed();
                } else {
                    screen.onBackPressed(); // the screen's own onBackPressed, then its callbacks
                }
            } else if (action.equals("restart")) {
                // a new process keeps only what is stored: App restores the login from it
                app.billing2.AppUtils.accessId = "";
                app.billing2.AppUtils.accessToken = "";
                app.billing2.AppUtils.loadLoginToken();
                launch(Class.forName(launcher()).asSubclass(Activity.class));
            }
            // A step may start or finish screens, so pending work is run and the current screen is
            // fetched again before the next step and before printing.
            settle();
            screen = follow();
            print(screen);
        }
        // Only the last screen is saved; screens passed through on the way are printed but not
        // captured.
        screenshot(screen);
    }

    /** The dialog or popup open over the screen, else the screen's own window. */
    private static View top(Activity screen) {
        // This may be a dialog already dismissed, which is why isShowing is checked below.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // a menu shown as a PopupWindow (e.g. the seat menu) is the newest window
        String[] windows = android.view.WindowManagerGlobal.getInstance().getViewRootNames();
        // The last registered root is taken as the newest window; with no windows registered there
        // is nothing to check.
        View last = windows.length == 0 ? null
                : android.view.WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]);
        // A PopupWindow's root class name contains "PopupDecorView", and it must still be shown;
        // it wins over a showing dialog because it is checked first.
        if (last != null && last.getClass().getName().contains("PopupDecorView") && last.isShown()) {
            return last;
        }
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        // a popup laid over the screen (a user's card) is the newest view of its window
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        // With an empty decor, getChildAt(-1) gives null, which fails the instanceof test, so the
        // decor itself is returned.
        View newest = decor.getChildAt(decor.getChildCount() - 1);
        return newest instanceof com.lxj.xpopup.core.BasePopupView ? newest : decor;
    }

    /** The manifest's launcher screen. */
    private static String launcher() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when the manifest has no launcher activity, so this
        // line then throws NullPointerException.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName();
    }

    /** The view with that id name (the app's, else android's), else the one showing that text. */
    private static View findView(View root, String key) {
        // getIdentifier returns 0 for an unknown name, so the app's ids are tried first and
        // android's second; for example, an app id named "title" hides android's "title".
        int id = root.getResources().getIdentifier(key, "id", root.getContext().getPackageName());
        View view = id != 0 ? root.findViewById(id) : null;
        id = root.getResources().getIdentifier(key, "id", "android");
        view = view == null && id != 0 ? root.findViewById(id) : view;
        if (view == null) {
            view = findText(root, key);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + key + " on this screen");
        }
        return view;
    }

    /**
     * Depth-first and parents before children, it returns the first shown view whose text or
     * content description equals the key exactly, case included; a hidden group yields nothing,
     * since isShown is false for everything inside it.
     */
    private static View findText(View view, String text) {
        if (view.isShown() && (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || view.getContentDescription() != null && text.contentEquals(view.getContentDescription()))) { // or an icon described so (an emoji)
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(Activity screen) {
        // The newest toast is printed once, then reset so the next step's print does not show it
        // again.
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null) {
            System.out.println("=== toast \"" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "\"");
            org.robolectric.shadows.ShadowToast.reset();
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("=== " + screen.getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight() + " px)");
        print(root, "");
        // When a dialog, menu or popup is on top, its tree is printed after the screen's own.
        if (top(screen) != root) {
            System.out.println("=== dialog over it");
            print(top(screen), "");
        }
    }

    private static void print(View view, String indent) {
        // Both INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Positive ids are looked up by name; ids made with View.generateViewId are positive too
        // but have no entry, so their lookup throws and is ignored.
        if (view.getId() > 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        // Text is shown when present, else the hint, so empty fields still tell what they ask for.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            line.append(" hint \"").append(((TextView) view).getHint()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static void screenshot(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        // The bitmap is the decor's size; a decor not yet laid out has zero size, and createBitmap
        // throws IllegalArgumentException then.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        boolean[] copied = {false};
        try {
            // The copy's callback is posted to the main looper and only runs during settle(); a
            // failed or unsupported copy falls back to drawing the view tree, which leaves out
            // other windows such as dialogs.
            PixelCopy.request(screen.getWindow(), bitmap, result -> copied[0] = result == PixelCopy.SUCCESS,
                    new Handler(Looper.getMainLooper()));
            settle();
        } catch (RuntimeException e) {
            copied[0] = false;
        }
        if (!copied[0]) {
            root.draw(new Canvas(bitmap));
        }
        // The file is named after the screen's class, so a later run on the same screen overwrites
        // it; the path is relative to the working directory.
        File file = new File("target/screenshots/" + screen.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== screenshot: " + file);
    }
}
