// Stand-in for the app's backend (not available here): see README, "Stand-ins".
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.room.model.UserLevel;
import app.room.model.VisitRecordData;
import backend.Accounts.User;
import backend.BackendServer.ApiCall;
import backend.BackendServer.ApiError;

/**
 * What the Me tab loads besides the user's details: the new-user welfare (claimed once) and the
 * visits to the user's homepage (recordVisit; the newest
 * first, "new" until the user has looked at them).
 */
final class MeEndpoints {

    private final Accounts accounts;
    private final Rooms rooms;
    /** Visits to each user's homepage, newest first. */
    private final Map<String, List<VisitRecordData.VisitRecord>> visits = new HashMap<>();
    /** How many of each user's visits arrived since the user last looked. */
    private final Map<String, Integer> newVisits = new HashMap<>();

    private MeEndpoints(BackendServer server) {
        this.accounts = server.accounts();
        this.rooms = server.rooms();
    }

    static MeEndpoints register(BackendServer server) {
        MeEndpoints m = new MeEndpoints(server);
        server.register("customer/newCustomerWelfare", m::claimWelfare);
        server.register("customer/customerVisitCountInfo", m::visitCountInfo);
        server.register("customer/customerVisitCountInfo/fresh", m::visitsSeen);
        return m;
    }

    private Object claimWelfare(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        synchronized (accounts) {
            me.welfareClaimed = true;
        }
        return null;
    }

    /** A visit of visitor to target's homepage (a user's own visits are not counted). */
    synchronized void recordVisit(User visitor, User target) {
        if (visitor.customerId.equals(target.customerId)) {
            return;
        }
        VisitRecordData.VisitRecord record = new VisitRecordData.VisitRecord();
        record.customerId = visitor.customerId;
        record.nickName = visitor.nickName;
        record.photo = visitor.headUrl;
        record.sex = visitor.sex < 0 ? null : String.valueOf(visitor.sex);
        record.dateStamp = System.currentTimeMillis();
        record.lastVisitDateStr = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.ENGLISH)
                .format(new java.util.Date(record.dateStamp));
        visits.computeIfAbsent(target.customerId, id -> new ArrayList<>()).add(0, record);
        newVisits.merge(target.customerId, 1, Integer::sum);
    }

    /** How many visits the user's homepage has had. */
    synchronized int visitCount(String customerId) {
        return visits.getOrDefault(customerId, new ArrayList<>()).size();
    }

    /** The user has looked at his visitors: none of them is new any more. */
    private synchronized Object visitsSeen(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        newVisits.remove(me.customerId);
        return null;
    }

    private synchronized Object visitCountInfo(ApiCall call) throws ApiError {
        accounts.requireUser(call);
        String customerId = call.required("customerId", "customerId is required");
        List<VisitRecordData.VisitRecord> list = visits.getOrDefault(customerId, new ArrayList<>());
        VisitRecordData data = new VisitRecordData();
        data.allVisitCount = String.valueOf(list.size());
        data.newVisitCount = newVisits.getOrDefault(customerId, 0);
        data.list = new ArrayList<>(list);
        for (VisitRecordData.VisitRecord record : data.list) { // levels as they are now
            UserLevel level = new UserLevel();
            level.customerId = Integer.parseInt(record.customerId);
            level.wealthLevel = Rooms.level(rooms.spentTotal(record.customerId));
            level.charmLevel = Rooms.level(rooms.receivedTotal(record.customerId));
            record.customerLevel = level;
        }
        return data;
    }
}
