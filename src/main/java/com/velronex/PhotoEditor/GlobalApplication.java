/*
 * Sets up process-wide state when the application starts: it stores the application context and
 * instance in static fields, then builds the sticker database and creates its tables, and any
 * failure is only printed.
 */
package com.velronex.PhotoEditor;

import android.app.Application;
import android.content.Context;

import com.velronex.PhotoEditor.database.PhotoLabDatabase;

public class GlobalApplication extends Application {
    private static GlobalApplication instance;
    private static Context appContext;
    PhotoLabDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            appContext = getApplicationContext();
            instance = this;
            database = new PhotoLabDatabase(getApplicationContext());
            database.createTables();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
