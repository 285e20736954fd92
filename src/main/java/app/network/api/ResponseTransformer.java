package app.network.api;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 注意Observable的数据类型为Object.
 */
public class ResponseTransformer implements FlowableTransformer<Object, Object> {
    @Override
    public Publisher<Object> apply(Flowable<Object> upstream) {
        // Subscribes on the io scheduler, applies the token check, then delivers results on the main thread.
        return upstream
                .subscribeOn(Schedulers.io())
                .flatMap(new TokenExpiryMapper(this))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
