/*
 * Runs both subscription and delivery on the io scheduler, unlike ResponseTransformer, so
 * downstream callbacks run off the main thread and must not touch views directly.
 */
package app.network.api;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * 注意Observable的数据类型为Object.
 */
public class SchedulerTransformer implements FlowableTransformer<Object, Object> {
    @Override
    public Publisher<Object> apply(Flowable<Object> upstream) {
        Scheduler scheduler = Schedulers.io();
        return upstream
                .subscribeOn(scheduler)
                .observeOn(scheduler);
    }
}
