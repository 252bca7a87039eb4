package com.velronex.PhotoEditor.fightmodule;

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

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }
}
