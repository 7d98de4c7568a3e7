// Stand-in for the Facebook Audience Network SDK (not the SDK): shows no real ads and reaches no network.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}
