// Stand-in for the app's backend (not available here): see README, "Stand-ins".
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.BackendServer.ApiCall;
import backend.BackendServer.ApiError;
import backend.BackendServer.Codes;

/**
 * The account state of the backend stand-in: users, sessions (token -> customerId) and
 * verification codes. Every method is synchronized on this object; BackendServer also holds
 * this lock for the whole of each API call.
 */
public final class Accounts {

    /** Verification codes are good for ten minutes and for one use. */
    static final long CODE_TTL_MS = 10 * 60 * 1000L;

    /** One account. Phone is mobileCode (digits, no "+") + mobile (digits). */
    public static final class User {
        public final String customerId;
        public String mobileCode, mobile;
        public String email;
        /** Exactly as the app sent it (an MD5 hex); null for third-party-only accounts. */
        public String password;
        public String nickName, headUrl;
        /** 1 = male, 0 = female, -1 = not set yet. */
        public int sex = -1;
        public long birthday;
        /** ISO 3166 two-letter code, or null when none was chosen. */
        public String countryCode;
        public boolean profileComplete;
        /** The new-user welfare was claimed (customer/newCustomerWelfare); the Me tab offers it until then. */
        public boolean welfareClaimed;
        /** The medals the user holds, in the order they were awarded. */
        public final List<Medal> medals = new ArrayList<>();
        /** "channelType:unionId", e.g. "6:1234567890" (5 Facebook, 6 Google). */
        public final List<String> thirdParty = new ArrayList<>();
        public final long createdAt = System.currentTimeMillis();
        /** Deregistered (customer/riskControl/applyDeregister): no longer found to sign in with. */
        public boolean deleted;

        User(String customerId) {
            this.customerId = customerId;
        }

        public String phone() {
            return mobile == null ? null : "+" + mobileCode + " " + mobile;
        }
    }

    /** A medal shown on its holder's homepage: its name (English), icon and animation URLs. */
    public static final class Medal {
        public final String name, iconUrl, svgaUrl;

        public Medal(String name, String iconUrl, String svgaUrl) {
            this.name = name;
            this.iconUrl = iconUrl;
            this.svgaUrl = svgaUrl;
        }
    }

    private static final class Code {
        final String value;
        final long expiresAt;

