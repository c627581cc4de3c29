/*
 * Adds an 8 dp gap under each list item and paints one rectangle behind the list with the given
 * Paint. When the first visible child is the header, the rectangle starts at the header's bottom
 * so the header stays uncovered; otherwise it starts at the top of the list.
 */
package app.ads;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AdOptimizeReporter;

import com.evrarel.vpn.R;
import com.evrarel.vpn.background.ServerListView;

public class HeaderItemDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint;

    public HeaderItemDecoration(ServerListView activity, Paint paint) {
        super();
        this.paint = paint;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = AdOptimizeReporter.dpToPx(8);
        outRect.left = 0;
        outRect.right = 0;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // With no children, nothing is painted.
        if (parent.getChildCount() > 0) {
            View firstChild = parent.getChildAt(0);
            canvas.drawRect(0.0f, firstChild.getId() == R.id.header ? (float) firstChild.getBottom() : 0.0f, (float) parent.getWidth(), (float) parent.getHeight(), this.paint);
        }
    }
}
