/*
 * Checks how AdConfigResponseHandler turns an "@"-separated reply into shared-preference entries,
 * one per position in KEYS, and how it then sends the splash on to the main screen. Each test gets
 * a splash from awaitingReply, feeds a reply straight to onSuccess or onFailure, reads the default
 * preferences, and finally runs 2.5 s of looper time to see BattleMainActivity started.
 */
package elnoren.studio.battleludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import battle.layout.AdConfigResponseHandler;
import battle.layout.AdManager;

@RunWith(RobolectricTestRunner.class)
public class AdConfigResponseHandlerTest extends ScreenTestBase {
    /** The reply's fields in order; keys from index 1 that start with "is" are flags. */
    public static final String[] KEYS = {"isSplash", "ABanner", "AFull", "ANative", "AReward",
            "isABanner", "isAFull", "isAnative", "isAreward", "FBanner", "FFull", "FNative", "FNativeBanner",
            "isFBanner", "isFFull", "isFNative", "isFNativeBanner", "AdxBanner", "AdxFull", "AdxNative",
            "isAdxBanner", "isAdxFull", "isAdxNative", "AdOpen", "isAdOpen", "AllBanner", "AllFull",
            "AllNative", "HomeNative", "HomeFull", "BackNative", "isBackShow", "SettingNative", "SettingFull",
            "IntroFull", "IntroNative", "isFailLoad", "SaveFull", "SaveNative", "Reward", "isClickShowFull"};

    /**
     * Index 0 is excluded even though "isSplash" starts with "is", because that field holds a
     * network name stored as a string. For example, flag(5) ("isABanner") is true and flag(0) is
     * false.
     */
    public static boolean flag(int i) {
        return i > 0 && KEYS[i].startsWith("is");
    }

    /** A splash awaiting its reply: as on the online path, its start is left to the reply. */
    public BattleSplashScreenActivity awaitingReply() {
        BattleSplashScreenActivity splash = splash(true).get();
        // Without delayedStart, only the reply handler can move this splash on, so assertMovesOn
        // really tests the handler.
        splash.handler.removeCallbacks(splash.delayedStart);
        return splash;
    }

    public static void assertMovesOn(BattleSplashScreenActivity splash) {
        // 2500 ms is the splash's delay before it opens the main screen.
        idle(2500);
        assertEquals(BattleMainActivity.class.getName(), opened(splash));
    }

    @Test
    public void replyIsStoredFieldByFieldAndSplashMovesOn() {
        BattleSplashScreenActivity splash = awaitingReply();
        StringBuilder reply = new StringBuilder();
        for (int i = 0; i < KEYS.length; i++) {
            // Builds 41 fields joined by "@", each padded with spaces. Flags alternate, true at
            // even indexes and false at odd ones; other fields are "v" plus the index. So field 23
            // is " v23 " and field 24 (isAdOpen) is " true ", and the stored values are expected
            // trimmed.
            reply.append(i == 0 ? " " : "@ ").append(flag(i) ? String.valueOf(i % 2 == 0) : "v" + i).append(' ');
        }
        new AdConfigResponseHandler(splash).onSuccess(200, null, reply.toString().getBytes());

        Map<String, ?> stored = prefs.getAll();
        for (int i = 0; i < KEYS.length; i++) {
            assertEquals(KEYS[i], flag(i) ? (Object) (i % 2 == 0) : "v" + i, stored.get(KEYS[i]));
        }
        // isAdOpen (field 24) is on: the open ad takes field 23.
        assertEquals("v23", App.appOpenManager.getOpenAdId());
        // Runs the interstitial load that the handler posted, so admobInterstitial is filled.
        idle(0);
        assertNotNull(AdManager.admobInterstitial);
        assertMovesOn(splash);
    }

    @Test
    public void emptyFieldsTakeDefaultsAndClearOpenAd() {
        // Empty fields at the end of the reply first, so nothing stored before could stand in for them.
        for (String reply : new String[]{" " + "@".repeat(40), String.join("@", Collections.nCopies(41, " "))}) {
            BattleSplashScreenActivity splash = awaitingReply();
            new AdConfigResponseHandler(splash).onSuccess(200, null, reply.getBytes());

            Map<String, ?> stored = prefs.getAll();
            for (int i = 0; i < KEYS.length; i++) {
                // An ad id defaults to the string resource of its name (AdOpen's is AOpen).
                int id = app.getResources().getIdentifier(KEYS[i].equals("AdOpen") ? "AOpen" : KEYS[i], "string", app.getPackageName());
                // Index 0 is not a flag, so "isSplash" takes its string resource if one exists,
                // else "none".
                Object expected = flag(i) ? (Object) false : id != 0 ? app.getString(id) : KEYS[i].equals("Reward") ? "nowatch" : "none";
                assertEquals(KEYS[i], expected, stored.get(KEYS[i]));
            }
            assertEquals("", App.appOpenManager.getOpenAdId());
        }
    }

    @Test
    public void shortOrFailedReplyStoresNothingAndSplashMovesOn() {
        BattleSplashScreenActivity splash = awaitingReply();
        // Two fields are fewer than the 41 the handler needs, so no key is written.
        new AdConfigResponseHandler(splash).onSuccess(200, null, "admob@short".getBytes());
        assertTrue(prefs.getAll().isEmpty());
        assertMovesOn(splash);

        splash = awaitingReply();
        // A failed request also has to release the splash, or the app would stay on it.
        new AdConfigResponseHandler(splash).onFailure(500, null, null, new IOException("no reply"));
        assertMovesOn(splash);
    }
}
