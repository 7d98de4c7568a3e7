// Stand-in for the Google Mobile Ads SDK (not the SDK): shows no real ads and reaches no network.
package com.google.android.gms.ads;

/** Events of a shown full-screen ad; each does nothing unless overridden. */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
