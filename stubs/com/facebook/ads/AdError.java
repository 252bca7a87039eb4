// Stand-in for Facebook Audience Network's AdError: the full name of c_2. Every failed load of
// these stand-ins reports one, so listeners of either name can take it.
package com.facebook.ads;

public class AdError extends c_2 {

    AdError(String message) {
        super(message);
    }
}
