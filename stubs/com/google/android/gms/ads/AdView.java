// Stand-in for Google Mobile Ads (no registry serves it): an ad network with no ad to serve.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner view. No ad ever comes, so it stays empty. */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        // No ad is served, so the size is never used.
    }

    public void setAdUnitId(String adUnitId) {
        // No ad is served, so the unit is never used.
    }

    public void loadAd(AdRequest request) {
        // The network has no ad to serve: the banner stays empty.
    }
}
