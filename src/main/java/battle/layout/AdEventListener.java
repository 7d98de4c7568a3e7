package battle.layout;

/**
 * Marks the activity that ViewMeasurer reports to (ViewMeasurer.host); it declares no callbacks.
 */
public interface AdEventListener {
}
