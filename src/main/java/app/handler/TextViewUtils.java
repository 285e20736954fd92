/*
 * Appends a string to a builder and shows the whole builder text in a TextView.
 */
package app.handler;

import android.widget.TextView;

public final class TextViewUtils {

    public static void appendAndShow(StringBuilder sb, String str, TextView tv) {
        sb.append(str);
        tv.setText(sb.toString());
    }
}
