// Stand-in for Facebook Audience Network's ad settings (shrunk name f): a(String) names a test
// device. No ad is requested here, so it has nothing to record.
package com.facebook.ads;

public class f {

    public static void a(String deviceId) {
    }
}
