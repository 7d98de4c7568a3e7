/*
 * Runs the app from its launcher intent as a device would and saves the screen it ends on. start
 * keeps polling the front activity for started intents and brings each one up through launch, then
 * draws frames through GameHost.
 */
package elnoren.studio.battleludo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric stands in for the device. It launches the manifest's MAIN/LAUNCHER
 * activity, starts each activity the app asks for, lets main-looper time pass, draws the frames a
 * device would draw, saves the screen to target/start-screen.png and prints the activity in
 * front. Run it with the README's start command; the test run leaves it out by its name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity front = launch(intent);
        // The launcher activity waits for its config reply and 2.5 s; each activity that it starts
        // is brought up.
        for (int i = 0; i < 400 && front.getClass().getName().equals(intent.getComponent().getClassName()); i++) {
            // Matches each step of looper time with the same wall-clock time, so work off the main
            // looper also gets real time to run.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // getNextStartedActivity consumes the intent, so each start is launched once. Only the
            // current front activity is asked.
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next != null) {
                front = launch(next);
            }
        }
        // Frames as a device draws them: the main screen builds its board on its first draws,
        // and its panels slide in.
        Bitmap picture = GameHost.frames(front, 2000);
        // The path is relative to the working directory of the test run.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Activity in front: " + front.getClass().getName());
        System.out.println("Screen saved as " + file.getPath());
    }

    public Activity launch(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the component is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // Window focus matters: a splash whose delay ends unfocused waits for focus before opening
        // the main screen.
        controller.windowFocusChanged(true);
        return controller.get();
    }
}
