// Stand-in for the Google Mobile Ads SDK (not the SDK): shows no real ads and reaches no network.
package com.google.android.gms.ads;

/** An ad error; nothing reads its details. */
public class AdError {
}
