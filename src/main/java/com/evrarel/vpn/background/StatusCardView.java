package com.evrarel.vpn.background;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrarel.vpn.R;

import app.ads.ActionType;
import app.ads.CheckmarkView;
import app.ads.CircularProgressView;

/**
 * A card whose title and subtitle follow the action state. Its children are rebuilt on each
 * setStatus.
 */
public class StatusCardView extends FrameLayout
{
  public ProgressFrameLayout progressLayout;
  public TextView titleText;
  public TextView subtitleText;
  public View contentView;
  public View footerView;
  public View detailContainer;
  public View actionView;
  public StatusCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private void setViewDataAndStatus(ActionType status)
  {
    // Only a context that is directly an Activity is accepted. For any other context the texts
    // keep their layout defaults.
    Activity activity = getActivity();

    if (null == activity) {
      return;
    }

    // 连接成功
    if (status == ActionType.CONNECT) {
      titleText.setText(activity.getString(R.string.unlocking_servers));
      subtitleText.setText(activity.getString(R.string.info_connected));
    }
    // 断开成功
    else if (status == ActionType.DISCONNECT) {
      titleText.setText(activity.getString(R.string.speeding_servers));
      subtitleText.setText(activity.getString(R.string.info_disconnected));
    }
    // 取消重连
    else if (status == ActionType.RETRY) {
      titleText.setText(activity.getString(R.string.establish_connection));
      subtitleText.setText(activity.getString(R.string.info_retry));
    }
    // 断开失败
    else if (status == ActionType.ERROR) {
      titleText.setText(activity.getString(R.string.connection_error));
      subtitleText.setText(activity.getString(R.string.info_error));
    }
  }

  public void setStatus(ActionType status) {
    // The old children are dropped first, so every field below refers to the newest inflation.
    removeAllViews();
    LayoutInflater.from(getContext()).inflate(R.layout.status_card, this, true);

    progressLayout = (ProgressFrameLayout) findViewById(R.id.progress_layout);
    contentView = findViewById(R.id.content_view);
    titleText = (TextView) findViewById(R.id.card_title);
    subtitleText = (TextView) findViewById(R.id.subtitle_text);
    footerView = findViewById(R.id.footer_view);
    detailContainer = findViewById(R.id.detail_container);
    actionView = findViewById(R.id.action_text);

    // This must come after the lookups above, because it writes to titleText and subtitleText.
    setViewDataAndStatus(status);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    ProgressFrameLayout progressLayout = this.progressLayout;
    // progressLayout is null if setStatus was never called.
    if (progressLayout != null) {
      CircularProgressView circleView = progressLayout.circleView;
      // The circle and the checkmark are both reset to empty, so the next attach starts from zero.
      circleView.sweepAngle = 0f;
      circleView.invalidate();

      CheckmarkView checkmarkView = progressLayout.checkmarkView;
      checkmarkView.progress = 0f;
      checkmarkView.invalidate();
    }
  }

  private Activity getActivity() {
    Context context = getContext();
    if (context instanceof Activity) {
      return (Activity) context;
    }
    return null;
  }
}
