// Stand-in for the app's backend (not available here): see README, "Stand-ins".
package backend;

import java.util.ArrayList;
import java.util.regex.Pattern;

import com.lanredex.club.greendao.UserIMBean;

import app.room.model.ImproveToken;
import app.room.model.LoginState;
import app.room.model.RegisterState;
import app.room.model.UserDetail;
import app.room.model.UserInfoList;
import app.room.model.UserLevel;
import backend.Accounts.User;
import backend.BackendServer.ApiCall;
import backend.BackendServer.ApiError;
import backend.BackendServer.Codes;

/**
 * Sign-in and account endpoints: verification codes, register, log in (phone, e-mail, Google /
 * Facebook), complete the profile, bind a phone or e-mail, reset the password, the user centre.
 *
 * How the app uses the answers (app/login/async): after a phone/e-mail register or login with
 * initCustomerInfo false it does NOT keep the token, and opens InitProfileActivity with
 * channelType (4 = phone, else the register/login type) and unionId = mobileCode + mobile run
 * together, or the e-mail; a third-party login with initCustomerInfo false opens it with
 * channelType 5/6 and the provider's unionId. So initCustomerInfo finds its account by
 * (channelType, unionId) first and by the session only when no unionId is sent.
 */
final class AccountEndpoints {

    static final int CUSTOMER_ROLE_NORMAL = 1;
    static final int CHANNEL_FACEBOOK = 5;
    static final int CHANNEL_GOOGLE = 6;

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern PHONE = Pattern.compile("^[0-9][0-9 \\-]{3,20}$");

    private final BackendServer server;
    private final Accounts accounts;

    private AccountEndpoints(BackendServer server) {
        this.server = server;
        this.accounts = server.accounts();
    }

    static void register(BackendServer server) {
        AccountEndpoints a = new AccountEndpoints(server);
        server.register("system/sendSmsCode/oversea", a::sendSmsCode);
        server.register("system/sendEmailCode/oversea", a::sendEmailCode);
        server.register("customer/overseaMobileRegister", a::mobileRegister);
        server.register("customer/overseaEmailRegister", a::emailRegister);
        server.register("customer/overseaMobileLogin", a::mobileLogin);
        server.register("customer/overseaEmailLogin", a::emailLogin);
        server.register("customer/loginAndRegister/overseaChannel", a::channelLogin);
        server.register("customer/v2/oversea/initCustomerInfo", a::initCustomerInfo);
        server.register("customer/oversea/mobileBinding", a::mobileBinding);
        server.register("customer/oversea/emailBinding", a::emailBinding);
        server.register("customer/v2/customer/center", a::center);
        server.register("web/getCustomerInfoList", a::customerInfoList);
        server.register("customer/v2/resetPassword", a::mobileResetPassword);
        server.register("customer/resetPassword/email", a::emailResetPassword);
    }

    // ---- verification codes (type reg | rstpwd | binding) ----

    private Object sendSmsCode(ApiCall call) throws ApiError {
        String target = phoneTarget(call, "phoneCode");
        String[] phone = splitPhone(target);
        return sendCode(call, target, accounts.byPhone(phone[0], phone[1]), "phone number");
    }

    private Object sendEmailCode(ApiCall call) throws ApiError {
        String target = emailTarget(call);
        return sendCode(call, target, accounts.byEmail(target), "e-mail address");
    }

    /**
     * reg: an existing account answers everRegister=true and no code is sent (the app then shows
     * its "already registered" dialog instead of the countdown); rstpwd: only for an existing
     * account; binding: for the logged-in user, to a target no other account uses.
     */
    private Object sendCode(ApiCall call, String target, User owner, String what) throws ApiError {
        String type = call.required("type", "Missing code type");
        RegisterState state = new RegisterState();
        state.everRegister = owner != null;
        switch (type) {
            case "reg":
                if (owner != null) {
                    BackendServer.log("no code for " + target + " (reg): already registered");
                    return state;
                }
                break;
            case "rstpwd":
                if (owner == null) {
                    throw new ApiError(Codes.NOT_REGISTERED, "This " + what + " is not registered");
                }
                break;
            case "binding": {
                User me = accounts.requireUser(call);
                if (owner == me) {
                    throw new ApiError(Codes.ALREADY_REGISTERED, "This " + what + " is already bound to your account");
                }
                if (owner != null) {
                    throw new ApiError(Codes.ALREADY_REGISTERED, "This " + what + " is already bound to another account");
                }
                break;
            }
            default:
                throw new ApiError(Codes.BAD_PARAM, "Unknown code type: " + type);
        }
        accounts.sendCode(type, target);
        return state;
    }

    // ---- register ----

    private Object mobileRegister(ApiCall call) throws ApiError {
        String target = phoneTarget(call, "mobileCode");
        String[] phone = splitPhone(target);
        if (accounts.byPhone(phone[0], phone[1]) != null) {
            throw new ApiError(Codes.ALREADY_REGISTERED, "This phone number is already registered, please log in");
        }
        String password = call.required("password", "Please enter a password");
        accounts.useCode("reg", target, call.str("code"));
        User user = accounts.create();
        user.mobileCode = phone[0];
        user.mobile = phone[1];
        user.password = password;
        return loginState(user, accounts.openSession(user));
    }

