/*
 * Sends analytics events through AdOptimizeReporter and posts one JSON upload to a configured
 * backend path. logEvent, logSessionEvent and checkAndReport return early unless AdConfig reports
 * analytics enabled; uploadLog and reportCount do not check that flag. checkAndReport reads six
 * stored strings from one SharedPrefs group and passes them to logEvent. It then records its own
 * send time in that group, so calls within the configured interval are dropped. logSessionEvent
 * reads a saved timestamp from the same group to add a day count, and uploadLog waits for an id
 * from IdProvider before building its request.
 */
package app.ads;

import android.text.TextUtils;

import app.common.IdProvider;
import app.common.task.PendingResult;
import app.analytics.AdOptimizeReporter;
import app.config.AppConstants;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.flurry.android.FlurryConfig;

import java.util.Calendar;
import java.util.HashMap;

public class AnalyticsLogger {
    /**
     * Builds one event from non-empty arguments only; empty or null values are left out of the
     * map. Only the analytics flag gates this.
     */
    public static void logEvent(String source, String sessionId, String m_level, String m_installId, String m_requestId, String requestId) {
        if (AdConfig.isAnalyticsEnabled()) {
            HashMap<String, String> params = new HashMap<>();
            try {
                // The throw is the path that records the value: a non-empty source throws and the
                // catch stores it, while an empty or null one never reaches the put.
                if (!TextUtils.isEmpty(source)) {
                    throw new RuntimeException();
                }
            } catch (Exception e) {
                params.put("HemxJRSExNDwEKofDwh", source);
            }

            if (!TextUtils.isEmpty(sessionId)) {
                params.put("DljNILjWQWkWUYUhFaAvuQKei", sessionId);
            }

            if (!TextUtils.isEmpty(m_level)) {
                params.put("QahdIRSADSqhYZgETFOHyICwBf", m_level);
            }

            if (!TextUtils.isEmpty(m_installId)) {
                params.put("JWJTNPdZhtUPECVageDduiyIk", m_installId);
            }

            if (!TextUtils.isEmpty(m_requestId)) {
                params.put("McbulQarxDlLtrzOThbIptg", m_requestId);
            }

            // Same throw-to-store pattern as for source: only a non-empty requestId reaches the
            // put in the catch.
            try {
                if (!TextUtils.isEmpty(requestId)) {
                    throw new RuntimeException();
                }
            } catch (Exception e) {
                params.put("PBSUqXpIzrfYZOoMQKGWRLV", requestId);
            }

            // The event is sent even when all six values were empty and the map is empty.
            AdOptimizeReporter.logEvent("BRXMNpXzjlzMsFVBFpzOdAR", params);
        }
    }

