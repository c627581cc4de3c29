package app.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws one outlined arc that starts at twelve o'clock and runs clockwise, with the sweep, color
 * and stroke width set by callers. The arc is inset by half the stroke width on every side so the
 * thick line stays inside the view bounds. Setters store the value and invalidate, and onDraw
 * reads the fields fresh on each pass.
 */
public final class CircularProgressView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int color = Color.WHITE;
    public float strokeWidth;
    /**
     * Degrees swept clockwise from the top; 360 draws a full ring and 180 draws the right half.
     */
    public float sweepAngle = 360F;

    public CircularProgressView(Context context) {
        super(context, null);
        paint.setStyle(Paint.Style.STROKE);
    }

    public final int getColor() {
        return color;
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setColor(color);
        if (strokeWidth <= 0F) {
            // A zero or negative width is replaced by a size-based default, e.g. a 284-pixel
            // square gets 284 / 142 * 5 = 10. The result is stored, so later resizes keep the
            // first computed width.
            strokeWidth = ((float) Math.min(getWidth(), getHeight()) / 142F) * 5F;
        }
        paint.setStrokeWidth(strokeWidth);
        float inset = paint.getStrokeWidth() / 2f;

        canvas.drawArc(inset, inset, (float) getWidth() - inset, (float) getHeight() - inset, -90F, sweepAngle, false, paint);
    }

    public final void setColor(int value) {
        color = value;
        invalidate();
    }

    public final void setStrokeWidth(float value) {
        strokeWidth = value;
        invalidate();
    }
}
