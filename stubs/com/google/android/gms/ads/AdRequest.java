// Stand-in for Google Mobile Ads' AdRequest, made with its Builder: b(String) names a test device,
// and build() builds.
package com.google.android.gms.ads;

public class AdRequest {
    private final String testDevice;

    AdRequest(String testDevice) {
        this.testDevice = testDevice;
    }

    public static class Builder {
        private String testDevice;

        public Builder b(String testDevice) {
            // Only the last device is kept; the real builder keeps each one.
            this.testDevice = testDevice;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevice);
        }
    }
}
