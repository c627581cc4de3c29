package app.ads;

import android.animation.ValueAnimator;

import com.evrarel.vpn.background.ProgressView;

public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressView view;

    public ProgressUpdateListener(ProgressView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        ProgressView target = this.view;
        int defaultValue = ProgressView.DEFAULT_VALUE;
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue != null) {
            // The value is cast to Float, so this listener must sit on a float animator, since
            // other value types throw. Null values are skipped.
            target.setProgress((Float) animatedValue);
        }
    }
}
