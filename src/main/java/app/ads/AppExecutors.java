/*
 * Holds process-wide executors and a main-thread Handler, all created once when the class loads.
 * Pool sizes come from the CPU count: with 4 cores, CORE_POOL_SIZE is 5 and MAX_POOL_SIZE is 9.
 * fixedPool runs at most two tasks at once, and cachedPool grows with demand. singleExecutor runs
 * tasks one at a time, in order, on a single max-priority thread. runOnUiThread lets callers on
 * any thread reach the main looper.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AppExecutors {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAX_POOL_SIZE = 2 * CPU_COUNT + 1;
    public static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ThreadFactory threadFactory = Executors.defaultThreadFactory();
    public static final Executor singleExecutor;
    public static final ExecutorService fixedPool;
    public static final ExecutorService cachedPool;

    static {
        new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1L, KEEP_ALIVE_UNIT, new LinkedBlockingDeque<Runnable>(), new ThreadFactory() {
            public final AtomicInteger counter = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "jBkuCbekePFFHxlECXsfMAJgHP" + counter.getAndIncrement());
                thread.setPriority(Thread.MAX_PRIORITY);
                return thread;
            }
        });
        fixedPool = Executors.newFixedThreadPool(2);
        cachedPool = Executors.newCachedThreadPool();
        // Wraps the default factory so the one worker thread gets a fixed name and maximum
        // priority.
        singleExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = threadFactory.newThread(r);
                thread.setName("LiSONSvaSbxqPszHfPGeAGvT");
                thread.setPriority(Thread.MAX_PRIORITY);
                return thread;
            }
        });
    }

    /**
     * On the main thread the runnable runs at once, before this returns; from any other thread it
     * is queued on the main Handler and runs later, so callers must not assume it has finished.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }
}
