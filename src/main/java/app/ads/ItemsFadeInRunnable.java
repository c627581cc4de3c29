/*
 * Fades the server list in. The RecyclerView goes to full opacity over 110 ms, and each child
 * after the first starts 70 dp lower and transparent. It then slides up and fades in over 300 ms,
 * with a start delay of index * 150 ms, so the child at index 2 begins at 300 ms.
 */
package app.ads;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.evrarel.vpn.background.ServerListView;

public class ItemsFadeInRunnable implements Runnable {
    public final ServerListView itemHost;

    public ItemsFadeInRunnable(ServerListView itemHost) {
        this.itemHost = itemHost;
    }

    @Override
    public void run() {
        this.itemHost.recyclerView.animate().alpha(1f).setDuration(110).start();
        DecelerateInterpolator interpolator = new DecelerateInterpolator(1.4f);
        int childCount = this.itemHost.recyclerView.getChildCount();
        int index = 0;
        while (index < childCount) {
            if (index > 0) {
                View child = this.itemHost.recyclerView.getChildAt(index);
                child.setTranslationY(70f * child.getResources().getDisplayMetrics().density);
                child.setAlpha(0f);
                child.animate().translationY(0f).alpha(1f).setInterpolator(interpolator).setStartDelay((long) (index * 150)).setDuration(300).start();
            }
            ++index;
        }
    }
}
