/*
 * Counts started activities through the lifecycle callbacks it registers and, when the count rises
 * from 0 to 1 with showOnFront set, shows the ad held in appOpenAd. Loads start in the
 * constructor, after each dismissal, after an id change and whenever a show finds nothing ready.
 * Each show takes the ad out of appOpenAd.
 */
package elnoren.studio.battleludo.open;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad when the app comes to the front, that is when its first activity starts.
 * The ad shown was loaded ahead; when none is ready, one is loaded for the next time. An ad unit
 * id of "" turns the open ad off.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    /*
     * showOnFront: whether coming to the front shows the ad.
     * orientation: the orientation the ad is loaded for.
     * startedActivities: activities between onStart and onStop; 0 means the app is in the back.
     */
    public final Application application;
    public final boolean showOnFront;
    public String openAdId;
    public final AdRequest request;
    public final int orientation;
    public AppOpenAd appOpenAd;
    public int startedActivities = 0;

    public AppOpenManager(Application application, boolean showOnFront, String openAdId, AdRequest request, int orientation) {
        this.application = application;
        this.showOnFront = showOnFront;
        this.openAdId = openAdId;
        this.request = request;
        this.orientation = orientation;
        // Only activities started after registration are counted, so the manager has to exist
        // before the first activity starts.
        application.registerActivityLifecycleCallbacks(this);
        loadAd();
    }

    public String getOpenAdId() {
        return openAdId;
    }

    /**
     * A new id drops the ad loaded for the old one and loads one for itself.
     */
    public void setOpenAdId(String openAdId) {
        this.openAdId = openAdId;
        appOpenAd = null;
        loadAd();
    }

    public void loadAd() {
        // With the id "", no load starts, and showAd likewise returns at once.
        if (openAdId.equals("")) {
            return;
        }
        // The id is captured so the callback can compare it with the current one.
        final String id = openAdId;
        AppOpenAd.load(application, id, request, orientation, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // An ad whose id was replaced meanwhile is dropped.
                if (id.equals(openAdId)) {
                    appOpenAd = ad;
                }
            }
        });
    }

    /**
     * Shows the ready ad on the activity and loads the next one once it is dismissed.
     */
    public void showAd(Activity activity) {
        if (openAdId.equals("")) {
            return;
        }
        if (appOpenAd == null) {
            loadAd();
            return;
        }
        AppOpenAd ad = appOpenAd;
        // Cleared before showing, so the same ad is never shown twice.
        appOpenAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                loadAd();
            }
        });
        ad.show(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities = startedActivities + 1;
        // Moving between activities starts the new one before the old one stops, so the count goes
        // 1, 2, 1 and nothing shows; leaving the app takes it to 0, and the next start takes it
        // back to 1, which shows.
        if (startedActivities == 1 && showOnFront) {
            showAd(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities = startedActivities - 1;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
