/*
 * Robolectric tests for the editor's sticker panels. Each test gets a fresh editor from
 * TestSupport.openEditor, presses a panel button, and reads the RecyclerView rows by index.
 * Because every item has its own view, index i is always position i. The tests check the lock
 * badges (rows 0 to 10 start unlocked and 11 to 17 locked), that free thumbnails add draggable
 * overlays to RL_Sticker, and the two unlock dialogs. Unlock results are checked twice: once on
 * the open list, and again after pressing the button a second time, which shows the table's state.
 * The two results can differ.
 */
package com.velronex.PhotoEditor.fightmodule;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velronex.PhotoEditor.ads.InterstitialAds;
import com.velronex.PhotoEditor.overlay.OverlayView;
import com.velronex.photo_editor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerPanelsTest {

    /**
     * Rebuilt before every test on freshly seeded tables, so clicks in one test never carry over
     * to another.
     */
    private OhhMainActivity editor;

    @Before
    public void openEditor() throws Exception {
        editor = TestSupport.openEditor();
    }

    /**
     * TestSupport.click settles the looper after the click, so the slide-in has finished and the
     * panel is visible before it is looked up by id.
     */
    private RecyclerView open(int button, int recycler) {
        TestSupport.click(editor, button);
        return editor.findViewById(recycler);
    }

    private static boolean locked(RecyclerView recycler, int position) {
        // A row counts as locked only when its img_lock badge is VISIBLE; both GONE and INVISIBLE
        // read as unlocked.
        return TestSupport.row(recycler, position).findViewById(R.id.img_lock).getVisibility() == View.VISIBLE;
    }

    /** The lock badges of the 18 rows, 1 for locked. */
    private static String badges(RecyclerView recycler) {
        // For example, rows 0 to 10 unlocked and rows 11 to 17 locked give eleven 0s followed by
        // seven 1s.
        StringBuilder badges = new StringBuilder();
        for (int i = 0; i < 18; i++) {
            badges.append(locked(recycler, i) ? '1' : '0');
        }
        return badges.toString();
    }

    /** Positions from..to (inclusive) are unlocked and every other row is locked. */
    private static void assertUnlocked(RecyclerView recycler, int from, int to) {
        // The row count is checked first, so a short list fails here rather than with a null row
        // inside locked.
        assertEquals(18, TestSupport.rows(recycler).getChildCount());
        for (int i = 0; i < 18; i++) {
            // A row is expected to be locked only outside from..to; with 0 and 13, only rows 14 to
            // 17 must show a badge.
            assertEquals("row " + i, i < from || i > to, locked(recycler, i));
        }
    }

    private static void tap(View view, float x, float y, int action) {
        // The down time and event time are both now, with meta state 0. Dispatching the event
        // reaches the overlay's own touch handling, as a finger would.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** J5: each button slides in its panel with its table's rows; another button swaps panels. */
    @Test
    public void panelsListTheirTablesWithLockBadges() {
        // Pairs of a button id and its recycler id. The order matters, because each step checks
        // that the panel opened before it is now GONE.
        int[][] panels = {{R.id.llhair, R.id.rcy_hire}, {R.id.llglasses, R.id.rcy_glasses},
                {R.id.llbeard, R.id.rcy_beard}, {R.id.llcap, R.id.rcy_cap}, {R.id.llfun, R.id.rcy_fun},
                {R.id.llmooch, R.id.rcy_mooch}, {R.id.llturban, R.id.rcy_turban}};
        View previous = null;
        for (int[] panel : panels) {
            RecyclerView recycler = open(panel[0], panel[1]);
            assertEquals(View.VISIBLE, recycler.getVisibility());
            // activePanel is a static field, so it must always point at the panel opened last.
            assertSame(recycler, OhhMainActivity.activePanel);
            if (previous != null) {
                assertEquals(View.GONE, previous.getVisibility());
            }
            assertUnlocked(recycler, 0, 10);
            // The last row still gets a thumbnail, so binding covers every position and not only
            // the unlocked ones.
            assertNotNull(((android.widget.ImageView) TestSupport.row(recycler, 17)
                    .findViewById(R.id.imgStickerIcon)).getDrawable());
            previous = recycler;
        }
    }

    /** J6: a free thumbnail adds an overlay; a drag moves it and a tap selects it and raises it. */
    @Test
    public void freeThumbnailAddsOverlayThatDragsAndSelects() {
        RecyclerView hair = open(R.id.llhair, R.id.rcy_hire);
        // Rows 0 and 1 are free, so each click adds one overlay without showing a dialog.
        TestSupport.row(hair, 0).findViewById(R.id.imgStickerIcon).performClick();
        TestSupport.row(hair, 1).findViewById(R.id.imgStickerIcon).performClick();
        RelativeLayout stickers = editor.findViewById(R.id.RL_Sticker);
        assertEquals(2, stickers.getChildCount());
        OverlayView first = (OverlayView) stickers.getChildAt(0);
        assertNotNull(first.getDrawable());

        // Drag from (10,10) to (60,80): the overlay should move by 60-10 = 50 and 80-10 = 70,
        // which is what the translation checks below expect.
        tap(first, 10, 10, MotionEvent.ACTION_DOWN);
        tap(first, 60, 80, MotionEvent.ACTION_MOVE);
        tap(first, 60, 80, MotionEvent.ACTION_UP);
        assertEquals(50f, first.getTranslationX(), 0.01f);
        assertEquals(70f, first.getTranslationY(), 0.01f);
        // A press that moves is a drag, not a tap, so it must not select the overlay.
        assertEquals(null, OhhMainActivity.selectedOverlay);

        // A down and an up at the same point count as a tap.
        tap(first, 60, 80, MotionEvent.ACTION_DOWN);
        tap(first, 60, 80, MotionEvent.ACTION_UP);
        assertSame(first, OhhMainActivity.selectedOverlay);
        // With two children, index 1 is drawn last, so the tapped overlay was moved to the front.
        assertSame(first, stickers.getChildAt(1));
    }

    /** J7: Yes unlocks the block in the list and the tapped row with two each side in its table. */
    @Test
    public void yesNoDialogUnlocksHairBeardAndCap() {
        int[][] panels = {{R.id.llhair, R.id.rcy_hire}, {R.id.llbeard, R.id.rcy_beard}, {R.id.llcap, R.id.rcy_cap}};
        for (int[] panel : panels) {
            RecyclerView recycler = open(panel[0], panel[1]);
            // Row 11 is the first locked row, so tapping it opens the Yes/No dialog instead of
            // adding an overlay.
            TestSupport.row(recycler, 11).findViewById(R.id.imgStickerIcon).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Do you want to Un-Lock ?", ((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
            // No closes the dialog and leaves the badges exactly as they were seeded.
            dialog.findViewById(R.id.btn_no).performClick();
            assertFalse(dialog.isShowing());
            assertUnlocked(recycler, 0, 10);

            TestSupport.row(recycler, 11).findViewById(R.id.imgStickerIcon).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
            // On the open list, Yes unlocks the block 11-5 = 6 to 11+5 = 16; with 0 to 10 already
            // free, that gives 0 to 16.
            assertUnlocked(recycler, 0, 16);

            // After reopening, the table shows 11-2 = 9 to 11+2 = 13 unlocked, which with the
            // seeded 0 to 10 gives 0 to 13.
            assertUnlocked(open(panel[0], panel[1]), 0, 13);
        }
    }

    /**
     * J8: the ad dialog's Un-Lock and Not now both unlock the block in the list after the ads fail.
     * Row 11 unlocks 6 to 16; row 17 unlocks up to the end of the list.
     */
    @Test
    public void adDialogUnlocksGlassesTurbanMoochAndFun() {
        int[][] panels = {{R.id.llglasses, R.id.rcy_glasses}, {R.id.llturban, R.id.rcy_turban},
                {R.id.llmooch, R.id.rcy_mooch}, {R.id.llfun, R.id.rcy_fun}};
        for (int[] panel : panels) {
            RecyclerView recycler = open(panel[0], panel[1]);
            AlertDialog dialog;
            // Row 17 is tried after row 11 has left only row 17 locked on the list.
            for (int row : new int[]{11, 17}) {
                TestSupport.row(recycler, row).findViewById(R.id.imgStickerIcon).performClick();
                dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                // Un-Lock shows a progress dialog while the ad is awaited; settle lets the ad
                // fail, which closes the dialog and unlocks the block.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                Dialog spinner = ShadowDialog.getLatestDialog();
                assertTrue(spinner.isShowing());
                TestSupport.settle();
                assertFalse(spinner.isShowing());
                // The block ends at row+5 clamped to the last row: row 11 gives 16, and row 17
                // gives 22, clamped to 17.
                assertUnlocked(recycler, 0, Math.min(row + 5, 17));
            }

            // Not now also tries the interstitial.
            recycler = open(panel[0], panel[1]);
            for (int row : new int[]{11, 17}) {
                // The flag is cleared first, so the loop below waits for the interstitial request
                // made by this click only.
                InterstitialAds.loading = false;
                TestSupport.row(recycler, row).findViewById(R.id.imgStickerIcon).performClick();
                dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                assertEquals("Not now", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
                // Up to 20 main-looper tasks run one at a time, stopping as soon as loading turns
                // true, instead of settling the looper fully.
                for (int i = 0; i < 20 && !InterstitialAds.loading; i++) {
                    shadowOf(getMainLooper()).runOneTask();
                }
                assertFalse(dialog.isShowing());
                assertUnlocked(recycler, 0, Math.min(row + 5, 17));
                assertTrue(InterstitialAds.loading);
                // Settling drains the interstitial's answer before the next row is tapped.
                TestSupport.settle();
            }
        }
    }

    /** J7 at the end of the list: Yes on the last row unlocks the rows before it, in the list and the table. */
    @Test
    public void lastLockedRowUnlocksUpToTheEnd() {
        int[][] panels = {{R.id.llhair, R.id.rcy_hire}, {R.id.llbeard, R.id.rcy_beard}, {R.id.llcap, R.id.rcy_cap}};
        for (int[] panel : panels) {
            RecyclerView recycler = open(panel[0], panel[1]);
            TestSupport.row(recycler, 17).findViewById(R.id.imgStickerIcon).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.btn_yes).performClick();

            assertFalse(dialog.isShowing());
            // On the list, row 17 unlocks 12 to 17 (17-5 to 22, clamped at 17), so only row 11
            // keeps its badge.
            assertEquals("000000000001000000", badges(recycler));
            // In the table, row 17 unlocks 15 to 17 (17±2, clamped at 17), so rows 11 to 14 stay
            // locked.
            assertEquals("000000000001111000", badges(open(panel[0], panel[1])));
        }
    }
}
