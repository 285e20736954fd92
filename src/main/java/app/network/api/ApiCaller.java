/*
 * Retrofit service interface in which every method sends a caller-built RequestBody as the POST
 * body to the one relative path "api" and returns the server's reply, wrapped in ApiResponse, as
 * an RxJava Flowable. All methods share the same path and HTTP method, so the server operation
 * that runs is decided entirely by what the caller puts in the body. The method chosen only fixes
 * the Java type the response converter is asked to build. The path is relative, so it resolves
 * against the base URL of the Retrofit instance that creates this interface, and nothing is sent
 * until a returned Flowable is subscribed to.
 */
package app.network.api;

import retrofit2.http.Body;
import retrofit2.http.POST;

import app.room.model.ApiResponse;
import app.room.model.AppInitData;
import app.room.model.AppUpdateInfo;
import app.room.model.AuditInfo;
import app.room.model.BannerList;
import app.room.model.BindingData;
import app.room.model.CheckResult;
import app.room.model.ChangeQuota;
import app.room.model.CountryPhone;
import app.room.model.CountryPhoneList;
import app.room.model.CustomerDetail;
import app.room.model.CustomerHead;
import app.room.model.CustomerInfo;
import app.room.model.CustomerInfoDto;
import app.room.model.DecorationItem;
import app.room.model.DecorationSet;
import app.room.model.DecorationShopData;
import app.room.model.DiamondBalance;
import app.room.model.EmptyData;
import app.room.model.ErrorResult;
import app.room.model.ErrorResult2;
import app.room.model.ExpressionCategory;
import app.room.model.FreeGiftStatus;
import app.room.model.FriendListData;
import app.room.model.FriendOrRoomItem;
import app.room.model.GiftTrade;
import app.room.model.HostRequestStats;
import app.room.model.HotRoomData;
import app.room.model.ImproveToken;
import app.room.model.IntegralInfo;
import app.room.model.ListPage;
import app.room.model.LoginState;
import app.room.model.MicRequest;
import app.room.model.MicRequestDetail;
import app.room.model.NobleInfo;
import app.room.model.OssCredentials;
import app.room.model.PagedList;
import app.room.model.PageResult;
import app.room.model.PageResult2;
import app.room.model.PayResult;
import app.room.model.PornCheckResult;
import app.room.model.ProductList;
import app.room.model.RankingData;
import app.room.model.RegisterState;
import app.room.model.RoomDetail;
import app.room.model.RoomEnterResult;
import app.room.model.RoomCount;
import app.room.model.RoomGroupData;
import app.room.model.RoomInfo;
import app.room.model.RoomItem;
import app.room.model.RoomListItem;
import app.room.model.RoomMicList;
import app.room.model.RoomOnlineInfo;
import app.room.model.RoomPrivilege;
import app.room.model.RoomRankingData;
import app.room.model.RoomSystemList;
import app.room.model.RtcChannelInfo;
import app.room.model.SensitiveCheckResult;
import app.room.model.TapeChatInfo;
import app.room.model.TextCheckResult;
import app.room.model.TokenInfo;
import app.room.model.TranslationResult;
import app.room.model.UrlHolder;
import app.room.model.UserDetail;
import app.room.model.UserInfoList;
import app.room.model.UserListPage;
import app.room.model.UserProfileEdit;
import app.room.model.VisitRecordData;
import app.room.model.WealthLevelInfo;

import com.lanredex.club.greendao.AppGiftBean;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import java.util.List;

public interface ApiCaller {

