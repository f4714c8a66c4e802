// Stand-in for the Google Mobile Ads (AdMob) service under the names the app calls (not served here): no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void a(Context context, String applicationId) {
    }
}
