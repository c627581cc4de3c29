/*
 * Runs after layout, once the footer's height is known, to set the Lottie view's top margin in the
 * splash fragment. The margin is half of max_padding plus the footer height, minus 6% of the
 * screen height, and falls back to max_padding when that is negative. For example, padding 40 and
 * height 160 on a 1000 px screen give 100 - 60 = 40. A footer taller than card_height also calls
 * the fragment's dismiss().
 */
package app.ads;

import android.view.View;

import app.analytics.AdOptimizeReporter;

import com.evrarel.vpn.R;

public class PositionAdjuster
        implements Runnable {
    public final SplashFragment fragment;
    public final View rootView;
    public final View targetView;

    public PositionAdjuster(SplashFragment fragment, View targetView, View rootView) {
        this.fragment = fragment;
        this.targetView = targetView;
        this.rootView = rootView;
    }

    @Override
    public void run() {
        int padding = this.fragment.getResources().getDimensionPixelSize(R.dimen.max_padding);
        int height = this.targetView.getHeight();
        int maxHeight = this.fragment.getResources().getDimensionPixelSize(R.dimen.card_height);
        int total = padding + height;
        int centeredTop = total / 2 - (int) (AdOptimizeReporter.getScreenHeight() * 0.06F);
        int topMargin = centeredTop >= 0 ? centeredTop : padding;
        AdOptimizeReporter.setMargins(this.fragment.lottieView, 0, topMargin, 0, 0);
        if (height > maxHeight) {
            try {
                throw new RuntimeException();
            } catch (Exception e) {
                int overflow = (total - maxHeight) / 2;
                this.fragment.dismiss();
            }
        }
    }
}
