/*
 * Shows a splash with a Lottie animation, a status icon picked from an ActionType and a footer,
 * then fades them out and runs a callback. onCreateView starts the animation, queues a
 * ControllerTask on fadeHandler for 4000 ms and posts a PositionAdjuster to place the animation.
 * onStop drops queued tasks and pauses or cancels the animations. A later onResume resumes the
 * animation and calls fadeOut directly, since the queued task is gone. fadeOut fades all three
 * views over 300 ms, and when the footer's fade ends it clears ready and runs onDismiss.
 */
package app.ads;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.evrarel.vpn.R;

public class SplashFragment extends BaseHandlerFragment {
    public static final int STATE_DEFAULT = 0;
    /**
     * Chooses the icon; null, as left by the no-argument constructor, gives the checked icon.
     */
    public ActionType loadState;
    public LottieAnimationView lottieView;
    public ImageView imageView;
    public View footerView;
    /**
     * Run once the footer fade ends; when null, nothing runs.
     */
    public Runnable onDismiss;
    /**
     * True from view creation until the fade-out ends; onResume only fades out while it is true.
     */
    public boolean ready;
    public Handler fadeHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by onStop and cleared by onResume; while true, fadeOut does nothing.
     */
    public boolean paused;

    public SplashFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.ready && paused) {
            // Cleared before fadeOut, which returns at once while paused is set.
            paused = false;
            LottieAnimationView lottie = lottieView;
            if (lottie != null) {
                lottie.resumeAnimation();
            }
            this.fadeOut();
        }
        // Also cleared on a resume that follows no stop.
        paused = false;
    }

    public final void dismiss() {
        // Intentionally left empty.
    }

    @Override
    public void onStop() {
        super.onStop();
        paused = true;
        // Drops the pending 4000 ms task and anything else queued on fadeHandler, so nothing fires
        // while stopped.
        this.fadeHandler.removeCallbacksAndMessages(null);
        if (this.lottieView != null) {
            this.lottieView.pauseAnimation();
        }
        // Throw-to-act: only a non-null view throws, and the catch cancels its running animation;
        // a null view is left alone.
        try {
            if (this.imageView != null) {
                throw new RuntimeException();
            }
        } catch (Exception e) {
            if (this.imageView.animate() != null) {
                this.imageView.animate().cancel();
            }
        }
        try {
            if (this.footerView != null) {
                throw new RuntimeException();
            }
        } catch (Exception e2) {
            if (this.footerView.animate() != null) {
                this.footerView.animate().cancel();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View rootView = layoutInflater.inflate(R.layout.fragment_splash, viewGroup, false);
        this.ready = true;
        this.lottieView = (LottieAnimationView) rootView.findViewById(R.id.lottie_view);
        this.lottieView.playAnimation();
        ImageView statusImage = (ImageView) rootView.findViewById(R.id.image_view);
        this.imageView = statusImage;
        ActionType state = this.loadState;
        // Icon by action: QUIT (star) gets stars, DISMISS gets done, EXIT gets error and CANCEL gets info.
        // Anything else, null included, gets checked. Each throw jumps straight to its matching
        // catch.
        if (state == ActionType.QUIT) {
            statusImage.setImageResource(R.drawable.ic_reward_stars);
        } else {

            try {
                if (state == ActionType.DISMISS) {
                    throw new RuntimeException();
                }
                try {
                    if (state == ActionType.EXIT) {
                        throw new RuntimeException();
                    }
                    if (state == ActionType.CANCEL) {
                        statusImage.setImageResource(R.drawable.ic_info_white_32dp);
                    } else {
                        statusImage.setImageResource(R.drawable.ic_checked_white_32dp);
                    }
                } catch (Exception e1) {
                    this.imageView.setImageResource(R.drawable.ic_error_white_32dp);
                }
            } catch (Exception e) {
                this.imageView.setImageResource(R.drawable.ic_done_white_32dp);
            }

        }

        this.footerView = rootView.findViewById(R.id.footer);
        // The 4000 ms task runs on fadeHandler, so onStop's removeCallbacksAndMessages can cancel
        // it.
        this.fadeHandler.postDelayed(new ControllerTask(this), 4000);
        View messageFooter = rootView.findViewById(R.id.message_footer);
        // Posted to the footer so it runs after layout, when the footer's height has been
        // measured.
        messageFooter.post(new PositionAdjuster(this, messageFooter, rootView));
        return rootView;
    }

    /**
     * Requires onCreateView to have run, since it uses all three views. Only the footer's
     * animation carries the listener, so ready and onDismiss change once, when that 300 ms fade
     * ends, the same length as the other two.
     */
    public final void fadeOut() {
        if (this.paused) {
            return;
        }
        this.lottieView.animate().alpha(0f).setDuration(300).start();
        this.imageView.animate().alpha(0f).setDuration(300).start();
        this.footerView.animate().alpha(0f).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                // This method is empty
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                SplashFragment.this.ready = false;
                Runnable callback = SplashFragment.this.onDismiss;
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                // This method is empty
            }

            @Override
            public void onAnimationStart(Animator animator) {
                // This method is empty
            }
        }).start();
    }

    /**
     * Takes the action that picks the icon and the callback run after fade-out; the no-argument
     * constructor leaves both null.
     */
    public SplashFragment(ActionType loadState, Runnable onDismiss) {
        this.loadState = loadState;
        this.onDismiss = onDismiss;
    }
}
