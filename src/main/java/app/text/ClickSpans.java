/*
 * Holds the callback interface that AitSpan's clickable spans call with the tapped view and link.
 */
package app.text;

import android.view.View;

/** Click callbacks of the text spans the app builds. */
public class ClickSpans {

    /** A tap on a span: the text view and the link the span carries. */
    public interface OnSpanClickListener {
        void onClick(View v, String link);
    }
}
