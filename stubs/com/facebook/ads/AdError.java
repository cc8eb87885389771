// Stand-in for Facebook Audience Network's AdError: ad services are not rebuilt here; no ad ever fills.
package com.facebook.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
