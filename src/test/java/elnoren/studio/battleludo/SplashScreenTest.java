/*
 * Checks the splash screen's start: after its delay it opens the main screen, shows the "isSplash"
 * network's interstitial and finishes. A back press cancels the start, an unfocused window defers
 * it until focus, and "both" alternates the admob and adx ads.
 */
package elnoren.studio.battleludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest extends ScreenTestBase {
    public static final String MAIN = BattleMainActivity.class.getName();

    @Test
    public void afterDelayOpensMainAndShowsSplashAd() {
        put("isSplash", "admob", "isAFull", true);
        BattleSplashScreenActivity splash = splash(true).get();
        // As the config reply does: the "isSplash" network's interstitial is loaded ahead.
        BattleSplashScreenActivity.showSplashAd(splash);
        idle(0);

        // 2400 ms is just short of the 2500 ms delay, so nothing has opened yet. The next 100 ms
        // crosses it.
        idle(2400);
        assertNull(opened(splash));
        assertEquals("admob", shown(() -> idle(100)));
        assertEquals(MAIN, opened(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backBeforeDelayCancelsStart() {
        ActivityController<BattleSplashScreenActivity> controller = splash(true);
        BattleSplashScreenActivity splash = controller.get();
        splash.onBackPressed();
        // 3000 ms passes the delay, so a start that was still pending would have opened the main
        // screen.
        idle(3000);
        assertNull(opened(splash));
        assertTrue(splash.isFinishing());

        // Once the screen is gone, its dots stop ticking.
        DotsProgressBar dots = (DotsProgressBar) ((ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertTrue(dots.handler.hasCallbacks(dots.animationTick));
        controller.destroy();
        // Destroying the activity removes the pending tick, so the dots stop posting work.
        assertFalse(dots.handler.hasCallbacks(dots.animationTick));
    }

    @Test
    public void delayEndingUnfocusedOpensMainOnFocus() {
        ActivityController<BattleSplashScreenActivity> splash = splash(false);
        // The delay ends while the window is unfocused, so the start waits.
        idle(3000);
        assertNull(opened(splash.get()));
        splash.windowFocusChanged(true);
        // Gaining focus after the delay opens the main screen at once, with no further idle.
        assertEquals(MAIN, opened(splash.get()));
    }

    @Test
    public void bothAlternatesAdmobAndAdxAcrossStarts() {
        put("isSplash", "both", "isAFull", true, "isAdxFull", true);
        BattleSplashScreenActivity splash = splash(true).get();
        BattleSplashScreenActivity.showSplashAd(splash);
        idle(0);
        // Each show switches network, admob then adx then admob, and the state carries over
        // between calls.
        for (String network : new String[]{"admob", "adx", "admob"}) {
            assertEquals(network, shown(splash::showSplashFullAds));
        }
    }
}
