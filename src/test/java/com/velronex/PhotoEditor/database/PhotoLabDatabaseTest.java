/*
 * Tests how PhotoLabDatabase reads and unlocks rows that were written straight with SQL, so the
 * results do not depend on how the app seeds its tables. Before every test, the fill step writes
 * eight locked Hat rows and one free Beard row. The locks helper then reduces a table's flags to
 * one string for compact assertions.
 */
package com.velronex.PhotoEditor.database;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.velronex.PhotoEditor.fightmodule.StickerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PhotoLabDatabaseTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * fill inserts into Hat and Beard without creating them, so those tables must already exist in
     * the file named databaseName.
     */
    private final PhotoLabDatabase database = new PhotoLabDatabase(app);

    @Before
    public void fill() {
        SQLiteDatabase db = app.openOrCreateDatabase(PhotoLabDatabase.databaseName, 0, null);
        for (int i = 1; i <= 8; i++) {
            // No ID is given, so the table numbers the rows 1 to 8 in insert order. That is why
            // the third row's id is "3".
            db.execSQL("INSERT INTO Hat(DirName,LockFlag) VALUES (?,?)", new Object[]{"hat_" + i, "1"});
        }
        db.execSQL("INSERT INTO Beard(DirName,LockFlag) VALUES (?,?)", new Object[]{"beard_1", "0"});
        db.close();
    }

    /**
     * This joins each row's flag in query order. For example, "10000011" means rows 1, 7 and 8 are
     * locked.
     */
    private String locks(String table) {
        StringBuilder flags = new StringBuilder();
        for (StickerItem item : database.queryItems(table)) {
            flags.append(item.getLockStatus());
        }
        return flags.toString();
    }

    @Test
    public void queryItemsReadsIdNameAndLockInOrder() {
        ArrayList<StickerItem> hats = new ArrayList<>(database.queryItems("Hat"));

        assertEquals(8, hats.size());
        assertEquals("3", hats.get(2).getId());
        assertEquals("hat_3", hats.get(2).getName());
        assertEquals("1", hats.get(2).getLockStatus());
    }

    @Test
    public void unlockItemsUnlocksExactlyTheFiveIds() {
        // Ids 2 to 6 are five rows in a row. Rows 1, 7 and 8 keep flag 1, which gives 10000011,
        // and the single Beard row stays 0.
        database.unlockItems("Hat", "2", "3", "4", "5", "6");

        assertEquals("10000011", locks("Hat"));
        assertEquals("0", locks("Beard"));
    }

    @Test
    public void countBeardsCountsOnlyBeard() {
        assertEquals(1, database.countBeards());
    }

    @Test
    public void unknownTableGivesNothingAndChangesNothing() {
        // An unknown table name yields an empty list rather than an exception, and the unlock that
        // follows leaves all eight Hat rows locked.
        assertEquals(0, database.queryItems("blood").size());
        database.unlockItems("blood", "2", "3", "4", "5", "6");

        assertEquals("11111111", locks("Hat"));
    }
}
