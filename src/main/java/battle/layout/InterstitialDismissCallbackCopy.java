/*
 * Handles full-screen events for the second interstitial slot. Each of the three callbacks clears
 * AdManager.secondAdShowing. On dismissal, secondAdLoading is also cleared, and the loader's
 * manager calls loadSecondInterstitial with the same ad unit id, so a new ad is requested after
 * each close.
 */
package battle.layout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialDismissCallbackCopy extends FullScreenContentCallback {
    public final AdManager.InterstitialLoaderSecond loader;

    public InterstitialDismissCallbackCopy(AdManager.InterstitialLoaderSecond loader) {
        this.loader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdManager.secondAdShowing = false;
        AdManager.secondAdLoading = false;
        loader.manager.loadSecondInterstitial(loader.adUnitId);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        AdManager.secondAdShowing = false;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        AdManager.secondAdShowing = false;
    }
}
