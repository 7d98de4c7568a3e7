// Stand-in for the Facebook Audience Network SDK (not the SDK): shows no real ads and reaches no network.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A blank view for a native ad. */
public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context) {
        super(context);
    }
}
