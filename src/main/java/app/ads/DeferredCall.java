package app.ads;

/**
 * Runnable that passes its stored message, with a false flag, to the shared rule engine when it
 * runs.
 */
public class DeferredCall implements Runnable {
    public final String message;
    public DeferredCall(String message) {
        this.message = message;
    }
    @Override
    public void run() {
        AttributionInit.ruleEngine.applyRules(false, message);
    }
}
