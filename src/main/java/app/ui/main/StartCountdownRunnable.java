/*
 * Holds a MainFragment and, when run, restarts its session countdown from the stored remaining
 * time.
 */
package app.ui.main;

public class StartCountdownRunnable implements Runnable {
    public final MainFragment fragment;

    public StartCountdownRunnable(final MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.startCountdown();
    }
}
