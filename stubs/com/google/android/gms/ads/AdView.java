// Stand-in for Google Mobile Ads' AdView (not served by any registry): an empty view that keeps its settings; loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    // No network: the banner slot stays empty.
    public void loadAd(AdRequest adRequest) {
    }
}
