/*
 * Plays queued entry effects one after another on an EnterEffectView. When an animation starts,
 * the view is marked busy. When it ends, busy is cleared, the view is hidden and the next queued
 * item, if there is one, is taken from the front of the queue and shown.
 */
package app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lanredex.club.widget.EnterEffectView;

public class EnterEffectAnimListener extends AnimatorListenerAdapter {
    public final EnterEffectView view;

    public EnterEffectAnimListener(EnterEffectView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.busy = false;
        view.setVisibility(View.GONE);
        if (view.queue.size() > 0) {
            var gm = view.queue.remove(0);
            // A giftSize of 0 selects the plain effect; any other value shows the gift variant
            // with the second photo, text, room and gift fields.
            if (gm.giftSize == 0)
                view.show(gm.svgaUrl, gm.photo1, gm.content, gm.customerId);
            else
                view.showWithGift(gm.svgaUrl, gm.photo1, gm.content, gm.customerId, gm.photo2, gm.content2, gm.roomId, gm.giftUrl, gm.giftSize, gm.roomName);
        }
        boolean busy = view.busy;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.busy = true;
    }
}
