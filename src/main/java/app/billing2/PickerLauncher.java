package app.billing2;

import android.app.Activity;

import app.image.ThumbnailLoader;

/**
 * Starts the image picker with a single selection and the shared thumbnail loader.
 */
public class PickerLauncher {

	public static class PickerResultListener implements v6.a_2 {
		private PickerResultListener() {
		}
	}

	public static void openPicker(Activity activity, int requestCode, boolean validate) {
		k6.d_2 selector = k6.d_2.h(activity);
		k6.d_2<Object> selector2 = new k6.d_2<Object>(selector, 1);
		s6.a_2 config = (s6.a_2) selector2.b;
		// validate is stored in the picker config before it opens; only openPicker sets it and a
		// result listener.
		config.p = validate;
		config.Y = ThumbnailLoader.Holder.INSTANCE;
		selector2.m(1);

		PickerResultListener listener = new PickerResultListener();
		((s6.a_2) selector2.b).Z = listener;
		selector2.i(requestCode);
	}

	/**
	 * Same as openPicker with no validate value and no result listener.
	 */
	public static void openPickerSimple(Activity activity, int requestCode) {
		k6.d_2 selector = k6.d_2.h(activity);
		k6.d_2<Object> selector2 = new k6.d_2<Object>(selector, 1);
		s6.a_2 config = (s6.a_2) selector2.b;
		config.Y = ThumbnailLoader.Holder.INSTANCE;
		selector2.m(1);
		selector2.i(requestCode);
	}
}
