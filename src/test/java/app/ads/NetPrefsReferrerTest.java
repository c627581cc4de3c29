/*
 * Tests cross-process preference access through the content provider, and the install-referrer
 * handling with its attribution. The provider test calls methods by name through
 * ContentResolver.call, with a Bundle of group, key and optional value. It checks the result
 * against the app's own preferences file for that group. Each referrer test gives
 * InstallReferrerStore a client that reports ready and returns a fixed referrer string. It then
 * calls InstallReferrerHandler's setup callback with OK and reads what was stored in SharedPrefs
 * and sent to FlurryAgent.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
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

    @Before
    public void setUp() {
        // Clears cached SharedPrefs instances so every test reads the preference files afresh.
        SharedPrefs.instances.clear();
    }

    @After
    public void tearDown() {
        // Removes the analytics switch and any other FlurryConfig value a test set, so none leaks
        // into other classes.
        FlurryConfig.getInstance().clear();
    }

    private static SharedPreferences mainPrefs(String name) {
        // Opens the preferences file directly in this process, without the provider, to see what a
        // provider call wrote or will read.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // What ProviderPrefs sends: the group, the key and, for a write, the value.
    private static Bundle args(String key, String value) {
        Bundle args = new Bundle();
        args.putString("lFmjTymlJZyVurLzJownTOVTIClRSq", GROUP);
        args.putString("kXGROehqoeKxUZpWULIJjccZdvQouN", key);
        // Reads pass null here; Bundle.putString still records the key with a null value.
        args.putString("hpOKgtxasVJBigWZnJnneRrNjcUwx", value);
        return args;
    }

    @Test
    public void aSecondProcessReadsAndWritesTheMainProcessValuesThroughTheProvider() {
        Context app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        // The authority is the package name plus a fixed suffix and must match the provider's
        // declared authority, or call finds no provider.
        String authority = app.getPackageName() + "bVFkRwRcGCbnCmzuhCzQDFpMC";
        mainPrefs(GROUP).edit().putLong("stamp", 42L).commit();

        // A write through the provider lands in the same file the main process reads, as the next
        // assert shows.
        resolver.call(authority, "jtTtZItnIYeNIMdyTbzBYxNJLAajrfLVNq", null, args("from", "remote"));

        assertEquals("remote", mainPrefs(GROUP).getString("from", null));
        // A read returns a Bundle keyed by the requested name, and a long value stays a long (42).
        assertEquals(42L, resolver.call(authority, "aThfJEfdSjNOtsemITklsTAZeWwwy", null, args("stamp", null)).getLong("stamp"));
        // For an absent key the reply leaves the key out instead of holding a default.
        assertFalse(resolver.call(authority, "gOuQwzURjiPRkntWrTnnUZMgnbtngCLnS", null, args("missing", null)).containsKey("missing"));
    }

    private static InstallReferrerStore referrer(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("install_referrer", value);
        InstallReferrerStore store = new InstallReferrerStore();
        // startConnection does nothing, so the tests call onInstallReferrerSetupFinished
        // themselves; isReady and getInstallReferrer return the fixed bundle under
        // install_referrer.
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
        // With gclid present the referrer is classified "GG", and c_id, partner_campaign_name and
        // creative_id each go to their own key.
        InstallReferrerStore store = referrer("utm_source=x&gclid=abc&c_id=42&partner_campaign_name=spring&creative_id=c9");

        new InstallReferrerHandler(store).onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK);

        assertEquals("GG", SharedPrefs.getStringInGroup(GROUP, "aakxFwMHoVqKeYkmgGwMbCaRbvzhZtqaArxhHMGapzZuyFzG", ""));
        // After reading, the handler drops the store's client.
        assertNull(store.client);
        assertEquals("42", SharedPrefs.getStringInGroup(GROUP, "hNkTcTsLvMaOBpEpJkcDGNbMqJJlKRIpQKDysei", ""));
        assertEquals("spring", SharedPrefs.getStringInGroup(GROUP, "cXuRzrpnfMMKkAufuJjKKPMezFoEjZMxTrEkcjzsx", ""));
        assertEquals("c9", SharedPrefs.getStringInGroup(GROUP, "qgpOfSMnyWKvcqHpNCCrcPMzfcJWtOUta", ""));
        // The attribution event carries the c_id value, "42", as a parameter.
        assertTrue(FlurryAgent.events.stream().anyMatch(e -> e.name.equals("BRXMNpXzjlzMsFVBFpzOdAR") && "42".equals(e.params.get("DljNILjWQWkWUYUhFaAvuQKei"))));

        // a parameter with an empty value does not stop the ones after it
        new InstallReferrerHandler(referrer("gclid=abc&c_id=&partner_campaign_name=autumn")).onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK);
        // An empty c_id is stored as "" rather than left absent (the "none" default is not
        // returned), and the parameter after it is still read.
        assertEquals("", SharedPrefs.getStringInGroup(GROUP, "hNkTcTsLvMaOBpEpJkcDGNbMqJJlKRIpQKDysei", "none"));
        assertEquals("autumn", SharedPrefs.getStringInGroup(GROUP, "cXuRzrpnfMMKkAufuJjKKPMezFoEjZMxTrEkcjzsx", ""));
    }

    @Test
    public void referrerMatchingNoPatternIsStoredAsNoMatch() {
        // A referrer with only utm_source fits no pattern and is stored as "NoMatch".
        new InstallReferrerHandler(referrer("utm_source=newsletter")).onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK);

        assertEquals("NoMatch", SharedPrefs.getStringInGroup(GROUP, "aakxFwMHoVqKeYkmgGwMbCaRbvzhZtqaArxhHMGapzZuyFzG", ""));
    }
}