    private Object emailRegister(ApiCall call) throws ApiError {
        String target = emailTarget(call);
        if (accounts.byEmail(target) != null) {
            throw new ApiError(Codes.ALREADY_REGISTERED, "This e-mail address is already registered, please log in");
        }
        String password = call.required("password", "Please enter a password");
        accounts.useCode("reg", target, call.str("code"));
        User user = accounts.create();
        user.email = target;
        user.password = password;
        return loginState(user, accounts.openSession(user));
    }

    // ---- log in ----

    private Object mobileLogin(ApiCall call) throws ApiError {
        String[] phone = splitPhone(phoneTarget(call, "mobileCode"));
        return passwordLogin(call, accounts.byPhone(phone[0], phone[1]));
    }

    private Object emailLogin(ApiCall call) throws ApiError {
        return passwordLogin(call, accounts.byEmail(emailTarget(call)));
    }

    private Object passwordLogin(ApiCall call, User user) throws ApiError {
        String password = call.required("password", "Please enter your password");
        if (user == null) {
            throw new ApiError(Codes.NOT_REGISTERED, "This account is not registered, please register first");
        }
        if (user.password == null || !user.password.equals(password)) {
            throw new ApiError(Codes.WRONG_PASSWORD, "Incorrect account or password");
        }
        return loginState(user, accounts.openSession(user));
    }

    /** Google (6) / Facebook (5): a known, complete identity logs in; else the app completes a profile. */
    private Object channelLogin(ApiCall call) throws ApiError {
        int channelType = thirdPartyChannel(call);
        String unionId = call.required("unionId", "Missing unionId");
        User user = accounts.byThirdParty(channelType, unionId);
        if (user == null || !user.profileComplete) {
            LoginState state = new LoginState();
            state.initCustomerInfo = false;
            state.customerRoleType = CUSTOMER_ROLE_NORMAL;
            return state;
        }
        return loginState(user, accounts.openSession(user));
    }

    // ---- complete the profile ----

    private Object initCustomerInfo(ApiCall call) throws ApiError {
        int sex = call.intParam("sex", -1);
        if (sex != 0 && sex != 1) {
            throw new ApiError(Codes.BAD_PARAM, "Please choose your gender");
        }
        long birthday = call.longParam("birthday", 0);
        if (birthday == 0) {
            throw new ApiError(Codes.BAD_PARAM, "Please choose your birthday");
        }
        int channelType = call.intParam("channelType", 0);
        String unionId = call.str("unionId");
        User user;
        if (unionId == null || unionId.isEmpty()) {
            user = accounts.sessionUser(call);
            if (user == null) {
                throw new ApiError(Codes.BAD_PARAM, "Missing unionId");
            }
        } else if (channelType == CHANNEL_FACEBOOK || channelType == CHANNEL_GOOGLE) {
            user = accounts.byThirdParty(channelType, unionId);
            if (user == null) {
                user = accounts.create();
                user.thirdParty.add(channelType + ":" + unionId);
            }
        } else {
            user = accounts.byLoginUnionId(unionId);
            if (user == null) {
                user = accounts.sessionUser(call);
            }
            if (user == null) {
                throw new ApiError(Codes.NOT_REGISTERED, "This account is not registered, please register first");
            }
        }
        if (user.profileComplete) {
            throw new ApiError(Codes.PROFILE_STATE, "The profile has already been completed, please log in");
        }
        user.sex = sex;
        user.birthday = birthday;
        String nickName = call.str("nickName");
        user.nickName = nickName == null || nickName.isEmpty() ? "User" + user.customerId : nickName;
        String headUrl = call.str("headUrl");
        user.headUrl = headUrl == null || headUrl.isEmpty() ? AppEndpoints.defaultPhoto(server, sex) : headUrl;
        user.profileComplete = true;
        return loginState(user, accounts.openSession(user));
    }

    // ---- bind a phone / e-mail to the logged-in user ----

    private Object mobileBinding(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        String target = phoneTarget(call, "mobileCode");
        String[] phone = splitPhone(target);
        checkFreeForBinding(me, accounts.byPhone(phone[0], phone[1]), "phone number");
        accounts.useCode("binding", target, call.str("code"));
        me.mobileCode = phone[0];
        me.mobile = phone[1];
        setPasswordIfSent(call, me);
        return null;
    }

    private Object emailBinding(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        String target = emailTarget(call);
        checkFreeForBinding(me, accounts.byEmail(target), "e-mail address");
        accounts.useCode("binding", target, call.str("code"));
        me.email = target;
        setPasswordIfSent(call, me);
        return null;
    }

