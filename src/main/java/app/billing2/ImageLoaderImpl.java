/*
 * Declares an implementation of v7.o_2 that stores nothing from its constructor argument.
 */
package app.billing2;

public class ImageLoaderImpl implements v7.o_2 {
	public ImageLoaderImpl(PickerLauncher.PickerResultListener listener) {
	}
}
