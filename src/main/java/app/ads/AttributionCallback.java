/*
 * Parses an attribution response for campaign, ad group and creative identifiers and names,
 * persists each value it finds through SharedPrefs, and then passes all six to AnalyticsLogger.
 * Values come first from the ampersand-separated original_request string; creative_id falls back
 * to a top-level field when the request supplied none. Failures are printed and swallowed, so a
 * malformed response logs a stack trace instead of propagating to the caller.
 */
package app.ads;

import android.text.TextUtils;

import app.attribution.AttributionResponse;
import app.attribution.ResponseCallback;

import org.json.JSONObject;

// 广告归因回调（解析返回的归因数据，保存渠道参数）
public final class AttributionCallback implements ResponseCallback {

    /**
     * Shared instance; onResponse keeps all of its working values in locals.
     */
    public static final AttributionCallback INSTANCE = new AttributionCallback();

    @Override
    public final void onResponse(AttributionResponse response) {
        // Any value not found stays an empty string and is still passed to the analytics call.
        String campaignId = "";
        String campaignName = "";
        String adgroupId = "";
        String adgroupName = "";
        String creativeId = "";
        String creativeName = "";
        // 归因原始数据
        JSONObject attrData = response.data.asJson();
        try {
            // An empty JSON object ends processing with nothing stored or logged.
            if (attrData.length() == 0) {
                return;
            }
            try {
                // 从原始请求字符串解析广告渠道参数
                String rawRequest = attrData.getString("original_request");
                // A request without '&' skips parsing entirely, so a lone key=value pair is not
                // read; creative_id can still come from the fallback below.
                if (!TextUtils.isEmpty(rawRequest) && rawRequest.contains("&")) {
                    String[] splitRequest = rawRequest.split("&");
                    // 逐参数解析
                    for (String keyValue : splitRequest) {
                        if (!TextUtils.isEmpty(keyValue) && keyValue.contains("=")) {
                            // Keys are matched by substring and the first matching branch wins, so
                            // branch order matters. For example, 'c_id=42' sets campaignId to
                            // '42'.
                            if (keyValue.contains("c_id")) {
                                // split("=", -1)[1] takes the text between the first and second
                                // "="; "c_id=" gives an empty value.
                                campaignId = keyValue.split("=", -1)[1];
                                SharedPrefs.putStringInGroupQuietly("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "hNkTcTsLvMaOBpEpJkcDGNbMqJJlKRIpQKDysei", campaignId);
                            } else if (keyValue.contains("partner_campaign_name")) {
                                campaignName = keyValue.split("=", -1)[1];
                                SharedPrefs.putStringInGroupQuietly("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "cXuRzrpnfMMKkAufuJjKKPMezFoEjZMxTrEkcjzsx", campaignName);
                            } else if (keyValue.contains("adgroup_id")) {
                                adgroupId = keyValue.split("=", -1)[1];
                                SharedPrefs.putStringInGroupQuietly("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "jyOuSoGJLnlZEfadOodZNdrFKatOkqSmFsW", adgroupId);
                            } else if (keyValue.contains("adgroup_name")) {
                                adgroupName = keyValue.split("=", -1)[1];
                                SharedPrefs.putStringInGroupQuietly("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "iRIxuSDvQnQvtPecxsRIVcOmVqBzSjHzmFkDl", adgroupName);
                            } else if (keyValue.contains("creative_id")) {
                                creativeId = keyValue.split("=", -1)[1];
                                SharedPrefs.putStringInGroupQuietly("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "qgpOfSMnyWKvcqHpNCCrcPMzfcJWtOUta", creativeId);
                            } else if (keyValue.contains("creative_name")) {
                                creativeName = keyValue.split("=", -1)[1];
                                SharedPrefs.putStringInGroupQuietly("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "jhQjktJDtJPYeaAOnFXLiubdWpidrQqPrPy", creativeName);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failure here still lets the creative_id fallback and the analytics call run.
                e.printStackTrace();
            }
            // The fallback runs only when the request gave no creative_id.
            if (TextUtils.isEmpty(creativeId)) {
                try {
                    // 尝试从归因字段直接获取创意ID（兜底）
                    creativeId = attrData.getString("creative_id");
                    // Only a non-empty fallback value is persisted.
                    if (!TextUtils.isEmpty(creativeId)) {
                        SharedPrefs.putStringInGroupQuietly("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "qgpOfSMnyWKvcqHpNCCrcPMzfcJWtOUta", creativeId);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            // Runs even when all six values are empty, as long as the JSON object was not empty.
            AnalyticsLogger.logEvent(campaignName, campaignId, adgroupName, adgroupId, creativeName, creativeId);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
