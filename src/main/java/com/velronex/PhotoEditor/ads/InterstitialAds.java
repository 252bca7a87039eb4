/*
 * Drives one shared interstitial chain through static state: showInterstitial either acts on an ad
 * that is already loaded or starts a Facebook ad load. A Facebook error switches to an AdMob
 * interstitial load. The d callback of the Facebook listener and the a callback of the AdMob
 * listener both set loading and begin another Facebook load. The loading flag is shared by every
 * caller and every callback, and the static context comes only from the constructor, so an
 * instance must be created before any load runs.
 */
package com.velronex.PhotoEditor.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.m;
import com.facebook.ads.o;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAds {

    private static m fbInterstitial;
    private static InterstitialAd admobInterstitial;
    static Context appContext;
    public static boolean loading = false;

    public InterstitialAds(Context context) {
        appContext = context;
    }

    /**
     * With loading set, it checks the Facebook object first and asks AdMob only when
     * fbInterstitial.b() is false; calling c() or show() clears loading, so the next call starts a
     * fresh load. Any exception, such as a field that is still null before its first load, is
     * printed and leaves loading unchanged.
     */
    public static void showInterstitial() {
        if (loading) {
            try {
                if (fbInterstitial.b()) {
                    fbInterstitial.c();
                    loading = false;
                } else if (admobInterstitial.a()) {
                    admobInterstitial.show();
                    loading = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Setting the flag before the load sends a second call made while the load is pending
            // to the check branch above instead of starting another load.
            loading = true;
            loadFbInterstitial();
        }


    }


    /**
     * Reached from the Facebook d callback and the AdMob a callback; it starts a new Facebook
     * load, which replaces fbInterstitial.
     */
    static void onInterstitialLoaded() {
        loadFbInterstitial();
    }

    static void fallBackToAdmob() {
        loadAdmobInterstitial();
    }

    private static void loadFbInterstitial() {
        // Each call builds a new object, so the previous object and its listener are dropped from
        // this field.
        fbInterstitial = new m(appContext, AdIds.fbInterstitialId);
        fbInterstitial.a(new o() {
            @Override
            public void d(Ad ad) {
                Log.e("FB", "Add Loaded");
                loading = true;
                onInterstitialLoaded();
            }

            @Override
            public void a(Ad ad, AdError error) {
                Log.e("FB", "Add Error " + error.b());
                fallBackToAdmob();
            }

            @Override
            public void a(Ad ad) {
                Log.e("FB", "Add show");
            }

            @Override
            public void c(Ad ad) {

            }

            @Override
            public void b(Ad ad) {

            }

            // Clearing loading here means the next showInterstitial call starts a new load.
            @Override
            public void e(Ad ad) {
                loading = false;
            }
        });
        fbInterstitial.a();
    }

    private static void loadAdmobInterstitial() {
        try {
            admobInterstitial = new InterstitialAd(appContext);
            admobInterstitial.setAdUnitId(AdIds.admobInterstitialId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdRequest adRequest = new AdRequest.Builder().b(AdIds.admobTestDeviceId).build();
        admobInterstitial.loadAd(adRequest);

        admobInterstitial.setAdListener(new AdListener() {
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
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("AM", "Add Error");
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
