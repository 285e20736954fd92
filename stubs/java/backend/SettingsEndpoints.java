// Stand-in for the app's backend (not available here): see README, "Stand-ins".
package backend;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.room.model.BindingData;
import backend.Accounts.User;
import backend.BackendServer.ApiCall;
import backend.BackendServer.ApiError;
import backend.BackendServer.Codes;

/**
 * Account and security, password, account deletion and feedback (Settings): the
 * signed-in person's sign-in methods (phone, e-mail, Facebook, Google), linking and unlinking
 * them while at least one stays, setting and checking the password, deregistering (the account
 * can no longer sign in), feedback and reports of users and rooms, kept in SettingsState.
 */
final class SettingsEndpoints {

    /** accountType of each sign-in method in getAccountBindingInfo / unbindThirdAccount. */
    static final int TYPE_EMAIL = 3;
    static final int TYPE_PHONE = 4;
    static final int TYPE_FACEBOOK = AccountEndpoints.CHANNEL_FACEBOOK;
    static final int TYPE_GOOGLE = AccountEndpoints.CHANNEL_GOOGLE;

    private final BackendServer server;
    private final Accounts accounts;

    private SettingsEndpoints(BackendServer server) {
        this.server = server;
        this.accounts = server.accounts();
    }

    static void register(BackendServer server) {
        SettingsEndpoints s = new SettingsEndpoints(server);
        server.register("customer/getAccountBindingInfo", s::bindingInfo);
        server.register("customer/bindingThirdAccount", s::bindThirdAccount);
        server.register("customer/unbindThirdAccount", s::unbind);
        server.register("customer/updatePassword/overseaChannel", s::updatePassword);
        server.register("customer/checkPassword", s::checkPassword);
        server.register("customer/riskControl/applyDeregister", s::deregister);
        server.register("customer/feedback", s::feedback);
        server.register("customer/doAccusation", s::report);
    }

    // ---- sign-in methods ----

    private Object bindingInfo(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        BindingData data = new BindingData();
        data.bindingInfoList = new ArrayList<>();
        if (me.mobile != null) {
            data.bindingInfoList.add(binding(TYPE_PHONE, me.mobileCode + me.mobile, me.mobileCode + " " + me.mobile));
        }
        if (me.email != null) {
            data.bindingInfoList.add(binding(TYPE_EMAIL, me.email, me.email));
        }
        for (String key : me.thirdParty) {
            String[] parts = key.split(":", 2);
            data.bindingInfoList.add(binding(Integer.parseInt(parts[0]), parts[1], me.nickName));
        }
        return data;
    }

    private static BindingData.BindingInfo binding(int type, String id, String name) {
        BindingData.BindingInfo info = new BindingData.BindingInfo();
        info.accountType = type;
        info.otherId = id;
        info.otherName = name;
        return info;
    }

    /** Links a Facebook (5) or Google (6) identity no other account uses; one of each kind. */
    private Object bindThirdAccount(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        int type = call.intParam("loginType", 0);
        if (type != TYPE_FACEBOOK && type != TYPE_GOOGLE) {
            throw new ApiError(Codes.BAD_PARAM, "Unsupported account type: " + type);
        }
        String unionId = call.required("otherId", "Missing account id");
        call.required("accessToken", "Missing access token");
        User owner = accounts.byThirdParty(type, unionId);
        if (owner == me) {
            throw new ApiError(Codes.ALREADY_REGISTERED, "This account is already linked to yours");
        }
        if (owner != null) {
            throw new ApiError(Codes.ALREADY_REGISTERED, "This account is already linked to another account");
        }
        if (thirdPartyKey(me, type) != null) {
            throw new ApiError(Codes.ALREADY_REGISTERED, "Unlink your current " + name(type) + " account first");
        }
        me.thirdParty.add(type + ":" + unionId);
        return null;
    }

    /** Removes a sign-in method (4 phone, 5 Facebook, 6 Google) when another one stays. */
    private Object unbind(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        int type = call.intParam("type", 0);
        boolean bound = type == TYPE_PHONE ? me.mobile != null
                : (type == TYPE_FACEBOOK || type == TYPE_GOOGLE) && thirdPartyKey(me, type) != null;
        if (!bound) {
            throw new ApiError(Codes.BAD_PARAM, "This " + name(type) + " is not linked to your account");
        }
        int methods = me.thirdParty.size() + (me.mobile != null ? 1 : 0) + (me.email != null ? 1 : 0);
        if (methods < 2) {
            throw new ApiError(Codes.BAD_PARAM, "This is your only way to sign in, so it cannot be unbound");
        }
        if (type == TYPE_PHONE) {
            me.mobile = null;
            me.mobileCode = null;
        } else {
            me.thirdParty.remove(thirdPartyKey(me, type));
        }
        return null;
    }

