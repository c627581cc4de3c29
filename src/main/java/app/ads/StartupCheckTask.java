package app.ads;

public class StartupCheckTask implements Runnable {
    public final BaseAdActivity owner;

    public StartupCheckTask(BaseAdActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Shows the fallback whenever the owner is not paused
        try {
            if (!owner.isPaused) {
                throw new RuntimeException();
            }

        } catch (Exception e) {
            owner.showFallback();
        }
    }
}
