/*
 * Holds mutable static ad unit IDs, test device IDs and shared bitmaps that other classes read
 * directly; for example, InterstitialAds and MainFragment pass these IDs when they build ads and
 * ad requests.
 */
package com.velronex.PhotoEditor.ads;

import android.graphics.Bitmap;

public final class AdIds {
    public static Bitmap splashBitmap = null;

    /**
     * Each ID is read at the moment an ad object or request is built, so changing a field takes
     * effect on the next load.
     */
    public static String admobBannerId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static String admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

    public static String placeholderId = "";

    public static String fbBannerId = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static String fbInterstitialId = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String fbSpareId = "";
    public static String fbNativeId = "YOUR_FB_NATIVE_PLACEMENT_ID";

    public static String admobTestDeviceId = "";
    public static String fbTestDeviceId = "";
    static String reservedId = "";

    public static Bitmap thumbnailBitmap = null;
    public static Bitmap previewBitmap = null;

    public static Bitmap iconBitmap = null;
    
}
