// Stand-in for the Google Mobile Ads SDK (not the SDK): shows no real ads and reaches no network.
package com.google.android.gms.ads;

public class MobileAds {

    /** Nothing to configure: the stand-in serves every request alike. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
