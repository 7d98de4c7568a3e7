// Stand-in for the Google Mobile Ads SDK (not the SDK): shows no real ads and reaches no network.
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandIn;

/** A blank rewarded ad. */
public class RewardedAd {

    private RewardedAd() {
    }

    /**
     * Unlike the SDK's, this ad cannot be shown.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        StandIn.load(adUnitId, new RewardedAd(), callback);
    }
}
