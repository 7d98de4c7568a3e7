/*
 * Every load and show call first checks its network's flag in preferences, so a flag turned off
 * stops that network from its next call on. Loaded ads live in static fields: load methods (called
 * from loadNativeAds, loadFullAds or a show that found nothing) fill them through asynchronous
 * callbacks, and show methods take the ready ad and null the field so it is shown once. The busy
 * flags and the non-null ad fields together keep each interstitial network to one load or show at
 * a time. Interstitials show on the last activity handed to any load or show entry method.
 */
package battle.layout;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import elnoren.studio.battleludo.R;

/**
 * Loads and shows the ads of AdMob, Facebook and Adx. Adx (Google Ad Manager) goes through the
 * same Google classes with the Adx ids. Ad unit ids and on/off flags are read from default
 * SharedPreferences as AdConfigResponseHandler stores them: an id never stored falls back to the
 * string resource of the same name, and a flag never stored counts as off. A network whose flag is
 * off loads and shows nothing.
 */
public class AdManager {

    /*
     * adShowing, adLoading: the AdMob interstitial is being shown or loaded.
     * secondAdShowing, secondAdLoading: the same for the Adx interstitial.
     * The loaded ads are static like these flags, so the splash screen's loads serve the main
     * screen's AdManager. A null ad means none is ready; fbInterstitial is also set while it loads
     * or shows.
     * activity: the last activity handed in, which interstitials show on.
     */
    public static boolean adShowing = false, adLoading = false;
    public static boolean secondAdShowing = false, secondAdLoading = false;
    public static InterstitialAd admobInterstitial, adxInterstitial;
    public static com.facebook.ads.InterstitialAd fbInterstitial;
    public static NativeAd admobNative, adxNative;
    public static com.facebook.ads.NativeAd fbNative;
    /**
     * Filled only by loadRewardAds; while it holds an ad, further loadRewardAds calls do nothing.
     */
    public static RewardedAd rewardedAd;

    public final Context context;
    public final SharedPreferences prefs;
    public Activity activity;

    public AdManager(Context context) {
        this.context = context;
        // Every AdManager reads the same default preferences file, so the one made on the splash
        // screen and the one on the main screen see the same ids and flags.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The stored ad unit id under key, else the string resource of the same name.
     */
    public String id(String key, int resId) {
        // The resource string is looked up on every call, even when a stored id wins; with
        // "ABanner" stored, its value is returned and R.string.ABanner serves only as the default.
        return prefs.getString(key, context.getResources().getString(resId));
    }

    public boolean isOn(String flag) {
        // Read on each call rather than cached, so a flag stored later applies from the next load
        // or show.
        return prefs.getBoolean(flag, false);
    }

    // Banners: the view joins the container once loaded. The callers' boolean (true for banners,
    // false for natives) changes nothing in these plain views.

    public void showAdmobBanner(Context context, RelativeLayout container, boolean flag) {
        if (!isOn("isABanner")) {
            return;
        }
        // A new AdView is made on every call; it reaches the container only through
        // BannerAdListener once loaded, so a failed load adds nothing.
        AdView adView = new AdView(context);
        adView.setAdUnitId(id("ABanner", R.string.ABanner));
        adView.setAdListener(new BannerAdListener(this, container, adView));
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void showAdxBanner(Context context, RelativeLayout container, boolean flag) {
        if (!isOn("isAdxBanner")) {
            return;
        }
        AdView adView = new AdView(context);
        adView.setAdUnitId(id("AdxBanner", R.string.AdxBanner));
        // The Adx banner goes through BannerAdListenerCopy instead of BannerAdListener, with the
        // same container and view.
        adView.setAdListener(new BannerAdListenerCopy(this, container, adView));
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void showFacebookBanner(Context context, final RelativeLayout container, boolean flag,
                                   com.facebook.ads.AdSize adSize) {
        if (!isOn("isFBanner")) {
            return;
        }
        // The Facebook view takes its id and size in the constructor, where the Google AdView gets
        // its unit id through setAdUnitId.
        final com.facebook.ads.AdView adView =
                new com.facebook.ads.AdView(context, id("FBanner", R.string.FBanner), adSize);
        adView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // As with the Google banners, a failed load leaves the container transparent.
                container.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // onAdLoaded can run again for the same view, and adding a view that already has a
                // parent throws, so the view is added the first time only.
                if (adView.getParent() == null) {
                    container.addView(adView);
                }
            }
        });
        adView.loadAd();
    }

    // Natives for the exit dialog's container: the one loadNativeAds made ready is taken, else
    // one is loaded now. Like an unlisted "BackNative", a network turned off or a failed load
    // hides the container.

