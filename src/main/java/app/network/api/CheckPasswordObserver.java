/*
 * Reached only on a successful password check. It opens VerificationPhoneActivity and finishes the
 * current screen, so back does not return to the password step.
 */
package app.network.api;

import android.content.Context;
import android.content.Intent;

import com.lanredex.club.ui.me.ChangePhoneBindActivity;
import com.lanredex.club.ui.me.VerificationPhoneActivity;

/**
 * The answer of customer/checkPassword on the change-phone / change-e-mail screen: the password
 * is right, so the screen that binds the new phone or e-mail opens (same type) in its place.
 * A wrong password arrives as an error and is shown by BaseLoadingObserver.
 */
public class CheckPasswordObserver extends BaseLoadingObserver<Object> {

    public final ChangePhoneBindActivity activity;

    public CheckPasswordObserver(ChangePhoneBindActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        Intent intent = new Intent(activity, VerificationPhoneActivity.class);
        // The type extra tells the next screen whether it binds a phone or an e-mail.
        intent.putExtra("type", activity.type);
        activity.startActivity(intent);
        activity.finish();
    }
}
