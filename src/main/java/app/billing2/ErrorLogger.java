/*
 * Keeps the IM SDK session logged in and holds the alert state for roaming messages. autoLogin
 * uses the IM credentials stored through AppUtils when their account matches the current accessId,
 * and otherwise fetches a token from netEase/getToken. doLogin then logs in, stores the encrypted
 * account and token, and posts a TypeParam(0) on EventBus. Failed logins call autoLogin again.
 * RoamingMessageObserver reads and writes pendingMessage, lastAlertTime and notifyOnLogin, and
 * callers share the instance held in ErrorReporter.
 */
package app.billing2;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.misc.MiscService;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.room.model.ApiResponse;
import app.room.model.TokenInfo;
import app.room.model.TypeParam;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class ErrorLogger {

    /**
     * Newest alert seen while notifyOnLogin is false, which RoamingMessageObserver holds here
     * instead of publishing.
     */
    public IMMessage pendingMessage;
    /**
     * Time of the last published alert; only strictly newer alerts are published.
     */
    public long lastAlertTime;
    public boolean notifyOnLogin;
    /**
     * Wall-clock ms when a token fetch last started, reset to 0 after a login failure with code
     * 302; drives the 3000 ms throttle.
     */
    public long lastLoginTime;
    /**
     * accessId at the last successful token fetch.
     */
    public String lastAccount;

    /**
     * A custom notification whose content is exactly "1" makes the IM SDK zip its logs, and the
     * result goes to a ZipLogsCallback wrapping a new LogUploader.
     */
    public Observer<CustomNotification> customNotifyObserver = new Observer() {
        @Override
        public void onEvent(Object paramObject) {
            if ("1".equals(((CustomNotification) paramObject).getContent())) {
                LogUploader refImpl = new LogUploader();
                NIMClient.getService(MiscService.class).zipLogs().setCallback(new ZipLogsCallback(refImpl));
            }
        }
    };

    public Observer<List<IMMessage>> roamingObserver = new RoamingMessageObserver(this);

    public void autoLogin() {
        if (TextUtils.isEmpty(AppUtils.accessId)) {
            return;
        }

        LoginInfo loginInfo = AppUtils.getLoginInfo();
        if (AppUtils.accessId.equals(loginInfo.getAccount())) {
            doLogin(loginInfo);
        } else {
            // When lastAccount is empty or equals the current accessId, a fetch within 3000 ms of
            // the previous one is skipped: with a fetch at t=0, a call at t=2500 returns and one
            // at t=3500 proceeds. A changed account is never held back.
            if ((TextUtils.isEmpty(lastAccount) || AppUtils.accessId.equals(lastAccount)) && new Date().getTime() - lastLoginTime < 3000L) {
                return;
            }

            lastLoginTime = new Date().getTime();
            ApiClient client = ApiClient.getInstance();
            client.api.fetchTokenInfo(client.buildRequestBody("netEase/getToken", ""))
                    .compose(new ResponseTransformer()).subscribe(new BaseLoadingObserver() {
                @Override
                public void onNext(Object paramAnonymousObject) {
                    ApiResponse response = (ApiResponse) paramAnonymousObject;
                    // Only a zero code with data leads to a login; any other response ends here
                    // without a retry.
                    if (response.getCode() == 0 && response.getData() != null) {
                        lastAccount = AppUtils.accessId;
                        String token = ((TokenInfo) response.getData()).token;
                        LoginInfo loginInfo = new LoginInfo(AppUtils.accessId, token);
                        doLogin(loginInfo);
                    }
                }
            });
        }
    }

    public final void doLogin(final LoginInfo loginInfo) {
        if (loginInfo == null) {
            return;
        }
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                LoginInfo resultInfo = (LoginInfo) param;
                // Stored as "accessId%#token", the form getLoginInfo splits, so the next autoLogin
                // can log in without fetching a token.
                String encrypted = new String(Encryptor.instance.encrypt((AppUtils.accessId +
                        "%#" + loginInfo.getToken()).getBytes()));

                SpStorage.getInstance().putString("im_token", encrypted);

                if (AppUtils.hasLoggedIn) {
                    NIMClient.toggleNotification(false);

                    TimeUnit timeUnit = TimeUnit.SECONDS;

                    Scheduler scheduler = Schedulers.computation();
                    Objects.requireNonNull(timeUnit, "unit is null");
                    Objects.requireNonNull(scheduler, "scheduler is null");

                    // Clear the local message database after a two second delay
                    Observable.timer(
                            Math.max(2L, 0L),
                            timeUnit,
                            scheduler
                    ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new ClearDatabaseConsumer(this)
                            );
                }
                EventBus eventBus = EventBus.EventBusHolder.instance;
                TypeParam params = new TypeParam(0);
                // Posted after every successful login, whether or not hasLoggedIn is set.
                eventBus.subject.onNext(params);
            }

            @Override
            public void onFailed(int code) {
                // Code 302 zeroes lastLoginTime so the throttle in autoLogin lets the retry
                // through, and clears im_token before retrying. Other codes clear it and retry
                // only when more than 3000 ms have passed since the last fetch started; otherwise
                // the failure ends here.
                if (code == 302) {
                    lastLoginTime = 0L;
                    SpStorage.getInstance().putString("im_token", "");
                    autoLogin();
                } else if (new Date().getTime() - lastLoginTime > 3000L) {
                    SpStorage.getInstance().putString("im_token", "");
                    autoLogin();
                }
            }

            @Override
            public void onException(Throwable param) {
            }
        });
    }

    /**
     * Called when an IM request failed: logs in again (autoLogin), so the next request can succeed.
     */
    public void report() {
        autoLogin();
    }

    public static class ErrorReporter {
        public static ErrorLogger instance = new ErrorLogger();
    }

    /** The same shared instance, under the name the notice screens use. */
    public static class Holder {
        public static final ErrorLogger INSTANCE = ErrorReporter.instance;
    }
}
