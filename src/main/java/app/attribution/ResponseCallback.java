package app.attribution;

/**
 * Receives an attribution record (AttributionCallback).
 */
public interface ResponseCallback {
    void onResponse(AttributionResponse response);
}
