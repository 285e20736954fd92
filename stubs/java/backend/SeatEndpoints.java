// Stand-in for the app's backend (not available here): see README, "Stand-ins".
package backend;

import java.util.Iterator;

import app.room.model.MicRequest;
import app.room.model.MicRequestDetail;
import backend.Accounts.User;
import backend.BackendServer.ApiCall;
import backend.BackendServer.ApiError;
import backend.Rooms.Room;
import backend.Rooms.Seat;

/**
 * Seat endpoints: take and leave a seat, lock and unlock one, remove a user from his seat, mute
 * and open a seated user's mic, apply for a seat in a room that seats by application, withdraw
 * the application, admins approving or refusing it and inviting a user to a seat. Every answer
 * is computed from {@link Rooms} and {@link Accounts}.
 */
final class SeatEndpoints {

    static final int NO_ROOM = 1010;
    static final int NOT_ALLOWED = 1013;
    static final int SEAT_TAKEN = 1020;
    static final int SEAT_LOCKED = 1021;
    static final int MANAGER_MUTED = 1022;
    /** Application states (MicRequestDetail.statusEnum): 0 waiting, 1 may take the seat at once. */
    static final int WAITING = 0, GRANTED = 1;
    /** Request type of an admin's invitation (to a seat or to open the mic), answered by the invitee. */
    static final int INVITATION = 2;

    private final Accounts accounts;
    private final Rooms rooms;

    private SeatEndpoints(BackendServer server) {
        this.accounts = server.accounts();
        this.rooms = server.rooms();
    }

    static void register(BackendServer server) {
        SeatEndpoints s = new SeatEndpoints(server);
        server.register("funs/room/mic/onMicPosition", s::takeSeat);
        server.register("funs/room/mic/leaveMicPosition", s::leaveSeat);
        server.register("funs/room/mic/lockMicPosition", call -> s.lockSeat(call, true));
        server.register("funs/room/mic/unlockMicPosition", call -> s.lockSeat(call, false));
        server.register("funs/room/mic/removeMicPosition", s::removeFromSeat);
        server.register("funs/room/mic/banMic", s::muteMic);
        server.register("funs/room/mic/openMic", s::openMic);
        server.register("funs/room/audit/joiningMic", s::apply);
        server.register("funs/room/audit/joiningMicOfCancel", s::cancelApplication);
        server.register("funs/room/audit/auditRequest", s::audit);
        server.register("funs/room/audit/inviteMic", s::invite);
        server.register("funs/room/audit/inviteOpenMic", s::invite);
    }

    /**
     * Takes the seat micId (or the first free one when absent). In a room that seats by
     * application, a visitor needs an admin's approval (or invitation) first.
     */
    private Object takeSeat(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        Room room = requireRoomIn(call, me);
        String key = room.roomNo + ":" + me.customerId;
        String auditId = call.str("roomAuditId");
        boolean invited = room.requests.removeIf(r -> r.type == INVITATION
                && r.customerId.equals(me.customerId) && r.requestId.equals(auditId));
        if (room.liveRequestType == 1 && !isMember(room, me) && !invited && !rooms.approvedForSeat.contains(key)) {
            throw new ApiError(NOT_ALLOWED, "Apply for a seat first");
        }
        int micId = call.intParam("micId", -1);
        Seat seat = null;
        if (micId == -1) {
            for (Seat s : room.seats) {
                if (s.micId != 0 && s.customerId == null && !s.locked) {
                    seat = s;
                    break;
                }
            }
            if (seat == null) {
                throw new ApiError(SEAT_TAKEN, "No free seat");
            }
        } else {
            seat = requireSeat(room, micId);
            if (seat.micId == 0 && !isManager(room, me)) {
                throw new ApiError(NOT_ALLOWED, "This seat is for the room's hosts");
            }
            if (seat.customerId != null && !seat.customerId.equals(me.customerId)) {
                throw new ApiError(10080, "This seat is taken");
            }
            if (seat.locked) {
                throw new ApiError(SEAT_LOCKED, "This seat is locked");
            }
        }
        Seat old = room.seatOf(me.customerId);
        boolean managerMuted = old != null && old.managerMuted;
        if (old != null && old != seat) {
            clear(old);
        }
        seat.customerId = me.customerId;
        seat.managerMuted = managerMuted;
        rooms.approvedForSeat.remove(key);
        removeRequest(room, me.customerId);
        return seat.micId;
    }