    /**
     * Posts the session id and an id from IdProvider, as an encoded JSON body, to
     * AppConstants.baseUrl plus a path read from FlurryConfig. It returns without sending when the
     * network check fails, the path is empty or encoding gives an empty body. Any exception after
     * the path check is printed and swallowed. The wait below blocks the calling thread.
     */
    public static void uploadLog(String sessionId) {
        final JsonElement jsonNull = JsonNull.INSTANCE;
        // The network check applies only when this remote flag is on, and the flag defaults to on
        // when FlurryConfig has no value.
        boolean requireNetwork = FlurryConfig.getInstance().getBoolean("OKMWZYcGIgjtzpwxEvbBnXUz", true);
        if (requireNetwork && !AppUtils.isNetworkAvailable()) {
            return;
        }
        String host = FlurryConfig.getInstance().getString("BiOihoIpCbAbSWAMKyXRml", "");
        if (TextUtils.isEmpty(host)) {
            return;
        }
        try {
            PendingResult idResult = IdProvider.requestId();

            // Blocks until the id result's latch is released; an interrupt only restarts the wait,
            // so it cannot end this method early.
            while (true) {
                try {
                    idResult.latch.await();
                    break;
                } catch (InterruptedException ignored) {

                }
            }


            String id = idResult.value.toString();
            JsonObject json = new JsonObject();
            // A null session id is written as JSON null instead of being dropped, so the key is
            // always present in the object.
            JsonElement sessionValue = sessionId == null ? jsonNull : new JsonPrimitive(sessionId);
            json.add("YCXppSHmmuaLLeIpGfItCfTRG", sessionValue);
            JsonElement idValue = id != null ? new JsonPrimitive(id) : jsonNull;
            json.add("IhgdHgeAKGtCDkqspUcadtqlN", idValue);
            String body = AdOptimizeReporter.encode(json.toString());
            if (TextUtils.isEmpty(body)) {
                return;
            }
            // Creates the shared ServerConfigLoader on first use; the second null check inside the
            // lock stops two threads that both saw null from each creating one.
            if (ServerConfigLoader.instance == null) {
                synchronized (ServerConfigLoader.class) {
                    if (ServerConfigLoader.instance == null) {
                        ServerConfigLoader.instance = new ServerConfigLoader();
                    }
                }
            }
            StringBuilder sb = new StringBuilder();
            // The config value is the lookup's path on the backend, whose base is the one setting.
            sb.append(AppConstants.baseUrl);
            sb.append(host);
            ServerConfigLoader.instance.postJsonRequest(sb.toString(), body, new PlaceholderCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a summary string and a parameter map from the arguments and sends them under an event
     * name chosen by eventType. Each included piece is written as key:value and joined to the
     * others with hyphens. For example, label L, empty detail, valueMicros 5 and resultType 1 give
     * three pieces: the label, the value 5 and the type-1 result. An empty label makes the summary
     * start with a hyphen.
     */
    public static void logSessionEvent(int eventType, String label, String detail, long valueMicros, int resultType) {
        if (!AdConfig.isAnalyticsEnabled()) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        String summary = "";
        if (!TextUtils.isEmpty(label)) {
            summary = summary + "NaFYPjMJLDlvAJFpYReRR:" + label;
            params.put("NaFYPjMJLDlvAJFpYReRR", label);
        }

        // Throw-to-store again: only a non-empty detail reaches the catch that adds it.
        try {
            if (!TextUtils.isEmpty(detail)) {
                throw new RuntimeException();
            }
        } catch (Exception e) {
            summary = summary + "-WvDZXodfSOyroYtjUXE:" + detail;
            params.put("WvDZXodfSOyroYtjUXE", detail);
        }
        summary = summary + "-gjGdbSuRVniTvkXlgTMUC:" + valueMicros;
        params.put("gjGdbSuRVniTvkXlgTMUC", String.valueOf(valueMicros));
        String result;
        // resultType 0, 1, 2 and 3 map to four fixed strings, with 2 taken through the catch; any
        // other value gives an empty result, which leaves it out of both summary and map.
        if (resultType == 0) {
            result = "YBhaaaIWaBcMlVsoXcIp";
        } else {
            try {
                if (2 == resultType) {
                    throw new RuntimeException();
                }

                if (1 == resultType) {
                    result = "VHHYFGfjYGWHXxMGIF";
                } else if (3 == resultType) {
                    result = "QAclVaPqrxWNdmsJMy";
                } else {
                    result = "";
                }
            } catch (Exception e) {
                result = "CwcPpMLATJruLVsFKEp";
            }
        }

        if (!TextUtils.isEmpty(result)) {
            summary = summary + "-rHbsGmgLusSmTNzggXi:" + result;
            params.put("rHbsGmgLusSmTNzggXi", result);
        }

        params.put("KfucbmXmGCSUTqFXPzxFV", summary);
        String eventSuffix;
        // eventType 0 to 4 each pick a suffix, with 1 taken through the catch; any other value
        // gives an empty suffix, so the event name is just the prefix ending in its underscore.
        if (eventType == 0) {
            eventSuffix = "TrcoHzjCXJvHFuJu";
        } else {
            try {
                if (eventType == 1) {
                    throw new RuntimeException();
                }

                if (eventType == 2) {
                    eventSuffix = "LTNuDJoxKpULYgvkZVEw";
                } else if (eventType == 3) {
                    eventSuffix = "IqvKKAcPLnJxtbjFheGqky";
                } else if (eventType == 4) {
                    eventSuffix = "FuuejKSuueiISJjFgea";
                } else {
                    eventSuffix = "";
                }
            } catch (Exception e) {
                eventSuffix = "KVLUpKwQPTALiuVWYi";
            }
        }

        // The part after the first '#' in the stored text is read as a millisecond timestamp; a
        // missing, empty or '#'-less value gives 0.
        String savedValue = SharedPrefs.getStringInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "zSBrOScOUBsTTAOEKMcXof", "");
        long savedTime;
        if (!TextUtils.isEmpty(savedValue) && savedValue.contains("#")) {
            savedTime = Long.parseLong(savedValue.split("#")[1]);
        } else {
            savedTime = 0L;
        }

        // days stays 0 when nothing was saved or the saved time is not before now.
        int days = 0;
        if (savedTime != 0) {
            try {
                throw new RuntimeException();
            } catch (Exception e) {
                long now = System.currentTimeMillis();
                Calendar calendar = Calendar.getInstance();
                if (now > savedTime) {
                    // Whole days between the saved time and now, counted across year boundaries.
                    calendar.setTimeInMillis(now);
                    int currentYear = calendar.get(Calendar.YEAR);
                    int currentDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                    calendar.setTimeInMillis(savedTime);
                    // Example: saved on day 364 of a 365-day year and now on day 2 of the next
                    // gives 2 - 364 = -362, then the loop adds 365 for the saved year and stops,
                    // giving 3.
                    days = currentDayOfYear - calendar.get(Calendar.DAY_OF_YEAR);

                    while (calendar.get(Calendar.YEAR) < currentYear) {
                        days += calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
                        calendar.add(Calendar.YEAR, 1);
                    }
                }
            }
        }

        params.put("LUSRZXbqqTwpvKoHZzKnYg", String.valueOf(days));
        StringBuilder sb = new StringBuilder();
        sb.append("HAyDIFODuFTIoCXruVlQe_");
        sb.append(eventSuffix);
        String event = sb.toString();
        AdOptimizeReporter.logEvent(event, params);
    }

    /**
     * Returns early while the last report is under N minutes old, where N comes from FlurryConfig
     * with a default of 15, that is 15 * 60 * 1000 = 900000 ms. Math.abs makes a clock moved
     * backwards also count as recent.
     */
    public static void checkAndReport(EventCode eventCode) {
        if (!AdConfig.isAnalyticsEnabled()) {
            return;
        }
        long lastReportTime = SharedPrefs.getLongInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "sPHHEdZgsrzDDyKTbGIesxWPfDYuI", 0L);
        if (lastReportTime != 0L && Math.abs(System.currentTimeMillis() - lastReportTime) < FlurryConfig.getInstance().getInt("CuZFLXkJtFufvtNkpRbkeQTkOAl", 15) * 60 * 1000L) {
            return;
        }
        String source = SharedPrefs.getStringInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "cXuRzrpnfMMKkAufuJjKKPMezFoEjZMxTrEkcjzsx", "");
        String sessionId = SharedPrefs.getStringInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "hNkTcTsLvMaOBpEpJkcDGNbMqJJlKRIpQKDysei", "");
        String level = SharedPrefs.getStringInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "iRIxuSDvQnQvtPecxsRIVcOmVqBzSjHzmFkDl", "");
        String installId = SharedPrefs.getStringInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "jyOuSoGJLnlZEfadOodZNdrFKatOkqSmFsW", "");
        String pendingRequestId = SharedPrefs.getStringInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "jhQjktJDtJPYeaAOnFXLiubdWpidrQqPrPy", "");
        String requestId = SharedPrefs.getStringInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "qgpOfSMnyWKvcqHpNCCrcPMzfcJWtOUta", "");
        logEvent(source, sessionId, level, installId, pendingRequestId, requestId);
        // The time is stored after logEvent returns, whatever it sent, and starts the next
        // interval.
        SharedPrefs.putLongInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "sPHHEdZgsrzDDyKTbGIesxWPfDYuI", System.currentTimeMillis());
    }

    /**
     * Linear scan; a null or empty array gives false.
     */
    public static boolean containsValue(int value, int[] values) {
        if (values == null) {
            return false;
        }
        for (int candidate : values) {
            if (candidate == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike logEvent, this sends without checking AdConfig.isAnalyticsEnabled(), with the count
     * as its one decimal-string parameter.
     */
    public static void reportCount(int count) {
        HashMap<String, String> m_map = new HashMap<>();
        m_map.put("JPxbUfDqNvKkLpKRaip", String.valueOf(count));
        AdOptimizeReporter.logEvent("RQXufhpGaOLeDYEdReoVL", m_map);
    }
}
