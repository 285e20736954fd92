/*
 * Picks the entry of the wanted account type from the binding list. It writes that entry's
 * otherName into mNowBindPhoneNum, with a leading + for phones.
 */
package app.network.api;

import android.content.Context;

import com.lanredex.club.ui.me.ChangePhoneBindActivity;

import app.room.model.BindingData;

/**
 * The bindings shown on the change-phone / change-e-mail screen: the phone (+code number) or the
 * e-mail bound now, by the screen's type (4 phone, else e-mail).
 */
public class BindInfoObserver extends BaseLoadingObserver<BindingData> {

    /** accountType of an e-mail binding in customer/getAccountBindingInfo. */
    public static final int ACCOUNT_TYPE_EMAIL = 3;
    public static final int ACCOUNT_TYPE_PHONE = 4;

    public final ChangePhoneBindActivity activity;

    public BindInfoObserver(ChangePhoneBindActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNext(BindingData data) {
        // The wanted type comes from isNewBind: true wants the phone binding (4), false the e-mail
        // one (3).
        int wanted = activity.isNewBind ? ACCOUNT_TYPE_PHONE : ACCOUNT_TYPE_EMAIL;
        String shown = "";
        if (data != null && data.bindingInfoList != null) {
            for (BindingData.BindingInfo info : data.bindingInfoList) {
                // There is no break, so with several matching entries the last one wins; no match
                // leaves the field empty.
                if (info.accountType == wanted && info.otherName != null) {
                    // For example, an otherName of 44123 on a phone binding is shown as +44123.
                    shown = wanted == ACCOUNT_TYPE_PHONE ? "+" + info.otherName : info.otherName;
                }
            }
        }
        activity.mNowBindPhoneNum.setText(shown);
    }
}
