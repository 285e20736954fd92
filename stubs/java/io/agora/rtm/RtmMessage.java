// Stand-in for the Agora RTM SDK 1.x (signalling service, not served here): see README, "Stand-ins".
package io.agora.rtm;

/** A text message, made by {@link RtmClient#createMessage()}. */
public class RtmMessage {
    private String text = "";
    private long serverReceivedTs;

    RtmMessage() {}

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** When the signalling server took the message (ms since the epoch); 0 for one not yet sent. */
    public long getServerReceivedTs() {
        return serverReceivedTs;
    }

    RtmMessage deliveredCopy(long receivedAt) {
        RtmMessage copy = new RtmMessage();
        copy.text = text;
        copy.serverReceivedTs = receivedAt;
        return copy;
    }

    @Override
    public String toString() {
        return "{text: " + text + "}";
    }
}
