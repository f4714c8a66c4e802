// Stand-in for the Google Mobile Ads (AdMob) service under the names the app calls (not served here): no ad is ever served.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest a() {
            return new AdRequest();
        }
    }
}
