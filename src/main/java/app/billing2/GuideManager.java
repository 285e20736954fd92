package app.billing2;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.lanredex.club.R;

import java.util.Locale;
import java.util.Objects;

import base.BaseActivity;

/**
 * Singleton that shows the two-step "guide2" overlay over target.
 */
public class GuideManager {
	public r8.b_2 disposable;
	public com.app.hubert.guide.core.a_2 controller;
	public com.app.hubert.guide.core.a_2 firstController;

	public static class GuideManagerHolder {
		public static GuideManager instance = new GuideManager();
	}

	public void showGuide(BaseActivity activity, View target, View target2, View target3) {
		// Returns when target2 is null; target3 must still be non-null, or getGlobalVisibleRect
		// throws.
		if (target2 == null) {
			return;
		}

		k2.c_2 options = new k2.c_2();

		Rect rect = new Rect();
		target2.getGlobalVisibleRect(rect);
		RectF rectF = new RectF(rect.left, rect.top, rect.right, rect.bottom);
		rect.toString();

		Rect rect2 = new Rect();
		target3.getGlobalVisibleRect(rect2);
		RectF rectF2 = new RectF(rect2.left, rect2.top, rect2.right, rect2.bottom);
		rectF2.toString();

		k2.c_2 options3 = new k2.c_2();
		// A tap on the second highlight closes the guide and passes the click on to target3.
		options3.a = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				controller.a();
				target3.performClick();
			}
		};

		options3.b = new j2.a_2() {
			public int attempts = 0;

			@Override
			public void a(Canvas canvas, RectF rectF3, View view, com.app.hubert.guide.core.a_2 guideController) {
				if (attempts > 10) {
					Objects.toString(rectF3);
					return;
				}
				View iv = view.findViewById(R.id.iv_hand_to);
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iv.getLayoutParams();
				// Margins place the hand over the horizontal centre of the highlight, measured
				// from target's bottom and right edges.
				lp.bottomMargin = (int) (target.getHeight() - rectF3.top);
				lp.rightMargin = (int) (target.getWidth() - rectF3.left - rectF3.width() / 2);
				boolean isRTL = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
				if (isRTL) {
					// In right-to-left layouts the end margin is mirrored; with a width of 1080
					// and a right margin of 300 it becomes 780.
					lp.setMarginEnd(target.getWidth() - lp.rightMargin);
				}
				iv.setLayoutParams(lp);
				attempts += 1;

				iv.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.a9));
			}
		};

		i2.a_2 builder = new i2.a_2(activity);
		builder.d = target;
		builder.b = "guide2";
		builder.c = true;


		k2.a_2 config = new k2.a_2();
		config.b = true;
		config.c = R.layout.dv;
		int[] idList = {};
		config.d = idList;

		k2.d_2 highlight = new k2.d_2(rectF, k2.b_2.a_2.RECTANGLE, 0);
		highlight.d = options;

		config.a.add(highlight);

		// The second highlight uses 10 where the first uses 0.
		k2.d_2 highlight2 = new k2.d_2(rectF2, k2.b_2.a_2.RECTANGLE, 10);
		highlight2.d = options3;

		config.a.add(highlight2);

		builder.f.add(config);
		controller = builder.a();
	}
}
