/*
 * Composes RetryTransformer onto the given Flowable and returns a new stream, leaving the input
 * stream itself unchanged.
 */
package app.callbacks;

import app.network.api.RetryTransformer;

import io.reactivex.Flowable;

/**
 * Second stage of a request chain: a non-zero code becomes an error and the answer's data is
 * passed on (RetryTransformer).
 */
public class RequestWrapperL {

    public static Flowable wrapWithHandlerL(Flowable observable) {
        return observable.compose(new RetryTransformer());
    }
}
