/*
 * Pushes each animation frame's value into the progress bar; a null value is skipped, and the cast
 * needs the animator to produce Float values, as ValueAnimator.ofFloat does.
 */
package app.ads;

import android.animation.ValueAnimator;

import com.evrarel.vpn.background.ProgressBarView;

public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressBarView view;

    public ProgressUpdateListener(ProgressBarView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        ProgressBarView target = this.view;
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue != null) {
            target.setProgress((Float) animatedValue);
        }
    }
}
