// Stand-in for Google Mobile Ads' ad request (shrunk name c_2), made with its builder a_2:
// b(String) names a test device and a() builds. AdRequest is the same request under its full name.
package com.google.android.gms.ads;

public class c_2 {
    private final String testDevice;

    c_2(String testDevice) {
        this.testDevice = testDevice;
    }

    public static class a_2 {
        private String testDevice;

        public a_2 b(String testDevice) {
            this.testDevice = testDevice;
            return this;
        }

        public c_2 a() {
            return new c_2(testDevice);
        }
    }
}
