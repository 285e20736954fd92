// Stand-in for XPopup 2.x (not served here): see README, "Stand-ins".
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * A message with a confirm button and, unless isHideCancel, a cancel button. A null or empty
 * button text keeps the default label; either button closes the popup after its listener has run.
 */
public class ConfirmPopupView extends CenterPopupView {
    public CharSequence title;
    public CharSequence content;
    public CharSequence hint;
    public CharSequence cancelText;
    public CharSequence confirmText;
    public OnCancelListener cancelListener;
    public OnConfirmListener confirmListener;
    public boolean isHideCancel;

    /**
     * The bindLayoutId argument is ignored in this stub, so the popup always builds the same view
     * in code; in XPopup, a nonzero id is inflated as the popup's layout in place of the built-in
     * one.
     */
    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
    }

    @Override
    protected void addContent() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        if (!TextUtils.isEmpty(title)) {
            box.addView(text(title, 18));
        }
        box.addView(text(content, 15));
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        TextView cancel = text(TextUtils.isEmpty(cancelText) ? getContext().getString(android.R.string.cancel) : cancelText, 15);
        cancel.setPadding(pad, pad, pad, 0);
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            if (popupInfo == null || !Boolean.FALSE.equals(popupInfo.autoDismiss)) {
                dismiss();
            }
        });
        cancel.setVisibility(isHideCancel ? View.GONE : View.VISIBLE);
        TextView confirm = text(TextUtils.isEmpty(confirmText) ? getContext().getString(android.R.string.ok) : confirmText, 15);
        confirm.setTextColor(Color.rgb(0x7B, 0x3F, 0xF2));
        confirm.setPadding(pad, pad, 0, 0);
        confirm.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            if (popupInfo == null || !Boolean.FALSE.equals(popupInfo.autoDismiss)) {
                dismiss();
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        box.addView(buttons);
        addContentView(box, Gravity.CENTER, getResources().getDisplayMetrics().widthPixels * 4 / 5);
    }

    private TextView text(CharSequence value, int sizeSp) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(sizeSp);
        view.setTextColor(Color.rgb(0x22, 0x22, 0x22));
        return view;
    }
}
