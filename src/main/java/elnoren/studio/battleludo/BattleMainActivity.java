/*
 * Game screen and its ad hooks. onCreate publishes this activity in the static instance, loads
 * preferences and an AdManager, fills the top layout with a ViewMeasurer that holds this activity
 * as host, and runs an AdLoadRunnable. showExitDialog puts a native ad picked by "BackNative" into
 * a header and builds the exit dialog into the static builder, which onBackPressed shows.
 * showAllFullAds shows an interstitial picked by "AllFull". For "both", "ad-fb" and "tripple",
 * both methods rotate providers through flags kept in preferences, so the rotation carries across
 * calls and launches.
 */
package elnoren.studio.battleludo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import battle.layout.AdEventListener;
import battle.layout.AdLoadRunnable;
import battle.layout.AdManager;
import battle.layout.LudoBoard;
import battle.layout.DialogClickListener;
import battle.layout.ViewMeasurer;

import dialog.DialogKit;

public class BattleMainActivity extends Activity implements AdEventListener {

    /**
     * Static and assigned in onCreate, so it is null until the first instance is created;
     * onBackPressed and showAllFullAds read it.
     */
    public static SharedPreferences prefs;
    /**
     * One editor shared by every rotation branch; each branch puts a single value and then
     * commits.
     */
    public SharedPreferences.Editor editor;
    /**
     * Overwritten by each onCreate, so it refers to the most recently created activity.
     */
    public static BattleMainActivity instance;

    public RelativeLayout topLayout;
    public LudoBoard gameView;
    public ViewMeasurer viewMeasurer;

    public RelativeLayout bottomLayout;

    public int screenHeight, screenWidth;
    /**
     * Set by showExitDialog and cleared to null if building fails; onBackPressed shows a dialog
     * only while it is non-null.
     */
    public static DialogKit.DialogBuilder builder;
    public int sizeChangeCount = 0;
    public boolean boardBuilt=false;

