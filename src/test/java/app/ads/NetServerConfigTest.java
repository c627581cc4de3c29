package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.backend.BackendServer;
import app.config.AppConstants;
import app.network.SessionManager;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

// Config load (ServerConfigLoader.loadServerData) against the backend replacement on 127.0.0.1.
@RunWith(RobolectricTestRunner.class)
public class NetServerConfigTest {
    private final String baseUrl = AppConstants.baseUrl;
    private BackendServer backend;
    private final AtomicBoolean succeeded = new AtomicBoolean(), failed = new AtomicBoolean();

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer();
        backend.start(0);
        AppConstants.baseUrl = backend.getBaseUrl();
        AppConstants.retryCount = AppConstants.maxRetries = 0;
    }

    @After
    public void tearDown() {
        backend.stop();
        AppConstants.baseUrl = baseUrl;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void load(Activity activity) {
        ServerConfigLoader.loadServerData(activity, new SessionManager(activity), () -> succeeded.set(true), () -> failed.set(true));
    }

    @Test
    public void loadsListsAdUnitsAndTheLoggedInUsersStatus() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        backend.addAccount("Ann", "ann@mail.example", "secret", "1", "1", true);
        new SessionManager(activity).saveLogin("ann@mail.example", "Ann", "1", "secret", "");

        load(activity);

        assertTrue(succeeded.get());
        assertFalse(failed.get());
        assertEquals("Frankfurt", new JSONArray(AppConstants.apiKey).getJSONObject(0).getString("serverName"));
        assertEquals(2, new JSONArray(AppConstants.apiKey).length());
        assertEquals("Tokyo", new JSONArray(AppConstants.proServers).getJSONObject(1).getString("serverName"));
        assertEquals(4, new JSONArray(AppConstants.combined).length());
        assertEquals("rewarded-unit-alt", AppConstants.deviceId);
        assertTrue(AppConstants.baseUrl.startsWith("http://127.0.0.1:"));
        await(() -> AppConstants.retryCount == 1 && AppConstants.maxRetries == 1);
    }

    @Test
    public void aServerThatIsDownRunsOnFailure() {
        backend.stop();
        load(Robolectric.setupActivity(Activity.class));

        assertTrue(failed.get());
        assertFalse(succeeded.get());
    }
}
