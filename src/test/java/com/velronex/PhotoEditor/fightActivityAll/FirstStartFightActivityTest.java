/*
 * Drives the home screen under Robolectric from the intent the splash screen starts, so the tables
 * are seeded as on a real first launch. The tests cover the buttons and ad containers once the ads
 * have failed, the gallery pick path into the editor, and the my work path into
 * FightMySavedActivity and back home. Started activities do not run by themselves: each test takes
 * the next started intent and builds that activity itself, so every step can be checked in
 * between.
 */
package com.velronex.PhotoEditor.fightActivityAll;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velronex.PhotoEditor.ads.AdIds;
import com.velronex.PhotoEditor.fightmodule.OhhMainActivity;
import com.velronex.PhotoEditor.fightmodule.TestSupport;
import com.velronex.photo_editor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstStartFightActivityTest {

    private Activity home;

    @Before
    public void openHome() throws Exception {
        // This is the intent the splash screen started, so home is built just as the splash would
        // open it.
        Intent intent = TestSupport.runSplash();
        home = Robolectric.buildActivity(FirstStartFightActivity.class, intent).setup().get();
        // This lets the ad loads fail before any assertion, so the fallback layout is already in
        // place.
        TestSupport.settle();
    }

    /** J2: home shows MainFragment's buttons; the native ad fails over to the banner container. */
    @Test
    public void homeShowsMainFragmentWithAdFallback() {
        assertEquals(View.VISIBLE, home.findViewById(R.id.imggallery).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.imgmywork).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.native_ad_container).getVisibility());
        LinearLayout template = home.findViewById(R.id.template_Container);
        assertEquals(View.VISIBLE, template.getVisibility());
        // Visible but with no children: the fallback container is shown, yet nothing is added to
        // it.
        assertEquals(0, template.getChildCount());
    }

    /** J3: the gallery button asks the picker for an image and opens it in the editor. */
    @Test
    public void galleryOpensPickedPhotoInEditor() throws Exception {
        // The fragment's button reaches FirstStartFightActivity.openGallery, whose static activity
        // is home, set in onCreate.
        TestSupport.click(home, R.id.imggallery);

        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(FirstStartFightActivity.galleryRequest, picker.requestCode);
        // createChooser wraps the picker intent in EXTRA_INTENT, so the action and type are
        // checked on the inner intent.
        Intent pick = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri photo = Uri.fromFile(TestSupport.image(60, 40));
        // This calls home's onActivityResult as the picker would, with RESULT_OK and the file Uri
        // as data. The image is decoded into AdIds.splashBitmap before the editor intent is
        // started.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent editor = TestSupport.nextStarted();
        assertEquals(OhhMainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo, editor.getData());

        // The editor is built from the started intent so that its main image can be compared with
        // the shared bitmap; they must be the same object.
        OhhMainActivity shown = Robolectric.buildActivity(OhhMainActivity.class, editor).setup().get();
        ImageView main = shown.findViewById(R.id.MainImageView);
        assertNotNull(AdIds.splashBitmap);
        assertSame(AdIds.splashBitmap, ((BitmapDrawable) main.getDrawable()).getBitmap());
    }

    /** J4: my work waits on the failing interstitials, then lists the saved pictures; back is home. */
    @Test
    public void myWorkListsSavedPicturesAndBackReturnsHome() throws Exception {
        File gallery = new File(Environment.getExternalStorageDirectory(), "Jawellary/Gallery");
        // mkdirs returns true only when it creates the folder, so this also checks that the folder
        // did not exist before.
        assertTrue(gallery.mkdirs());
        // The list shows every file in the folder, whatever its name. These two names follow the
        // pattern the editor saves under.
        TestSupport.image(30, 30).renameTo(new File(gallery, "photox_1000001.jpg"));
        TestSupport.image(30, 30).renameTo(new File(gallery, "photox_1000002.jpg"));

        home.findViewById(R.id.imgmywork).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog is up while the interstitials are failing; it must be gone once the
        // next screen has started.
        assertTrue(progress.isShowing());
        Intent saved = TestSupport.nextStarted();

        assertEquals(FightMySavedActivity.class.getName(), saved.getComponent().getClassName());
        // Home finishes as my work opens, which is why back from my work starts home again instead
        // of only finishing.
        assertTrue(home.isFinishing());
        assertFalse(progress.isShowing());
        FightMySavedActivity mine = Robolectric.buildActivity(FightMySavedActivity.class, saved).setup().get();
        LinearLayout list = mine.findViewById(R.id.LL_SavedImages);
        // Two files give one ImageView each.
        assertEquals(2, list.getChildCount());

        mine.onBackPressed();
        assertTrue(mine.isFinishing());
        assertEquals(FirstStartFightActivity.class.getName(),
                shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }
}
