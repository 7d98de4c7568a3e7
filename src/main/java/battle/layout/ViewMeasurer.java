/*
 * Measures the screen and, on its first draw, builds the game screen in its place. onSizeChanged
 * records the size and counts size changes on the host activity. onDraw, guarded by boardBuilt,
 * copies that size to the activity and sets a double-size RelativeLayout holding a new LudoBoard
 * as the content view. It then shows one banner chosen by the AllBanner preference. For the mixed
 * settings, a stored flag or name decides which network shows now and is updated so the next build
 * picks another.
 */
package battle.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import elnoren.studio.battleludo.BattleMainActivity;

/**
 * Works only with a BattleMainActivity set as host before the first size change or draw, because
 * both callbacks cast host to that class.
 */
public class ViewMeasurer extends View {

    /*
     * width, height: last size of this view, recorded in onSizeChanged.
     * host: the BattleMainActivity that gets the measured size.
     */
    public int width, height;
    /**
     * Typed as AdEventListener but cast to BattleMainActivity, so any other listener throws
     * ClassCastException.
     */
    public AdEventListener host;

    public ViewMeasurer(Context context) {
        super(context);
    }

    /*
     * Record the new size and count the size change on the activity.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        BattleMainActivity activity = (BattleMainActivity) host;
        activity.sizeChangeCount = activity.sizeChangeCount + 1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BattleMainActivity activity = (BattleMainActivity) host;
        // boardBuilt makes the setup below run only once. setContentView replaces this view, and
        // later draws must not build a second board.
        if (activity.boardBuilt) {
            return;
        }
        activity.boardBuilt = true;
        Log.i("Debug", "viewMeasurerOnDrawHandler called");
        Log.i("Debug", "View Loaded");
        // Layout runs before drawing, so onSizeChanged has filled width and height by now; they
        // are read through the activity's viewMeasurer field.
        ViewMeasurer measurer = activity.viewMeasurer;
        activity.screenWidth = measurer.width;
        activity.screenHeight = measurer.height;
        Log.i("Debug", "width: " + activity.screenWidth + "\nheight: " + activity.screenHeight);

        activity.bottomLayout = new RelativeLayout(activity);
        // setWillNotDraw(false) lets the layout's own onDraw run, which a RelativeLayout skips by
        // default.
        activity.bottomLayout.setWillNotDraw(false);
        // bottomLayout is twice the measured size and centred, so with 1080x1920 it is 2160x3840
        // and overhangs each edge by half the screen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(activity.screenWidth * 2, activity.screenHeight * 2);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        activity.bottomLayout.setLayoutParams(params);
        activity.setContentView(activity.bottomLayout);
        // LudoBoard gets the measured size, while its layout params are doubled like
        // bottomLayout's.
        activity.gameView = new LudoBoard(activity, activity.screenWidth, activity.screenHeight);
        params = new RelativeLayout.LayoutParams(activity.screenWidth * 2, activity.screenHeight * 2);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        activity.gameView.setLayoutParams(params);
        activity.bottomLayout.addView(activity.gameView);
        // setIds runs only after gameView is in the layout.
        activity.setIds();
        RelativeLayout bannerLayout = activity.bottomLayout;

        // A missing AllBanner reads as "blank", which matches no branch and falls through to the
        // transparent background.
        if (BattleMainActivity.prefs.getString("AllBanner", "blank").equals("admob")) {

            activity.adManager.showAdmobBanner(
                    activity.getApplicationContext(),
                    bannerLayout,
                    true);
        } else if (BattleMainActivity.prefs.getString("AllBanner", "blank").equals("fb")) {


            activity.adManager.showFacebookBanner(
                    activity.getApplicationContext(),
                    bannerLayout,
                    true,
                    com.facebook.ads.AdSize.BANNER_HEIGHT_90);
        } else if (BattleMainActivity.prefs.getString("AllBanner", "blank").equals("adx")) {


            activity.adManager.showAdxBanner(
                    activity.getApplicationContext(),
                    bannerLayout,
                    true
            );

        } else if (BattleMainActivity.prefs.getString("AllBanner", "blank").equals("both")) {
            // "both" alternates AdMob and Adx. AllBannerAds defaults to true, so the first build
            // shows AdMob and stores false; the next shows Adx and stores true.
            if (!BattleMainActivity.prefs.getBoolean("AllBannerAds", true)) {
                activity.adManager.showAdxBanner(
                        activity.getApplicationContext(),
                        bannerLayout,
                        true
                );

                activity.editor.putBoolean("AllBannerAds", true);
            } else {
                activity.adManager.showAdmobBanner(
                        activity.getApplicationContext(),
                        bannerLayout,
                        true);

                activity.editor.putBoolean("AllBannerAds", false);
            }
            activity.editor.commit();

            activity.editor.apply();
        } else if (BattleMainActivity.prefs.getString("AllBanner", "blank").equals("ad-fb")) {


            // "ad-fb" alternates the same way, with Facebook in place of Adx.
            if (!BattleMainActivity.prefs.getBoolean("AllBannerAds", true)) {
                activity.adManager.showFacebookBanner(
                        activity.getApplicationContext(),
                        bannerLayout,
                        true,
                        com.facebook.ads.AdSize.BANNER_HEIGHT_90);

                activity.editor.putBoolean("AllBannerAds", true);
            } else {
                activity.adManager.showAdmobBanner(
                        activity.getApplicationContext(),
                        bannerLayout,
                        true);

                activity.editor.putBoolean("AllBannerAds", false);
            }
            activity.editor.commit();

            activity.editor.apply();
        } else if (BattleMainActivity.prefs.getString("AllBanner", "blank").equals("tripple")) {
            // "tripple" cycles AdMob, Adx, Facebook; the stored value names the network for this
            // build, defaults to admob, and is moved on to the next one. Any other stored value
            // shows no banner and is never changed.
            if (BattleMainActivity.prefs.getString("AllBannerAdsData", "admob").equals("admob")) {


                activity.editor.putString("AllBannerAdsData", "adx");

                activity.adManager.showAdmobBanner(
                        activity.getApplicationContext(),
                        bannerLayout,
                        true);
            } else if (BattleMainActivity.prefs.getString("AllBannerAdsData", "admob").equals("adx")) {


                activity.editor.putString("AllBannerAdsData", "fb");

                activity.adManager.showAdxBanner(
                        activity.getApplicationContext(),
                        bannerLayout,
                        true
                );
            } else if (BattleMainActivity.prefs.getString("AllBannerAdsData", "admob").equals("fb")) {


                activity.editor.putString("AllBannerAdsData", "admob");

                activity.adManager.showFacebookBanner(
                        activity.getApplicationContext(),
                        bannerLayout,
                        true,
                        com.facebook.ads.AdSize.BANNER_HEIGHT_90);
            }

            activity.editor.apply();
            activity.editor.commit();
        } else {
            // No banner setting matched, so the layout gets only a transparent background.
            bannerLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        // onDraw runs on the UI thread, so runOnUiThread runs the NoOpRunnable at once instead of
        // queuing it.
        activity.runOnUiThread(new NoOpRunnable(activity));
    }
}
