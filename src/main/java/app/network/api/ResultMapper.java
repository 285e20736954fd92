/*
 * Unwraps one ApiResponse for RetryTransformer: a zero code yields its data, any other code
 * becomes an error, and code 10010 also logs the user out first.
 */
package app.network.api;

import com.lanredex.club.net.RxUtil;

import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.room.model.ApiResponse;
import app.room.model.LoginState2;

import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public class ResultMapper implements Function<Object, Publisher<Object>> {
    public ResultMapper(RetryTransformer ignored) {
        super();
    }

    @Override
    public Publisher<Object> apply(Object t) {

        ApiResponse result = (ApiResponse) t;
        // Every item must be an ApiResponse, since the cast above is unchecked.
        if (result.getCode() != 0) {
            // 10010: 登录失效，清除token
            if (result.getCode() == 10010) {
                // Clears the stored access token and broadcasts a logged-out state before the
                // error is thrown, so listeners see the logout even if the error is handled
                // downstream.
                AppUtils.accessToken = "";
                EventBus eventBus = EventBus.EventBusHolder.instance;
                LoginState2 state = new LoginState2(false);
                eventBus.subject.onNext(state);
            }
            throw new CheckRetryListener(result.getCode(), result.getMessage(), result.getData());

        }
        // Missing data still yields one item, null, followed by completion, so subscribers get
        // onNext(null) and must check for it.
        if (result.getData() == null) {
            return new EmptyObservable<Object>(this);

        } else {
            return RxUtil.unwrap(result.getData());
        }
    }
}
