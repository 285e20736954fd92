/*
 * Builds a SpannableStringBuilder by appending segments. Each append or appendImage first flushes
 * the pending segment through apply(). apply() writes out the pending text or image with the style
 * fields currently set, then resets all of them. A style must therefore be set after the append it
 * belongs to and before the next one. build() must be called to flush the last segment before
 * result is read.
 */
package app.billing2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

/**
 * Builds styled text one segment at a time: append(text) or appendImage(res) starts a segment,
 * the style fields set after it (color, font size, alignment, image size) apply to that segment,
 * and the segment is written out when the next one starts or on build(). After build() the text
 * is in result (the same object as builder).
 */
public class SpanBuilder {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;

    public final SpannableStringBuilder builder = new SpannableStringBuilder();
    public SpannableStringBuilder result;

    // 当前段
    public int type = TYPE_TEXT;
    public CharSequence text;
    public int imageRes;
    // 当前段的样式：颜色（0 不设）、字号（px，0 不设）、对齐（null 不设）、图片边长（dp，0 用原图大小）、图片是否垂直居中
    public int color;
    public int fontSize;
    public Layout.Alignment alignment;
    public int imageSize;
    public boolean imageCenter;

    public SpanBuilder append(CharSequence text) {
        // Flushing first lets the previous segment keep its own style; the new text is only stored
        // until the next flush.
        apply();
        this.type = TYPE_TEXT;
        this.text = text;
        return this;
    }

    /** An image segment, drawn from a drawable resource. */
    public SpanBuilder appendImage(int resId) {
        apply();
        this.type = TYPE_IMAGE;
        this.imageRes = resId;
        return this;
    }

    public SpanBuilder appendDrawable(int resId) {
        return appendImage(resId);
    }

    public void setFontSize(int px) {
        this.fontSize = px;
    }

    public SpanBuilder build() {
        apply();
        // result is the same object as builder, so anything appended after build() also appears in
        // result.
        result = builder;
        return this;
    }

    /** Writes out the current segment with its style and resets the style for the next one. */
    public void apply() {
        int start = builder.length();
        // An image takes up one space character, which carries the ImageSpan; an image segment
        // with imageRes 0 writes nothing.
        if (type == TYPE_IMAGE && imageRes != 0) {
            builder.append(" ");
            builder.setSpan(imageSpan(), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (type == TYPE_TEXT && text != null) {
            builder.append(text);
            int end = builder.length();
            // Spans are set only when the text added at least one character.
            if (end > start) {
                // 0 means "no color", so a fully transparent 0x00000000 color cannot be applied.
                if (color != 0) {
                    builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (fontSize > 0) {
                    builder.setSpan(new AbsoluteSizeSpan(fontSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (alignment != null) {
                    builder.setSpan(new AlignmentSpan.Standard(alignment), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // Every field is reset, so no style carries into the next segment and a second apply()
        // without a new append adds nothing.
        type = TYPE_TEXT;
        text = null;
        imageRes = 0;
        color = 0;
        fontSize = 0;
        alignment = null;
        imageSize = 0;
        imageCenter = false;
    }

    private ImageSpan imageSpan() {
        Context context = AppUtils.getAppContext();
        // ALIGN_CENTER exists only from API 29; older systems use baseline alignment even when
        // imageCenter is set.
        int align = imageCenter && Build.VERSION.SDK_INT >= 29
                ? DynamicDrawableSpan.ALIGN_CENTER : DynamicDrawableSpan.ALIGN_BASELINE;
        // With imageSize set, the drawable is bounded to a square of imageSize dp converted to
        // pixels; otherwise ImageSpan sizes it from the resource itself.
        if (imageSize > 0) {
            Drawable drawable = context.getResources().getDrawable(imageRes, context.getTheme());
            int px = AppUtils.dpToPx(imageSize);
            drawable.setBounds(0, 0, px, px);
            return new ImageSpan(drawable, align);
        }
        return new ImageSpan(context, imageRes, align);
    }
}
