package app.ads;

/**
 * Seventeen constants, each named after the integer passed to its constructor; the constructor
 * discards the number, so only the constant itself carries meaning.
 */
public enum EventCode {
    CODE_2754(2754),
    CODE_2755(2755),
    CODE_2756(2756),
    CODE_2757(2757),
    CODE_2758(2758),
    CODE_2759(2759),
    CODE_2760(2760),
    CODE_2761(2761),
    CODE_2762(2762),
    CODE_2763(2763),
    CODE_2764(2764),
    CODE_2765(2765),
    CODE_2766(2766),
    CODE_2767(2767),
    CODE_2768(2768),
    CODE_2769(2769),
    CODE_2770(2770),
    ;

    EventCode(int code) {}
}
