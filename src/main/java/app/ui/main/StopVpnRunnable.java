/*
 * Holds a MainFragment and, when run, stops its tunnel and resets the connect button.
 */
package app.ui.main;

// Runnable that stops the VPN
public class StopVpnRunnable implements Runnable {
    public final MainFragment fragment;

    public StopVpnRunnable(final MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.stopVpn();
    }
}
