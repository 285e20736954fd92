// Stand-in for the Agora RTM SDK 1.x (signalling service, not served here): see README, "Stand-ins".
package io.agora.rtm;

import java.util.List;

/** Events of one channel, for the client that joined it; on the signalling callback thread. */
public interface RtmChannelListener {
    void onMemberCountUpdated(int memberCount);

    void onAttributesUpdated(List<RtmChannelAttribute> attributeList);

    void onMessageReceived(RtmMessage message, RtmChannelMember fromMember);

    void onMemberJoined(RtmChannelMember member);

    void onMemberLeft(RtmChannelMember member);
}
