/*
 * Base activity that tracks whether it is attached and visible, owns a main-thread Handler and a
 * loading dialog, and keeps an event listener registered for its lifetime. onCreate first works
 * around the API 26 rule against translucent activities with a fixed orientation, then reads an
 * optional ActionType from the launch intent and registers lifecycleListener. onDestroy clears
 * pending handler work and unsubscribes that listener. The attached flag is set on create, resume,
 * new intent and window attach, and cleared on pause and window detach; it gates showLoading so a
 * dialog appears only while the activity can display it.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.AdOptimizeReporter;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

// 应用基础 Activity
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created lazily by showLoading and reused after that; the dismiss tasks set it to null after
     * dismissing it.
     */
    public LoadingDialog loadingDialog;
    public boolean attached;
    /**
     * Bound to the main looper so posted work runs on the UI thread; onDestroy removes anything
     * still queued.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays IDLE unless the launching intent carries a ActionType extra.
     */
    public ActionType loadingState = ActionType.IDLE;
    /**
     * One instance per activity, so the object registered in onCreate is the same one unsubscribed
     * in onDestroy.
     */
    public final EventBus.EventListener lifecycleListener = new AdEventListener(this);

    // View attaching to window
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        boolean translucentOrFloating;
        // On API 26, a translucent/floating activity must not have a fixed orientation
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Only apps that also target API 26 hit the restriction, so apps with other targets
            // skip the reflection.
            if (getApplicationInfo().targetSdkVersion == Build.VERSION_CODES.O) {
                try {
                    // Reads the platform's internal Window styleable array to ask the framework's
                    // own translucent-or-floating question; any reflection failure counts as not
                    // translucent.
                    Field declaredField = Class.forName("com.android.internal.R$styleable").getDeclaredField("Window");
                    declaredField.setAccessible(true);
                    TypedArray obtainStyledAttributes = obtainStyledAttributes((int[]) declaredField.get(null));
                    Method declaredMethod = ActivityInfo.class.getDeclaredMethod("isTranslucentOrFloating", TypedArray.class);
                    declaredMethod.setAccessible(true);
                    translucentOrFloating = ((Boolean) declaredMethod.invoke(null, obtainStyledAttributes)).booleanValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    translucentOrFloating = false;
                }
                if (translucentOrFloating) {
                    try {
                        Field declaredField2 = Activity.class.getDeclaredField("mActivityInfo");
                        declaredField2.setAccessible(true);
                        ActivityInfo activityInfo = (ActivityInfo) declaredField2.get(this);
                        // It must be set before super.onCreate, where API 26 rejects a fixed
                        // orientation on a translucent or floating activity.
                        activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            Serializable serializableExtra = intent.getSerializableExtra("oxWfzRoSJxlMeuVWxl");
            if (serializableExtra instanceof ActionType) {
                this.loadingState = (ActionType) serializableExtra;
            }
        }
        // These two event names match the ones AppLifecycleTracker publishes on the first start
        // and when the last activity stops.
        AdOptimizeReporter.registerListener("pgzPIyHeBuRCbVuEktrYBbmTFIqv", this.lifecycleListener);
        AdOptimizeReporter.registerListener("lLhuysmUIXpMYnBgAMFqvZP", this.lifecycleListener);
        // Set here as well as in onResume, because onCreate runs first.
        this.attached = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, so delayed tasks that hold this
        // activity do not run after it is destroyed.
        this.handler.removeCallbacksAndMessages(null);
        // Synchronizing on the dispatcher class serializes this with any other code that locks
        // EventDispatcher.class.
        synchronized (EventBus.EventDispatcher.class) {
            EventBus.EventDispatcher.bus.unsubscribe(lifecycleListener);
        }
    }

    // View detaching from window
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.attached = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.attached = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.attached = true;
    }

    public void showLoading(String message) {
        LoadingDialog loadingDialog = this.loadingDialog;
        // A dialog that is already showing is left alone, so repeated calls neither stack dialogs
        // nor change its text.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            // When not attached the call does nothing, and the request is not queued.
            if (this.attached) {
                // The first use builds the dialog with the message; later uses reuse it and only
                // update the text, showing null or empty as blank.
                if (loadingDialog == null) {
                    this.loadingDialog = new LoadingDialog(this, false, message);
                } else {
                    TextView textView = loadingDialog.messageView;
                    if (textView != null) {
                        textView.setText(TextUtils.isEmpty(message) ? "" : message);
                    }
                }
                this.loadingDialog.show();
            }
        }
    }
}
