// Stand-in for the Google Mobile Ads SDK (not the SDK): shows no real ads and reaches no network.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * The stand-in's shared behaviour. Results arrive on the main looper, as the SDK's do: a
 * non-empty ad unit id loads, an empty one fails, and a shown ad is shown, then dismissed.
 */
public final class StandIn {

    private StandIn() {
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** The load error for adUnitId, or null when it loads. */
    public static LoadAdError loadError(String adUnitId) {
        return TextUtils.isEmpty(adUnitId) ? new LoadAdError() : null;
    }

    public static <AdT> void load(final String adUnitId, final AdT ad, final AdLoadCallback<AdT> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                LoadAdError error = loadError(adUnitId);
                if (error != null) {
                    callback.onAdFailedToLoad(error);
                } else {
                    callback.onAdLoaded(ad);
                }
            }
        });
    }

    public static void show(final FullScreenContentCallback callback) {
        if (callback == null) {
            return;
        }
        // Shown and dismissed follow at once with no user action, unlike the SDK, where dismissal
        // waits for the user to close the ad.
        post(new Runnable() {
            @Override
            public void run() {
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
