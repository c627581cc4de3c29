package com.evrarel.vpn.billing;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrarel.vpn.R;
import com.evrarel.vpn.model.ParcelData;

import app.ads.BaseActivity;
import app.vpn.core.adapter.FallbackServerListAdapter;
import app.vpn.core.adapter.ServerListAdapter;
import app.vpn.core.ui.CancelDialogClickListener;
import app.vpn.core.ui.ConfirmDialogClickListener;
import app.vpn.core.ui.ServerListActivityRunnable;
import app.vpn.core.ui.ServerListTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppConstants;

/**
 * Shows two server lists. When userLevel is 1, the primary list is filled from
 * AppConstants.allServers. When userLevel is 0, the fallback list is filled from
 * AppConstants.freeServers. Server clicks from both adapters come back to this activity.
 */
public class ServerListActivity extends BaseActivity implements ServerListAdapter.OnServerClickListener, FallbackServerListAdapter.OnServerClickListener {
    public RecyclerView serverList, secondaryServerList;

    public ImageView backButton;
    public TextView loadingText,messageText;
    public ServerListAdapter serverAdapter;
    public FallbackServerListAdapter fallbackAdapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Apply an exit animation
        overridePendingTransition(R.anim.stay, R.anim.bottom_down);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_server_list);

        backButton = findViewById(R.id.back_button);
        serverList = findViewById(R.id.server_list);
        secondaryServerList = findViewById(R.id.secondary_server_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        LinearLayoutManager secondaryLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        serverAdapter = new ServerListAdapter(this);
        fallbackAdapter = new FallbackServerListAdapter(this);
        // This activity implements both OnServerClickListener interfaces, so one object receives
        // clicks from either list.
        serverAdapter.listener = this;
        fallbackAdapter.listener = this;
        serverList.setLayoutManager(layoutManager);
        secondaryServerList.setLayoutManager(secondaryLayoutManager);
        serverList.setAdapter(serverAdapter);
        secondaryServerList.setAdapter(fallbackAdapter);
        loadingText = findViewById(R.id.loading_text);
        messageText = findViewById(R.id.easy_connect_status);

        // Only userLevel values 1 and 0 fill a list. Any other value leaves both adapters empty
        // and the two texts at their layout defaults.
        if (AppConstants.userLevel == 1){
            loadingText.setVisibility(View.GONE);
            messageText.setVisibility(View.GONE);

            List<ParcelData> serverData = new ArrayList<>();
            try {
                // Each element must be a JSON object with all five string keys. A missing key
                // throws JSONException, which ends the loop; the servers parsed before it are
                // still shown.
                JSONArray jsonArray = new JSONArray(AppConstants.allServers);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject serverObject;

                    serverObject = (JSONObject) jsonArray.get(i);

                    ParcelData server = new ParcelData(
                            serverObject.getString("serverName"),
                            serverObject.getString("flagURL"),
                            serverObject.getString("ovpnConfiguration"),
                            serverObject.getString("vpnUserName"),
                            serverObject.getString("vpnPassword"));
                    serverData.add(server);
                    Log.v("Servers", serverObject.getString("serverName"));

                    if (i % 5 == 0 && i > 0 && AppConstants.userLevel == 0) {
                        serverData.add(null);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Clearing first makes the adapter content replace any earlier list instead of
            // appending to it.
            serverAdapter.servers.clear();
            serverAdapter.servers.addAll(serverData);
            serverAdapter.notifyDataSetChanged();
        }
        else if (AppConstants.userLevel == 0){
            loadingText.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.GONE);
            try {
                // With no free list loaded yet (empty freeServers) the task runs on a new thread;
                // otherwise it runs inline on the main thread. In the threaded case the parsing
                // below does not wait and reads freeServers as it is at that moment.
                ServerListTask
                        serverListTask = new ServerListTask(this);
                if (TextUtils.isEmpty(AppConstants.freeServers)) {
                    Thread thread = new Thread(new ServerListActivityRunnable(this, serverListTask));
                    thread.start();
                }
                else
                    serverListTask.run();
            } catch (Exception e) {
                e.printStackTrace();
            }

                List<ParcelData> serverData = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(AppConstants.freeServers);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject serverObject;
                        serverObject = (JSONObject) jsonArray.get(i);
                        ParcelData server = new ParcelData(
                                serverObject.getString("serverName"),
                                serverObject.getString("flagURL"),
                                serverObject.getString("ovpnConfiguration"),
                                serverObject.getString("vpnUserName"),
                                serverObject.getString("vpnPassword"));
                        serverData.add(server);
                        Log.v("Servers", serverObject.getString("serverName"));

                        // A null entry is inserted after every fifth server
                        try {
                            // The throw is the only path that adds null. With 12 servers, nulls
                            // follow indices 5 and 10, giving 14 entries, so the fallback adapter
                            // receives null items.
                            if (i % 5 == 0 && i > 0) {
                                throw new RuntimeException();
                            }
                        }
                        catch (Exception ex){
                            serverData.add(null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                fallbackAdapter.servers.clear();
                fallbackAdapter.servers.addAll(serverData);
                fallbackAdapter.notifyDataSetChanged();
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Builds the VIP dialog from its own layout. The buttons are wired after show(), and both
     * listeners receive the dialog instance.
     */
    public final void showDialog() {

        Button yesBtn, cancelBtn;
        TextView textView;
        AlertDialog dialog;

        View viewAlertDialog = LayoutInflater.from(this)
                .inflate(R.layout.layout_vip_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(viewAlertDialog);

        yesBtn = viewAlertDialog.findViewById(R.id.btn_yes);
        cancelBtn = viewAlertDialog.findViewById(R.id.btn_cancel);
        textView = viewAlertDialog.findViewById(R.id.dialog_msg);

        dialog = builder.create();
        // The window exists only after create(). A transparent background lets the inflated
        // layout's own background define the dialog's shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        cancelBtn.setOnClickListener(new CancelDialogClickListener(this, textView, dialog));
        yesBtn.setOnClickListener(new ConfirmDialogClickListener(this, dialog));
    }

    /**
     * A tapped server goes back to MainActivity (request 101) as the extra "server".
     */
    @Override
    public void onServerClick(ParcelData server) {
        Intent intent = new Intent();
        intent.putExtra("server", server);
        setResult(RESULT_OK, intent);
        finish();
    }

    // The locked premium slot of the free list.
    @Override
    public void onLockedClick() {
        showDialog();
    }
}
