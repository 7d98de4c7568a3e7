// Stand-in for the Google Mobile Ads SDK (not the SDK): shows no real ads and reaches no network.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
