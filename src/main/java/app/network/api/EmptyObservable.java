package app.network.api;

import org.reactivestreams.Subscriber;

import io.reactivex.Flowable;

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
        observer.onNext(null);
        observer.onComplete();
    }
}
