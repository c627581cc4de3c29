package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrarel.vpn.R;

/**
 * A full-screen overlay with a countdown. It is removed from the host activity's content view when
 * dismissed.
 */
public class CountdownOverlay extends FrameLayout {

    public CountDownTimer countDownTimer;
    public final View contentView;

    public final TextView timerText;

    public final View closeButton;

    public final ImageView iconView;

    public CountdownOverlay(Context context) {
        super(context);
        // A click on the overlay's background dismisses it.
        setOutsideCancelable(true);
        setBackgroundResource(R.color.overlay_background);
        LayoutInflater.from(context).inflate(R.layout.layout_countdown_overlay, this, true);
        contentView = findViewById(R.id.dialog_content);
        closeButton = findViewById(R.id.close);
        timerText = findViewById(R.id.title);
        iconView = findViewById(R.id.icon);
    }

    /**
     * dismiss does nothing until this is set true.
     */
    public boolean isShown = false;

    public void dismiss() {
        if (!isShown) return;
        isShown = false;
        removeFromParent();
    }

    public void startCountdown() {
        // The stored timeout is in seconds. A value of zero or less shows zeros without starting a
        // timer.
        long millis = AttributionInit.prefStore.getSessionTimeout() * 1000L;
        if (millis > 0) {
            // The previous timer is cancelled so that two timers never both update the text and
            // the stored timeout.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(millis, 1000) {
                public void onTick(long millisUntilFinished) {
                    // For example, 3,725,000 ms is 3725 s, which shows as 01:02:05.
                    long seconds = millisUntilFinished / 1000;
                    long hours = seconds / 3600;
                    long minutes = (seconds % 3600) / 60;
                    long remainingSeconds = seconds % 60;

                    String timerString = String.format("%02d:%02d:%02d", hours, minutes, remainingSeconds);
                    timerText.setText(timerString);
                    // Stores the remaining seconds on each tick, so a later start resumes from
                    // about here.
                    AttributionInit.prefStore.setSessionTimeout(seconds);
                }

                public void onFinish() {
                    timerText.setText("00:00:00");
                }
            };
            countDownTimer.start();
        } else {
            timerText.setText("00:00:00");
        }
    }

    /**
     * Removes the overlay only if an Activity content root is found. The timer is cancelled either
     * way.
     */
    public final void removeFromParent() {
        Activity activity = getActivity(getContext());

        ViewGroup root = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        if (root != null) root.removeView(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void setOutsideCancelable(final boolean cancelable) {
        setOnClickListener(
                new DelegatingClickListener(
                        this, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cancelable) {
                            dismiss();
                        }
                    }
                }
                )
        );
    }

    /**
     * Unwraps the ContextWrapper chain until an Activity is found. Returns null if there is none.
     */
    public static Activity getActivity(Context context) {
        if (context == null) return null;
        if (context instanceof Activity) return ((Activity) context);

        if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
