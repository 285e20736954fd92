// Stand-in for the app's backend (not available here): see README, "Stand-ins".
package backend;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.netease.nimlib.session.LocalIMStore;

import app.room.model.CustomerInfoDto;
import app.room.model.ErrorResult2;
import app.room.model.TapeChatInfo;
import app.room.model.TextCheckResult;
import app.room.model.TranslationResult;
import backend.Accounts.User;
import backend.BackendServer.ApiCall;
import backend.BackendServer.ApiError;
import backend.BackendServer.Codes;

/**
 * Private chat (chat/chatViewInfo, contentSecurity/text/im, video/v2/sendTapechat), the
 * translation of a message (video/translation: an outside service, here a plain stand-in that
 * answers the text marked with the target language, "[fr] text"), guild invitations
 * (guildInvite/inviteHostFromUrl, guildInvite/invite) and the notices the system accounts send
 * through the IM service: 10000 (system) tells a user who followed him, 10001 (activities)
 * welcomes a user at his first IM sign-in with the activity page.
 */
public final class ChatEndpoints {
    static final String SYSTEM = "10000", ACTIVITY = "10001";
    /** Refusals of a send: the receiver blocked the sender; the sender's chat is frozen. */
    static final int BLOCKED = 6001, FROZEN = 6002;

    private final BackendServer server;
    private final Accounts accounts;
    private final Rooms rooms;
    /** Users whose private chat is frozen, with the reason shown to them. */
    private final Map<String, String> frozen = new HashMap<>();
    /** Users who got the welcome notice. */
    private final Set<String> welcomed = new HashSet<>();
    /** Guild invitations: id -> invited user, and their answers (true = agreed). */
    private final Map<String, String> invites = new HashMap<>();
    private final Map<String, Boolean> answers = new HashMap<>();
    /** customerId -> the guild he joined as a host from an invitation link. */
    private final Map<String, String> guildHosts = new HashMap<>();

    private ChatEndpoints(BackendServer server) {
        this.server = server;
        this.accounts = server.accounts();
        this.rooms = server.rooms();
    }

    static ChatEndpoints register(BackendServer server) {
        ChatEndpoints c = new ChatEndpoints(server);
        server.register("chat/chatViewInfo", c::chatViewInfo);
        server.register("contentSecurity/text/im", c::checkText);
        server.register("video/v2/sendTapechat", c::sendTapechat);
        server.register("video/translation", c::translate);
        server.register("guildInvite/invite", c::answerInvite);
        server.register("guildInvite/inviteHostFromUrl", c::hostFromUrl);
        c.rooms.onFollow = c::followNotice;
        return c;
    }

    /** Freezes (reason not null) or unfreezes a user's private chat, as the moderators do. */
    public void freeze(String customerId, String reason) {
        synchronized (accounts) {
            if (reason == null) {
                frozen.remove(customerId);
            } else {
                frozen.put(customerId, reason);
            }
        }
    }

    /** The peer of a chat as the chat screen shows it, and whether the chat is open to me. */
    private Object chatViewInfo(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        User peer = peer(call, "customerId");
        CustomerInfoDto dto = new CustomerInfoDto();
        CustomerInfoDto.CustomerViewDto view = dto.new CustomerViewDto();
        view.customerId = peer.customerId;
        view.nickName = peer.nickName;
        view.photo = peer.headUrl == null || peer.headUrl.contains("://") ? peer.headUrl : server.baseUrl() + peer.headUrl;
        view.sex = peer.sex < 0 ? null : String.valueOf(peer.sex);
        if (peer.birthday != 0) {
            ZoneId zone = ZoneId.systemDefault();
            view.age = Period.between(Instant.ofEpochMilli(peer.birthday).atZone(zone).toLocalDate(), LocalDate.now(zone)).getYears();
        }
        dto.customerCommonViewDto = view;
        CustomerInfoDto.CustomerExtInfo ext = dto.new CustomerExtInfo();
        ext.relationType = rooms.blacklisted(me.customerId, peer.customerId) ? 3
                : rooms.follows(me.customerId, peer.customerId) ? 1
                : rooms.follows(peer.customerId, me.customerId) ? 2 : 0;
        ext.pulledBlack = rooms.blacklisted(peer.customerId, me.customerId);
        String reason = frozen.get(me.customerId);
        if (reason != null) {
            ext.processType = "3";
            ext.freezeMsg = reason;
        }
        dto.extInfoDto = ext;
        return dto;
    }

    /** The content check of a chat text: blank is refused, sensitive words come back starred. */
    private Object checkText(ApiCall call) throws ApiError {
        accounts.requireUser(call);
        peer(call, "receiveCustomerId");
        String content = call.str("content");
        if (content == null || content.isEmpty()) {
            throw new ApiError(Codes.BAD_PARAM, "Message cannot be empty");
        }
        TextCheckResult result = new TextCheckResult();
        String filtered = content;
        for (String word; (word = rooms.sensitiveWordIn(filtered)) != null; ) {
            int at = filtered.toLowerCase(Locale.ROOT).indexOf(word);
            filtered = filtered.substring(0, at) + "*".repeat(word.length()) + filtered.substring(at + word.length());
        }
        result.textPassStatus = filtered.equals(content) ? "1" : "2";
        result.filterContent = filtered;
        return result;
    }

