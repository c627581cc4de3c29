/*
 * Click listener that first passes the click to an optional outer listener and then dismisses the
 * CountdownOverlay, so the overlay closes only after the outer handler has seen the click. A null
 * overlay throws before the outer listener runs.
 */
package app.ads;

import android.view.View;

import java.util.Objects;

// 点击监听器实现（与 ForwardingClickListener 相同）
public final class ForwardingClickHandler implements View.OnClickListener {

    // 点击处理逻辑
    public final CountdownOverlay clickHandler;

    // 外部传入的点击监听器（可为 null）
    public final View.OnClickListener clickListener;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CountdownOverlay clickHandler = this.clickHandler;
        View.OnClickListener clickListener = this.clickListener;
        Objects.requireNonNull(clickHandler);
        if (clickListener != null) {
            clickListener.onClick(view);
        }
        clickHandler.dismiss();
    }

    public ForwardingClickHandler(CountdownOverlay clickListener, View.OnClickListener listener) {
        this.clickHandler = clickListener;
        this.clickListener = listener;
    }
}
