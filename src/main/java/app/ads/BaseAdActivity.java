package app.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.evrarel.vpn.R;
import com.evrarel.vpn.background.StatusCardView;

/**
 * Base class for screens that try an ad first and show a fallback otherwise.
 */
public abstract class BaseAdActivity extends BaseActivity {

    public View contentRoot;

    public StatusCardView statusView;

    public boolean adLoaded;

    public final Handler startupCheckHandler = new Handler(Looper.getMainLooper());

    public boolean isDestroyed;

    public boolean isPaused;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        adLoaded = false;
        isDestroyed = false;
        contentRoot = findViewById(R.id.root);
        statusView = findViewById(R.id.status_view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        // Drops pending callbacks so delayed tasks never run against a destroyed activity.
        startupCheckHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // Clears any pending delayed task. If an ad had been shown, the fallback is shown once and
        // the flag is reset.
        startupCheckHandler.removeCallbacksAndMessages(null);
        try {
            if (adLoaded) {
                throw new RuntimeException();
            }
        } catch (Exception e) {
            showFallback();
            adLoaded = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isPaused = true;
    }

    public abstract int getLayoutId();

    public abstract void showFallback();
}
