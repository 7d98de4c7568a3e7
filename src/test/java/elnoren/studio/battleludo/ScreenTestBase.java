/*
 * Holds the state that screen and ad tests share. resetAds runs before each test: it clears
 * AdManager's static flags and cached ads and the main screen's static dialog builder, and it
 * fetches the app and its default preferences. The helpers store config values, go offline, build
 * a splash, advance the main looper, read started activities, and tell which network's
 * interstitial a show used.
 */
package elnoren.studio.battleludo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import battle.layout.AdManager;

/**
 * What the tests of the start, the screens and the ads share. The ad state is static, so it
 * outlives a test in Robolectric's sandbox and is cleared before each one.
 */
public abstract class ScreenTestBase {
    /**
     * Set anew in resetAds before every test.
     */
    public Application app;
    /**
     * The default preferences, the same store the app reads its ad settings from.
     */
    public SharedPreferences prefs;

    @Before
    public void resetAds() {
        // Leftover loading or showing flags from an earlier test would block new loads and shows.
        AdManager.adShowing = AdManager.adLoading = AdManager.secondAdShowing = AdManager.secondAdLoading = false;
        AdManager.admobInterstitial = AdManager.adxInterstitial = null;
        AdManager.fbInterstitial = null;
        AdManager.admobNative = AdManager.adxNative = null;
        AdManager.fbNative = null;
        AdManager.rewardedAd = null;
        // A dialog builder left by an earlier test would otherwise be reused.
        BattleMainActivity.builder = null;
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Stores key/value pairs as the config reply does: Booleans as booleans, the rest as strings. */
    public void put(Object... pairs) {
        SharedPreferences.Editor editor = prefs.edit();
        // Arguments alternate key, value. An odd count throws ArrayIndexOutOfBoundsException, and
        // a value that is neither Boolean nor String throws ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Boolean) {
                editor.putBoolean((String) pairs[i], (Boolean) pairs[i + 1]);
            } else {
                editor.putString((String) pairs[i], (String) pairs[i + 1]);
            }
        }
        // commit writes synchronously, so the next activity built reads these values.
        editor.commit();
    }

    /** No active network: the splash then skips its config request. */
    public void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** An offline splash as the launcher starts it, its window focused when focused. */
    public ActivityController<BattleSplashScreenActivity> splash(boolean focused) {
        offline();
        ActivityController<BattleSplashScreenActivity> splash =
                Robolectric.buildActivity(BattleSplashScreenActivity.class).setup();
        // windowFocusChanged returns the same controller.
        return focused ? splash.windowFocusChanged(true) : splash;
    }

    public static void idle(long millis) {
        // idleFor runs every task due within millis; idle(0) runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The class name of the next activity that activity started, or null. */
    public static String opened(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Consumes the intent, so a second call returns the activity started after it.
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * The network whose ready interstitial show took ("none" if none), after which its
     * dismissal and the next load run.
     */
    public static String shown(Runnable show) {
        // Snapshots each network's ready ad before the show, to compare with afterwards.
        Object admob = AdManager.admobInterstitial, adx = AdManager.adxInterstitial;
        com.facebook.ads.InterstitialAd fb = AdManager.fbInterstitial;
        boolean fbReady = fb != null && fb.isAdLoaded();
        show.run();
        // An admob or adx ad counts as shown when its static field changed. A facebook ad counts
        // when it was loaded and no longer is. The first match wins in the order admob, adx, fb;
        // for example, a ready admob ad that the show set to null gives "admob".
        String network = admob != null && AdManager.admobInterstitial != admob ? "admob"
                : adx != null && AdManager.adxInterstitial != adx ? "adx"
                : fbReady && !fb.isAdLoaded() ? "fb" : "none";
        // Runs the dismissal and the next load, so the following show finds an ad ready.
        idle(0);
        return network;
    }
}
