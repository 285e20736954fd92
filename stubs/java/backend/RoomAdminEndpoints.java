// Stand-in for the app's backend (not available here): see README, "Stand-ins".
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.room.model.CustomerHead;
import app.room.model.LiveRoomConfig;
import app.room.model.PageResult2;
import app.room.model.RoomCount;
import app.room.model.RoomItem;
import app.room.model.RoomSystemList;
import backend.Accounts.User;
import backend.BackendServer.ApiCall;
import backend.BackendServer.ApiError;
import backend.BackendServer.Codes;
import backend.Rooms.Room;

/**
 * Room administration endpoints: the settings screen (counts of admins/hosts/members and the
 * room config; seat approval and password; name and cover, owner only), the member lists with
 * setting and removing roles, and the room blacklist with unbanning. Owner and admins may
 * administer; roles, name and cover are the owner's. Every answer is computed from
 * {@link Rooms} and {@link Accounts}.
 */
final class RoomAdminEndpoints {

    static final int MANAGER_LIMIT = 10, HOST_LIMIT = 20;

    private final BackendServer server;
    private final Accounts accounts;
    private final Rooms rooms;

    private RoomAdminEndpoints(BackendServer server) {
        this.server = server;
        this.accounts = server.accounts();
        this.rooms = server.rooms();
    }

    static void register(BackendServer server) {
        RoomAdminEndpoints r = new RoomAdminEndpoints(server);
        server.register("funs/room/configInfo", r::configInfo);
        server.register("funs/room/updateRoomConfig", r::updateRoomConfig);
        server.register("funs/room/updateRoomInfo", r::updateRoomInfo);
        server.register("funs/room/listMember", r::listMember);
        server.register("funs/room/setMember", r::setMember);
        server.register("funs/room/removeMember", r::removeMember);
        server.register("funs/room/pageBlackList", r::blackList);
        server.register("funs/room/removeBlackList", r::unban);
        server.register("funs/room/addBlackList", r::ban);
        server.register("funs/room/background/listTab", r::backgroundTabs);
        server.register("funs/room/setRoomBackground/{}", r::setBackground);
    }

    private Object configInfo(ApiCall call) throws ApiError {
        Room room = administered(call, false);
        RoomCount count = new RoomCount();
        for (int role : room.members.values()) {
            if (role == Rooms.ADMIN) {
                count.managerCount++;
            } else if (role == Rooms.HOST) {
                count.hostCount++;
            }
        }
        count.memberCount = room.members.size();
        count.managerCountLimit = MANAGER_LIMIT;
        count.hostCountLimit = HOST_LIMIT;
        LiveRoomConfig config = new LiveRoomConfig();
        config.roomName = room.name;
        config.roomCoverUrl = url(room.coverUrl);
        config.liveRequestType = room.liveRequestType;
        config.liveRequestTypeText = room.liveRequestType == 1 ? "Apply for a seat" : "Free seats";
        config.passwordBol = room.needsPassword();
        count.roomConfigVO = config;
        return count;
    }

    /** liveRequestType 1 = seats by application, else free seats; password "" opens the room. */
    private Object updateRoomConfig(ApiCall call) throws ApiError {
        Room room = administered(call, false);
        int type = call.intParam("liveRequestType", room.liveRequestType);
        String password = call.str("password");
        if (password != null && !password.isEmpty() && !password.matches("\\d{4}")) {
            throw new ApiError(Codes.BAD_PARAM, "The password must have 4 digits");
        }
        room.liveRequestType = type == 1 ? 1 : 0;
        if (password != null) {
            room.password = password.isEmpty() ? null : password;
        }
        return null;
    }

    private Object updateRoomInfo(ApiCall call) throws ApiError {
        Room room = administered(call, true);
        String name = call.required("roomName", "Please enter a room name");
        if (name.length() > RoomEndpoints.NAME_MAX) {
            throw new ApiError(Codes.BAD_PARAM, "The room name can have at most " + RoomEndpoints.NAME_MAX + " characters");
        }
        if (rooms.sensitiveWordIn(name) != null) {
            throw new ApiError(RoomEndpoints.SENSITIVE, "The room name contains words that are not allowed");
        }
        String cover = call.str("roomCoverUrl");
        if (cover != null && !cover.isEmpty() && !cover.equals(url(room.coverUrl))) {
            if (server.storage().objectAt(cover) == null) {
                throw new ApiError(Codes.BAD_PARAM, "The cover was not found, please upload it again");
            }
            room.coverUrl = cover;
        }
        room.name = name;
        return null;
    }

