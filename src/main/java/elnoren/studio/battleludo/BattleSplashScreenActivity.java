/*
 * Splash screen that fetches ad settings and then hands over to BattleMainActivity. Online it
 * sends a request to an address built from R.string.base, handled by AdConfigResponseHandler;
 * offline it just posts DelayedStartTask after 2.5 seconds. The static helpers take the activity
 * explicitly: scheduleStart posts that same task, and showSplashAd loads interstitials chosen by
 * "isSplash". When the main screen starts, showSplashFullAds shows one of them, rotating providers
 * through preference flags.
 */
package elnoren.studio.battleludo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import battle.layout.AdConfigResponseHandler;
import battle.layout.AdManager;
import battle.layout.ConnectivityChecker;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class BattleSplashScreenActivity extends Activity {
    /**
     * windowFocused and splashDone together decide when the main screen opens: the timer sets
     * splashDone, focus changes set windowFocused, and whichever arrives second starts it.
     */
    public boolean windowFocused = false;
    public boolean splashDone = false;
    public Handler handler;
    public Runnable delayedStart;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public AdManager adManager;


    /**
     * Uses the same 2500 ms delay as the offline path in onCreate.
     */
    public static void scheduleStart(BattleSplashScreenActivity activity) {
        activity.handler.postDelayed(activity.delayedStart, 2500L);
    }

    /**
     * Only loads ads; showing happens in showSplashFullAds. The rotating values load every
     * provider in their set because which one is shown is decided later by the rotation key; the
     * default "blank" loads nothing.
     */
    public static void showSplashAd(BattleSplashScreenActivity activity) {
        if (activity.preferences.getString("isSplash", "blank").equals("admob")) {
            activity.adManager.loadAdmobInterstitial(activity, activity);
        } else if (activity.preferences.getString("isSplash", "blank").equals("fb")) {
            activity.adManager.loadFbInterstitial(activity, activity);
        } else if (activity.preferences.getString("isSplash", "blank").equals("adx")) {
            activity.adManager.loadAdxInterstitial(activity, activity);
        } else if (activity.preferences.getString("isSplash", "blank").equals("both")) {
            activity.adManager.loadAdmobInterstitial(activity, activity);
            activity.adManager.loadAdxInterstitial(activity, activity);
        } else if (activity.preferences.getString("isSplash", "blank").equals("ad-fb")) {
            activity.adManager.loadAdmobInterstitial(activity, activity);
            activity.adManager.loadFbInterstitial(activity, activity);
        } else if (activity.preferences.getString("isSplash", "blank").equals("tripple")) {
            activity.adManager.loadAdxInterstitial(activity, activity);
            activity.adManager.loadAdmobInterstitial(activity, activity);
            activity.adManager.loadFbInterstitial(activity, activity);
        }
    }

    public final void showSplashFullAds() {
        if (preferences.getString("isSplash", "blank").equals("admob")) {
            adManager.showAdmobInterstitial();
        } else if (preferences.getString("isSplash", "blank").equals("fb")) {
            adManager.showFbInterstitial();
        } else if (preferences.getString("isSplash", "blank").equals("adx")) {
            adManager.showAdxInterstitial();
        } else if (preferences.getString("isSplash", "blank").equals("both")) {
            // With "isSplashAds" absent the default true shows admob first and stores false, so
            // the next splash shows adx.
            if (!preferences.getBoolean("isSplashAds", true)) {
                adManager.showAdxInterstitial();
                editor.putBoolean("isSplashAds", true);
            } else {
                adManager.showAdmobInterstitial();
                editor.putBoolean("isSplashAds", false);
            }
            editor.commit();
            editor.apply();
        } else if (preferences.getString("isSplash", "blank").equals("ad-fb")) {
            // Same alternation, with fb in place of adx.
            if (!preferences.getBoolean("isSplashAds", true)) {
                adManager.showFbInterstitial();
                editor.putBoolean("isSplashAds", true);
            } else {
                adManager.showAdmobInterstitial();
                editor.putBoolean("isSplashAds", false);
            }
            editor.commit();
            editor.apply();
        } else if (preferences.getString("isSplash", "blank").equals("tripple")) {
            // Cycles admob, adx, fb through "isSplashAdsData"; an unknown stored value shows
            // nothing and is left unchanged.
            if (preferences.getString("isSplashAdsData", "admob").equals("admob")) {
                adManager.showAdmobInterstitial();
                editor.putString("isSplashAdsData", "adx");
            } else if (preferences.getString("isSplashAdsData", "admob").equals("adx")) {
                adManager.showAdxInterstitial();
                editor.putString("isSplashAdsData", "fb");
            } else if (preferences.getString("isSplashAdsData", "admob").equals("fb")) {
                adManager.showFbInterstitial();
                editor.putString("isSplashAdsData", "admob");
            }
            editor.commit();
            editor.apply();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on and fullscreen during the splash; onStop and onDestroy clear
        // keep-screen-on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_act);
        splashDone = false;
        windowFocused = false;

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        adManager = new AdManager(getApplicationContext());

        handler = new Handler();
        delayedStart = new DelayedStartTask();

        // Online, the return leaves the fallback timer unposted, so leaving the splash depends on
        // what AdConfigResponseHandler does with this activity.
        if (ConnectivityChecker.INSTANCE.checkConnectivity(getApplicationContext())) {
            String url = "https://" + (getResources().getString(R.string.base) + "publisher.php");
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            // Sends the package name as "PName".
            params.put("PName", getPackageName());
            client.post(url, params, new AdConfigResponseHandler(this));
            return;
        }
        handler.postDelayed(delayedStart, 2500);
    }

    @Override
    public void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        try {
            // Removing the pending start stops the timer from opening the main screen after the
            // user backed out.
            handler.removeCallbacks(delayedStart);
        } catch (Exception e) {

        }
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        windowFocused = hasFocus;
        // Handles a timer that fired while the window lacked focus, for example behind a dialog:
        // the start waits until focus returns.
        if (splashDone && hasFocus) {
            startActivity(new Intent(this, BattleMainActivity.class));
            showSplashFullAds();
            finish();
        }
    }

    public class DelayedStartTask implements Runnable {

        @Override
        public void run() {
            // Without focus the task only marks the splash as done, leaving the start to
            // onWindowFocusChanged.
            if (windowFocused) {
                startActivity(new Intent(BattleSplashScreenActivity.this, BattleMainActivity.class));
                showSplashFullAds();
                finish();
            }
            splashDone = true;
        }
    }
}
