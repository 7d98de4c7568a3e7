/*
 * Stands in for the device's frame loop. frames alternates 32 ms of main-looper time with a full
 * draw of the decor view, and startMain builds the main screen and runs 1000 ms of frames. Tests
 * use it whenever they need the board built or a view animation to finish.
 */
package elnoren.studio.battleludo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's part for the start and the tests: Robolectric runs the main looper but draws no
 * frames, and the main screen builds its board in onDraw while its panels and pieces move by view
 * animations, which run and end only as frames are drawn.
 */
public final class GameHost {

    /**
     * Draws the activity's window every 32 ms of main-looper time for millis, with the frame time
     * set as a device's view root sets it, and returns the last frame.
     */
    public static Bitmap frames(Activity activity, long millis) {
        // View animations run by the frames drawn here, as on a device, not by Robolectric's own
        // stepping, which ends them without their view's onAnimationEnd.
        ShadowView.setUseRealViewAnimations(true);
        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out. A zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // One frame per 32 ms, rounded up: 1000 ms gives 32 frames, 2000 ms gives 63, and 16 ms
        // gives one.
        for (long time = 0; time < millis; time += 32) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(32));
            // Animations read their time from the attach info's drawing time. Setting it to the
            // uptime that idleFor just advanced moves them forward by 32 ms per frame.
            ReflectionHelpers.setField(ReflectionHelpers.getField(screen, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            // Every frame draws over the same bitmap, so only the last frame remains.
            screen.draw(new Canvas(picture));
        }
        return picture;
    }

    /** The main screen as the splash opens it, after the frames that build its board. */
    public static BattleMainActivity startMain() {
        BattleMainActivity activity = Robolectric.buildActivity(BattleMainActivity.class).setup().get();
        // 1000 ms of frames lets the board be built and the panel animations end.
        frames(activity, 1000);
        return activity;
    }
}
