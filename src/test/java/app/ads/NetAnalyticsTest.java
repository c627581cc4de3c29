/*
 * Tests the analytics upload and the report guard against a local BackendServer on a free port.
 * setUp points AppConstants.baseUrl at the server and writes the cipher key, IV and upload path
 * into FlurryConfig, using the same key and IV given to the server. It also clears the
 * ServerConfigLoader instance and the SharedPrefs cache, and tearDown stops the server and
 * restores the base URL. Uploads run on OkHttp off the test thread, so each test waits for the
 * client's dispatcher to empty before reading what was stored.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.backend.BackendServer;
import app.config.AppConstants;

import com.evrarel.vpn.billing.MainServerListTest;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The analytics upload (AnalyticsLogger.uploadLog -> ServerConfigLoader.postJsonRequest) against the
// backend replacement, and the 15-minute report guard.
@RunWith(RobolectricTestRunner.class)
public class NetAnalyticsTest {
    private static final String GROUP = "nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl";
    /**
     * The server gets the same key and IV that FlurryConfig hands the client, so both sides use
     * one cipher setup.
     */
    private static final String KEY = "00112233445566778899aabbccddeeff", IV = "0f1e2d3c4b5a69788796a5b4c3d2e1f0";
    /**
     * Kept so tearDown can put the static base URL back for other test classes.
     */
    private final String baseUrl = AppConstants.baseUrl;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer();
        backend.setCipher(KEY, IV);
        // Port 0 lets the system pick a free port; getBaseUrl then reports the actual address.
        backend.start(0);
        AppConstants.baseUrl = backend.getBaseUrl();
        FlurryConfig config = FlurryConfig.getInstance();
        config.setValue("CTUqpjHBQNVLafSTrMPdPn", KEY);
        config.setValue("GWSppTJpCASreThevJFLY", IV);
        config.setValue("BiOihoIpCbAbSWAMKyXRml", BackendServer.UPLOAD_PATH);
        // Dropping the static loader and the cached SharedPrefs instances stops an earlier test's
        // client or values from being reused here.
        ServerConfigLoader.instance = null;
        SharedPrefs.instances.clear();
    }

    @After
    public void tearDown() {
        backend.stop();
        AppConstants.baseUrl = baseUrl;
        FlurryConfig.getInstance().clear();
    }

    private static void awaitIdle() throws InterruptedException {
        // Reads the client from ServerConfigLoader.instance, so it must run only after uploadLog
        // has created that instance.
        okhttp3.Dispatcher dispatcher = ServerConfigLoader.instance.httpClient.dispatcher();
        // Polls until no call is running or queued, meaning the request and its callback have both
        // finished.
        MainServerListTest.await(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
    }

    @Test
    public void uploadStoresTheDecodedLookup() throws Exception {
        AnalyticsLogger.uploadLog("session-7");
        awaitIdle();

        // Exactly one upload reached the server, and its body carries both the session id and the
        // install id stored in prefs.
        assertEquals(1, backend.uploads.size());
        assertTrue(backend.uploads.get(0).contains("session-7"));
        assertTrue(backend.uploads.get(0).contains(SharedPrefs.getStringInGroup(GROUP, "installId", "?")));
        assertTrue(SharedPrefs.getBooleanInGroup(GROUP, "jNTcgthiBnFwpttwLfVeSDIFfwkQUTvML", false));
        assertEquals(1L, SharedPrefs.getLongInGroup(GROUP, "nBTnvhnfdYhumfveWHImbgeJiJydBtsHJ", 0L));
        // Lookup fields from the decoded response are saved in prefs and mirrored into
        // ConnectionInfo; the provider there joins three response fields with no separator.
        assertEquals("127.0.0.1", SharedPrefs.getStringInGroup(GROUP, "wVJxeRQcPrYcrHvFLrqYiXmHXpHNH", ""));
        assertEquals("Loopback Networks", SharedPrefs.getStringInGroup(GROUP, "uLBchgJrAxmIzEsCWrzYxtrHTxvRkJjYnNFbPGF", ""));
        // the country code under the key PermanentNotification and AdListAdapter read
        assertEquals("DE", SharedPrefs.getStringInGroup(GROUP, "ZzOkkyywMlgFZEXrwMMvcPf", ""));
        assertEquals("127.0.0.1", ConnectionInfo.ip);
        assertEquals("Loopback NetworksLocal Host OrgAS64512 Loopback", ConnectionInfo.provider);
    }

    @Test
    public void anUploadThatFailsStoresNothing() throws Exception {
        // With the server stopped the request fails, and the flag and country key keep their
        // defaults, so a failed upload writes nothing.
        backend.stop();
        AnalyticsLogger.uploadLog("session-8");
        awaitIdle();

        assertFalse(SharedPrefs.getBooleanInGroup(GROUP, "jNTcgthiBnFwpttwLfVeSDIFfwkQUTvML", false));
        assertEquals("", SharedPrefs.getStringInGroup(GROUP, "ZzOkkyywMlgFZEXrwMMvcPf", ""));
    }

    @Test
    public void checkAndReportReportsOncePerInterval() {
        FlurryConfig.getInstance().setValue("AFLnnwSwegnlWxBSlGBnxs", true);
        SharedPrefs.putStringInGroup(GROUP, "cXuRzrpnfMMKkAufuJjKKPMezFoEjZMxTrEkcjzsx", "spring");
        FlurryAgent.events.clear();

        // Two reports back to back send one event, because the second falls inside the 15-minute
        // window opened by the first.
        AnalyticsLogger.checkAndReport(EventCode.CODE_2754);
        AnalyticsLogger.checkAndReport(EventCode.CODE_2755);

        assertEquals(1, FlurryAgent.events.stream().filter(e -> e.name.equals("BRXMNpXzjlzMsFVBFpzOdAR")).count());
    }
}
