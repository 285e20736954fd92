/*
 * Shows a server-provided link for uploading music and lets the user copy it. initView requests
 * the link once, through the same api client chain as the music list. The copy button puts
 * whatever mTvUrl currently shows on the clipboard and shows a toast.
 */
package com.lanredex.club.ui.room;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanredex.club.R;

import app.util.ToastUtil;

import app.room.model.UrlHolder;

import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;

import app.base.BaseActivity;

public class RoomMusicUploadActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_url)
    public TextView mTvUrl;

    @Override
    public int getLayoutId() {
        return R.layout.bf;
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_copy:
                ClipboardManager cm = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                // Copies the displayed text; before the request returns, that is the layout's
                // initial text.
                cm.setPrimaryClip(ClipData.newPlainText("url", mTvUrl.getText()));
                ToastUtil.showToast(R.string.mi);
                break;
        }
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.uz);
        BaseLoadingObserver observer = new BaseLoadingObserver() {
            @Override
            public void onNext(Object o) {
                String url = ((UrlHolder) o).url;
                // An empty or missing url leaves the existing text in place.
                if (!TextUtils.isEmpty(url)) {
                    mTvUrl.setText(url);
                }
            }
        };
        // The request body carries an empty payload; only the endpoint path selects what is
        // returned.
        apiClient.api.fetchUrlHolder(apiClient.buildRequestBody("funs/customer/music/getUploadUrlLink", ""))
                .compose(new ResponseTransformer()).compose(new RetryTransformer()).subscribe(observer);
        addSubscription(observer);
    }
}
