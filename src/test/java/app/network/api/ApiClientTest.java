/*
 * Drives the ApiClient against the BackendServer that AppTestBase starts for each test. The tests
 * check sign-up, log-in, a wrong password and an expired token. Each test registers its own phone
 * number, and the SMS code for that number is read from the server rather than received.
 */
package app.network.api;

import com.lanredex.club.AppTestBase;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import app.billing2.AppUtils;
import app.billing2.FileMd5Util;
import app.room.model.ApiException;
import app.room.model.ApiResponse;
import app.room.model.LoginState;
import app.room.model.UserDetail;
import io.reactivex.Flowable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Sign-up and log-in through ApiClient, its envelope and the answer chain, against the backend
 * stand-in.
 */
public class ApiClientTest extends AppTestBase {

    private final ApiClient client = ApiClient.getInstance();

    private Flowable<ApiResponse<LoginState>> post(String url, Map<String, Object> params) {
        // The parameters are serialised to JSON and wrapped by buildPostBody together with the
        // endpoint path. The answer is read as a LoginState envelope whichever endpoint is named.
        return client.api.fetchLoginState(client.buildPostBody(url, AppUtils.toJson2(params)));
    }

    private Map<String, Object> phone(String mobile, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("mobileCode", "86");
        // The password is sent as its FileMd5Util.md5 value, the same way for sign-up and log-in,
        // so equal plain passwords send equal values.
        params.put("password", FileMd5Util.md5(password));
        return params;
    }

    @Test
    public void signsUpThenLogsInAndReadsTheToken() {
        // For a new number, the SMS step reports everRegister as false before sign-up;
        // blockingFirst waits for the first answer.
        assertFalse(client.sendSmsCode(86, "13800000001", "reg", false).blockingFirst().getData().everRegister);
        Map<String, Object> register = phone("13800000001", "secret1");
        // The code comes from the server's record for the number in its "+86 ..." form.
        register.put("code", server.lastCode("+86 13800000001"));
        ApiResponse<LoginState> signUp = post("customer/overseaMobileRegister", register).blockingFirst();
        assertEquals(0, signUp.getCode());

        LoginState login = post("customer/overseaMobileLogin", phone("13800000001", "secret1")).blockingFirst().getData();
        assertNotNull(login.token);
        // Logging in must return the same customer that sign-up created.
        assertEquals(signUp.getData().customerId, login.customerId);

        // the token opens the user's own data
        AppUtils.saveLogin(login.customerId, login.token);
        // getCustomerCenter sends the saved token, and code 0 means the server accepted it.
        ApiResponse<UserDetail> center = client.getCustomerCenter().blockingFirst();
        assertEquals(0, center.getCode());
    }

    @Test
    public void wrongPasswordReachesTheErrorPathWithTheServersMessage() {
        client.sendSmsCode(86, "13800000002", "reg", false).blockingFirst();
        Map<String, Object> register = phone("13800000002", "secret1");
        register.put("code", server.lastCode("+86 13800000002"));
        post("customer/overseaMobileRegister", register).blockingFirst();

        ApiException[] failure = new ApiException[1];
        // Unlike the blockingFirst calls, this goes through ResponseTransformer and
        // RetryTransformer, so the server's error reaches onError as an ApiException with its code
        // and message.
        post("customer/overseaMobileLogin", phone("13800000002", "wrong1"))
                .compose(new ResponseTransformer()).compose(new RetryTransformer())
                .subscribe(new BaseLoadingObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onError(ApiException e) {
                        failure[0] = e;
                    }
                });
        // The subscription runs off the test thread, so settle waits for the answer before
        // failure[0] is read.
        settle();
        assertEquals(1001, failure[0].getCode());
        assertEquals("Incorrect account or password", failure[0].getDisplayMessage());
    }

    @Test
    public void anExpiredLoginIsClearedAndAnnounced() {
        // A token the server does not know, saved for customer 100001.
        AppUtils.saveLogin("100001", "stale-token");
        boolean[] loggedOut = {false};
        // Listens on the app's event bus for LoginState2 events and records whether one announced
        // a log-out.
        io.reactivex.disposables.Disposable listener = app.billing2.EventBus.EventBusHolder.instance
                .observe(app.room.model.LoginState2.class).subscribe(state -> loggedOut[0] = !state.isLogin);
        client.getCustomerCenter().compose(new ResponseTransformer()).compose(new RetryTransformer())
                .subscribe(new BaseLoadingObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
        settle();
        // Disposed before the asserts, so the subscription does not outlive the test.
        listener.dispose();
        assertTrue(loggedOut[0]);
        // The saved token is emptied as well as the log-out being announced.
        assertEquals("", AppUtils.accessToken);
    }
}
