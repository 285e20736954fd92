/*
 * Turns emoji codes in a text into ImageSpans. Every match of the emoji pattern is looked up
 * through EmojiPatterns. Codes with a picture get a scaled drawable span over the code's
 * characters, and the rest stay as plain text. Web links can be added after that, and
 * setSpannableText makes links tappable only when there are any.
 */
package app.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Draws the emoji codes of a text (see EmojiPatterns) as pictures, for message previews and
 * notices.
 */
public class NotificationTextUtil {

    /**
     * The same Pattern instance as EmojiPatterns.EMOJI_PATTERN, so the set of codes that match is
     * the same in both classes.
     */
    public static final Pattern PATTERN = EmojiPatterns.EMOJI_PATTERN;

    /**
     * The picture of an emoji code at scale times its own size, bounds set; null for a code that is
     * no emoji.
     */
    public static Drawable getEmojiDrawable(Context context, String code, float scale) {
        int res = EmojiPatterns.drawableOf(code);
        // 0 from drawableOf means the code has no picture, so no resource is loaded.
        if (res == 0) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(context, res);
        if (drawable == null) {
            return null;
        }
        // ImageSpan draws at the drawable's bounds, so these are required. For example, a 48×48
        // picture at scale 0.5 becomes 24×24, and at 1.25 it becomes 60×60 after rounding.
        drawable.setBounds(0, 0, Math.round(drawable.getIntrinsicWidth() * scale),
                Math.round(drawable.getIntrinsicHeight() * scale));
        return drawable;
    }

    /**
     * The text with its emoji codes drawn as pictures; align is an ImageSpan alignment (-1 for
     * bottom); linkify also turns web addresses into links.
     */
    public static SpannableString buildSpannable(Context context, String text, float scale, int align,
                                                 boolean linkify) {
        // A null text gives an empty SpannableString, and the matcher then finds nothing.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = PATTERN.matcher(spannable);
        while (matcher.find()) {
            Drawable drawable = getEmojiDrawable(context, matcher.group(), scale);
            // Codes without a picture keep their bracket text unchanged.
            if (drawable != null) {
                // Only -1 is mapped, to ALIGN_BOTTOM. Any other value is passed to ImageSpan as it
                // is.
                spannable.setSpan(new ImageSpan(drawable, align == -1 ? ImageSpan.ALIGN_BOTTOM : align),
                        matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (linkify) {
            // Linkify runs after the emoji spans, adding URLSpans for web addresses over the same
            // text.
            Linkify.addLinks(spannable, Linkify.WEB_URLS);
        }
        return spannable;
    }

    /** Shows the text; links in it become tappable. */
    public static void setSpannableText(TextView textView, SpannableString spannable) {
        textView.setText(spannable);
        // The movement method is set only when the text holds at least one URLSpan. Otherwise the
        // view keeps whatever movement method it had.
        if (spannable.getSpans(0, spannable.length(), URLSpan.class).length > 0) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
