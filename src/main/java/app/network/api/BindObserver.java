/*
 * On a successful binding call, toasts success, stops the activity's timer and closes
 * VerificationPhoneActivity.
 */
package app.network.api;

import android.content.Context;

import com.lanredex.club.R;
import com.lanredex.club.ui.me.VerificationPhoneActivity;

import app.util.ToastUtil;

/**
 * The answer of customer/oversea/mobileBinding or emailBinding from VerificationPhoneActivity:
 * the new phone or e-mail is bound, which is said, and the screen closes (the account screen
 * shows the new binding when it comes back).
 */
public class BindObserver extends BaseLoadingObserver<Object> {

    public final VerificationPhoneActivity activity;

    public BindObserver(VerificationPhoneActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        ToastUtil.showToast(R.string.j4);
        // Cancelling the Timer first stops the code countdown from updating a finishing screen.
        activity.timer.cancel();
        activity.finish();
    }
}
