package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.evrarel.vpn.R;

/**
 * Non-cancelable dialog with OK and cancel buttons, sized to a fraction of the screen width on a
 * transparent background. Creating it records the current time in the default preference group. OK
 * bumps a stored counter and dismisses the dialog, and the cancel button gets a listener of its
 * own.
 */
public class SplashDialog extends Dialog {
    /**
     * Fraction of the screen width, e.g. 0.8 on a 1080-pixel-wide screen gives a 864-pixel dialog.
     */
    public float widthRatio = 0.8f;

    public SplashDialog(Context context) {
        super(context, R.style.SPShowDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_s);
        // Back presses and outside touches do not close it, so closing relies on the buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window != null) {
            try {
                // This always throws, so the catch block runs whenever a window exists.
                throw new RuntimeException();
            } catch (Exception e) {
                // 设置背景透明
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                DisplayMetrics displayMetrics = new DisplayMetrics();

                // 通过 WindowManager 获取屏幕信息
                WindowManager windowManager = (WindowManager) BaseApplication.instance.getSystemService(Context.WINDOW_SERVICE);
                // 1080 stays as the width when no window manager or display can be read.
                int screenWidth = 1080;
                if (windowManager != null) {
                    Display display = windowManager.getDefaultDisplay();
                    if (display != null) {
                        display.getMetrics(displayMetrics);
                        screenWidth = displayMetrics.widthPixels;
                    }
                }

                window.setLayout((int) (screenWidth * widthRatio), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        findViewById(R.id.ok_bt).setOnClickListener(new DismissClickListener2(this));
        findViewById(R.id.cancel_bt).setOnClickListener(new CancelClickListener2(this));

        // The timestamp is written on each creation, not on each show.
        SharedPrefs.putLong2("wmVjJAYRJOwNWGZVkdHUEOMonyxwuHJfO", System.currentTimeMillis());
    }

    @Override
    public void show() {
        super.show();
    }
}
