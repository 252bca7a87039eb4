// Stand-in for Facebook Audience Network's ad error (shrunk name c_2): b() is its message. AdError
// is the same type under its full name.
package com.facebook.ads;

public class c_2 {
    private final String message;

    c_2(String message) {
        this.message = message;
    }

    public String b() {
        return message;
    }
}
