package app.ads;

import android.os.Looper;

/**
 * Runs the current thread's Looper in an endless loop and restarts it after a caught throwable
 * escapes a message; the thread must already have a prepared Looper.
 */
public class LooperGuard implements Runnable {
    @Override
    public void run() {
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable th) {
                try {

                    // Ignorable throwables and rethrown Exceptions both end in the inner catch,
                    // which trims their stack and prints them before the loop restarts. Only a
                    // throwable that is not an Exception, such as an Error, escapes run.
                    if (ExceptionFilter.isIgnorable(th)) {
                        throw new RuntimeException();
                    }

                    ExceptionFilter.stripOwnerFrames(th, this);
                    throw th;
                } catch (Exception e) {
                    try {
                        ExceptionFilter.stripOwnerFrames(th, this);
                        th.printStackTrace();
                    } catch (Exception _e) {
                    }
                }
            }
        }
    }
}
