// Stand-in for the ad service's banner view (play-services-ads is not served here): it inflates
// from the layouts, never serves an ad and so takes no room on the screen.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // No ad is ever served, so the banner stays empty.
    }
}
