package app.ads;

/**
 * Does nothing; it fills any place that needs a Runnable without effect.
 */
public class EmptyRunnable implements Runnable {
    public void run() {
    }
}
