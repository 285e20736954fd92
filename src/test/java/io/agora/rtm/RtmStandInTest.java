package io.agora.rtm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The signalling stand-in: login, channel and peer messages reach the other clients only. */
@RunWith(RobolectricTestRunner.class)
public class RtmStandInTest {

    /** Records what a client is told, in order, and lets a test wait for it. */
    static class Inbox implements RtmClientListener, RtmChannelListener {
        final List<String> events = Collections.synchronizedList(new ArrayList<>());

        void add(String e) {
            events.add(e);
        }

        @Override public void onConnectionStateChanged(int state, int reason) { add("state " + state + " " + reason); }
        @Override public void onMessageReceived(RtmMessage message, String peerId) { add("peer " + peerId + " " + message.getText()); }
        @Override public void onTokenExpired() {}
        @Override public void onTokenPrivilegeWillExpire() {}
        @Override public void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus) {}
        @Override public void onMemberCountUpdated(int memberCount) { add("count " + memberCount); }
        @Override public void onAttributesUpdated(List<RtmChannelAttribute> attributeList) {}
        @Override public void onMessageReceived(RtmMessage message, RtmChannelMember from) { add("channel " + from.getUserId() + " " + message.getText()); }
        @Override public void onMemberJoined(RtmChannelMember member) { add("joined " + member.getUserId()); }
        @Override public void onMemberLeft(RtmChannelMember member) { add("left " + member.getUserId()); }
    }

    /** Waits for a call's outcome: 0 for success, else the error code. */
    static class Result<T> implements ResultCallback<T> {
        final CountDownLatch done = new CountDownLatch(1);
        volatile int code = -1;
        volatile T value;

        @Override public void onSuccess(T v) { value = v; code = 0; done.countDown(); }
        @Override public void onFailure(ErrorInfo e) { code = e.getErrorCode(); done.countDown(); }

        int await() throws InterruptedException {
            assertTrue(done.await(2, TimeUnit.SECONDS));
            return code;
        }
    }

    private static int login(RtmClient client, String token, String user) throws Exception {
        Result<Void> r = new Result<>();
        client.login(token, user, r);
        return r.await();
    }

    private static void settle() throws InterruptedException {
        CountDownLatch l = new CountDownLatch(1);
        RtmServer.post(l::countDown);
        assertTrue(l.await(2, TimeUnit.SECONDS));
    }

    @Test
    public void channelMessagesReachTheOtherMembersAndNotTheSender() throws Exception {
        Inbox a = new Inbox(), b = new Inbox();
        RtmClient ca = RtmClient.createInstance(null, "app", a);
        RtmClient cb = RtmClient.createInstance(null, "app", b);
        assertEquals(5, login(ca, "", "ta1"));         // empty token refused
        assertEquals(0, login(ca, "token", "ta1"));
        assertEquals(8, login(ca, "token", "ta1"));    // already logged in
        assertEquals(0, login(cb, "token", "tb1"));

        RtmChannel chA = ca.createChannel("room-t1", a);
        RtmChannel chB = cb.createChannel("room-t1", b);
        assertNull(ca.createChannel("room-t1", a));    // one handle per channel and client
        Result<Void> j1 = new Result<>();
        chB.join(j1);
        assertEquals(0, j1.await());
        Result<Void> j2 = new Result<>();
        chA.join(j2);
        assertEquals(0, j2.await());

        RtmMessage m = ca.createMessage();
        m.setText("{\"msgType\":0}");
        Result<Void> sent = new Result<>();
        chA.sendMessage(m, sent);
        assertEquals(0, sent.await());

        Result<List<RtmChannelMember>> members = new Result<>();
        chB.getMembers(members);
        assertEquals(0, members.await());
        assertEquals(2, members.value.size());

        Result<Void> peer = new Result<>();
        cb.sendMessageToPeer("ta1", m, new SendMessageOptions(), peer);
        assertEquals(0, peer.await());
        Result<Void> offline = new Result<>();
        cb.sendMessageToPeer("nobody", m, new SendMessageOptions(), offline);
        assertEquals(3, offline.await());

        chA.leave(null);
        chA.release();
        settle();

        assertTrue(b.events.contains("joined ta1"));
        assertTrue(b.events.contains("channel ta1 {\"msgType\":0}"));
        assertTrue(b.events.contains("left ta1"));
        assertTrue(a.events.contains("peer tb1 {\"msgType\":0}"));
        for (String e : a.events) {
            assertTrue(e, !e.startsWith("channel"));
        }

        Result<Void> out = new Result<>();
        cb.logout(out);
        assertEquals(0, out.await());
        Result<Void> late = new Result<>();
        chB.sendMessage(m, late);
        assertEquals(102, late.await());
        ca.release();
    }

    @Test
    public void aSecondLoginOfTheSameUserAbortsTheFirst() throws Exception {
        Inbox first = new Inbox();
        RtmClient c1 = RtmClient.createInstance(null, "app", first);
        RtmClient c2 = RtmClient.createInstance(null, "app", new Inbox());
        assertEquals(0, login(c1, "t", "same-user"));
        assertEquals(0, login(c2, "t", "same-user"));
        settle();
        assertTrue(first.events.contains("state 5 8"));
        Result<Void> renew = new Result<>();
        c1.renewToken("t2", renew);
        assertEquals(102, renew.await());
        Result<Void> renew2 = new Result<>();
        c2.renewToken("t2", renew2);
        assertEquals(0, renew2.await());
        c1.release();
        c2.release();
    }
}
