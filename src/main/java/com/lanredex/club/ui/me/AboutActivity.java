/*
 * Shows the about screen: a title, a version label, a back button, links that open the user
 * agreement and privacy pages in WebViewActivity, and an update-check row. Tapping the update row
 * sets devMode and starts an upgrade request, which is wrapped by RequestWrapperH and then
 * RequestWrapperL and observed by an UpgradeObserver. Only after that row has been tapped does
 * tapping the title do anything. It then hashes the package signatures with SHA, logs each hash,
 * and copies the last hash together with a SHA-1 from SignatureUtils to the clipboard.
 */
package com.lanredex.club.ui.me;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lanredex.club.ui.WebViewActivity;

import java.security.MessageDigest;

import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;

import app.network.api.UpgradeObserver;

import io.reactivex.Flowable;

import app.util.SignatureUtils;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_title)
    public ImageView mIvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.iv_menu)
    public ImageView mIvMenu;
    @BindView(R.id.rl_layout)
    public RelativeLayout mRlLayout;
    @BindView(R.id.iv_logo)
    public ImageView mIvLogo;
    @BindView(R.id.tv_version_code)
    public TextView mTvVersionCode;
    @BindView(R.id.rl_update)
    public RelativeLayout mRlUpdate;
    @BindView(R.id.tv_privacy)
    public TextView mTvPrivacy;

    /**
     * Starts false and is set only by the update-row click, so within one activity instance it
     * stays true once set.
     */
    public boolean devMode = false;

    @Override
    public void initView() {
        mTvTitle.setText(R.string.a1);
        // The version text fills string resource wc with the fixed value "1.1", not a value read
        // from the package info.
        mTvVersionCode.setText(getString(R.string.wc, "1.1"));
        // Once the update row has been tapped, tapping the title copies the signing key hashes
        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!devMode) {
                    return;
                }
                // Any exception from the package lookup, the digest or the clipboard is caught and
                // ignored, so a failing tap has no visible effect.
                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                    // Starts empty, so if the package reports no signatures the copied text holds
                    // an empty hash.
                    String keyHash = "";
                    // Each pass overwrites keyHash, so with several signatures all of them are
                    // logged but only the last one reaches the clipboard.
                    for (Signature signature : packageInfo.signatures) {
                        MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                        messageDigest.update(signature.toByteArray());
                        // Flag 0 is Base64.DEFAULT, whose output ends in a line break, so that
                        // break sits inside the copied text before the sha1 part.
                        keyHash = Base64.encodeToString(messageDigest.digest(), 0);
                        Log.d("KeyHash:", keyHash);
                    }
                    String sha1 = SignatureUtils.getSha1(context);

                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("id_code", "faceBook " + keyHash + "   sha1== " + sha1));
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.aj;
    }

    /**
     * ButterKnife routes clicks on these four ids here through AboutActivity_ViewBinding, and each
     * click is debounced there.
     */
    @OnClick({R.id.iv_back, R.id.rl_update, R.id.tv_customer, R.id.tv_privacy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_customer:
                WebViewActivity.startWithUrlAndTitle(context, "https://app.example/#/other/userAgreement", getString(R.string.il));
                break;
            case R.id.tv_privacy:
                WebViewActivity.startWithUrlAndTitle(context, "https://app.example/#/other/privacyPolicy", getString(R.string.r7));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_update:
                devMode = true;
                // Builds the app/upgrade request with an empty body, wraps it first with
                // RequestWrapperH and then with RequestWrapperL, and lets UpgradeObserver handle
                // the result.
                Flowable upgrade = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(apiClient.api.fetchAppUpdateInfo(apiClient.buildRequestBody("app/upgrade", ""))));
                UpgradeObserver baseLoadingObserver = new UpgradeObserver(this);
                upgrade.subscribe(baseLoadingObserver);
                // The observer is handed to addSubscription right after subscribing, so the
                // activity keeps hold of the running request.
                addSubscription(baseLoadingObserver);
                break;
        }
    }

}