    /**
     * A private message about to go out (text, or the marks of a voice or video message): refused
     * when the receiver blocked the sender or the sender's chat is frozen; chats cost nothing here,
     * so no trade comes back, only the body to send.
     */
    private Object sendTapechat(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        User peer = peer(call, "receiveCustomerId");
        String body = call.str("msgBody");
        if (body == null || body.isEmpty()) {
            throw new ApiError(Codes.BAD_PARAM, "Message cannot be empty");
        }
        if (rooms.blacklisted(peer.customerId, me.customerId)) {
            throw new ApiError(BLOCKED, "You cannot send messages to this user");
        }
        String reason = frozen.get(me.customerId);
        if (reason != null) {
            throw new ApiError(FROZEN, reason);
        }
        TapeChatInfo info = new TapeChatInfo();
        info.replaceMsgBody = body;
        return info;
    }

    private Object translate(ApiCall call) throws ApiError {
        accounts.requireUser(call);
        String content = call.required("content", "Nothing to translate");
        String target = call.str("targetLanguage");
        TranslationResult result = new TranslationResult();
        result.content = content;
        result.translated = "[" + (target == null || target.isEmpty() ? "en" : target) + "] " + content;
        return result;
    }

    /** The invited user agrees to or refuses a guild invitation, once. */
    private Object answerInvite(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        String id = call.required("guildInviteId", "Missing guildInviteId");
        ErrorResult2 result = new ErrorResult2();
        if (!me.customerId.equals(invites.get(id))) {
            result.errorCode = 1;
            result.errorMsg = "This invitation does not exist";
        } else if (answers.containsKey(id)) {
            result.errorCode = 1;
            result.errorMsg = "This invitation has been answered";
        } else {
            answers.put(id, Boolean.parseBoolean(call.str("operateAction")));
        }
        return result;
    }

    /**
     * A guild's owner invites customerId to host for the guild (from the guild's management
     * pages, outside the app): the invitation is recorded and the owner's IM account sends it to
     * him as a guild invitation card. Returns its id.
     */
    public String invite(String ownerId, String guildName, String customerId) {
        String id;
        synchronized (accounts) {
            id = String.valueOf(700000 + invites.size() + 1);
            invites.put(id, customerId);
        }
        User owner = accounts.byId(ownerId);
        attachment.GuildInviteAttachment card = new attachment.GuildInviteAttachment();
        card.inviteId = id;
        card.guildManageUrl = server.baseUrl() + "guild/" + id;
        card.guildInfo = new com.alibaba.fastjson.JSONObject();
        card.guildInfo.put("name", guildName);
        card.guildInfo.put("guildNo", String.valueOf(800000 + invites.size()));
        card.guildInfo.put("customerName", owner == null ? ownerId : owner.nickName);
        LocalIMStore.sendFromServer(ownerId, customerId, "", card, null);
        return id;
    }

    /** The answer given to an invitation: true agreed, false refused, null none yet. */
    public Boolean answer(String inviteId) {
        synchronized (accounts) {
            return answers.get(inviteId);
        }
    }

    // ---- notices of the system accounts ----

    /** The system account tells target that follower follows him now. */
    private void followNotice(String follower, String target) {
        User user = accounts.byId(follower);
        String name = user == null || user.nickName == null ? follower : user.nickName;
        Map<String, Object> ext = new HashMap<>();
        ext.put("type", "0");
        ext.put("title", "New follower");
        ext.put("content", name + " followed you");
        ext.put("enTitle", "New follower");
        ext.put("enContent", name + " followed you");
        ext.put("date", String.valueOf(System.currentTimeMillis()));
        LocalIMStore.sendFromServer(SYSTEM, target, name + " followed you", ext);
    }

    /**
     * A guild's invitation link (an install link's bound data, e.g. .../guild/invite?guildId=7)
     * opened the app: its user becomes a host of that guild, once.
     */
    private Object hostFromUrl(ApiCall call) throws ApiError {
        User me = accounts.requireUser(call);
        String url = call.required("body", "Missing the invitation link");
        String guildId = null;
        int query = url.indexOf('?');
        for (String pair : query < 0 ? new String[0] : url.substring(query + 1).split("&")) {
            if (pair.startsWith("guildId=")) {
                guildId = pair.substring("guildId=".length());
            }
        }
        if (guildId == null || guildId.isEmpty()) {
            throw new ApiError(Codes.BAD_PARAM, "Not a guild invitation link");
        }
        String joined = guildHosts.putIfAbsent(me.customerId, guildId);
        if (joined != null && !joined.equals(guildId)) {
            throw new ApiError(Codes.BAD_PARAM, "You are already a host of another guild");
        }
        return null;
    }

    /** The guild each user became a host of through an invitation link. */
    public synchronized String guildOf(String customerId) {
        return guildHosts.get(customerId);
    }

    /** At a user's first IM sign-in the activity account welcomes him with the activity page. */
    void welcome(String customerId) {
        synchronized (accounts) {
            if (!welcomed.add(customerId)) {
                return;
            }
        }
        Map<String, Object> ext = new HashMap<>();
        ext.put("type", "1");
        ext.put("title", "Welcome");
        ext.put("content", "Join this week's party events");
        ext.put("enTitle", "Welcome");
        ext.put("enContent", "Join this week's party events");
        ext.put("url", server.baseUrl() + "static/activity.html");
        ext.put("date", String.valueOf(System.currentTimeMillis()));
        LocalIMStore.sendFromServer(ACTIVITY, customerId, "Join this week's party events", ext);
    }

    private User peer(ApiCall call, String param) throws ApiError {
        User peer = accounts.byId(call.required(param, "Missing " + param));
        if (peer == null) {
            throw new ApiError(Codes.NOT_REGISTERED, "This user does not exist");
        }
        return peer;
    }
}
