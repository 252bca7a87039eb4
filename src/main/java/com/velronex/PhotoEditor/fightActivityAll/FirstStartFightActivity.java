/*
 * Home screen. It adds MainFragment once and keeps the newest instance in a static field, so the
 * fragment can open the picker through a static call. When the picker answers, the chosen image is
 * decoded into the shared AdIds.splashBitmap before OhhMainActivity is launched with its Uri, so
 * the bitmap is already in place when the editor starts.
 */
package com.velronex.PhotoEditor.fightActivityAll;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.velronex.PhotoEditor.ads.AdIds;
import com.velronex.PhotoEditor.fightmodule.OhhMainActivity;
import com.velronex.PhotoEditor.ui.MainFragment;
import com.velronex.photo_editor.R;

import java.io.IOException;

/**
 * Home screen hosting MainFragment. A picked image goes into AdIds.splashBitmap and opens the
 * editor.
 */
public class FirstStartFightActivity extends Activity {
	public static int galleryOption = 0;
	/**
	 * This request code ties the picker's answer back to onActivityResult, and tests read it to
	 * check the request.
	 */
	public static int galleryRequest = 1;
	static Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_start);
		// This is set before anything else, so openGallery targets the instance now on screen. A
		// recreated activity replaces the previous one here.
		activity = this;
		// On recreation the fragment manager restores MainFragment by itself, so adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(R.id.fragment_container, new MainFragment()).commit();
		}
	}

	/**
	 * Uses the static activity, the most recently created instance.
	 */
	public static void openGallery() {
		Intent i = new Intent();
		i.setType("image/*");
		i.setAction(Intent.ACTION_GET_CONTENT);
		// CATEGORY_OPENABLE limits the choice to content that can be opened as a stream, which the
		// getBitmap call below reads.
		i.addCategory(Intent.CATEGORY_OPENABLE);
		activity.startActivityForResult(Intent.createChooser(i, "Select Picture"), galleryRequest);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled pick, or an answer to another request code, falls through with no message.
		if (resultCode == RESULT_OK && requestCode == galleryRequest) {
			// A picker can return RESULT_OK with no data. A null intent and a null Uri both end in
			// the same toast.
			Uri selectedImageUri = intent == null ? null : intent.getData();
			if (selectedImageUri == null) {
				Toast.makeText(this, "Cannot Retrieve Selected Image", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				// The image is read at full size. If the stream cannot be decoded an IOException
				// is raised, the catch shows the toast and the editor is not opened.
				AdIds.splashBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
				OhhMainActivity.launch(this, selectedImageUri);
			} catch (IOException e) {
				Toast.makeText(this, "Cannot Retrieve Selected Image", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
