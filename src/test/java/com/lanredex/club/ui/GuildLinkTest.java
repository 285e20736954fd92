/*
 * Checks that an install link carrying a guild invitation URL, opened on the main screen by a
 * signed-in person, makes the backend put that person in guild 7.
 */
package com.lanredex.club.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import com.lanredex.club.ui.room.RoomScreensBase;

import org.junit.Test;

import app.billing2.AppUtils;

/** An install link carrying a guild's invitation opens the app, which sends it once signed in. */
public class GuildLinkTest extends RoomScreensBase {

    @Test
    public void aGuildInvitationLinkMakesTheSignedInPersonAHostOfThatGuild() {
        // An invitation URL on the backend, carried URL-encoded in the link's bindData.
        String invitation = server.baseUrl() + "guild/invite?guildId=7";
        home("100003");
        // Precondition: the person is in no guild before the link.
        assertNull(server.chat().guildOf("100003"));

        // the link the person tapped wakes the app up on its main screen
        launch(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("lanredex0club://wakeup?channelCode=guild7&bindData="
                + Uri.encode(invitation))));
        // accessId is the id home() signed in, here 100003.
        assertEquals("7", server.chat().guildOf(AppUtils.accessId));
    }
}