    public AdManager adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.acitivity_main);

        prefs =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();

        adManager = new AdManager(getApplicationContext());

        topLayout = findViewById(R.id.top);
        // ViewGroups skip their own onDraw by default; clearing this flag lets the top layout
        // draw.
        topLayout.setWillNotDraw(false);

        RelativeLayout.LayoutParams camParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        topLayout.setLayoutParams(camParam);


        viewMeasurer = new ViewMeasurer(this);
        // The measurer gets a back reference through host and is added at full size, so it
        // measures the whole area of the top layout.
        viewMeasurer.host = this;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewMeasurer.setLayoutParams(params);
        topLayout.addView(viewMeasurer);


        // onCreate runs on the UI thread, so runOnUiThread executes the ad loader at once instead
        // of queueing it.
        runOnUiThread(new AdLoadRunnable(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the board as needing layout; onResume clears the mark only when a game view exists
        // and its game has not ended, so an ended game keeps needsLayout true.
        if (gameView != null)
            gameView.needsLayout = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!(gameView == null
                || gameView.isGameEnded)) {
            gameView.needsLayout = false;
        }

    }



    @Override
    public void onBackPressed() {

        // Every back press builds a fresh dialog from the stored builder and shows it; the
        // activity closes only when that throws. With no builder nothing is shown and the activity
        // stays open.
        try {
            if (BattleMainActivity.builder != null) {
                BattleMainActivity.builder.build().show();
            }
        } catch (Exception e) {
            // finishAndRemoveTask exists from API 21; older versions only finish the activity.
            if (Build.VERSION.SDK_INT >= 21) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        }
        // Runs whether or not a dialog appeared, so with "isBackShow" true every back press also
        // tries an interstitial.
        if (prefs.getBoolean("isBackShow", false)) {
            BattleMainActivity.this.showAllFullAds();
        }
    }

    /**
     * An absent "BackNative" counts as "admob"; a value outside the six listed here hides the ad
     * container instead.
     */
    public final void showExitDialog() {

        View dialogView = View.inflate(getApplicationContext(), R.layout.exit_header, null);
         RelativeLayout mNativeadmob = dialogView.findViewById(R.id.ad_container);
        if (prefs.getString("BackNative", "admob").equals("admob")) {

            adManager.showAdmobNative(getApplicationContext(), this, mNativeadmob, false);

        } else if (prefs.getString("BackNative", "admob").equals("fb")) {
            adManager.showFbNative(getApplicationContext(), this, mNativeadmob);
        } else if (prefs.getString("BackNative", "admob").equals("adx")) {
            adManager.showAdxNative(getApplicationContext(), this, mNativeadmob, false);
        } else if (prefs.getString("BackNative", "admob").equals("both")) {
            // Alternates per call: "backtest" false or absent shows the admob native and stores
            // true, so the next call shows adx and stores false.
            if (!prefs.getBoolean("backtest", false)) {
                adManager.showAdmobNative(getApplicationContext(), this, mNativeadmob, false);
                editor.putBoolean("backtest", true);
            } else {
                adManager.showAdxNative(getApplicationContext(), this, mNativeadmob, false);
                editor.putBoolean("backtest", false);
            }
            editor.commit();
            editor.apply();
        } else if (prefs.getString("BackNative", "admob").equals("ad-fb")) {
            // Same alternation as "both", with fb in place of adx.
            if (!prefs.getBoolean("backtest", false)) {
                adManager.showAdmobNative(getApplicationContext(), this, mNativeadmob, false);
                editor.putBoolean("backtest", true);
            } else {
                adManager.showFbNative(getApplicationContext(), this, mNativeadmob);
                editor.putBoolean("backtest", false);
            }
            editor.commit();
            editor.apply();
        } else if (prefs.getString("BackNative", "admob").equals("tripple")) {
            // Cycles admob, adx, fb, admob through "backtest1", absent meaning admob. A stored
            // value outside those three matches no branch, so no ad is shown and the key stays as
            // it is.
            if (prefs.getString("backtest1", "admob").equals("admob")) {
                adManager.showAdmobNative(getApplicationContext(), this, mNativeadmob, false);
                editor.putString("backtest1", "adx");
            } else if (prefs.getString("backtest1", "admob").equals("adx")) {
                adManager.showAdxNative(getApplicationContext(), this, mNativeadmob, false);
                editor.putString("backtest1", "fb");
            } else if (prefs.getString("backtest1", "admob").equals("fb")) {
                adManager.showFbNative(getApplicationContext(), this, mNativeadmob);
                editor.putString("backtest1", "admob");
            }
            editor.commit();
            editor.apply();
        } else {
            mNativeadmob.setVisibility(View.GONE);
        }
//        Binding Native Ads

        try {
            builder = new DialogKit.DialogBuilder(this);
            DialogKit.DialogParams params = builder.params;
            params.dialogStyle = 3;
            params.headerView = dialogView;
            params.textColor = Color.WHITE;
            params.title = "Exit Dialog";
            params.message = "Are You Want to Exit?";
            params.cancelable = false;
            // Each button gets a DialogClickListener with its own index: 0 for Yes, 1 for No, 2
            // for Rate Us.
            builder.addButton("Yes", Color.WHITE, Color.RED, 3, 4, new DialogClickListener(this, 0));
            builder.addButton("No", Color.WHITE, Color.GREEN, 2, 4, new DialogClickListener(this, 1));
            builder.addButton("Rate Us", Color.WHITE, Color.BLUE, 2, 4, new DialogClickListener(this, 2));

            // Building here makes a failure surface now; the catch then clears the static builder,
            // so a later back press shows nothing.
            builder.build();

        } catch (Exception e) {
            BattleMainActivity.builder = null;
        }
    }

    /**
     * Called by ViewMeasurer once the board is in place. It prepares the exit dialog that the
     * first back press shows.
     */
    public void setIds() {
        showExitDialog();
    }

    /**
     * Posts to the UI thread and shows one interstitial chosen by "AllFull". The default "blank"
     * or any unlisted value shows nothing.
     */
    public void showAllFullAds() {
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (prefs.getString("AllFull", "blank").equals("admob")) {
                            adManager.showAdmobInterstitial();
                        } else if (prefs.getString("AllFull", "blank").equals("fb")) {
                            adManager.showFbInterstitial();
                        } else if (prefs.getString("AllFull", "blank").equals("adx")) {
                            adManager.showAdxInterstitial();
                        } else if (prefs.getString("AllFull", "blank").equals("both")) {
                            // Unlike the exit dialog, this flag defaults to true: with
                            // "AllFullAds" absent the first call shows admob and stores false, so
                            // the next shows adx and stores true.
                            if (!prefs.getBoolean("AllFullAds", true)) {
                                adManager.showAdxInterstitial();
                                editor.putBoolean("AllFullAds", true);
                            } else {
                                adManager.showAdmobInterstitial();
                                editor.putBoolean("AllFullAds", false);
                            }
                            editor.commit();
                            editor.apply();
                        } else if (prefs.getString("AllFull", "blank").equals("ad-fb")) {
                            if (!prefs.getBoolean("AllFullAds", true)) {
                                adManager.showFbInterstitial();
                                editor.putBoolean("AllFullAds", true);
                            } else {
                                adManager.showAdmobInterstitial();
                                editor.putBoolean("AllFullAds", false);
                            }
                            editor.commit();
                            editor.apply();
                        } else if (prefs.getString("AllFull", "blank").equals("tripple")) {
                            // Same three-step cycle as the exit dialog, kept in "AllFullAdsData";
                            // an unknown stored value shows nothing and stays unchanged.
                            if (prefs.getString("AllFullAdsData", "admob").equals("admob")) {
                                adManager.showAdmobInterstitial();
                                editor.putString("AllFullAdsData", "adx");
                            } else if (prefs.getString("AllFullAdsData", "admob").equals("adx")) {
                                adManager.showAdxInterstitial();
                                editor.putString("AllFullAdsData", "fb");
                            } else if (prefs.getString("AllFullAdsData", "admob").equals("fb")) {
                                adManager.showFbInterstitial();
                                editor.putString("AllFullAdsData", "admob");
                            }
                            editor.commit();
                            editor.apply();
                        }
                    }
                });
    }

}
