/*
 * Joins drawable-name parts: build concatenates three strings, and concat appends two onto the
 * given builder, changing it.
 */
package util;

/**
 * Joins names: "chess_piece_" + "green" + "_big" gives chess_piece_green_big.
 */
public final class ResourceNameBuilder {

    public static String build(String prefix, String colorName, String suffix) {
        return prefix + colorName + suffix;
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
