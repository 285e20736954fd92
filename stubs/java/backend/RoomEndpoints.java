// Stand-in for the app's backend (not available here): see README, "Stand-ins".
package backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.room.model.AuditInfo;
import app.room.model.CountriesData;
import app.room.model.CountryInfoDto;
import app.room.model.BannerItem;
import app.room.model.BannerList;
import app.room.model.CustomerHead;
import app.room.model.CustomerInfo;
import app.room.model.FriendOrRoomItem;
import app.room.model.HostRequestStats;
import app.room.model.HotRoomData;
import app.room.model.LiveRoomConfig;
import app.room.model.PageResult;
import app.room.model.PageResult2;
import app.room.model.PagedList;
import app.room.model.PornCheckResult;
import app.room.model.RankingData;
import app.room.model.RoomDetail;
import app.room.model.RoomEnterResult;
import app.room.model.RoomInfo;
import app.room.model.RoomItem;
import app.room.model.RoomLevelData;
import app.room.model.RoomListItem;
import app.room.model.RoomMicList;
import app.room.model.RoomMicUser;
import app.room.model.RoomOnlineInfo;
import app.room.model.RoomRankingData;
import app.room.model.RoomRankingItem;
import app.room.model.RoomSettings;
import app.room.model.RtcChannelInfo;
import app.room.model.SensitiveCheckResult;
import app.room.model.SwitchState;
import app.room.model.TokenInfo;
import app.room.model.UserInfoSummary;
import app.room.model.UserLevel;
import backend.Accounts.User;
import backend.BackendServer.ApiCall;
import backend.BackendServer.ApiError;
import backend.BackendServer.Codes;
import backend.Rooms.Room;
import backend.Rooms.Seat;

/**
 * Room endpoints: the Home lists (hot rooms, banners, ranking strip), search by room number or
 * user id, the rankings (wealth = coins a user spent, charm = coins a user received, rooms =
 * coins spent in a room; today / this week / this month from the recorded coin events), entering
 * a room (password, blocks), creating one's own room, recent and followed rooms, my room's
 * members, the room session (room info, online users, seats, voice/signalling tokens, pending
 * applications), following rooms and users, the sensitive-word check and the image check of
 * uploads. Every answer is computed from {@link Rooms} and {@link Accounts}.
 */
final class RoomEndpoints {

    /** joinRoom failType: 1 = blocked from the room, 2 = password needed or wrong. */
    static final int FAIL_BLOCKED = 1, FAIL_PASSWORD = 2;
    static final int NO_ROOM = 1010;
    static final int ROOM_EXISTS = 1011;
    static final int SENSITIVE = 1012;
    static final int NOT_ALLOWED = 1013;
    /** Rows of a ranking list, of the Home strip, and the "99+" limit of my own row. */
    static final int RANKING_ROWS = 50, STRIP_ROWS = 3, MY_RANK_LIMIT = 99;
    static final int NAME_MAX = 18, NOTICE_MAX = 50;

    private final BackendServer server;
    private final Accounts accounts;
    private final Rooms rooms;

    RoomEndpoints(BackendServer server) {
        this.server = server;
        this.accounts = server.accounts();
        this.rooms = server.rooms();
    }

    static void register(BackendServer server) {
        RoomEndpoints r = new RoomEndpoints(server);
        server.register("homePage/party/hotRoomList", r::hotRoomList);
        server.register("app/getBanner/adLocationType", r::banners);
        server.register("ranking/homeRanking", r::homeRanking);
        server.register("ranking/wealthRanking", call -> r.userRanking(call, true));
        server.register("ranking/charmRanking", call -> r.userRanking(call, false));
        server.register("ranking/honorRoomRanking", r::roomRanking);
        server.register("funs/room/searchRoomAndCustomerId", r::search);
        server.register("funs/room/joinRoom", r::joinRoom);
        server.register("funs/room/refreshRoomInfo", r::refreshRoomInfo);
        server.register("funs/room/create", r::createRoom);
        server.register("funs/room/customer/getMyRoom", r::myRoom);
        server.register("funs/room/customer/recentVisits", r::recentVisits);
        server.register("funs/room/customer/pageAttentionRoom", r::followedRooms);
        server.register("funs/room/attention", call -> r.followRoom(call, true));
        server.register("funs/room/cancelAttention", call -> r.followRoom(call, false));
        server.register("funs/room/myMember", r::myMembers);
        server.register("funs/room/audit/getHostRequestNum", call -> r.hostRequestNum(call, false));
        server.register("funs/room/audit/getMyHostRequestNum", call -> r.hostRequestNum(call, true));
        server.register("funs/room/audit/pageAuditRequest", r::auditRequests);
        server.register("funs/room/basicInfo", r::basicInfo);
        server.register("funs/room/onlineCustomer/top", r::onlineTop);
        server.register("funs/room/mic/micInfo/list", r::micList);
        server.register("agora/getToken", r::rtmToken);
        server.register("room/getChannelToken", r::channelToken);
        server.register("funs/words/sensitive", r::sensitive);
        server.register("customer/addFollow", call -> r.followUser(call, true));
        server.register("customer/cancelFollow", call -> r.followUser(call, false));
        server.register("contentSecurity/image/im", r::imageCheck);
    }

