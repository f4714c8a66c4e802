// Stand-in for the Facebook Audience Network ad service (not served here): no ad is ever served.
package com.facebook.ads;

import android.content.Context;

/**
 * An interstitial that never loads: every load ends in the listener's onError.
 */
public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("No fill"));
        }
    }

    /**
     * Fixed: never loaded, always invalidated; the real ad reports its state.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return true;
    }

    public void show() {
    }

    public void destroy() {
    }
}