    @POST("api")
    Flowable<ApiResponse<FriendListData>> fetchFriendListData(@Body RequestBody chain);
    /**
     * Same signature as fetchFriendListData, so on the wire the two calls are identical apart from
     * the body the caller supplies; the server operation depends on that body, not on the method
     * name.
     */
    @POST("api")
    Flowable<ApiResponse<FriendListData>> fetchFriendListData2(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<RoomCount>> fetchRoomCount(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<DecorationSet>> fetchDecorationSet(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<IntegralInfo>> fetchIntegralInfo(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<MicRequestDetail>> fetchMicRequestDetail(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<CountryPhone>> fetchCountryPhone(@Body RequestBody chain);
    /**
     * PageResult and PageResult2 are separate types. fetchPageResult and fetchPageResult3 both
     * decode into PageResult, while the customer-head and audit methods use the generic
     * PageResult2 with the element type given in the signature.
     */
    @POST("api")
    Flowable<ApiResponse<PageResult>> fetchPageResult(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<UserDetail>> fetchUserDetail(@Body RequestBody chain);
    /**
     * The nested generic type is kept in the method's signature at runtime, which is what lets
     * Retrofit pass the full parameterized type, PageResult2 of CustomerHead, to the converter.
     */
    @POST("api")
    Flowable<ApiResponse<PageResult2<CustomerHead>>> fetchCustomerHeadPage(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<TranslationResult>>  fetchTranslationResult(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<RankingData>> fetchRankingData(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<UserProfileEdit>> fetchUserProfileEdit(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<RegisterState>> fetchRegisterState(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<RoomGroupData>> fetchRoomGroupData(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<GiftTrade>> fetchGiftTrade(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<ImproveToken>> fetchImproveToken(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<VisitRecordData>> fetchVisitRecordData(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<RtcChannelInfo>> fetchRtcChannelInfo(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<HotRoomData>> fetchHotRoomData(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<UserInfoList>> fetchUserInfoList(@Body RequestBody chain);
    /**
     * Declaring the payload as Object gives the converter no shape to map into, so what ends up
     * inside ApiResponse depends on how the converter handles untyped values; callers must check
     * its runtime type before casting. The same holds for fetchObject2 through fetchObject5 and
     * inviteHostFromUrl.
     */
    @POST("api")
    Flowable<ApiResponse<Object>> fetchObject(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<Object>> fetchObject2(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<RoomOnlineInfo>> fetchRoomOnlineInfo(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<ListPage>> fetchListPage(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<TokenInfo>> fetchTokenInfo(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<FriendOrRoomItem>> fetchFriendOrRoomItem(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<HostRequestStats>> fetchHostRequestStats(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<SensitiveCheckResult>> fetchSensitiveCheckResult(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<OssCredentials>> fetchOssCredentials(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<RoomDetail>> fetchRoomDetail(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<CustomerInfo>> fetchCustomerInfo(@Body RequestBody chain);
    /**
     * ErrorResult and ErrorResult2 are ordinary payload types here. A reply decoded into them
     * still arrives through onNext like any other; the error channel carries only transport, HTTP
     * status and conversion failures.
     */
    @POST("api")
    Flowable<ApiResponse<ErrorResult>> fetchErrorResult(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<ErrorResult2>> fetchErrorResult2(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<TextCheckResult>> fetchTextCheckResult(@Body RequestBody chain);
    /**
     * fetchRankingData2 and fetchRankingData3 decode into the same RankingData type as
     * fetchRankingData.
     */
    @POST("api")
    Flowable<ApiResponse<RankingData>> fetchRankingData2(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<CountryPhoneList>> fetchCountryPhoneList(@Body RequestBody chain);
    /**
     * Same return type as fetchErrorResult; as with every repeated return type here, only the
     * request body tells the two apart.
     */
    @POST("api")
    Flowable<ApiResponse<ErrorResult>> fetchErrorResult3(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<ChangeQuota>> fetchChangeQuota(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<PageResult>> fetchPageResult3(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<CustomerDetail>> fetchCustomerDetail(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<String>> fetchString(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<CustomerInfoDto>> fetchCustomerInfoDto(@Body RequestBody chain);
    /**
     * Payloads declared as List, here and in the other List-returning methods such as
     * fetchAppGiftList and fetchGiftTradeList, expect the server to send an array in the payload
     * position rather than a single object.
     */
    @POST("api")
    Flowable<ApiResponse<List<NobleInfo>>> fetchNobleInfoList(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<FreeGiftStatus>> fetchFreeGiftStatus(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<CheckResult>> fetchCheckResult(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<TapeChatInfo>> fetchTapeChatInfo(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<RoomEnterResult>> fetchRoomEnterResult(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<PagedList>> fetchPagedList(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<List<AppGiftBean>>> fetchAppGiftList(@Body RequestBody chain);
    /**
     * Same signature as fetchCustomerHeadPage.
     */
    @POST("api")
    Flowable<ApiResponse<PageResult2<CustomerHead>>> fetchCustomerHeadPage2(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<EmptyData>> fetchEmptyData(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<PageResult2<AuditInfo>>> fetchAuditInfoPage(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<AppInitData>> fetchAppInitData(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<Object>> fetchObject3(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<AppUpdateInfo>> fetchAppUpdateInfo(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<MicRequest>> fetchMicRequest(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<WealthLevelInfo>> fetchWealthLevelInfo(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<ProductList>> fetchProductList(@Body RequestBody chain);
    /**
     * fetchLoginState, fetchLoginState2 and fetchLoginState3 all decode into LoginState, so a
     * change to LoginState's fields changes what all three produce.
     */
    @POST("api")
    Flowable<ApiResponse<LoginState>> fetchLoginState(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<List<RoomListItem>>> fetchRoomListItemList(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<PayResult>> fetchPayResult(@Body RequestBody chain);
    /**
     * Shares WealthLevelInfo with fetchWealthLevelInfo.
     */
    @POST("api")
    Flowable<ApiResponse<WealthLevelInfo>> fetchWealthLevelInfo2(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<Object>> fetchObject4(@Body RequestBody chain);
    /**
     * fetchFriendListData6, 7 and 8 have the same signature as fetchFriendListData and
     * fetchFriendListData2, giving five methods that differ only by name.
     */
    @POST("api")
    Flowable<ApiResponse<FriendListData>> fetchFriendListData6(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<RankingData>> fetchRankingData3(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<FriendListData>> fetchFriendListData7(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<LoginState>> fetchLoginState2(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<List<RoomItem>>> fetchRoomItemList(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<BindingData>> fetchBindingData(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<RoomMicList>> fetchRoomMicList(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<List<GiftTrade>>> fetchGiftTradeList(@Body RequestBody chain);

    /** guildInvite/invite: the answer to a guild invitation. */
    @POST("api")
    Flowable<ApiResponse<app.room.model.ErrorResult2>> postGuildInvite(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<RoomInfo>> fetchRoomInfo(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<RoomSystemList>> fetchRoomSystemList(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<UserListPage>> fetchUserListPage(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<FriendListData>> fetchFriendListData8(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<UrlHolder>> fetchUrlHolder(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<RoomPrivilege>> fetchRoomPrivilege(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<List<DecorationItem>>> fetchDecorationItemList(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<BannerList>> fetchBannerList(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<PornCheckResult>> fetchPornCheckResult(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<List<ExpressionCategory>>> fetchExpressionCategoryList(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<LoginState>> fetchLoginState3(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<DecorationShopData>> fetchDecorationShopData(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<Object>> fetchObject5(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<RoomRankingData>> fetchRoomRankingData(@Body RequestBody chain);
    @POST("api")
    Flowable<ApiResponse<DiamondBalance>> fetchDiamondBalance(@Body RequestBody chain);
    /**
     * Despite its name, this method takes no URL parameter; like the others it posts only a body
     * to the fixed path "api".
     */
    @POST("api")
    Flowable<ApiResponse<Object>> inviteHostFromUrl(@Body RequestBody chain);

}
