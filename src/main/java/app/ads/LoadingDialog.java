/*
 * A loading dialog with no title, a transparent background, a message and an animated spinner,
 * which closes itself after a timeout. show() first checks that the owning BaseActivity is
 * attached and still alive, then starts the animation, shows the dialog and posts a DismissTask
 * after timeoutMillis. dismiss() drops any pending posts before closing.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrarel.vpn.R;

import java.lang.ref.WeakReference;

public class LoadingDialog extends Dialog {

    public ImageView spinnerView;

    public TextView messageView;

    /**
     * Must be a BaseActivity, because show() casts it to one before its try block.
     */
    public Context context;

    /**
     * Set this before show() to change the timeout for one showing; show() puts it back to 10000
     * afterwards.
     */
    public long timeoutMillis = 10000;

    public View contentView;

    /**
     * Built on the constructing thread's looper, so the dialog must be created on a thread that
     * has one.
     */
    public Handler handler = new Handler();

    public LoadingDialog(Context context, boolean cancelable, CharSequence message) {
        super(context);
        this.context = context;

        setCancelable(cancelable);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        contentView = View.inflate(context, R.layout.layout_loading_dialog, null);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        messageView = contentView.findViewById(R.id.messageView);
        messageView.setText(message);
        spinnerView = contentView.findViewById(R.id.spinnerView);
        // The spinner background is set again in show(), so each showing starts from the drawable.
        spinnerView.setBackgroundResource(R.drawable.loading_spinner);
    }

    @Override
    public void dismiss() {
        if (handler != null) {
            // Drops a pending DismissTask so it cannot fire after this dismissal.
            handler.removeCallbacksAndMessages(null);
        }
        // Only a live activity gets here; the thrown exception leads to the actual dismiss
        try {
            if (context != null && context instanceof Activity && !((Activity) context).isDestroyed()) {
                throw new RuntimeException();
            }
        } catch (Exception ignore) {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setOnCancelListener(@Nullable OnCancelListener listener) {
        super.setOnCancelListener(listener);
    }


    @Override
    public void show() {
        // Returns quietly when the activity is missing, detached, finishing or destroyed.
        BaseActivity baseActivity = (BaseActivity) context;
        if (null == baseActivity) return;
        if (!baseActivity.attached) return;
        if (baseActivity.isFinishing()) return;
        if (baseActivity.isDestroyed()) return;
        try {
            if (((Activity) context).isFinishing()) return;
            spinnerView.setBackgroundResource(R.drawable.loading_spinner);
            // Assumes the background is an AnimationDrawable; any failure is printed and the
            // dialog is not shown.
            AnimationDrawable animationDrawable = (AnimationDrawable) spinnerView.getBackground();
            animationDrawable.start();

            super.show();

            DismissTask dismissTask = new DismissTask(this);
            // The timer starts only after the dialog is on screen.
            handler.postDelayed(dismissTask, timeoutMillis);

            timeoutMillis = 10000;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the dialog weakly, so a pending timer does not keep it alive; if it has been
     * collected, run does nothing.
     */
    public static class DismissTask implements Runnable {

        public WeakReference<LoadingDialog> dialogRef;

        private DismissTask(LoadingDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void run() {
            if (dialogRef != null) {
                LoadingDialog dialog = dialogRef.get();
                if (null == dialog) return;
                dialog.dismiss();
            }
        }
    }
}
