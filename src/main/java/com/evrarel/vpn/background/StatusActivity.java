package com.evrarel.vpn.background;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ActionType;
import app.ads.AdConfig;
import app.ads.AdItem;
import app.ads.AdListAdapter;
import app.ads.AdManager;
import app.ads.BaseActivity;
import app.ads.FinishClickListener;
import app.ads.HeaderItemDecoration;
import app.ads.ItemsFadeInRunnable;
import app.analytics.AdOptimizeReporter;

import com.evrarel.vpn.R;

import java.util.ArrayList;

/**
 * Shows the result of a connect, disconnect, retry or error action as a title plus a list built
 * from that same state.
 */
public class StatusActivity extends BaseActivity {
    public View headerView;
    // toolbar
    public View toolbarView;
    public View backButton;
    // 廣告列表
    public ServerListView serverList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_status);

        headerView = (View) findViewById(R.id.header);

        toolbarView = (View) findViewById(R.id.toolbar);
        // The toolbar and the status bar get the same colour, and the header gets a different one.
        toolbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.md_theme_dark_onPrimary));

        backButton = (View) findViewById(R.id.back_button);
        // The back button stays hidden while the title and list are being set up, and is shown
        // again further down.
        backButton.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(new FinishClickListener(this));

        TextView titleText = (TextView) findViewById(R.id.title_text);
        // If the state is none of the four handled values, the title stays empty.
        String title = "";
        if (loadingState == ActionType.CONNECT) {
            title = getString(R.string.connection_successful);
        } else if (loadingState == ActionType.DISCONNECT) {
            title = getString(R.string.disconnection_successful);
        } else if (loadingState == ActionType.RETRY) {
            title = getString(R.string.connection_cancelled);
        } else if (loadingState == ActionType.ERROR) {
            // getString throws if the resource is missing. In that case the cancelled text is used
            // instead.
            try {
                title = getString(R.string.connection_failed);
            } catch (Exception e) {
                title = getString(R.string.connection_cancelled);
            }
        }

        titleText.setText(title);

        serverList = (ServerListView) findViewById(R.id.server_list);
        // setStatus must run before the recyclerView is used below, because it inflates the list
        // layout and assigns that field.
        serverList.setStatus(loadingState);

        backButton.setVisibility(View.VISIBLE);

        headerView.setBackgroundColor(ContextCompat.getColor(this, R.color.md_theme_dark_primary));
        // 狀態欄
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.md_theme_dark_onPrimary));

        // 依狀態建立列表
        ServerListView listView = serverList;
        listView.recyclerView.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = listView.recyclerView;
        listView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(listView.getContext(), RecyclerView.VERTICAL, false));
        Paint dividerPaint = new Paint();
        dividerPaint.setColor(ContextCompat.getColor(listView.getContext(), R.color.md_theme_dark_primary));
        recyclerView.addItemDecoration(new HeaderItemDecoration(listView, dividerPaint));
        // items stays null when the status is none of the four handled values, and the adapter
        // then receives null.
        ArrayList<AdItem> items = null;
        // Math.random() never returns less than 0.0, so this block always runs. The same holds for
        // the extra check in the RETRY branch.
        if (!(Math.random() < 0.0)) {
            ActionType status = listView.status;
            // Each list has the same shape. It has one type-1 row, then an optional type-2 row
            // that is added only when native ads are enabled and one is loaded, then two type-3
            // rows.
            if (ActionType.CONNECT == status) {
                items = new ArrayList<>();
                items.add(new AdItem(1, 0, R.string.unlocking_servers, R.string.info_connected, 0));
                if (AdConfig.isNativeEnabled() && AdManager.getInstance().isAnyNativeReady()) {
                    items.add(new AdItem(2, 0, 0, 0, 0));
                }
                items.add(new AdItem(3, R.drawable.ic_exit, 0, R.string.exit, R.string.btn_exit));
                items.add(new AdItem(3, R.drawable.ic_dismiss, 0, R.string.dismiss, R.string.btn_dismiss));
            } else if (ActionType.DISCONNECT == status) {
                items = new ArrayList<>();
                items.add(new AdItem(1, 0, R.string.speeding_servers, R.string.info_disconnected, 0));
                if (AdConfig.isNativeEnabled() && AdManager.getInstance().isAnyNativeReady()) {
                    items.add(new AdItem(2, 0, 0, 0, 0));
                }
                items.add(new AdItem(3, R.drawable.ic_reconnect, 0, R.string.reconnect, R.string.btn_reconnect));
                items.add(new AdItem(3, R.drawable.ic_dismiss, 0, R.string.dismiss, R.string.btn_dismiss));
            } else if (ActionType.RETRY == status) {
                items = new ArrayList<>();
                items.add(new AdItem(1, 0, R.string.establish_connection, R.string.info_retry, 0));
                if (AdConfig.isNativeEnabled() && AdManager.getInstance().isAnyNativeReady()) {
                    items.add(new AdItem(2, 0, 0, 0, 0));
                }
                items.add(new AdItem(3, R.drawable.ic_reconnect, 0, R.string.reconnect, R.string.btn_reconnect));
                items.add(new AdItem(3, R.drawable.ic_exit, 0, R.string.exit, R.string.btn_exit));
            } else if (ActionType.ERROR == status) {
                items = new ArrayList<>();
                items.add(new AdItem(1, 0, R.string.connection_error, R.string.info_error, 0));
                // The throw sends control to the catch, so the type-2 row is added when a native
                // ad is available. It is also added if either check throws.
                try {
                    if (AdConfig.isNativeEnabled() && AdManager.getInstance().isAnyNativeReady()) {
                        throw new RuntimeException();
                    }
                } catch (Exception e) {
                    items.add(new AdItem(2, 0, 0, 0, 0));
                }
                items.add(new AdItem(3, R.drawable.ic_reconnect, 0, R.string.reconnect, R.string.btn_reconnect));
                items.add(new AdItem(3, R.drawable.ic_exit, 0, R.string.exit, R.string.btn_exit));
            }
        }
        Context context = listView.getContext();
        recyclerView.setAdapter(new AdListAdapter(context, items, listView.status));
        // The list starts fully transparent. The posted runnable runs on the view's queue after
        // onCreate returns.
        recyclerView.setAlpha(0.0F);
        recyclerView.post(new ItemsFadeInRunnable(listView));
    }

    @Override
    public void onBackPressed() {
        AdOptimizeReporter.reportAction(this, ActionType.BACK);

        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

    }
}
