/*
 * Implements the Google Mobile Ads initialization-complete callback: once initialization finishes,
 * onInitializationComplete receives the InitializationStatus and returns without acting on it.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.evrarel.vpn.background.AdUnitIds;

// Admob init completion callback
public class AdInitListener implements OnInitializationCompleteListener {

    public AdInitListener(AdUnitIds adUnitIds) {
    }

    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // Initialization complete callback
    }
}
