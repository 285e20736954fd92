// Stand-in for the app's backend (not available here): see README, "Stand-ins".
package backend;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;

import app.room.model.CountryInfoDto;
import app.room.model.CustomerInfo;
import app.room.model.UserLevel;
import backend.Accounts.User;
import backend.BackendServer.ApiCall;
import backend.BackendServer.ApiError;
import backend.BackendServer.Codes;
import backend.Rooms.Room;
import backend.Rooms.Seat;

/**
 * The user card in a room (funs/room/mic/viewCard) and the blacklist its "more" menu toggles.
 * customerRelationType as the card reads it: 3 = I blocked him, 1 = I follow him, 2 = he follows
 * me, 0 = none.
 */
final class CardEndpoints {

    private final BackendServer server;
    private final Accounts accounts;
    private final Rooms rooms;

    private CardEndpoints(BackendServer server) {
        this.server = server;
        this.accounts = server.accounts();
        this.rooms = server.rooms();
    }

    static void register(BackendServer server) {
        CardEndpoints c = new CardEndpoints(server);
        server.register("funs/room/mic/viewCard", c::viewCard);
        server.register("customer/addBlackList", call -> c.blacklist(call, true));
        server.register("customer/cancelBlackList", call -> c.blacklist(call, false));
    }

    /** Another user as seen from a room: profile, levels, role and seat there, relation to me. */
    private Object viewCard(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        User user = accounts.byId(call.required("viewCustomerId", "Missing viewCustomerId"));
        if (user == null) {
            throw new ApiError(Codes.NOT_REGISTERED, "This user does not exist");
        }
        Room room = rooms.byNo(call.str("roomNo"));
        CustomerInfo c = new CustomerInfo();
        c.customerId = user.customerId;
        c.nickName = user.nickName;
        c.photo = user.headUrl == null || user.headUrl.contains("://") ? user.headUrl : server.baseUrl() + user.headUrl;
        c.sex = user.sex;
        if (user.birthday != 0) {
            c.birthday = String.valueOf(user.birthday);
            ZoneId zone = ZoneId.systemDefault();
            LocalDate born = Instant.ofEpochMilli(user.birthday).atZone(zone).toLocalDate();
            c.age = String.valueOf(Period.between(born, LocalDate.now(zone)).getYears());
        }
        UserLevel level = new UserLevel();
        level.wealthLevel = Rooms.level(rooms.spentTotal(user.customerId));
        level.charmLevel = Rooms.level(rooms.receivedTotal(user.customerId));
        c.customerLevel = level;
        c.queryCountryDto = new CountryInfoDto();
        if (user.countryCode != null) {
            c.queryCountryDto.countryCode = user.countryCode;
            c.queryCountryDto.country = c.queryCountryDto.countryEnglishName = RoomEndpoints.countryName(user.countryCode);
            c.queryCountryDto.nationalFlagEmoji = RoomEndpoints.flag(user.countryCode);
            c.queryCountryDto.notBlank = true;
        }
        int role = room == null ? Rooms.VISITOR : room.roleOf(user.customerId);
        c.memberType = role;
        c.isMember = role != Rooms.VISITOR;
        Seat seat = room == null ? null : room.seatOf(user.customerId);
        c.micId = seat == null ? -1 : seat.micId;
        c.isMicBit = seat == null ? "0" : "1";
        c.isBlack = rooms.blacklisted(me.customerId, user.customerId);
        c.isRelation = rooms.follows(me.customerId, user.customerId);
        c.customerRelationType = c.isBlack ? 3 : c.isRelation ? 1 : rooms.follows(user.customerId, me.customerId) ? 2 : 0;
        return c;
    }

    private Object blacklist(ApiCall call, boolean add) throws ApiError {
        User me = accounts.requireUser(call);
        String target = call.required("targetCustomerId", "Missing targetCustomerId");
        if (target.equals(me.customerId)) {
            throw new ApiError(RoomEndpoints.NOT_ALLOWED, "You cannot block yourself");
        }
        if (accounts.byId(target) == null) {
            throw new ApiError(Codes.NOT_REGISTERED, "This user does not exist");
        }
        if (add) {
            rooms.blacklist(me.customerId, target);
        } else {
            rooms.unblacklist(me.customerId, target);
        }
        return null;
    }
}
