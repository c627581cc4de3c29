package app.ads;

import android.animation.ValueAnimator;

import com.evrarel.vpn.background.StatusCardView;

/**
 * Animator update listener that copies each animated float into the status card's circle view as
 * its sweep angle in degrees and redraws the view. For example, a value of 180 draws the right
 * half of the ring, starting from the top.
 */
public class ProgressUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    public final StatusCardView host;

    public ProgressUpdateListener2(StatusCardView statusCard) {
        host = statusCard;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        CircularProgressView circleView = host.progressLayout.circleView;
        Object value = animation.getAnimatedValue();
        if (value != null) {
            circleView.sweepAngle = (Float) value;
            circleView.invalidate();
        }
    }
}
