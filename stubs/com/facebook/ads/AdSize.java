// Stand-in for the Facebook Audience Network SDK (not the SDK): shows no real ads and reaches no network.
package com.facebook.ads;

/** Banner sizes; the stand-in's blank banner looks the same in each. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_90 = new AdSize();

    private AdSize() {
    }
}
