/*
 * Handles load results for one banner AdView. On a failed load the container's background is
 * cleared to transparent. On a successful load the AdView is added to the container, but only when
 * it is not yet attached to a parent.
 */
package battle.layout;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdListenerCopy extends AdListener {
    public final RelativeLayout container;
    public final AdView adView;

    public BannerAdListenerCopy(AdManager adManager, RelativeLayout container, AdView adView) {
        this.container = container;
        this.adView = adView;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        container.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // A refreshed banner loads again while it is already in the container.
        if (adView.getParent() == null) {
            // Adding a view that already has a parent would throw IllegalStateException from
            // ViewGroup.addView.
            container.addView(adView);
        }
    }
}
