/*
 * Reacts to event-bus events by matching the event type against two fixed strings. For each match
 * it posts a different guard task, built around the held activity, to the UI thread. Any other
 * type is ignored.
 */
package app.ads;

import android.os.Bundle;

import java.util.Objects;

public final class AdEventListener implements EventBus.EventListener {
    public final BaseActivity activity;

    @Override
    public final void onEvent(String eventType, Bundle eventData) {
        BaseActivity activity = this.activity;
        // Fails fast with a NullPointerException if the listener was built without an activity,
        // before any task is created.
        Objects.requireNonNull(activity);
        if ("pgzPIyHeBuRCbVuEktrYBbmTFIqv".equals(eventType)) {
            AppExecutors.runOnUiThread(new ActivityGuardTask(activity));
        } else if ("lLhuysmUIXpMYnBgAMFqvZP".equals(eventType)) {
            AppExecutors.runOnUiThread(new ActivityGuardTaskAlt(activity));
        }
    }

    public AdEventListener(BaseActivity activity) {
        this.activity = activity;
    }
}
