// Stand-in for the Facebook Audience Network SDK (not the SDK): shows no real ads and reaches no network.
package com.facebook.ads;

/** Any ad: a banner view, an interstitial or a native ad. */
public interface Ad {
}
