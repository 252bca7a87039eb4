/*
 * Shows a grid of sticker thumbnails read from the app's collection/ assets and puts locked ones
 * behind an AdMob interstitial. bindSticker sets each row's image and lock icon from the item's
 * status string and wires a click handler: an unlocked sticker goes to OhhMainActivity, and a
 * locked one opens an unlock dialog. Accepting the dialog shows progressDialog and runs
 * loadAdMobAd. Its listener overrides dismiss the spinner and unlock a block of stickers around
 * selectedPosition, and only the c() path writes the unlock to stickerStore under "Glass". Both
 * unlock methods end with notifyDataSetChanged, so every row rebinds with its new lock state.
 */
package com.velronex.PhotoEditor.fightmodule.stickers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.velronex.PhotoEditor.ads.AdIds;
import com.velronex.PhotoEditor.ads.InterstitialAds;
import com.velronex.PhotoEditor.database.PhotoLabDatabase;
import com.velronex.PhotoEditor.fightmodule.OhhMainActivity;
import com.velronex.PhotoEditor.fightmodule.StickerItem;
import com.velronex.photo_editor.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AdMobStickerAdapter extends RecyclerView.Adapter<AdMobStickerAdapter.AdMobStickerViewHolder> {
    /**
     * Kept as given, not copied, so the unlock methods change the caller's items in place.
     */
    ArrayList<StickerItem> stickers;
    Context context;
    /**
     * Replaced by a new instance on each loadAdMobAd call and read later by showAdIfReady.
     */
    private InterstitialAd interstitialAd;
    boolean adReady = false;
    /**
     * Not cancellable, so once the Un-Lock callback shows it, it stays up until the listener's
     * onAdFailedToLoad or c() override dismisses it.
     */
    public ProgressDialog progressDialog;
    public boolean adDismissed = false;
    /**
     * Written only by saveAndUnlockStickers; the decline and load-failure paths change the list
     * but never this store.
     */
    PhotoLabDatabase stickerStore;
    /**
     * Index of the last clicked sticker, parsed from the view tag. The ad callbacks read it when
     * they fire, so a second click before the ad finishes moves the unlock target.
     */
    int selectedPosition = 0;

    /**
     * The spinner and store are created once per adapter, and the three static calls with the
     * context and AdIds.fbTestDeviceId run on every construction.
     */
    public AdMobStickerAdapter(ArrayList<StickerItem> stickers, Context context) {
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
     * paths. It feeds the sticker handed to OhhMainActivity, while loadBitmap feeds the thumbnail.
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
    public AdMobStickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on but ignored, since every row uses the sticker_card_row1 layout.
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AdMobStickerViewHolder holder, final int position) {
        bindSticker(holder, position);
    }

    public void bindSticker(AdMobStickerViewHolder holder, final int position) {
        try {

            // Only the exact string "0" hides the lock icon; any other non-null value shows it.
            // The click handler opens the dialog only for "1" (case-insensitive), so any other
            // value shows a lock yet adds the sticker directly.
            if (stickers.get(position).getLockStatus().equals("0")) {
                holder.lockIcon.setVisibility(View.GONE);
            } else {
                holder.lockIcon.setVisibility(View.VISIBLE);
            }

            // The thumbnail path is collection/<name>.webp; for example, a name of g3 gives
            // collection/g3.webp, and the click handler reuses the same path.
            holder.stickerIcon.setImageBitmap(loadBitmap("collection/" + stickers.get(position).getName() + ".webp"));
            // The position is stored as a string tag so the click handler can turn it back into
            // selectedPosition with Integer.parseInt.
            holder.stickerIcon.setTag(position + "");
            holder.stickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Built on every click, before the lock check. The decline callback
                        // unlocks the captured position, while the ad path unlocks
                        // selectedPosition when the ad callback fires.
                        com.a.a.a.b_2.a_2 unlockDialog = new com.a.a.a.b_2.a_2(context)
                                .b(Integer.valueOf(R.drawable.header))
                                .a(Integer.valueOf(R.drawable.ic_lock_outline_black_24dp)).a(true)
                                .a("Unlock Themes")
                                .b("Show Video Advertisement and Unlock 5 sunglasses Absolutely Free.")
                                .c("Un-Lock").a(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // The spinner is shown before loading starts; nothing in
                                        // this callback dismisses it, so that is left to the ad
                                        // listener.
                                        progressDialog.show();
                                        loadAdMobAd();

                                    }
                                }).d("Not now").b(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // Declining still unlocks the block in the list, without
                                        // writing it to stickerStore, and then shows an
                                        // interstitial through InterstitialAds.
                                        dialog.dismiss();
                                        unlockStickers(position);
                                        InterstitialAds.showInterstitial();
                                    }
                                });
                        // Set before the lock check so that the asynchronous ad callbacks know
                        // which sticker started the flow.
                        selectedPosition = Integer.parseInt(v.getTag().toString());
                        if (stickers.get(position).getLockStatus().equalsIgnoreCase("1")) {

                            unlockDialog.b();
                        } else {
                            // Unlocked stickers skip the dialog: the asset is decoded again as a
                            // Drawable and passed on, then resetSelection is called and the static
                            // clickCount is incremented.
                            OhhMainActivity.addSticker(loadDrawable("collection/" + stickers.get(position).getName() + ".webp"));
                            OhhMainActivity.resetSelection();
                            OhhMainActivity.clickCount++;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });


        } catch (Exception ex) {
            // Any exception while binding, such as an index outside the list, is printed and the
            // rest of that row's binding is skipped.
            ex.printStackTrace();
        }


    }

    /**
     * Unlike loadDrawable, the stream is handled by hand: an open failure is printed, in stays
     * null and is still passed to decodeStream, and close is attempted only for a stream that
     * opened.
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


    public AdMobStickerViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sticker_card_row1, parent, false);
        return new AdMobStickerViewHolder(itemView);
    }

    /**
     * Finds both image views once per inflated row, so binding does not repeat findViewById.
     */
    public class AdMobStickerViewHolder extends RecyclerView.ViewHolder {
        ImageView stickerIcon;
        ImageView lockIcon;

        public AdMobStickerViewHolder(View itemView) {
            super(itemView);
            stickerIcon = (ImageView) itemView.findViewById(R.id.imgStickerIcon);
            lockIcon = (ImageView) itemView.findViewById(R.id.img_lock);
        }
    }

    /**
     * Creates a fresh InterstitialAd per unlock attempt with AdIds.admobInterstitialId, requests
     * an ad, and attaches a listener whose overrides drive the unlock.
     */
    public void loadAdMobAd() {

        try {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(AdIds.admobInterstitialId);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        AdRequest adRequest = new AdRequest.Builder().b(AdIds.admobTestDeviceId).build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void a() {
                super.a();
            }

            // On failure the user is not left waiting: the spinner closes and the block around
            // selectedPosition is unlocked in the list only, without being written to
            // stickerStore.
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("AM", "Add Error");
                try {
                    progressDialog.dismiss();
                    adReady = true;
                    unlockStickers(selectedPosition);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void b() {
                super.b();
            }

            // This override logs, passes control to showAdIfReady, then closes the spinner and
            // runs saveAndUnlockStickers. It is the only path in this class that writes the unlock
            // to stickerStore.
            @Override
            public void c() {
                super.c();
                Log.e("AM", "Add Loaded");
                showAdIfReady();
                try {
                    progressDialog.dismiss();
                    adReady = true;
                    saveAndUnlockStickers(selectedPosition);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void d() {
                super.d();
            }


        });

    }

    // Stores the unlock of the selected sticker and two neighbours on each side, then unlocks the neighbours in the list.
    public void saveAndUnlockStickers(int position) {
        // Neighbours past either end of the list are skipped. For example, with position 5 the
        // stored ids are those at indices 3 to 7.
        stickerStore.unlockItems("Glass", "" + stickers.get(position).getId(), StickerItem.idAt(stickers, position - 1), StickerItem.idAt(stickers, position + 1), StickerItem.idAt(stickers, position - 2), StickerItem.idAt(stickers, position + 2));
        // After the store call, the list change reaches wider: the selected item is set to "0" and
        // offsets ±1 to ±5 go to StickerItem.unlock. For example, position 10 touches indices 5 to
        // 15, while the store got 8 to 12. An out-of-range position throws inside the store call's
        // arguments, so nothing changes.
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
        // Rebinds every row so that the cleared lock icons disappear; the touched indices are not
        // tracked for a narrower refresh.
        notifyDataSetChanged();
    }

    /**
     * Called from the listener's c() override after interstitialAd is assigned; show() runs only
     * when a() returns true.
     */
    public void showAdIfReady() {
        try {
            if (interstitialAd.a()) {
                interstitialAd.show();
            }
        } catch (Exception ex) {
            // errors while showing the ad are ignored
        }
    }

    // Unlocks the selected sticker and its neighbours in the list only.
    public void unlockStickers(int position) {
        // An out-of-range position throws IndexOutOfBoundsException here before any item changes;
        // the ad-listener caller catches it.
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
        // Uses the same full refresh as saveAndUnlockStickers, so rows rebind without their lock
        // icons.
        notifyDataSetChanged();
    }

}
