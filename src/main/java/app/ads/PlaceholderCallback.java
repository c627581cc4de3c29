package app.ads;

/**
 * This class declares no members beyond those of ServerConfigLoader.RequestCallback.
 */
public class PlaceholderCallback implements ServerConfigLoader.RequestCallback {
}
