package app.ads;

import com.evrarel.vpn.background.ProgressFrameLayout;

// 将环形视图的进度重置为满值并重绘
public final class AlphaResetTask implements Runnable {

    public final ProgressFrameLayout host;

    /**
     * Sets the host's checkmark to its full value of 1.0f; invalidate is needed for the new value to
     * be drawn. A null host throws.
     */
    @Override // java.lang.Runnable
    public final void run() {
        CheckmarkView checkmarkView = this.host.checkmarkView;
        // 进度设为满值
        checkmarkView.progress = 1.0f;
        // 触发重绘
        checkmarkView.invalidate();
    }

    public AlphaResetTask(ProgressFrameLayout host) {
        this.host = host;
    }
}
