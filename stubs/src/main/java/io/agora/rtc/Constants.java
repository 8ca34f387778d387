// Stand-in for the Agora RTC SDK's io.agora.rtc.Constants (not served): the one constant the calls use.
package io.agora.rtc;

public class Constants {
    /** One-to-one (or small group) calls: every user in the channel talks. */
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
}
