// Stand-in for the ad service's AdRequest (play-services-ads is not served here): an empty
// request that the stand-in AdView and InterstitialAd accept and never fill.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
