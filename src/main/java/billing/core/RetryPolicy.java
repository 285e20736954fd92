/*
 * apply returns Flowable.error with the very throwable it got. The chain using it therefore ends
 * with the original exception, and nothing is retried.
 */
package billing.core;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * The error step of the request chain (RetryTransformer): a failed request is not sent again
 * here, its error goes on to the subscriber as it is.
 */
public class RetryPolicy implements Function<Throwable, Publisher<Object>> {

    public RetryPolicy(int maxRetries) {
    }

    @Override
    public Publisher<Object> apply(Throwable throwable) {
        return Flowable.error(throwable);
    }
}
