/*
 * Appends a TextView's current text to the given SpanBuilder and then calls build, leaving the
 * view itself untouched.
 */
package app.billing;

import android.widget.TextView;

import app.billing2.SpanBuilder;

public final class TextBinder {

    public static void applyText(TextView view, SpanBuilder builder) {
        builder.append(view.getText());
        builder.build();
    }
}
