/*
 * Appends value and suffix to the caller's builder and shows the builder's whole text, so anything
 * already in sb stays in front of the number.
 */
package app.text;

import android.widget.TextView;

/**
 * Shows a number followed by a suffix (coins, experience) in a TextView, built in the given
 * builder: appendAndSet(new StringBuilder(), 1200, " coins", tv) shows "1200 coins".
 */
public final class TextUpdater {

    public static void appendAndSet(StringBuilder sb, int value, String suffix, TextView tv) {
        sb.append(value).append(suffix);
        tv.setText(sb.toString());
    }
}
