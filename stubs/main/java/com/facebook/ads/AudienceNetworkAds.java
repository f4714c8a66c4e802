// Stand-in for the Facebook Audience Network ad service (not served here): no ad is ever served.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * Does nothing; the real call initializes the Audience Network SDK.
     */
    public static void initialize(Context context) {
    }
}
