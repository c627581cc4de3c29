package app.ads;

import android.view.View;

/**
 * Click handler that reads a counter from the default preference group, stores it plus one, and
 * then dismisses the dialog it was built with.
 */
public class DismissClickListener2 implements View.OnClickListener {
    public final SplashDialog dialog;

    public DismissClickListener2(SplashDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        int i = SharedPrefs.getInt("wukDdgALEwQouySeUxFptAxFY", 0);
        i++;
        SharedPrefs.putInt2("wukDdgALEwQouySeUxFptAxFY", i);
        dialog.dismiss();
    }
}
