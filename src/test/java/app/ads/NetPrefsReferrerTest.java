package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Cross-process preferences through PrefsProvider, and the install referrer with its attribution.
@RunWith(RobolectricTestRunner.class)
public class NetPrefsReferrerTest {
    private static final String GROUP = "nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl";
    private final String processName = BaseApplication.processName;

    @Before
    public void setUp() {
        SharedPrefs.instances.clear();
    }

    @After
    public void tearDown() {
        BaseApplication.processName = processName;
        FlurryConfig.getInstance().clear();
    }

    private static SharedPreferences mainPrefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void aSecondProcessReadsAndWritesTheMainProcessValues() {
        mainPrefs(GROUP).edit().putLong("stamp", 42L).putString("name", "main").commit();
        mainPrefs("bkFQWhBPdAVSncYzRTfFcGxEu").edit().putFloat("ratio", 0.5f).commit();
        BaseApplication.processName = RuntimeEnvironment.getApplication().getPackageName() + ":remote";

        SharedPrefs.putStringInGroup(GROUP, "from", "remote");
        SharedPrefs.putIntInGroup(GROUP, "count", 3);

        assertEquals("remote", mainPrefs(GROUP).getString("from", null));
        assertEquals(3, mainPrefs(GROUP).getInt("count", 0));
        assertEquals(42L, SharedPrefs.getLongInGroup(GROUP, "stamp", 0L));
        assertEquals("main", SharedPrefs.getStringInGroup(GROUP, "name", ""));
        assertEquals(0.5f, SharedPrefs.getFloat("ratio", 0f), 0f);
        assertEquals("unset", SharedPrefs.getStringInGroup(GROUP, "missing", "unset"));
    }

    private static InstallReferrerStore referrer(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("install_referrer", value);
        InstallReferrerStore store = new InstallReferrerStore();
        store.client = new InstallReferrerClient() {
            public boolean isReady() { return true; }
            public void startConnection(InstallReferrerStateListener listener) { }
            public void endConnection() { }
            public ReferrerDetails getInstallReferrer() { return new ReferrerDetails(bundle); }
        };
        return store;
    }

    @Test
    public void referrerIsClassifiedStoredAndItsCampaignAttributed() {
        FlurryConfig.getInstance().setValue("AFLnnwSwegnlWxBSlGBnxs", true);
        FlurryAgent.events.clear();
        InstallReferrerStore store = referrer("utm_source=x&gclid=abc&c_id=42&partner_campaign_name=spring&creative_id=c9");

        new InstallReferrerHandler(store).onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK);

        assertEquals("GG", SharedPrefs.getStringInGroup(GROUP, "aakxFwMHoVqKeYkmgGwMbCaRbvzhZtqaArxhHMGapzZuyFzG", ""));
        assertNull(store.client);
        assertEquals("42", SharedPrefs.getStringInGroup(GROUP, "hNkTcTsLvMaOBpEpJkcDGNbMqJJlKRIpQKDysei", ""));
        assertEquals("spring", SharedPrefs.getStringInGroup(GROUP, "cXuRzrpnfMMKkAufuJjKKPMezFoEjZMxTrEkcjzsx", ""));
        assertEquals("c9", SharedPrefs.getStringInGroup(GROUP, "qgpOfSMnyWKvcqHpNCCrcPMzfcJWtOUta", ""));
        assertTrue(FlurryAgent.events.stream().anyMatch(e -> e.name.equals("BRXMNpXzjlzMsFVBFpzOdAR") && "42".equals(e.params.get("DljNILjWQWkWUYUhFaAvuQKei"))));
    }

    @Test
    public void referrerMatchingNoPatternIsStoredAsNoMatch() {
        new InstallReferrerHandler(referrer("utm_source=newsletter")).onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK);

        assertEquals("NoMatch", SharedPrefs.getStringInGroup(GROUP, "aakxFwMHoVqKeYkmgGwMbCaRbvzhZtqaArxhHMGapzZuyFzG", ""));
    }
}
