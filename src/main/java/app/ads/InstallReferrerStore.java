/*
 * Holds the install referrer client in a mutable field that InstallReferrerHandler reads and
 * clears.
 */
package app.ads;

import com.android.installreferrer.api.InstallReferrerClient;

public class InstallReferrerStore {
    public static InstallReferrerStore instance;
    public InstallReferrerClient client;
}
