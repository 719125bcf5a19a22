// Stand-in for Google Mobile Ads (no registry serves it): an ad network with no ad to serve.
package com.google.android.gms.ads;

/** A request for an ad; it carries nothing. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
