package com.velronex.PhotoEditor.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.c_2;
import com.facebook.ads.m;
import com.facebook.ads.o;
import com.google.android.gms.ads.h;

/**
 * Interstitial state shared by all instances: Facebook loads first and AdMob only after a Facebook
 * error.
 */
public class InterstitialAds {

    private static m fbInterstitial;
    private static h admobInterstitial;
    static Context appContext;
    public static boolean loading = false;

    /**
     * Must run before showInterstitial, since both loaders read appContext.
     */
    public InterstitialAds(Context context) {
        appContext = context;
    }

    /**
     * The first call only sets loading and starts a load; a later call tries Facebook, then AdMob,
     * and clears loading when either branch runs.
     */
    public static void showInterstitial() {
        if (loading) {
            // admobInterstitial stays null until the first fallback, so its check can throw; that
            // is caught here.
            try {
                if (fbInterstitial.b()) {
                    fbInterstitial.c();
                    loading = false;
                } else if (admobInterstitial.a()) {
                    admobInterstitial.b();
                    loading = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            loading = true;
            loadFbInterstitial();
        }


    }


    static void onInterstitialLoaded() {
        loadFbInterstitial();
    }

    static void fallBackToAdmob() {
        loadAdmobInterstitial();
    }

    private static void loadFbInterstitial() {
        fbInterstitial = new m(appContext, AdIds.fbInterstitialId);
        fbInterstitial.a(new o() {
            @Override
            public void d(com.facebook.ads.a_2 ad) {
                Log.e("FB", "Add Loaded");
                // A successful load sets loading and starts another Facebook load.
                loading = true;
                onInterstitialLoaded();
            }

            @Override
            public void a(com.facebook.ads.a_2 ad, c_2 error) {
                Log.e("FB", "Add Error " + error.b());
                fallBackToAdmob();
            }

            @Override
            public void a(com.facebook.ads.a_2 ad) {
                Log.e("FB", "Add show");
            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void e(com.facebook.ads.a_2 ad) {
                // Clearing loading makes the next showInterstitial call start a fresh load.
                loading = false;
            }
        });
        fbInterstitial.a();
    }

    private static void loadAdmobInterstitial() {
        try {
            admobInterstitial = new h(appContext);
            admobInterstitial.a(AdIds.admobInterstitialId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.google.android.gms.ads.c_2 adRequest = new com.google.android.gms.ads.c_2.a_2().b(AdIds.admobTestDeviceId).a();
        admobInterstitial.a(adRequest);

        admobInterstitial.a(new com.google.android.gms.ads.a_2() {
            @Override
            public void c() {
                super.c();
                Log.e("AM", "Add Loaded");
            }

            @Override
            public void b() {
                super.b();
            }

            @Override
            public void a(int i) {
                super.a(i);
                Log.e("AM", "Add Error");
                // Clearing loading makes the next call start again from Facebook.
                loading = false;
            }

            @Override
            public void a() {
                super.a();
                loading = true;
                onInterstitialLoaded();
            }

            @Override
            public void d() {
                super.d();
            }
        });
    }

}
