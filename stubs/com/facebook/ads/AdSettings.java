// Stand-in for Facebook Audience Network's AdSettings: a(String) names a test device. No ad is
// requested here, so it has nothing to record.
package com.facebook.ads;

public class AdSettings {

    public static void a(String deviceId) {
    }
}
