package com.evrarel.vpn.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrarel.vpn.R;

import app.ads.AttributionInit;
import app.backend.BackendServer;
import app.config.AppConstants;
import app.ui.main.MainFragment;
import app.vpn.core.ServerStore;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

// Server config, server lists and the picked server, from MainActivity against the backend replacement.
@RunWith(RobolectricTestRunner.class)
public class MainServerListTest {
    private static final String EMAIL = "ann@mail.example";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        AppConstants.freeServers = "";
        AppConstants.allServers = "";
        AppConstants.proServers = "";
        AppConstants.rewardedAdUnitId = "";
        AppConstants.userLevel = 0;
        AppConstants.userActive = 0;
        AttributionInit.prefStore.setSessionTimeout(3600);
    }

    @After
    public void tearDown() {
        if (backend != null) backend.stop();
    }

    private void startBackend(BackendServer server) throws Exception {
        backend = server;
        backend.start(0);
        AppConstants.baseUrl = backend.getBaseUrl();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void logIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("usersLoginSession", 0).edit()
                .putBoolean("IsLoggedIn", true).putString("USER@MAIL.EXAMPLE", EMAIL).putString("Tester", "Ann").commit();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void startupLoadsListsAndUserRecordFromBackend() throws Exception {
        startBackend(new BackendServer());
        backend.addAccount("Ann", EMAIL, "pw", "1", "1", true);
        logIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> AppConstants.userLevel == 1 && AppConstants.userActive == 1
                && "rewarded-unit-alt".equals(AppConstants.rewardedAdUnitId));
        assertEquals(2, new JSONArray(AppConstants.freeServers).length());
        assertEquals(4, new JSONArray(AppConstants.allServers).length());
        assertEquals("Frankfurt", new JSONArray(AppConstants.freeServers).getJSONObject(0).getString("serverName"));
        assertEquals("Tokyo", new JSONArray(AppConstants.proServers).getJSONObject(1).getString("serverName"));
    }

    @Test
    public void serverNotAnsweringRunsFailurePaths() throws Exception {
        startBackend(new BackendServer());
        backend.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        ServerListActivity list = Robolectric.buildActivity(ServerListActivity.class).setup().get();
        await(() -> list.messageText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.loadingText.getVisibility());
        assertEquals(list.getString(R.string.try_again), list.messageText.getText().toString());
        assertEquals(0, list.fallbackAdapter.getItemCount());
    }

    @Test
    public void proUserPicksServerWhichIsSavedShownAndRestored() throws Exception {
        startBackend(new BackendServer());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !AppConstants.allServers.isEmpty());
        AppConstants.userLevel = 1;
        MainFragment fragment = (MainFragment) main.mMainFragment;
        fragment.binding.selectServerButton.performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        ServerListActivity list = Robolectric.buildActivity(ServerListActivity.class, open).setup().get();
        assertEquals(4, list.serverAdapter.getItemCount());
        View tokyo = row(list.serverList, 3);
        assertEquals("Tokyo", ((TextView) tokyo.findViewById(R.id.server_name)).getText().toString());
        ImageView flag = tokyo.findViewById(R.id.server_flag);
        assertEquals(R.drawable.ic_flag_placeholder, shadowOf(flag.getDrawable()).getCreatedFromResId());
        tokyo.performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Tokyo", MainFragment.selectedServer.name);
        assertTrue(MainFragment.selectedServer.enabled);
        assertEquals("Tokyo", fragment.binding.selectServerButton.getText().toString());
        assertEquals("pro-jp", new ServerStore(main).getSelectedServer().key);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Tokyo", again.currentServer.getValue().name);
    }

    @Test
    public void freeListHasLockedSlotAfterFifthServer() throws Exception {
        StringBuilder free = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            free.append(i == 0 ? "" : ",").append("{\"serverName\":\"S").append(i).append("\",\"flagURL\":\"\",\"ovpnConfiguration\":\"client\",\"vpnUserName\":\"u\",\"vpnPassword\":\"p\"}");
        }
        Path data = Files.createTempFile("servers", ".json");
        Files.write(data, ("{\"freeServers\":[" + free + "],\"proServers\":[],\"admob\":[],\"networks\":{}}").getBytes());
        startBackend(new BackendServer(data));
        ActivityController<ServerListActivity> controller = Robolectric.buildActivity(ServerListActivity.class).setup();
        ServerListActivity first = controller.get();
        assertEquals(0, first.fallbackAdapter.getItemCount());
        // The list arrives on a worker thread; the screen is then built again with it.
        await(() -> controller.get() != first);
        ServerListActivity shown = controller.get();
        assertEquals(8, shown.fallbackAdapter.getItemCount());
        assertNull(shown.fallbackAdapter.servers.get(6));
        assertEquals(View.GONE, shown.loadingText.getVisibility());
        row(shown.secondaryServerList, 6).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(shown.isFinishing());
        row(shown.secondaryServerList, 6).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inactiveAccountGetsAlertWhoseOkClosesApp() throws Exception {
        startBackend(new BackendServer());
        logIn();
        AppConstants.userActive = 1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        androidx.appcompat.app.AlertDialog alert = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
