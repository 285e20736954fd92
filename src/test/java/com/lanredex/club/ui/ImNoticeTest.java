/*
 * Signs in at home, waits for the IM client to reach LOGINED, then has one account follow the
 * signed-in one and waits for a ConfirmPopupView whose content tells who followed.
 */
package com.lanredex.club.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanredex.club.ui.room.RoomScreensBase;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Test;

/** The app signs in to the IM service at start; a notice that arrives pops up over it. */
public class ImNoticeTest extends RoomScreensBase {

    @Test
    public void theAppSignsInToImAtStartAndANewFollowersNoticePopsUp() throws Exception {
        MainActivity main = home("100001");
        // The loop polls up to 100 times with 20 ms sleeps, about two seconds, and settles each
        // time so IM callbacks posted to the main looper run.
        for (int i = 0; i < 100 && NIMClient.getStatus() != StatusCode.LOGINED; i++) {
            Thread.sleep(20);
            settle();
        }
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());

        // Leo follows Luna: the system account tells her
        server.rooms().follow("100006", "100001");
        ConfirmPopupView notice = null;
        // The same bounded poll, ending as soon as a confirm popup is over the main screen.
        for (int i = 0; i < 100 && (notice = popup(main)) == null; i++) {
            Thread.sleep(20);
            settle();
        }
        assertNotNull("notice shown", notice);
        assertTrue(notice.content.toString(), notice.content.toString().contains("Leo followed you"));
    }
}
