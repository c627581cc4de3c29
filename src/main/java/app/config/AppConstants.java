package app.config;

import java.util.ArrayList;

public class AppConstants {
    // The one setting for the app's backend: every URL built for that server starts from it.
    public static String baseUrl = "https://config.service.example/";
    public static String freeServers = "";
    public static String proServers = "";
    public static String allServers = "";
    public static String rewardedAdUnitId = "";
    public static String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    public static ArrayList<String> pendingEmails = new ArrayList<>();
    public static int userLevel = 0;
    public static int userActive = 0;
}
