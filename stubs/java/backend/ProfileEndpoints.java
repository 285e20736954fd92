// Stand-in for the app's backend (not available here): see README, "Stand-ins".
package backend;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.room.model.ChangeQuota;
import app.room.model.CheckResult;
import app.room.model.CountryEntry;
import app.room.model.CustomerDetail;
import app.room.model.FriendInfo;
import app.room.model.FriendListData;
import app.room.model.MedalData;
import app.room.model.PornCheckResult;
import app.room.model.RoomGroupData;
import app.room.model.SearchFriendItem;
import app.room.model.UserLevel;
import app.room.model.UserListPage;
import app.room.model.UserProfileEdit;
import backend.Accounts.User;
import backend.BackendServer.ApiCall;
import backend.BackendServer.ApiError;
import backend.BackendServer.Codes;
import backend.Rooms.CoinEvent;
import backend.Rooms.Room;

/**
 * A user's profile and relations: the homepage (customer/v4/customer/customerInfo; another user
 * opening it is a visit, see MeEndpoints.recordVisit), the profile editor's load and save with the
 * change quotas, the image checks of profile photos, the country list, the follow / fan / new fan
 * / blacklist lists and the friend search, and the best supporters (from the gifts recorded in
 * Rooms). Follows and blacklists are Rooms' state (customer/addFollow and customer/addBlackList
 * change them).
 *
 * Change quotas: within one calendar month (server time) a user may change his nickname
 * NICKNAME_CHANGES times, his country COUNTRY_CHANGES times and his birthday BIRTHDAY_CHANGES
 * times; a save that changes a field with none left is refused as a whole.
 *
 * Relation of the viewer to a user (CustomerDetail.relation, FriendInfo.relationType): 0 none,
 * 1 I follow him, 2 he follows me, 3 I blocked him, 4 we follow each other.
 */
final class ProfileEndpoints {

    static final int NICKNAME_CHANGES = 3;
    static final int COUNTRY_CHANGES = 2;
    static final int BIRTHDAY_CHANGES = 1;
    /** Photos besides the avatar (the editor shows up to six pictures). */
    static final int MAX_ALBUM = 5;
    static final int MAX_NICKNAME = 24;
    /** Rows of one page of the relation lists. */
    static final int PAGE_SIZE = 20;
    /** Supporters shown on a homepage. */
    static final int HOMEPAGE_SUPPORTERS = 3;

    /** Answer code of a change the user's quota no longer allows. */
    static final int NO_CHANGES_LEFT = 1007;

    static final String NICKNAME = "nickname", COUNTRY = "country", BIRTHDAY = "birthday";

    private final BackendServer server;
    private final Accounts accounts;
    private final Rooms rooms;
    private final MeEndpoints me;
    /** customerId -> the photos after the avatar. */
    private final Map<String, List<String>> albums = new HashMap<>();
    /** customerId + "|" + field -> when the field was changed (ms). */
    private final Map<String, List<Long>> changes = new HashMap<>();
    /** customerId -> when the user last looked at his fans (ms); later followers are new fans. */
    private final Map<String, Long> fansSeen = new HashMap<>();

    private ProfileEndpoints(BackendServer server, MeEndpoints me) {
        this.server = server;
        this.accounts = server.accounts();
        this.rooms = server.rooms();
        this.me = me;
    }

    static void register(BackendServer server, MeEndpoints me) {
        ProfileEndpoints p = new ProfileEndpoints(server, me);
        server.register("customer/v4/customer/customerInfo", p::homepage);
        server.register("customer/load/initCustomerInfo", p::loadProfile);
        server.register("customer/unreviewedCount", p::quota);
        server.register("customer/updateCustomerInfo", p::update);
        server.register("contentSecurity/image/headImg", p::imageCheck);
        server.register("contentSecurity/image/album", p::imageCheck);
        server.register("app/countries", p::countries);
        server.register("customer/findMyFollows", p::follows);
        server.register("customer/findMyFans", call -> p.fans(call, false));
        server.register("customer/findMyNewFans", call -> p.fans(call, true));
        server.register("customer/findMyBlackList", p::blacklist);
        server.register("customer/searchFriendsByKeywords", p::search);
        server.register("customer/pageBestSupport", p::bestSupport);
    }

    // ---- homepage ----