    // ---- Home: hot rooms, banners ----

    /** Every room, fullest first, then by coins spent today, then newest. */
    private Object hotRoomList(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        Map<String, Long> today = rooms.roomCoins(Rooms.windowStart(Rooms.DAY, now()));
        List<Room> list = rooms.all();
        list.sort((a, b) -> {
            int c = Integer.compare(b.online.size(), a.online.size());
            if (c == 0) {
                c = Long.compare(today.getOrDefault(b.roomNo, 0L), today.getOrDefault(a.roomNo, 0L));
            }
            return c != 0 ? c : Long.compare(b.createdAt, a.createdAt);
        });
        HotRoomData data = new HotRoomData();
        data.hotRoomVOList = new ArrayList<>();
        for (Room room : list) {
            data.hotRoomVOList.add(listItem(room, me));
        }
        return data;
    }

    private Object banners(ApiCall call) throws ApiError {
        int type = call.intParam("adLocationType", 1);
        BannerList list = new BannerList();
        list.bannerItems = new ArrayList<>();
        for (Rooms.Banner b : rooms.banners(type)) {
            BannerItem item = new BannerItem();
            item.imageUrl = url(b.imageUrl);
            item.jumpUrl = b.jumpUrl == null || b.jumpUrl.isEmpty() ? null : url(b.jumpUrl);
            item.desc = b.desc;
            item.sortId = b.sortId;
            item.localParams = new ArrayList<>();
            list.bannerItems.add(item);
        }
        return list;
    }

    // ---- rankings ----

    /** The Home strip: today's top 3 of charm, wealth and rooms. */
    private Object homeRanking(ApiCall call) throws ApiError {
        accounts.requireUser(call);
        long since = Rooms.windowStart(Rooms.DAY, now());
        RoomRankingData data = new RoomRankingData();
        data.wealthVOList = userRows(rooms.wealth(since), true, STRIP_ROWS);
        data.charmVOList = userRows(rooms.charm(since), false, STRIP_ROWS);
        data.honorRoomVOList = roomRows(rooms.roomCoins(since), STRIP_ROWS);
        return data;
    }

    /** Wealth (coins spent) or charm (coins received) for the window in "type", and my own row. */
    private Object userRanking(ApiCall call, boolean wealth) throws ApiError {
        User me = accounts.requireUser(call);
        long since = Rooms.windowStart(windowType(call), now());
        LinkedHashMap<String, Long> sums = wealth ? rooms.wealth(since) : rooms.charm(since);
        RankingData data = new RankingData();
        data.rankingList = userRows(sums, wealth, RANKING_ROWS);
        String no = myNo(sums, me.customerId);
        String value = String.valueOf(sums.getOrDefault(me.customerId, 0L));
        UserLevel level = level(me);
        if (wealth) {
            RankingData.WealthRank mine = new RankingData.WealthRank();
            mine.no = no;
            mine.wealthValue = value;
            mine.customerLevelVO = level;
            mine.rankingCommonDTO = summary(me, no, value);
            data.wealthVO = mine;
        } else {
            RankingData.CharmRank mine = new RankingData.CharmRank();
            mine.no = no;
            mine.charmValue = value;
            mine.customerLevelVO = level;
            mine.rankingCommonDTO = summary(me, no, value);
            data.charmVO = mine;
        }
        return data;
    }

