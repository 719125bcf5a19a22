// Stand-in for Google Mobile Ads (no registry serves it): an ad network with no ad to serve.
package com.google.android.gms.ads;

/** The size of a banner. */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
