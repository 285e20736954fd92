// Stand-in for the Agora RTM SDK 1.x (signalling service, not served here): see README, "Stand-ins".
package io.agora.rtm;

/** A key/value attribute of a channel, as reported by onAttributesUpdated. */
public class RtmChannelAttribute {
    private final String key;
    private final String value;

    public RtmChannelAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "{key: " + key + ", value: " + value + "}";
    }
}
