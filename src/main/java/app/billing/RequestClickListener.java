package app.billing;

import android.text.TextUtils;
import android.view.View;

import com.lanredex.club.dialog.HostApplyPopView;
import com.lanredex.club.ui.room.RoomPersonFragment;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;

/**
 * Click on a request row. In my room's member list (RoomPersonFragment, with my room number) it
 * opens the list of host applications to that room; when the list changes the badge with the
 * pending count follows it.
 */
public class RequestClickListener implements View.OnClickListener {
    public final Object host;
    public final Object item;

    public RequestClickListener(RoomPersonFragment fragment, String roomNo) {
        this.host = fragment;
        this.item = roomNo;
    }

    @Override
    public void onClick(View v) {
        if (host instanceof RoomPersonFragment) {
            final RoomPersonFragment fragment = (RoomPersonFragment) host;
            String roomNo = (String) item;
            if (TextUtils.isEmpty(roomNo) || fragment.getContext() == null) {
                return;
            }
            BasePopupView popupView = new HostApplyPopView(fragment.getContext(), roomNo, true,
                    count -> {
                        if (fragment.mTvNum == null) {
                            return;
                        }
                        fragment.mTvNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                        fragment.mTvNum.setText(String.valueOf(count));
                    });
            popupView.popupInfo = new PopupInfo();
            popupView.show();
        }
    }
}
