/*
 * Takes the free-gift status reply and, whatever it holds, publishes TypeRequest(13) on the shared
 * event bus for listeners.
 */
package app.voice;

import app.billing2.EventBus;
import app.network.api.BaseLoadingObserver;
import app.room.model.TypeRequest;

public class FreeGiftSubscriber extends BaseLoadingObserver<Object> {

    public FreeGiftSubscriber(FreeGiftRefreshConsumer freeGiftRefreshConsumer) {}

    @Override
    public void onNext(Object o) {
        EventBus.EventBusHolder.instance.subject.onNext(new TypeRequest(13));
    }
}