    /** Rooms by coins spent in them in the window, and my own room's row (if I have a room). */
    private Object roomRanking(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        LinkedHashMap<String, Long> sums = rooms.roomCoins(Rooms.windowStart(windowType(call), now()));
        RankingData data = new RankingData();
        data.rankingList = roomRows(sums, RANKING_ROWS);
        Room mine = rooms.byOwner(me.customerId);
        if (mine != null) {
            RankingData.RoomRank row = new RankingData.RoomRank();
            row.no = myNo(sums, mine.roomNo);
            row.roomNo = mine.roomNo;
            row.roomName = mine.name;
            row.coverUrl = url(mine.coverUrl);
            row.roomReceivedGiftValue = String.valueOf(sums.getOrDefault(mine.roomNo, 0L));
            data.roomVO = row;
        }
        return data;
    }

    private List<RoomRankingItem> userRows(LinkedHashMap<String, Long> sums, boolean wealth, int max) {
        List<RoomRankingItem> rows = new ArrayList<>();
        int no = 0;
        for (Map.Entry<String, Long> e : sums.entrySet()) {
            User user = accounts.byId(e.getKey());
            if (user == null) {
                continue;
            }
            if (++no > max) {
                break;
            }
            RoomRankingItem row = new RoomRankingItem();
            row.type = wealth ? RoomRankingItem.TYPE_WEALTH : RoomRankingItem.TYPE_CHARM;
            row.no = String.valueOf(no);
            String value = String.valueOf(e.getValue());
            if (wealth) {
                row.wealthValue = value;
            } else {
                row.charmValue = value;
            }
            row.customerLevelVO = level(user);
            row.rankingCommonDTO = summary(user, row.no, value);
            Room own = rooms.byOwner(user.customerId);
            if (own != null) {
                row.roomNo = own.roomNo;
                row.roomCreateCustomerId = own.ownerId;
                row.needPassword = own.needsPassword();
            }
            rows.add(row);
        }
        return rows;
    }

    private List<RoomRankingItem> roomRows(LinkedHashMap<String, Long> sums, int max) {
        List<RoomRankingItem> rows = new ArrayList<>();
        int no = 0;
        for (Map.Entry<String, Long> e : sums.entrySet()) {
            Room room = rooms.byNo(e.getKey());
            if (room == null) {
                continue;
            }
            if (++no > max) {
                break;
            }
            RoomRankingItem row = new RoomRankingItem();
            row.type = RoomRankingItem.TYPE_ROOM;
            row.no = String.valueOf(no);
            row.roomNo = room.roomNo;
            row.roomName = room.name;
            row.coverUrl = url(room.coverUrl);
            row.roomCreateCustomerId = room.ownerId;
            row.needPassword = room.needsPassword();
            row.roomReceivedGiftValue = String.valueOf(e.getValue());
            User owner = accounts.byId(room.ownerId);
            if (owner != null) {
                row.customerLevelVO = level(owner);
                row.rankingCommonDTO = summary(owner, row.no, row.roomReceivedGiftValue);
            }
            rows.add(row);
        }
        return rows;
    }

    /** My place in the ranking as text, or "" when I am not in it or below MY_RANK_LIMIT ("99+"). */
    private static String myNo(LinkedHashMap<String, Long> sums, String key) {
        int no = 0;
        for (String k : sums.keySet()) {
            no++;
            if (k.equals(key)) {
                return no > MY_RANK_LIMIT ? "" : String.valueOf(no);
            }
        }
        return "";
    }

    private static int windowType(ApiCall call) throws ApiError {
        int type = call.intParam("type", Rooms.DAY);
        if (type < Rooms.DAY || type > Rooms.MONTH) {
            throw new ApiError(Codes.BAD_PARAM, "Unknown ranking period: " + type);
        }
        return type;
    }

    // ---- search ----

    /** A room number gives the room (itemType 2), else a user id gives the user (1); no match: null. */
    private Object search(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        String id = call.required("searchId", "Please enter an ID");
        FriendOrRoomItem item = new FriendOrRoomItem();
        Room room = rooms.byNo(id);
        if (room != null && room.roomNo.equals(id)) {
            item.roomVO = listItem(room, me);
            return item;
        }
        User user = accounts.byId(id);
        if (user != null && user.profileComplete) {
            FriendOrRoomItem.CustomerInfo info = new FriendOrRoomItem.CustomerInfo();
            info.customerId = user.customerId;
            info.nickName = user.nickName;
            info.photo = url(user.headUrl);
            info.customerSexType = user.sex < 0 ? null : String.valueOf(user.sex);
            boolean following = rooms.follows(me.customerId, user.customerId);
            info.attention = following;
            info.customerRelationType = following ? 1 : 0;
            item.customerInfoVo = info;
            return item;
        }
        return null;
    }

