/*
 * Holds the app's custom permission names as string constants for code that refers to them.
 */
package ir.allanex.telegram;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "ir.allanex.telegram.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "ir.allanex.telegram.permission.MAPS_RECEIVE";
    }
}
