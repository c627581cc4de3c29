package app.ads;

/**
 * Empty implementation of the Marker interface that adds no members of its own.
 */
public class ListenerMarker implements app.common.base.listener.Marker { }
