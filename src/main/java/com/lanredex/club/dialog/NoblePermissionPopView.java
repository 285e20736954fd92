/*
 * Centered popup describing one noble privilege. The content comes either from a NobleFeatureItem
 * (a remote icon and its description) or from a plain tip text and drawable id. The OK button
 * dismisses it.
 */
package com.lanredex.club.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanredex.club.R;
import com.lxj.xpopup.core.CenterPopupView;

import app.image.ImageLoader;
import app.listener.PopupDismissListener;
import app.room.model.NobleInfo;

public class NoblePermissionPopView extends CenterPopupView {

    public static final int DEFAULT_ICON = 0;
    public String tipText = "";
    /**
     * 0 (DEFAULT_ICON) means no icon was passed, so the layout's own image stays.
     */
    public int iconRes = 0;
    public NobleInfo.NobleFeatureItem permission;

    public NoblePermissionPopView(Context context, NobleInfo.NobleFeatureItem permission) {
        super(context);
        this.permission = permission;
    }

    public NoblePermissionPopView(Context context, String tipText, int iconRes) {
        super(context);
        this.tipText = tipText;
        this.iconRes = iconRes;
    }

    @Override
    public void onCreate() {
        ImageView imageView = (ImageView) findViewById(R.id.iv_icon);
        TextView textView = (TextView) findViewById(R.id.tv_des);
        findViewById(R.id.btn_ok).setOnClickListener(new PopupDismissListener(this));
        // Each constructor sets only one source: a feature item takes this branch, and otherwise
        // tipText and iconRes are used if they differ from their defaults.
        if (permission != null) {
            if (!TextUtils.isEmpty(permission.popUrl)) {
                // The icon loads only when popUrl is non-empty, with R.drawable.pb as a
                // placeholder; desc is set either way.
                ImageLoader.loadWithPlaceholder(getContext(), permission.popUrl, imageView, R.drawable.pb);
            }
            textView.setText(permission.desc);
        } else {
            if (!TextUtils.isEmpty(tipText)) {
                textView.setText(tipText);
            }
            if (iconRes != DEFAULT_ICON) {
                imageView.setImageResource(iconRes);
            }

        }

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.cj;
    }
}