    public void showAdmobNative(Context context, Activity activity, RelativeLayout container, boolean flag) {
        if (!isOn("isAnative")) {
            container.setVisibility(View.GONE);
            return;
        }
        // Take and clear: the ad prepared by loadNativeAds serves one dialog, and the field stays
        // null until loadNativeAds runs again, so the next dialog loads its own unless a new
        // preload arrives first.
        NativeAd ready = admobNative;
        admobNative = null;
        showGoogleNative(context, activity, container, ready, id("ANative", R.string.ANative));
    }

    public void showAdxNative(Context context, Activity activity, RelativeLayout container, boolean flag) {
        if (!isOn("isAdxNative")) {
            container.setVisibility(View.GONE);
            return;
        }
        NativeAd ready = adxNative;
        adxNative = null;
        showGoogleNative(context, activity, container, ready, id("AdxNative", R.string.AdxNative));
    }

    public void showGoogleNative(Context context, final Activity activity, final RelativeLayout container,
                                 NativeAd ready, String adUnitId) {
        // A ready ad is added at once; otherwise the container stays as it is until the load below
        // adds an ad or, on failure, hides the container.
        if (ready != null) {
            addGoogleNative(activity, container, ready);
            return;
        }
        new AdLoader.Builder(context, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        addGoogleNative(activity, container, nativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        container.setVisibility(View.GONE);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shared by the ready path and the load callback, so both put the same kind of view into the
     * container; each call adds another child.
     */
    public static void addGoogleNative(Activity activity, RelativeLayout container, NativeAd nativeAd) {
        NativeAdView view = new NativeAdView(activity);
        view.setNativeAd(nativeAd);
        container.addView(view);
    }

    public void showFbNative(Context context, final Activity activity, final RelativeLayout container) {
        if (!isOn("isFNative")) {
            container.setVisibility(View.GONE);
            return;
        }
        // Same take and clear as the Google natives; with an ad ready, a NativeAdLayout is added
        // without a new load.
        com.facebook.ads.NativeAd ready = fbNative;
        fbNative = null;
        if (ready != null) {
            container.addView(new NativeAdLayout(activity));
            return;
        }
        // This ad is not stored in fbNative, so one loaded here serves only this container.
        com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(context, id("FNative", R.string.FNative));
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                container.addView(new NativeAdLayout(activity));
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Loads one native per network that is on, for the next exit dialog.
     */
    public void loadNativeAds(Context context) {
        // The three networks load independently, and a later load replaces whatever ad its field
        // held.
        if (isOn("isAnative")) {
            new AdLoader.Builder(context, id("ANative", R.string.ANative))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // These Google loaders have no AdListener, so a failed load leaves the
                            // field as it was and the show call falls back to loading.
                            admobNative = nativeAd;
                        }
                    })
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        }
        if (isOn("isAdxNative")) {
            new AdLoader.Builder(context, id("AdxNative", R.string.AdxNative))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            adxNative = nativeAd;
                        }
                    })
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        }
        if (isOn("isFNative")) {
            final com.facebook.ads.NativeAd nativeAd =
                    new com.facebook.ads.NativeAd(context, id("FNative", R.string.FNative));
            nativeAd.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The final local is captured so the callback can store the object that
                    // loaded; onError leaves fbNative unchanged.
                    fbNative = nativeAd;
                }
            });
            nativeAd.loadAd();
        }
    }

    // Interstitials. The ads are shared by all screens, so they are made with the application
    // context; the activity handed in is kept to show them on. Showing takes the ready ad, and
    // its dismissal loads the next one. With none ready, a show call loads one for the next call.

    public void loadAdmobInterstitial(Context context, Activity activity) {
        // The activity is recorded even when the flag is off, so a later show call still has it.
        this.activity = activity;
        if (isOn("isAFull")) {
            loadInterstitial(id("AFull", R.string.AFull));
        }
    }

    public void loadAdxInterstitial(Context context, Activity activity) {
        this.activity = activity;
        if (isOn("isAdxFull")) {
            loadSecondInterstitial(id("AdxFull", R.string.AdxFull));
        }
    }

    public void loadFbInterstitial(Context context, Activity activity) {
        this.activity = activity;
        // fbInterstitial stays non-null through loading, ready and showing, so this check alone
        // keeps a second Facebook load from starting.
        if (!isOn("isFFull") || fbInterstitial != null) {
            return;
        }
        // Built with the manager's own context rather than the parameter.
        fbInterstitial = new com.facebook.ads.InterstitialAd(this.context, id("FFull", R.string.FFull));
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // Clearing on error lets the next load or show call try again.
                fbInterstitial = null;
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The field must be null before reloading, because loadFbInterstitial returns at
                // once while it holds an ad.
                fbInterstitial = null;
                loadFbInterstitial(AdManager.this.context, AdManager.this.activity);
            }
        });
        fbInterstitial.loadAd();
    }

    /**
     * Loads the AdMob interstitial unless one is showing, loading or ready.
     */
    public void loadInterstitial(String adUnitId) {
        // Example: a show call finding no ad while a load runs calls here with adLoading true and
        // returns, so the running load is not doubled.
        if (adShowing || adLoading || admobInterstitial != null) {
            return;
        }
        // Set before the load starts; both InterstitialLoader callbacks clear it, whether the ad
        // loaded or failed.
        adLoading = true;
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialLoader(this, adUnitId));
    }

    /**
     * Loads the Adx interstitial unless one is showing, loading or ready.
     */
    public void loadSecondInterstitial(String adUnitId) {
        if (secondAdShowing || secondAdLoading || adxInterstitial != null) {
            return;
        }
        secondAdLoading = true;
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialLoaderSecond(this, adUnitId));
    }

    /**
     * Loads every interstitial that is on.
     */
    public void loadFullAds(Context context) {
        // These pass the stored activity, which is null if none was handed in yet; the loads only
        // record it, so they still run.
        loadAdmobInterstitial(context, activity);
        loadAdxInterstitial(context, activity);
        loadFbInterstitial(context, activity);
    }

    public void showAdmobFullAd(Context context, Activity activity) {
        this.activity = activity;
        showAdmobInterstitial();
    }

    public void showAdxFullAd(Context context, Activity activity) {
        this.activity = activity;
        showAdxInterstitial();
    }

    public void showFbFullAd(Context context, Activity activity) {
        this.activity = activity;
        showFbInterstitial();
    }

    public void showAdmobInterstitial() {
        if (!isOn("isAFull")) {
            return;
        }
        // With no ad ready, or no activity to show on, nothing shows now and a load starts for the
        // next call, unless one is already loading or showing.
        if (admobInterstitial == null || activity == null) {
            loadInterstitial(id("AFull", R.string.AFull));
            return;
        }
        InterstitialAd ad = admobInterstitial;
        // The field is cleared and adShowing set before show(), so a second show call cannot show
        // the same ad and loadInterstitial stays idle while it is up.
        admobInterstitial = null;
        adShowing = true;
        ad.show(activity);
    }

    public void showAdxInterstitial() {
        if (!isOn("isAdxFull")) {
            return;
        }
        if (adxInterstitial == null || activity == null) {
            loadSecondInterstitial(id("AdxFull", R.string.AdxFull));
            return;
        }
        InterstitialAd ad = adxInterstitial;
        adxInterstitial = null;
        secondAdShowing = true;
        ad.show(activity);
    }

    public void showFbInterstitial() {
        if (!isOn("isFFull")) {
            return;
        }
        // While the Facebook ad is still loading, isAdLoaded is false and the call lands in
        // loadFbInterstitial, which returns at once since fbInterstitial is set, so nothing shows
        // and nothing new loads.
        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            fbInterstitial.show();
        } else {
            loadFbInterstitial(context, activity);
        }
    }

    /**
     * Loads the rewarded ad when it is on and none is ready. Nothing shows it yet.
     */
    public void loadRewardAds(Context context) {
        if (!isOn("isAreward") || rewardedAd != null) {
            return;
        }
        // Loads with the manager's context; a failed load is not handled, so rewardedAd stays null
        // and the next call tries again.
        RewardedAd.load(this.context, id("AReward", R.string.AReward), new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                    }
                });
    }

    /**
     * Keeps the loaded AdMob interstitial; InterstitialDismissCallback loads the next one.
     */
    public static class InterstitialLoader extends InterstitialAdLoadCallback {
        public final AdManager manager;
        public final String adUnitId;

        public InterstitialLoader(AdManager manager, String adUnitId) {
            this.manager = manager;
            this.adUnitId = adUnitId;
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            adLoading = false;
            // The dismiss callback is set before the ad is stored, so any ad a show call takes
            // already carries it.
            ad.setFullScreenContentCallback(new InterstitialDismissCallback(this));
            admobInterstitial = ad;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            // With adLoading false and no ad stored, the next show or load call starts a fresh
            // load.
            adLoading = false;
        }
    }

    /**
     * Keeps the loaded Adx interstitial, under the second ad's flags; InterstitialDismissCallbackCopy
     * loads the next one.
     */
    public static class InterstitialLoaderSecond extends InterstitialLoader {

        /**
         * Both callbacks are overridden without calling super, so an Adx load never touches
         * adLoading or admobInterstitial; only the manager and id fields are inherited.
         */
        public InterstitialLoaderSecond(AdManager manager, String adUnitId) {
            super(manager, adUnitId);
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            secondAdLoading = false;
            ad.setFullScreenContentCallback(new InterstitialDismissCallbackCopy(this));
            adxInterstitial = ad;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            secondAdLoading = false;
        }
    }
}