    private Object homepage(ApiCall call) throws ApiError {
        User viewer = accounts.requireUser(call);
        User user = requireUser(call.required("customerId", "customerId is required"));
        me.recordVisit(viewer, user);
        CustomerDetail d = new CustomerDetail();
        CustomerDetail.UserBaseInfo base = new CustomerDetail.UserBaseInfo();
        base.nickName = user.nickName;
        base.headUrl = url(user.headUrl);
        base.sexType = user.sex < 0 ? null : String.valueOf(user.sex);
        base.age = age(user);
        CustomerDetail.UserBaseInfo.UserCountry country = new CustomerDetail.UserBaseInfo.UserCountry();
        if (user.countryCode != null) {
            country.countryCode = user.countryCode;
            country.country = country.countryEnglishName = RoomEndpoints.countryName(user.countryCode);
            country.nationalFlagEmoji = RoomEndpoints.flag(user.countryCode);
            country.notBlank = true;
        }
        base.queryCountryDto = country;
        base.albumUrls.imgUrls.add(base.headUrl);
        base.albumUrls.imgUrls.addAll(album(user.customerId));
        d.baseInfo = base;
        d.customerLevelVO = level(user.customerId);
        d.customerMedalListVO = medals(user);
        d.relation = relation(viewer.customerId, user.customerId);
        d.fanCount = String.valueOf(rooms.fanCount(user.customerId));
        d.followCount = String.valueOf(rooms.followingCount(user.customerId));
        d.visitCount = String.valueOf(me.visitCount(user.customerId));
        d.giftBestSupportList = new ArrayList<>();
        for (Map.Entry<String, Long> e : supporters(user.customerId).entrySet()) {
            if (d.giftBestSupportList.size() == HOMEPAGE_SUPPORTERS) {
                break;
            }
            User fan = accounts.byId(e.getKey());
            CustomerDetail.GiftSupporter s = new CustomerDetail.GiftSupporter();
            s.customerId = Integer.parseInt(fan.customerId);
            s.nickName = fan.nickName;
            s.photo = url(fan.headUrl);
            s.sex = fan.sex;
            s.coin = String.valueOf(e.getValue());
            d.giftBestSupportList.add(s);
        }
        d.giftInfo = giftInfo(user.customerId);
        Room own = rooms.byOwner(user.customerId);
        if (own != null) {
            CustomerDetail.RoomInfo room = new CustomerDetail.RoomInfo();
            room.roomNo = own.roomNo;
            room.roomName = own.name;
            room.coverUrl = url(own.coverUrl);
            room.countryCode = own.countryCode;
            room.countriesData = RoomEndpoints.countriesData(own.countryCode);
            d.customerRoomVO = room;
        }
        Room in = rooms.roomOf(user.customerId);
        if (in != null) {
            CustomerDetail.LiveInfo live = new CustomerDetail.LiveInfo();
            live.isLive = true;
            live.roomNo = in.roomNo;
            live.needPassword = in.needsPassword() && in.roleOf(viewer.customerId) == Rooms.VISITOR;
            live.memberType = in.roleOf(viewer.customerId);
            live.isRoomMember = live.memberType != Rooms.VISITOR;
            d.customerRoomLiveVO = live;
        }
        d.isOnline = in != null;
        return d;
    }

    /** The user's medals; their names are in English only. */
    private static MedalData medals(User user) {
        MedalData data = new MedalData();
        data.customerMedalVOList = new ArrayList<>();
        for (Accounts.Medal m : user.medals) {
            MedalData.MedalItem item = new MedalData.MedalItem();
            item.medalIcon = m.iconUrl;
            item.medalSvga = m.svgaUrl;
            item.medalName = new MedalData.MedalName();
            MedalData.MedalNameLocale en = new MedalData.MedalNameLocale();
            en.lan = "en";
            en.name = en.desc = m.name;
            item.medalName.i18Name = new ArrayList<>();
            item.medalName.i18Name.add(en);
            data.customerMedalVOList.add(item);
        }
        return data;
    }

    /** The gifts the user received, one row per gift with how many. */
    private CustomerDetail.GiftInfo giftInfo(String customerId) {
        CustomerDetail.GiftInfo info = new CustomerDetail.GiftInfo();
        Map<String, Integer> byGift = new LinkedHashMap<>();
        for (CoinEvent e : rooms.coinEvents()) {
            if (e.giftId != null && e.toId.equals(customerId)) {
                byGift.merge(e.giftId, e.count, Integer::sum);
                info.receiveGiftCount += e.count;
            }
            if (e.giftId != null && e.fromId.equals(customerId)) {
                info.sendGiftCount += e.count;
            }
        }
        info.receiveGifts = new ArrayList<>();
        for (Map.Entry<String, Integer> e : byGift.entrySet()) {
            CustomerDetail.GiftInfo.GiftItem item = new CustomerDetail.GiftInfo.GiftItem();
            item.imgUrl = server.baseUrl() + "static/gifts/" + e.getKey() + ".png";
            item.num = e.getValue();
            info.receiveGifts.add(item);
        }
        return info;
    }

