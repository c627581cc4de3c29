package com.evrarel.vpn.background;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evrarel.vpn.R;

import app.ads.ActionType;

public class ServerListView extends FrameLayout
{
  /**
   * Stays IDLE until setStatus is called.
   */
  public ActionType status = ActionType.IDLE;
  public RecyclerView recyclerView;

  public ServerListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Each call re-inflates the layout. recyclerView is null until the first call and is replaced on
   * each later one.
   */
  public void setStatus(final ActionType status)
  {
    this.status = status;

    removeAllViews();
    LayoutInflater.from(getContext()).inflate(R.layout.server_list, this, true);

    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }
}
