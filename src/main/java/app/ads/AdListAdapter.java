/*
 * Adapter for a RecyclerView over a list of AdItem, where each item's type picks the layout and
 * the binding. Type 1 is a status row of text labels. Type 2 is a container where a native ad view
 * is built from whichever AdManager ad is ready. Any other type is an action row with a click
 * listener. onCreateViewHolder picks the holder class from the view type, and onBindViewHolder
 * casts it back using the same item type, so the two must agree. Binding a native ad uses up
 * AdManager's ready ad: it clears the ready flag and reports the ad value once the view is filled.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.evrarel.vpn.R;
import com.evrarel.vpn.background.AdUnitIds;
import com.evrarel.vpn.background.ProgressFrameLayout;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;

/**
 * Raw adapter type, so each holder is cast to a BaseItemHolder subclass while binding.
 */
public class AdListAdapter extends RecyclerView.Adapter {
    /**
     * Type-2 rows bind an ad only when this is an Activity, because its layout inflater is taken
     * from it.
     */
    public final Context context;
    /**
     * May be null, which gives a count of zero; the other readers skip the null check because
     * RecyclerView only asks for positions below that count.
     */
    public final List<AdItem> items;

    /**
     * The list is stored as given, not copied, so later edits show up once the adapter is
     * notified.
     */
    public AdListAdapter(Context context, List<AdItem> items, ActionType actionType) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item type is also the view type, and it decides which holder onCreateViewHolder
        // builds for this position.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns BaseItemHolder subclasses.
        BaseItemHolder baseItemHolder = (BaseItemHolder) holder;
        AdItem adItem = items.get(position);
        // Status rows are told apart by the title string resource; any title not listed below gets
        // the same media-container binding as connection_error.
        if (adItem.type == 1) {
            int titleRes = adItem.title;
            // A status row with the progress media hidden and the loading view shown; every label
            // is filled from string resources, stored values or random numbers.
            if (R.string.unlocking_servers == titleRes) {
                NativeAdHolder adHolder = (NativeAdHolder) baseItemHolder;
                adHolder.mediaContainer.setVisibility(View.GONE);
                adHolder.dividerView.setVisibility(View.GONE);
                adHolder.loadingView.setVisibility(View.VISIBLE);
                // nextInt(9000) gives 0 to 8999, so the size runs from 100.0 to 999.9; for
                // example, 4321 gives (1000 + 4321) / 10 = 532.1, shown as "532.1KB".
                float sizeKb = (1000 + (new Random().nextInt(9000))) / 10.0f;
                adHolder.sponsoredLabel.setText(R.string.server_free);
                // The random delay runs from 40 to 189, for example 40 + 73 gives "113 ms".
                adHolder.priceView.setText((40 + new Random().nextInt(150)) + " ms");
                adHolder.ratingView.setText(R.string.many_many);
                // The stored value in the group wins; the random size is used only when nothing is
                // stored.
                adHolder.storeView.setText(SharedPrefs.getStringInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "eLVDVjXQldGnOubmEjvrSKyXw", sizeKb + "KB"));
                adHolder.advertiserView.setText(R.string.google_play);
                // A fresh random size, so the two fallback sizes in this row usually differ.
                sizeKb = (1000 + (new Random().nextInt(9000))) / 10.0f;
                adHolder.callToActionView.setText(SharedPrefs.getStringInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "hLycBiIYamUBWvzAJYPjpgya", sizeKb + "KB"));
                adHolder.iconViewAd.setText(R.string.internet);
                adHolder.extraView.setText(SharedPrefs.getStringInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "ZzOkkyywMlgFZEXrwMMvcPf", "US"));
            } else if (R.string.speeding_servers == titleRes) {
                NativeAdHolder adHolder = (NativeAdHolder) baseItemHolder;
                adHolder.mediaContainer.setVisibility(View.GONE);
                adHolder.dividerView.setVisibility(View.GONE);
                adHolder.loadingView.setVisibility(View.VISIBLE);
                adHolder.sponsoredLabel.setText(R.string.defaultvalue);
                float sizeKb = (1000 + (new Random().nextInt(9000))) / 10.0f;
                adHolder.priceView.setText(SharedPrefs.getStringInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "BDxKhGOtEslAcFobbBTYUTavqO", sizeKb + "KB"));
                adHolder.ratingView.setText(R.string.many_many_many);
                // Here the fallback is an empty string, so the label is blank until a value is
                // stored.
                adHolder.storeView.setText(SharedPrefs.getStringInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "BuothBIwxdWLspMqiOGcDPVHs", ""));
                adHolder.advertiserView.setText(R.string.internet);
                adHolder.callToActionView.setText(SharedPrefs.getStringInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "ZzOkkyywMlgFZEXrwMMvcPf", "US"));
            } else if (R.string.establish_connection == titleRes) {
                NativeAdHolder adHolder = (NativeAdHolder) baseItemHolder;
                adHolder.mediaContainer.setVisibility(View.GONE);
                adHolder.dividerView.setVisibility(View.GONE);
                adHolder.loadingView.setVisibility(View.VISIBLE);
                adHolder.sponsoredLabel.setText(R.string.test);
                adHolder.priceView.setText(AppUtils.getWifiSsid());

                // Looks the SSID up a second time only for the debug log.
                Log.d("TestA", "----" + AppUtils.getWifiSsid());
                adHolder.ratingView.setText(R.string.many);
                adHolder.storeView.setText("100%");
                adHolder.advertiserView.setText(R.string.com_facebook_share_error);
                adHolder.callToActionView.setText("WPA");
                adHolder.iconViewAd.setText(R.string.purchases_off);
                String ipAddress;
                try {
                    // Reaches WifiManager through the application context, not the adapter's
                    // context.
                    WifiManager wifiManager = (WifiManager) AdUnitIds.appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (!(Math.random() < 0.0)) {
                        if (wifiManager.isWifiEnabled()) {
                            // The int keeps the lowest byte as the first octet, so it is read low
                            // byte first.
                            int ip = wifiManager.getConnectionInfo().getIpAddress();
                            ipAddress = (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
                        } else {
                            // Without Wi-Fi, take the first address that is neither loopback nor link-local
                            try {
                                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                                ipAddress = null;
                                // The label lets the break leave both loops at the first match, so
                                // the first qualifying address in enumeration order wins, IPv4 or
                                // IPv6.
                                search:
                                while (networkInterfaces.hasMoreElements()) {
                                    Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                                    while (inetAddresses.hasMoreElements()) {
                                        InetAddress address = inetAddresses.nextElement();
                                        if (!address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                                            ipAddress = address.getHostAddress();
                                            break search;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // A lookup failure only logs and leaves the address null, so the
                                // label shows empty text.
                                e.printStackTrace();
                                ipAddress = null;
                            }
                        }
                    } else {
                        ipAddress = null;
                    }
                } catch (Exception e) {
                    // Any other failure in the Wi-Fi lookup is rethrown unchecked, so it ends this
                    // bind with an exception.
                    throw new RuntimeException(e);
                }
                adHolder.extraView.setText(ipAddress);
            } else if (R.string.connection_error == titleRes) {
                NativeAdHolder adHolder = (NativeAdHolder) baseItemHolder;
                adHolder.mediaContainer.setVisibility(View.VISIBLE);
                adHolder.dividerView.setVisibility(View.VISIBLE);
                adHolder.loadingView.setVisibility(View.GONE);
                ProgressFrameLayout mediaContainer = adHolder.mediaContainer;
                // Posted to the circle view's message queue, so the reset runs after this bind
                // returns, not during it.
                mediaContainer.circleView.post(new AlphaResetTask(mediaContainer));
                // Title and description are string resource ids, so setText(int) resolves them.
                adHolder.headlineView.setText(adItem.title);
                adHolder.bodyView.setText(adItem.description);
            } else {
                NativeAdHolder adHolder = (NativeAdHolder) baseItemHolder;
                adHolder.mediaContainer.setVisibility(View.VISIBLE);
                adHolder.dividerView.setVisibility(View.VISIBLE);
                adHolder.loadingView.setVisibility(View.GONE);
                ProgressFrameLayout mediaContainer = adHolder.mediaContainer;
                mediaContainer.circleView.post(new AlphaResetTask(mediaContainer));
                adHolder.headlineView.setText(adItem.title);
                adHolder.bodyView.setText(adItem.description);
            }
        } else if (adItem.type == 2) {
            if (AdConfig.isPrecacheEnabled()) {
                if (context instanceof Activity) {
                    LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                    AdContainerHolder adContainerHolder = (AdContainerHolder) baseItemHolder;
                    // Inflated without attaching, then added to the container only after the
                    // container is cleared at the end.
                    NativeAdView nativeAdView = (NativeAdView) inflater.inflate(R.layout.layout_native_ad, adContainerHolder.adContainer, false);
                    AdManager adManager = AdManager.getInstance();
                    Activity activity = (Activity) context;
                    // The second native ad is used first when it is ready; otherwise the branch
                    // below works with the first native ad.
                    if (adManager.isSecondNativeReady()) {
                        // Clears the second ad's listener before this row takes the ad.
                        adManager.secondNativeListener = null;
                        // With banners disabled, nothing is filled and the empty inflated view is
                        // still put into the container below.
                        if (activity != null && AdConfig.isBannerEnabled()) {
                            if (adManager.isSecondNativeReady()) {
                                // Registers each asset view with the NativeAdView so the SDK knows
                                // which views show which assets.
                                nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.mediaView));
                                nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.primaryView));
                                nativeAdView.setBodyView(nativeAdView.findViewById(R.id.secondaryView));
                                nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ctaView));
                                nativeAdView.setIconView(nativeAdView.findViewById(R.id.iconView));
                                nativeAdView.setPriceView(nativeAdView.findViewById(R.id.priceView));
                                nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ratingView));
                                nativeAdView.setStoreView(nativeAdView.findViewById(R.id.storeView));
                                nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.advertiserView));

                                // For each asset, a null value hides its view and a present value
                                // shows and fills it; hidden views use INVISIBLE and keep their
                                // space, except the icon, which uses GONE.
                                if ((TextView) nativeAdView.getHeadlineView() != null) {
                                    ((TextView) nativeAdView.getHeadlineView()).setText(adManager.secondNativeAd.getHeadline());
                                }

                                if (nativeAdView.getMediaView() != null) {
                                    nativeAdView.getMediaView().setMediaContent(adManager.secondNativeAd.getMediaContent());
                                }

                                if (adManager.secondNativeAd.getBody() == null) {
                                    if (nativeAdView.getBodyView() != null) {
                                        nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    if (nativeAdView.getBodyView() != null) {
                                        nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                                    }
                                    ((TextView) nativeAdView.getBodyView()).setText(adManager.secondNativeAd.getBody());
                                }

                                if (adManager.secondNativeAd.getCallToAction() == null) {
                                    if (nativeAdView.getCallToActionView() != null) {
                                        nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    if (nativeAdView.getCallToActionView() != null) {
                                        nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                                    }
                                    ((Button) nativeAdView.getCallToActionView()).setText(adManager.secondNativeAd.getCallToAction());
                                }

                                if (adManager.secondNativeAd.getIcon() == null) {
                                    if (nativeAdView.getIconView() != null) {
                                        nativeAdView.getIconView().setVisibility(View.GONE);
                                    }
                                } else {
                                    if ((ImageView) nativeAdView.getIconView() != null) {
                                        ((ImageView) nativeAdView.getIconView()).setImageDrawable(adManager.secondNativeAd.getIcon().getDrawable());
                                    }
                                    nativeAdView.getIconView().setVisibility(View.VISIBLE);
                                }

                                if (adManager.secondNativeAd.getPrice() == null) {
                                    if (nativeAdView.getPriceView() != null) {
                                        nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    if (nativeAdView.getPriceView() != null) {
                                        nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                                    }
                                    ((TextView) nativeAdView.getPriceView()).setText(adManager.secondNativeAd.getPrice());
                                }

                                if (adManager.secondNativeAd.getStore() == null) {
                                    if (nativeAdView.getStoreView() != null) {
                                        nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    if (nativeAdView.getStoreView() != null) {
                                        nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                                    }
                                    ((TextView) nativeAdView.getStoreView()).setText(adManager.secondNativeAd.getStore());
                                }

                                if (adManager.secondNativeAd.getStarRating() == null) {
                                    if (nativeAdView.getStarRatingView() != null) {
                                        nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    if ((RatingBar) nativeAdView.getStarRatingView() != null) {
                                        ((RatingBar) nativeAdView.getStarRatingView()).setRating(adManager.secondNativeAd.getStarRating().floatValue());
                                    }
                                    nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                                }

                                if (adManager.secondNativeAd.getAdvertiser() == null) {
                                    if (nativeAdView.getAdvertiserView() != null) {
                                        nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    if ((TextView) nativeAdView.getAdvertiserView() != null) {
                                        ((TextView) nativeAdView.getAdvertiserView()).setText(adManager.secondNativeAd.getAdvertiser());
                                    }
                                    nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                                }

                                // The ad is attached to the view only after every asset view is
                                // filled.
                                nativeAdView.setNativeAd(adManager.secondNativeAd);
                                // Video lifecycle callbacks are set only when the media content
                                // has video.
                                if (adManager.secondNativeAd.getMediaContent() != null && adManager.secondNativeAd.getMediaContent().hasVideoContent()) {
                                    adManager.secondNativeAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoEndNotifier(adManager));
                                }
                                // After display, the ad's value is recorded, the license check
                                // runs, and the ready flag is cleared so this ad is not treated as
                                // ready again.
                                AttributionInit.ruleEngine.addAdValue(adManager.secondNativeValue);
                                AppUtils.verifyLicense();
                                adManager.secondNativeReady = false;
                                // Logs event code 3 with the second ad unit and that ad's value
                                // and precision.
                                AnalyticsLogger.logSessionEvent(3, "GuzXPXCDVRZkVWbbdElw", AdConfig.getSecondNativeAdUnit(), adManager.secondNativeValue, adManager.secondNativePrecision);
                            } else {
                                // Neither ad is bound here; loads are requested for both ads
                                // instead.
                                adManager.loadNativeAd();
                                adManager.loadSecondNativeAd();
                            }
                        }
                    } else {
                        // Fallback to the first native ad; its listener is cleared before the ad
                        // is used.
                        adManager.nativeListener = null;
                        if (activity != null && AdConfig.isBannerEnabled()) {
                            // Same asset-by-asset filling as the second-ad branch, this time
                            // reading adManager.nativeAd.
                            if (adManager.isNativeReady()) {
                                nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.mediaView));
                                nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.primaryView));
                                nativeAdView.setBodyView(nativeAdView.findViewById(R.id.secondaryView));
                                nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ctaView));
                                nativeAdView.setIconView(nativeAdView.findViewById(R.id.iconView));
                                nativeAdView.setPriceView(nativeAdView.findViewById(R.id.priceView));
                                nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ratingView));
                                nativeAdView.setStoreView(nativeAdView.findViewById(R.id.storeView));
                                nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.advertiserView));
                                if ((TextView) nativeAdView.getHeadlineView() != null) {
                                    ((TextView) nativeAdView.getHeadlineView()).setText(adManager.nativeAd.getHeadline());
                                }
                                if (nativeAdView.getMediaView() != null) {
                                    nativeAdView.getMediaView().setMediaContent(adManager.nativeAd.getMediaContent());
                                }
                                if (adManager.nativeAd.getBody() == null) {
                                    if (nativeAdView.getBodyView() != null) {
                                        nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    if (nativeAdView.getBodyView() != null) {
                                        nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                                    }
                                    ((TextView) nativeAdView.getBodyView()).setText(adManager.nativeAd.getBody());
                                }
                                if (adManager.nativeAd.getCallToAction() == null) {
                                    if (nativeAdView.getCallToActionView() != null) {
                                        nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    if (nativeAdView.getCallToActionView() != null) {
                                        nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                                    }
                                    ((Button) nativeAdView.getCallToActionView()).setText(adManager.nativeAd.getCallToAction());
                                }

                                if (adManager.nativeAd.getIcon() == null) {
                                    if (nativeAdView.getIconView() != null) {
                                        nativeAdView.getIconView().setVisibility(View.GONE);
                                    }
                                } else {
                                    if ((ImageView) nativeAdView.getIconView() != null) {
                                        ((ImageView) nativeAdView.getIconView()).setImageDrawable(adManager.nativeAd.getIcon().getDrawable());
                                    }
                                    nativeAdView.getIconView().setVisibility(View.VISIBLE);
                                }

                                if (adManager.nativeAd.getPrice() == null) {
                                    if (nativeAdView.getPriceView() != null) {
                                        nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    if (nativeAdView.getPriceView() != null) {
                                        nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                                    }
                                    ((TextView) nativeAdView.getPriceView()).setText(adManager.nativeAd.getPrice());
                                }

                                if (adManager.nativeAd.getStore() == null) {
                                    if (nativeAdView.getStoreView() != null) {
                                        nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    if (nativeAdView.getStoreView() != null) {
                                        nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                                    }
                                    ((TextView) nativeAdView.getStoreView()).setText(adManager.nativeAd.getStore());
                                }

                                if (adManager.nativeAd.getStarRating() == null) {
                                    if (nativeAdView.getStarRatingView() != null) {
                                        nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    if ((RatingBar) nativeAdView.getStarRatingView() != null) {
                                        ((RatingBar) nativeAdView.getStarRatingView()).setRating(adManager.nativeAd.getStarRating().floatValue());
                                    }
                                    nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                                }

                                if (adManager.nativeAd.getAdvertiser() == null) {
                                    if (nativeAdView.getAdvertiserView() != null) {
                                        nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    if ((TextView) nativeAdView.getAdvertiserView() != null) {
                                        ((TextView) nativeAdView.getAdvertiserView()).setText(adManager.nativeAd.getAdvertiser());
                                    }
                                    nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                                }

                                // As above, the ad is attached only after all asset views are
                                // filled.
                                nativeAdView.setNativeAd(adManager.nativeAd);
                                if (adManager.nativeAd.getMediaContent() != null && adManager.nativeAd.getMediaContent().hasVideoContent()) {
                                    adManager.nativeAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoEndCallback(adManager));
                                }
                                // Records the first ad's value, runs the license check and clears
                                // its ready flag so it is not treated as ready again.
                                AttributionInit.ruleEngine.addAdValue(adManager.nativeValue);
                                AppUtils.verifyLicense();
                                adManager.nativeReady = false;
                                // Logs the same event code as the second-ad branch, but with the
                                // first ad's unit, value and precision.
                                AnalyticsLogger.logSessionEvent(3, "GuzXPXCDVRZkVWbbdElw", AdConfig.getNativeAdUnit(), adManager.nativeValue, adManager.nativePrecision);
                            } else {
                                // No first ad is ready, so loads for both ads are requested and
                                // the view stays empty.
                                adManager.loadNativeAd();
                                adManager.loadSecondNativeAd();
                            }
                        }
                    }
                    // Replaces whatever the container held with the new view, even when no ad was
                    // filled in.
                    adContainerHolder.adContainer.removeAllViews();
                    adContainerHolder.adContainer.addView(nativeAdView);
                }
            }
        } else {
            // Action row: the description resource chooses the label text and the click listener
            // together.
            ActionItemHolder actionItemHolder = (ActionItemHolder) baseItemHolder;
            actionItemHolder.iconView.setImageResource(adItem.iconRes);
            // Stays empty when the description matches none of the four cases, which clears the
            // title below.
            String string = "";
            int descriptionRes = adItem.description;
            if (descriptionRes == R.string.reconnect) {
                string = context.getString(R.string.reconnect);
                // Each click listener gets this adapter so it can act on it.
                actionItemHolder.actionView.setOnClickListener(new CancelClickListener(this));
            } else if (descriptionRes == R.string.dismiss) {
                string = context.getString(R.string.dismiss);
                actionItemHolder.actionView.setOnClickListener(new DismissClickListener(this));
            } else if (descriptionRes == R.string.exit) {
                string = context.getString(R.string.exit);
                actionItemHolder.actionView.setOnClickListener(new ExitClickListener(this));
            } else if (descriptionRes == R.string.star) {
                string = context.getString(R.string.star);
                actionItemHolder.actionView.setOnClickListener(new QuitClickListener(this));
            }
            TextView titleView = actionItemHolder.titleView;
            // The highlight color is read through the application context, not the adapter's
            // context.
            int colorAccent = ContextCompat.getColor(AdUnitIds.appContext, R.color.colorAccent);

            String message = string;
            // Only a non-empty message is shown, and an empty one clears the title.
            if (!TextUtils.isEmpty(message)) {
                // The text between "[" and "]" is shown highlighted and bold
                if (message.contains("[") && message.contains("]")) {
                    // Example: "Tap [here] now" gives firstIndex 4; removing "[" gives "Tap here]
                    // now", where "]" is at 8; removing "]" gives "Tap here now", and the span 4
                    // to 8 covers "here".
                    int firstIndex = message.indexOf("[");
                    // replace removes every bracket, but only the first "[" and the first "]" set
                    // the span.
                    message = message.replace("[", "");
                    int lastIndex = message.indexOf("]");
                    message = message.replace("]", "");
                    SpannableString spannableString = new SpannableString(message);

                    spannableString.setSpan(new ForegroundColorSpan(colorAccent), firstIndex, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), firstIndex, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titleView.setText(spannableString);
                    // Turns on link movement for the title after the spans are set.
                    titleView.setMovementMethod(LinkMovementMethod.getInstance());
                } else titleView.setText(message);
            } else titleView.setText("");
            // The button label comes straight from the item, whichever case matched above.
            actionItemHolder.actionView.setText(adItem.actionText);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseItemHolder baseItemHolder;
        View itemView;
        if (viewType == 1) {
            itemView = inflater.inflate(R.layout.layout_list_item_ad, parent, false);
            baseItemHolder = new NativeAdHolder(itemView);
        } else if (viewType == 2) {
            itemView = inflater.inflate(R.layout.layout_list_item_ad_container, parent, false);
            baseItemHolder = new AdContainerHolder(itemView);
        } else if (viewType == 3) {
            itemView = inflater.inflate(R.layout.layout_list_item_action, parent, false);
            baseItemHolder = new ActionItemHolder(itemView);
        } else {
            itemView = inflater.inflate(R.layout.layout_list_item_action, parent, false);
            baseItemHolder = new ActionItemHolder(itemView);
        }
        return baseItemHolder;
    }

    /**
     * Common base class, so onBindViewHolder can cast any holder this adapter creates.
     */
    public static class BaseItemHolder extends RecyclerView.ViewHolder {

        public BaseItemHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up all status-row views once per holder, so binding only sets their text and
     * visibility.
     */
    public static class NativeAdHolder extends BaseItemHolder {
        public ProgressFrameLayout mediaContainer;
        public TextView bodyView;
        public TextView headlineView;
        public View dividerView;
        public View loadingView;
        public TextView advertiserView;
        public TextView iconViewAd;
        public TextView ratingView;
        public TextView priceView;
        public TextView storeView;
        public TextView callToActionView;
        public TextView sponsoredLabel;
        public TextView extraView;

        public NativeAdHolder(@NonNull View itemView) {
            super(itemView);
            mediaContainer = itemView.findViewById(R.id.mediaContainer);
            bodyView = itemView.findViewById(R.id.bodyView);
            headlineView = itemView.findViewById(R.id.headlineView);
            dividerView = itemView.findViewById(R.id.dividerView);
            loadingView = itemView.findViewById(R.id.loadingView);
            advertiserView = itemView.findViewById(R.id.itemAdvertiserView);
            iconViewAd = itemView.findViewById(R.id.iconViewAd);
            ratingView = itemView.findViewById(R.id.itemRatingView);
            priceView = itemView.findViewById(R.id.itemPriceView);
            storeView = itemView.findViewById(R.id.itemStoreView);
            callToActionView = itemView.findViewById(R.id.callToActionView);
            sponsoredLabel = itemView.findViewById(R.id.sponsoredLabel);
            extraView = itemView.findViewById(R.id.extraView);
        }
    }

    /**
     * Holds the icon, title and action button of an action row.
     */
    public static class ActionItemHolder extends BaseItemHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView actionView;

        public ActionItemHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.actionIconView);
            titleView = itemView.findViewById(R.id.titleView);
            actionView = itemView.findViewById(R.id.actionView);
        }
    }

    /**
     * Holds the frame that each bind clears and refills with a new native ad view.
     */
    public static class AdContainerHolder extends BaseItemHolder {
        public FrameLayout adContainer;

        public AdContainerHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.adContainer);
        }
    }
}
