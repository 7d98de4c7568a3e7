/*
 * Reacts to load results for one banner AdView. A failed load makes the container's background
 * transparent. A successful load puts the AdView into the container only while it has no parent.
 */
package battle.layout;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdListener extends AdListener {
    public final RelativeLayout container;
    public final AdView adView;

    public BannerAdListener(AdManager adManager, RelativeLayout container, AdView adView) {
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
            // ViewGroup.addView throws IllegalStateException for a view that already has a parent,
            // and this check avoids that.
            container.addView(adView);
        }
    }
}
