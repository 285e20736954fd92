/*
 * isRtl builds a Locale from AppUtils.language, or from the system language when that is empty,
 * and asks TextUtils for its layout direction. The mirror and alignment helpers all return that
 * same answer. isGif only looks for "gif" inside the lower-cased mime type, and null gives false.
 */
package app.util;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

import app.billing2.AppUtils;

/**
 * Layout direction of the app's chosen language (decorations have mirrored art for right-to-left
 * languages) and a media type check.
 */
public class FileTypeUtils {

    /** True when the app language (AppUtils.language) is written right to left. */
    public static boolean isRtl() {
        String language = TextUtils.isEmpty(AppUtils.language) ? Locale.getDefault().getLanguage() : AppUtils.language;
        // Example: "ar" gives right to left, "en" left to right.
        return TextUtils.getLayoutDirectionFromLocale(new Locale(language)) == View.LAYOUT_DIRECTION_RTL;
    }

    /** Mirrored decoration art is shown in a right-to-left language. */
    public static boolean preferMirror() {
        return isRtl();
    }

    public static boolean isUseMirror() {
        return isRtl();
    }

    /** Text fields align to their end in a right-to-left language. */
    public static boolean shouldAlignEnd() {
        return isRtl();
    }

    /** Whether a picked file's mime type is a GIF image. */
    public static boolean isGif(String mimeType) {
        return mimeType != null && mimeType.toLowerCase(Locale.ROOT).contains("gif");
    }
}
