package app.club.observer;

import dialog.CancelCallback;

/**
 * 不做任何处理的取消回调
 */

//不做任何处理的取消回调
public class MicApplyCancelNoOp implements CancelCallback {
    /**
     * The callback argument is ignored.
     */
    public MicApplyCancelNoOp(OnlineUserPopCallback call) {

    }

    @Override
    public void onCancel() {
    }


}
