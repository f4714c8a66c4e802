// Stand-in for the Facebook Audience Network ad service (not served here): no ad is ever served.
package com.facebook.ads;

public class AdError {

    /**
     * Never read back here; the real AdError also carries a code.
     */
    private final String message;

    public AdError(String message) {
        this.message = message;
    }
}
