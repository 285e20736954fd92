/*
 * On each highlight draw, moves the hand image so its top sits 15 units above the highlight's
 * bottom, starts its animation and wires the close button to a SendClickListener built on this
 * listener.
 */
package app.billing2;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.lanredex.club.R;

import app.base.BaseActivity;
import app.listener.SendClickListener;

public class GuideHandListener implements OnHighlightDrewListener {
	public final BaseActivity room;
	public final GuideManager owner;
	public int attempts;

	public GuideHandListener(GuideManager owner, BaseActivity room) {
		this.owner = owner;
		this.room = room;
		this.attempts = 0;
	}

	@Override
	public void onHighlightDrew(Canvas canvas, RectF rectF, View view, Controller controller) {
		// attempts starts at 0, so calls made while it is 0 through 10 do the work; from the
		// twelfth call on, this returns.
		if (attempts > 10) {
			return;
		}

		View iv = view.findViewById(R.id.iv_hand_to);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
		// For example, a highlight bottom of 300 gives a top margin of 285.
		lp.topMargin = (int) (rectF.bottom - 15.0F);

		iv.setLayoutParams(lp);

		attempts += 1;
		iv.startAnimation(AnimationUtils.loadAnimation(room, R.anim.a9));

		view.findViewById(R.id.iv_close_guide).setOnClickListener(new SendClickListener(this));
	}
}
