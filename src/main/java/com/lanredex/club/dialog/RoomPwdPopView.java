/*
 * Shows a centered popup that asks for a password under a given title. OK passes the entered text
 * to the callback and closes only when it has exactly four characters; cancel notifies the
 * callback and closes.
 */
package com.lanredex.club.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lanredex.club.widget.PwdEditText;
import com.lanredex.club.widget.ShapeButton;
import com.lxj.xpopup.core.CenterPopupView;

public class RoomPwdPopView extends CenterPopupView {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.pwd_edit)
    public PwdEditText mPwdEdit;
    @BindView(R.id.btn_cancel)
    public ShapeButton mBtnCancel;
    @BindView(R.id.btn_ok)
    public ShapeButton mBtnOk;

    /**
     * With a null callback, cancel still closes the popup but OK does nothing.
     */
    public PwdCallback callback;
    public final String title;

    public RoomPwdPopView(Context context, PwdCallback cb, String t) {
        super(context);
        callback = cb;
        title = t;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.d9;
    }

    @Override
    public void onCreate() {
        ButterKnife.bind(this, this);
        // title is set after binding, since mTvTitle is null before it.
        mTvTitle.setText(title);

        mPwdEdit.setOnTextChangeListeven(new PwdEditText.OnTextChangeListener()
        {
            @Override
            public void onTextChange(String s)
            {
                // Input is only checked when the OK button is pressed
            }
        });
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (callback != null) callback.onCancel();
                dismiss();
                break;
            case R.id.btn_ok:
                Editable editable = mPwdEdit.getText();
                // For example "123" keeps the popup open, while "1234" is confirmed and the popup
                // closes.
                if (callback != null && !TextUtils.isEmpty(editable) && editable.length() == 4){
                    callback.onConfirm(editable.toString());
                    dismiss();
                }
                break;
            default:
        }
    }

    /**
     * onConfirm receives the four-character text; onCancel fires only from the cancel button.
     */
    public interface PwdCallback {
        void onConfirm(String pwd);

        void onCancel();
    }
}
