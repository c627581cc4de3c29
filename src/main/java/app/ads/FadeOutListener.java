package app.ads;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;

import com.evrarel.vpn.background.StatusCardView;

/**
 * When the animation it listens to ends, it starts a second 400 ms animation that sets the status
 * card's checkmark progress from 0 to 1 and redraws it on each frame. Once that second animation
 * ends, it posts the supplied callback to the main handler. Start, cancel and repeat events of
 * both animations are ignored.
 */
public class FadeOutListener implements Animator.AnimatorListener {
    public final StatusCardView host;
    public final Runnable onEnd;

    public FadeOutListener(StatusCardView host, Runnable onEnd) {
        this.host = host;
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ValueAnimator nextAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(400L);
        // An accelerating curve makes the checkmark start slowly and speed up toward the end.
        nextAnimator.setInterpolator(new AccelerateInterpolator(1.3f));
        nextAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CheckmarkView checkmarkView = host.progressLayout.checkmarkView;
                Object value = animation.getAnimatedValue();
                // A null animated value skips that frame without changing the checkmark.
                if (value != null) {
                    checkmarkView.progress = (Float) value;
                    checkmarkView.invalidate();
                }
            }
        });
        nextAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A null callback just lets the checkmark finish. Otherwise the callback is
                // posted, not run directly, so it runs on the main looper after this listener
                // returns.
                if (onEnd != null) {
                    AppExecutors.mainHandler.post(onEnd);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        nextAnimator.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
