/*
 * Shows a one-page NewbieGuide over the activity, anchored at target and highlighting target2 and
 * target3 by their on-screen rectangles. Only the target3 highlight reacts: a click removes the
 * guide and forwards the click to target3, and each draw places and animates the hand beside it.
 * The Controller returned by show is kept in controller so that click handler can remove it.
 * RoomJoinClickListener and RoomJoinConsumer read disposable and firstController.
 */
package app.billing2;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.lanredex.club.R;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;

import java.util.Locale;

import app.base.BaseActivity;
import io.reactivex.disposables.Disposable;

public class GuideManager {
	public Disposable disposable;
	public Controller controller;
	public Controller firstController;

	public static class GuideManagerHolder {
		public static GuideManager instance = new GuideManager();
	}

	public void showGuide(BaseActivity activity, View target, View target2, View target3) {
		// Returns without showing any guide when target2 is null.
		if (target2 == null) {
			return;
		}

		HighlightOptions options = new HighlightOptions.Builder().build();

		Rect rect = new Rect();
		target2.getGlobalVisibleRect(rect);
		RectF rectF = new RectF(rect.left, rect.top, rect.right, rect.bottom);

		Rect rect2 = new Rect();
		target3.getGlobalVisibleRect(rect2);
		RectF rectF2 = new RectF(rect2.left, rect2.top, rect2.right, rect2.bottom);
		rectF2.toString();

		View.OnClickListener onClick3 = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The guide is removed before the click is forwarded, so the overlay is gone when
				// target3 handles it.
				controller.remove();
				target3.performClick();
			}
		};

		OnHighlightDrewListener onDrew3 = new OnHighlightDrewListener() {
			public int attempts = 0;

			@Override
			public void onHighlightDrew(Canvas canvas, RectF rectF3, View view, Controller guideController) {
				if (attempts > 10) {
					return;
				}
				View iv = view.findViewById(R.id.iv_hand_to);
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iv.getLayoutParams();
				// Example: target height 1920 and highlight top 1500 give bottomMargin 420. Target
				// width 1080, highlight left 900 and highlight width 120 give rightMargin 120,
				// which puts the hand's right edge at the highlight's centre when its parent spans
				// target.
				lp.bottomMargin = (int) (target.getHeight() - rectF3.top);
				lp.rightMargin = (int) (target.getWidth() - rectF3.left - rectF3.width() / 2);
				boolean isRTL = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
				if (isRTL) {
					// In right-to-left locales the end margin is mirrored; with the numbers above
					// it becomes 960.
					lp.setMarginEnd(target.getWidth() - lp.rightMargin);
				}
				iv.setLayoutParams(lp);
				attempts += 1;

				iv.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.a9));
			}
		};

		HighlightOptions options3 = new HighlightOptions.Builder()
				.setOnClickListener(onClick3)
				.setOnHighlightDrewListener(onDrew3)
				.build();

		int[] idList = {};
		GuidePage config = GuidePage.newInstance()
				.setEverywhereCancelable(true)
				.setLayoutRes(R.layout.dv, idList)
				.addHighLightWithOptions(rectF, HighLight.Shape.RECTANGLE, 0, options)
				.addHighLightWithOptions(rectF2, HighLight.Shape.RECTANGLE, 10, options3);

		controller = NewbieGuide.with(activity)
				.anchor(target)
				.setLabel("guide2")
				.alwaysShow(true)
				.addGuidePage(config)
				.show();
	}
}
