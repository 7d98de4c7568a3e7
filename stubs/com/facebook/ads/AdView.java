// Stand-in for the Facebook Audience Network SDK (not the SDK): shows no real ads and reaches no network.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/** A blank banner view. */
public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private AdListener adListener;

    /**
     * The adSize argument is ignored, unlike the SDK, which sizes the banner by it.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        StandIn.load(this, placementId, adListener, null);
    }
}