    // ---- enter / refresh a room ----

    /**
     * Enters the room: blocked users get failType 1; a room with a password needs it from
     * everyone but its owner and admins (failType 2 when missing or wrong). On success the user is
     * in the room (out of any other) and the visit is recorded.
     */
    private Object joinRoom(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        Room room = requireRoom(call.required("roomNo", "Missing roomNo"));
        String password = call.str("roomPassword");
        RoomEnterResult refused = checkEntry(room, me, password, false);
        if (refused != null) {
            return refused;
        }
        rooms.enter(room, me.customerId, now());
        return enterResult(room, me);
    }

    /** The room's current info for a user already in it; others go through the entry checks. */
    private Object refreshRoomInfo(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        String id = call.str("roomId");
        Room room = requireRoom(id == null || id.isEmpty() ? call.str("roomNo") : id);
        boolean inside = room.online.contains(me.customerId);
        RoomEnterResult refused = checkEntry(room, me, call.str("roomPassword"), inside);
        if (refused != null) {
            if (inside) {
                rooms.leave(room, me.customerId);
            }
            return refused;
        }
        rooms.enter(room, me.customerId, now());
        return enterResult(room, me);
    }

    private RoomEnterResult checkEntry(Room room, User me, String password, boolean passwordKnown) {
        int role = room.roleOf(me.customerId);
        if (room.isBlocked(me.customerId, now())) {
            return refusal(room, FAIL_BLOCKED, "You have been removed from this room");
        }
        if (room.needsPassword() && !passwordKnown && role != Rooms.OWNER && role != Rooms.ADMIN) {
            if (password == null || password.isEmpty()) {
                return refusal(room, FAIL_PASSWORD, "This room needs a password");
            }
            if (!password.equals(room.password)) {
                return refusal(room, FAIL_PASSWORD, "Wrong room password");
            }
        }
        return null;
    }

    private static RoomEnterResult refusal(Room room, int failType, String text) {
        RoomEnterResult r = new RoomEnterResult();
        r.success = false;
        r.failType = failType;
        r.failTypeText = text;
        r.roomNo = room.roomNo;
        r.roomName = room.name;
        r.needPassword = room.needsPassword();
        return r;
    }

    private RoomEnterResult enterResult(Room room, User me) {
        RoomEnterResult r = new RoomEnterResult();
        r.success = true;
        r.roomNo = room.roomNo;
        r.roomName = room.name;
        r.coverUrl = url(room.coverUrl);
        r.countryCode = room.countryCode;
        if (notEmpty(room.countryCode)) {
            CountryInfoDto country = new CountryInfoDto();
            country.countryCode = room.countryCode;
            country.country = country.countryEnglishName = countryName(room.countryCode);
            country.nationalFlagEmoji = r.nationalFlagEmoji = flag(room.countryCode);
            country.notBlank = true;
            r.queryCountryDto = country;
        }
        int role = room.roleOf(me.customerId);
        r.memberType = role;
        r.customerMemberType = String.valueOf(role);
        r.roomCustomerId = room.ownerId;
        r.attentionStatus = room.followers.contains(me.customerId);
        r.needPassword = room.needsPassword();
        long total = rooms.roomTotal(room.roomNo);
        r.diamondAmount = total;
        r.giftValue = String.valueOf(total);
        r.channelSid = room.roomNo;
        r.channelCloseStatus = "0";
        // every room offers the mini-game, a page this server serves (it calls the app's JS bridge)
        r.fruitGameStatus = true;
        r.fruitGameUrl = server.baseUrl() + "static/game/index.html";
        LiveRoomConfig config = new LiveRoomConfig();
        config.roomName = room.name;
        config.roomCoverUrl = r.coverUrl;
        config.liveRequestType = room.liveRequestType;
        config.liveRequestTypeText = room.liveRequestType == 1 ? "Apply for a seat" : "Free seats";
        config.passwordBol = room.needsPassword();
        r.roomConfigVO = config;
        RoomSettings settings = new RoomSettings();
        settings.heartbeatSwitch = new SwitchState(room.heartSwitch.getOrDefault(me.customerId, false));
        if (notEmpty(room.backgroundUrl) || notEmpty(room.backgroundSvga)) {
            RoomItem bg = new RoomItem();
            bg.id = room.backgroundId;
            bg.url = notEmpty(room.backgroundUrl) ? url(room.backgroundUrl) : null;
            bg.svgaUrl = notEmpty(room.backgroundSvga) ? url(room.backgroundSvga) : null;
            settings.background = bg;
        }
        r.roomCustomerConfigVO = settings;
        return r;
    }

