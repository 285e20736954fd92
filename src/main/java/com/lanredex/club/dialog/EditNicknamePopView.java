/*
 * Bottom popup for editing a nickname. It prefills the field, shows a live "length/max" counter
 * and cuts input longer than maxLength. On save it either hands the trimmed name to listener and
 * closes, or, when saveRemotely is set, sends it to a sensitive-word check handled by
 * NicknameCheckCallback. Because onCreate reads nickname and titleText and save reads listener and
 * saveRemotely, all four must be set before the popup is created.
 */
package com.lanredex.club.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lxj.xpopup.core.BottomPopupView;

import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;
import app.network.api.ApiClient;
import io.reactivex.Flowable;
import app.widget.SimpleTextWatcher;
import app.util.ToastUtil;

public class  EditNicknamePopView extends BottomPopupView {
    /**
     * Read on every text change, so a new value takes effect on the next edit.
     */
    public int maxLength = 24;
    @BindView(R.id.iv_down)
    public ImageView mIvDown;
    @BindView(R.id.edit_nickname)
    public EditText mEditNickname;
    @BindView(R.id.tv_num)
    public TextView mTvNum;
    @BindView(R.id.tv_name_t)
    public TextView mTvNameT;
    @BindView(R.id.tv_name_error_tips)
    public TextView mTvNameError;
    @BindView(R.id.tv_save)
    public TextView mTvSave;
    public String nickname;
    public NicknameListener listener;
    public String clampedText;
    public String titleText;
    public Context context;
    public boolean saveRemotely;

    public EditNicknamePopView(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.fg;
    }

    @Override
    public void onCreate() {
        // The @BindView fields stay null until this bind, so it must come before any view access.
        ButterKnife.bind(this, this);
        context = getContext();
        mEditNickname.setText(nickname);
        // A null or empty nickname gives 0, and the cursor is placed at the end of the prefilled
        // text.
        int finalBaseLength = TextUtils.isEmpty(nickname) ? 0 : nickname.length();
        mEditNickname.setSelection(finalBaseLength);
        mTvNum.setText(finalBaseLength + "/" + maxLength);

        mEditNickname.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Typing a 25th character with maxLength 24 runs the clamp: the counter briefly
                // shows the starting length, a toast appears and the text is cut to its first 24
                // characters. setText then re-enters this watcher with length 24, which shows
                // "24/24".
                int length = s.length();
                mTvNum.setText(length + "/" + maxLength);
                // clamp the input to the maximum length
                if (length > maxLength) {
                    mTvNum.setText(finalBaseLength + "/" + maxLength);
                    ToastUtil.showToast(context.getString(R.string.cz));
                    clampedText = s.toString().substring(0, maxLength);
                    mEditNickname.setText(clampedText);
                    mEditNickname.setSelection(maxLength);
                }
                // The error tip hides as soon as any text is present.
                if (length > 0 && mTvNameError.getVisibility() == View.VISIBLE) {
                    mTvNameError.setVisibility(View.GONE);
                }
            }
        });
        if (!TextUtils.isEmpty(titleText)) {
            mTvNameT.setText(titleText);
        }

    }

    @OnClick({R.id.iv_down, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_down:
                dismiss();
                break;

            case R.id.tv_save: {
                // Whitespace-only input trims to empty, so it shows the empty-name toast and the
                // popup stays open.
                String nickname = mEditNickname.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtil.showToast(context.getString(R.string.eo));
                    return;
                } else {
                    if (saveRemotely) {
                        // When saveRemotely is set, the listener and dismissal are left to
                        // NicknameCheckCallback after the sensitive-word check.
                        Flowable observable = ApiClient.getInstance().checkSensitiveWords(nickname);
                        observable = RequestWrapperH.wrapWithHandlerH(observable);
                        observable = RequestWrapperL.wrapWithHandlerL(observable);
                        observable.subscribe(new NicknameCheckCallback(this, context, nickname));
                    } else {
                        if (listener != null) {
                            listener.onSave(nickname);
                        }
                        dismiss();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * onSave receives the trimmed, non-empty nickname.
     */
    public interface NicknameListener {
        void onSave(String nickname);
    }

}
