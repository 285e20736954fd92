/*
 * Builds one shared Retrofit service over OkHttp and exposes one method per backend call. Most
 * methods collect their parameters in a map and turn it into JSON. They pass the path and JSON to
 * buildRequestBody, buildPostBody or buildPostForm, which wrap them through an HttpRequest helper,
 * encrypt the text with Encryptor and send it as a text/plain body; some methods hand the map to
 * PostMapRequest instead. GsonResponseBodyConverter decrypts and parses the reply of the returned
 * Flowable. getGifts chains ResponseTransformer and RetryTransformer onto such a Flowable to move
 * work off the main thread and turn non-zero codes into errors.
 */
package app.network.api;

import com.lanredex.club.greendao.AppGiftBean;
import com.lanredex.club.greendao.DaoManager;
import com.google.gson.Gson;

import app.billing2.AppUtils;
import app.billing2.Encryptor;
import app.room.PostMapRequest;
import app.room.model.ApiResponse;
import app.room.model.AppInitData;
import app.room.model.AuditInfo;
import app.room.model.BannerList;
import app.room.model.BindingData;
import app.room.model.CountryPhone;
import app.room.model.CustomerHead;
import app.room.model.DecorationShopData;
import app.room.model.ErrorResult;
import app.room.model.HostRequestStats;
import app.room.model.HttpRequest;
import app.room.model.MicRequest;
import app.room.model.MicRequestDetail;
import app.room.model.OssCredentials;
import app.room.model.PageResult;
import app.room.model.PageResult2;
import app.room.model.PagedList;
import app.room.model.RegisterState;
import app.room.model.RoomDetail;
import app.room.model.RoomEnterResult;
import app.room.model.RoomInfo;
import app.room.model.RoomItem;
import app.room.model.RoomListItem;
import app.room.model.RoomPrivilege;
import app.room.model.RtcChannelInfo;
import app.room.model.SensitiveCheckResult;
import app.room.model.TapeChatInfo;
import app.room.model.UserDetail;
import app.room.model.UserListPage;
import app.room.model.VisitRecordData;

