package app.ads;

/**
 * Holds static flags and timestamps shared as global state; it has no logic or synchronization of
 * its own.
 */
public class AppState {
    public static boolean isActive;
    public static boolean isLoaded;
    public static long lastCheckTime;
    public static boolean isShown;
    public static long lastShownTime;
    public static long startTime;

}
