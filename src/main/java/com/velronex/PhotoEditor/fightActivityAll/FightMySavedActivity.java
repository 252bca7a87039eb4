/*
 * Shows every file in the Jawellary/Gallery folder of external storage as a quarter-size image,
 * stacked in the LL_SavedImages layout. The list is rebuilt from the folder each time the activity
 * is created; nothing is cached between visits.
 */
package com.velronex.PhotoEditor.fightActivityAll;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velronex.photo_editor.R;

import java.io.File;

/**
 * My work: lists the pictures that OhhMainActivity.saveBitmap wrote under Jawellary/Gallery.
 */
public class FightMySavedActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_saved);
		LinearLayout savedImages = (LinearLayout) findViewById(R.id.LL_SavedImages);
		File[] files = new File(Environment.getExternalStorageDirectory() + "/Jawellary/Gallery/").listFiles();
		// listFiles gives null when the folder does not exist or cannot be read, so a run before
		// any save leaves the list empty instead of failing.
		if (files == null) {
			return;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 4 keeps every fourth pixel in each direction, so a 1200x1600 picture
		// decodes to 300x400 and uses about a sixteenth of the memory.
		options.inSampleSize = 4;
		for (File file : files) {
			ImageView image = new ImageView(this);
			// The view's box follows the bitmap's aspect ratio, so each row is as tall as its
			// scaled picture.
			image.setAdjustViewBounds(true);
			image.setContentDescription(file.getName());
			image.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), options));
			savedImages.addView(image);
		}
	}

	/**
	 * The home screen was finished before this one opened, so back starts it again.
	 */
	@Override
	public void onBackPressed() {
		finish();
		startActivity(new Intent(this, FirstStartFightActivity.class));
		// right_in and left_out animate the change from this screen to the new home screen.
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}
}
