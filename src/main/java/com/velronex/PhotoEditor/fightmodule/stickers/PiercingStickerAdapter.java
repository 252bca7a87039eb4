/*
 * Lists sticker thumbnails from the piercing/ assets with lock icons, and unlocks locked ones
 * through a plain yes/no dialog instead of an ad. Clicking an unlocked sticker hands its drawable
 * to OhhMainActivity. Clicking a locked one records its index in selectedPosition and opens a
 * dialog built from the netive_add layout. Pressing yes calls saveAndUnlockStickers, which writes
 * the unlock to stickerStore under "Hat", clears the locks around the index in the shared list and
 * rebinds every row.
 */
package com.velronex.PhotoEditor.fightmodule.stickers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.velronex.PhotoEditor.ads.AdIds;
import com.velronex.PhotoEditor.database.PhotoLabDatabase;
import com.velronex.PhotoEditor.fightmodule.OhhMainActivity;
import com.velronex.PhotoEditor.fightmodule.StickerItem;
import com.velronex.photo_editor.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PiercingStickerAdapter extends RecyclerView.Adapter<PiercingStickerAdapter.PiercingStickerViewHolder> {
    /**
     * Kept as given, not copied, so saveAndUnlockStickers changes the caller's items in place.
     */
    ArrayList<StickerItem> stickers;
    Context context;
    LinearLayout adContainer;
    boolean adReady = false;
    NativeAdLayout nativeAdContainer;
    public ProgressDialog progressDialog;
    public boolean adDismissed = false;
    /**
     * Written only by saveAndUnlockStickers, under the "Hat" key.
     */
    PhotoLabDatabase stickerStore;
    /**
     * Index of the last clicked sticker, parsed from the view tag; the yes button reads it when
     * pressed.
     */
    int selectedPosition = 0;

    /**
     * Sets up the same non-cancellable spinner and static calls as the ad-driven adapters,
     * although no ad is loaded in this class.
     */
    public PiercingStickerAdapter(ArrayList<StickerItem> stickers, Context context) {
        this.stickers = stickers;
        this.context = context;
        stickerStore = new PhotoLabDatabase(context);
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Loading Video AD...");
        progressDialog.setTitle("Advertisement");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        FacebookSdk.a(this.context);
        AppEventsLogger.a(this.context);
        AdSettings.a(AdIds.fbTestDeviceId);
    }


    @Override
    public int getItemCount() {
        return stickers.size();
    }

    /**
     * Returns null when the asset can't be opened; try-with-resources closes the stream on both
     * paths.
     */
    public Drawable loadDrawable(final String fileName) {
        Drawable bitmap = null;
        try (InputStream in = context.getAssets().open(fileName)) {
            bitmap = Drawable.createFromStream(in, null);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public PiercingStickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on but ignored, since every row uses the sticker_card_row1 layout.
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PiercingStickerViewHolder holder, final int position) {
        bindSticker(holder, position);
    }

    public void bindSticker(PiercingStickerViewHolder holder, final int position) {
        try {

            // Only the exact string "0" hides the lock icon. The click handler opens the dialog
            // only for "1" (case-insensitive), so any other non-null value shows a lock yet adds
            // the sticker directly.
            if (stickers.get(position).getLockStatus().equals("0")) {
                holder.lockIcon.setVisibility(View.GONE);
            } else {
                holder.lockIcon.setVisibility(View.VISIBLE);
            }

            // The thumbnail path is piercing/<name>.webp, and the click handler reuses the same
            // path.
            holder.stickerIcon.setImageBitmap(loadBitmap("piercing/" + stickers.get(position).getName() + ".webp"));
            // Stored as a string so the click handler can parse it back into selectedPosition.
            holder.stickerIcon.setTag(position + "");
            holder.stickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A new Dialog is built on every click, before the lock check.
                        // FEATURE_NO_TITLE has to be requested before setContentView, which is why
                        // it comes first.
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.netive_add);
                        adContainer = (LinearLayout) dialog.findViewById(R.id.template_Container);
                        TextView tv = (TextView) dialog.findViewById(R.id.textView1);
                        tv.setText("Do you want to Un-Lock ?");
                        Button yesButton = (Button) dialog.findViewById(R.id.btn_yes);
                        Button noButton = (Button) dialog.findViewById(R.id.btn_no);
                        nativeAdContainer = (NativeAdLayout) dialog.findViewById(R.id.native_ad_container);
                        noButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Declining only closes the dialog; nothing is unlocked or stored.
                                dialog.dismiss();
                            }
                        });
                        yesButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {
                                    // Unlocks at once with no ad. Any exception from the unlock is
                                    // printed, and the dialog is closed either way.
                                    progressDialog.dismiss();
                                    adReady = true;
                                    saveAndUnlockStickers(selectedPosition);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                dialog.dismiss();
                            }
                        });
                        // Set before the dialog is shown so the yes button unlocks the sticker
                        // that was clicked.
                        selectedPosition = Integer.parseInt(v.getTag().toString());
                        if (stickers.get(position).getLockStatus().equalsIgnoreCase("1")) {

                            dialog.show();
                        } else {
                            // Unlocked stickers skip the dialog: the asset is decoded again as a
                            // Drawable and passed on, then resetSelection is called and the static
                            // clickCount is incremented.
                            OhhMainActivity.addSticker(loadDrawable("piercing/" + stickers.get(position).getName() + ".webp"));
                            OhhMainActivity.resetSelection();
                            OhhMainActivity.clickCount++;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });


        } catch (Exception ex) {
            // Any exception while binding is printed and the rest of that row's binding is
            // skipped.
            ex.printStackTrace();
        }


    }

    /**
     * The stream is handled by hand: an open failure is printed, in stays null and is still passed
     * to decodeStream, and close is attempted only for a stream that opened.
     */
    public Bitmap loadBitmap(final String fileName) {
        AssetManager mngr = context.getAssets();
        InputStream in = null;
        try {
            in = mngr.open(fileName);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        if (in != null) {
            try {
                in.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }


    public PiercingStickerViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sticker_card_row1, parent, false);
        return new PiercingStickerViewHolder(itemView);
    }

    /**
     * Finds both image views once per inflated row, so binding does not repeat findViewById.
     */
    public class PiercingStickerViewHolder extends RecyclerView.ViewHolder {
        ImageView stickerIcon;
        ImageView lockIcon;

        public PiercingStickerViewHolder(View itemView) {
            super(itemView);
            stickerIcon = (ImageView) itemView.findViewById(R.id.imgStickerIcon);
            lockIcon = (ImageView) itemView.findViewById(R.id.img_lock);
        }
    }

    // Stores the unlock of the selected sticker and two neighbours on each side, then unlocks the neighbours in the list.
    public void saveAndUnlockStickers(int position) {
        // Neighbours past either end of the list are skipped. For example, with position 5 the
        // stored ids are those at indices 3 to 7.
        stickerStore.unlockItems("Hat", "" + stickers.get(position).getId(), StickerItem.idAt(stickers, position - 1), StickerItem.idAt(stickers, position + 1), StickerItem.idAt(stickers, position - 2), StickerItem.idAt(stickers, position + 2));
        // After the store call, the selected item is set to "0" and offsets ±1 to ±5 go to
        // StickerItem.unlock. For example, position 8 touches indices 3 to 13.
        stickers.get(position).setLockStatus("0");
        StickerItem.unlock(stickers, position - 1);
        StickerItem.unlock(stickers, position + 1);
        StickerItem.unlock(stickers, position - 2);
        StickerItem.unlock(stickers, position + 2);
        StickerItem.unlock(stickers, position - 3);
        StickerItem.unlock(stickers, position + 3);
        StickerItem.unlock(stickers, position - 4);
        StickerItem.unlock(stickers, position + 4);
        StickerItem.unlock(stickers, position - 5);
        StickerItem.unlock(stickers, position + 5);
        // Rebinds every row so that the cleared lock icons disappear.
        notifyDataSetChanged();
    }

}
