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

import action.ConfirmAction;

import auth.LoginCallback;
import auth.LoginClient;
import auth.LoginConfiguration;
import auth.LoginManager;
import auth.LoginResultCallback;
import auth.ProfileResult;

import base.BaseActivity;

import callback.ProfileCallback;

import dispatch.CallbackManagerImpl;

import errors.ErrorInfo;

import handler.BannerClickListener;

import app.room.PopupFactory;

import install.InitTask;
import install.InstallDataTask;
import install.InstallError;
import install.InstallLogger;
import install.MetaDataUtils;
import install.SdkContext;
import app.install.SdkCore;

import installer.InstallListener;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

import model.ApiResponse;
import app.room.model.BindRequest;
import app.room.model.LoginState;
import model.LoginStateEvent;

import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;

import popup.PopupInfo;

import reactive.Observable;

import schedulers.AndroidSchedulers;

import setup.InstallConfig;
import setup.InstallState;

import social.CallbackManager;
import social.FbException;
import social.GraphRequest;
import social.Profile;

import app.billing2.AppUtils;
import util.DeviceUtils;
import util.EventBus;
import util.HashUtils;
import util.InstallDataListener;
import util.InstallManager;
import app.billing2.SpStorage;
import util.StatusBarUtils;

/**
 * Login screen with phone, Google and Facebook sign-in. The "bindType" extra chooses the flow: 0
 * runs a full login, 6 binds Google and 5 binds Facebook. A bind only posts the provider
 * credentials back over the event bus.
 */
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

    public int bindType = 0;

    @Override
    public void initView() {
        defaultStatusBar = false;

        StatusBarUtils.setStatusBar(this, 10, findViewById(R.id.fl_tp_container), false);

        // A missing extra falls back to 0, the plain login flow.
        bindType = getIntent().getIntExtra("bindType", 0);

        // Only a plain login clears the stored credentials; a bind flow leaves them untouched.
        // Keep this post ahead of the subscription below, because the observer finishes the screen
        // on any event with isLogin set.
        if (bindType == 0) {
            EventBus.EventBusHolder.INSTANCE.bus.onNext(new LoginStateEvent(true));
            AppUtils.saveLogin("", "");
        }

        // Any later LoginStateEvent with isLogin true closes this screen.
        Observable observable = EventBus.EventBusHolder.INSTANCE.toObservable(LoginStateEvent.class);
        BaseLoadingObserver loginObserver = new BaseLoadingObserver() {
            @Override
            public void onNext(Object o) {
                if (((LoginStateEvent) o).isLogin) {
                    LoginActivity.this.finish();
                }
            }
        };
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(loginObserver);
        // Tracked with the activity's other subscriptions.
        addDisposable(loginObserver);

        // Before the privacy popup is accepted, the device id, install SDK and sign-in clients are
        // left uninitialised. The method returns early and the accept callback does that work
        // instead.
        Boolean privacyAgreed = Boolean.valueOf(SpStorage.getInstance().preferences.getBoolean("app_privacy", false));
        if (!privacyAgreed) {
            PopupInfo popupInfo = new PopupInfo();
            // The popup can be closed only through its own buttons, not by back press or an
            // outside tap.
            popupInfo.dismissOnBackPressed = popupInfo.dismissOnTouchOutside = Boolean.FALSE;
            AppPrivacyPopView appPrivacyPopView = new AppPrivacyPopView(context, new Runnable() {
                @Override
                public void run() {
                    // This path also returns before the bindType 5/6 handling further down, so no
                    // provider button is clicked automatically here.
                    AppUtils.deviceId = DeviceUtils.getDeviceId(LoginActivity.this.context);

                    // 同意隐私协议后初始化安装统计SDK并获取安装数据
                    Context appContext = AppUtils.getContext();
                    InstallConfig.Builder builder = new InstallConfig.Builder();
                    InstallConfig config = new InstallConfig(builder, null);
                    // The app key comes from the manifest meta-data. A missing value becomes an
                    // empty string, and the check below then throws IllegalArgumentException from
                    // inside this callback.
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
                    InstallLogger.debug("SDK Version : 2.8.1");
                    SdkContext sdkContext = SdkContext.INSTANCE;
                    sdkContext.context = appContext.getApplicationContext().getApplicationContext();
                    sdkContext.appKey = appKey;
                    sdkContext.config = config;
                    WeakReference<Activity> activityReference;
                    if (appContext instanceof Activity) {
                        Activity activity = (Activity) appContext;
                        activityReference = new WeakReference<>(activity);
                    } else {
                        activityReference = null;
                    }
                    boolean ready;
                    // The class lock and static flag make init run at most once per process, even
                    // if this callback fires again. The flag is set only after the init task has
                    // been started.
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
                    // The manager keeps one listener, created on first use and reused on later
                    // calls.
                    InstallManager installManager = InstallManager.Holder.INSTANCE;
                    if (installManager.listener == null) {
                        installManager.listener = new InstallDataListener(installManager);
                    }
                    InstallListener listener = installManager.listener;
                    if (!InstallState.initialized) {
                        InstallLogger.error("\u8bf7\u5148\u8c03\u7528 init(Context) \u521d\u59cb\u5316");
                        ready = false;
                    }
                    if (!ready) {
                        ErrorInfo error = InstallError.Code.NOT_INIT.toResult().error;
                        ((InstallDataListener) listener).onResult(null, error);
                    } else {
                        SdkCore core = SdkCore.getInstance();
                        InstallLogger.debug("getInstallData");
                        System.currentTimeMillis();
                        InstallDataTask dataTask = new InstallDataTask(core.engine, false, listener);
                        dataTask.timeout = 10;
                        dataTask.start();
                        System.currentTimeMillis();
                    }

                    // Sign-in clients are built only after consent, and only after the install
                    // work has been started.
                    LoginActivity.this.initSignIn();
                }
            });
            appPrivacyPopView.popupInfo = popupInfo;
            appPrivacyPopView.show();
            return;
        }

        AppUtils.deviceId = DeviceUtils.getDeviceId(context);
        initSignIn();

        // Bind flows hide all three buttons and click the matching provider button in code behind
        // a loading popup. 6 goes to Google and 5 to Facebook, matching the channel codes used in
        // loginWithThirdParty.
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
     * Builds the Google client, asking for email and an ID token for the web client id, and
     * registers the Facebook login callback. Both providers are signed out here so an earlier
     * session is not reused.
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
        callbackManager = new CallbackManagerImpl();
        LoginManager loginManager = LoginManager.getInstance();
        CallbackManager manager = callbackManager;
        ProfileCallback profileCallback = new ProfileCallback(5) {
            public void onResult(Object data) {
                ProfileResult result = (ProfileResult) data;
                Profile profile = result.profile;
                loadUserFbInfo(profile);
            }
        };
        if (!(manager instanceof CallbackManagerImpl)) {
            throw new FbException("Unexpected CallbackManager, please use the provided Factory.");
        }
        CallbackManagerImpl managerImpl = (CallbackManagerImpl) manager;
        // The login callback is keyed by the Login request code. onActivityResult forwards every
        // result through callbackManager, which dispatches by this code.
        int requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
        LoginCallback loginCallback = new LoginCallback(loginManager, profileCallback);
        managerImpl.callbacks.put(requestCode, loginCallback);
        LoginManager.getInstance().logOut();
    }

    /**
     * Handles the three provider buttons. Bind flows also reach it through performClick.
     */
    @OnClick({R.id.srl_facebook, R.id.srl_google, R.id.srl_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.srl_facebook: {
                LoginManager loginManager = LoginManager.getInstance();
                // Only read permissions are allowed; a publish or manage permission throws before
                // any request is built.
                Collection<String> permissions = Arrays.asList("public_profile");
                if (permissions != null) {
                    for (String permission : permissions) {
                        if (LoginManager.companion.isPublishPermission(permission)) {
                            throw new FbException("Cannot pass a publish or manage permission (" + permission
                                    + ") to a request for read authorization");
                        }
                    }
                }
                LoginConfiguration loginConfig = new LoginConfiguration(permissions, null, 2);
                Log.w(LoginManager.TAG,
                        "You're calling logging in Facebook with an activity supports androidx activity result APIs. Please follow our document to upgrade to new APIs to avoid overriding onActivityResult().");
                LoginClient.Request request = loginManager.createLoginRequest(loginConfig);
                loginManager.logStartLogin(this, request);
                CallbackManagerImpl.RequestCodeOffset offset = CallbackManagerImpl.RequestCodeOffset.Login;
                // Registered under the same request code as the instance callback set in
                // initSignIn.
                CallbackManagerImpl.staticCallbacks.register(offset.toRequestCode(), new LoginResultCallback(loginManager));
                Intent intent = loginManager.getLoginIntent(request);
                boolean started = false;
                // If no activity resolves the login intent, or starting it fails, the attempt is
                // logged as an error and FbException is thrown from the click handler.
                if (loginManager.resolveIntent(intent)) {
                    try {
                        startActivityForResult(intent, offset.toRequestCode());
                        started = true;
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                if (!started) {
                    FbException exception = new FbException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
                    loginManager.logCompleteLogin(this, LoginClient.Result.Code.ERROR, null, exception, false, request);
                    throw exception;
                }
                break;
            }
            case R.id.srl_google: {
                // A cached Google account skips the sign-in UI and goes straight to the server
                // login. Otherwise the result comes back under request code 18, which
                // onActivityResult matches.
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
                if (account != null) {
                    String unionId = account.getId();
                    String token = account.getIdToken();
                    String extraInfo = JSON.toJSONString(account);
                    loginName = account.getDisplayName();
                    loginPic = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "";
                    // 6 is the Google channel code; Facebook uses 5.
                    loginWithThirdParty(6, unionId, token, AppUtils.languageCode);
                } else {
                    Intent signInIntent = googleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent, 18);
                }
                break;
            }
            case R.id.srl_phone:
                Intent pIntent = new Intent(context, PhoneLoginActivity.class);
                startActivity(pIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Requests the listed profile fields for the given Facebook profile; BannerClickListener
     * receives the result.
     */
    private void loadUserFbInfo(Profile currentProfile) {
        GraphRequest request = GraphRequest.companion.newMeRequest(currentProfile, new BannerClickListener(this, currentProfile));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
        request.parameters = parameters;
        request.execute();
    }

    /**
     * With bindType 5 or 6, the credentials are posted as a BindRequest carrying the bind type,
     * not channelType, and the screen closes without a server call. Otherwise the channel is
     * stored and a login/register request is sent.
     */
    public final void loginWithThirdParty(int channelType, String unionId, String accessToken, String locale) {
        if (bindType == 6) {
            EventBus.EventBusHolder.INSTANCE.bus.onNext(new BindRequest(6, unionId, accessToken));
            finish();
            return;
        } else if (bindType == 5) {
            EventBus.EventBusHolder.INSTANCE.bus.onNext(new BindRequest(5, unionId, accessToken));
            finish();
            return;
        }

        // Written before the request, so it is kept even when the login then fails.
        SpStorage.getInstance().putInt("channel_type", channelType);

        ApiClient client = api;
        String deviceModel = Build.DEVICE;
        // The hash input is unionId and accessToken joined with no separator, e.g. "u1" + "t1"
        // hashes "u1t1". A null accessToken is joined as the text "null".
        String token = HashUtils.hash(unionId + accessToken);
        String languageCode = AppUtils.languageCode;
        HashMap<String, Object> map = new HashMap<>();
        map.put("channelType", channelType);
        map.put("unionId", unionId);
        map.put("deviceModel", deviceModel);
        map.put("reviewCode", 3);
        map.put("accessToken", accessToken);
        map.put("token", token);
        map.put("languageCode", languageCode);
        map.put("locale", locale);
        Observable observable = client.service.loginOverseaChannel(
                client.buildJsonBody("customer/loginAndRegister/overseaChannel", AppUtils.getGson().toJson(map)))
                .compose(new ResponseTransformer());
        BaseLoadingObserver observer = new BaseLoadingObserver(context) {
            @Override
            public void onNext(Object o) {
                ApiResponse s = (ApiResponse) o;
                LoginState loginState = (LoginState) s.getData();
                // Code 0 with null data does nothing: no navigation and no message.
                if (s.getCode() == 0) {
                    if (loginState != null) {
                        boolean result = loginState.initCustomerInfo;
                        // When initCustomerInfo is false, the user is sent to complete the profile
                        // and this screen stays open. Only the true branch saves credentials and
                        // finishes.
                        if (result) {
                            // 更新用户标识
                            AppUtils.accessId = loginState.customerId;
                            AppUtils.accessToken = loginState.token;
                            AppUtils.saveLogin(AppUtils.accessId, AppUtils.accessToken);

                            int customerRoleType = loginState.customerRoleType;
                            // Only role types 2 and 3 count as logged in; any other role leaves
                            // hasLoggedIn false.
                            AppUtils.hasLoggedIn = customerRoleType == 2 || customerRoleType == 3;

                            startActivity(new Intent(LoginActivity.this.context, MainActivity.class));
                            finish();
                        } else {
                            //跳转到信息完善页面
                            Intent intent = new Intent(LoginActivity.this.context, InitProfileActivity.class);
                            // Empty provider name or photo extras are left out. loginPic is ""
                            // when the account has no photo URL.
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
                    // Non-zero codes show the server message with a confirm button that does
                    // nothing.
                    PopupFactory.showConfirmWithCancel(LoginActivity.this.context, msg, getString(R.string.qj), new ConfirmAction() {
                        @Override
                        public void onConfirm() {
                        }
                    });
                }
            }

            @Override
            public void onError(model.ApiException e) {
                super.onError(e);

                String msg = e.getMessage();
                PopupFactory.showConfirmWithCancel(LoginActivity.this.context, msg, getString(R.string.qj), new ConfirmAction() {
                    @Override
                    public void onConfirm() {
                    }
                });
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ax;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook callback manager first; the Google result is then
        // handled separately under request code 18.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 18) {
            Task<GoogleSignInAccount> signedInAccountFromIntent = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // A failed or cancelled Google sign-in throws ApiException, which is only printed,
                // so the user stays on this screen.
                GoogleSignInAccount account = signedInAccountFromIntent.getResult(ApiException.class);
                if (account != null) {
                    String unionId = account.getId();
                    String token = account.getIdToken();
                    loginName = account.getDisplayName();
                    loginPic = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "";
                    loginWithThirdParty(6, unionId, token, AppUtils.languageCode);
                }
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }
    }

}
