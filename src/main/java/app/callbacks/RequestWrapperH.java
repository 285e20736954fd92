/*
 * Composes ResponseTransformer onto a raw Flowable and returns the new stream; nothing runs until
 * that stream is subscribed.
 */
package app.callbacks;

import app.network.api.ResponseTransformer;

import io.reactivex.Flowable;

/**
 * First stage of a request chain: off the main thread, the login-expiry check, back on the main
 * thread (ResponseTransformer).
 */
public class RequestWrapperH {

    public static Flowable wrapWithHandlerH(Flowable observable) {
        return observable.compose(new ResponseTransformer());
    }
}
