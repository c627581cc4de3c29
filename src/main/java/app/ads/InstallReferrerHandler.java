/*
 * Handles the install referrer client's setup result. On OK it reads the referrer string and
 * labels its source by matching it against name:pattern rules from remote config. It passes a
 * non-empty referrer to the attribution callback and stores the label in a shared-preferences
 * group. The client comes from the shared InstallReferrerStore, and the handler ends and clears it
 * after any response code.
 */
package app.ads;

import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.flurry.android.FlurryConfig;

import org.json.JSONObject;

import app.attribution.AttributionResponse;

public class InstallReferrerHandler implements InstallReferrerStateListener {
    public final InstallReferrerStore holder;

    public InstallReferrerHandler(InstallReferrerStore holder) {
        this.holder = holder;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        String source = "";
        String groupId = "nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl";
        String sourceKey = "aakxFwMHoVqKeYkmgGwMbCaRbvzhZtqaArxhHMGapzZuyFzG";

        // Only OK reads and stores the referrer. Any other code skips straight to closing
        // the connection.
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                String installReferrer = holder.client.getInstallReferrer().getInstallReferrer();
                if (!(Math.random() < 0)) {
                    // An empty referrer is labelled Empty and skips both the rule matching and the
                    // attribution callback.
                    if (!TextUtils.isEmpty(installReferrer)) {
                        // Remote config: "Name:pattern" entries separated by ';'
                        String conf = FlurryConfig.getInstance().getString("CTAwmfyKtjuCVGeObQzTYl", "TT:utm_source=E.C.P;GG:gclid;FB:utm_campaign=fb4a;Unity:unity;Organic:utm_medium=organic;Notset:utm_source=(not%20set)");
                        if (!TextUtils.isEmpty(conf)) {
                            // Example with the default rules and a referrer containing gclid: the
                            // TT pattern is not found, the GG pattern matches, and the loop stops
                            // with source GG. The first matching entry wins, so rule order
                            // matters.
                            if (conf.contains(";")) {
                                String[] kvs = conf.split(";");
                                for (String kv : kvs) {
                                    if (kv.contains(":")) {
                                        String[] kvSplit = kv.split(":");
                                        if (!TextUtils.isEmpty(kvSplit[1]) && installReferrer.contains(kvSplit[1])) {
                                            source = kvSplit[0];
                                            break;
                                        }
                                    }
                                }
                            } else if (conf.contains(":")) {
                                String[] kvSplit = conf.split(":");
                                try {
                                    if (!TextUtils.isEmpty(kvSplit[1]) && installReferrer.contains(kvSplit[1]))
                                        source = kvSplit[0];
                                } catch (Exception e) {
                                    // A single entry without a pattern still yields its name
                                    source = kvSplit[0];
                                }
                            }
                        }
                        // The referrer is the install's original request: its campaign fields go to the
                        // attribution callback.
                        AttributionCallback.INSTANCE.onResponse(new AttributionResponse(new JSONObject().put("original_request", installReferrer)));
                    } else
                        source = "Empty";
                }
                // A non-empty referrer that matched no rule leaves source empty, so it is stored
                // as NoMatch.
                if (TextUtils.isEmpty(source))
                    source = "NoMatch";
                // An exception anywhere above, including from the JSON or the callback, skips this
                // write, so no label is stored.
                SharedPrefs.putStringInGroupQuietly(groupId, sourceKey, source);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs for every response code. It ends the connection and clears the shared field, and
        // the null check skips a client that is already cleared.
        InstallReferrerClient client = holder.client;
        if (client != null) {
            client.endConnection();
            holder.client = null;
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {}
}
