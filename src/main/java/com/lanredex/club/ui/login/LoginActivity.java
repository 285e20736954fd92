/*
 * Offers Google, Facebook and phone sign-in and turns a third-party identity into either an app
 * session or a bind request. bindType, read from the launching intent in initView, decides the
 * mode: 5 and 6 hide the buttons and click Facebook or Google automatically, and
 * loginWithThirdParty then posts a BindRequest and closes instead of calling the server.
 * initSignIn must run before any button is used, because it creates googleSignInClient and
 * callbackManager. For that reason initView defers it, together with install-tracking setup, until
 * the privacy popup is accepted. Google results arrive through onActivityResult and Facebook
 * results through the registered callback. Both end in loginWithThirdParty, which sends
 * MainActivity or InitProfileActivity the loginName and loginPic gathered earlier.
 */
package com.lanredex.club.ui.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanredex.club.R;
import com.lanredex.club.dialog.AppPrivacyPopView;
import com.lanredex.club.ui.MainActivity;
import com.lanredex.club.widget.ShapeRelativeLayout;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import com.lxj.xpopup.interfaces.OnConfirmListener;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import app.base.BaseActivity;

import com.facebook.FacebookCallback;

import com.fm.openinstall.model.Error;

import app.handler.BannerClickListener;

import app.room.PopupFactory;

import install.InitTask;
import install.InstallDataTask;
import install.InstallError;
import app.install.OpenInstallLogger;
import install.MetaDataUtils;
import install.SdkContext;
import app.install.SdkCore;

import com.fm.openinstall.listener.AppInstallListener;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

import app.room.model.ApiResponse;
import app.room.model.BindRequest;
import app.room.model.LoginState;
import app.room.model.LoginState2;

import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;

import com.lxj.xpopup.core.PopupInfo;

import io.reactivex.Flowable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.fm.openinstall.Configuration;
import setup.InstallState;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.AccessToken;

import app.billing2.AppUtils;
import app.util.DeviceUtils;
import app.billing2.EventBus;
import app.billing2.FileMd5Util;
import util.InstallDataListener;
import util.InstallManager;
import app.billing2.SpStorage;
import app.util.StatusBarUtils;

public class LoginActivity extends BaseActivity {
    public static final int NO_VALUE;

    static {
        NO_VALUE = 0;
    }

    @BindView(R.id.srl_phone)
    public ShapeRelativeLayout mSrlPhone;
    @BindView(R.id.srl_google)
    public ShapeRelativeLayout mSrlGoogle;
    @BindView(R.id.srl_facebook)
    public ShapeRelativeLayout mSrlFacebook;

    public GoogleSignInClient googleSignInClient;
    public CallbackManager callbackManager;
    public String loginPic = "";
    public String loginName = "";

    /**
     * 0 is a normal login; 6 starts the Google button and 5 the Facebook button for a bind. Any
     * other value acts as a normal login, but it skips the reset that only 0 performs.
     */
    public int bindType = 0;

