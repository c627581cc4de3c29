/*
 * Runnable that calls fadeOut on the SplashFragment it was given when it runs.
 */
package app.ads;

public class ControllerTask implements Runnable {
    public final SplashFragment owner;

    public ControllerTask(SplashFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fadeOut();
    }
}
