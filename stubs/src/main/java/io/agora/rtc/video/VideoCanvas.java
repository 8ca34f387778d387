// Stand-in for the Agora RTC SDK's io.agora.rtc.video.VideoCanvas (not served): binds a renderer view
// to the uid whose video it shows (0 for the local camera).
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
