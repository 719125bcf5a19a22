// Stand-in for Google Mobile Ads (no registry serves it): an ad network with no ad to serve.
package com.google.android.gms.ads;

/** Hears how an ad load ends; each callback does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
