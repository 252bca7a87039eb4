/*
 * Tests the share screen that opens after a save. Each share button must send the saved file's
 * Uri, addressed to its app's package or to none, and the home, preview and back actions must open
 * the right screens. The path arrives in the FinalURI extra. No file is created there, because
 * only the Uri built from the path is compared. Each test resets statics and clears whatever
 * started during opening, so the next started intent is the one a click caused.
 */
package com.velronex.PhotoEditor.fightActivityAll;

import android.content.Intent;
import android.net.Uri;

import com.velronex.PhotoEditor.fightmodule.TestSupport;
import com.velronex.photo_editor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveImageActivityTest {

    /**
     * The folder and name follow the editor's save pattern; nothing is written to this path.
     */
    private final File saved = new File("/sdcard/Jawellary/Gallery/photox_1234567.jpg");

    @Before
    public void reset() {
        TestSupport.resetStatics();
    }

    private SaveImageActivity open(Intent intent) {
        SaveImageActivity activity = Robolectric.buildActivity(SaveImageActivity.class, intent).setup().get();
        TestSupport.settle();
        // Anything started while the activity was created and settled is dropped, so next returns
        // only what a later click started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return activity;
    }

    private SaveImageActivity openWithPicture() {
        return open(new Intent(RuntimeEnvironment.getApplication(), SaveImageActivity.class)
                .putExtra("FinalURI", saved.getPath()));
    }

    /**
     * Every share goes through a chooser. This checks the wrapper and returns the inner SEND
     * intent so that its package and stream can be checked.
     */
    private static Intent shared(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    private Intent next(SaveImageActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** J12: each share button sends the saved file; home, preview and back navigate. */
    @Test
    public void shareButtonsSendSavedFileAndNavigationWorks() {
        SaveImageActivity activity = openWithPicture();
        // The arrays pair up by index. The last button has no package, so its send may go to any
        // app that accepts it.
        int[] buttons = {R.id.imgWhatsup, R.id.imgInsta, R.id.imgSnapchat, R.id.imgMoreApp};
        String[] packages = {"com.whatsapp", "com.instagram.android", "com.snapchat.android", null};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent send = shared(next(activity));
            assertEquals(packages[i], send.getPackage());
            assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        // Without the Facebook app the generic share starts, then the plain send; newest first.
        activity.findViewById(R.id.imgfacebook).performClick();
        // Unlike the other buttons, this plain send carries the stream directly, with no chooser
        // around it.
        Intent facebook = next(activity);
        assertEquals(Intent.ACTION_SEND, facebook.getAction());
        assertEquals(Uri.fromFile(saved), facebook.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(Uri.fromFile(saved), shared(next(activity)).getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.imgButtonImage).performClick();
        assertEquals(FirstStartFightActivity.class.getName(), next(activity).getComponent().getClassName());
        // A fresh activity for each navigation action keeps one action's started intent from being
        // read by the next check.
        activity = openWithPicture();
        activity.findViewById(R.id.BackImage).performClick();
        assertEquals(FightMySavedActivity.class.getName(), next(activity).getComponent().getClassName());
        // The preview button closes the share screen as it opens my work.
        assertTrue(activity.isFinishing());
        activity = openWithPicture();
        activity.onBackPressed();
        assertEquals(FirstStartFightActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    /** A missing app shows its toast; WhatsApp's shows it without the generic share. */
    @Test
    public void missingAppShowsItsToast() {
        SaveImageActivity activity = openWithPicture();
        // With checkActivities(true), a start whose intent no installed activity can handle
        // throws, which is how a missing app is simulated here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        activity.findViewById(R.id.imgSnapchat).performClick();
        assertEquals("Snapchat have not been installed.", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.imgWhatsup).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
        // Neither failed button left a start recorded.
        assertNull(next(activity));
    }

    /** Without FinalURI the share buttons send nothing and nothing breaks. */
    @Test
    public void shareWithoutFinalUriSendsNothing() {
        // Without the FinalURI extra, the buttons must start nothing and must not throw.
        SaveImageActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), SaveImageActivity.class));
        activity.findViewById(R.id.imgMoreApp).performClick();
        activity.findViewById(R.id.imgInsta).performClick();
        activity.findViewById(R.id.imgfacebook).performClick();

        assertNull(next(activity));
    }
}
