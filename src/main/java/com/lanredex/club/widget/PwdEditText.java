/*
 * Renders a PIN entry as a row of rounded boxes with a dot for each typed character, while the
 * real text is drawn transparent. The constructors store the context and call initPaints, which
 * sets sizes, colors, maxLength 4 and a fallback width. onTextChanged keeps password within
 * maxLength and reports it to the listener. onLayout records the real width, and onDraw draws the
 * boxes and dots from password and layoutWidth.
 */
package com.lanredex.club.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;

import com.lanredex.club.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.billing2.AppUtils;

/**
 * 输入框 显示 圆点
 */
public class PwdEditText extends AppCompatEditText {
    public Paint strokePaint;
    public Paint fillPaint;
    public Paint dotPaint;
    public int boxPadding;
    public int borderColor;
    public int boxSize;
    public int boxSpacing;
    public int filledColor;
    public int dotColor;
    public Context context;
    /**
     * Holds the last accepted text. It is null only until initPaints runs.
     */
    public String password;
    public int maxLength;
    /**
     * The width used to centre the boxes. It starts at 80% of the screen width and is replaced by
     * the laid-out width in onLayout.
     */
    public int layoutWidth;
    public PwdEditText.OnTextChangeListener listener;

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        super.onTextChanged(charSequence, i, i1, i2);
        // onTextChanged can run from the superclass constructor before initPaints sets password,
        // so those early calls are ignored.
        if (password == null) {
            return;
        }
        if (charSequence.toString().length() <= maxLength) {
            password = charSequence.toString();
        } else {
            // Over-long input is reverted to the last accepted value. setText calls onTextChanged
            // again with that value, which passes the length check.
            setText(password);
            setSelection(getText().toString().length());
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // 回调接口
        if (listener != null) {
            listener.onTextChange(password);
        }
    }

    /**
     * 输入监听
     *
     * @param listener　输入是否完毕
     */
    public void setOnTextChangeListeven(PwdEditText.OnTextChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Redraws when the real width differs so the boxes are centred again. A width of 0 keeps
        // the screen-based default.
        if (getWidth() != 0 && layoutWidth != getWidth()) {
            layoutWidth = getWidth();
            postInvalidate();
        }
        int width = getWidth();
        View parentView = (View) getParent();
        if (parentView != null) {
            int parentViewWidth = parentView.getWidth();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // With AT_MOST, the height is width / maxLength, so 320 / 4 gives 80 and the cells are
        // square. UNSPECIFIED keeps the spec size.
        switch (heightSpecMode) {
            case MeasureSpec.AT_MOST:
                //控件的高度等于宽度除以字符数 → 即一个字符的宽度等于一个字符的高度
                heightSpecSize = widthSpecSize / maxLength;
                break;
            case MeasureSpec.EXACTLY: //描述的是精确尺寸
                heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
                break;
            default:
                break;
        }
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }


    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 1.5 is 7.5, plus
     * 0.5 gives 8.
     */
    public final int dpToPx(float f) {
        // 获取屏幕信息
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // f * density + 0.5f → 减少误差
        return (int) (f * dm.density + 0.5f);
    }

    public final void initPaints() {
        // 设置文字颜色为透明色
        this.setTextColor(0x00FFFFFF);
        this.boxSpacing = dpToPx(4);
        this.boxPadding = dpToPx(4);
        this.boxSize = dpToPx(52);
        this.filledColor = getResources().getColor(R.color.e0);
        this.borderColor = getResources().getColor(R.color.il);
        this.dotColor = getResources().getColor(R.color.e0);
        this.strokePaint = new Paint();
        this.fillPaint = new Paint();
        this.dotPaint = new Paint();
        List<Rect> outlineRectList = new ArrayList();
        // 初始化
        password = "";
        maxLength = 4;
        // 背景色改为透明色
        setBackgroundDrawable(null);
        // 不让长按获取焦点
        setLongClickable(false);
        // 不让文字被选择
        setTextIsSelectable(false);
        // 获取焦点的时候获取焦点，但是光标隐藏了
        setCursorVisible(false);
        layoutWidth = (int) (AppUtils.getScreenWidth() * 0.8F);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 是否是从右到左展示文字
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;

        // First make the borders.== 先画边框
        // 开启抗锯齿
        strokePaint.setAntiAlias(true);
        // 设置边框宽度
        strokePaint.setStrokeWidth(3);
        // 设置边框的样式
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(borderColor);

        // Then make the filled circles.== 然后画填充
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.j3));

        // Then the barDotFilled.== 然后画圆点
        dotPaint.setTextSize(18f);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(dotColor);

        // This is the slack left after four box slots and three gaps, and half of it offsets the
        // first box. At density 1 with layoutWidth 300, 300 - 208 - 12 = 80, so delta2 is 40.
        int availableWidth = this.layoutWidth - this.boxSize * 4 - this.boxSpacing * 3;
        // 横坐标的间隔 = (editText的宽度 - 4个矩形框的宽度 - 3个间隔) / 2
        int delta2 = availableWidth / 2;
        // 确定每个矩形的边界
        for (int i = 0; i < maxLength; i++) {
            // Left to right, box i takes filledColor while password.length() >= i. With "12",
            // boxes 0 to 2 are filled and box 3 keeps borderColor.
            if (isRtl) {
                // 从右往左画
                if (password.length() < (this.maxLength - i - 1)) {
                    strokePaint.setColor(borderColor);
                } else {
                    strokePaint.setColor(filledColor);
                }
            } else {
                // 从左往右画
                if (password.length() >= i) {
                    strokePaint.setColor(filledColor);
                } else {
                    strokePaint.setColor(borderColor);
                }
            }
            // Each box sits in a boxSize slot, inset by boxSpacing on both sides, and runs from y
            // boxPadding to boxSize. With the numbers above, box 0 spans x 44 to 88.
            RectF outlineRect2 = new RectF((float) (delta2 + this.boxSize * i + this.boxSpacing), (float) this.boxPadding, (float) (delta2 + this.boxSize * i + this.boxSize - this.boxSpacing), (float) this.boxSize);
            // 画框框
            canvas.drawRoundRect(outlineRect2, (float) this.boxSpacing, (float) this.boxPadding, strokePaint);
        }
        // Then put in the barDots.(开始放入圆点)
        for (int i2 = 0; i2 < this.password.length(); ++i2) {
            if (isRtl) {
                // Right to left, dot i2 goes in slot maxLength - i2 - 1, so the first character
                // fills the rightmost box. The dot is centred at y boxSize / 2 with a 5 dp radius.
                canvas.drawCircle((float) delta2 + (float) this.boxSize * ((float) (this.maxLength - i2)) - (float) this.boxSize / 2.0f, (float) (this.boxSize / 2), (float) this.dpToPx(5), this.dotPaint);
            } else {
                // Left to right, dot i2 is centred in slot i2, so the first character lands at x
                // 40 + 26 = 66.
                canvas.drawCircle((float) delta2 + (float) this.boxSize * ((float) i2) + (float) this.boxSize / 2.0f, (float) (this.boxSize / 2), (float) this.dpToPx(5), this.dotPaint);
            }
        }

    }

    public PwdEditText(Context context) {
        super(context);
        this.context = context;
        this.initPaints();
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initPaints();
    }

    public PwdEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.initPaints();
    }

    // 注册监听方法
    public interface OnTextChangeListener {
        void onTextChange(String password);
    }


}
