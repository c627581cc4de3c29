package com.evrarel.vpn.background;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.evrarel.vpn.R;

import app.ads.ActionType;
import app.ads.ActivityLaunchTask;
import app.ads.AdManager;
import app.ads.BaseAdActivity;
import app.ads.SplashFragment;

/**
 * Hosts the splash fragment and preloads ads, then hands off to StatusActivity through
 * showFallback.
 */
public class SplashActivity extends BaseAdActivity
{
  public ActionType status;
  public View logoView;
  public StatusCardView statusCard;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Log.d("TestA", "onCreate -------------");

    FinishCallback finishCallback = new DefaultFinishCallback(this);

    // If adding the fragment fails, the error is only logged and ad loading below still runs.
    try {
      FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

      SplashFragment splashFragment = new SplashFragment(loadingState, new ActivityLaunchTask(this, finishCallback));
      fragmentTransaction.add(R.id.container, splashFragment);
      fragmentTransaction.commit();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // 預先載入廣告
    AdManager.getInstance().loadInterstitials();

    AdManager manager = AdManager.getInstance();
    manager.loadNativeAd();
    manager.loadSecondNativeAd();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_splash_container;
  }

  @Override
  public void showFallback()
  {
    Log.d("TestA", "zrOwKZjwj1BkW1NRsj1SxCxoU9tj -------------");
    ActionType currentStatus = status;
    Intent localIntent = new Intent(this, StatusActivity.class);
    // The status is sent as a serializable extra under this key.
    localIntent.putExtra("oxWfzRoSJxlMeuVWxl", currentStatus);
    startActivity(localIntent);

    // Finishing after the start keeps this activity out of the back stack.
    finish();
  }

  @Override
  public void onBackPressed() {
    Log.d("TestA", "jo6QtRacAjioGaFFx7pbuCo -------------");
    // Back finishes directly without calling super.
    finish();
  }

  @Override
  public void onResume() {
    super.onResume();
  }
  @Override
  public void onStop() {
    super.onStop();
  }
  @Override
  public void onDestroy() {
    super.onDestroy();
    Log.d("TestA", "onDestroy -------------");
  }


  public interface FinishCallback
  {
  }

  public static class DefaultFinishCallback implements FinishCallback
  {
    public final SplashActivity activity;

    public DefaultFinishCallback(SplashActivity activity) {
      this.activity = activity;
    }
  }
}
