/*
 * setStatusBar makes the bar transparent, lets content draw behind it and pushes a header view
 * down by the bar's height, read from the system dimen resource. setStatusBarColor scales only the
 * red, green and blue channels. setLightStatusBar flips one flag and keeps the rest.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Status bar colour and icons, and room for the status bar above a screen's own title bar.
 */
public class StatusBarUtils {

    /**
     * Makes the status bar transparent and pads titleBar by the status bar height, so the
     * screen's own header runs under it; dark icons when lightBar.
     */
    public static void setStatusBar(Activity activity, int alpha, View titleBar, boolean lightBar) {
        setStatusBarColor(activity, Color.TRANSPARENT, alpha);
        // Sets the whole flag set, so any other system UI flags held before are cleared here.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | (lightBar ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
        if (titleBar != null) {
            // The height is added to the current top padding, so each call on the same titleBar
            // pushes it down again.
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + getStatusBarHeight(activity),
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

    /** Colours the status bar, darkened by alpha (0 to 255). */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        float keep = 1 - alpha / 255f;
        // Example: white with alpha 102 gives keep 0.6 and 153 in each channel. The colour's own
        // alpha is kept, so Color.TRANSPARENT stays transparent whatever alpha is passed.
        window.setStatusBarColor(Color.argb(Color.alpha(color), (int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep)));
    }

    /** Dark status bar icons on a light bar, or light icons on a dark one. */
    public static void setLightStatusBar(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
