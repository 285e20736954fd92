package app.billing2;

import android.app.Activity;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;

import app.image.ThumbnailLoader;

/**
 * Starts the image picker with a single selection and the shared thumbnail loader. The picked
 * media come back in onActivityResult under requestCode (PictureSelector.obtainSelectorList).
 */
public class PickerLauncher {

	/**
	 * Stands for the picker's crop step (a uCrop engine built around ImageLoaderImpl); cropping
	 * is not part of the picker here, so it is not handed to the picker.
	 */
	public static class PickerResultListener {
		private PickerResultListener() {
		}
	}

	/**
	 * gifAllowed lets the picker offer GIF images (room covers may be animated).
	 */
	public static void openPicker(Activity activity, int requestCode, boolean gifAllowed) {
		PictureSelector selector = PictureSelector.create(activity);
		PictureSelectionModel selector2 = selector.openGallery(SelectMimeType.ofImage());
		// gifAllowed is stored in the picker config before it opens.
		selector2.isGif(gifAllowed);
		selector2.setImageEngine(ThumbnailLoader.Holder.INSTANCE);
		selector2.setMaxSelectNum(1);
		selector2.forResult(requestCode);
	}

	/**
	 * Same as openPicker with GIF images left out.
	 */
	public static void openPickerSimple(Activity activity, int requestCode) {
		PictureSelector selector = PictureSelector.create(activity);
		PictureSelectionModel selector2 = selector.openGallery(SelectMimeType.ofImage());
		selector2.setImageEngine(ThumbnailLoader.Holder.INSTANCE);
		selector2.setMaxSelectNum(1);
		selector2.forResult(requestCode);
	}
}