    /** Who sent the user gifts and for how many coins, the most first. */
    private LinkedHashMap<String, Long> supporters(String customerId) {
        Map<String, Long> sums = new HashMap<>();
        for (CoinEvent e : rooms.coinEvents()) {
            if (e.toId.equals(customerId) && e.coins > 0 && accounts.byId(e.fromId) != null) {
                sums.merge(e.fromId, e.coins, Long::sum);
            }
        }
        LinkedHashMap<String, Long> out = new LinkedHashMap<>();
        sums.entrySet().stream()
                .sorted((a, b) -> b.getValue().equals(a.getValue()) ? a.getKey().compareTo(b.getKey())
                        : Long.compare(b.getValue(), a.getValue()))
                .forEach(e -> out.put(e.getKey(), e.getValue()));
        return out;
    }

    // ---- best supporters ----

    private Object bestSupport(ApiCall call) throws ApiError {
        accounts.requireUser(call);
        User user = requireUser(call.required("customerId", "customerId is required"));
        int pageNum = Math.max(1, call.intParam("pageNum", 1));
        int pageSize = Math.max(1, call.intParam("pageSize", PAGE_SIZE));
        LinkedHashMap<String, Long> all = supporters(user.customerId);
        UserListPage page = new UserListPage();
        page.allCount = all.size();
        page.totalPage = (all.size() + pageSize - 1) / pageSize;
        List<String> ids = new ArrayList<>(all.keySet());
        for (String id : ids) {
            page.totalCoin += all.get(id);
        }
        for (int i = (pageNum - 1) * pageSize; i < Math.min(ids.size(), pageNum * pageSize); i++) {
            User fan = accounts.byId(ids.get(i));
            UserListPage.UserListItem item = new UserListPage.UserListItem();
            item.customerId = fan.customerId;
            item.nickName = fan.nickName;
            item.photo = url(fan.headUrl);
            item.sex = fan.sex;
            String age = age(fan);
            item.age = age == null ? 0 : Integer.parseInt(age);
            item.coin = (int) (long) all.get(fan.customerId);
            page.list.add(item);
        }
        long now = System.currentTimeMillis();
        page.lastRefreshTime = String.valueOf(now);
        page.lastRefreshTimeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(new Date(now));
        return page;
    }

    // ---- edit the profile ----

