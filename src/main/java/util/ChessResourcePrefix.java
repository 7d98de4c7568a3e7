/*
 * Hands out a drawable-name prefix either as it is or as a StringBuilder seeded with it for
 * appending.
 */
package util;

/**
 * The start of a drawable name, such as "dice_" or "chess_piece_", to which the rest is appended.
 */
public final class ChessResourcePrefix {

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    public static String of(String prefix) {
        return prefix;
    }
}
