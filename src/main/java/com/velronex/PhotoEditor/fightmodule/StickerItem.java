/*
 * Holds one sticker row as strings and changes its lock flag in memory only. The static helpers
 * check the index against the list size, so callers can address rows around a position without
 * their own range checks. Of the two flag values, only "0" is ever written by this class.
 */
package com.velronex.PhotoEditor.fightmodule;

import java.util.List;

/**
 * One sticker row: ID, DirName (the asset file name) and LockFlag ("0" free, "1" locked).
 */
public class StickerItem {
    private String id;
    private String name;
    private String lockStatus;

    public StickerItem(String id, String name, String lockStatus) {
        this.id = id;
        this.name = name;
        this.lockStatus = lockStatus;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    /**
     * This changes only this object; a table row keeps its stored flag unless a caller writes the
     * change back.
     */
    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    /**
     * Unlocks the item at index. An index past either end of the list is skipped, so a block around
     * a row near the start or end unlocks the rows that it covers.
     */
    public static void unlock(List<StickerItem> items, int index) {
        // For example, in a list of 8 an index of 8 or -1 changes nothing, while index 7 unlocks
        // the last row.
        if (index >= 0 && index < items.size()) {
            items.get(index).setLockStatus("0");
        }
    }

    /**
     * The id at index, or null past either end of the list, which matches no row of a table.
     */
    public static String idAt(List<StickerItem> items, int index) {
        // For example, for a list of 8, index 2 gives the third row's id and index 8 gives null.
        return index >= 0 && index < items.size() ? items.get(index).getId() : null;
    }
}
