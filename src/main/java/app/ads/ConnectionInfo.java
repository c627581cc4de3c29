package app.ads;

/**
 * The connection's public IP and provider as the last IP lookup answered (ServerConfigLoader).
 */
public class ConnectionInfo {
    public static volatile String ip = "";
    public static volatile String provider = "";

    public static void setIp(String value) {
        ip = value;
    }

    public static void setProvider(String value) {
        provider = value;
    }
}
