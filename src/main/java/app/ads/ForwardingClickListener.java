/*
 * Forwards a click to an optional View.OnClickListener, then calls dismiss on the held
 * CountdownOverlay. The overlay is null-checked first, so a missing overlay throws before any
 * forwarding; a null outer listener goes straight to dismissal.
 */
package app.ads;

import android.view.View;

import java.util.Objects;

// 点击监听器：先转发给外部监听器，再执行处理逻辑
public final class ForwardingClickListener implements View.OnClickListener {

    // 点击处理逻辑
    public final CountdownOverlay clickHandler;

    // 外部传入的点击监听器（可为 null）
    public final View.OnClickListener clickListener;

    @Override
    public final void onClick(View view) {
        CountdownOverlay handler = this.clickHandler;
        View.OnClickListener listener = this.clickListener;
        Objects.requireNonNull(handler);
        // 如有外部监听器先转发
        if (listener != null) {
            listener.onClick(view);
        }
        // 执行点击处理逻辑
        handler.dismiss();
    }

    public ForwardingClickListener(CountdownOverlay clickHandler, View.OnClickListener clickListener) {
        this.clickHandler = clickHandler;
        this.clickListener = clickListener;
    }
}
