package app.attribution;

import org.json.JSONObject;

/**
 * One attribution record; data holds its fields (e.g. "original_request", the campaign query).
 */
public class AttributionResponse {
    public final Data data;

    public AttributionResponse(JSONObject json) {
        data = new Data(json);
    }

    public static class Data {
        private final JSONObject json;

        public Data(JSONObject json) {
            this.json = json;
        }

        public JSONObject asJson() {
            return json;
        }
    }
}
