// Stand-in for Facebook Audience Network's AdError: b() is its message. Every failed load of these
// stand-ins reports one.
package com.facebook.ads;

/**
 * Carries no error code, unlike the real AdError.
 */
public class AdError {
    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String b() {
        return message;
    }
}
