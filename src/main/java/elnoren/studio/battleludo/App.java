/*
 * Application class that sets up ads once per process: it applies a global ad request
 * configuration with an empty test-device list, keeps the default shared preferences in a static
 * field, and creates one AppOpenManager whose ad unit is read from the "AdOpen" preference,
 * falling back to the R.string.AOpen resource.
 */
package elnoren.studio.battleludo;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import ads.AdIds;

import java.util.Arrays;
import java.util.List;

import elnoren.studio.battleludo.open.AppOpenManager;

public class App extends Application {
    public static SharedPreferences prefs;
    public static AppOpenManager appOpenManager;

    @Override
    public void onCreate(){
        super.onCreate();

        //            Test Ads Add Id here...
        List<String> testDeviceIds = Arrays.asList(new String[0]);
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // Applied globally before the AppOpenManager below is created and builds its request.
        MobileAds.setRequestConfiguration(configuration);

        prefs = PreferenceManager.getDefaultSharedPreferences (this);

        appOpenManager = new AppOpenManager(this,
                AdIds.appOpenOption, prefs.getString("AdOpen", getResources().getString(R.string.AOpen)), new AdRequest.Builder().build(),1);

    }
}
