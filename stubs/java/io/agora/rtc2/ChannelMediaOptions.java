// Stand-in for the Agora RTC SDK 4.x (native engine, cannot run on a JVM): see README, "Stand-ins".
package io.agora.rtc2;

/** Per-channel media options; a null field keeps the engine's default. */
public class ChannelMediaOptions {
    /**
     * Only two of the many fields the SDK's options carry.
     */
    public Boolean autoSubscribeAudio;
    public Boolean autoSubscribeVideo;
}
