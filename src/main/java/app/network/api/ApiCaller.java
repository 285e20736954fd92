package app.network.api;

import http.Body;
import http.Post;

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

import reactive.Observable;

import web.RequestBody;

import java.util.List;

/**
 * Every call posts to the same relative path "api". The request body alone selects the operation,
 * and the return type only fixes how the response data is parsed.
 */
public interface ApiCaller {

    /**
     * Methods with identical signatures differ only in name. Which one is called does not change
     * the request, so the body must carry everything.
     */
    @Post("api")
    Observable<ApiResponse<FriendListData>> fetchFriendListData(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<FriendListData>> fetchFriendListData2(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<RoomCount>> fetchRoomCount(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<DecorationSet>> fetchDecorationSet(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<IntegralInfo>> fetchIntegralInfo(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<MicRequestDetail>> fetchMicRequestDetail(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<CountryPhone>> fetchCountryPhone(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<PageResult>> fetchPageResult(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<UserDetail>> fetchUserDetail(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<PageResult2<CustomerHead>>> fetchCustomerHeadPage(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<TranslationResult>>  fetchTranslationResult(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<RankingData>> fetchRankingData(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<UserProfileEdit>> fetchUserProfileEdit(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<RegisterState>> fetchRegisterState(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<RoomGroupData>> fetchRoomGroupData(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<GiftTrade>> fetchGiftTrade(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<ImproveToken>> fetchImproveToken(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<VisitRecordData>> fetchVisitRecordData(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<RtcChannelInfo>> fetchRtcChannelInfo(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<HotRoomData>> fetchHotRoomData(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<UserInfoList>> fetchUserInfoList(@Body RequestBody chain);
    /**
     * Object leaves the data unparsed, so callers must inspect or ignore it themselves.
     */
    @Post("api")
    Observable<ApiResponse<Object>> fetchObject(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<Object>> fetchObject2(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<RoomOnlineInfo>> fetchRoomOnlineInfo(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<ListPage>> fetchListPage(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<TokenInfo>> fetchTokenInfo(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<FriendOrRoomItem>> fetchFriendOrRoomItem(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<HostRequestStats>> fetchHostRequestStats(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<SensitiveCheckResult>> fetchSensitiveCheckResult(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<OssCredentials>> fetchOssCredentials(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<RoomDetail>> fetchRoomDetail(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<CustomerInfo>> fetchCustomerInfo(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<ErrorResult>> fetchErrorResult(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<ErrorResult2>> fetchErrorResult2(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<TextCheckResult>> fetchTextCheckResult(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<RankingData>> fetchRankingData2(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<CountryPhoneList>> fetchCountryPhoneList(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<ErrorResult>> fetchErrorResult3(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<ChangeQuota>> fetchChangeQuota(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<PageResult>> fetchPageResult3(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<CustomerDetail>> fetchCustomerDetail(@Body RequestBody chain);
    /**
     * The data arrives as a plain string, with no model mapping.
     */
    @Post("api")
    Observable<ApiResponse<String>> fetchString(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<CustomerInfoDto>> fetchCustomerInfoDto(@Body RequestBody chain);
    /**
     * List results are parsed as JSON arrays. A non-array payload fails parsing rather than
     * producing an empty list.
     */
    @Post("api")
    Observable<ApiResponse<List<NobleInfo>>> fetchNobleInfoList(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<FreeGiftStatus>> fetchFreeGiftStatus(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<CheckResult>> fetchCheckResult(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<TapeChatInfo>> fetchTapeChatInfo(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<RoomEnterResult>> fetchRoomEnterResult(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<PagedList>> fetchPagedList(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<List<AppGiftBean>>> fetchAppGiftList(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<PageResult2<CustomerHead>>> fetchCustomerHeadPage2(@Body RequestBody chain);
    /**
     * Used where only the response status matters and the data field carries nothing useful.
     */
    @Post("api")
    Observable<ApiResponse<EmptyData>> fetchEmptyData(@Body RequestBody chain);
    /**
     * Paged results wrap a single item type, here AuditInfo, in PageResult2.
     */
    @Post("api")
    Observable<ApiResponse<PageResult2<AuditInfo>>> fetchAuditInfoPage(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<AppInitData>> fetchAppInitData(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<Object>> fetchObject3(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<AppUpdateInfo>> fetchAppUpdateInfo(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<MicRequest>> fetchMicRequest(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<WealthLevelInfo>> fetchWealthLevelInfo(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<ProductList>> fetchProductList(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<LoginState>> fetchLoginState(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<List<RoomListItem>>> fetchRoomListItemList(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<PayResult>> fetchPayResult(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<WealthLevelInfo>> fetchWealthLevelInfo2(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<Object>> fetchObject4(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<FriendListData>> fetchFriendListData6(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<RankingData>> fetchRankingData3(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<FriendListData>> fetchFriendListData7(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<LoginState>> fetchLoginState2(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<List<RoomItem>>> fetchRoomItemList(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<BindingData>> fetchBindingData(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<RoomMicList>> fetchRoomMicList(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<List<GiftTrade>>> fetchGiftTradeList(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<RoomInfo>> fetchRoomInfo(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<RoomSystemList>> fetchRoomSystemList(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<UserListPage>> fetchUserListPage(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<FriendListData>> fetchFriendListData8(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<UrlHolder>> fetchUrlHolder(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<RoomPrivilege>> fetchRoomPrivilege(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<List<DecorationItem>>> fetchDecorationItemList(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<BannerList>> fetchBannerList(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<PornCheckResult>> fetchPornCheckResult(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<List<ExpressionCategory>>> fetchExpressionCategoryList(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<LoginState>> fetchLoginState3(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<DecorationShopData>> fetchDecorationShopData(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<Object>> fetchObject5(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<RoomRankingData>> fetchRoomRankingData(@Body RequestBody chain);
    @Post("api")
    Observable<ApiResponse<DiamondBalance>> fetchDiamondBalance(@Body RequestBody chain);

}
