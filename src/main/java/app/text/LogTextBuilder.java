package app.text;

/** StringBuilder helpers the compiler outlined from log lines. */
public class LogTextBuilder {
    public static StringBuilder begin(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }

    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
