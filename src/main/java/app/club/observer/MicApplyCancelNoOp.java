/*
 * Cancel listener whose onCancel returns with no effect, so cancelling the prompt changes nothing.
 */
package app.club.observer;

import com.lxj.xpopup.interfaces.OnCancelListener;

/**
 * 不做任何处理的取消回调
 */

//不做任何处理的取消回调
public class MicApplyCancelNoOp implements OnCancelListener {
    public MicApplyCancelNoOp(OnlineUserPopCallback call) {

    }

    @Override
    public void onCancel() {
    }


}
