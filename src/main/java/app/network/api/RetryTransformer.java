/*
 * Unwraps each ApiResponse with ResultMapper and routes any error to a RetryPolicy built with 2,
 * which supplies the replacement stream; this includes the CheckRetryListener thrown for non-zero
 * codes.
 */
package app.network.api;

import billing.core.RetryPolicy;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

/**
 * 注意Observable的数据类型为Object.
 */
public class RetryTransformer implements FlowableTransformer<Object, Object> {
    @Override
    public Publisher<Object> apply(Flowable<Object> upstream) {
        Flowable<Object> mapped = upstream.flatMap(new ResultMapper(this));
        RetryPolicy policy = new RetryPolicy(2);
        return mapped.onErrorResumeNext(policy);
    }
}
