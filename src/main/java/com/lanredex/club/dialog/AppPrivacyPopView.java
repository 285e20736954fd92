/*
 * Builds a centered consent popup from a string resource split around "#". A tappable
 * user-agreement link and a privacy-policy link sit between the two halves, and each opens its
 * page in WebViewActivity with a localized title. The agree button runs the Runnable given to the
 * constructor and then closes the popup, while the exit button only closes it.
 */
package com.lanredex.club.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.lanredex.club.R;
import com.lanredex.club.ui.WebViewActivity;
import com.lxj.xpopup.core.CenterPopupView;

import app.billing2.AppUtils;
import app.text.AitSpan;
import app.text.ClickSpans;
import app.text.LinkMovement;

public class AppPrivacyPopView extends CenterPopupView {
    public Runnable agreeAction;

    public AppPrivacyPopView(Context context , Runnable agreeAction) {
        super(context);
        this.agreeAction = agreeAction;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.cz;
    }

    @Override
    public void onCreate() {
        // The resource must contain at least one "#": for "Read #, then agree", sp[0] is "Read "
        // and sp[1] is ", then agree". Without a "#", reading sp[1] throws
        // ArrayIndexOutOfBoundsException, and any text after a second "#" is dropped.
        String[] sp = AppUtils.getStringRes(R.string.v6).split("#");
        SpannableString first = new SpannableString(sp[0]);
        SpannableString last = new SpannableString(sp[1]);
        SpannableString priva = AitSpan.create(getContext(),AppUtils.getStringRes(R.string.ir), "", new ClickSpans.OnSpanClickListener() {
            @Override
            public void onClick(View v, String link) {
                WebViewActivity.startWithUrlAndTitle(getContext(), "https://portal.example/#/other/privacyPolicy",getContext().getString(R.string.r7));
            }
        });
        SpannableString user = AitSpan.create(getContext(),AppUtils.getStringRes(R.string.v5), "", new ClickSpans.OnSpanClickListener() {
            @Override
            public void onClick(View v, String link) {
                WebViewActivity.startWithUrlAndTitle(getContext(), "https://portal.example/#/other/userAgreement",getContext().getString(R.string.il));
            }
        });


        SpannableStringBuilder builder = new SpannableStringBuilder();

        // The append order sets the reading order: opening text, user agreement link, privacy
        // link, closing text.
        builder.append(first).append(user).append(priva).append(last);


        TextView viewById = (TextView) findViewById(R.id.tv_privacy_all);
        // shared movement method, created on first use
        if (LinkMovement.instance == null) {
            LinkMovement.instance = new LinkMovement();
        }
        // Without a movement method the TextView does not pass taps on to the click spans.
        viewById.setMovementMethod(LinkMovement.instance);
        viewById.setText(builder);


        findViewById(R.id.btn_exit).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_agree).setOnClickListener(v -> {
            // agreeAction runs before dismiss and must not be null.
            agreeAction.run();
            dismiss();
        });
    }
}
