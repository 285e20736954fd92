package app.billing2;

/**
 * The owner argument is not stored.
 */
public class GuideCallbacks implements j2.b_2 {
	public GuideCallbacks(GuideManager owner) {

	}
}