    @Override
    public void initView() {
        useDefaultStatusBar = false;

        StatusBarUtils.setStatusBar(this, 10, findViewById(R.id.fl_tp_container), false);

        bindType = getIntent().getIntExtra("bindType", 0);

        // Only a plain login clears the stored id and token, writing empty strings. It also posts
        // LoginState2(true), and that happens before the subscription below is set up.
        if (bindType == 0) {
            EventBus.EventBusHolder.instance.subject.onNext(new LoginState2(true));
            AppUtils.saveLogin("", "");
        }

        // Any later LoginState2 with isLogin true closes this screen.
        Flowable observable = EventBus.EventBusHolder.instance.observe(LoginState2.class);
        BaseLoadingObserver loginObserver = new BaseLoadingObserver() {
            @Override
            public void onNext(Object o) {
                if (((LoginState2) o).isLogin) {
                    LoginActivity.this.finish();
                }
            }
        };
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(loginObserver);
        addSubscription(loginObserver);

        // Consent is read with a default of false, so a missing key counts as not yet agreed.
        Boolean privacyAgreed = Boolean.valueOf(SpStorage.getInstance().prefs.getBoolean("app_privacy", false));
        if (!privacyAgreed) {
            PopupInfo popupInfo = new PopupInfo();
            // The popup cannot be closed with Back or by tapping outside it. Accepting is the only
            // way through, and that runs the Runnable below.
            popupInfo.isDismissOnBackPressed = popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
            AppPrivacyPopView appPrivacyPopView = new AppPrivacyPopView(context, new Runnable() {
                @Override
                public void run() {
                    // This path also returns before the bindType 5/6 handling further down, so no
                    // provider button is clicked automatically here. The consent is stored, so the
                    // popup does not come back on the next visit.
                    SpStorage.getInstance().putBoolean("app_privacy", true);
                    AppUtils.deviceId = DeviceUtils.getDeviceId(LoginActivity.this.context);

                    // 同意隐私协议后初始化安装统计SDK并获取安装数据
                    Context appContext = AppUtils.getAppContext();
                    Configuration.Builder builder = new Configuration.Builder();
                    Configuration config = builder.build();
                    // The install-tracking key comes from manifest meta-data. A missing or empty
                    // key makes this callback throw IllegalArgumentException, and initSignIn at
                    // the end then never runs.
                    Object metaData = MetaDataUtils.getMetaData(appContext, "com.openinstall.APP_KEY");
                    String appKey;
                    if (metaData != null) {
                        try {
                            appKey = String.valueOf(metaData);
                        } catch (Exception e) {
                            appKey = "";
                        }
                    } else {
                        appKey = "";
                    }
                    if (TextUtils.isEmpty(appKey)) {
                        throw new IllegalArgumentException("\u8bf7\u5728AndroidManifest.xml\u4e2d\u914d\u7f6eOpenInstall\u63d0\u4f9b\u7684AppKey");
                    }
                    System.currentTimeMillis();
                    if (appContext == null) {
                        throw new IllegalArgumentException("context\u4e0d\u80fd\u4e3a\u7a7a");
                    }
                    if (TextUtils.isEmpty(appKey)) {
                        throw new IllegalArgumentException("\u8bf7\u524d\u5f80OpenInstall\u63a7\u5236\u53f0\u7684 \u201cAndroid\u96c6\u6210\u201d -> \u201cAndroid\u5e94\u7528\u914d\u7f6e\u201d \u4e2d\u83b7\u53d6AppKey");
                    }
                    OpenInstallLogger.debug("SDK Version : 2.8.1");
                    SdkContext sdkContext = SdkContext.INSTANCE;
                    // Only the application context is kept in the shared singleton, not the
                    // activity passed in.
                    sdkContext.context = appContext.getApplicationContext().getApplicationContext();
                    sdkContext.appKey = appKey;
                    sdkContext.config = config;
                    WeakReference<Activity> activityReference;
                    // A WeakReference is used so the init task can reach the activity without
                    // keeping it alive. Any non-Activity context gives null.
                    if (appContext instanceof Activity) {
                        Activity activity = (Activity) appContext;
                        activityReference = new WeakReference<>(activity);
                    } else {
                        activityReference = null;
                    }
                    boolean ready;
                    // Checking and setting the flag under the class lock lets only one caller of
                    // this block start InitTask per process. Later consents skip straight to
                    // fetching install data.
                    synchronized (InstallState.class) {
                        boolean initialized = InstallState.initialized;
                        ready = true;
                        if (!initialized) {
                            SdkCore core = SdkCore.getInstance();
                            InitTask initTask = new InitTask(core.engine, activityReference);
                            initTask.prepare();
                            initTask.start();
                            System.currentTimeMillis();
                            InstallState.initialized = true;
                        }
                    }
                    InstallManager installManager = InstallManager.Holder.INSTANCE;
                    // The listener is created once on the InstallManager singleton and reused by
                    // every later install-data request.
                    if (installManager.listener == null) {
                        installManager.listener = new InstallDataListener(installManager);
                    }
                    AppInstallListener listener = installManager.listener;
                    if (!InstallState.initialized) {
                        OpenInstallLogger.error("\u8bf7\u5148\u8c03\u7528 init(Context) \u521d\u59cb\u5316");
                        ready = false;
                    }
                    // If the flag is still unset, the listener gets a NOT_INIT error with null
                    // data and no task is started. Otherwise an InstallDataTask runs with a
                    // timeout value of 10.
                    if (!ready) {
                        Error error = InstallError.Code.NOT_INIT.toResult().error;
                        ((InstallDataListener) listener).onInstallFinish(null, error);
                    } else {
                        SdkCore core = SdkCore.getInstance();
                        OpenInstallLogger.debug("getInstallData");
                        System.currentTimeMillis();
                        InstallDataTask dataTask = new InstallDataTask(core.engine, false, listener);
                        dataTask.timeout = 10;
                        dataTask.start();
                        System.currentTimeMillis();
                    }

                    LoginActivity.this.initSignIn();
                }
            });
            appPrivacyPopView.popupInfo = popupInfo;
            appPrivacyPopView.show();
            return;
        }

        AppUtils.deviceId = DeviceUtils.getDeviceId(context);
        // Runs only when consent was already stored; the popup path calls initSignIn itself. The
        // bind-mode clicks below depend on it having created the clients.
        initSignIn();

        // Bind modes hide every choice and show a loading popup. performClick then sends the click
        // through the bound listener into onClick, so for example bindType 6 goes straight into
        // the Google flow.
        if (bindType == 6) {
            mSrlPhone.setVisibility(View.GONE);
            mSrlGoogle.setVisibility(View.GONE);
            mSrlFacebook.setVisibility(View.GONE);

            PopupFactory.showLoadingDefault(context, true);
            mSrlGoogle.performClick();
        } else if (bindType == 5) {
            mSrlPhone.setVisibility(View.GONE);
            mSrlGoogle.setVisibility(View.GONE);
            mSrlFacebook.setVisibility(View.GONE);

            PopupFactory.showLoadingDefault(context, true);
            mSrlFacebook.performClick();
        }
    }

