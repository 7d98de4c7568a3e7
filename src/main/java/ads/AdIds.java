package ads;

/**
 * Fixed ad settings that the stored ad configuration does not carry.
 */
public class AdIds {
    // Show the app-open ad each time the app comes to the front.
    public static boolean appOpenOption = true;
}