    /** Members of one role (customerMemberType), or all members without it, in order of joining. */
    private Object listMember(ApiCall call) throws ApiError {
        accounts.requireUser(call);
        Room room = requireRoom(call);
        int type = call.intParam("customerMemberType", 0);
        List<CustomerHead> all = new ArrayList<>();
        for (Map.Entry<String, Integer> e : room.members.entrySet()) {
            User user = accounts.byId(e.getKey());
            if (user != null && (type <= 0 || e.getValue() == type)) {
                CustomerHead head = head(user);
                head.customerMemberType = e.getValue();
                all.add(head);
            }
        }
        return page(call, all);
    }

    /** The owner gives a role (2 admin, 3 host, 4 member); an admin may only make members. */
    private Object setMember(ApiCall call) throws ApiError {
        Room room = administered(call, false);
        User me = accounts.requireUser(call);
        String id = call.required("customerId", "Missing customerId");
        int type = call.intParam("memberType", Rooms.MEMBER);
        if (accounts.byId(id) == null || room.ownerId.equals(id) || type < Rooms.ADMIN || type > Rooms.MEMBER) {
            throw new ApiError(Codes.BAD_PARAM, "This role cannot be given");
        }
        boolean owner = room.ownerId.equals(me.customerId);
        if (!owner && (type != Rooms.MEMBER || room.roleOf(id) == Rooms.ADMIN)) {
            throw new ApiError(RoomEndpoints.NOT_ALLOWED, "Only the owner can do this");
        }
        int count = 0;
        for (Map.Entry<String, Integer> e : room.members.entrySet()) {
            if (e.getValue() == type && !e.getKey().equals(id)) {
                count++;
            }
        }
        if ((type == Rooms.ADMIN && count >= MANAGER_LIMIT) || (type == Rooms.HOST && count >= HOST_LIMIT)) {
            throw new ApiError(Codes.BAD_PARAM, "The limit for this role is reached");
        }
        room.members.put(id, type);
        room.requests.removeIf(q -> q.type == Rooms.REQUEST_MEMBER && q.customerId.equals(id));
        return null;
    }

    private Object removeMember(ApiCall call) throws ApiError {
        Room room = administered(call, false);
        User me = accounts.requireUser(call);
        String id = call.required("customerId", "Missing customerId");
        if (!room.ownerId.equals(me.customerId) && room.roleOf(id) != Rooms.MEMBER) {
            throw new ApiError(RoomEndpoints.NOT_ALLOWED, "Only the owner can do this");
        }
        room.members.remove(id);
        return null;
    }

    /** Users blocked from the room now; expireTime = until when (ms), 0 for ever. */
    private Object blackList(ApiCall call) throws ApiError {
        Room room = administered(call, false);
        List<CustomerHead> all = new ArrayList<>();
        for (String id : new ArrayList<>(room.blocked.keySet())) {
            User user = accounts.byId(id);
            if (user != null && room.isBlocked(id, System.currentTimeMillis())) {
                CustomerHead head = head(user);
                long until = room.blocked.get(id);
                head.expireTime = until == Long.MAX_VALUE ? 0 : until;
                all.add(head);
            }
        }
        return page(call, all);
    }

    /**
     * Puts a user out of the room and bans him: expireTimeStatus 2 for ever, else for two days.
     * The owner cannot be banned, nor an admin by another admin.
     */
    private Object ban(ApiCall call) throws ApiError {
        Room room = administered(call, false);
        String id = call.required("customerId", "Missing customerId");
        int role = room.roleOf(id);
        if (role == Rooms.OWNER || (role == Rooms.ADMIN && room.roleOf(accounts.requireUser(call).customerId) != Rooms.OWNER)) {
            throw new ApiError(RoomEndpoints.NOT_ALLOWED, "This user cannot be removed from the room");
        }
        boolean forever = call.intParam("expireTimeStatus", 0) == 2;
        room.blocked.put(id, forever ? Long.MAX_VALUE : System.currentTimeMillis() + BAN_DAYS_MS);
        if (room.online.contains(id)) {
            rooms.leave(room, id);
        }
        return null;
    }

