/*
 * ResponseTransformer uses this to watch for code 10010 in an ApiResponse and broadcast a
 * logged-out state, then passes every item on through RxUtil.unwrap. Unlike ResultMapper, it
 * neither clears the token nor turns non-zero codes into errors.
 */
package app.network.api;

import com.lanredex.club.net.RxUtil;

import app.billing2.EventBus;
import app.room.model.ApiResponse;
import app.room.model.LoginState2;

import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public class TokenExpiryMapper implements Function<Object, Publisher<Object>> {
    public TokenExpiryMapper(ResponseTransformer r) {
    }

    @Override
    public Publisher<Object> apply(Object t) {
        // Items that are not an ApiResponse skip the check and are still passed on.
        if (t instanceof ApiResponse) {
            ApiResponse response = (ApiResponse) t;
            if (response.getCode() != 0) {
                int code = response.getCode();
                // 10010: 登录失效
                if (code == 10010) {
                    EventBus eventBus = EventBus.EventBusHolder.instance;
                    LoginState2 state = new LoginState2(false);
                    eventBus.subject.onNext(state);
                }
            }
        }
        return RxUtil.unwrap(t);
    }
}
