package app.network.api;

/**
 * Emits exactly one null then completes, so a success with no data still reaches onNext.
 */
public class EmptyObservable<T> extends p8.e_2<T> {
    public EmptyObservable(ResultMapper ignored) {
        super();
    }

    @Override
    public void o(yb.b_2<? super T> observer) {
        // 注意这里Observer能收到的是null而不是Observable!
        observer.onNext(null);
        observer.onComplete();
    }
}