    private Object leaveSeat(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        Room room = requireRoom(call);
        Seat seat = room.seatOf(me.customerId);
        if (seat != null) {
            clear(seat);
        }
        return null;
    }

    /** Managers lock or unlock an empty seat. */
    private Object lockSeat(ApiCall call, boolean lock) throws ApiError {
        User me = accounts.requireUser(call);
        Room room = requireRoom(call);
        requireManager(room, me);
        Seat seat = requireSeat(room, call.intParam("micId", -1));
        if (lock && seat.customerId != null) {
            throw new ApiError(SEAT_TAKEN, "Someone is on this seat");
        }
        seat.locked = lock;
        return null;
    }

    /** Managers take a user off his seat. */
    private Object removeFromSeat(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        Room room = requireRoom(call);
        requireManager(room, me);
        Seat seat = room.seatOf(call.required("customerId", "Missing customerId"));
        if (seat != null) {
            clear(seat);
        }
        return null;
    }

    /** The seat of the call's customerId, or of the caller when none is given. */
    private static Seat targetSeat(ApiCall call, Room room, User me) throws ApiError {
        String target = call.str("customerId");
        Seat seat = room.seatOf(target == null || target.isEmpty() ? me.customerId : target);
        if (seat == null) {
            throw new ApiError(NOT_ALLOWED, "Not on a seat");
        }
        return seat;
    }

    /** Mutes a seated user's mic: by himself, or by a manager (then he cannot open it himself). */
    private Object muteMic(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        Room room = requireRoom(call);
        Seat seat = targetSeat(call, room, me);
        if (seat.customerId.equals(me.customerId)) {
            seat.muted = true;
        } else {
            requireManager(room, me);
            seat.managerMuted = true;
        }
        return null;
    }

    /** Opens my mic again, unless a manager muted it; a manager opens what a manager muted. */
    private Object openMic(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        Room room = requireRoom(call);
        Seat seat = targetSeat(call, room, me);
        if (seat.customerId.equals(me.customerId)) {
            if (seat.managerMuted && !isManager(room, me)) {
                throw new ApiError(MANAGER_MUTED, "An admin muted your mic");
            }
            seat.muted = false;
        } else {
            requireManager(room, me);
        }
        seat.managerMuted = false;
        return null;
    }

    /**
     * Applies for a seat: members and rooms without approval may take it at once (GRANTED); else
     * the application waits for an admin (an existing one is answered with requested = true).
     */
    private Object apply(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        Room room = requireRoomIn(call, me);
        MicRequestDetail detail = new MicRequestDetail();
        detail.micId = call.intParam("micId", -1);
        detail.requestType = Rooms.REQUEST_MIC;
        if (room.liveRequestType != 1 || isMember(room, me)
                || rooms.approvedForSeat.contains(room.roomNo + ":" + me.customerId)) {
            detail.statusEnum = GRANTED;
            return detail;
        }
        detail.statusEnum = WAITING;
        Rooms.Request request = find(room, me.customerId);
        if (request != null) {
            detail.requested = true;
        } else {
            request = rooms.addRequest(room, Rooms.REQUEST_MIC, me.customerId, System.currentTimeMillis());
        }
        detail.id = Integer.parseInt(request.requestId);
        return detail;
    }

    private Object cancelApplication(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        Room room = requireRoom(call);
        removeRequest(room, me.customerId);
        return null;
    }