    private static String thirdPartyKey(User user, int type) {
        for (String key : user.thirdParty) {
            if (key.startsWith(type + ":")) {
                return key;
            }
        }
        return null;
    }

    private static String name(int type) {
        return type == TYPE_PHONE ? "phone number" : type == TYPE_FACEBOOK ? "Facebook account"
                : type == TYPE_GOOGLE ? "Google account" : "account";
    }

    // ---- password ----

    /** Sets the password (an MD5 hex, as the app sends it); the sessions stay. */
    private Object updatePassword(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        String password = call.required("password", "Please enter a password");
        if (!password.matches("[0-9a-fA-F]{32}")) {
            throw new ApiError(Codes.BAD_PARAM, "Invalid password");
        }
        me.password = password.toLowerCase();
        return null;
    }

    private Object checkPassword(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        String password = call.required("password", "Please enter your password");
        if (me.password == null) {
            throw new ApiError(Codes.WRONG_PASSWORD, "No password is set for this account, please set one first");
        }
        if (!me.password.equalsIgnoreCase(password)) {
            throw new ApiError(Codes.WRONG_PASSWORD, "Incorrect password");
        }
        return null;
    }

    // ---- deletion ----

    /** The account is deleted: its sessions end and it can no longer sign in. */
    private Object deregister(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        accounts.closeSessions(me);
        me.deleted = true;
        BackendServer.log("account " + me.customerId + " deleted");
        return null;
    }

    // ---- feedback ----

    private Object feedback(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        int type = call.intParam("feedbackType", 0);
        if (type < 1 || type > 3) {
            throw new ApiError(Codes.BAD_PARAM, "Please choose a feedback type");
        }
        String content = call.required("content", "Please describe your feedback");
        if (content.length() < 2 || content.length() > 300) {
            throw new ApiError(Codes.BAD_PARAM, "The feedback must be 2 to 300 characters");
        }
        List<String> images = new ArrayList<>();
        JsonElement imgUrl = call.params.get("imgUrl");
        if (imgUrl != null && imgUrl.isJsonObject()) {
            JsonElement urls = ((JsonObject) imgUrl).get("imgUrls");
            if (urls != null && urls.isJsonArray()) {
                for (JsonElement url : urls.getAsJsonArray()) {
                    if (server.storage().objectAt(url.getAsString()) == null) {
                        throw new ApiError(Codes.BAD_PARAM, "A screenshot was not uploaded");
                    }
                    images.add(url.getAsString());
                }
            }
        }
        if (images.size() > 3) {
            throw new ApiError(Codes.BAD_PARAM, "At most 3 screenshots");
        }
        String contact = call.str("contact");
        server.settings().addFeedback(new SettingsState.Feedback(me.customerId, type, content,
                contact == null ? "" : contact, images));
        return null;
    }

    // ---- reports ----

    /**
     * A report of a user (accusationTargetType 1) or a room (2) that exists: a reason, at most
     * 500 characters of text and 1 to 3 uploaded pictures (imgUrl.urls[].url).
     */
    private Object report(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        int targetType = call.intParam("accusationTargetType", 1);
        String target = call.required("accusationId", "Missing the reported user or room");
        if (targetType == 2 ? server.rooms().byNo(target) == null : accounts.byId(target) == null) {
            throw new ApiError(Codes.BAD_PARAM, "Nothing to report with this id");
        }
        int reason = call.intParam("accusationType", 0);
        if (reason < 1) {
            throw new ApiError(Codes.BAD_PARAM, "Please choose a reason");
        }
        String text = call.str("describes");
        if (text != null && text.length() > 500) {
            throw new ApiError(Codes.BAD_PARAM, "At most 500 characters");
        }
        List<String> images = new ArrayList<>();
        JsonElement imgUrl = call.params.get("imgUrl");
        if (imgUrl != null && imgUrl.isJsonObject() && ((JsonObject) imgUrl).get("urls") != null) {
            for (JsonElement url : ((JsonObject) imgUrl).getAsJsonArray("urls")) {
                String path = url.getAsJsonObject().get("url").getAsString();
                if (server.storage().objectAt(path) == null) {
                    throw new ApiError(Codes.BAD_PARAM, "A picture was not uploaded");
                }
                images.add(path);
            }
        }
        if (images.isEmpty() || images.size() > 3) {
            throw new ApiError(Codes.BAD_PARAM, "Add 1 to 3 pictures");
        }
        server.settings().addReport(new SettingsState.Report(me.customerId, target, targetType, reason,
                text == null ? "" : text, images));
        return null;
    }
}
