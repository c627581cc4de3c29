/*
 * Video lifecycle callback whose only override, onVideoEnd, defers to the base
 * VideoLifecycleCallbacks behavior.
 */
package app.ads;

import com.google.android.gms.ads.VideoController;

// 视频播放结束回调（仅调用父类实现）
public class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {

    public VideoEndCallback(AdManager admanager) {
    }
    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
