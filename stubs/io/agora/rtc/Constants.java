// Stand-in for the Agora RTC SDK's io.agora.rtc.Constants (the native video-call engine cannot load on the JVM).
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
}
