/*
 * Checks that the splash screen seeds the sticker tables on first run and then opens home. Each
 * table is paired with a string array by index. Every array entry must appear as a row in the same
 * order, with its lock flag set by position. The second test runs the splash twice in one
 * application to show that the rows are not inserted again.
 */
package com.velronex.PhotoEditor.fightActivityAll;

import android.app.Application;
import android.content.Intent;

import com.velronex.PhotoEditor.database.PhotoLabDatabase;
import com.velronex.PhotoEditor.fightmodule.StickerItem;
import com.velronex.PhotoEditor.fightmodule.TestSupport;
import com.velronex.photo_editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** J1: the first start fills each table from its array, rows after the eleventh locked. */
    @Test
    public void firstStartSeedsEveryTableThenOpensHome() throws Exception {
        Intent next = TestSupport.runSplash();

        assertEquals(FirstStartFightActivity.class.getName(), next.getComponent().getClassName());
        // Tables and arrays pair up by index with the next array, so both lists must change
        // together.
        String[] tables = {"Hair", "Beard", "Glass", "Hat", "Mooch", "Tatoo", "Turben"};
        int[] arrays = {R.array.blood, R.array.brows, R.array.collection, R.array.piercing,
                R.array.bandge, R.array.scar, R.array.eye};
        for (int t = 0; t < tables.length; t++) {
            String[] names = app.getResources().getStringArray(arrays[t]);
            // queryItems must return rows in insert order for the by-position comparison below to
            // hold.
            ArrayList<StickerItem> rows = new ArrayList<>(new PhotoLabDatabase(app).queryItems(tables[t]));
            assertEquals(tables[t], names.length, rows.size());
            for (int i = 0; i < names.length; i++) {
                assertEquals(names[i], rows.get(i).getName());
                // i counts from 0, so rows 0 to 10, the first eleven, are free and row 11 onward
                // is locked. An array of 18 entries gives 11 free rows and 7 locked.
                assertEquals(tables[t] + " row " + i, i > 10 ? "1" : "0", rows.get(i).getLockStatus());
            }
        }
    }

    /** A second start finds the rows and goes straight on without inserting again. */
    @Test
    public void secondStartInsertsNothing() throws Exception {
        TestSupport.runSplash();
        Intent next = TestSupport.runSplash();

        assertEquals(FirstStartFightActivity.class.getName(), next.getComponent().getClassName());
        // 18 is the count after one seeding; inserting again on the second start would double it.
        assertEquals(18, new PhotoLabDatabase(app).countBeards());
        assertEquals(18, new PhotoLabDatabase(app).queryItems("Turben").size());
    }
}
