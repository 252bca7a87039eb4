/*
 * Shows sticker thumbnails from the app's assets in a RecyclerView and handles taps on them. An
 * unlocked sticker goes straight to OhhMainActivity, while a locked one opens a dialog offering a
 * video ad in exchange for unlocking a block of neighbouring stickers. The ad path runs
 * loadFacebookAd first and falls back to loadAdMobAd on a Facebook error. Each handled outcome
 * dismisses loadingDialog and calls saveAndUnlockStickers or unlockStickers with pendingPosition.
 * pendingPosition and loadingDialog are shared between the click listeners and these asynchronous
 * callbacks, so pendingPosition must be set before an ad load starts.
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
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.m;
import com.facebook.ads.o;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.velronex.PhotoEditor.ads.AdIds;
import com.velronex.PhotoEditor.ads.InterstitialAds;
import com.velronex.PhotoEditor.database.PhotoLabDatabase;
import com.velronex.PhotoEditor.fightmodule.OhhMainActivity;
import com.velronex.PhotoEditor.fightmodule.StickerItem;
import com.velronex.photo_editor.R;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class StickerAdapter2 extends RecyclerView.Adapter {
    /**
     * The caller's list itself is kept, not a copy, so lock changes made here are visible to the
     * caller.
     */
    ArrayList<StickerItem> stickers;
    Context context;
    PhotoLabDatabase stickerStore;
    private m facebookAd;
    private InterstitialAd adMobAd;
    boolean adLoaded = false;
    /**
     * The dialog cannot be cancelled, so every path after show() must dismiss it. A Facebook error
     * hands over to loadAdMobAd, and both AdMob listener methods there dismiss it.
     */
    public ProgressDialog loadingDialog;
    public boolean adPending = false;
    /**
     * Row index of the last tapped sticker, read back from the view tag. Both ad loaders unlock
     * around this index, so a second tap before an ad finishes moves the target.
     */
    int pendingPosition=0;

    /**
     * The spinner dialog is built once here and reused for every ad load.
     */
    public StickerAdapter2(ArrayList<StickerItem> stickers, Context context) {
        this.stickers = stickers;
        this.context = context;
        stickerStore = new PhotoLabDatabase(this.context);
        loadingDialog=new ProgressDialog(this.context);
        loadingDialog.setMessage("Loading Video AD...");
        loadingDialog.setTitle("Advertisement");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(false);

        FacebookSdk.a(this.context);
        AppEventsLogger.a(this.context);
        AdSettings.a(AdIds.fbTestDeviceId);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    /**
     * Opens a path relative to the assets folder and returns null if it cannot be opened.
     * Try-with-resources closes the stream even if decoding throws.
     */
    public Drawable loadDrawable(String name) {
        Drawable d = null;
        try (InputStream in = context.getAssets().open(name)) {
            d = Drawable.createFromStream(in, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return d;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The view type is ignored, so every row uses the same layout.
        return newStickerViewHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView only receives holders made by onCreateViewHolder, so this cast holds.
        bindSticker((StickerViewHolder) holder, position);
    }

    public void bindSticker(StickerViewHolder holder, final int position) {
        try {

            // Only the exact string "0" hides the lock icon; any other status shows it. A null
            // status throws here, and the outer catch then skips the image, tag and listener, so a
            // recycled holder keeps its previous ones.
            if (stickers.get(position).getLockStatus().equals("0")) {
                holder.lockIcon.setVisibility(View.GONE);
            } else {
                holder.lockIcon.setVisibility(View.VISIBLE);
            }


            // An item named "skull" loads scar/skull.webp from the assets. The click handler
            // builds the same path for loadDrawable.
            holder.stickerIcon.setImageBitmap(loadBitmap("scar/" + stickers.get(position).getName() + ".webp"));
            // Stores the position as a string so the click listener can recover it into
            // pendingPosition.
            holder.stickerIcon.setTag("" + position);

            holder.stickerIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {

                        // The callback passed to a(...) shows loadingDialog and starts the
                        // Facebook load, which later unlocks around pendingPosition. The one
                        // passed to b(...) dismisses the dialog, unlocks around the captured
                        // position and calls InterstitialAds.showInterstitial.
                        com.a.a.a.b_2.a_2 dialog= new com.a.a.a.b_2.a_2(context)
                                .b(R.drawable.header)
                                .a(R.drawable.ic_lock_outline_black_24dp)
                                .a(true)
                                .a("Unlock Themes")
                                .b("Show Video Advertisement and Unlock 5 tatoo Absolutely Free.")
                                .c("Un-Lock")
                                .a(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog1, DialogAction which) {

                                        // The dialog blocks input until one of the ad callbacks
                                        // dismisses it.
                                        loadingDialog.show();
                                        loadFacebookAd();
                                    }
                                })
                                .d("Not now")
                                .b(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                        unlockStickers(position);
                                        InterstitialAds.showInterstitial();

                                    }
                                });


                        // This has to run before the dialog is shown, because the ad callbacks
                        // read pendingPosition, not the captured position.
                        pendingPosition = Integer.parseInt(view.getTag().toString());

                        // Status "1", in any case, opens the unlock dialog, and any other value
                        // adds the sticker at once. A status that is neither "0" nor "1" therefore
                        // shows the lock icon but still adds the sticker on tap.
                        if (stickers.get(position).getLockStatus().equalsIgnoreCase("1")) {
                            dialog.b();
                        } else {
                            // The full drawable is decoded from the asset again on each tap rather
                            // than reusing the thumbnail bitmap.
                            OhhMainActivity.addSticker(loadDrawable("scar/" + stickers.get(position).getName() + ".webp"));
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
     * If the asset cannot be opened, in stays null and is still passed to decodeStream. The stream
     * is closed by hand here.
     */
    public Bitmap loadBitmap(String name) {

        AssetManager assetManager = context.getAssets();

        InputStream in = null;
        try {
            in = assetManager.open(name);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public StickerViewHolder newStickerViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params are resolved.
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.sticker_card_row1, parent, false);

        return new StickerViewHolder(itemView);
    }

    /**
     * Builds a new ad object on every call. A load error falls back to loadAdMobAd.
     */
    public void loadFacebookAd() {
        facebookAd = new m(context, AdIds.fbInterstitialId);
        facebookAd.a(new o() {
            @Override
            public void a(Ad ad) {
                // The try block keeps an exception from a bad pendingPosition from escaping the
                // callback.
                facebookAd.c();
                try{
                    loadingDialog.dismiss();
                    adLoaded = true;
                    // This path writes to stickerStore, unlike unlockStickers.
                    saveAndUnlockStickers(pendingPosition);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void a(Ad ads, AdError adError) {
                Log.e("FB", "Add Error");

            loadAdMobAd();
            }

            @Override
            public void b(Ad ad) {

             }

            @Override
            public void c(Ad ad) {

            }

            @Override
            public void d(Ad ad) {

            }

            @Override
            public void e(Ad ad) {
                adPending = false;

            }
        });

        facebookAd.a();
    }

    /**
     * Writes five ids to stickerStore: position and the two on each side. It sets eleven in-memory
     * entries between position - 5 and position + 5. Entries past either end of the list are
     * skipped.
     */
    public void saveAndUnlockStickers(int position) {
        // With position 7 in a list of 20, the ids of items 7, 6, 8, 5 and 9 are stored, and items
        // 2 to 12 get status "0". stickers.get(position) is not bounds-checked, so the callers'
        // try blocks catch a bad index.
        stickerStore.unlockItems("Tatoo",
                "" + stickers.get(position).getId(),
                StickerItem.idAt(stickers, position - 1),
                StickerItem.idAt(stickers, position + 1),
                StickerItem.idAt(stickers, position - 2),
                StickerItem.idAt(stickers, position + 2)
        );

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

        // Rebinds every row so each lock icon shows the new status.
        notifyDataSetChanged();
    }

    public void loadAdMobAd() {

        try {
            adMobAd = new InterstitialAd(context);
            adMobAd.setAdUnitId(AdIds.admobInterstitialId);
        } catch (NullPointerException e) {

            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdRequest adRequest;
        adRequest = new AdRequest.Builder()
                .b(AdIds.admobTestDeviceId)
                .build();
        // The listener is attached after loadAd is called. Only onAdFailedToLoad and c(), which
        // logs "Add Loaded", do any work.
        adMobAd.loadAd(adRequest);
        adMobAd.setAdListener(new AdListener() {

            @Override
            public void a() {
                super.a();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("AM", "Add Error");
                try{
                    loadingDialog.dismiss();
                    adLoaded = true;
                    unlockStickers(pendingPosition);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void b() {
                super.b();

            }

            @Override
            public void c() {
                super.c();
                Log.e("AM", "Add Loaded");

                // The ad is shown first. Then the dialog closes, and the unlock is both stored and
                // applied in memory.
                showAdIfReady();
                try{
                    loadingDialog.dismiss();
                    adLoaded = true;
                    saveAndUnlockStickers(pendingPosition);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void d() {
                super.d();
            }
        });
    }

    /**
     * Same in-memory range and bounds as saveAndUnlockStickers, but nothing is written to
     * stickerStore.
     */
    public void unlockStickers(int position) {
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

        notifyDataSetChanged();
    }
    public void showAdIfReady(){

        try
        {
            // Any exception from the check or from show is swallowed, so the caller in c() still
            // goes on to unlock.
            if (adMobAd.a() ) {
                adMobAd.show();

            }
        }
        catch (Exception e)
        {


        }
    }


    /**
     * Caches the two image views of sticker_card_row1 so binding does not search the layout each
     * time.
     */
    public class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView stickerIcon;
        ImageView lockIcon;

        public StickerViewHolder(View v) {
            super(v);
            stickerIcon = v.findViewById(R.id.imgStickerIcon);
            lockIcon = v.findViewById(R.id.img_lock);
        }
    }

}
