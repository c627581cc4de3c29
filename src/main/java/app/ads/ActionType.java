package app.ads;

/**
 * Each constant carries an int code. NONE uses -1, and the others use their numeric suffix.
 * One enum for the action a screen reports (CANCEL, DISMISS, EXIT, QUIT, BACK), the result
 * shown for it (CONNECT, DISCONNECT, RETRY, ERROR) and the notification prompt.
 */
public enum ActionType {
    NONE(-1),
    IDLE(2771),
    CANCEL(2772),
    DISMISS(2773),
    EXIT(2774),
    QUIT(2775),
    CONNECT(2776),
    DISCONNECT(2777),
    RETRY(2778),
    ERROR(2779),
    BACK(2780),
    PERMANENT_NOTIFICATION(2781);

    public int code;

    ActionType(int code) {
        this.code = code;
    }
}