    /**
     * Builds Google options asking for email and an ID token for the web client id. Calling
     * signOut, and Facebook logOut at the end, drops any previous provider session, so each
     * attempt starts without a cached account.
     */
    public final void initSignIn() {
        //google初始化
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.default_web_client_id))
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        //支持退出登录
        googleSignInClient.signOut();

        //facebook回调监听
        callbackManager = CallbackManager.Factory.create();
        LoginManager loginManager = LoginManager.getInstance();
        CallbackManager manager = callbackManager;
        // On success the access token is passed to loadUserFbInfo to fetch the profile.
        FacebookCallback<LoginResult> profileCallback = new FacebookCallback<LoginResult>() {
            public void onSuccess(LoginResult result) {
                AccessToken profile = result.getAccessToken();
                loadUserFbInfo(profile);
            }

            // A cancelled or failed Facebook login leaves the user on this screen.
            public void onCancel() {
            }

            public void onError(FacebookException error) {
            }
        };
        // The callback hears results only while callbackManager is fed in onActivityResult.
        loginManager.registerCallback(manager, profileCallback);
        LoginManager.getInstance().logOut();
    }

    @OnClick({R.id.srl_facebook, R.id.srl_google, R.id.srl_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.srl_facebook: {
                LoginManager loginManager = LoginManager.getInstance();
                Collection<String> permissions = Arrays.asList("public_profile");
                // The result comes back under the Login request code that initSignIn registered. If
                // FacebookActivity cannot be started, FacebookException is thrown from the click
                // handler.
                loginManager.logInWithReadPermissions(this, permissions);
                break;
            }
            case R.id.srl_google: {
                // If Google still reports a signed-in account, its id and ID token are used
                // directly with channel 6. Otherwise the sign-in screen starts with request code
                // 18, which onActivityResult checks for. Name and photo URL are kept for the
                // profile page, and a missing photo becomes an empty string.
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
                if (account != null) {
                    String unionId = account.getId();
                    String token = account.getIdToken();
                    String extraInfo = JSON.toJSONString(account);
                    loginName = account.getDisplayName();
                    loginPic = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "";
                    loginWithThirdParty(6, unionId, token, AppUtils.language);
                } else {
                    Intent signInIntent = googleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent, 18);
                }
                break;
            }
            case R.id.srl_phone:
                // The phone flow opens on top; this screen stays until a LoginState2 event closes
                // it.
                Intent pIntent = new Intent(context, PhoneLoginActivity.class);
                startActivity(pIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Sends an asynchronous Graph "me" request for the listed profile fields. The response goes to
     * BannerClickListener, which is built with this activity and the same token.
     */
    private void loadUserFbInfo(AccessToken currentProfile) {
        GraphRequest request = GraphRequest.newMeRequest(currentProfile, new BannerClickListener(this, currentProfile));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * In bind modes, channelType is ignored. The BindRequest carries 6 or 5 from bindType, the
     * screen closes, and no server call or stored channel is made.
     */
    public final void loginWithThirdParty(int channelType, String unionId, String accessToken, String locale) {
        if (bindType == 6) {
            EventBus.EventBusHolder.instance.subject.onNext(new BindRequest(6, unionId, accessToken));
            finish();
            return;
        } else if (bindType == 5) {
            EventBus.EventBusHolder.instance.subject.onNext(new BindRequest(5, unionId, accessToken));
            finish();
            return;
        }

        // The channel is stored before the request, so it stays saved even if the login fails.
        SpStorage.getInstance().putInt("channel_type", channelType);

        ApiClient client = apiClient;
        String deviceModel = Build.DEVICE;
        // The request token is the MD5 of the two strings joined, so unionId "42" and accessToken
        // "abc" hash "42abc". A null part is joined as the text "null".
        String token = FileMd5Util.md5(unionId + accessToken);
        String languageCode = AppUtils.language;
        HashMap<String, Object> map = new HashMap<>();
        map.put("channelType", channelType);
        map.put("unionId", unionId);
        map.put("deviceModel", deviceModel);
        map.put("reviewCode", 3);
        map.put("accessToken", accessToken);
        map.put("token", token);
        map.put("languageCode", languageCode);
        map.put("locale", locale);
        // The map is serialised to JSON and posted to the oversea-channel login path.
        // ResponseTransformer is applied before the observer below sees the result.
        Flowable observable = client.api.fetchLoginState(
                client.buildPostBody("customer/loginAndRegister/overseaChannel", AppUtils.getGson().toJson(map)))
                .compose(new ResponseTransformer());
        BaseLoadingObserver observer = new BaseLoadingObserver(context) {
            @Override
            public void onNext(Object o) {
                ApiResponse s = (ApiResponse) o;
                LoginState loginState = (LoginState) s.getData();
                // Code 0 with null data does nothing. A non-zero code shows the server message in
                // a dialog whose confirm action is empty.
                if (s.getCode() == 0) {
                    if (loginState != null) {
                        boolean result = loginState.initCustomerInfo;
                        // The customer is fully set up: the id and token are saved, and the app
                        // opens MainActivity and closes this screen. hasLoggedIn is true only for
                        // role types 2 and 3, so role 1 gives false.
                        if (result) {
                            // 更新用户标识
                            AppUtils.accessId = loginState.customerId;
                            AppUtils.accessToken = loginState.token;
                            AppUtils.saveLogin(AppUtils.accessId, AppUtils.accessToken);

                            int customerRoleType = loginState.customerRoleType;
                            AppUtils.hasLoggedIn = customerRoleType == 2 || customerRoleType == 3;

                            startActivity(new Intent(LoginActivity.this.context, MainActivity.class));
                            finish();
                        } else {
                            //跳转到信息完善页面
                            Intent intent = new Intent(LoginActivity.this.context, InitProfileActivity.class);
                            // Name and picture are added only when non-empty. This screen stays
                            // open beneath the profile page.
                            if (!TextUtils.isEmpty(loginPic)) {
                                intent.putExtra("loginPic", loginPic);
                            }
                            if (!TextUtils.isEmpty(loginName)) {
                                intent.putExtra("loginName", loginName);
                            }
                            intent.putExtra("channelType", channelType);
                            intent.putExtra("unionId", unionId);
                            startActivity(intent);
                        }
                    }
                } else {
                    String msg = s.getMessage();
                    PopupFactory.showConfirmWithCancel(LoginActivity.this.context, msg, getString(R.string.qj), new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
                }
            }

            @Override
            public void onError(app.room.model.ApiException e) {
                // The base handling runs first, then the exception message is shown in the same
                // confirm dialog as a server error.
                super.onError(e);

                String msg = e.getMessage();
                PopupFactory.showConfirmWithCancel(LoginActivity.this.context, msg, getString(R.string.qj), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                });
            }
        };
        observable.subscribe(observer);
        addSubscription(observer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ax;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook results are dispatched first for its own request code. After that, code 18 is
        // treated as the Google sign-in started in onClick.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 18) {
            Task<GoogleSignInAccount> signedInAccountFromIntent = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // A failed or cancelled Google sign-in throws ApiException, which is printed. A
                // plain login stays on this screen, while the Google bind flow closes it.
                GoogleSignInAccount account = signedInAccountFromIntent.getResult(ApiException.class);
                if (account != null) {
                    String unionId = account.getId();
                    String token = account.getIdToken();
                    loginName = account.getDisplayName();
                    loginPic = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "";
                    // Channel 6 is used, as on the cached-account path. In bind mode this ends in
                    // a BindRequest.
                    loginWithThirdParty(6, unionId, token, AppUtils.language);
                }
            } catch (ApiException e) {
                e.printStackTrace();
                if (bindType == 6) {
                    finish();
                }
            }
        }
    }

    /** Told that the stored sign-in is no longer valid (LoginEmptyCallback is the one that does nothing). */
    public interface LoginCallback {
    }
}
