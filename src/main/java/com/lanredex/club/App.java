/*
 * onCreate runs once per process. It publishes itself in App.instance, LocaleUtils and AppUtils,
 * then restores the locale and records its language. It then reads the API host from resources,
 * initialises the database and loads the saved login token.
 */
package com.lanredex.club;

import android.app.Application;

import com.lanredex.club.greendao.DaoManager;

import app.billing2.AppUtils;
import app.util.LocaleUtils;

/**
 * The application: holds the process-wide context and does the start-up work, pointing the
 * network layer at the backend, opening the database and restoring a stored login.
 */
public class App extends Application {

    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LocaleUtils.application = this;
        AppUtils.appContext = this;
        // the language chosen in the settings, kept from an earlier run (else the system's)
        LocaleUtils.refreshLocale(this);
        // Read after refreshLocale so it holds the restored language, which FileTypeUtils.isRtl
        // uses.
        AppUtils.language = LocaleUtils.getCurrentLocale().getLanguage();
        AppUtils.apiHost = getString(R.string.api_host);
        DaoManager.init();
        AppUtils.loadLoginToken();
    }
}
