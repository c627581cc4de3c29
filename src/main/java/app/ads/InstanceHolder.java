/*
 * Holds one static InstanceHolder slot that nothing in this class assigns.
 */
package app.ads;

public class InstanceHolder {
    public static InstanceHolder instance;
}
