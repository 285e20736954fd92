/*
 * Shows a centered popup, opened from the online-user list's help icon, that only wires its OK
 * button.
 */
package com.lanredex.club.dialog;

import android.content.Context;

import com.lanredex.club.R;
import com.lxj.xpopup.core.CenterPopupView;


public class RoomOnlineRankPopView extends CenterPopupView {

    public static final int DEFAULT_TYPE = 0;

    public RoomOnlineRankPopView(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.cx;
    }

    @Override
    public void onCreate() {
        // The OK button closes the popup.
        findViewById(R.id.sbtn_ok).setOnClickListener(v -> dismiss());
    }
}
