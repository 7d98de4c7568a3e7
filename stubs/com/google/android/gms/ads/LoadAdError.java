// Stand-in for the Google Mobile Ads SDK (not the SDK): shows no real ads and reaches no network.
package com.google.android.gms.ads;

/** A failed load; the stand-in fails only for an empty ad unit id. */
public class LoadAdError extends AdError {
}
