/*
 * Shows a centered popup with three buttons. Two of them report a choice code through QuitCallback
 * and close the popup; the third only closes it.
 */
package com.lanredex.club.dialog;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lxj.xpopup.core.CenterPopupView;

public class RoomQoutPopView extends CenterPopupView {

    /**
     * The listener may be null; both choice buttons still close the popup.
     */
    public QuitCallback listener;

    public RoomQoutPopView(Context context, QuitCallback callback) {
        super(context);
        listener = callback;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.d0;
    }

    @Override
    public void onCreate() {
        // Binding here wires only the click handler; this class has no bound fields.
        ButterKnife.bind(this, this);
    }

    @OnClick({R.id.sbtn_2day, R.id.sbtn_ever, R.id.sbtn_cancel})
    public void onClick(View v) {
        // sbtn_ever reports 2 (a ban for ever, see ApiClient.addRoomBlackList) and sbtn_2day 0;
        // cancel closes the popup without notifying the listener.
        switch (v.getId()) {
            case R.id.sbtn_ever:
                if (listener != null) {
                    listener.onSelect(2);
                }
                dismiss();
                break;
            case R.id.sbtn_2day:
                if (listener != null) {
                    listener.onSelect(0);
                }
                dismiss();
                break;
            case R.id.sbtn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * type carries the code of the button pressed, 0 or 2 as set in onClick.
     */
    public interface QuitCallback {
        void onSelect(int type);
    }

}