    private static void checkFreeForBinding(User me, User owner, String what) throws ApiError {
        if (owner != null && owner != me) {
            throw new ApiError(Codes.ALREADY_REGISTERED, "This " + what + " is already bound to another account");
        }
    }

    /** The app sends password "" when it only binds (VerificationPhoneActivity); that keeps the old one. */
    private static void setPasswordIfSent(ApiCall call, User me) {
        String password = call.str("password");
        if (password != null && !password.isEmpty()) {
            me.password = password;
        }
    }

    // ---- user centre ----

    private Object center(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        UserDetail detail = new UserDetail();
        detail.customerId = me.customerId;
        detail.nickName = me.nickName;
        detail.headUrl = me.headUrl;
        detail.sexType = me.sex < 0 ? null : String.valueOf(me.sex);
        detail.birthday = me.birthday;
        detail.fanCount = String.valueOf(server.rooms().fanCount(me.customerId));
        detail.attentionCount = String.valueOf(server.rooms().followingCount(me.customerId));
        detail.noteCount = "0";
        detail.todayAccess = "0";
        detail.rechargeBal = accounts.coins(me.customerId);
        detail.gainsBal = 0;
        detail.walletBillDetailUrl = server.baseUrl() + "h5/bill.html";
        detail.ableToBind = true;
        detail.firstPassTime = me.createdAt;
        detail.newCustomerBenefitStatus = me.welfareClaimed;
        UserLevel level = new UserLevel();
        level.customerId = Integer.parseInt(me.customerId);
        detail.customerLevelVO = level;
        return detail;
    }

    /** Names and photos of the users in customerIds (a comma list); unknown ids are left out. */
    private Object customerInfoList(ApiCall call) throws ApiError {
        UserInfoList list = new UserInfoList();
        list.infos = new ArrayList<>();
        for (String id : call.required("customerIds", "customerIds is required").split(",")) {
            User user = accounts.byId(id.trim());
            if (user != null) {
                list.infos.add(new UserIMBean(user.customerId, user.headUrl, user.nickName,
                        user.sex < 0 ? null : String.valueOf(user.sex), null));
            }
        }
        return list;
    }

    // ---- reset the password ----

    private Object mobileResetPassword(ApiCall call) throws ApiError {
        String target = phoneTarget(call, "mobileCode");
        String[] phone = splitPhone(target);
        return resetPassword(call, target, accounts.byPhone(phone[0], phone[1]), "phone number");
    }

    private Object emailResetPassword(ApiCall call) throws ApiError {
        String target = emailTarget(call);
        return resetPassword(call, target, accounts.byEmail(target), "e-mail address");
    }

    /** Sets the new password, ends the user's sessions and answers a fresh one. */
    private Object resetPassword(ApiCall call, String target, User user, String what) throws ApiError {
        if (user == null) {
            throw new ApiError(Codes.NOT_REGISTERED, "This " + what + " is not registered");
        }
        String newPassword = call.required("newPassword", "Please enter a new password");
        accounts.useCode("rstpwd", target, call.str("code"));
        user.password = newPassword;
        accounts.closeSessions(user);
        ImproveToken answer = new ImproveToken();
        answer.customerId = user.customerId;
        answer.token = accounts.openSession(user);
        answer.isImprove = user.profileComplete ? "1" : "0";
        return answer;
    }

    // ---- helpers ----

    private static LoginState loginState(User user, String token) {
        LoginState state = new LoginState();
        state.initCustomerInfo = user.profileComplete;
        state.customerId = user.customerId;
        state.token = token;
        state.customerRoleType = CUSTOMER_ROLE_NORMAL;
        return state;
    }

    private static int thirdPartyChannel(ApiCall call) throws ApiError {
        int channelType = call.intParam("channelType", 0);
        if (channelType != CHANNEL_FACEBOOK && channelType != CHANNEL_GOOGLE) {
            throw new ApiError(Codes.BAD_PARAM, "Unsupported login channel: " + channelType);
        }
        return channelType;
    }

    /** "+86 13800000000" from the country-code param (phoneCode or mobileCode) and "mobile". */
    private static String phoneTarget(ApiCall call, String codeParam) throws ApiError {
        String code = call.required(codeParam, "Please choose your country code");
        String mobile = call.required("mobile", "Please enter your phone number");
        if (!code.replace("+", "").matches("[0-9]{1,4}") || !PHONE.matcher(mobile).matches()) {
            throw new ApiError(Codes.BAD_PARAM, "Please enter a valid phone number");
        }
        return Accounts.phoneTarget(code, mobile);
    }

    /** {mobileCode, mobile} of a "+86 13800000000" target. */
    private static String[] splitPhone(String target) {
        return target.substring(1).split(" ", 2);
    }

    private static String emailTarget(ApiCall call) throws ApiError {
        String email = call.required("email", "Please enter your e-mail address");
        if (!EMAIL.matcher(email).matches()) {
            throw new ApiError(Codes.BAD_PARAM, "Please enter a valid e-mail address");
        }
        return Accounts.emailTarget(email);
    }
}
