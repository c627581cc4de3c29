package app.config;

import java.util.ArrayList;

public class AppConstants {
    public static String baseUrl = "";
    public static String apiKey = "";
    public static String combined = baseUrl + apiKey;
    public static String deviceId = "";
    public static String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    public static ArrayList<String> pendingEmails = new ArrayList<>();
    public static int retryCount = 0;
    public static int maxRetries = 0;
}
