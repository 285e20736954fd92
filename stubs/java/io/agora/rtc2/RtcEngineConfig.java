// Stand-in for the Agora RTC SDK 4.x (native engine, cannot run on a JVM): see README, "Stand-ins".
package io.agora.rtc2;

import android.content.Context;

/** What {@link RtcEngine#create} needs: app id, context, event handler, profile and region. */
public class RtcEngineConfig {
    public Context mContext;
    public String mAppId;
    public int mChannelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING;
    public IRtcEngineEventHandler mEventHandler;
    public int mAreaCode = AreaCode.AREA_CODE_GLOB;

    /** Regions the engine may connect to (a bit mask). */
    public static class AreaCode {
        public static final int AREA_CODE_CN = 0x00000001;
        public static final int AREA_CODE_NA = 0x00000002;
        public static final int AREA_CODE_EU = 0x00000004;
        public static final int AREA_CODE_AS = 0x00000008;
        public static final int AREA_CODE_GLOB = 0xFFFFFFFF;
    }
}
