/*
 * Runnable that keeps a BaseActivity reference and does nothing on run except throw
 * NullPointerException if that reference is null.
 */
package app.ads;

import java.util.Objects;

// 仅对持有的 BaseActivity 做非空检查
public class ActivityGuardTaskAlt implements Runnable {

    public final BaseActivity activity;

    public ActivityGuardTaskAlt(BaseActivity Activity) {
        this.activity = Activity;
    }

    @Override
    public void run() {
        Objects.requireNonNull(this.activity);
    }
}
