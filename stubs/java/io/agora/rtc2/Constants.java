// Stand-in for the Agora RTC SDK 4.x (native engine, cannot run on a JVM): see README, "Stand-ins".
package io.agora.rtc2;

/** The engine constants the app passes. */
public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;

    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
}
