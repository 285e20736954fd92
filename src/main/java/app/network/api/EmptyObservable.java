package app.network.api;

import org.reactivestreams.Subscriber;

import io.reactivex.Flowable;
import io.reactivex.internal.subscriptions.BooleanSubscription;

/**
 * Emits exactly one null then completes, so a success with no data still reaches onNext.
 */
public class EmptyObservable<T> extends Flowable<T> {
    public EmptyObservable(ResultMapper ignored) {
        super();
    }

    @Override
    public void subscribeActual(Subscriber<? super T> observer) {
        // 注意这里Observer能收到的是null而不是Observable!
        // A plain subscription: a fusable one would let flatMap poll it and miss the null.
        observer.onSubscribe(new BooleanSubscription());
        observer.onNext(null);
        observer.onComplete();
    }
}
