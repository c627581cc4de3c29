package com.evrarel.vpn.background;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ads.CheckmarkView;
import app.ads.CircularProgressView;
import app.analytics.AdOptimizeReporter;

/**
 * Stacks a circle with a checkmark on top. The checkmark is on top because it is added second.
 */
public class ProgressFrameLayout extends FrameLayout
{
    // 圓
    public CircularProgressView circleView;
    public CheckmarkView checkmarkView;
    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 圓
        circleView = new CircularProgressView(context);
        addView(circleView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // 圓環 進度條
        checkmarkView = new CheckmarkView(context);
        addView(checkmarkView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Init
        circleView.invalidate();
        checkmarkView.invalidate();
        // The checkmark starts full, and StatusCardView resets it to 0 on detach.
        checkmarkView.progress = 1.0F;
        checkmarkView.invalidate();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int w = getWidth();
        // 圓環 進度條 內縮
        int m = (int) (w * 0.07575758F);
        // This is reapplied on every layout pass, so it follows size changes.
        AdOptimizeReporter.setMargins(checkmarkView, m, m, m, m);
    }
}