    // ---- my room ----

    /** One room per owner: name (sensitive words checked, at most 18), notice (at most 50), cover. */
    private Object createRoom(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        if (rooms.byOwner(me.customerId) != null) {
            throw new ApiError(ROOM_EXISTS, "You already have a room");
        }
        String name = call.required("roomName", "Please enter a room name");
        String notice = call.str("notice");
        notice = notice == null ? "" : notice;
        if (name.length() > NAME_MAX) {
            throw new ApiError(Codes.BAD_PARAM, "The room name can have at most " + NAME_MAX + " characters");
        }
        if (notice.length() > NOTICE_MAX) {
            throw new ApiError(Codes.BAD_PARAM, "The notice can have at most " + NOTICE_MAX + " characters");
        }
        if (rooms.sensitiveWordIn(name) != null || rooms.sensitiveWordIn(notice) != null) {
            throw new ApiError(SENSITIVE, "The room name or notice contains words that are not allowed");
        }
        String cover = call.str("coverUrl");
        Room room = rooms.create(me.customerId, null, now());
        room.name = name;
        room.notice = notice;
        room.coverUrl = cover == null || cover.isEmpty() ? me.headUrl : cover;
        return null;
    }

    private Object myRoom(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        Room room = rooms.byOwner(me.customerId);
        if (room == null) {
            throw new ApiError(NO_ROOM, "You have no room yet");
        }
        RoomDetail d = new RoomDetail();
        d.roomNo = room.roomNo;
        d.roomName = room.name;
        d.coverUrl = url(room.coverUrl);
        d.countryCode = room.countryCode;
        d.countriesData = countriesData(room.countryCode);
        d.onlineCount = String.valueOf(room.online.size());
        d.roomLevelDataVO = levelData(room);
        return d;
    }

    private Object recentVisits(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        List<RoomListItem> out = new ArrayList<>();
        for (Room room : page(rooms.recentVisits(me.customerId), call)) {
            out.add(listItem(room, me));
        }
        return out;
    }

    private Object followedRooms(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        List<Room> all = rooms.followedRooms(me.customerId);
        PageResult result = new PageResult();
        result.pageSize = pageSize(call);
        result.totalCount = all.size();
        result.totalPage = (all.size() + result.pageSize - 1) / result.pageSize;
        result.list = new ArrayList<>();
        for (Room room : page(all, call)) {
            result.list.add(listItem(room, me));
        }
        return result;
    }

    private Object followRoom(ApiCall call, boolean follow) throws ApiError {
        User me = accounts.requireUser(call);
        Room room = requireRoom(call.required("roomNo", "Missing roomNo"));
        if (room.ownerId.equals(me.customerId)) {
            throw new ApiError(NOT_ALLOWED, "This is your own room");
        }
        if (follow) {
            room.followers.add(me.customerId);
        } else {
            room.followers.remove(me.customerId);
        }
        return follow ? "followed" : "unfollowed";
    }

    /** Members of my own room (admins first, then hosts, then members). */
    private Object myMembers(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        Room room = rooms.byOwner(me.customerId);
        PagedList result = new PagedList();
        result.pageSize = pageSize(call);
        if (room == null) {
            return result;
        }
        List<Map.Entry<String, Integer>> members = new ArrayList<>(room.members.entrySet());
        members.sort(Map.Entry.comparingByValue());
        result.totalCount = members.size();
        result.totalPage = (members.size() + result.pageSize - 1) / result.pageSize;
        for (Map.Entry<String, Integer> e : page(members, call)) {
            User user = accounts.byId(e.getKey());
            if (user == null) {
                continue;
            }
            CustomerHead head = new CustomerHead();
            head.customerId = user.customerId;
            head.customerNick = user.nickName;
            head.customerHeadUrl = url(user.headUrl);
            head.customerMemberType = e.getValue();
            head.customerLevel = level(user);
            head.removeMember = true;
            result.list.add(head);
        }
        return result;
    }

    /** Pending membership applications of the room (admins), or whether I have one (mine). */
    private Object hostRequestNum(ApiCall call, boolean mine) throws ApiError {
        User me = accounts.requireUser(call);
        HostRequestStats stats = new HostRequestStats();
        String roomNo = call.str("roomNo");
        Room room = roomNo == null || roomNo.isEmpty() ? rooms.byOwner(me.customerId) : rooms.byNo(roomNo);
        if (room == null) {
            return stats;
        }
        for (Rooms.Request r : rooms.requests(room, Rooms.REQUEST_MEMBER)) {
            if (!mine || r.customerId.equals(me.customerId)) {
                stats.hostRequestNum++;
            }
        }
        if (!mine && !isManager(room, me)) {
            stats.hostRequestNum = 0;
        }
        return stats;
    }

