/*
 * Lists sticker thumbnails from the blood asset folder and handles taps in one of two ways. An
 * item whose lock status is "1" opens a confirmation dialog whose yes button calls unlockItem on
 * selectedPosition; unlockItem records ids in the database, clears lock statuses on the shared
 * list and rebinds all rows. Any other item is decoded in full and handed to
 * OhhMainActivity.addSticker. Rows show the lock icon for every status except "0".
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
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAdLayout;
import com.facebook.appevents.AppEventsLogger;
import com.velronex.PhotoEditor.ads.AdIds;
import com.velronex.PhotoEditor.database.PhotoLabDatabase;
import com.velronex.PhotoEditor.fightmodule.OhhMainActivity;
import com.velronex.PhotoEditor.fightmodule.StickerItem;
import com.velronex.photo_editor.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class NativeStickerAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Not copied, so the status changes unlockItem makes land in the caller's list too.
     */
    ArrayList<StickerItem> items;
    PhotoLabDatabase unlockStore;
    public ProgressDialog progressDialog;
    LinearLayout adContainer;
    NativeAdLayout nativeAdLayout;
    boolean unlocked = false;
    public boolean adShowing = false;
    /**
     * Bridges the tap and the later yes click by holding the index parsed from the tapped view's
     * tag.
     */
    int selectedPosition = 0;


    public NativeStickerAdapter(ArrayList<StickerItem> list, Context c) {
        this.items = list;
        this.context = c;

        // Unlocks are stored in the Hair table, so they stay separate from the other sticker sets.
        unlockStore = new PhotoLabDatabase(context);
        // Built once; setCancelable(false) means the user cannot back out of it, and the yes
        // handler dismisses it.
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
        return items.size();
    }

    /**
     * Returns null when the asset cannot be opened; the exception is only logged.
     */
    public Drawable loadDrawable(String filePath) {
        Drawable drawable = null;
        try {
            InputStream ims = context.getAssets().open(filePath);
            drawable = Drawable.createFromStream(ims, null);
            ims.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return drawable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return inflateViewHolder(parent, i);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindSticker((NativeStickerViewHolder) viewHolder, i);
    }


    public void bindSticker(final NativeStickerViewHolder holder, final int position) {
        try {

            // The lock icon hides for "0" alone, so any other status, known or not, shows it.
            if (items.get(position).getLockStatus().equals("0")) {
                holder.lockIcon.setVisibility(View.GONE);
            } else {
                holder.lockIcon.setVisibility(View.VISIBLE);
            }
            // Thumbnail and full sticker share the path blood/<name>.webp, so renaming an asset
            // affects both.
            holder.icon.setImageBitmap(loadBitmap("blood/" + items.get(position).getName() + ".webp"));
            // Stored as a string and parsed back on tap, so a recycled view reports the index it
            // was last bound to.
            holder.icon.setTag("" + position);
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The dialog is created on each tap before the status check, so taps on
                        // unlocked items build one that is never shown.
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.netive_add);
                        TextView text = (TextView) dialog.findViewById(R.id.textView1);
                        text.setText("Do you want to Un-Lock ?");
                        Button dialogYes = (Button) dialog.findViewById(R.id.btn_yes);
                        Button dialogNo = (Button) dialog.findViewById(R.id.btn_no);
                        adContainer = (LinearLayout) dialog.findViewById(R.id.template_Container);
                        nativeAdLayout = (NativeAdLayout) dialog.findViewById(R.id.native_ad_container);


                        dialogNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                dialog.dismiss();
                            }
                        });
                        dialogYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    progressDialog.dismiss();
                                    unlocked = true;

                                    // Uses selectedPosition, which the tap set just before showing
                                    // the dialog, so both refer to the tapped row.
                                    unlockItem(selectedPosition);

                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                                // Outside the try, so the dialog closes whether or not the unlock
                                // succeeded.
                                dialog.dismiss();
                            }
                        });

                        selectedPosition = Integer.parseInt(view.getTag().toString());
                        // Compared ignoring case; only "1" prompts, and every other status falls
                        // through to adding the sticker.
                        if (items.get(position).getLockStatus().equalsIgnoreCase("1")) {
                            dialog.show();

                        } else {
                            // Adds the drawable, clears the editor selection and increments the
                            // shared click counter, in that order.
                            OhhMainActivity.addSticker(loadDrawable("blood/" + items.get(position).getName() + ".webp"));
                            OhhMainActivity.resetSelection();
                            OhhMainActivity.clickCount++;
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does not throw on a missing asset: in stays null, decodeStream(null) returns null, and the
     * close is skipped.
     */
    public Bitmap loadBitmap(String assetsPath) {
        AssetManager mngr = this.context.getAssets();
        InputStream in = null;
        try {
            in = mngr.open(assetsPath);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        final Bitmap bitmap = BitmapFactory.decodeStream(in);
        if (in != null) {
            try {
                in.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Uses the same sticker_card_row1 layout as the other sticker adapters.
     */
    public NativeStickerViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_card_row1, parent, false);
        return new NativeStickerViewHolder(view);
    }


    /**
     * Unlocks 5 items before position and 5 after, skipping those past either end of the list. The
     * database records only the centre and ±2 ids in Hair; the wider neighbours change only in
     * memory.
     */
    public void unlockItem(int position) {
        // Runs before any status change; a failure here is caught by the yes handler, which leaves
        // the list and the screen as they were.
        unlockStore.unlockItems("Hair", (items.get(position).getId() + ""),
                StickerItem.idAt(items, position - 1), StickerItem.idAt(items, position + 1), StickerItem.idAt(items, position - 2), StickerItem.idAt(items, position + 2)
        );
        items.get(position).setLockStatus("0");
        StickerItem.unlock(items, position - 1);
        StickerItem.unlock(items, position + 1);
        StickerItem.unlock(items, position - 2);
        StickerItem.unlock(items, position + 2);
        StickerItem.unlock(items, position - 3);
        StickerItem.unlock(items, position + 3);
        StickerItem.unlock(items, position - 4);
        StickerItem.unlock(items, position + 4);
        StickerItem.unlock(items, position - 5);
        StickerItem.unlock(items, position + 5);
        // A full rebind, because one tap can clear up to eleven lock icons.
        notifyDataSetChanged();
    }


    /**
     * Caches the thumbnail and lock overlay lookups for one row.
     */
    public class NativeStickerViewHolder extends RecyclerView.ViewHolder {
        ImageView icon, lockIcon;

        public NativeStickerViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.imgStickerIcon);
            lockIcon = (ImageView) view.findViewById(R.id.img_lock);
        }
    }
}