import java.net.Proxy;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient {

    /**
     * Retrofit-generated service that every endpoint method below calls into; it is assigned once,
     * at the end of the constructor.
     */
    public ApiCaller api;
    /**
     * Filled lazily by getInstance; the constructor does not set it, so a client created with new
     * is separate from the shared one.
     */
    public static ApiClient instance;

    /**
     * TLS, proxy, timeouts and host rewriting are all set on the OkHttp builder first, because
     * Retrofit is given the finished client.
     */
    public ApiClient() {

        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();

        try {
            // 使用系统默认的证书校验
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            factory.init((KeyStore) null);
            // OkHttp needs the X509TrustManager itself next to the socket factory, so the first
            // manager from the factory is taken and used for both.
            X509TrustManager trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            httpBuilder.sslSocketFactory(sc.getSocketFactory(), trustManager);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        // NO_PROXY makes connections go direct even when the device has a system proxy configured.
        httpBuilder.proxy(Proxy.NO_PROXY);
        // Connecting gives up after 8 seconds; reads and writes below each allow 20 seconds.
        httpBuilder.connectTimeout(8L, TimeUnit.SECONDS);
        httpBuilder.readTimeout(20L, TimeUnit.SECONDS);
        httpBuilder.writeTimeout(20L, TimeUnit.SECONDS);
        // OkHttp may retry some connection failures on its own, apart from the error handling that
        // RetryTransformer adds in the Rx chain.
        httpBuilder.retryOnConnectionFailure(true);
        // Added as an application interceptor, so the host swap happens before OkHttp picks a
        // connection and every call built on the base URL below can be redirected through
        // AppUtils.apiHost.
        httpBuilder.interceptors().add(new BaseUrlInterceptor(this));
        OkHttpClient okHttpClient = httpBuilder.build();

        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit requires the base URL to end with a slash, and BaseUrlInterceptor matches on
        // this exact string, so both must change together.
        builder.baseUrl("https://gateway.service.example/");
        builder.client(okHttpClient);
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // The custom factory decrypts each response before Gson parses it; requests need no
        // converter because each ApiCaller call here receives a ready RequestBody.
        builder.addConverterFactory(new GsonConverterFactory(new Gson()));
        api = builder.build().create(ApiCaller.class);
    }

    /**
     * Creates the client on the first call and returns that same one afterwards.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public Flowable<ApiResponse<Object>> setMicPositionLock(String roomNo, int micId, boolean lock) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomNo", roomNo);
        params.put("micId", micId);
        // lock true picks the lock endpoint and false the unlock one; both receive the same roomNo
        // and micId fields.
        String url = lock ? "funs/room/mic/lockMicPosition" : "funs/room/mic/unlockMicPosition";
        return PostMapRequest.postParamsRequest(params, this, url, api);
    }

    public Flowable<ApiResponse<Object>> bindOverseaMobile(String mobile, String mobileCode, String code, String password) {
        Map<String, Object> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("mobileCode", mobileCode);
        param.put("code", code);
        param.put("password", password);

        return this.api.fetchObject(this.buildRequestBody("customer/oversea/mobileBinding", AppUtils.getGson().toJson(param)));
    }

    public Flowable<ApiResponse<PagedList>> getMyMembers(int pageNum) {
        final Map<String, Object> param = new HashMap<>();
        param.put("pageNum", pageNum);
        // Pages are fixed at 20 entries and pageNum selects which page, as in the other paged
        // calls below.
        param.put("pageSize", 20);

        return this.api.fetchPagedList(this.buildRequestBody("funs/room/myMember", AppUtils.toJson2(param)));
    }

    public Flowable<ApiResponse<RoomDetail>> getMyRoom() {
        // Calls without parameters still go through buildRequestBody, with an empty string as
        // content, so they are encrypted the same way.
        return this.api.fetchRoomDetail(this.buildRequestBody("funs/room/customer/getMyRoom", ""));
    }

    /**
     * Returns a raw Flowable, so callers must cast the emitted value themselves.
     */
    public Flowable getOnlineCustomerTop(String roomNo) {
        Map<String, Object> param = new HashMap<>();
        param.put("roomNo", roomNo);
        return this.api.fetchRoomOnlineInfo(this.buildRequestBody("funs/room/onlineCustomer/top", AppUtils.toJson2(param)));
    }

    public Flowable<ApiResponse<PageResult>> getAttentionRooms(int pageNum) {
        final Map<String, Object> param = new HashMap<>();
        param.put("pageNum", pageNum);
        param.put("pageSize", 20);

        return this.api.fetchPageResult(this.buildRequestBody("funs/room/customer/pageAttentionRoom", AppUtils.toJson2(param)));
    }

    public Flowable<ApiResponse<PageResult2<AuditInfo>>> getAuditRequestPage(String roomNo, int requestType, int pageNum) {
        Map<String, Object> param = new HashMap<>();
        param.put("roomNo", roomNo);
        param.put("pageNum", pageNum);
        param.put("pageSize", 20);
        param.put("requestType", requestType);

        return this.api.fetchAuditInfoPage(this.buildRequestBody("funs/room/audit/pageAuditRequest", AppUtils.toJson2(param)));
    }

    /**
     * The three body builders differ only in which HttpRequest helper wraps path and content; each
     * encrypts the resulting text with Encryptor and sends the bytes labelled text/plain. getBytes
     * uses the platform default charset.
     */
    public final RequestBody buildPostForm(String url, String content) {
        MediaType mediaType = MediaType.parse("text/plain");
        String httpBody = HttpRequest.postForm(url, content);
        byte[] encrypted = Encryptor.instance.encrypt(httpBody.getBytes());
        return RequestBody.create(mediaType, encrypted);
    }

    /**
     * Used by the endpoints that go through postBody, such as setRoomBackground, joinRoom and the
     * mic invitation calls.
     */
    public final RequestBody buildPostBody(String url, String content) {
        MediaType mediaType = MediaType.parse("text/plain");
        String httpBody = HttpRequest.postBody(url, content);
        byte[] encrypted = Encryptor.instance.encrypt(httpBody.getBytes());
        RequestBody postBody = RequestBody.create(mediaType, encrypted);
        return postBody;
    }

    public Flowable<ApiResponse<List<RoomListItem>>> getRecentVisits(int pageNum) {
        final Map<String, Object> param = new HashMap<>();
        param.put("pageNum", pageNum);
        param.put("pageSize", 20);

        return this.api.fetchRoomListItemList(this.buildRequestBody("funs/room/customer/recentVisits", AppUtils.toJson2(param)));
    }

    public Flowable<ApiResponse<Object>> removeRoomMember(String roomNo, String customerId) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomNo", roomNo);
        params.put("customerId", customerId);
        return PostMapRequest.postParamsRequest(params, this, "funs/room/removeMember", api);
    }

    public Flowable<ApiResponse<Object>> removeMicPosition(String roomNo, String customerId) {
        Map<String, Object> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("roomNo", roomNo);
        return PostMapRequest.postParamsRequest(params, this, "funs/room/mic/removeMicPosition", api);
    }

    public Flowable<ApiResponse<RoomInfo>> getRoomBasicInfo(String roomNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomNo", roomNo);
        return this.api.fetchRoomInfo(this.buildRequestBody("funs/room/basicInfo", AppUtils.getGson().toJson(params)));
    }

    public Flowable<ApiResponse<Object>> setRoomBackground(String roomNo, RoomItem item) {
        // The room number goes into the path, while the background item itself is serialized as
        // the JSON content.
        String url = "funs/room/setRoomBackground/" + roomNo;
        String json = AppUtils.toJson2(item);
        return this.api.fetchObject(this.buildPostBody(url, json));
    }

    public Flowable<ApiResponse<PageResult2<CustomerHead>>> getRoomMembers(String roomNo, int memberType, int pageNum) {
        Map<String, Object> param = new HashMap<>();
        param.put("roomNo", roomNo);
        param.put("pageNum", pageNum);
        param.put("pageSize", 20);
        // A memberType of zero or below leaves customerMemberType out, so the list is not filtered
        // by type; a value of 2, for example, adds customerMemberType 2.
        if (memberType > 0) {
            param.put("customerMemberType", memberType);
        }

        return this.api.fetchCustomerHeadPage(this.buildRequestBody("funs/room/listMember", AppUtils.toJson2(param)));
    }

    public Flowable<ApiResponse<Object>> updateRoomConfig(String roomNo, int liveRequestType, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomNo", roomNo);
        params.put("liveRequestType", liveRequestType);
        // A null password leaves the key out of the request; any other value, including an empty
        // string, is sent.
        if (password != null) {
            params.put("password", password);
        }
        return PostMapRequest.postParamsRequest(params, this, "funs/room/updateRoomConfig", api);
    }

    public Flowable<ApiResponse<TapeChatInfo>> sendMessage(String receiverId, String msgBody, int teamMemberRoleType) {
        Map<String, Object> params = new HashMap();
        Flowable api;
        // A non-zero role type goes to the team endpoint with the receiver as tid and the role
        // attached, built with buildPostBody; zero sends a one-to-one message to receiveCustomerId
        // through buildRequestBody.
        if (teamMemberRoleType != 0) {
            params.put("tid", receiverId);
            params.put("msgBody", msgBody);
            params.put("teamMemberRoleType", teamMemberRoleType);
            api = this.api.fetchTapeChatInfo(this.buildPostBody("team/sendIm", AppUtils.getGson().toJson(params)));
        } else {
            params.put("receiveCustomerId", receiverId);
            params.put("msgBody", msgBody);
            api = this.api.fetchTapeChatInfo(this.buildRequestBody("video/v2/sendTapechat", AppUtils.getGson().toJson(params)));
        }
        return api;
    }

    public Flowable<ApiResponse<Object>> setMember(String roomNo, String customerId, int memberType) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomNo", roomNo);
        params.put("customerId", customerId);
        params.put("memberType", memberType);
        return PostMapRequest.postParamsRequest(params, this, "funs/room/setMember", api);
    }

    public Flowable<ApiResponse<DecorationShopData>> getDecorationShopPage(int shopType, int pageNum) {
        Map<String, Object> param = new HashMap();
        // shopType is sent under the key decorationType.
        param.put("decorationType", shopType);
        param.put("pageNum", pageNum);
        param.put("pageSize", 20);

        String body = AppUtils.toJson2(param);
        return this.api.fetchDecorationShopData(this.buildPostBody("funs/decorations/shop/page", body));
    }

    public Flowable<ApiResponse<ErrorResult>> payDecorationShop(String decorationShopId, String giftCustomerId) {
        Map<String, Object> param = new HashMap<>();
        param.put("decorationShopId", decorationShopId);
        param.put("giftCustomerId", giftCustomerId);

        String body = AppUtils.toJson2(param);
        return this.api.fetchErrorResult(this.buildPostBody("funs/decorations/shop/payment", body));
    }

    public Flowable<ApiResponse<UserListPage>> getBestSupportPage(String customerId, int pageNum) {
        Map<String, Object> param = new HashMap<>();
        param.put("customerId", customerId);
        param.put("pageNum", pageNum);
        param.put("pageSize", 20);

        String body = AppUtils.toJson2(param);
        return this.api.fetchUserListPage(this.buildRequestBody("customer/pageBestSupport", body));
    }

    public Flowable<ApiResponse<SensitiveCheckResult>> checkSensitiveWords(String sensitive) {
        Map<String, Object> param = new HashMap<>();
        param.put("sensitive", sensitive);

        return this.api.fetchSensitiveCheckResult(this.buildRequestBody("funs/words/sensitive", AppUtils.getGson().toJson(param)));
    }

    public Flowable<ApiResponse<Object>> addRoomBlackList(String roomNo, String customerId, boolean forever) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomNo", roomNo);
        params.put("customerId", customerId);
        // forever maps to expireTimeStatus 2 and anything else to 0; no other values are produced
        // here.
        params.put("expireTimeStatus", forever ? 2 : 0);
        return PostMapRequest.postParamsRequest(params, this, "funs/room/addBlackList", api);
    }

    public Flowable<ApiResponse<Object>> addCustomerBlackList(String customerId, String targetCustomerId) {
        Map<String, Object> param = new HashMap<>();
        param.put("targetCustomerId", targetCustomerId);
        param.put("customerId", customerId);

        return this.api.fetchObject(this.buildRequestBody("customer/addBlackList", AppUtils.toJson2(param)));
    }


    /**
     * Fetches the gift list and stores it locally, returning the subscriber so the caller can
     * dispose it. The no-argument BaseLoadingObserver shows no dialog and, having no context,
     * shows no toast on failure.
     */
    public BaseLoadingObserver<List<AppGiftBean>> getGifts() {
        // ResponseTransformer subscribes on the io scheduler and delivers on the main thread.
        // RetryTransformer then unwraps the ApiResponse, turns non-zero codes into errors and
        // hands errors to its retry policy.
        Flowable observable = this.api.fetchAppGiftList(this.buildRequestBody("app/v2/getGifts", "")
        ).compose(new ResponseTransformer()).compose(new RetryTransformer());

        BaseLoadingObserver<List<AppGiftBean>> listener = new BaseLoadingObserver<List<AppGiftBean>>() {
            @Override
            public void onNext(List<AppGiftBean> list) {
                // ResultMapper emits null when the response has no data, so both null and an empty
                // list skip the database update and leave the stored gifts as they are.
                if (list != null && list.size() > 0) {
                    DaoManager.giftUpdate(list);
                }

            }
        };

        // Subscribing is what starts the request; nothing is sent before this point.
        observable.subscribe(listener);
        return listener;
    }

    public Flowable<ApiResponse<AppInitData>> getAppInit() {
        return this.api.fetchAppInitData(this.buildRequestBody("app/v2/init", ""));
    }

    public Flowable<ApiResponse<MicRequest>> auditRoomRequest(String auditRequestId, boolean approved) {
        Map<String, Object> params = new HashMap();
        // The boolean is sent as-is under "auditStatus": true approves (HostApplyPopView's agree).
        params.put("auditStatus", approved);
        params.put("auditRequestId", auditRequestId);

        String body = AppUtils.toJson2(params);
        return this.api.fetchMicRequest(this.buildPostBody("funs/room/audit/auditRequest", body));
    }

    public Flowable<ApiResponse<Object>> banMic(String roomNo, String customerId) {
        Map<String, Object> param = new HashMap<>();
        param.put("roomNo", roomNo);
        param.put("customerId", customerId);

        String body = AppUtils.toJson2(param);
        return this.api.fetchObject(this.buildRequestBody("funs/room/mic/banMic", body));
    }

    public Flowable<ApiResponse<Object>> cancelBlackList(String customerId, String targetCustomerId) {
        Map<String, Object> param = new HashMap<>();
        param.put("targetCustomerId", targetCustomerId);
        param.put("customerId", customerId);

        String body = AppUtils.toJson2(param);
        return this.api.fetchObject(this.buildRequestBody("customer/cancelBlackList", body));
    }

    public Flowable<ApiResponse<Object>> cancelFollow(String customerId, String targetCustomerId) {
        Map<String, Object> param = new HashMap<>();
        param.put("targetCustomerId", targetCustomerId);
        param.put("customerId", customerId);

        String body = AppUtils.toJson2(param);
        return this.api.fetchObject(this.buildRequestBody("customer/cancelFollow", body));
    }

    public Flowable<ApiResponse<UserDetail>> getCustomerCenter() {
        return this.api.fetchUserDetail(this.buildRequestBody("customer/v2/customer/center", ""));
    }

    public Flowable<ApiResponse<RoomPrivilege>> getNobleInfo() {
        return this.api.fetchRoomPrivilege(this.buildPostBody("funs/noble/customerNobleInfo", ""));
    }

    public Flowable<ApiResponse<VisitRecordData>> getVisitCountInfo(String customerId) {
        Map<String, Object> param = new HashMap<>();
        param.put("customerId", customerId);

        return this.api.fetchVisitRecordData(this.buildRequestBody("customer/customerVisitCountInfo", AppUtils.toJson2(param)));
    }

    public Flowable<ApiResponse<Object>> addFollow(String customerId, String targetCustomerId) {
        Map<String, Object> param = new HashMap<>();
        param.put("targetCustomerId", targetCustomerId);
        param.put("customerId", customerId);

        String body = AppUtils.toJson2(param);
        return this.api.fetchObject(this.buildRequestBody("customer/addFollow", body));
    }

    public Flowable<ApiResponse<BindingData>> getAccountBindingInfo(String customerId) {
        Map<String, Object> param = new HashMap<>();
        param.put("customerId", customerId);

        return this.api.fetchBindingData(this.buildRequestBody("customer/getAccountBindingInfo", AppUtils.getGson().toJson(param)));
    }

    public Flowable<ApiResponse<BannerList>> getBanners(int category) {
        Map<String, Object> param = new HashMap();
        param.put("adLocationType", category);

        String body = AppUtils.toJson2(param);
        return this.api.fetchBannerList(this.buildRequestBody("app/getBanner/adLocationType", body));
    }

    public Flowable<ApiResponse<RtcChannelInfo>> getChannelToken(String roomNo) {
        Map<String, Object> param = new HashMap<>();
        // The same room number is sent under both roomId and roomNo.
        param.put("roomId", roomNo);
        param.put("roomNo", roomNo);

        String body = AppUtils.toJson2(param);
        return this.api.fetchRtcChannelInfo(this.buildRequestBody("room/getChannelToken", body));
    }

    public Flowable<ApiResponse<RegisterState>> sendSmsCode(int phoneCode, String mobile, String smsType, boolean reSend) {
        Map<String, Object> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("phoneCode", phoneCode);
        param.put("type", smsType);
        param.put("reSend", reSend);

        return this.api.fetchRegisterState(this.buildRequestBody("system/sendSmsCode/oversea", AppUtils.getGson().toJson(param)));
    }

    public Flowable<ApiResponse<RegisterState>> sendEmailCode(String email, String emailType, boolean resend) {
        Map<String, Object> param = new HashMap<>();
        param.put("email", email);
        param.put("type", emailType);
        param.put("reSend", resend);

        return this.api.fetchRegisterState(this.buildRequestBody("system/sendEmailCode/oversea", AppUtils.getGson().toJson(param)));
    }

    public Flowable<ApiResponse<HostRequestStats>> getHostRequestNum(String roomNo, boolean isCurrentUser) {
        Map<String, Object> param = new HashMap<>();
        param.put("roomNo", roomNo);
        // isCurrentUser picks the endpoint for the caller's own host requests; otherwise the
        // room-wide count endpoint is used.
        String endpoint = isCurrentUser ? "funs/room/audit/getMyHostRequestNum" : "funs/room/audit/getHostRequestNum";
        return this.api.fetchHostRequestStats(this.buildRequestBody(endpoint, AppUtils.toJson2(param)));
    }

    public Flowable<ApiResponse<OssCredentials>> getOssSts() {
        return this.api.fetchOssCredentials(this.buildRequestBody("upload/app/sts/oss", ""));
    }

    public Flowable<ApiResponse<CountryPhone>> getPhoneCodeList() {
        return this.api.fetchCountryPhone(this.buildRequestBody("app/getPhoneCode", ""));
    }

    /**
     * Passes path and JSON through HttpRequest.getRequest and then encrypts them, as the other two
     * builders do; most endpoints above use this one.
     */
    public final RequestBody buildRequestBody(String url, String content) {
        MediaType mediaType = MediaType.parse("text/plain");
        String httpBody = HttpRequest.getRequest(url, content);
        byte[] encrypted = Encryptor.instance.encrypt(httpBody.getBytes());
        return RequestBody.create(mediaType, encrypted);
    }

    /**
     * inviteMic and inviteOpenMic send the same fields and differ only in endpoint; micId travels
     * as micNumber and the invited user as auditCustomerId.
     */
    public Flowable<ApiResponse<MicRequest>> inviteMic(String roomNo, String customerId, int micId) {
        Map<String, Object> param = new HashMap<>();
        param.put("roomNo", roomNo);
        param.put("micNumber", micId);
        param.put("auditCustomerId", customerId);

        return this.api.fetchMicRequest(this.buildPostBody("funs/room/audit/inviteMic", AppUtils.toJson2(param)));
    }

    public Flowable<ApiResponse<MicRequest>> inviteOpenMic(String roomNo, String customerId, int micId) {
        Map<String, Object> param = new HashMap<>();
        param.put("roomNo", roomNo);
        param.put("micNumber", micId);
        param.put("auditCustomerId", customerId);

        return this.api.fetchMicRequest(this.buildPostBody("funs/room/audit/inviteOpenMic", AppUtils.toJson2(param)));
    }

    public Flowable<ApiResponse<RoomEnterResult>> joinRoom(String roomNo, String password) {
        Map<String, Object> param = new HashMap<>();
        param.put("roomNo", roomNo);
        // Unlike updateRoomConfig, the password is put into the map even when it is null.
        param.put("roomPassword", password);

        String body = AppUtils.toJson2(param);
        return this.api.fetchRoomEnterResult(this.buildPostBody("funs/room/joinRoom", body));
    }

    public Flowable<ApiResponse<MicRequestDetail>> getJoiningMic(String roomNo, int micId) {
        Map<String, Object> param = new HashMap<>();
        param.put("roomNo", roomNo);
        param.put("micId", micId);

        String body = AppUtils.toJson2(param);
        return this.api.fetchMicRequestDetail(this.buildPostBody("funs/room/audit/joiningMic", body));
    }
}
