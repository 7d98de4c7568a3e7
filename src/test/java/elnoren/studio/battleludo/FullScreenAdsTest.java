/*
 * Checks the "AllFull" interstitials on the main screen. The shown helper tells which network's
 * ready ad a call used, covering back presses gated by isBackShow, the "tripple" rotation with its
 * stored position in AllFullAdsData, and loads gated by the network flag.
 */
package elnoren.studio.battleludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import battle.layout.AdManager;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdsTest extends ScreenTestBase {

    /** The main screen after its start has loaded the "AllFull" interstitials. */
    public BattleMainActivity main() {
        BattleMainActivity main = Robolectric.buildActivity(BattleMainActivity.class).setup().get();
        // Runs the interstitial loads that the main screen's start posted, so ads are ready before
        // a test shows one.
        idle(0);
        return main;
    }

    @Test
    public void backShowsAllFullAdOnlyWithIsBackShow() {
        put("AllFull", "admob", "isAFull", true, "isBackShow", true);
        BattleMainActivity main = main();
        assertEquals("admob", shown(main::onBackPressed));
        put("isBackShow", false);
        // With isBackShow off, the same ready interstitial stays unused.
        assertEquals("none", shown(main::onBackPressed));
    }

    @Test
    public void trippleCyclesNetworksAndUnlistedKeyShowsNothing() {
        put("AllFull", "tripple", "isAFull", true, "isAdxFull", true, "isFFull", true);
        BattleMainActivity main = main();
        // Each show moves the rotation on: admob, adx, fb, then admob again.
        for (String network : new String[]{"admob", "adx", "fb", "admob"}) {
            assertEquals(network, shown(main::showAllFullAds));
        }
        // After four shows, the stored position names the next network, adx.
        assertEquals("adx", prefs.getString("AllFullAdsData", null));
        put("AllFullAdsData", "other");
        assertEquals("none", shown(main::showAllFullAds));
        assertEquals("other", prefs.getString("AllFullAdsData", null));
    }

    @Test
    public void networkOffLoadsNothingAndEmptyIdEndsInLoadError() {
        // isAFull is absent, so the show starts no load and adLoading stays false.
        put("AllFull", "admob", "AFull", "");
        BattleMainActivity main = main();
        main.showAllFullAds();
        assertFalse(AdManager.adLoading);

        put("isAFull", true);
        main.showAllFullAds();
        // Once the flag is on, a load starts. With the empty id it fails, adLoading is cleared and
        // no interstitial is held.
        assertTrue(AdManager.adLoading);
        idle(0);
        assertFalse(AdManager.adLoading);
        assertNull(AdManager.admobInterstitial);
    }
}