    private Object loadProfile(ApiCall call) throws ApiError {
        User user = accounts.requireUser(call);
        UserProfileEdit p = new UserProfileEdit();
        p.headUrl = url(user.headUrl);
        p.nickName = user.nickName;
        p.sexType = user.sex < 0 ? null : String.valueOf(user.sex);
        if (user.birthday != 0) {
            p.birthday = String.valueOf(user.birthday);
            p.birthdayStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(user.birthday));
        }
        p.queryCountryDto = new UserProfileEdit.CountryItem();
        p.queryCountryDto.countryCode = user.countryCode == null ? "" : user.countryCode;
        p.queryCountryDto.country = user.countryCode == null ? "" : RoomEndpoints.countryName(user.countryCode);
        p.queryCountryDto.nationalFlagEmoji = user.countryCode == null ? "" : RoomEndpoints.flag(user.countryCode);
        p.albumUrls = new UserProfileEdit.AlbumUrls(new ArrayList<>(album(user.customerId)));
        return p;
    }

    private Object quota(ApiCall call) throws ApiError {
        User user = accounts.requireUser(call);
        ChangeQuota q = new ChangeQuota();
        long now = System.currentTimeMillis();
        q.nicknameChangeRemaining = remaining(user.customerId, NICKNAME, now);
        q.countryChangeRemaining = remaining(user.customerId, COUNTRY, now);
        q.birthdayChangeRemaining = remaining(user.customerId, BIRTHDAY, now);
        return q;
    }

    /** How many changes of the field the user has left this month. */
    int remaining(String customerId, String field, long now) {
        int limit = NICKNAME.equals(field) ? NICKNAME_CHANGES : COUNTRY.equals(field) ? COUNTRY_CHANGES : BIRTHDAY_CHANGES;
        long since = Rooms.windowStart(Rooms.MONTH, now);
        int used = 0;
        for (long t : changes.getOrDefault(customerId + "|" + field, new ArrayList<>())) {
            if (t >= since) {
                used++;
            }
        }
        return Math.max(0, limit - used);
    }

    /**
     * nickName, headUrl, photoUrls {imgUrls}, birthday (ms, "" = unchanged), countryCode, sexType.
     * Everything is checked before anything changes; a refused save changes nothing.
     */
    private Object update(ApiCall call) throws ApiError {
        User user = accounts.requireUser(call);
        long now = System.currentTimeMillis();

        String nickName = call.str("nickName");
        if (nickName == null || nickName.isEmpty()) {
            throw new ApiError(Codes.BAD_PARAM, "The nickname cannot be empty");
        }
        if (nickName.length() > MAX_NICKNAME) {
            throw new ApiError(Codes.BAD_PARAM, "The nickname can have at most " + MAX_NICKNAME + " characters");
        }
        boolean nickChanged = !nickName.equals(user.nickName);
        if (nickChanged && rooms.sensitiveWordIn(nickName) != null) {
            throw new ApiError(RoomEndpoints.NOT_ALLOWED, "The nickname contains a word that is not allowed");
        }

        String countryCode = call.str("countryCode");
        if (countryCode == null || countryCode.isEmpty()) {
            countryCode = user.countryCode;
        } else {
            countryCode = countryCode.toUpperCase(Locale.ROOT);
            if (!java.util.Arrays.asList(Locale.getISOCountries()).contains(countryCode)) {
                throw new ApiError(Codes.BAD_PARAM, "Unknown country: " + countryCode);
            }
        }
        boolean countryChanged = countryCode != null && !countryCode.equals(user.countryCode);

        long birthday = call.longParam("birthday", 0);
        if (birthday == 0) {
            birthday = user.birthday;
        } else if (birthday > now) {
            throw new ApiError(Codes.BAD_PARAM, "Please choose a birthday in the past");
        }
        boolean birthdayChanged = birthday != user.birthday;

        String headUrl = call.str("headUrl");
        if (headUrl == null || headUrl.isEmpty()) {
            throw new ApiError(Codes.BAD_PARAM, "Please choose a profile photo");
        }
        List<String> photos = new ArrayList<>();
        JsonElement photoUrls = call.params.get("photoUrls");
        if (photoUrls != null && photoUrls.isJsonObject() && photoUrls.getAsJsonObject().get("imgUrls") instanceof JsonArray) {
            for (JsonElement e : photoUrls.getAsJsonObject().getAsJsonArray("imgUrls")) {
                if (!e.isJsonNull() && !e.getAsString().trim().isEmpty()) {
                    photos.add(e.getAsString().trim());
                }
            }
        }
        if (photos.size() > MAX_ALBUM) {
            throw new ApiError(Codes.BAD_PARAM, "You can add at most " + (MAX_ALBUM + 1) + " photos");
        }
        List<String> known = new ArrayList<>(album(user.customerId));
        known.add(url(user.headUrl));
        List<String> all = new ArrayList<>(photos);
        all.add(headUrl);
        for (String photo : all) {
            if (!known.contains(photo) && !isImage(photo)) {
                throw new ApiError(Codes.BAD_PARAM, "A photo was not uploaded, please upload it again");
            }
        }

        checkQuota(user, NICKNAME, nickChanged, "nickname", now);
        checkQuota(user, COUNTRY, countryChanged, "country", now);
        checkQuota(user, BIRTHDAY, birthdayChanged, "birthday", now);

        if (nickChanged) {
            changes.computeIfAbsent(user.customerId + "|" + NICKNAME, k -> new ArrayList<>()).add(now);
            user.nickName = nickName;
        }
        if (countryChanged) {
            changes.computeIfAbsent(user.customerId + "|" + COUNTRY, k -> new ArrayList<>()).add(now);
            user.countryCode = countryCode;
        }
        if (birthdayChanged) {
            changes.computeIfAbsent(user.customerId + "|" + BIRTHDAY, k -> new ArrayList<>()).add(now);
            user.birthday = birthday;
        }
        String sexType = call.str("sexType");
        if ("0".equals(sexType) || "1".equals(sexType)) {
            user.sex = Integer.parseInt(sexType);
        }
        user.headUrl = headUrl;
        albums.put(user.customerId, photos);
        CheckResult result = new CheckResult();
        result.check = true;
        result.msg = "Your profile has been saved";
        return result;
    }

    private void checkQuota(User user, String field, boolean changed, String what, long now) throws ApiError {
        if (changed && remaining(user.customerId, field, now) == 0) {
            throw new ApiError(NO_CHANGES_LEFT, "You cannot change your " + what + " again this month");
        }
    }

    /**
     * The check of an uploaded profile photo (imgUrl {url, md5}): it must be an object in the
     * storage and hold a PNG, JPEG, GIF or WebP picture; 1 = passed, 2 = refused with a message.
     */
    private Object imageCheck(ApiCall call) throws ApiError {
        accounts.requireUser(call);
        String url = null;
        if (call.params.has("imgUrl") && call.params.get("imgUrl").isJsonObject()) {
            JsonObject img = call.params.getAsJsonObject("imgUrl");
            url = img.has("url") && !img.get("url").isJsonNull() ? img.get("url").getAsString() : null;
        }
        PornCheckResult result = new PornCheckResult();
        if (url == null || server.storage().objectAt(url) == null) {
            result.imagePassStatus = 2;
            result.errorMsg = "The image was not found, please upload it again";
        } else if (!isImage(url)) {
            result.imagePassStatus = 2;
            result.errorMsg = "This file is not a picture";
        } else {
            result.imagePassStatus = 1;
        }
        return result;
    }

    /** Whether the storage holds a picture at url (by its first bytes). */
    private boolean isImage(String url) {
        ObjectStorage.StoredObject o = server.storage().objectAt(url);
        if (o == null || o.bytes.length < 12) {
            return false;
        }
        byte[] b = o.bytes;
        boolean png = (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
        boolean jpeg = (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
        boolean gif = b[0] == 'G' && b[1] == 'I' && b[2] == 'F';
        boolean webp = b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F' && b[8] == 'W' && b[9] == 'E';
        return png || jpeg || gif || webp;
    }

    // ---- countries ----

    /** Every country (by English name); hot: the countries of the most users and rooms. */
    private Object countries(ApiCall call) {
        RoomGroupData data = new RoomGroupData();
        data.all = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            data.all.add(country(code));
        }
        data.all.sort((a, b) -> a.country.compareTo(b.country));
        Map<String, Integer> uses = new HashMap<>();
        for (User u : accounts.all()) {
            if (u.countryCode != null) {
                uses.merge(u.countryCode, 1, Integer::sum);
            }
        }
        for (Room r : rooms.all()) {
            if (r.countryCode != null && !r.countryCode.isEmpty()) {
                uses.merge(r.countryCode.toUpperCase(Locale.ROOT), 1, Integer::sum);
            }
        }
        data.hot = new ArrayList<>();
        uses.entrySet().stream()
                .sorted((a, b) -> b.getValue().equals(a.getValue()) ? a.getKey().compareTo(b.getKey())
                        : Integer.compare(b.getValue(), a.getValue()))
                .limit(5)
                .forEach(e -> data.hot.add(country(e.getKey())));
        return data;
    }

    private static CountryEntry country(String code) {
        CountryEntry c = new CountryEntry();
        c.countryCode = code;
        c.country = RoomEndpoints.countryName(code);
        c.nationalFlagEmoji = RoomEndpoints.flag(code);
        return c;
    }

    // ---- relation lists ----

    private Object follows(ApiCall call) throws ApiError {
        User user = accounts.requireUser(call);
        FriendListData data = new FriendListData();
        data.followList = page(user, rooms.following(user.customerId), call.intParam("beginId", 0));
        return data;
    }

    /** Fans, the latest first; new fans: those who followed since the user last looked at either list. */
    private Object fans(ApiCall call, boolean onlyNew) throws ApiError {
        User user = accounts.requireUser(call);
        long seen = fansSeen.getOrDefault(user.customerId, 0L);
        List<String> ids = new ArrayList<>();
        for (String id : rooms.fans(user.customerId)) {
            if (!onlyNew || rooms.followedAt(id, user.customerId) > seen) {
                ids.add(id);
            }
        }
        FriendListData data = new FriendListData();
        data.fansList = page(user, ids, onlyNew ? 0 : call.intParam("beginId", 0));
        fansSeen.put(user.customerId, System.currentTimeMillis());
        return data;
    }

    /** searchCustomerId: only the blocked users whose id or nickname holds it. */
    private Object blacklist(ApiCall call) throws ApiError {
        User user = accounts.requireUser(call);
        String keyword = call.str("searchCustomerId");
        List<String> ids = new ArrayList<>();
        for (String id : rooms.blacklist(user.customerId)) {
            if (matches(accounts.byId(id), keyword)) {
                ids.add(id);
            }
        }
        FriendListData data = new FriendListData();
        data.blackList = page(user, ids, call.intParam("beginId", 0));
        return data;
    }

    /** Users (not me) whose id or nickname holds the keywords; page / pageSize. */
    private Object search(ApiCall call) throws ApiError {
        User user = accounts.requireUser(call);
        String keyword = call.str("keywords");
        int pageNum = Math.max(1, call.intParam("page", 1));
        int pageSize = Math.max(1, call.intParam("pageSize", PAGE_SIZE));
        FriendListData data = new FriendListData();
        data.searchFriendsDtos = new ArrayList<>();
        if (keyword == null || keyword.isEmpty()) {
            return data;
        }
        List<User> found = new ArrayList<>();
        for (User u : accounts.all()) {
            if (!u.customerId.equals(user.customerId) && u.profileComplete && matches(u, keyword)) {
                found.add(u);
            }
        }
        for (int i = (pageNum - 1) * pageSize; i < Math.min(found.size(), pageNum * pageSize); i++) {
            User u = found.get(i);
            SearchFriendItem item = new SearchFriendItem();
            item.customerId = u.customerId;
            item.nickName = u.nickName;
            item.photo = url(u.headUrl);
            item.sex = u.sex < 0 ? null : String.valueOf(u.sex);
            item.age = age(u);
            item.thirdCustomerType = relation(user.customerId, u.customerId);
            data.searchFriendsDtos.add(item);
        }
        return data;
    }

    private static boolean matches(User u, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        return u.customerId.contains(k) || (u.nickName != null && u.nickName.toLowerCase(Locale.ROOT).contains(k));
    }

    /**
     * One page of rows: sortId is the row's place in the list (1, 2, ...); beginId is the sortId
     * of the last row the app holds (0 for the first page).
     */
    private List<FriendInfo> page(User viewer, List<String> ids, int beginId) {
        List<FriendInfo> out = new ArrayList<>();
        for (int i = Math.max(0, beginId); i < ids.size() && out.size() < PAGE_SIZE; i++) {
            User u = accounts.byId(ids.get(i));
            if (u == null) {
                continue;
            }
            FriendInfo f = new FriendInfo();
            f.customerId = u.customerId;
            f.nickName = u.nickName;
            f.headUrl = url(u.headUrl);
            f.sexType = u.sex < 0 ? null : String.valueOf(u.sex);
            f.age = age(u);
            f.sortId = i + 1;
            // the list rows know "followed" (1) and "not followed" (0)
            f.relationType = rooms.follows(viewer.customerId, u.customerId) ? 1 : 0;
            f.customerLevel = level(u.customerId);
            out.add(f);
        }
        return out;
    }

    // ---- helpers ----

    int relation(String viewerId, String userId) {
        if (rooms.blacklisted(viewerId, userId)) {
            return 3;
        }
        boolean mine = rooms.follows(viewerId, userId), his = rooms.follows(userId, viewerId);
        return mine && his ? 4 : mine ? 1 : his ? 2 : 0;
    }

    private UserLevel level(String customerId) {
        UserLevel level = new UserLevel();
        level.customerId = Integer.parseInt(customerId);
        level.wealthLevel = Rooms.level(rooms.spentTotal(customerId));
        level.charmLevel = Rooms.level(rooms.receivedTotal(customerId));
        return level;
    }

    private User requireUser(String customerId) throws ApiError {
        User user = accounts.byId(customerId);
        if (user == null) {
            throw new ApiError(Codes.NOT_REGISTERED, "This user does not exist");
        }
        return user;
    }

    private List<String> album(String customerId) {
        return albums.getOrDefault(customerId, new ArrayList<>());
    }

    private String url(String path) {
        return path == null || path.isEmpty() || path.contains("://") ? path : server.baseUrl() + path;
    }

    private static String age(User user) {
        if (user.birthday == 0) {
            return null;
        }
        ZoneId zone = ZoneId.systemDefault();
        LocalDate born = Instant.ofEpochMilli(user.birthday).atZone(zone).toLocalDate();
        return String.valueOf(Period.between(born, LocalDate.now(zone)).getYears());
    }
}
