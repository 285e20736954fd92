// Stand-in for XPopup 2.x (not served here): see README, "Stand-ins".
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

/**
 * A popup shown over the activity's window: a dimmed layer that holds the popup's content.
 * show() puts it on the window, dismiss() takes it off; back and a tap outside close it unless
 * popupInfo says otherwise.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private boolean created;
    private boolean showing;
    private OnBackPressedCallback backCallback;
    private View contentView;

    public BasePopupView(Context context) {
        super(context);
        // This stub always dims the screen; XPopup dims it only when popupInfo.hasShadowBg is
        // true, and fades the dimming in and out.
        setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        setOnClickListener(v -> {
            if (popupInfo == null || !Boolean.FALSE.equals(popupInfo.isDismissOnTouchOutside)) {
                dismiss();
            }
        });
    }

    /** Adds the popup's own views; called once, before onCreate. */
    protected abstract void addContent();

    /** Called once, when the popup is first shown and its views exist. */
    protected void onCreate() {
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (!created) {
            created = true;
            addContent();
            onCreate();
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (popupInfo == null || !Boolean.FALSE.equals(popupInfo.isDismissOnBackPressed)) {
                        dismiss();
                    }
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        // Unlike XPopup, this stub never calls popupInfo.xPopupCallback and shows and hides the
        // popup with no animation.
        onDismiss();
    }

    /** Called after the popup has gone away. */
    protected void onDismiss() {
    }

    public boolean isShow() {
        return showing;
    }

    /** Places content in the popup layer; taps on it do not count as taps outside. */
    protected void addContentView(View content, int gravity, int width) {
        content.setClickable(true);
        contentView = content;
        addView(content, new LayoutParams(width, LayoutParams.WRAP_CONTENT, gravity));
    }

    /** The content keeps to popupInfo.maxHeight when one is set. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxHeight = popupInfo == null ? 0 : popupInfo.maxHeight;
        if (contentView != null && maxHeight > 0 && contentView.getMeasuredHeight() > maxHeight) {
            contentView.measure(MeasureSpec.makeMeasureSpec(contentView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
        }
    }

    /** The most width the content may take: the screen's width. */
    protected int getMaxWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
