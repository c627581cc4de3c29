package app.ads;

import android.view.View;

public class CancelClickListener2 implements View.OnClickListener {
    public final SplashDialog dialog;

    public CancelClickListener2(SplashDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Dismisses without storing anything.
     */
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
