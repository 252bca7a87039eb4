// Stand-in for Google Mobile Ads' AdRequest: the request c_2 under its full name, made with its
// Builder: b(String) names a test device, and a() or build() builds.
package com.google.android.gms.ads;

public class AdRequest extends c_2 {

    AdRequest(String testDevice) {
        super(testDevice);
    }

    public static class Builder {
        private String testDevice;

        public Builder b(String testDevice) {
            this.testDevice = testDevice;
            return this;
        }

        public AdRequest a() {
            return new AdRequest(testDevice);
        }

        public AdRequest build() {
            return a();
        }
    }
}
