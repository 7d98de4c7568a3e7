/*
 * Handles full-screen events for the first interstitial. Each of the three callbacks clears
 * AdManager.adShowing. On dismissal, adLoading is also cleared, and the loader's manager loads
 * another interstitial for the same ad unit id.
 */
package battle.layout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialDismissCallback extends FullScreenContentCallback {
    public final AdManager.InterstitialLoader loader;

    public InterstitialDismissCallback(AdManager.InterstitialLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdManager.adShowing = false;
        AdManager.adLoading = false;
        loader.manager.loadInterstitial(loader.adUnitId);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        AdManager.adShowing = false;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        AdManager.adShowing = false;
    }
}
