/*
 * Checks the launcher's routing: it opens login without a stored login and main with one. An API
 * answer to a token the backend does not accept, or a LoginState2(false) on the event bus, brings
 * login back. start() stands for a new process by clearing the in-memory id and reloading the
 * stored login before SplashActivity runs.
 */
package com.lanredex.club.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanredex.club.ui.login.LoginActivity;
import com.lanredex.club.ui.login.LoginScreensBase;

import org.junit.Test;

import app.billing2.AppUtils;
import app.billing2.EventBus;
import app.billing2.SpStorage;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;
import app.room.model.LoginState2;
import backend.Accounts;

/** The launcher routes by the stored login; an expired login or a log-out ends it. */
public class StartTest extends LoginScreensBase {

    /** Signs in as the stand-in's user and stores it, as the login screens do. */
    private void signedIn() {
        Accounts.User user = account("13800000031", "secret1", true);
        // The session the backend opens for the account is stored as the login screens would store
        // it.
        AppUtils.saveLogin(user.customerId, server.accounts().openSession(user));
    }

    /** A new process: App restores the stored login before the launcher runs. */
    private Activity start() {
        // Only the in-memory id is cleared; loadLoginToken then refills it from storage when a
        // login is stored.
        AppUtils.accessId = "";
        AppUtils.loadLoginToken();
        launch(SplashActivity.class);
        return follow();
    }

    @Test
    public void theLauncherOpensLoginWithoutAStoredLoginAndMainWithOne() {
        assertTrue(start() instanceof LoginActivity);
        signedIn();
        Activity main = start();
        assertTrue(main instanceof MainActivity);
        // The main screen shows three tabs.
        assertEquals(3, ((MainActivity) main).mTabLayout.getTabCount());
    }

    @Test
    public void anExpiredLoginBringsTheLoginScreenBackAndClearsTheStoredLogin() {
        signedIn();
        assertTrue(start() instanceof MainActivity);
        // The id stays but the token becomes one the backend never issued, so the next request is
        // refused.
        AppUtils.saveLogin(AppUtils.accessId, "expired");
        apiClientRequest();
        assertTrue(follow() instanceof LoginActivity);
        // The refusal also wipes the stored token, so the start below routes to login again.
        assertEquals("", SpStorage.getInstance().getString("login_user_token", ""));
        assertTrue(start() instanceof LoginActivity);
    }

    @Test
    public void loggingOutBringsTheLoginScreenBack() {
        signedIn();
        assertTrue(start() instanceof MainActivity);
        // what Settings' log-out does
        EventBus.EventBusHolder.instance.subject.onNext(new LoginState2(false));
        settle();
        assertTrue(follow() instanceof LoginActivity);
        assertEquals("", AppUtils.accessId);
    }

    /** A request of the main screen's pages, through the app's answer chain. */
    private void apiClientRequest() {
        // The request passes through ResponseTransformer and RetryTransformer as the app's own
        // requests do; onNext is left empty because only the refusal handling matters here.
        app.network.api.ApiClient.getInstance().getCustomerCenter()
                .compose(new ResponseTransformer()).compose(new RetryTransformer())
                .subscribe(new BaseLoadingObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                    }
                });
        settle();
    }
}
