/*
 * Checks what App does at start: it clears the ad SDK's test-device list and takes the open-ad id
 * from the stored "AdOpen", falling back to the AOpen resource. It also checks that the open ad is
 * shown, replaced and not reloaded once its id is empty.
 */
package elnoren.studio.battleludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends ScreenTestBase {

    @Test
    public void appSetsAdRequestsAndOpenAdIdStoredElseDefault() {
        // Nothing is stored yet, so the id comes from the string resource.
        assertEquals(app.getString(R.string.AOpen), App.appOpenManager.getOpenAdId());

        // A non-empty list set first makes it observable that onCreate resets the list to empty.
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("other")).build());
        put("AdOpen", "stored-open");
        // Calling onCreate again rebuilds appOpenManager, which now reads the stored id.
        app.onCreate();
        assertEquals(Collections.emptyList(), MobileAds.getRequestConfiguration().getTestDeviceIds());
        assertEquals("stored-open", App.appOpenManager.getOpenAdId());
    }

    @Test
    public void comingToTheFrontShowsTheOpenAdUnlessItsIdIsEmpty() {
        // Lets the first open ad finish loading.
        idle(0);
        Object ready = App.appOpenManager.appOpenAd;
        assertNotNull(ready);
        // Shown on coming to the front, then dismissed, and the next one loaded.
        Robolectric.buildActivity(BattlePrivacyPolicyActivity.class).setup().stop();
        assertNotNull(App.appOpenManager.appOpenAd);
        // A different object proves that a fresh load replaced the ad that was shown.
        assertNotSame(ready, App.appOpenManager.appOpenAd);

        App.appOpenManager.setOpenAdId("");
        Robolectric.buildActivity(BattlePrivacyPolicyActivity.class).setup();
        // With an empty id, no ad is held after the next activity comes to the front.
        assertNull(App.appOpenManager.appOpenAd);
    }
}
