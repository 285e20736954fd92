/*
 * Passes a loaded resource to callback as a Bitmap through c8.c_2's a, and passes null when h is
 * called. When callback is null, both methods do nothing.
 */
package app.billing2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ImageTarget extends j3.c_2 {
	public final v7.o_2.a_2 callback;

	public ImageTarget(ImageLoaderImpl loader, v7.o_2.a_2 fb) {
		super(0);
		this.callback = fb;
	}

	@Override
	public void a(Object resource, k3.d_2 transition) {
		Bitmap bitmap = (Bitmap) resource;
		if (callback != null) {
			((c8.c_2) callback).a(bitmap);
		}
	}

	@Override
	public void h(Drawable placeholder) {
		if (callback != null) {
			((c8.c_2) callback).a(null);
		}
	}
}
