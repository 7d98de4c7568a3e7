// Stand-in for the Facebook Audience Network SDK (not the SDK): shows no real ads and reaches no network.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * The stand-in's shared behaviour. Results arrive on the main looper: a non-empty placement id
 * loads, an empty one reports an error.
 */
final class StandIn {

    private StandIn() {
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Reports the load of ad to listener; onLoaded runs first when it loads. */
    static void load(final Ad ad, final String placementId, final AdListener listener, final Runnable onLoaded) {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    if (listener != null) {
                        // This AdError carries no code or message, unlike the SDK's, which reports
                        // both.
                        listener.onError(ad, new AdError());
                    }
                    return;
                }
                if (onLoaded != null) {
                    onLoaded.run();
                }
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }
}