    /** Pending applications of a type (1 seat, 3 membership), oldest first; only managers see them. */
    private Object auditRequests(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        Room room = requireRoom(call.required("roomNo", "Missing roomNo"));
        int type = call.intParam("requestType", Rooms.REQUEST_MIC);
        List<Rooms.Request> all = isManager(room, me) ? rooms.requests(room, type) : Collections.emptyList();
        PageResult2<AuditInfo> result = new PageResult2<>();
        result.pageSize = pageSize(call);
        result.totalCount = all.size();
        result.totalPage = (all.size() + result.pageSize - 1) / result.pageSize;
        result.list = new ArrayList<>();
        for (Rooms.Request r : page(all, call)) {
            User user = accounts.byId(r.customerId);
            if (user == null) {
                continue;
            }
            AuditInfo info = new AuditInfo();
            info.auditRequestId = r.requestId;
            info.customerId = user.customerId;
            info.customerNick = user.nickName;
            info.customerHeadUrl = url(user.headUrl);
            info.customerLevel = level(user);
            result.list.add(info);
        }
        return result;
    }

    // ---- room session ----

    private Object basicInfo(ApiCall call) throws ApiError {
        accounts.requireUser(call);
        Room room = requireRoom(call.required("roomNo", "Missing roomNo"));
        RoomInfo info = new RoomInfo();
        info.notice = room.notice;
        info.roomLevelDataVO = levelData(room);
        return info;
    }

    /** Who is in the room, by coins spent in it (most first), then by order of entry. */
    private Object onlineTop(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        Room room = requireRoom(call.required("roomNo", "Missing roomNo"));
        LinkedHashMap<String, Long> spent = rooms.contributions(room.roomNo, 0);
        List<String> ids = new ArrayList<>(room.online);
        List<String> entry = new ArrayList<>(room.online);
        ids.sort((a, b) -> {
            int c = Long.compare(spent.getOrDefault(b, 0L), spent.getOrDefault(a, 0L));
            return c != 0 ? c : Integer.compare(entry.indexOf(a), entry.indexOf(b));
        });
        RoomOnlineInfo info = new RoomOnlineInfo();
        info.onlineCount = ids.size();
        info.roomOnlineCustomerVOList = new ArrayList<>();
        for (String id : ids) {
            User user = accounts.byId(id);
            if (user == null) {
                continue;
            }
            CustomerInfo c = new CustomerInfo();
            c.customerId = user.customerId;
            c.nickName = user.nickName;
            c.photo = url(user.headUrl);
            c.sex = user.sex;
            c.birthday = user.birthday == 0 ? null : String.valueOf(user.birthday);
            c.age = age(user);
            int role = room.roleOf(id);
            c.memberType = role;
            c.memberTypeText = roleText(role);
            c.isMember = role != Rooms.VISITOR;
            Seat seat = room.seatOf(id);
            c.micId = seat == null ? -1 : seat.micId;
            c.isMicBit = seat == null ? "0" : "1";
            boolean following = rooms.follows(me.customerId, id);
            c.isRelation = following;
            c.customerRelationType = following ? 1 : 0;
            c.customerLevel = level(user);
            c.giftSendPrice = String.valueOf(spent.getOrDefault(id, 0L));
            c.heart = String.valueOf(receivedInRoom(room, id));
            info.roomOnlineCustomerVOList.add(c);
        }
        return info;
    }

