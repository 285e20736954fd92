/*
 * Wraps a string in a SpannableString with a single ClickableSpan over its full length. The span
 * hands the tapped view and the given link to a ClickSpans listener.
 */
package app.text;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

/** Text that reacts to a tap: the whole of it is one link. */
public class AitSpan {

    /**
     * The text as one clickable span that passes link to listener; the text view needs a
     * LinkMovement for taps to reach it.
     */
    public static SpannableString create(Context context, String text, final String link, final ClickSpans.OnSpanClickListener listener) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // listener is captured when the span is made, so it must be non-null by the time
                // of the tap.
                listener.onClick(widget, link);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