        Code(String value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    /** "type|target" -> code; target is "+86 13800000000" or a lower-case e-mail. */
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> lastCodeByTarget = new LinkedHashMap<>();
    private long nextId = 100001;

    // ---- targets ----

    /** "+86 13800000000" from mobileCode "86"/"+86" and mobile "138 0000 0000". */
    public static String phoneTarget(String mobileCode, String mobile) {
        return "+" + digits(mobileCode) + " " + digits(mobile);
    }

    public static String emailTarget(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    // ---- users ----

    public synchronized User create() {
        User user = new User(String.valueOf(nextId++));
        users.put(user.customerId, user);
        return user;
    }

    /** A user with a given id (seed accounts); later ids continue after it. */
    public synchronized User create(String customerId) {
        User user = new User(customerId);
        users.put(customerId, user);
        try {
            nextId = Math.max(nextId, Long.parseLong(customerId) + 1);
        } catch (NumberFormatException ignored) {
            // a non-numeric id keeps the sequence as it is
        }
        return user;
    }

    public synchronized User byId(String customerId) {
        return users.get(customerId);
    }

    /** Every account, in the order of their ids. */
    public synchronized List<User> all() {
        List<User> out = new ArrayList<>(users.values());
        out.sort((a, b) -> a.customerId.length() != b.customerId.length()
                ? Integer.compare(a.customerId.length(), b.customerId.length()) : a.customerId.compareTo(b.customerId));
        return out;
    }

    public synchronized User byPhone(String mobileCode, String mobile) {
        String code = digits(mobileCode), number = digits(mobile);
        for (User u : users.values()) {
            if (!u.deleted && number.equals(u.mobile) && code.equals(u.mobileCode)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User byEmail(String email) {
        String target = emailTarget(email);
        for (User u : users.values()) {
            if (!u.deleted && target.equals(u.email)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User byThirdParty(int channelType, String unionId) {
        String key = channelType + ":" + unionId;
        for (User u : users.values()) {
            if (!u.deleted && u.thirdParty.contains(key)) {
                return u;
            }
        }
        return null;
    }

    /**
     * The phone or e-mail account that the app names by the "unionId" it sends to
     * initCustomerInfo after a phone/e-mail login: mobileCode + mobile run together
     * ("8613800000000"), or the e-mail.
     */
    public synchronized User byLoginUnionId(String unionId) {
        if (unionId.contains("@")) {
            return byEmail(unionId);
        }
        String d = digits(unionId);
        for (User u : users.values()) {
            if (!u.deleted && u.mobile != null && d.equals(u.mobileCode + u.mobile)) {
                return u;
            }
        }
        return null;
    }

    // ---- sessions ----

    public synchronized String openSession(User user) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        sessions.put(token.toString(), user.customerId);
        return token.toString();
    }

    /** Drops every session of the user (e.g. after a password reset). */
    public synchronized void closeSessions(User user) {
        sessions.values().removeIf(user.customerId::equals);
    }

    /** The user of the call's x-access-token, or null (no or unknown token, or x-access-id of another user). */
    public synchronized User sessionUser(ApiCall call) {
        String token = call.header("x-access-token");
        String customerId = token.isEmpty() ? null : sessions.get(token);
        if (customerId == null) {
            return null;
        }
        String accessId = call.header("x-access-id");
        if (!accessId.isEmpty() && !accessId.equals(customerId)) {
            return null;
        }
        User user = users.get(customerId);
        return user == null || user.deleted ? null : user;
    }

    /** Like sessionUser, but answers "login expired" (10010) when there is none. */
    public synchronized User requireUser(ApiCall call) throws ApiError {
        User user = sessionUser(call);
        if (user == null) {
            throw new ApiError(BackendServer.LOGIN_EXPIRED, "Your login has expired, please log in again");
        }
        return user;
    }

    // ---- verification codes ----

    /** Makes a new 6-digit code for (type, target), keeps it and prints it in the log. */
    public synchronized String sendCode(String type, String target) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(type + "|" + target, new Code(code, System.currentTimeMillis() + CODE_TTL_MS));
        lastCodeByTarget.remove(target); // keeps the map in sending order
        lastCodeByTarget.put(target, code);
        BackendServer.log("verification code for " + target + " (" + type + "): " + code);
        return code;
    }

    /** Checks and uses up the code sent for (type, target). */
    public synchronized void useCode(String type, String target, String code) throws ApiError {
        if (code == null || code.trim().isEmpty()) {
            throw new ApiError(Codes.BAD_PARAM, "Please enter the verification code");
        }
        String key = type + "|" + target;
        Code sent = codes.get(key);
        if (sent == null || sent.expiresAt < System.currentTimeMillis()) {
            codes.remove(key);
            throw new ApiError(Codes.NO_CODE, "The verification code has expired, please get a new one");
        }
        if (!sent.value.equals(code.trim())) {
            throw new ApiError(Codes.WRONG_CODE, "Incorrect verification code");
        }
        codes.remove(key);
    }

    /**
     * The last code sent to a target: an e-mail, a phone as "+86 13800000000" / "86 13800000000",
     * or the digits run together ("8613800000000"). Null if none was sent.
     */
    public synchronized String lastCode(String target) {
        if (target == null) {
            return null;
        }
        String t = target.trim();
        if (t.contains("@")) {
            return lastCodeByTarget.get(emailTarget(t));
        }
        String[] parts = t.replace("+", "").trim().split("[\\s-]+", 2);
        if (parts.length == 2) {
            return lastCodeByTarget.get(phoneTarget(parts[0], parts[1]));
        }
        String d = digits(t), latest = null;
        for (Map.Entry<String, String> e : lastCodeByTarget.entrySet()) {
            if (!e.getKey().contains("@") && digits(e.getKey()).equals(d)) {
                latest = e.getValue();
            }
        }
        return latest;
    }

    // ---- coins and free gifts (GiftEndpoints) ----

    /** Coins every account (seed or new) holds until it first spends or is given another balance. */
    public static final long START_COINS = 1000;

    private final Map<String, Long> coins = new HashMap<>();
    /** When each user sent free gifts (ms), oldest first. */
    private final Map<String, List<Long>> freeGiftsSent = new HashMap<>();

    public synchronized long coins(String customerId) {
        return coins.getOrDefault(customerId, START_COINS);
    }

    public synchronized void setCoins(String customerId, long balance) {
        coins.put(customerId, balance);
    }

    /** The times this user sent free gifts (live list, oldest first). */
    public synchronized List<Long> freeGiftsSent(String customerId) {
        return freeGiftsSent.computeIfAbsent(customerId, id -> new ArrayList<>());
    }
}
