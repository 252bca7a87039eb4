/*
 * Exercises the editor under Robolectric: sticker overlays with their opacity and colour controls,
 * the gallery pick followed by the uCrop square crop, fitting picked and cropped images to the
 * screen, saving to Jawellary/Gallery, the back chain through panels and the exit dialog, and the
 * ad and StickerView setup. Each test opens a new editor through TestSupport.openEditor. Much of
 * the editor's state is static, such as the AdIds bitmaps, activePanel, menuState and stickerView,
 * so assertions read those fields as well as views. Results from other activities are fed back
 * with receiveResult instead of running those activities.
 */
package com.velronex.PhotoEditor.fightmodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velronex.PhotoEditor.ads.AdIds;
import com.velronex.PhotoEditor.fightActivityAll.FirstStartFightActivity;
import com.velronex.PhotoEditor.fightActivityAll.SaveImageActivity;
import com.velronex.PhotoEditor.overlay.OverlayView;
import com.velronex.PhotoEditor.stickerView.StickerView;
import com.velronex.photo_editor.R;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OhhMainActivityTest {

    private OhhMainActivity editor;

    @Before
    public void openEditor() throws Exception {
        editor = TestSupport.openEditor();
    }

    /**
     * Opens the hair panel and taps the first sticker in its list. The new overlay is the last
     * child of RL_Sticker, because added views go to the end.
     */
    private OverlayView addHairSticker() {
        TestSupport.click(editor, R.id.llhair);
        RecyclerView hair = editor.findViewById(R.id.rcy_hire);
        TestSupport.row(hair, 0).findViewById(R.id.imgStickerIcon).performClick();
        RelativeLayout stickers = editor.findViewById(R.id.RL_Sticker);
        return (OverlayView) stickers.getChildAt(stickers.getChildCount() - 1);
    }

    /** Picks an image through the editor's gallery button and returns the crop request it leads to. */
    private ShadowActivity.IntentForResult pickForCrop(Uri photo) {
        TestSupport.click(editor, R.id.imgReset);
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        // The editor's own picker uses request code 1, the same value as
        // FirstStartFightActivity.galleryRequest.
        assertEquals(1, picker.requestCode);
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // After the pick the editor starts the crop screen for a result. That request is returned,
        // and the caller either runs it or answers it directly.
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    /** Runs the crop screen on its request and hands its answer back to the editor. */
    private void crop(ShadowActivity.IntentForResult request) {
        // 69 is uCrop's crop request code.
        assertEquals(69, request.requestCode);
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, request.intent).setup().get();
        // The result code and intent the crop activity set during setup go to the editor's
        // onActivityResult, as the system would deliver them on return.
        shadowOf(editor).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** J9: the sticker menu's opacity bar and colour swatches act on the selected overlay. */
    @Test
    public void opacityAndColourActOnSelectedOverlay() {
        OverlayView overlay = addHairSticker();
        // Clicking the overlay selects it, and the menu controls below act on the selected
        // overlay.
        overlay.performClick();
        TestSupport.click(editor, R.id.llSticker);
        assertEquals(View.GONE, editor.findViewById(R.id.LL_MainMenu).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.LL_StickerMainMenu).getVisibility());

        TestSupport.click(editor, R.id.llStickerOpacity);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.fragment_Blur).getVisibility());
        ((SeekBar) editor.findViewById(R.id.seekbar)).setProgress(40);
        assertEquals(0.4f, overlay.getAlpha(), 0.001f);
        assertEquals("40", ((TextView) editor.findViewById(R.id.txtProgressValue)).getText().toString());

        TestSupport.click(editor, R.id.llStickerColor);
        RecyclerView colours = editor.findViewById(R.id.rcy_Color);
        assertEquals(View.VISIBLE, colours.getVisibility());
        int[] swatches = editor.getResources().getIntArray(R.array.rainbownew);
        // There is one swatch row per entry of R.array.rainbownew.
        assertEquals(swatches.length, TestSupport.rows(colours).getChildCount());
        TestSupport.row(colours, 3).findViewById(R.id.imgStickerIcon).performClick();
        // Swatch 3 must produce the same filter that OverlayView.setColor builds: that colour with
        // MULTIPLY.
        assertEquals(new PorterDuffColorFilter(swatches[3], PorterDuff.Mode.MULTIPLY), overlay.getColorFilter());
    }

    /** J10: the gallery button leads through the square crop to the cropped photo. */
    @Test
    public void galleryCropReplacesPhoto() throws Exception {
        // A 300x200 picture is picked from a file Uri.
        ShadowActivity.IntentForResult request = pickForCrop(TestSupport.fileUri(TestSupport.image(300, 200)));
        File cropped = new File(editor.getCacheDir(), "SampleCropImage.jpg");
        TestSupport.fileUri(cropped);
        crop(request);

        Bitmap written = BitmapFactory.decodeFile(cropped.getPath());
        // The square crop keeps the shorter side, so 300x200 becomes 200x200.
        assertEquals(200, written.getWidth());
        assertEquals(200, written.getHeight());
        ImageView main = editor.findViewById(R.id.MainImageView);
        assertTrue(AdIds.splashBitmap != null);
        // The cropped image replaces the shared splash bitmap, and the main image shows that same
        // object.
        assertSame(AdIds.splashBitmap, ((BitmapDrawable) main.getDrawable()).getBitmap());
    }

    /** A crop that fails shows its error. */
    @Test
    public void failedCropShowsItsError() throws Exception {
        ShadowActivity.IntentForResult request = pickForCrop(TestSupport.fileUri(TestSupport.image(30, 20)));
        // 96 is uCrop's error result code, and the exception travels in uCrop's error extra. The
        // toast shows the exception's message.
        shadowOf(editor).receiveResult(request.intent, 96,
                new Intent().putExtra("com.yalantis.ucrop.Error", new IOException("Cannot decode")));

        assertEquals("Cannot decode", ShadowToast.getTextOfLatestToast());
    }

    /** A picker answer without an image is refused. */
    @Test
    public void pickerResultWithoutImageIsRefused() {
        TestSupport.click(editor, R.id.imgReset);
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        // RESULT_OK, but the answer intent carries no data.
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());

        assertEquals("Cannot Retrieve Selected Image", ShadowToast.getTextOfLatestToast());
        // iconBitmap stays null, so a refused pick leaves no partly loaded image.
        assertEquals(null, AdIds.iconBitmap);
    }

    /** The picked and the cropped image are fitted to the 320x470 screen, longer side first. */
    @Test
    public void pickedAndCroppedImagesFitTheScreen() throws Exception {
        // The expected sizes below depend on this 320x470 display.
        assertEquals(320, editor.getWindowManager().getDefaultDisplay().getWidth());
        assertEquals(470, editor.getWindowManager().getDefaultDisplay().getHeight());
        Uri tall = Uri.fromFile(TestSupport.image(4, 5));
        // The hint makes this Uri decode as 400x500 despite the file's real 4x5 size, so the
        // fitting can be checked with round numbers.
        ShadowBitmapFactory.provideWidthAndHeightHints(tall, 400, 500);
        ShadowActivity.IntentForResult request = pickForCrop(tall);
        // 320/400 = 0.8 is smaller than 470/500 = 0.94, so both sides scale by 0.8 and 400x500
        // becomes 320x400.
        assertEquals(320, AdIds.iconBitmap.getWidth());
        assertEquals(400, AdIds.iconBitmap.getHeight());

        Uri wide = Uri.fromFile(TestSupport.image(10, 2));
        ShadowBitmapFactory.provideWidthAndHeightHints(wide, 1000, 200);
        // The crop's answer carries the output Uri in uCrop's extra, here pointing at a 1000x200
        // image.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.yalantis.ucrop.OutputUri", wide));
        // The preview is the 1000x200 image at one tenth, 100x20.
        assertEquals(100, AdIds.previewBitmap.getWidth());
        assertEquals(20, AdIds.previewBitmap.getHeight());
        // 320/1000 = 0.32 is smaller than 470/200 = 2.35, so the width decides and 1000x200
        // becomes 320x64.
        assertEquals(320, AdIds.splashBitmap.getWidth());
        assertEquals(64, AdIds.splashBitmap.getHeight());
    }

    /** J11: the check button writes the drawing area to Jawellary/Gallery and opens the share screen. */
    @Test
    public void saveWritesPictureAndOpensShareScreen() throws Exception {
        addHairSticker();
        // A thread-safe list, so that records added from any thread can be read here.
        List<Thread> drawThreads = new CopyOnWriteArrayList<>();
        ((RelativeLayout) editor.findViewById(R.id.drawing_view_container)).addView(new View(editor) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawThreads.add(Thread.currentThread());
            }
        }, 10, 10);
        // This lets layout and pending work finish, so the probe has its size before the capture.
        TestSupport.settle();
        TestSupport.click(editor, R.id.imgButtonImage);
        Intent share = TestSupport.nextStarted();
        // The capture draws the views on the UI thread, which runs the test.
        assertFalse(drawThreads.isEmpty());
        for (Thread thread : drawThreads) {
            assertSame(Thread.currentThread(), thread);
        }

        assertEquals(SaveImageActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("FinalURI"));
        // The name must be photox_ followed by exactly seven digits and .jpg.
        assertTrue(saved.getName().matches("photox_\\d{7}\\.jpg"));
        assertEquals("Gallery", saved.getParentFile().getName());
        assertEquals("Jawellary", saved.getParentFile().getParentFile().getName());
        // A non-empty file shows the picture was actually written.
        assertTrue(saved.length() > 0);
        assertTrue(AdIds.thumbnailBitmap != null);
        // The editor closes itself when it opens the share screen.
        assertTrue(editor.isFinishing());
    }

    /** J13: back closes an open panel first; then the exit dialog's No stays and Yes goes home. */
    @Test
    public void backClosesPanelThenAsksToExit() {
        TestSupport.click(editor, R.id.llhair);
        editor.onBackPressed();
        // The panel slides out. The host runs every view animation, the hidden sticker row's too,
        // and that one's end clears the shared animation's listener before the panel's end does,
        // so only the start of the slide-out is checked here.
        assertTrue(editor.findViewById(R.id.rcy_hire).getAnimation() != null);
        // Both statics are cleared as soon as the panel starts to close, before its animation
        // ends.
        assertEquals(null, OhhMainActivity.activePanel);
        assertEquals(0, OhhMainActivity.menuState);
        // Running pending work finishes the slide-out before the next back.
        TestSupport.settle();

        editor.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // With no panel open, back shows the exit dialog instead.
        assertEquals("Do you want to Exit ?", ((TextView) exit.findViewById(R.id.textView1)).getText().toString());
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        // No only dismisses the dialog, and the editor stays open.
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Yes closes the editor and starts home.
        assertTrue(editor.isFinishing());
        assertEquals(FirstStartFightActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    /** Back from the opacity panel keeps the sticker row; back from the sticker row restores the main row. */
    @Test
    public void backFromStickerMenuStates() {
        TestSupport.click(editor, R.id.llSticker);
        // The opacity panel is opened from the sticker row, so two levels are open when back is
        // pressed.
        TestSupport.click(editor, R.id.llStickerOpacity);
        editor.onBackPressed();
        TestSupport.settle();
        assertEquals(View.GONE, editor.findViewById(R.id.fragment_Blur).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.LL_StickerMainMenu).getVisibility());
        // menuState is 0 after each back, whichever level closed.
        assertEquals(0, OhhMainActivity.menuState);

        TestSupport.click(editor, R.id.llSticker);
        editor.onBackPressed();
        TestSupport.settle();
        assertEquals(View.GONE, editor.findViewById(R.id.LL_StickerMainMenu).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.LL_MainMenu).getVisibility());
        assertEquals(0, OhhMainActivity.menuState);
    }

    /** J14 and J16: the banner chain ends with an empty container; the StickerView is there with its icons. */
    @Test
    public void bannerStaysEmptyAndStickerViewInflates() {
        TestSupport.settle();
        // Every banner in the chain fails, so nothing is ever added to the container.
        assertEquals(0, ((RelativeLayout) editor.findViewById(R.id.adViewContainer)).getChildCount());

        StickerView stickerView = editor.findViewById(R.id.sticker_view);
        // The inflated StickerView is also published through a static field, as the same object.
        assertSame(stickerView, OhhMainActivity.stickerView);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
        // Returning true for ACTION_DOWN means the StickerView claims the gesture.
        assertTrue(stickerView.onTouchEvent(down));
    }
}