    /** The nine seats: who sits there, locked, muted (by himself or by an admin). */
    private Object micList(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        Room room = requireRoom(call.required("roomNo", "Missing roomNo"));
        boolean hearts = room.heartSwitch.getOrDefault(me.customerId, false);
        RoomMicList list = new RoomMicList();
        list.roomMicInfoVOList = new ArrayList<>();
        for (Seat seat : room.seats) {
            RoomMicUser m = new RoomMicUser();
            m.micId = seat.micId;
            m.lockStatus = seat.locked;
            m.heartSwitch = hearts;
            User user = seat.customerId == null ? null : accounts.byId(seat.customerId);
            if (user != null) {
                m.customerId = user.customerId;
                m.nickName = user.nickName;
                m.photo = url(user.headUrl);
                m.sex = user.sex < 0 ? null : String.valueOf(user.sex);
                m.age = age(user);
                m.birthday = user.birthday == 0 ? null : String.valueOf(user.birthday);
                m.customerLevel = level(user);
                int role = room.roleOf(user.customerId);
                m.memberType = role;
                m.memberTypeText = roleText(role);
                m.microPhoneStatus = !seat.muted && !seat.managerMuted; // true: the mic is open
                m.isManagerOperationMute = seat.managerMuted;
                m.heart = receivedInRoom(room, user.customerId);
            }
            list.roomMicInfoVOList.add(m);
        }
        return list;
    }

    /** A fresh signalling (RTM) login token for me. */
    private Object rtmToken(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        TokenInfo info = new TokenInfo();
        info.token = rooms.issueRtmToken(me.customerId);
        info.text = me.customerId;
        return info;
    }

    /** A fresh voice channel token for me in the room (channel name = room number); I must be in it. */
    private Object channelToken(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        String no = call.str("roomNo");
        Room room = requireRoom(no == null || no.isEmpty() ? call.str("roomId") : no);
        if (!room.online.contains(me.customerId)) {
            throw new ApiError(NOT_ALLOWED, "Please enter the room first");
        }
        RtcChannelInfo info = new RtcChannelInfo();
        info.roomId = room.roomNo;
        info.channelName = room.roomNo;
        info.channelToken = rooms.issueChannelToken(room.roomNo, me.customerId);
        return info;
    }

    // ---- words, follows, image check ----

    private Object sensitive(ApiCall call) {
        SensitiveCheckResult result = new SensitiveCheckResult();
        result.hasSensitive = rooms.sensitiveWordIn(call.str("sensitive")) != null;
        return result;
    }

    private Object followUser(ApiCall call, boolean follow) throws ApiError {
        User me = accounts.requireUser(call);
        String target = call.required("targetCustomerId", "Missing targetCustomerId");
        if (target.equals(me.customerId)) {
            throw new ApiError(NOT_ALLOWED, "You cannot follow yourself");
        }
        if (accounts.byId(target) == null) {
            throw new ApiError(Codes.NOT_REGISTERED, "This user does not exist");
        }
        if (follow) {
            rooms.follow(me.customerId, target);
        } else {
            rooms.unfollow(me.customerId, target);
        }
        return null;
    }

    /**
     * The check of an uploaded image (imgUrl {url, md5}): 1 = passed when the object is in the
     * storage, 2 = refused (with the reason) when it is not. Its content is not judged here.
     */
    private Object imageCheck(ApiCall call) throws ApiError {
        accounts.requireUser(call);
        PornCheckResult result = new PornCheckResult();
        String url = null;
        if (call.params.has("imgUrl") && call.params.get("imgUrl").isJsonObject()) {
            JsonObject img = call.params.getAsJsonObject("imgUrl");
            url = img.has("url") && !img.get("url").isJsonNull() ? img.get("url").getAsString() : null;
        }
        if (url == null || server.storage().objectAt(url) == null) {
            result.imagePassStatus = 2;
            result.errorMsg = "The image was not found, please upload it again";
        } else {
            result.imagePassStatus = 1;
        }
        return result;
    }

    // ---- helpers ----

    private Room requireRoom(String roomNo) throws ApiError {
        Room room = rooms.byNo(roomNo);
        if (room == null) {
            throw new ApiError(NO_ROOM, "This room does not exist");
        }
        return room;
    }

    private static boolean isManager(Room room, User me) {
        int role = room.roleOf(me.customerId);
        return role == Rooms.OWNER || role == Rooms.ADMIN || role == Rooms.HOST;
    }

    private RoomListItem listItem(Room room, User me) {
        RoomListItem item = new RoomListItem();
        item.roomNo = room.roomNo;
        item.roomName = room.name;
        item.coverUrl = url(room.coverUrl);
        item.tag = room.tag;
        item.onlineCount = String.valueOf(room.online.size());
        item.customerMemberType = String.valueOf(room.roleOf(me.customerId));
        item.giftValue = String.valueOf(rooms.roomTotal(room.roomNo));
        item.notice = room.notice;
        item.roomCreateCustomerId = room.ownerId;
        item.channelCloseStatus = "0";
        item.channelSid = room.roomNo;
        item.needPassword = room.needsPassword();
        item.countryCode = room.countryCode;
        item.countriesData = countriesData(room.countryCode);
        item.roomLevelDataVO = levelData(room);
        return item;
    }

