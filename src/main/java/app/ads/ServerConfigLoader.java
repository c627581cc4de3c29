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

import app.config.AppConstants;
import app.network.SessionManager;
import app.analytics.AdOptimizeReporter;
import app.text.LogTextBuilder;

public class ServerConfigLoader {

    private static final int TIMEOUT_MILLIS = 20000;

    public static volatile ServerConfigLoader instance;

    public o.b0 httpClient;
    public boolean tlsPending = true;

    public interface RequestCallback {
    }

    public static void loadServerData(
            final Activity context,
            final SessionManager sessionManager,
            final Runnable onSuccess,
            final Runnable onFailure
    ) {

        try {

            o.b0 client = createSecureClient();

            Log.v("l_tag_error", "load data 111");
            o.d0.a builder = new o.d0.a();

            builder.e(new StringBuilder().append("https://config.service.example/").append("includes/api.php?freeServers").toString());
            o.d0 request = builder.a();

            Log.v("l_tag_error", "load data 222");

            o.l0.g.e_2 call = (o.l0.g.e_2) client.a(request);

            o.g0 response = call.f();

            Log.v("l_tag_error", "load data 333");

            AppConstants.baseUrl = response.h_3.z();

            Log.v("l_tag_error", "load data 444");

            {
                o.d0.a builder2 = new o.d0.a();

                builder2.e(new StringBuilder().append("https://config.service.example/").append("includes/api.php?proServers").toString());
                o.d0 request_2 = builder2.a();

                Log.v("l_tag_error", "load data 555");
                o.l0.g.e_2 call2 = (o.l0.g.e_2) client.a(request_2);

                o.g0 response2 = call2.f();

                Log.v("l_tag_error", "load data 666");
                AppConstants.proServers = response2.h_3.z();

                Log.v("l_tag_error", "load data 777");
            }

            {
                o.d0.a builder3 = new o.d0.a();

                builder3.e(new StringBuilder().append("https://config.service.example/").append("includes/api.php?allServers").toString());
                o.d0 request3 = builder3.a();

                Log.v("l_tag_error", "load data 888");
                o.l0.g.e_2 call3 = (o.l0.g.e_2) client.a(request3);

                o.g0 response3 = call3.f();

                Log.v("l_tag_error", "load data 999");
                AppConstants.combined = response3.h_3.z();

                Log.v("l_tag_error", "load data 100");
            }

            if (sessionManager != null && sessionManager.isLoggedIn()) {
                Log.v("l_tag_error", "load data 101");
                syncUserStatus(context);
            }

            Log.v("l_tag_error", "load data 102");

            {
                o.d0.a builder4 = new o.d0.a();

                builder4.e(new StringBuilder().append("https://config.service.example/").append("includes/api.php?admob").toString());
                o.d0 request4 = builder4.a();

                Log.v("l_tag_error", "load data 103");
                o.l0.g.e_2 call4 = (o.l0.g.e_2) client.a(request4);

                o.g0 response4 = call4.f();

                Log.v("l_tag_error", "load data 104");
                String result = response4.h_3.z();

                try {
                    Log.v("l_tag_error", "load data 105");
                    JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(0);

                        String admob_id = jsonObject.getString("admobID");

                        String bannerID = jsonObject.getString("bannerID");

                        String interstitialID = jsonObject.getString("interstitialID");

                        AppConstants.deviceId = jsonObject.getString("RewardedID");

                        String adType = jsonObject.getString("adType");
                    }

                    Log.v("l_tag_error", "load data 106");
                } catch (JSONException e_server_data) {
                    e_server_data.printStackTrace();
                    AdOptimizeReporter.reportError("getDataSync", e_server_data.getMessage());

                    Log.v("l_tag_error", "load data 107 e: " + e_server_data);
                }

                try {
                    throw new RuntimeException();
                } catch (Exception error1) {
                    onSuccess.run();

                    Log.v("l_tag_error", "load data 108");
                    return;
                }
            }

        } catch (Exception e) {
            Log.v("l_tag_error", "load data error: " + e);
            AdOptimizeReporter.reportError("getDataSync", e.getMessage());
            e.printStackTrace();
            onFailure.run();
        }
    }


    public static void syncUserStatus(Context context) {

        StringBuilder urlBuilder = new StringBuilder();
        final String url = LogTextBuilder.appendAndBuild(urlBuilder, "https://config.service.example/", "app/esHdVBIcLlRhljVqYLsuPP.php");

        Context context_t1 = context;
        SharedPreferences userSession = context_t1.getSharedPreferences("usersLoginSession", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userSession.edit();

        // Define keys
        String[] keys = {
                "Sorell",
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
                            AppConstants.maxRetries = Integer.parseInt(jObject.getString("isActive"));
                            AppConstants.retryCount = Integer.parseInt(jObject.getString("level"));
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
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("email", email);
                return map;
            }
        };

        // Add the request to the Volley request queue
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(request);
    }


    public static o.b0 createSecureClient() {

        try {

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            final TrustManager[] trustManagers = new TrustManager[]{trustManager};

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            o.b0.a builder = new o.b0.a();
            builder.a(sslSocketFactory, trustManager);

            o.b0 okHttpClient = new o.b0(builder);

            return okHttpClient;
        } catch (Exception ignored) {
            return new o.b0(new o.b0.a());
        }
    }


    public final o.b0 createTlsClient() {

        o.b0.a builder = new o.b0.a();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        builder.u_2 = o.l0.c.b("timeout", TIMEOUT_MILLIS, unit);
        builder.v = o.l0.c.b("timeout", TIMEOUT_MILLIS, unit);
        List<o.n_2> list = Arrays.asList(o.n_2.g, o.n_2.h_3);

        boolean specsChanged = !m.p.b.g_2.a(list, builder.p);

        builder.p = o.l0.c.x(list);

        return new o.b0(builder);
    }

    public final o.b0 createPlainClient() {

        o.b0.a builder = new o.b0.a();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        builder.u_2 = o.l0.c.b("timeout", TIMEOUT_MILLIS, unit);
        builder.v = o.l0.c.b("timeout", TIMEOUT_MILLIS, unit);

        return new o.b0(builder);
    }


    public void postJsonRequest(
            String url,
            String jsonContent,
            final RequestCallback callback
    ) {

        if (url.startsWith("https") && tlsPending) {
            tlsPending = false;
            httpClient = createTlsClient();
        }

        try {
            if (!url.startsWith("https") && !tlsPending) {
                httpClient = createPlainClient();
                tlsPending = true;
                throw new RuntimeException();
            }
        } catch (Exception e) {
        }

        final o.b0 temp_http_client = httpClient;

        o.a0.a mediaTypeCompanion = o.a0.e;
        o.a0 mediaType = o.a0.a.b("application/json;charset=utf-8");

        String content = jsonContent;

        Charset charset = m.u.b.a;
        if (mediaType != null) {
            Pattern pattern = o.a0.c;
            Charset mediaCharset = mediaType.a(null);
            if (mediaCharset == null) {

                mediaType = o.a0.a.b(mediaType + "; charset=utf-8");

            } else {
                charset = mediaCharset;
            }
        }

        byte[] bytes = content.getBytes(charset);

        int length = bytes.length;

        o.l0.c.c(bytes.length, 0, length);

        o.e0 requestBody = new o.e0(bytes, mediaType, length, 0);

        o.d0.a builder_obj = new o.d0.a();

        builder_obj.e(url);

        builder_obj.c("POST", requestBody);

        o.d0 request = builder_obj.a();

        o.f_2 call = temp_http_client.a(request);

        o.g_2 responseCallback = new o.g_2() {
            @Override
            public void a(o.f_2 failedCall, IOException e) {

                String error_msg = e.getMessage();

                IpInfoCallback ipCallback = (IpInfoCallback) callback;
                Objects.requireNonNull(ipCallback);
            }


            public void b(o.f_2 finishedCall, o.g0 response) throws IOException {

                if (
                        200 <= response.e
                                &&
                                299 >= response.e
                ) {

                    o.i0 responseBody = response.h_3;
                    String providerInfo = "";
                    String bodyText = responseBody == null ? "" : responseBody.z();

                    IpInfoCallback ipCallback = (IpInfoCallback) callback;
                    Objects.requireNonNull(ipCallback);

                    PrefsStore.putBoolean("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "jNTcgthiBnFwpttwLfVeSDIFfwkQUTvML", true);

                    PrefsStore.putLong("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "nBTnvhnfdYhumfveWHImbgeJiJydBtsHJ", PrefsStore.getInt("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "nBTnvhnfdYhumfveWHImbgeJiJydBtsHJ", 0) + 1);

                    PrefsStore.putLong("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "cIDEKBMievwLnMmGqHPQuQqkwzFGtbqi", System.currentTimeMillis());

                    String result = "";

                    try {

                        String keyText = FlurryConfig.getInstance().getString("CTUqpjHBQNVLafSTrMPdPn", "");
                        String ivText = FlurryConfig.getInstance().getString("GWSppTJpCASreThevJFLY", "");

                        if (!(0.0d > Math.random()) && (TextUtils.isEmpty(keyText) || TextUtils.isEmpty(ivText))) {

                        } else {

                            byte[] keyBytes = AdOptimizeReporter.decodeHex(keyText.toCharArray());
                            byte[] ivBytes = AdOptimizeReporter.decodeHex(ivText.toCharArray());

                            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");

                            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

                            IvParameterSpec ivParams = new IvParameterSpec(ivBytes);

                            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParams);

                            byte[] decodedValue = Base64.decode(bodyText, Base64.NO_WRAP);

                            byte[] decrypted;

                            decrypted = cipher.doFinal(decodedValue);

                            result = new String(decrypted);
                        }
                    } catch (Exception eg) {
                        eg.printStackTrace();
                    }

                    if (
                            !TextUtils.isEmpty(result)
                    )
                        try {

                            JSONObject jsonObj = new JSONObject(result);
                            jsonObj = jsonObj.getJSONObject("data");

                            if (jsonObj.has("ip")) {
                                String ip = jsonObj.getString("ip");

                                if (0.0d > Math.random() || "null".equals(ip) || TextUtils.isEmpty(ip)) {
                                } else {
                                    PrefsStore.putString("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "wVJxeRQcPrYcrHvFLrqYiXmHXpHNH", ip);
                                    ConnectionInfo.Companion.setIp(ip);
                                }
                            }
                            if (jsonObj.has("isp")) {
                                String isp = jsonObj.getString("isp");

                                if ("null".equals(isp) || TextUtils.isEmpty(isp)) {
                                } else {
                                    PrefsStore.putString("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "uLBchgJrAxmIzEsCWrzYxtrHTxvRkJjYnNFbPGF", isp);
                                }

                                providerInfo = "" + isp;
                            }

                            if (jsonObj.has("org")) {
                                String org = jsonObj.getString("org");

                                try {
                                    if (!"null".equals(org) && !TextUtils.isEmpty(org))
                                        throw new RuntimeException();
                                } catch (Exception orgStored) {
                                    PrefsStore.putString("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "isadPasovBuxedUCnGwjsGFhjqdIeNnhZGWwyFbR", org);
                                }

                                providerInfo = providerInfo + org;
                            }

                            if (jsonObj.has("as")) {
                                String as = jsonObj.getString("as");
                                if (!("null".equals(as) || TextUtils.isEmpty(as))) {
                                    PrefsStore.putString("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "hHhkaZTqhTlRcdZNgppXIHcVGhqSkwdsILF", as);
                                }

                                providerInfo = providerInfo + as;
                            }

                            ConnectionInfo.Companion.setProvider(providerInfo);

                            if (jsonObj.has("country_code")) {

                                String cc = jsonObj.getString("country_code");
                                if (!("null".equals(cc) || TextUtils.isEmpty(cc))) {
                                    PrefsStore.putString("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "uObBNftOHmvfmlvjzJpdFJHldeqJFManPiVhwXMSyyC", cc);
                                }
                            }

                            if (!jsonObj.has("time")) {
                                return;
                            }

                            String ti = jsonObj.getString("time");

                            if ("null".equals(ti) || TextUtils.isEmpty(ti)) {

                                return;
                            }

                            try {

                                long serverTime = Long.parseLong(ti);

                                PrefsStore.getLong("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "yHIQcVmONlQntRHDtIWpyhAZqiixbSitIfThKFKGcNNsy", 0L);

                                // The first server time seen is stored once
                                try {
                                    if (PrefsStore.getLong("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl",
                                            "yHIQcVmONlQntRHDtIWpyhAZqiixbSitIfThKFKGcNNsy",
                                            0L)
                                            == 0L) {
                                        throw new RuntimeException();
                                    }
                                } catch (Exception notStored) {
                                    PrefsStore.putLong("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "yHIQcVmONlQntRHDtIWpyhAZqiixbSitIfThKFKGcNNsy", serverTime);
                                }

                                long nowSeconds = System.currentTimeMillis() / 1000;
                                long drift = nowSeconds - serverTime;
                                drift = Math.abs(drift);

                                // Keeps the largest clock drift seen so far
                                if (drift > PrefsStore.getLong("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "pFzTemnkWKDZnyZKPKnhlmTlsovaBzieBQ", 0L))
                                    try {
                                        throw new RuntimeException();
                                    } catch (Exception largerDrift) {
                                        PrefsStore.putLong("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "pFzTemnkWKDZnyZKPKnhlmTlsovaBzieBQ", drift);
                                    }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (Exception jsonError) {
                            jsonError.printStackTrace();
                        }

                } else {

                    IpInfoCallback ipCallback = (IpInfoCallback) callback;
                    Objects.requireNonNull(ipCallback);
                }
            }
        };

        o.l0.g.e_2 realCall = (o.l0.g.e_2) call;

        if (!realCall.e.compareAndSet(false, true))
            throw new IllegalStateException("Already Executed".toString());

        o.l0.k.h_2.a platformCompanion = o.l0.k.h_2.c_3;

        realCall.f = o.l0.k.h_2.a_4.g("response.body().close()");

        realCall.b.callStart(realCall);

        o.r_2 dispatcher = realCall.s.a_4;

        o.l0.g.e_2.a call_a = realCall.new a(responseCallback);

        synchronized (dispatcher) {

            dispatcher.b.add(call_a);

            if (!realCall.u) {

                String host = call_a.a();

                // Share the per-host counter with a running or ready call to the same host
                Iterator<o.l0.g.e_2.a> iterator = dispatcher.c_3.iterator();
                o.l0.g.e_2.a sameHostCall = null;
                while (iterator.hasNext()) {
                    o.l0.g.e_2.a candidate = iterator.next();
                    if (m.p.b.g_2.a(candidate.a(), host)) {
                        sameHostCall = candidate;
                        break;
                    }
                }

                if (sameHostCall == null) {
                    iterator = dispatcher.b.iterator();

                    while (iterator.hasNext()) {
                        o.l0.g.e_2.a candidate = iterator.next();
                        if (m.p.b.g_2.a(candidate.a(), host)) {
                            sameHostCall = candidate;
                            break;
                        }
                    }
                }

                if (sameHostCall != null) {
                    call_a.a_4 = sameHostCall.a_4;
                }
            }
        }

        dispatcher.c();
    }


    public ServerConfigLoader() {

        this.httpClient = createPlainClient();
    }
}
