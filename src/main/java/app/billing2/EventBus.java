/*
 * observe narrows the shared subject to one event type: the filter keeps instances of cls,
 * subclasses included, and the map casts them. As a PublishProcessor, the subject delivers only
 * events posted after a subscription starts. EventBusHolder holds the single instance.
 */
package app.billing2;

import java.util.Objects;

import io.reactivex.Flowable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * Process-wide event stream. Everything is published on one subject, which is serialized
 * unless it already is.
 */
public class EventBus {

    public final FlowableProcessor<Object> subject;

    private EventBus() {
        FlowableProcessor<Object> publishSubject = PublishProcessor.create();
        FlowableProcessor<Object> serialized = publishSubject.toSerialized();
        this.subject = serialized;
    }

    public <T> Flowable<T> observe(final Class<T> cls) {
        FlowableProcessor<Object> source = this.subject;
        Objects.requireNonNull(source);
        Flowable<Object> filtered = source.filter(Functions.isInstanceOf(cls));
        return filtered.map(Functions.castFunction(cls));
    }


    public static class EventBusHolder {
        public static final EventBus instance = new EventBus();
    }
}
