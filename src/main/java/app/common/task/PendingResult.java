package app.common.task;

import java.util.concurrent.CountDownLatch;

/**
 * A value produced on another thread: value is set before latch is counted down.
 */
public class PendingResult {
    public final CountDownLatch latch = new CountDownLatch(1);
    public volatile Object value;
}