    private Object unban(ApiCall call) throws ApiError {
        Room room = administered(call, false);
        String id = call.required("customerId", "Missing customerId");
        if (room.blocked.remove(id) == null) {
            throw new ApiError(Codes.BAD_PARAM, "This user is not banned from the room");
        }
        return null;
    }

    /** The catalog's backgrounds (system tab); the room tab holds the room's own one if not from there. */
    private Object backgroundTabs(ApiCall call) throws ApiError {
        Room room = administered(call, true);
        RoomSystemList tabs = new RoomSystemList();
        tabs.systemList = RoomCatalogEndpoints.backgroundList(server);
        tabs.roomList = new ArrayList<>();
        String current = url(room.backgroundUrl);
        if (current != null && tabs.systemList.stream().noneMatch(b -> current.equals(b.url))) {
            RoomItem own = new RoomItem();
            own.id = room.backgroundId;
            own.url = current;
            own.svgaUrl = url(room.backgroundSvga);
            tabs.roomList.add(own);
        }
        return tabs;
    }

    /** The owner picks a catalog background (id, url, svgaUrl); the room number is the path's end. */
    private Object setBackground(ApiCall call) throws ApiError {
        String roomNo = call.apiUrl.substring(call.apiUrl.lastIndexOf('/') + 1);
        call.params.addProperty("roomNo", roomNo);
        Room room = administered(call, true);
        int id = call.intParam("id", 0);
        for (RoomItem item : RoomCatalogEndpoints.backgroundList(server)) {
            if (item.id == id) {
                room.backgroundId = id;
                room.backgroundUrl = item.url;
                room.backgroundSvga = item.svgaUrl;
                return null;
            }
        }
        throw new ApiError(Codes.BAD_PARAM, "This background is not offered");
    }

    // ---- helpers ----

    static final long BAN_DAYS_MS = 2L * 24 * 60 * 60 * 1000;

    private Room requireRoom(ApiCall call) throws ApiError {
        Room room = rooms.byNo(call.required("roomNo", "Missing roomNo"));
        if (room == null) {
            throw new ApiError(RoomEndpoints.NO_ROOM, "This room does not exist");
        }
        return room;
    }

    /** The room of the call if the caller is its owner (or, unless ownerOnly, an admin). */
    private Room administered(ApiCall call, boolean ownerOnly) throws ApiError {
        User me = accounts.requireUser(call);
        Room room = requireRoom(call);
        int role = room.roleOf(me.customerId);
        if (role != Rooms.OWNER && (ownerOnly || role != Rooms.ADMIN)) {
            throw new ApiError(RoomEndpoints.NOT_ALLOWED, "Only the room owner or an admin can do this");
        }
        return room;
    }

    private CustomerHead head(User user) {
        CustomerHead head = new CustomerHead();
        head.customerId = user.customerId;
        head.customerNick = user.nickName;
        head.customerHeadUrl = url(user.headUrl);
        return head;
    }

    private static PageResult2<CustomerHead> page(ApiCall call, List<CustomerHead> all) throws ApiError {
        int size = Math.max(1, call.intParam("pageSize", 20));
        int num = Math.max(1, call.intParam("pageNum", 1));
        PageResult2<CustomerHead> page = new PageResult2<>();
        page.pageSize = size;
        page.totalCount = all.size();
        page.totalPage = (all.size() + size - 1) / size;
        int from = Math.min(all.size(), (num - 1) * size);
        page.list = new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        return page;
    }

    private String url(String pathOrUrl) {
        if (pathOrUrl == null || pathOrUrl.isEmpty() || pathOrUrl.contains("://")) {
            return pathOrUrl;
        }
        return server.baseUrl() + (pathOrUrl.startsWith("/") ? pathOrUrl.substring(1) : pathOrUrl);
    }
}
