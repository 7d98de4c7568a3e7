package androidx.appcompat.widget;

/**
 * Joins a text and a number, e.g. ("dice_anim_", 3) gives dice_anim_3.
 */
public class y_2 {

    public static String a(String text, int number) {
        return text + number;
    }
}
