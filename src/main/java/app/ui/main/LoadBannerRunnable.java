/*
 * Holds a MainFragment and, when run, asks it to lay out and load its banner ad.
 */
package app.ui.main;

// Runnable that loads the banner ad
public class LoadBannerRunnable implements Runnable {
    public final MainFragment fragment;

    public LoadBannerRunnable(final MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadBannerAd();
    }
}
