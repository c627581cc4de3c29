package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.evrarel.vpn.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding of frag_main (MainFragment).
 */
public class MainBinding extends ViewDataBinding {
    public final ImageView connectButton;
    public final TextView selectServerButton;
    public final TextView statusText;
    public final TextView timerText;
    public final TextView byteInText;
    public final TextView byteOutText;
    public final TextView userNameText;
    public final LottieAnimationView connectAnimation;
    public final BottomNavigationView bottomNavigation;
    public final View shortcutButton;
    public final View shortcutPanel;
    public final FrameLayout adView;

    public MainBinding(View root) {
        super(root);
        connectButton = root.findViewById(R.id.start_vpn_connection_btn);
        selectServerButton = root.findViewById(R.id.select_server_btn);
        statusText = root.findViewById(R.id.status_text);
        timerText = root.findViewById(R.id.timer_text);
        byteInText = root.findViewById(R.id.byte_in_text);
        byteOutText = root.findViewById(R.id.byte_out_text);
        userNameText = root.findViewById(R.id.user_name_text);
        connectAnimation = root.findViewById(R.id.connect_animation);
        bottomNavigation = root.findViewById(R.id.bottom_navigation);
        shortcutButton = root.findViewById(R.id.shortcut_button);
        shortcutPanel = root.findViewById(R.id.shortcut_panel);
        adView = root.findViewById(R.id.adView);
    }
}
