/*
 * Lists sticker thumbnails from the bandge asset folder and gates locked ones behind an ad-backed
 * unlock dialog. A tap on an item with status "1" builds a dialog whose first callback shows the
 * progress spinner and calls loadFacebookAd, while its second dismisses, calls unlockNeighbors and
 * then InterstitialAds.showInterstitial. The Facebook listener either calls unlockItem or, from
 * its AdError callback, hands off to loadAdMobAd, whose listener shows the ad and calls unlockItem
 * or, on load failure, calls unlockNeighbors. The tapped index reaches these asynchronous
 * callbacks only through the selectedPosition field, and each load replaces the previous ad object
 * held in a field.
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

public class StickerAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Shared with the caller by reference; both unlock methods edit statuses in it.
     */
    ArrayList<StickerItem> items;
    PhotoLabDatabase unlockStore;
    public ProgressDialog progressDialog;
    boolean unlocked = false;
    public boolean adShowing = false;
    /**
     * Set on each tap from the view tag and read later by the ad callbacks, which have no position
     * of their own.
     */
    int selectedPosition = 0;


    public StickerAdapter(ArrayList<StickerItem> list, Context c) {
        this.items = list;
        this.context = c;

        unlockStore = new PhotoLabDatabase(context);
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Loading Video AD...");
        progressDialog.setTitle("Advertisement");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so once shown it stays up until an ad callback dismisses it.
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
     * Null is returned when the asset cannot be opened, and that null goes straight to addSticker.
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
        bindSticker((StickerViewHolder) viewHolder, i);
    }


    public void bindSticker(final StickerViewHolder holder, final int position) {
        try {

            // Status "0" alone hides the lock icon; every other value shows it.
            if (items.get(position).getLockStatus().equals("0")) {
                holder.lockIcon.setVisibility(View.GONE);
            } else {
                holder.lockIcon.setVisibility(View.VISIBLE);
            }
            // A missing asset decodes to a null bitmap and an empty icon rather than an exception.
            holder.icon.setImageBitmap(loadBitmap("bandge/" + items.get(position).getName() + ".webp"));
            // Read back on tap to recover the index this recycled view was last bound to.
            holder.icon.setTag("" + position);
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // Constructed on every tap, before the status check, but only displayed
                        // for locked items.
                        com.a.a.a.b_2.a_2 unlockDialog =  new com.a.a.a.b_2.a_2(context)
                                .b(R.drawable.header)
                                .a(R.drawable.ic_lock_outline_black_24dp)
                                .a(true)
                                .a("Unlock Themes")
                                .b("Show Video Advertisement and Unlock 5 mooch Absolutely Free.")
                                .c("Un-Lock")
                                .a(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction action) {
                                        // The spinner goes up before the request so it covers the
                                        // wait; the unlocking callbacks dismiss it.
                                        progressDialog.show();
                                        loadFacebookAd();
                                    }
                                })
                                .d("Not now")
                                .b(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction action) {
                                        dialog.dismiss();
                                        // This button unlocks the tapped position and its
                                        // neighbours through unlockNeighbors, which writes nothing
                                        // to the database, and then calls
                                        // InterstitialAds.showInterstitial.
                                        unlockNeighbors(position);
                                        InterstitialAds.showInterstitial();
                                    }
                                });
                        // Assigned before the dialog appears, so the asynchronous ad callbacks
                        // unlock this tap's item.
                        selectedPosition = Integer.parseInt(view.getTag().toString());
                        // Only "1", in any case, prompts; other non-"0" statuses show a lock but
                        // add the sticker directly.
                        if (items.get(position).getLockStatus().equalsIgnoreCase("1")) {
                            unlockDialog.b();
                        } else {
                            // Adds the drawable, clears the editor selection and bumps the shared
                            // tap counter.
                            OhhMainActivity.addSticker(loadDrawable("bandge/" + items.get(position).getName() + ".webp"));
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
     * A failed open leaves in null; BitmapFactory.decodeStream then returns null and the close is
     * skipped.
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

    public StickerViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_card_row1, parent, false);
        return new StickerViewHolder(view);
    }


    /**
     * Each call builds a new ad object from AdIds.fbInterstitialId, attaches the listener and
     * starts loading; the outcome arrives later in the listener, which is why the unlock reads
     * selectedPosition.
     */
    public void loadFacebookAd() {

        fbInterstitialAd = new m(context, AdIds.fbInterstitialId);

        // Create listeners for the Interstitial Ad
        o interstitialAdListener = new o() {
            @Override
            public void a(Ad ad) {
                fbInterstitialAd.c();

                try {
                    progressDialog.dismiss();
                    // The unlock runs inside this callback; if the database write throws, the
                    // spinner is already dismissed and nothing changes in memory.
                    unlocked = true;

                    unlockItem(selectedPosition);

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void a(Ad ad, AdError adError) {

                // This callback receives an AdError; it logs and falls back to AdMob without
                // dismissing the spinner, which that path's failure callback or c() later
                // dismisses.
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
                // Interstitial dismissed callback
                adShowing = false;
            }
        };
        fbInterstitialAd.a(interstitialAdListener);

        // Starts the request; the spinner remains showing until one of the callbacks above runs.
        fbInterstitialAd.a();


    }


    /**
     * Assigned by each loadFacebookAd call; the listener reads this field, so it acts on the
     * latest ad object.
     */
    private m fbInterstitialAd;
    /**
     * Assigned by loadAdMobAd and read by showAd.
     */
    private InterstitialAd adMobInterstitialAd;

    /**
     * Touches indices position-5 to position+5, skipping those past either end of the list. For
     * example, position 5 in an 11-item list touches 0 to 10. The database gets only the centre
     * and ±2 ids. The other neighbours change only in the in-memory list.
     */
    public void unlockItem(int position) {
        // Persists to the Mooch table first; a throwing write propagates to the calling callback's
        // catch before any status changes.
        unlockStore.unlockItems("Mooch", (items.get(position).getId() + ""),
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
        // One tap can clear up to eleven lock icons, so every row is rebound.
        notifyDataSetChanged();
    }

    /**
     * Builds a fresh interstitial for AdIds.admobInterstitialId and a request using
     * AdIds.admobTestDeviceId, then starts the load and attaches callbacks that decide whether the
     * unlock is persisted.
     */
    public void loadAdMobAd() {
        try {
            adMobInterstitialAd = new InterstitialAd(context);
            adMobInterstitialAd.setAdUnitId(AdIds.admobInterstitialId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        AdRequest adRequest = new AdRequest.Builder()
                .b(AdIds.admobTestDeviceId)
                .build();


        //Loads an ad into the InterstitialAd.
        adMobInterstitialAd.loadAd(adRequest);
        //Sets the callbacks
        adMobInterstitialAd.setAdListener(new AdListener() {


            @Override
            public void a() {
                super.a();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("AM", "Add Error");
                try {
                    progressDialog.dismiss();
                    unlocked = true;
                    // A failed load still unlocks, but through unlockNeighbors, so nothing reaches
                    // the Mooch table.
                    unlockNeighbors(selectedPosition);

                } catch (Exception e) {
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

                // showAd runs first, then the unlock, which happens whether or not an ad is
                // displayed.
                showAd();
                try {
                    progressDialog.dismiss();
                    unlocked = true;
                    unlockItem(selectedPosition);
                } catch (Exception e) {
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
     * Applies the same eleven-index in-memory unlock as unlockItem with no database call.
     */
    public void unlockNeighbors(int position) {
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
        // Rebinds all rows so every cleared lock icon hides.
        notifyDataSetChanged();
    }

    /**
     * Calls show() only when adMobInterstitialAd.a() returns true. Any exception, including a null
     * adMobInterstitialAd, is swallowed.
     */
    public void showAd() {
        try {

            if (adMobInterstitialAd.a()) {
                adMobInterstitialAd.show();
            }
        } catch (Exception e) {
            // ignored
        }
    }


    /**
     * Thumbnail and lock overlay views of one sticker_card_row1 row.
     */
    public class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView icon, lockIcon;

        public StickerViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.imgStickerIcon);
            lockIcon = (ImageView) view.findViewById(R.id.img_lock);
        }
    }
}
