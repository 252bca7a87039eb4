/*
 * Shows sticker thumbnails from the brows asset folder and lets the user place one on the editor
 * or unlock a locked group. Binding hides the lock icon only for status "0" and stores the row
 * index as the icon's tag. A tap on an item whose status is "1" opens a yes/no dialog, and yes
 * calls unlockItem on selectedPosition, which writes ids to the database and then clears lock
 * statuses in the in-memory list. Any other tap adds the asset's drawable through
 * OhhMainActivity's static methods.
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

public class BrowseAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Held by reference, so the status changes unlockItem makes are visible to whoever passed the
     * list in.
     */
    ArrayList<StickerItem> items;
    PhotoLabDatabase unlockStore;
    public ProgressDialog progressDialog;
    LinearLayout adContainer;
    NativeAdLayout nativeAdLayout;
    boolean unlocked = false;
    public boolean adShowing = false;
    /**
     * Index of the last tapped icon, set in the click handler from the view tag and read by the
     * dialog's yes button.
     */
    int selectedPosition = 0;


    public BrowseAdapter(ArrayList<StickerItem> list, Context c) {
        this.items = list;
        this.context = c;

        // Unlocks persist in the Beard table of this store.
        unlockStore = new PhotoLabDatabase(context);
        // Not cancelable, so only code can dismiss it; the yes handler dismisses it before
        // unlocking.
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
     * On an IOException the exception is logged and null is returned, so addSticker may receive
     * null for a missing asset.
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
        bindSticker((BrowseViewHolder) viewHolder, i);
    }


    public void bindSticker(final BrowseViewHolder holder, final int position) {
        try {

            // Only status "0" hides the lock; every other value, not just "1", shows it.
            if (items.get(position).getLockStatus().equals("0")) {
                holder.lockIcon.setVisibility(View.GONE);
            } else {
                holder.lockIcon.setVisibility(View.VISIBLE);
            }
            // A missing asset yields a null bitmap from loadBitmap, which leaves the icon empty
            // instead of throwing.
            holder.icon.setImageBitmap(loadBitmap("brows/" + items.get(position).getName() + ".webp"));
            // The tag lets the click handler recover the index this view was last bound to.
            holder.icon.setTag("" + position);
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A new dialog and its listeners are built on every tap, though only
                        // locked items display it.
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.netive_add);
                        adContainer = (LinearLayout) dialog.findViewById(R.id.template_Container);
                        TextView text = (TextView) dialog.findViewById(R.id.textView1);
                        text.setText("Do you want to Un-Lock ?");
                        Button dialogYes = (Button) dialog.findViewById(R.id.btn_yes);
                        Button dialogNo = (Button) dialog.findViewById(R.id.btn_no);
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

                                    // Reads the field rather than position; it was set from the
                                    // tag before the dialog was shown, so both name the same item.
                                    unlockItem(selectedPosition);

                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                                // Dismissal happens after the catch, so the dialog closes even
                                // when unlockItem throws.
                                dialog.dismiss();
                            }
                        });

                        selectedPosition = Integer.parseInt(view.getTag().toString());
                        // Only "1" (in any case) prompts; an item with some other non-"0" status
                        // shows a lock but still goes straight to the editor.
                        if (items.get(position).getLockStatus().equalsIgnoreCase("1")) {
                            dialog.show();

                        } else {
                            // Loads the full drawable from the same path as the thumbnail, then
                            // clears the editor selection and bumps the shared tap counter.
                            OhhMainActivity.addSticker(loadDrawable("brows/" + items.get(position).getName() + ".webp"));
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
     * If open fails, in stays null and BitmapFactory.decodeStream returns null for a null stream;
     * the close is guarded for that case.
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

    public BrowseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_card_row1, parent, false);
        return new BrowseViewHolder(view);
    }


    /**
     * Unlocks indices position-5 to position+5. At position 5 in an 11-item list that is indices 0
     * to 10; indices past either end of the list are skipped. Only the centre and ±2 ids reach the
     * database; the rest change only in memory.
     */
    public void unlockItem(int position) {
        // The write comes first; if it throws, the yes handler's catch logs it and no status
        // changes in memory or on screen.
        unlockStore.unlockItems("Beard", (items.get(position).getId() + ""),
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
        // Rebinds every row, since one tap can change up to eleven lock icons.
        notifyDataSetChanged();
    }


    /**
     * Holds the thumbnail and lock overlay views of one sticker_card_row1 row.
     */
    public class BrowseViewHolder extends RecyclerView.ViewHolder {
        ImageView icon, lockIcon;

        public BrowseViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.imgStickerIcon);
            lockIcon = (ImageView) view.findViewById(R.id.img_lock);
        }
    }
}
