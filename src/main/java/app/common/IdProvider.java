package app.common;

import android.text.TextUtils;

import java.util.UUID;

import app.ads.AppExecutors;
import app.ads.SharedPrefs;
import app.common.task.PendingResult;

/**
 * This install's id: a random UUID made on first use and kept in SharedPrefs. It is read off the
 * caller's thread; the caller waits on the result's latch.
 */
public class IdProvider {

    public static PendingResult requestId() {
        final PendingResult result = new PendingResult();
        AppExecutors.fixedPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String id = SharedPrefs.getStringInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "installId", "");
                    if (TextUtils.isEmpty(id)) {
                        id = UUID.randomUUID().toString();
                        SharedPrefs.putStringInGroup("nRJUcbLAeSapofFBJPrOVyiBBQtZLNcjl", "installId", id);
                    }
                    result.value = id;
                } finally {
                    result.latch.countDown();
                }
            }
        });
        return result;
    }
}
