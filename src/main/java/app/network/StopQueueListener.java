package app.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

// Stops a queue made for one request once that request has finished, so its dispatcher threads end.
public class StopQueueListener implements RequestQueue.RequestFinishedListener<Object> {
    public final RequestQueue queue;

    public StopQueueListener(RequestQueue queue) {
        this.queue = queue;
    }

    @Override
    public void onRequestFinished(Request<Object> request) {
        queue.stop();
    }
}
