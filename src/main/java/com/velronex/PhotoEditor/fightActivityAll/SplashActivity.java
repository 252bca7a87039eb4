/*
 * Shows a splash screen, seeds the database on first run and then opens FirstStartFightActivity.
 * When dbHelper.countBeards() returns 0, it runs a chain of seven DatabaseInsertTask instances,
 * one per table; otherwise it goes straight to the start screen. Each task fills its table from a
 * string-array resource in the background and then, on the UI thread, starts the next task. The
 * order is blood, brows, collection, piercing, bandge, scar, eye, and only the eye task opens the
 * next screen. The tasks share the outer database and dirNames fields, which works because each
 * task starts only after the previous one has finished.
 */
package com.velronex.PhotoEditor.fightActivityAll;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.velronex.PhotoEditor.ads.AdIds;
import com.velronex.PhotoEditor.database.PhotoLabDatabase;
import com.velronex.photo_editor.R;

import java.util.ArrayList;
import java.util.Collections;

public class SplashActivity extends Activity {
	PhotoLabDatabase dbHelper;
	/**
	 * Each insert task opens this and closes it again; the activity itself never uses it.
	 */
	SQLiteDatabase database;
	/**
	 * Rebuilt from the next string array before each task is created.
	 */
	ArrayList<String> dirNames;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		FacebookSdk.a(this);
		AppEventsLogger.a(this);
		AdSettings.a(AdIds.fbTestDeviceId);
		// Must exist before checkDatabase, which queries it.
		this.dbHelper = new PhotoLabDatabase(this);
		checkDatabase();
	}
	
	/**
	 * Raw AsyncTask, so parameters and result travel as Object; no parameters are passed and the
	 * result is always null.
	 */
	public class DatabaseInsertTask extends AsyncTask {
		ArrayList<String> names;
		/**
		 * Case-insensitive key that picks both the target table and the next link in the chain. A
		 * key other than the seven known ones inserts nothing and ends the chain without opening
		 * the next screen.
		 */
		String tableKey;

		public DatabaseInsertTask(ArrayList<String> names, String tableKey) {
			this.names = names;
			this.tableKey = tableKey;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		// Rows after the eleventh are stored as locked (LockFlag "1")
		protected String insertRows(Object... params) {
			try {
				database = openOrCreateDatabase(PhotoLabDatabase.databaseName, MODE_PRIVATE, null);

				if (tableKey.equalsIgnoreCase("blood")) {
					// The transaction opened here is committed once, after the if-chain, whichever
					// branch ran, so all rows of a table share one commit.
					SQLiteStatement hairInsert = database.compileStatement("INSERT INTO Hair(DirName,LockFlag) VALUES (?,?);");

					database.beginTransaction();
					try {
						for (int i = 0; i < names.size(); i++) {
							// Drops the previous row's values before both placeholders are bound
							// again.
							hairInsert.clearBindings();
							if (i > 10) {
								hairInsert.bindString(1, names.get(i));
								hairInsert.bindString(2, "1");
								hairInsert.execute();
							} else {
								hairInsert.bindString(1, names.get(i));
								hairInsert.bindString(2, "0");
								hairInsert.execute();
							}
						}
						Log.e("blood ", " :: blood");
					} catch (Exception e) {
						e.printStackTrace();

					}
					hairInsert.close();

				} else if (tableKey.equalsIgnoreCase("brows")) {
					SQLiteStatement beardInsert = database.compileStatement("INSERT INTO Beard(DirName,LockFlag) VALUES (?,?);");

					database.beginTransaction();
					try {
						for (int i = 0; i < names.size(); i++) {
							beardInsert.clearBindings();
							if (i > 10) {
								beardInsert.bindString(1, names.get(i));
								beardInsert.bindString(2, "1");
								beardInsert.execute();
							} else {
								beardInsert.bindString(1, names.get(i));
								beardInsert.bindString(2, "0");
								beardInsert.execute();
							}
						}
						Log.e("brows ", " :: brows");
					} catch (Exception e) {
						e.printStackTrace();

					}
					beardInsert.close();

				} else if (tableKey.equalsIgnoreCase("collection")) {
					SQLiteStatement glassInsert = database.compileStatement("INSERT INTO Glass(DirName,LockFlag) VALUES (?,?);");

					database.beginTransaction();
					try {
						for (int i = 0; i < names.size(); i++) {
							glassInsert.clearBindings();
							if (i > 10) {
								glassInsert.bindString(1, names.get(i));
								glassInsert.bindString(2, "1");
								glassInsert.execute();
							} else {
								glassInsert.bindString(1, names.get(i));
								glassInsert.bindString(2, "0");
								glassInsert.execute();
							}
						}
						Log.e("collection ", " :: collection");
					} catch (Exception e) {
						e.printStackTrace();

					}
					glassInsert.close();

				} else if (tableKey.equalsIgnoreCase("piercing")) {
					SQLiteStatement hatInsert = database.compileStatement("INSERT INTO Hat(DirName,LockFlag) VALUES (?,?);");

					database.beginTransaction();
					try {
						for (int i = 0; i < names.size(); i++) {
							hatInsert.clearBindings();
							if (i > 10) {
								hatInsert.bindString(1, names.get(i));
								hatInsert.bindString(2, "1");
								hatInsert.execute();
							} else {
								hatInsert.bindString(1, names.get(i));
								hatInsert.bindString(2, "0");
								hatInsert.execute();
							}
						}
						Log.e("piercing ", " :: piercing");
					} catch (Exception e) {
						e.printStackTrace();

					}
					hatInsert.close();

				} else if (tableKey.equalsIgnoreCase("bandge")) {
					SQLiteStatement moochInsert = database.compileStatement("INSERT INTO Mooch(DirName,LockFlag) VALUES (?,?);");

					database.beginTransaction();
					try {
						for (int i = 0; i < names.size(); i++) {
							moochInsert.clearBindings();
							if (i > 10) {
								moochInsert.bindString(1, names.get(i));
								moochInsert.bindString(2, "1");
								moochInsert.execute();
							} else {
								moochInsert.bindString(1, names.get(i));
								moochInsert.bindString(2, "0");
								moochInsert.execute();
							}
						}
						Log.e("bandge ", " :: bandge");
					} catch (Exception e) {
						e.printStackTrace();

					}
					moochInsert.close();

				} else if (tableKey.equalsIgnoreCase("scar")) {
					SQLiteStatement tatooInsert = database.compileStatement("INSERT INTO Tatoo(DirName,LockFlag) VALUES (?,?);");

					database.beginTransaction();
					try {
						for (int i = 0; i < names.size(); i++) {
							tatooInsert.clearBindings();
							if (i > 10) {
								tatooInsert.bindString(1, names.get(i));
								tatooInsert.bindString(2, "1");
								tatooInsert.execute();
							} else {
								tatooInsert.bindString(1, names.get(i));
								tatooInsert.bindString(2, "0");
								tatooInsert.execute();
							}
						}
						Log.e("scar ", " :: scar");
					} catch (Exception e) {
						e.printStackTrace();

					}
					tatooInsert.close();

				} else if (tableKey.equalsIgnoreCase("eye")) {
					SQLiteStatement turbenInsert = database.compileStatement("INSERT INTO Turben(DirName,LockFlag) VALUES (?,?);");

					database.beginTransaction();
					try {
						for (int i = 0; i < names.size(); i++) {
							turbenInsert.clearBindings();
							if (i > 10) {
								turbenInsert.bindString(1, names.get(i));
								turbenInsert.bindString(2, "1");
								turbenInsert.execute();
							} else {
								turbenInsert.bindString(1, names.get(i));
								turbenInsert.bindString(2, "0");
								turbenInsert.execute();
							}
						}
						Log.e("eye ", " :: eye");
					} catch (Exception e) {
						e.printStackTrace();

					}
					turbenInsert.close();

				}

				// The finally block closes the database whether or not anything above threw.
				database.setTransactionSuccessful();
				database.endTransaction();

			} catch (Exception e) {
				e.printStackTrace();
				System.gc();
			} finally {
				Log.e("Insert ", "Success");
				database.close();
			}

			return null;
		}

		// Chains the next table's insert task once this one is done
		protected void onRowsInserted(String result) {
			// Runs on the UI thread after insertRows, so it can read resources and start the next
			// task. The three leading ifs and the else-if chain all test the same fixed tableKey,
			// so at most one branch runs.
			super.onPostExecute(result);

			if (tableKey.equalsIgnoreCase("blood")) {

				dirNames = new ArrayList<String>();
				Collections.addAll(dirNames, getResources().getStringArray(R.array.brows));
				new DatabaseInsertTask(dirNames, "brows").execute();

			}
			if (tableKey.equalsIgnoreCase("brows")) {

				dirNames = new ArrayList<String>();
				Collections.addAll(dirNames, getResources().getStringArray(R.array.collection));
				new DatabaseInsertTask(dirNames, "collection").execute();

			}
			if (tableKey.equalsIgnoreCase("collection")) {

				dirNames = new ArrayList<String>();
				Collections.addAll(dirNames, getResources().getStringArray(R.array.piercing));
				new DatabaseInsertTask(dirNames, "piercing").execute();

			}

			if (tableKey.equalsIgnoreCase("piercing")) {

				dirNames = new ArrayList<String>();
				Collections.addAll(dirNames, getResources().getStringArray(R.array.bandge));
				new DatabaseInsertTask(dirNames, "bandge").execute();

			} else if (tableKey.equalsIgnoreCase("bandge")) {
				dirNames = new ArrayList<String>();
				Collections.addAll(dirNames, getResources().getStringArray(R.array.scar));
				new DatabaseInsertTask(dirNames, "scar").execute();

			} else if (tableKey.equalsIgnoreCase("scar")) {
				dirNames = new ArrayList<String>();
				Collections.addAll(dirNames, getResources().getStringArray(R.array.eye));
				new DatabaseInsertTask(dirNames, "eye").execute();

			}  else if (tableKey.equalsIgnoreCase("eye")) {
				// Only the last table leads on to the next screen.
				goToFirstStart();
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// Runs insertRows off the UI thread.
			return insertRows(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			// Casting null to String is valid, and insertRows always returns null.
			onRowsInserted((String) result);
		}
	}
	
	private void checkDatabase() {
		// Any nonzero count is taken to mean the tables are already seeded, so the chain is
		// skipped.
		if(dbHelper.countBeards() == 0){
			startInsertChain();
		}else{
			goToFirstStart();
		}
	}
	
	/**
	 * Starts the chain at blood; onRowsInserted starts each later link.
	 */
	public void startInsertChain(){
		
		dirNames = new ArrayList<String>();
		Collections.addAll(dirNames, getResources().getStringArray(R.array.blood));
		new DatabaseInsertTask(dirNames, "blood").execute();
		
	}
	
	public void goToFirstStart(){
		Intent i = new Intent(this, FirstStartFightActivity.class);
		startActivity(i);
		// Calling finish after startActivity removes the splash from the back stack, so pressing
		// back on the start screen does not return here.
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}
}
