package app.ads;

/**
 * Each constant carries an int code. NONE uses -1, and the others use their numeric suffix.
 */
public enum ActionType {
    NONE(-1),
    ACTION_2771(2771),
    ACTION_2772(2772),
    ACTION_2773(2773),
    ACTION_2774(2774),
    ACTION_2775(2775),
    ACTION_2776(2776),
    ACTION_2777(2777),
    ACTION_2778(2778),
    ACTION_2779(2779),
    ACTION_2780(2780);

    public int code;

    ActionType(int code) {
        this.code = code;
    }
}
