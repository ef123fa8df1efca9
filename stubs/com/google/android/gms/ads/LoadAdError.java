// Stand-in for the ad service's load error (play-services-ads is not served here): what the
// stand-in InterstitialAd reports, since it never serves an ad.
package com.google.android.gms.ads;

public class LoadAdError {
}
