package app.ads;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evrarel.vpn.R;
import com.evrarel.vpn.background.SplashActivity;

import java.util.Objects;

public class ActivityLaunchTask implements Runnable {

    public final SplashActivity.FinishCallback listener;

    /**
     * The activity used later comes from the callback, not from this argument.
     */
    public ActivityLaunchTask(SplashActivity activity, SplashActivity.FinishCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        SplashActivity.FinishCallback callback = this.listener;
        if (callback == null) {
            return;
        }
        // The cast assumes a DefaultFinishCallback; any other implementation throws
        // ClassCastException.
        SplashActivity.DefaultFinishCallback defaultCallback = (SplashActivity.DefaultFinishCallback) callback;
        final SplashActivity act = defaultCallback.activity;
        Objects.requireNonNull(defaultCallback);
        // If the activity is destroyed, this returns before touching its window or fragments.
        try {
            if (act.isDestroyed()) {
                throw new RuntimeException();
            }
        } catch (Exception e) {
            return;
        }
        SplashActivity splashActivity = defaultCallback.activity;
        ActionType status = ActionType.NONE;
        // Maps the pending action to its done status. Any other action leaves the status as NONE.
        ActionType action = splashActivity.loadingState;
        if (action == ActionType.CANCEL) {
            status = ActionType.CONNECT;
        } else if (action == ActionType.DISMISS) {
            status = ActionType.DISCONNECT;
        } else if (action == ActionType.EXIT) {
            status = ActionType.RETRY;
        } else if (action == ActionType.QUIT) {
            status = ActionType.ERROR;
        }

        splashActivity.status = status;
        // The status is already set, so a failed fragment transaction is only printed.
        try {
            splashActivity.getWindow().setStatusBarColor(ContextCompat.getColor(splashActivity, R.color.transition_background));
            FragmentManager manager = splashActivity.getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.container, new LoadingFragment(new ActivityCallback(splashActivity)));
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
