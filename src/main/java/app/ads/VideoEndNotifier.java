/*
 * Handles video completion by passing onVideoEnd to the VideoLifecycleCallbacks base class and
 * adding nothing.
 */
package app.ads;

import com.google.android.gms.ads.VideoController;

// 视频播放结束回调（仅调用父类实现）
public class VideoEndNotifier extends VideoController.VideoLifecycleCallbacks {

    public VideoEndNotifier(AdManager admanager) {
    }
    // Video end callback
    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
