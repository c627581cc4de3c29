/*
 * Fragment that, once its view is built, hands the logo and status card views to the host's splash
 * activity and shows the card. It plays a 600 ms spin on the card's progress circle and passes an
 * ActivityStatusTask to the spin's end listener. Alongside that it starts an endless pulse, which
 * onDestroyView cancels. Without a progress circle the task runs at once. Without a status card
 * both animations are skipped and the task runs immediately. Without a host nothing is wired and
 * only the inflated view is returned.
 */
package app.ads;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.evrarel.vpn.R;
import com.evrarel.vpn.background.ProgressFrameLayout;
import com.evrarel.vpn.background.StatusCardView;
import com.evrarel.vpn.background.SplashActivity;

/**
 * Simple {@link Fragment} subclass.
 */
public class LoadingFragment extends BaseHandlerFragment {

    public interface LoadingHost { }

    /**
     * Null when the no-argument constructor was used, and then onCreateView wires nothing. When
     * set, it must also be an ActivityCallback, because onCreateView casts it.
     */
    public LoadingHost activity;
    // The endless pulse on the status card, cancelled with the view.
    public ValueAnimator pulseAnimator;

    public LoadingFragment() {
        // Required empty public constructor
    }


    public LoadingFragment(LoadingHost activity) {
        this.activity = activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_loading, container, false);

        LoadingHost host = this.activity;
        if (host != null) {

            // Any LoadingHost that is not an ActivityCallback makes this cast throw
            // ClassCastException.
            ActivityCallback
                    activityCallback = (ActivityCallback) host;

            // These are assigned before statusCard is read back below, so the lookup sees the card
            // from this fragment's own layout.
            activityCallback.activity.logoView = rootView.findViewById(R.id.logo);
            activityCallback.activity.statusCard = (StatusCardView) rootView.findViewById(R.id.status_card);

            SplashActivity splashActivity = activityCallback.activity;
            ActionType statusData = splashActivity.status;
            FrameLayout statusCardLayout = splashActivity.statusCard;
            if (statusCardLayout != null) {
                statusCardLayout.setVisibility(View.VISIBLE);
                splashActivity.statusCard.setStatus(statusData);
                StatusCardView statusCard = splashActivity.statusCard;
                ActivityStatusTask showTask = new ActivityStatusTask(splashActivity);
                ProgressFrameLayout progressLayout = statusCard.progressLayout;
                CircularProgressView circleView;

                // Spin once before showing, or show right away when there is nothing to spin
                if (progressLayout != null && (circleView = progressLayout.circleView) != null) {
                    // The sweep is reset to 0 so the 0 to 360 rotation over 600 ms starts from an
                    // empty circle. The task goes to FadeOutListener instead of being run here.
                    circleView.sweepAngle = 0.0F;
                    ValueAnimator rotationAnimator = ValueAnimator.ofFloat(0.0F, 360.0F).setDuration(600L);
                    rotationAnimator.setInterpolator(new LinearInterpolator());
                    rotationAnimator.addUpdateListener(new ProgressUpdateListener2(statusCard));
                    rotationAnimator.addListener(new FadeOutListener(statusCard, showTask));
                    rotationAnimator.start();
                } else {
                    showTask.run();
                }

                // The value goes from 0 to 1 in 1300 ms and then back, so one full pulse takes
                // 2600 ms. With INFINITE repeats it stops only when onDestroyView cancels it.
                pulseAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
                pulseAnimator.setInterpolator(new LinearInterpolator());
                pulseAnimator.setDuration(1300L);
                pulseAnimator.addUpdateListener(new FadeAnimatorListener(statusCard));
                pulseAnimator.start();
            } else {
                // The layout has no status card, so there is nothing to animate and the status
                // task runs right away.
                new ActivityStatusTask(splashActivity).run();
            }
        }

        return rootView;

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Stays null unless the status card branch ran. Cancelling ends the infinite repeat so it
        // stops updating a card whose view is gone.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