    /** A manager approves (auditStatus true) or refuses (false) a seat application. */
    private Object audit(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        String id = call.required("auditRequestId", "Missing auditRequestId");
        boolean refused = !Boolean.parseBoolean(call.str("auditStatus"));
        for (Room room : rooms.all()) {
            for (Iterator<Rooms.Request> it = room.requests.iterator(); it.hasNext(); ) {
                Rooms.Request r = it.next();
                if (r.requestId.equals(id) && r.type == INVITATION) {
                    // the invited user accepts (or declines) an admin's invitation
                    if (!r.customerId.equals(me.customerId)) {
                        throw new ApiError(NOT_ALLOWED, "This invitation is for someone else");
                    }
                } else if (r.requestId.equals(id) && (r.type == Rooms.REQUEST_MIC || r.type == Rooms.REQUEST_MEMBER)) {
                    requireManager(room, me);
                } else {
                    continue;
                }
                it.remove();
                if (!refused && r.type == Rooms.REQUEST_MEMBER) {
                    room.members.put(r.customerId, Rooms.MEMBER);
                } else if (!refused) {
                    rooms.approvedForSeat.add(room.roomNo + ":" + r.customerId);
                }
                MicRequest answer = new MicRequest();
                answer.id = r.requestId;
                answer.reqCustomerId = r.customerId;
                answer.requestType = r.type;
                answer.statusEnum = refused ? WAITING : GRANTED;
                return answer;
            }
        }
        throw new ApiError(NOT_ALLOWED, "This application was withdrawn");
    }

    /** A manager invites a user in the room to a seat (or to open his mic): he may then take it. */
    private Object invite(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        Room room = requireRoom(call);
        requireManager(room, me);
        String target = call.required("auditCustomerId", "Missing auditCustomerId");
        if (!room.online.contains(target)) {
            throw new ApiError(NOT_ALLOWED, "This user left the room");
        }
        MicRequest answer = new MicRequest();
        answer.id = rooms.addRequest(room, INVITATION, target, System.currentTimeMillis()).requestId;
        answer.reqCustomerId = target;
        answer.statusEnum = GRANTED;
        return answer;
    }

    // ---- helpers ----

    private Room requireRoom(ApiCall call) throws ApiError {
        Room room = rooms.byNo(call.required("roomNo", "Missing roomNo"));
        if (room == null) {
            throw new ApiError(NO_ROOM, "This room does not exist");
        }
        return room;
    }

    private Room requireRoomIn(ApiCall call, User me) throws ApiError {
        Room room = requireRoom(call);
        if (!room.online.contains(me.customerId)) {
            throw new ApiError(NOT_ALLOWED, "Please enter the room first");
        }
        return room;
    }

    private static Seat requireSeat(Room room, int micId) throws ApiError {
        if (micId < 0 || micId >= room.seats.length) {
            throw new ApiError(BackendServer.Codes.BAD_PARAM, "Invalid micId: " + micId);
        }
        return room.seats[micId];
    }

    private static boolean isManager(Room room, User me) {
        int role = room.roleOf(me.customerId);
        return role == Rooms.OWNER || role == Rooms.ADMIN || role == Rooms.HOST;
    }

    private static boolean isMember(Room room, User me) {
        return room.roleOf(me.customerId) != Rooms.VISITOR;
    }

    private static void requireManager(Room room, User me) throws ApiError {
        if (!isManager(room, me)) {
            throw new ApiError(NOT_ALLOWED, "Only the room's admins can do this");
        }
    }

    private static void clear(Seat seat) {
        seat.customerId = null;
        seat.muted = false;
        seat.managerMuted = false;
    }

    private static Rooms.Request find(Room room, String customerId) {
        for (Rooms.Request r : room.requests) {
            if (r.type == Rooms.REQUEST_MIC && r.customerId.equals(customerId)) {
                return r;
            }
        }
        return null;
    }

    private static void removeRequest(Room room, String customerId) {
        room.requests.removeIf(r -> r.type == Rooms.REQUEST_MIC && r.customerId.equals(customerId));
    }
}
