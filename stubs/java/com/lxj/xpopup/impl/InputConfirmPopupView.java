// Stand-in for XPopup 2.x (not served here): see README, "Stand-ins".
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/**
 * A title, a text field (prefilled with inputContent, hint shown when empty) and cancel / confirm
 * buttons; confirm hands the text to inputConfirmListener and closes the popup. popupInfo's
 * xPopupCallback hears show and dismiss; autoFocusEditText focuses the field, autoOpenSoftInput
 * also opens the keyboard; hasShadowBg false leaves the screen behind undimmed.
 */
public class InputConfirmPopupView extends ConfirmPopupView {
    public CharSequence inputContent;
    public OnInputConfirmListener inputConfirmListener;
    private EditText editText;

    /**
     * The bindLayoutId argument only passes up to ConfirmPopupView, which ignores it in this stub;
     * XPopup would use a nonzero id as this popup's layout.
     */
    public InputConfirmPopupView(Context context, int bindLayoutId) {
        super(context, bindLayoutId);
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    protected void addContent() {
        if (popupInfo != null && Boolean.FALSE.equals(popupInfo.hasShadowBg)) {
            setBackgroundColor(Color.TRANSPARENT);
        }
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextSize(18);
            box.addView(titleView);
        }
        if (!TextUtils.isEmpty(content)) {
            TextView contentView = new TextView(getContext());
            contentView.setText(content);
            box.addView(contentView);
        }
        editText = new EditText(getContext());
        editText.setHint(hint);
        if (inputContent != null) {
            editText.setText(inputContent);
            editText.setSelection(editText.getText().length());
        }
        box.addView(editText);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        TextView cancel = new TextView(getContext());
        cancel.setText(TextUtils.isEmpty(cancelText) ? getContext().getString(android.R.string.cancel) : cancelText);
        cancel.setPadding(pad, pad, pad, 0);
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        });
        TextView confirm = new TextView(getContext());
        confirm.setText(TextUtils.isEmpty(confirmText) ? getContext().getString(android.R.string.ok) : confirmText);
        confirm.setTextColor(Color.rgb(0x7B, 0x3F, 0xF2));
        confirm.setPadding(pad, pad, 0, 0);
        confirm.setOnClickListener(v -> {
            if (inputConfirmListener != null) {
                inputConfirmListener.onConfirm(editText.getText().toString().trim());
            }
            dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        box.addView(buttons);
        addContentView(box, Gravity.CENTER, getResources().getDisplayMetrics().widthPixels * 4 / 5);
    }

    @Override
    public BasePopupView show() {
        boolean wasShowing = isShow();
        super.show();
        if (!wasShowing) {
            if (popupInfo != null && (popupInfo.autoFocusEditText || popupInfo.autoOpenSoftInput) && editText != null) {
                editText.requestFocus();
                if (popupInfo.autoOpenSoftInput) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
            if (popupInfo != null && popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onShow();
            }
        }
        return this;
    }

    @Override
    public void dismiss() {
        boolean wasShowing = isShow();
        super.dismiss();
        if (wasShowing && popupInfo != null && popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss();
        }
    }
}
