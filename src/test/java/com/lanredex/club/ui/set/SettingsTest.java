/*
 * Walks the Settings menu. Each row opens its screen, and back must return the same SetActivity
 * instance. A local chat message is stored and then removed through the "clear chat messages"
 * confirmation. Logging out must open the login screen and empty the stored access id.
 */
package com.lanredex.club.ui.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanredex.club.R;
import com.lanredex.club.ui.SetActivity;
import com.lanredex.club.ui.login.LoginActivity;
import com.lanredex.club.ui.me.AboutActivity;
import com.lanredex.club.ui.me.AccountManageActivity;
import com.lanredex.club.ui.me.FeedbackActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;

import app.billing2.AppUtils;

/** The settings menu opens its screens, clears chat messages and logs out. */
public class SettingsTest extends SettingsScreensBase {

    @Test
    public void rowsOpenTheirScreensClearMessagesAndLogOutReturnsToLogin() {
        SetActivity set = settings("100001");
        assertEquals(set.getString(R.string.tx), text(set, R.id.tv_title));

        // Each row opens its screen without finishing Settings, so backing out returns the very
        // same SetActivity.
        click(set, R.id.rl_lan_set);
        assertTrue(follow() instanceof LanSetActivity);
        assertEquals(set, back(follow()));
        click(set, R.id.rl_safe);
        assertTrue(follow() instanceof AccountManageActivity);
        assertEquals(set, back(follow()));
        click(set, R.id.rl_feedback);
        assertTrue(follow() instanceof FeedbackActivity);
        assertEquals(set, back(follow()));
        click(set, R.id.rl_about);
        assertTrue(follow() instanceof AboutActivity);
        assertEquals(set, back(follow()));

        // a chat message on the device (the IM sign-in belongs to the chat jobs), then "clear chat
        // messages" and its confirmation
        com.netease.nimlib.session.LocalIMStore.login("100001");
        MsgService messages = NIMClient.getService(MsgService.class);
        messages.sendMessage(MessageBuilder.createTextMessage("100002", SessionTypeEnum.P2P, "hello"), false);
        // Lets the send complete so the message is stored before the query.
        settle();
        assertTrue(messages.queryLastMessage("100002", SessionTypeEnum.P2P) != null);
        click(set, R.id.rl_clear_msg);
        assertEquals(set.getString(R.string.k1), popup(set).content.toString());
        tap(popup(set), set.getString(android.R.string.ok));
        // After confirming, no P2P message with 100002 remains.
        assertEquals(null, messages.queryLastMessage("100002", SessionTypeEnum.P2P));

        click(set, R.id.sbtn_logout);
        assertTrue(follow() instanceof LoginActivity);
        // Logging out empties the static access id as well as opening the login screen.
        assertEquals("", AppUtils.accessId);
    }
}
