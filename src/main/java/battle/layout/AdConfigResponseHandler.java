/*
 * Turns the body of an HTTP reply into stored ad settings, then lets the splash screen go on.
 * onSuccess splits the body on '@', trims each field and puts it on the activity's preference
 * editor. Whenever a field is blank it stores a default instead: a string resource or "none" for
 * text fields, "nowatch" for Reward and false for flags. After committing, it sets or clears the
 * app-open ad id, asks the ad manager to load full, native and reward ads, and shows the splash
 * ad. Every path, including a thrown exception and onFailure, ends in
 * BattleSplashScreenActivity.scheduleStart.
 */
package battle.layout;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import elnoren.studio.battleludo.App;
import elnoren.studio.battleludo.BattleSplashScreenActivity;
import elnoren.studio.battleludo.R;

/**
 * Callback given to the async HTTP client, which calls onSuccess or onFailure with the reply; all
 * its work goes through the activity it was built with.
 */
public class AdConfigResponseHandler extends AsyncHttpResponseHandler {
    /**
     * Source of the editor, preferences, resources and ad manager used below.
     */
    public final BattleSplashScreenActivity activity;

    public AdConfigResponseHandler(BattleSplashScreenActivity activity) {
        this.activity = activity;
    }

    /**
     * Field order is fixed: index n of the split always feeds the same preference key, so the
     * server must keep every position even for fields it leaves blank.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // Decodes with the platform default charset; a null body throws here, which skips
            // every write and goes straight to the catch.
            String data = new String(responseBody);
            // The reply must carry at least 41 fields. The limit of -1 keeps trailing empty
            // fields, so they take their defaults below. Indexing past the end of a shorter
            // reply throws, and control goes to the catch.
            String[] msg = data.split("@", -1);
            // Each field follows the same rule: it is trimmed, and if nothing is left the default
            // is stored instead. For example "  yes " stores "yes" under isSplash, while "   "
            // stores "none".
            if (!msg[0].trim().equals("")) {
                activity.editor.putString("isSplash", msg[0].trim());
            } else {
                activity.editor.putString("isSplash", "none");
            }
            if (!msg[1].trim().equals("")) {
                activity.editor.putString("ABanner", msg[1].trim());
            } else {
                activity.editor.putString("ABanner", activity.getResources().getString(R.string.ABanner));
            }
            if (!msg[2].trim().equals("")) {
                activity.editor.putString("AFull", msg[2].trim());
            } else {
                activity.editor.putString("AFull", activity.getResources().getString(R.string.AFull));
            }
            if (!msg[3].trim().equals("")) {
                activity.editor.putString("ANative", msg[3].trim());
            } else {
                activity.editor.putString("ANative", activity.getResources().getString(R.string.ANative));
            }
            if (!msg[4].trim().equals("")) {
                activity.editor.putString("AReward", msg[4].trim());
            } else {
                activity.editor.putString("AReward", activity.getResources().getString(R.string.AReward));
            }
            if (!msg[5].trim().equals("")) {
                // Boolean.parseBoolean is true only for "true" in any letter case, so a field such
                // as "1" or "yes" stores false, the same as a blank one.
                activity.editor.putBoolean("isABanner", Boolean.parseBoolean(msg[5].trim()));
            } else {
                activity.editor.putBoolean("isABanner", false);
            }
            if (!msg[6].trim().equals("")) {
                activity.editor.putBoolean("isAFull", Boolean.parseBoolean(msg[6].trim()));
            } else {
                activity.editor.putBoolean("isAFull", false);
            }
            if (!msg[7].trim().equals("")) {
                activity.editor.putBoolean("isAnative", Boolean.parseBoolean(msg[7].trim()));
            } else {
                activity.editor.putBoolean("isAnative", false);
            }
            if (!msg[8].trim().equals("")) {
                activity.editor.putBoolean("isAreward", Boolean.parseBoolean(msg[8].trim()));
            } else {
                activity.editor.putBoolean("isAreward", false);
            }
            if (!msg[9].trim().equals("")) {
                activity.editor.putString("FBanner", msg[9].trim());
            } else {
                activity.editor.putString("FBanner", activity.getResources().getString(R.string.FBanner));
            }
            if (!msg[10].trim().equals("")) {
                activity.editor.putString("FFull", msg[10].trim());
            } else {
                activity.editor.putString("FFull", activity.getResources().getString(R.string.FFull));
            }
            if (!msg[11].trim().equals("")) {
                activity.editor.putString("FNative", msg[11].trim());
            } else {
                activity.editor.putString("FNative", activity.getResources().getString(R.string.FNative));
            }
            if (!msg[12].trim().equals("")) {
                activity.editor.putString("FNativeBanner", msg[12].trim());
            } else {
                activity.editor.putString("FNativeBanner", activity.getResources().getString(R.string.FNativeBanner));
            }
            if (!msg[13].trim().equals("")) {
                activity.editor.putBoolean("isFBanner", Boolean.parseBoolean(msg[13].trim()));
            } else {
                activity.editor.putBoolean("isFBanner", false);
            }
            if (!msg[14].trim().equals("")) {
                activity.editor.putBoolean("isFFull", Boolean.parseBoolean(msg[14].trim()));
            } else {
                activity.editor.putBoolean("isFFull", false);
            }
            if (!msg[15].trim().equals("")) {
                activity.editor.putBoolean("isFNative", Boolean.parseBoolean(msg[15].trim()));
            } else {
                activity.editor.putBoolean("isFNative", false);
            }
            if (!msg[16].trim().equals("")) {
                activity.editor.putBoolean("isFNativeBanner", Boolean.parseBoolean(msg[16].trim()));
            } else {
                activity.editor.putBoolean("isFNativeBanner", false);
            }
            if (!msg[17].trim().equals("")) {
                activity.editor.putString("AdxBanner", msg[17].trim());
            } else {
                activity.editor.putString("AdxBanner", activity.getResources().getString(R.string.AdxBanner));
            }
            if (!msg[18].trim().equals("")) {
                activity.editor.putString("AdxFull", msg[18].trim());
            } else {
                activity.editor.putString("AdxFull", activity.getResources().getString(R.string.AdxFull));
            }
            if (!msg[19].trim().equals("")) {
                activity.editor.putString("AdxNative", msg[19].trim());
            } else {
                activity.editor.putString("AdxNative", activity.getResources().getString(R.string.AdxNative));
            }
            if (!msg[20].trim().equals("")) {
                activity.editor.putBoolean("isAdxBanner", Boolean.parseBoolean(msg[20].trim()));
            } else {
                activity.editor.putBoolean("isAdxBanner", false);
            }
            if (!msg[21].trim().equals("")) {
                activity.editor.putBoolean("isAdxFull", Boolean.parseBoolean(msg[21].trim()));
            } else {
                activity.editor.putBoolean("isAdxFull", false);
            }
            if (!msg[22].trim().equals("")) {
                activity.editor.putBoolean("isAdxNative", Boolean.parseBoolean(msg[22].trim()));
            } else {
                activity.editor.putBoolean("isAdxNative", false);
            }

            // The open-ad id is stored under AdOpen but falls back to the AOpen resource; the
            // check after the commit reads this key back.
            if (!msg[23].trim().equals("")) {
                activity.editor.putString("AdOpen", msg[23].trim());
            } else {
                activity.editor.putString("AdOpen", activity.getResources().getString(R.string.AOpen));
            }
            if (!msg[24].trim().equals("")) {
                activity.editor.putBoolean("isAdOpen", Boolean.parseBoolean(msg[24].trim()));
            } else {
                activity.editor.putBoolean("isAdOpen", false);
            }


            // From here on, blank placement fields store "none" rather than a resource. If this
            // value reaches the AllBanner read in ViewMeasurer, "none" matches none of its network
            // names and the layout only gets a transparent background.
            if (!msg[25].trim().equals("")) {
                activity.editor.putString("AllBanner", msg[25].trim());
            } else {
                activity.editor.putString("AllBanner", "none");
            }
            if (!msg[26].trim().equals("")) {
                activity.editor.putString("AllFull", msg[26].trim());
            } else {
                activity.editor.putString("AllFull", "none");
            }
            if (!msg[27].trim().equals("")) {
                activity.editor.putString("AllNative", msg[27].trim());
            } else {
                activity.editor.putString("AllNative", "none");
            }

            if (!msg[28].trim().equals("")) {
                activity.editor.putString("HomeNative", msg[28].trim());
            } else {
                activity.editor.putString("HomeNative", "none");
            }
            if (!msg[29].trim().equals("")) {
                activity.editor.putString("HomeFull", msg[29].trim());
            } else {
                activity.editor.putString("HomeFull", "none");
            }
            if (!msg[30].trim().equals("")) {
                activity.editor.putString("BackNative", msg[30].trim());
            } else {
                activity.editor.putString("BackNative", "none");
            }
            if (!msg[31].trim().equals("")) {
                activity.editor.putBoolean("isBackShow", Boolean.parseBoolean(msg[31].trim()));
            } else {
                activity.editor.putBoolean("isBackShow", false);
            }
            if (!msg[32].trim().equals("")) {
                activity.editor.putString("SettingNative", msg[32].trim());
            } else {
                activity.editor.putString("SettingNative", "none");
            }
            if (!msg[33].trim().equals("")) {
                activity.editor.putString("SettingFull", msg[33].trim());
            } else {
                activity.editor.putString("SettingFull", "none");
            }

            if (!msg[34].trim().equals("")) {
                activity.editor.putString("IntroFull", msg[34].trim());
            } else {
                activity.editor.putString("IntroFull", "none");
            }
            if (!msg[35].trim().equals("")) {
                activity.editor.putString("IntroNative", msg[35].trim());
            } else {
                activity.editor.putString("IntroNative", "none");
            }

            if (!msg[36].trim().equals("")) {
                activity.editor.putBoolean("isFailLoad", Boolean.parseBoolean(msg[36].trim()));
            } else {
                activity.editor.putBoolean("isFailLoad", false);
            }

            if (!msg[37].trim().equals("")) {
                activity.editor.putString("SaveFull", msg[37].trim());
            } else {
                activity.editor.putString("SaveFull", "none");
            }
            if (!msg[38].trim().equals("")) {
                activity.editor.putString("SaveNative", msg[38].trim());
            } else {
                activity.editor.putString("SaveNative", "none");
            }

            // Reward is the one field whose fallback is "nowatch".
            if (!msg[39].trim().equals("")) {
                activity.editor.putString("Reward", msg[39].trim());
            } else {
                activity.editor.putString("Reward", "nowatch");
            }

            if (!msg[40].trim().equals("")) {
                activity.editor.putBoolean("isClickShowFull", Boolean.parseBoolean(msg[40].trim()));
            } else {
                activity.editor.putBoolean("isClickShowFull", false);
            }

            // commit writes the edits synchronously, so they are stored before preferences is read
            // below; apply then queues the same, already committed state again.
            activity.editor.commit();
            activity.editor.apply();


            // With the open ad enabled, the id is replaced only when it differs from the untrimmed
            // msg[23]. The value set is the stored, trimmed one, which is the AOpen resource when
            // the field was blank.
            if (activity.preferences.getBoolean("isAdOpen", false)) {
                if (!App.appOpenManager.getOpenAdId().equals(msg[23])) {
                    App.appOpenManager.setOpenAdId(activity.preferences.getString("AdOpen", activity.getResources().getString(R.string.AOpen)));
                }
            } else {
                // With the open ad disabled or its flag missing, the id is cleared to an empty
                // string.
                App.appOpenManager.setOpenAdId("");
            }

            // Ad loading starts only after the new settings are committed, and each loader gets
            // the application context rather than the activity.
            activity.adManager.loadFullAds(activity.getApplicationContext());
            activity.adManager.loadNativeAds(activity.getApplicationContext());
            activity.adManager.loadRewardAds(activity.getApplicationContext());

            // The splash ad is shown before the start is scheduled.
            BattleSplashScreenActivity.showSplashAd(activity);

            BattleSplashScreenActivity.scheduleStart(activity);

        } catch (Exception e) {
            // Any exception above, such as a reply with too few fields or a null body, lands here.
            // Edits already put on the editor are not committed by this method and no ads are
            // loaded, but startup still goes on.
            BattleSplashScreenActivity.scheduleStart(activity);
        }
    }

    /**
     * Network or HTTP errors write nothing to preferences and load no ads; startup continues with
     * whatever settings were stored before.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        BattleSplashScreenActivity.scheduleStart(activity);
    }
}
