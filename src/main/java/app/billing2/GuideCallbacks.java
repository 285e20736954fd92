package app.billing2;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;

/**
 * The owner argument is not stored.
 */
public class GuideCallbacks implements OnGuideChangedListener {
	public GuideCallbacks(GuideManager owner) {

	}

	@Override
	public void onShowed(Controller controller) {
		// Nothing to do: the highlight's click listener and the timed RoomJoinConsumer act on the guide.
	}

	@Override
	public void onRemoved(Controller controller) {
		// Nothing to do: whoever removes the guide also enters the room or cancels the timer.
	}
}
