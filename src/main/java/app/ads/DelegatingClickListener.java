/*
 * Forwards each click to the listener given at construction, or ignores the click when that
 * listener is null; owner is not kept.
 */
package app.ads;

import android.view.View;

public class DelegatingClickListener implements View.OnClickListener {
    public final View.OnClickListener delegate;

    public DelegatingClickListener(CountdownOverlay owner, View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        if (delegate != null) {
            delegate.onClick(v);
        }
    }
}
