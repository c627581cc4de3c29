package app.common.base.listener;

/** Marks a listener type; it declares no members. */
public interface Marker {
}
