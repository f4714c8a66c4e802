// Stand-in for the Google Mobile Ads (AdMob) service under the names the app calls (not served here): no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * An interstitial that never loads.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The listener is dropped, so never called.
     */
    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Show. */
    public void b() {
    }
}
