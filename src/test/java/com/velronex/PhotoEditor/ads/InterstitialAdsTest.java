/*
 * Checks the InterstitialAds loading flag through a load chain in which both networks fail under
 * Robolectric. Each test starts from cleared statics and a new instance, because the flag is a
 * static field shared across tests.
 */
package com.velronex.PhotoEditor.ads;

import com.velronex.PhotoEditor.fightmodule.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {

    @Before
    public void start() {
        // Without the reset, a flag left by an earlier test could make the first assertion pass or
        // fail for the wrong reason.
        TestSupport.resetStatics();
        new InterstitialAds(RuntimeEnvironment.getApplication());
    }

    /** J15: the first call starts loading; the Facebook failure hands on to AdMob, whose failure clears it. */
    @Test
    public void failedLoadsClearLoading() {
        InterstitialAds.showInterstitial();
        assertTrue(InterstitialAds.loading);

        // The failures only arrive once pending work runs, which is why the flag stays true until
        // this call.
        TestSupport.settle();
        assertFalse(InterstitialAds.loading);
    }

    /** A call while loading finds no ad ready and keeps loading; its missing AdMob ad is caught. */
    @Test
    public void callWhileLoadingKeepsLoading() {
        InterstitialAds.showInterstitial();
        // A second call comes before any failure has arrived.
        InterstitialAds.showInterstitial();
        assertTrue(InterstitialAds.loading);
    }
}
