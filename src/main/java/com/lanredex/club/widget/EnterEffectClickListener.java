/*
 * Chooses which values to pass to the EnterEffectView's listener based on whether the gift row is
 * visible.
 */
package com.lanredex.club.widget;

import android.view.View;

/**
 * A tap on an entrance or gift banner: a gift banner (its gift row shown) names the room the gift
 * came from, an entrance banner names the user it shows. Nothing happens without a listener.
 */
public class EnterEffectClickListener implements View.OnClickListener {
    public final EnterEffectView view;

    public EnterEffectClickListener(EnterEffectView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        EnterEffectView.EffectClickListener listener = view.clickListener;
        if (listener == null) {
            return;
        }
        // When the gift row is visible, the listener gets userTag and giftTag. Otherwise it gets
        // tag and an empty second value.
        if (view.mLlGiftInfo != null && view.mLlGiftInfo.getVisibility() == View.VISIBLE) {
            listener.onEffectClick(view.userTag, view.giftTag);
        } else {
            listener.onEffectClick(view.tag, "");
        }
    }
}
