/*
 * Fetches app configuration from a backend and records IP details sent back by a JSON post.
 * loadServerData makes blocking OkHttp GETs in order for the free, pro and all server lists,
 * storing the text in AppConstants. If a session is logged in it also starts a Volley POST that
 * syncs the user's status. It then reads the rewarded ad unit id from the admob endpoint and
 * finishes by running either onSuccess or onFailure. postJsonRequest switches the shared
 * httpClient according to the URL scheme and posts asynchronously. On a 2xx reply it updates
 * counters, decrypts the body with an AES key and IV from FlurryConfig, and stores ip, provider,
 * country and clock drift in SharedPrefs and ConnectionInfo.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.flurry.android.FlurryConfig;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import app.config.AppConstants;
import app.network.SessionManager;
import app.network.StopQueueListener;
import app.analytics.AdOptimizeReporter;

public class ServerConfigLoader {

    /**
     * Twenty seconds. It is applied to the read and write timeouts of the TLS and plain clients,
     * but not to the client from createSecureClient.
     */
    private static final int TIMEOUT_MILLIS = 20000;

    /**
     * Volatile so that a value written by one thread is visible to others.
     */
    public static volatile ServerConfigLoader instance;

    /**
     * Client used by postJsonRequest. The constructor sets it to the plain client, and it is
     * replaced whenever the URL scheme flips between https and anything else.
     */
    public OkHttpClient httpClient;
    /**
     * True while the next https URL should install the TLS client. It becomes false once that
     * happens and true again when a non-https URL restores the plain client.
     */
    public boolean tlsPending = true;

    public interface RequestCallback {
    }

    /**
     * Uses execute(), so every request blocks; on Android this must run off the main thread. Any
     * exception from a request, such as a failed connection or a null body, ends in onFailure. A
     * malformed admob payload is only logged and still leads to onSuccess.
     */
    public static void loadServerData(
            final Activity context,
            final SessionManager sessionManager,
            final Runnable onSuccess,
            final Runnable onFailure
    ) {

        try {

            // A single client built on the platform's default trust store serves all four GETs
            // below.
            OkHttpClient client = createSecureClient();

            Log.v("l_tag_error", "load data 111");
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

            // The query string selects the dataset. baseUrl is joined directly with the path, so
            // it must end with a slash.
            builder.url(new StringBuilder().append(AppConstants.baseUrl).append("includes/api.php?freeServers").toString());
            okhttp3.Request request = builder.build();

            Log.v("l_tag_error", "load data 222");

            Call call = client.newCall(request);

            okhttp3.Response response = call.execute();

            Log.v("l_tag_error", "load data 333");

            // The body text is stored whatever the HTTP status is; parsing is left to the code
            // that reads freeServers.
            AppConstants.freeServers = response.body().string();

            Log.v("l_tag_error", "load data 444");

            {
                okhttp3.Request.Builder builder2 = new okhttp3.Request.Builder();

                builder2.url(new StringBuilder().append(AppConstants.baseUrl).append("includes/api.php?proServers").toString());
                okhttp3.Request request_2 = builder2.build();

                Log.v("l_tag_error", "load data 555");
                Call call2 = client.newCall(request_2);

                okhttp3.Response response2 = call2.execute();

                Log.v("l_tag_error", "load data 666");
                // If this request fails, freeServers has already been updated while proServers and
                // allServers keep their old values.
                AppConstants.proServers = response2.body().string();

                Log.v("l_tag_error", "load data 777");
            }

            {
                okhttp3.Request.Builder builder3 = new okhttp3.Request.Builder();

                builder3.url(new StringBuilder().append(AppConstants.baseUrl).append("includes/api.php?allServers").toString());
                okhttp3.Request request3 = builder3.build();

                Log.v("l_tag_error", "load data 888");
                Call call3 = client.newCall(request3);

                okhttp3.Response response3 = call3.execute();

                Log.v("l_tag_error", "load data 999");
                // The three lists are fetched one after another on the same client, and this one
                // is fetched last.
                AppConstants.allServers = response3.body().string();

                Log.v("l_tag_error", "load data 100");
            }

            // syncUserStatus only queues an asynchronous Volley request and returns at once, so
            // its result may arrive after onSuccess has run.
            if (sessionManager != null && sessionManager.isLoggedIn()) {
                Log.v("l_tag_error", "load data 101");
                syncUserStatus(context);
            }

            Log.v("l_tag_error", "load data 102");

            {
                okhttp3.Request.Builder builder4 = new okhttp3.Request.Builder();

                builder4.url(new StringBuilder().append(AppConstants.baseUrl).append("includes/api.php?admob").toString());
                okhttp3.Request request4 = builder4.build();

                Log.v("l_tag_error", "load data 103");
                Call call4 = client.newCall(request4);

                okhttp3.Response response4 = call4.execute();

                Log.v("l_tag_error", "load data 104");
                String result = response4.body().string();

                try {
                    Log.v("l_tag_error", "load data 105");
                    // Expects an array of objects. getString throws when a key is missing, which
                    // jumps to the catch and ends the loop at that entry.
                    JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                        String admob_id = jsonObject.getString("admobID");

                        String bannerID = jsonObject.getString("bannerID");

                        String interstitialID = jsonObject.getString("interstitialID");

                        // This is overwritten for each entry, so when there are several entries
                        // the last one's RewardedID is kept.
                        AppConstants.rewardedAdUnitId = jsonObject.getString("RewardedID");

                        String adType = jsonObject.getString("adType");
                    }

                    Log.v("l_tag_error", "load data 106");
                } catch (JSONException e_server_data) {
                    // A bad admob payload is printed and reported, but the load still goes on to
                    // onSuccess.
                    e_server_data.printStackTrace();
                    AdOptimizeReporter.logError("getDataSync", e_server_data.getMessage());

                    Log.v("l_tag_error", "load data 107 e: " + e_server_data);
                }

                // The throw is always caught right here, so reaching this point always runs
                // onSuccess and returns, with the catch below skipped.
                try {
                    throw new RuntimeException();
                } catch (Exception error1) {
                    onSuccess.run();

                    Log.v("l_tag_error", "load data 108");
                    return;
                }
            }

        } catch (Exception e) {
            // An earlier failure ends up here. For example, an IOException from the first
            // execute() skips every later request, and only onFailure runs.
            Log.v("l_tag_error", "load data error: " + e);
            AdOptimizeReporter.logError("getDataSync", e.getMessage());
            e.printStackTrace();
            onFailure.run();
        }
    }


    /**
     * Posts the stored email to the status endpoint. On a JSON reply it sets
     * AppConstants.userActive and userLevel from the isActive and level strings. Volley errors are
     * ignored, and a JSONException is only printed.
     */
    public static void syncUserStatus(Context context) {

        StringBuilder urlBuilder = new StringBuilder();
        final String url = urlBuilder.append(AppConstants.baseUrl).append("app/esHdVBIcLlRhljVqYLsuPP.php").toString();

        // Values come from the usersLoginSession preferences, and a missing key yields null.
        SharedPreferences userSession = context.getSharedPreferences("usersLoginSession", Context.MODE_PRIVATE);

        // Define keys
        String[] keys = {
                "Tester",
                "USER@MAIL.EXAMPLE",
                "Free",
                "Password",
                "dateofbirth",
                "v_code"
        };

        // Store user details in a HashMap
        Map<String, String> user = new HashMap<>();

        // Retrieve and set each parameter
        for (String key : keys) {
            String value = userSession.getString(key, null);
            user.put(key, value);
        }

        // Only this value is sent, and it is null if it was never stored.
        String email = (String) user.get("USER@MAIL.EXAMPLE");

        StringRequest request = new StringRequest(
                Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObject = new JSONObject(response);

                            String username = jObject.getString("name");
                            String userEmail = jObject.getString("email");
                            String password = jObject.getString("password");
                            // Both fields are set only after name, email and password are read,
                            // because getString throws first if any of those keys is missing.
                            AppConstants.userActive = Integer.parseInt(jObject.getString("isActive"));
                            AppConstants.userLevel = Integer.parseInt(jObject.getString("level"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ) {
            // Volley calls getParams when it builds the POST body and form-encodes this single
            // email entry.
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("email", email);
                return map;
            }
        };

        // Add the request to the Volley request queue
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.addRequestFinishedListener(new StopQueueListener(queue));
        queue.add(request);
    }


    /**
     * Builds a client whose TLS uses the default X509 trust manager. If any step throws, a default
     * OkHttpClient is returned instead, so callers get a client either way.
     */
    public static OkHttpClient createSecureClient() {

        try {

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore tells the factory to use the system's default trust anchors.
            trustManagerFactory.init((KeyStore) null);
            // Takes the first trust manager as X509, because OkHttp needs the manager alongside
            // the socket factory.
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            final TrustManager[] trustManagers = new TrustManager[]{trustManager};

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory, trustManager);

            OkHttpClient okHttpClient = builder.build();

            return okHttpClient;
        } catch (Exception ignored) {
            return new OkHttpClient.Builder().build();
        }
    }


    /**
     * Limits connections to the MODERN_TLS and CLEARTEXT specs with 20 s read and write timeouts.
     * The connect timeout stays at OkHttp's default.
     */
    public final OkHttpClient createTlsClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        builder.readTimeout(TIMEOUT_MILLIS, unit);
        builder.writeTimeout(TIMEOUT_MILLIS, unit);
        List<ConnectionSpec> list = Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT);

        builder.connectionSpecs(list);

        return builder.build();
    }

    /**
     * Uses the same timeouts as the TLS client but no connection-spec limit. The constructor
     * installs it as the first httpClient.
     */
    public final OkHttpClient createPlainClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        builder.readTimeout(TIMEOUT_MILLIS, unit);
        builder.writeTimeout(TIMEOUT_MILLIS, unit);

        return builder.build();
    }


    /**
     * Sends jsonContent as a JSON POST and returns before the reply arrives. The callback must be
     * a non-null PlaceholderCallback, or the cast and null check throw inside the OkHttp callback.
     */
    public void postJsonRequest(
            String url,
            String jsonContent,
            final RequestCallback callback
    ) {

        // For example, the first https URL with tlsPending true installs the TLS client and clears
        // the flag, and later https URLs reuse that client.
        if (url.startsWith("https") && tlsPending) {
            tlsPending = false;
            httpClient = createTlsClient();
        }

        try {
            // A non-https URL after a TLS switch restores the plain client and sets the flag, so
            // the next https URL switches again. The throw is caught at once and has no other
            // effect.
            if (!url.startsWith("https") && !tlsPending) {
                httpClient = createPlainClient();
                tlsPending = true;
                throw new RuntimeException();
            }
        } catch (Exception e) {
        }

        // The client is captured for this request, so a later switch does not change which client
        // this call uses.
        final OkHttpClient temp_http_client = httpClient;

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");

        Charset charset = StandardCharsets.UTF_8;
        // The parsed type already carries charset=utf-8, so charset comes from it. The branch that
        // appends a charset matters only when the type string has none.
        if (mediaType != null) {
            Charset mediaCharset = mediaType.charset(null);
            if (mediaCharset == null) {

                mediaType = MediaType.parse(mediaType + "; charset=utf-8");

            } else {
                charset = mediaCharset;
            }
        }

        byte[] bytes = jsonContent.getBytes(charset);

        // Bytes and media type are passed together, so the Content-Type header names the charset
        // that was used for encoding.
        RequestBody requestBody = RequestBody.create(bytes, mediaType);

        okhttp3.Request.Builder builder_obj = new okhttp3.Request.Builder();

        builder_obj.url(url);

        builder_obj.method("POST", requestBody);

        okhttp3.Request request = builder_obj.build();

        Call call = temp_http_client.newCall(request);

        Callback responseCallback = new Callback() {
            @Override
            public void onFailure(Call failedCall, IOException e) {

                // A network failure stores nothing, and only the callback's type and nullness are
                // checked.
                PlaceholderCallback ipCallback = (PlaceholderCallback) callback;
                Objects.requireNonNull(ipCallback);
            }


            @Override
            public void onResponse(Call finishedCall, okhttp3.Response response) throws IOException {

                // Only 2xx codes, such as 204, take the storing path. Others, such as 404, go to
                // the else branch.
                if (
                        200 <= response.code()
                                &&
                                299 >= response.code()
                ) {

                    ResponseBody responseBody = response.body();
                    String providerInfo = "";
                    // The text is empty when there is no body.
                    String bodyText = responseBody == null ? "" : responseBody.string();

                    PlaceholderCallback ipCallback = (PlaceholderCallback) callback;
                    Objects.requireNonNull(ipCallback);

                    // The flag, counter and timestamp are written on every 2xx reply, before
                    // decryption and whether or not it succeeds. The counter reads with a default
                    // of 0, so the first success stores 1.
                    SharedPrefs.putBooleanInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "jNTcgthiBnFwpttwLfVeSDIFfwkQUTvML", true);

                    SharedPrefs.putLongInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "nBTnvhnfdYhumfveWHImbgeJiJydBtsHJ", SharedPrefs.getLongInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "nBTnvhnfdYhumfveWHImbgeJiJydBtsHJ", 0L) + 1);

                    SharedPrefs.putLongInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "cIDEKBMievwLnMmGqHPQuQqkwzFGtbqi", System.currentTimeMillis());

                    String result = "";

                    try {

                        String keyText = FlurryConfig.getInstance().getString("CTUqpjHBQNVLafSTrMPdPn", "");
                        String ivText = FlurryConfig.getInstance().getString("GWSppTJpCASreThevJFLY", "");

                        // Both values come from remote config. If either is empty, decryption is
                        // skipped and result stays empty, so nothing below is parsed.
                        if (TextUtils.isEmpty(keyText) || TextUtils.isEmpty(ivText)) {

                        } else {

                            // Key and IV arrive as hex text, two characters per byte; for example,
                            // 32 hex characters give 16 bytes. CBC needs a 16-byte IV.
                            byte[] keyBytes = AdOptimizeReporter.decodeHex(keyText.toCharArray());
                            byte[] ivBytes = AdOptimizeReporter.decodeHex(ivText.toCharArray());

                            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");

                            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

                            IvParameterSpec ivParams = new IvParameterSpec(ivBytes);

                            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParams);

                            // The body is Base64 without line wraps, and the decoded bytes are the
                            // CBC ciphertext that doFinal unpads.
                            byte[] decodedValue = Base64.decode(bodyText, Base64.NO_WRAP);

                            byte[] decrypted;

                            decrypted = cipher.doFinal(decodedValue);

                            // Decoded with the platform default charset, which is UTF-8 on
                            // Android.
                            result = new String(decrypted);
                        }
                    } catch (Exception eg) {
                        // A decode or crypto failure is only printed and leaves result empty.
                        eg.printStackTrace();
                    }

                    if (
                            !TextUtils.isEmpty(result)
                    )
                        try {

                            JSONObject jsonObj = new JSONObject(result);
                            // Fields are read from the nested data object. If the data key is
                            // missing, an exception skips all of the storing below.
                            jsonObj = jsonObj.getJSONObject("data");

                            if (jsonObj.has("ip")) {
                                String ip = jsonObj.getString("ip");

                                // The literal text null counts as absent, because org.json returns
                                // a JSON null through getString as "null".
                                if ("null".equals(ip) || TextUtils.isEmpty(ip)) {
                                } else {
                                    SharedPrefs.putStringInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "wVJxeRQcPrYcrHvFLrqYiXmHXpHNH", ip);
                                    // ConnectionInfo gets the ip only when it is present and
                                    // valid.
                                    ConnectionInfo.setIp(ip);
                                }
                            }
                            if (jsonObj.has("isp")) {
                                String isp = jsonObj.getString("isp");

                                if ("null".equals(isp) || TextUtils.isEmpty(isp)) {
                                } else {
                                    SharedPrefs.putStringInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "uLBchgJrAxmIzEsCWrzYxtrHTxvRkJjYnNFbPGF", isp);
                                }

                                // providerInfo is built by concatenation with no separator. For
                                // example, isp A, org B and as C give ABC. An isp that was not
                                // stored still adds its text, such as null.
                                providerInfo = "" + isp;
                            }

                            if (jsonObj.has("org")) {
                                String org = jsonObj.getString("org");

                                try {
                                    // The store is inside the catch, so org is saved only when it
                                    // is neither empty nor the text null. It is appended to
                                    // providerInfo either way.
                                    if (!"null".equals(org) && !TextUtils.isEmpty(org))
                                        throw new RuntimeException();
                                } catch (Exception orgStored) {
                                    SharedPrefs.putStringInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "isadPasovBuxedUCnGwjsGFhjqdIeNnhZGWwyFbR", org);
                                }

                                providerInfo = providerInfo + org;
                            }

                            if (jsonObj.has("as")) {
                                String as = jsonObj.getString("as");
                                if (!("null".equals(as) || TextUtils.isEmpty(as))) {
                                    SharedPrefs.putStringInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "hHhkaZTqhTlRcdZNgppXIHcVGhqSkwdsILF", as);
                                }

                                providerInfo = providerInfo + as;
                            }

                            // This is set even when none of the three keys exist, and in that case
                            // it is the empty string.
                            ConnectionInfo.setProvider(providerInfo);

                            if (jsonObj.has("country_code")) {

                                String cc = jsonObj.getString("country_code");
                                if (!("null".equals(cc) || TextUtils.isEmpty(cc))) {
                                    SharedPrefs.putStringInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "ZzOkkyywMlgFZEXrwMMvcPf", cc);
                                }
                            }

                            // Without a usable time field the handler stops here, after everything
                            // above has been stored.
                            if (!jsonObj.has("time")) {
                                return;
                            }

                            String ti = jsonObj.getString("time");

                            if ("null".equals(ti) || TextUtils.isEmpty(ti)) {

                                return;
                            }

                            try {

                                // Parsed as whole seconds, to match nowSeconds below. Non-numeric
                                // text throws, is caught below, and skips both stores.
                                long serverTime = Long.parseLong(ti);

                                SharedPrefs.getLongInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "yHIQcVmONlQntRHDtIWpyhAZqiixbSitIfThKFKGcNNsy", 0L);

                                // The first server time seen is stored once
                                try {
                                    // A stored value of zero means nothing has been stored yet.
                                    // The throw moves control into the catch that stores
                                    // serverTime, so later replies keep the first value.
                                    if (SharedPrefs.getLongInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl",
                                            "yHIQcVmONlQntRHDtIWpyhAZqiixbSitIfThKFKGcNNsy",
                                            0L)
                                            == 0L) {
                                        throw new RuntimeException();
                                    }
                                } catch (Exception notStored) {
                                    SharedPrefs.putLongInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "yHIQcVmONlQntRHDtIWpyhAZqiixbSitIfThKFKGcNNsy", serverTime);
                                }

                                // For example, with now at 1000 s, a server time of 990 gives a
                                // drift of 10, and a server time of 1010 also gives 10 after abs.
                                long nowSeconds = System.currentTimeMillis() / 1000;
                                long drift = nowSeconds - serverTime;
                                drift = Math.abs(drift);

                                // Keeps the largest clock drift seen so far
                                if (drift > SharedPrefs.getLongInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "pFzTemnkWKDZnyZKPKnhlmTlsovaBzieBQ", 0L))
                                    try {
                                        // The throw is caught at once so that the catch stores the
                                        // drift. With a stored 10, a new drift of 25 replaces it,
                                        // while 5 does not.
                                        throw new RuntimeException();
                                    } catch (Exception largerDrift) {
                                        SharedPrefs.putLongInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "pFzTemnkWKDZnyZKPKnhlmTlsovaBzieBQ", drift);
                                    }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (Exception jsonError) {
                            jsonError.printStackTrace();
                        }

                } else {

                    // A non-2xx reply stores nothing; only the callback's type and nullness are
                    // checked.
                    PlaceholderCallback ipCallback = (PlaceholderCallback) callback;
                    Objects.requireNonNull(ipCallback);
                }
            }
        };

        // The call is enqueued, so this method returns at once and the Callback runs on an OkHttp
        // worker thread.
        call.enqueue(responseCallback);
    }


    /**
     * Starts with the plain client and tlsPending true, so the first https post switches to the
     * TLS client.
     */
    public ServerConfigLoader() {

        this.httpClient = createPlainClient();
    }
}
