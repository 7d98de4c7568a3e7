package elnoren.studio.battleludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

        idle(2400);
        assertNull(opened(splash));
        assertEquals("admob", shown(() -> idle(100)));
        assertEquals(MAIN, opened(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backBeforeDelayCancelsStart() {
        BattleSplashScreenActivity splash = splash(true).get();
        splash.onBackPressed();
        idle(3000);
        assertNull(opened(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void delayEndingUnfocusedOpensMainOnFocus() {
        ActivityController<BattleSplashScreenActivity> splash = splash(false);
        idle(3000);
        assertNull(opened(splash.get()));
        splash.windowFocusChanged(true);
        assertEquals(MAIN, opened(splash.get()));
    }

    @Test
    public void bothAlternatesAdmobAndAdxAcrossStarts() {
        put("isSplash", "both", "isAFull", true, "isAdxFull", true);
        BattleSplashScreenActivity splash = splash(true).get();
        BattleSplashScreenActivity.showSplashAd(splash);
        idle(0);
        for (String network : new String[]{"admob", "adx", "admob"}) {
            assertEquals(network, shown(splash::showSplashFullAds));
        }
    }
}
