package app.billing2;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

/**
 * Builds styled text one segment at a time: append(text) or appendImage(res) starts a segment,
 * the style fields set after it (color) apply to that segment, and the segment is written out
 * when the next one starts or on build(). After build() the text is in result.
 */
public class SpanBuilder {
    public final SpannableStringBuilder builder = new SpannableStringBuilder();
    // 当前段的颜色，0 表示不设颜色
    public int color;
    public SpannableStringBuilder result;

    // 当前段：文字，或图片资源（imageRes != 0）
    private CharSequence text;
    private int imageRes;

    public void append(CharSequence text) {
        apply();
        this.text = text;
    }

    /** An image segment, drawn from a drawable resource, aligned with the text's baseline. */
    public void appendImage(int resId) {
        apply();
        this.imageRes = resId;
    }

    public void appendDrawable(int resId) {
        appendImage(resId);
    }

    public void build() {
        apply();
        result = builder;
    }

    /** Writes out the current segment with its style and resets the style for the next one. */
    public void apply() {
        int start = builder.length();
        if (imageRes != 0) {
            Context context = AppUtils.getAppContext();
            builder.append(" ");
            builder.setSpan(new ImageSpan(context, imageRes, ImageSpan.ALIGN_BASELINE), start,
                    builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (text != null) {
            builder.append(text);
            if (color != 0 && builder.length() > start) {
                builder.setSpan(new ForegroundColorSpan(color), start, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        text = null;
        imageRes = 0;
        color = 0;
    }
}
