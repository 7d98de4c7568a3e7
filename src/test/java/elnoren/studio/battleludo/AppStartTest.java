package elnoren.studio.battleludo;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends ScreenTestBase {

    @Test
    public void appSetsAdRequestsAndOpenAdIdStoredElseDefault() {
        assertEquals(app.getString(R.string.AOpen), App.appOpenManager.getOpenAdId());

        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("other")).build());
        put("AdOpen", "stored-open");
        app.onCreate();
        assertEquals(Collections.emptyList(), MobileAds.getRequestConfiguration().getTestDeviceIds());
        assertEquals("stored-open", App.appOpenManager.getOpenAdId());
    }
}
