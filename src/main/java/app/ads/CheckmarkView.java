/*
 * Draws a check mark stroke that grows from its left end as progress goes from 0 to 1. Each onDraw
 * rebuilds the three-point path from the current size, measures it with PathMeasure and draws only
 * the first progress fraction of its length. The color and stroke width setters redraw; progress
 * has no setter here, so whoever changes it must call invalidate().
 */
package app.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evrarel.vpn.R;

public final class CheckmarkView extends View {
    public int color = ContextCompat.getColor(getContext(), R.color.brand_purple_dark);
    public float progress;
    public Paint paint;
    public Path path;
    public Path segmentPath;
    public PathMeasure pathMeasure;
    public float strokeWidth;

    public CheckmarkView(Context context) {
        super(context, null);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.SQUARE);
        this.path = new Path();
        this.segmentPath = new Path();
        this.pathMeasure = new PathMeasure();
    }

    public final int getColor() {
        return this.color;
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.paint.setColor(this.color);
        if (this.strokeWidth <= 0.0f) {
            // The default width scales with the smaller side: a 136 px square gives 136 / 68 * 6 =
            // 12 px. Once set, by the setter or this line, the width is kept on later draws even
            // after a resize.
            this.strokeWidth = (((float) Math.min(getWidth(), getHeight())) / 68.0f) * 6.0f;
        }
        this.paint.setStrokeWidth(this.strokeWidth);
        this.path.reset();
        // Points are inset by the stroke width so the square caps stay inside the view. The stroke
        // starts at the left edge at 55% of the height, goes down to 38% of the width near the
        // bottom, then up to the top-right corner.
        this.path.moveTo(this.strokeWidth + 0.0f, (((float) getHeight()) * 0.05f) + (((float) getHeight()) / 2.0f));
        this.path.lineTo(((float) getWidth()) * 0.38f, ((float) getHeight()) - this.strokeWidth);
        this.path.lineTo(((float) getWidth()) - this.strokeWidth, this.strokeWidth + 0.0f);
        this.pathMeasure.setPath(this.path, false);
        this.segmentPath.reset();
        // Passing true starts the segment with a move, so a partial stroke begins at the path's
        // first point.
        this.pathMeasure.getSegment(0.0f, this.pathMeasure.getLength() * this.progress, this.segmentPath, true);
        canvas.drawPath(this.segmentPath, this.paint);
    }

    public final void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public final void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }
}
