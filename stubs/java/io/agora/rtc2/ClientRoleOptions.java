// Stand-in for the Agora RTC SDK 4.x (native engine, cannot run on a JVM): see README, "Stand-ins".
package io.agora.rtc2;

/** Options of a client role; the audience latency level applies to the audience role. */
public class ClientRoleOptions {
    public static final int AUDIENCE_LATENCY_LEVEL_LOW_LATENCY = 1;
    public static final int AUDIENCE_LATENCY_LEVEL_ULTRA_LOW_LATENCY = 2;

    public int audienceLatencyLevel = AUDIENCE_LATENCY_LEVEL_ULTRA_LOW_LATENCY;
}
