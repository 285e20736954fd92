// Stand-in for the app's backend (not available here): see README, "Stand-ins".
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.room.model.CustomerHead;
import app.room.model.MicRequest;
import app.room.model.PageResult2;
import app.room.model.RankingData;
import app.room.model.RoomRankingItem;
import backend.Accounts.User;
import backend.BackendServer.ApiCall;
import backend.BackendServer.ApiError;
import backend.BackendServer.Codes;
import backend.Rooms.Room;

/**
 * The room info sheet and what hangs on it: the member list, applying for membership (and
 * cancelling), leaving membership, the owner's notice; inviting an online user to a seat; the
 * room's contribution ranking (coins spent in the room today / this week / this month). Every
 * answer is computed from {@link Rooms} and {@link Accounts}.
 */
final class RoomInfoEndpoints {

    static final int NOTICE_MAX = 50, RANKING_ROWS = 50, MY_RANK_LIMIT = 99;

    private final BackendServer server;
    private final Accounts accounts;
    private final Rooms rooms;
    /** The room endpoints' ranking rows (levels, user summaries). */
    private final RoomEndpoints rows;

    private RoomInfoEndpoints(BackendServer server) {
        this.server = server;
        this.rows = new RoomEndpoints(server);
        this.accounts = server.accounts();
        this.rooms = server.rooms();
    }

    static void register(BackendServer server) {
        RoomInfoEndpoints r = new RoomInfoEndpoints(server);
        server.register("funs/room/audit/hostRequest", r::hostRequest);
        server.register("funs/room/audit/cancelHostRequest", r::cancelHostRequest);
        server.register("funs/room/quitMember", r::quitMember);
        server.register("funs/room/updateNotice", r::updateNotice);
        server.register("ranking/roomContributionRanking", r::contributionRanking);
    }

    /** A visitor applies for membership (once; the managers see it among the applications). */
    private Object hostRequest(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        Room room = requireRoom(call);
        if (room.roleOf(me.customerId) != Rooms.VISITOR) {
            throw new ApiError(RoomEndpoints.NOT_ALLOWED, "You are already a member of this room");
        }
        if (myRequest(room, me) == null) {
            rooms.addRequest(room, Rooms.REQUEST_MEMBER, me.customerId, System.currentTimeMillis());
        }
        return null;
    }

    private Object cancelHostRequest(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        Room room = requireRoom(call);
        Rooms.Request mine = myRequest(room, me);
        if (mine == null) {
            throw new ApiError(RoomEndpoints.NOT_ALLOWED, "You have no application in this room");
        }
        room.requests.remove(mine);
        return null;
    }

    /** A member (not the owner) gives up membership. */
    private Object quitMember(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        Room room = requireRoom(call);
        int role = room.roleOf(me.customerId);
        if (role == Rooms.VISITOR || role == Rooms.OWNER) {
            throw new ApiError(RoomEndpoints.NOT_ALLOWED, "You cannot leave this room's membership");
        }
        room.members.remove(me.customerId);
        return null;
    }

    /** Only the owner changes the notice (1..50 characters). */
    private Object updateNotice(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        Room room = requireRoom(call);
        if (!room.ownerId.equals(me.customerId)) {
            throw new ApiError(RoomEndpoints.NOT_ALLOWED, "Only the room owner can change the notice");
        }
        String notice = call.required("notice", "Please enter the notice").trim();
        if (notice.isEmpty() || notice.length() > NOTICE_MAX) {
            throw new ApiError(Codes.BAD_PARAM, "The notice must be 1-" + NOTICE_MAX + " characters");
        }
        room.notice = notice;
        return null;
    }

    /** Who spent most coins in the room in the window, and my own row. */
    private Object contributionRanking(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        Room room = requireRoom(call);
        int type = call.intParam("type", Rooms.DAY);
        if (type < Rooms.DAY || type > Rooms.MONTH) {
            throw new ApiError(Codes.BAD_PARAM, "Unknown ranking period: " + type);
        }
        LinkedHashMap<String, Long> sums = rooms.contributions(room.roomNo,
                Rooms.windowStart(type, System.currentTimeMillis()));
        RankingData data = new RankingData();
        data.rankingList = new ArrayList<>();
        int no = 0;
        String myNo = "";
        for (Map.Entry<String, Long> e : sums.entrySet()) {
            User user = accounts.byId(e.getKey());
            if (user == null) {
                continue;
            }
            no++;
            if (user.customerId.equals(me.customerId) && no <= MY_RANK_LIMIT) {
                myNo = String.valueOf(no);
            }
            if (no > RANKING_ROWS) {
                continue;
            }
            RoomRankingItem row = new RoomRankingItem();
            row.type = RoomRankingItem.TYPE_WEALTH;
            row.no = String.valueOf(no);
            row.contributionValue = String.valueOf(e.getValue());
            row.customerLevelVO = rows.level(user);
            row.rankingCommonDTO = rows.summary(user, row.no, row.contributionValue);
            data.rankingList.add(row);
        }
        RankingData.ContributionRank mine = new RankingData.ContributionRank();
        mine.no = myNo;
        mine.contributionValue = String.valueOf(sums.getOrDefault(me.customerId, 0L));
        mine.rankingCommonDTO = rows.summary(me, myNo, mine.contributionValue);
        mine.customerLevelVO = rows.level(me);
        data.roomContributionVO = mine;
        return data;
    }

    private Rooms.Request myRequest(Room room, User me) {
        for (Rooms.Request r : rooms.requests(room, Rooms.REQUEST_MEMBER)) {
            if (r.customerId.equals(me.customerId)) {
                return r;
            }
        }
        return null;
    }

    private Room requireRoom(ApiCall call) throws ApiError {
        Room room = rooms.byNo(call.required("roomNo", "Missing roomNo"));
        if (room == null) {
            throw new ApiError(RoomEndpoints.NO_ROOM, "This room does not exist");
        }
        return room;
    }
}
