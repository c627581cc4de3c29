package com.evrarel.vpn.background;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.evrarel.vpn.R;
import com.evrarel.vpn.SerenityVPNSplashActivity;

import app.SplashProgressListener;
import app.ads.AppExecutors;

import androidx.core.content.ContextCompat;

/**
 * Draws a pill-shaped progress bar and reports the percentage to a splash listener after each
 * draw.
 */
public final class ProgressBarView extends View
{
  public int trackColor = Color.parseColor("#EBEBEB");
  /**
   * Read once from AdUnitIds.appContext each time a view is constructed.
   */
  public int progressColor = ContextCompat.getColor(AdUnitIds.appContext, R.color.md_theme_dark_tertiary);

  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public float progress;

  public ValueAnimator animator;

  /** Callback interface for views presenting percented values. */
  public interface PercentCallback
  {
  }

  /** Current percented callback */
  public PercentCallback percentCallback;

  public ProgressBarView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  public void onDraw(Canvas canvas)
  {
    // 繪製背景
    paint.setColor(trackColor);
    paint.setStyle(Paint.Style.FILL);
    // A corner radius of half the height gives rounded ends.
    canvas.drawRoundRect(0, 0, getWidth(), getHeight(), getHeight() / 2f, getHeight() / 2f, paint);

    // 繪製進度
    paint.setColor(progressColor);
    // progress is a fraction from 0 to 1. For example, width 300 and progress 0.5 fill 150 px.
    canvas.drawRoundRect(0, 0, getWidth() * progress, getHeight(), getHeight() / 2f, getHeight() / 2f, paint);

    // Notify the current percented callback, if any.
    if (percentCallback != null)
    {
      // This is posted after every draw, and the runnable reads progress when it runs rather than
      // at draw time.
      AppExecutors.mainHandler.post(new Runnable() {
        @Override
        public void run()
        {
          ProgressBarView view = ProgressBarView.this;
          PercentCallback callback = view.percentCallback;
          // The value is truncated, so 0.999 gives 99, and 100 is reached only at progress 1.0.
          int percent = (int) (view.progress * 100.0F);
          // Any callback that is not a SplashProgressListener makes this cast throw.
          SplashProgressListener listener = (SplashProgressListener) callback;
          listener.activity.progressPercent = percent;
          listener.percentText.setText(String.valueOf(percent + "%"));
          SerenityVPNSplashActivity activity = listener.activity;
          // progressDone ensures startNext runs only once, and only after initFinished is true.
          if (!activity.progressDone && activity.initFinished && activity.progressPercent >= 100L) {
            Log.d("l_tag_splash", "start progress 100!");
            SerenityVPNSplashActivity splashActivity = listener.activity;
            splashActivity.progressDone = true;
            SerenityVPNSplashActivity.startNext(splashActivity);
          }
        }
      });
    }
  }

  /**
   * 设置进度回调
   *
   * @param percentCallback 进度回调
   */
  public final void setOnProgressListener(PercentCallback percentCallback)
  {
    this.percentCallback = percentCallback;
  }

  /**
   * 设置进度
   */
  public final void setProgress(float currentProgress)
  {
    // The value is not clamped. invalidate causes onDraw, which notifies the callback.
    progress = currentProgress;
    invalidate();
  }

  /**
   * 获取当前进度
   */
  public final float getCurrentProgress()
  {
    return progress;
  }

  public final PercentCallback getProgressPercentCallback()
  {
    return percentCallback;
  }
}