    /** The room's country (ISO code) with its English name and flag; empty when it has none. */
    static CountriesData countriesData(String countryCode) {
        CountriesData data = new CountriesData();
        if (notEmpty(countryCode)) {
            data.countryCode = countryCode;
            data.countryEnglishName = countryName(countryCode);
            data.nationalFlag = flag(countryCode);
        }
        return data;
    }

    static String countryName(String countryCode) {
        return new java.util.Locale("", countryCode).getDisplayCountry(java.util.Locale.ENGLISH);
    }

    /** The flag emoji of a two-letter country code: its letters as regional indicator symbols. */
    static String flag(String countryCode) {
        String code = countryCode.toUpperCase(java.util.Locale.ROOT);
        if (code.length() != 2 || !Character.isLetter(code.charAt(0)) || !Character.isLetter(code.charAt(1))) {
            return "";
        }
        return new String(Character.toChars(0x1F1E6 + code.charAt(0) - 'A'))
                + new String(Character.toChars(0x1F1E6 + code.charAt(1) - 'A'));
    }

    private RoomLevelData levelData(Room room) {
        long exp = rooms.roomTotal(room.roomNo);
        RoomLevelData d = new RoomLevelData();
        d.roomNo = room.roomNo;
        d.roomName = room.name;
        d.coverUrl = url(room.coverUrl);
        d.currentLevel = Rooms.level(exp);
        d.nextLevel = Math.min(d.currentLevel + 1, Rooms.LEVEL_STEPS.length);
        d.currentExperience = exp;
        d.nextLevelExperience = Rooms.nextLevelCoins(d.currentLevel);
        d.levelPermissions = new ArrayList<>();
        return d;
    }

    /** Wealth level from all coins the user spent, charm level from all coins received. */
    UserLevel level(User user) {
        UserLevel level = new UserLevel();
        try {
            level.customerId = Integer.parseInt(user.customerId);
        } catch (NumberFormatException ignored) {
            // ids are numbers; another form leaves 0
        }
        level.wealthLevel = Rooms.level(rooms.spentTotal(user.customerId));
        level.charmLevel = Rooms.level(rooms.receivedTotal(user.customerId));
        return level;
    }

    UserInfoSummary summary(User user, String ranking, String coin) {
        UserInfoSummary s = new UserInfoSummary();
        s.customerId = user.customerId;
        s.nickName = user.nickName;
        s.photo = url(user.headUrl);
        s.sex = user.sex < 0 ? null : String.valueOf(user.sex);
        s.birthday = user.birthday == 0 ? null : String.valueOf(user.birthday);
        s.ranking = ranking;
        s.coin = coin;
        return s;
    }

    private long receivedInRoom(Room room, String customerId) {
        return rooms.receivedInRoom(room.roomNo, customerId);
    }

    private static String roleText(int role) {
        switch (role) {
            case Rooms.OWNER:
                return "Owner";
            case Rooms.ADMIN:
                return "Admin";
            case Rooms.HOST:
                return "Host";
            case Rooms.MEMBER:
                return "Member";
            default:
                return "";
        }
    }

    private static String age(User user) {
        if (user.birthday == 0) {
            return null;
        }
        ZoneId zone = ZoneId.systemDefault();
        LocalDate born = java.time.Instant.ofEpochMilli(user.birthday).atZone(zone).toLocalDate();
        return String.valueOf(Period.between(born, LocalDate.now(zone)).getYears());
    }

    /** A seed path such as "static/covers/1.png" becomes a URL on this server; URLs stay. */
    private String url(String pathOrUrl) {
        if (pathOrUrl == null || pathOrUrl.isEmpty() || pathOrUrl.contains("://")) {
            return pathOrUrl;
        }
        return server.baseUrl() + (pathOrUrl.startsWith("/") ? pathOrUrl.substring(1) : pathOrUrl);
    }

    private static int pageSize(ApiCall call) throws ApiError {
        int size = call.intParam("pageSize", 20);
        return size < 1 ? 20 : size;
    }

    /** The pageNum-th (from 1) page of pageSize items. */
    private static <T> List<T> page(List<T> all, ApiCall call) throws ApiError {
        int size = pageSize(call);
        int num = Math.max(1, call.intParam("pageNum", 1));
        long from = (long) (num - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    private static long now() {
        return System.currentTimeMillis();
    }
}
