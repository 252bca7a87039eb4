/*
 * Runs a photo-editing screen: a cropped picture in mainImageView, category panels of stickers
 * read from PhotoLabDatabase into horizontal RecyclerViews, and OverlayView stickers stacked in
 * stickerContainer. onCreate stores the activity and its views in static fields. The static
 * helpers, such as addSticker, refreshStickers and the fly animations, read those fields, so they
 * work only after onCreate. onClick opens panels and records them in activePanel and menuState,
 * which handleBack reads to close a panel or show the exit dialog. A gallery pick flows through
 * onActivityResult to cropImage and back to handleCropResult. Saving runs SaveImageTask, which
 * captures the drawing container, then writes, indexes and opens the file.
 */
package com.velronex.PhotoEditor.fightmodule;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.facebook.ads.d;
import com.facebook.ads.h;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.v;
import com.facebook.ads.w;
import com.velronex.PhotoEditor.ads.AdIds;
import com.velronex.PhotoEditor.ads.InterstitialAds;
import com.velronex.PhotoEditor.database.PhotoLabDatabase;
import com.velronex.PhotoEditor.fightActivityAll.FirstStartFightActivity;
import com.velronex.PhotoEditor.fightActivityAll.SaveImageActivity;
import com.velronex.PhotoEditor.fightmodule.stickers.AdMobStickerAdapter;
import com.velronex.PhotoEditor.fightmodule.stickers.FacebookStickerAdapter;
import com.velronex.PhotoEditor.fightmodule.stickers.StickerAdapter;
import com.velronex.PhotoEditor.fightmodule.stickers.NativeStickerAdapter;
import com.velronex.PhotoEditor.fightmodule.stickers.BrowseAdapter;
import com.velronex.PhotoEditor.fightmodule.stickers.PiercingStickerAdapter;
import com.velronex.PhotoEditor.fightmodule.stickers.StickerAdapter2;
import com.velronex.PhotoEditor.fightmodule.stickers.ColorAdapter;
import com.velronex.PhotoEditor.overlay.OverlayView;
import com.velronex.PhotoEditor.stickerView.StickerView;
import com.velronex.photo_editor.R;
import com.google.android.gms.ads.AdListener;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Most views and state are static so that the static helpers can reach them without an instance.
 * Each onCreate overwrites them with the newest activity's views, and before the first onCreate
 * the reference fields are null.
 */
public class OhhMainActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public static ImageView mainImageView;
    public static StickerView stickerView;
    public static ImageView nextButton;
    public static ImageView galleryButton;
    public static RecyclerView hairRecycler;
    public static RecyclerView colorRecycler;
    public static RecyclerView beardRecycler;
    public static RecyclerView glassesRecycler;
    public static RecyclerView capRecycler;
    public static RecyclerView funRecycler;
    public static RecyclerView moochRecycler;
    public static RecyclerView turbanRecycler;
    public static LinearLayout recyclerLayout;
    public static LinearLayout mainMenuLayout;
    public static LinearLayout stickerMenuLayout;
    public static LinearLayout opacityLayout;
    static RelativeLayout adContainer;
    // Panel that is currently shown above the menu
    public static View activePanel = null;
    public static View lastPanel = null;
    static AppCompatActivity activity;
    static RelativeLayout stickerContainer;
    // 0 = main menu, other values = the opened sticker/option panel
    static int menuState = 0;
    public static int clickCount = 1;
    /**
     * Set by StickerClickListener when a sticker is tapped and read by onProgressChanged; while it
     * is null, the opacity call there throws and its catch ignores the slider move.
     */
    public static OverlayView selectedOverlay = null;
    /**
     * Chooses the option set in cropImage (1 to 5; any other value sends the request without
     * options). The gallery button sets it to 1 before opening the picker.
     */
    public static int cropMode = 0;
    /**
     * Latest Uri returned by the picker, stored by onActivityResult before the image is cropped
     * and loaded.
     */
    public static Uri selectedImageUri;
    /**
     * Options built by the most recent addSticker call; each call replaces them.
     */
    public static DisplayImageOptions imageOptions;
    /**
     * One animation slot shared by flyIn, flyInVisible, flyOut, swapViews and switchView. Each
     * call loads a fresh animation into it, and each end callback detaches its listener through
     * this field.
     */
    private static Animation currentAnimation;

    /**
     * The same object as activity, typed as Context, used for loading animations and inflating
     * views in the static helpers and ad callbacks.
     */
    private static Context appContext;

    /**
     * Counter used as the view id of each new OverlayView. It is incremented before use, so the
     * first sticker gets id 1, and refreshStickers finds stickers again by these ids. Being
     * static, it keeps counting across activity instances.
     */
    private static int stickerCount;
    LinearLayout hairMenu;
    LinearLayout beardButton;
    LinearLayout hairButton;
    LinearLayout glassesButton;
    LinearLayout capButton;
    LinearLayout funButton;
    LinearLayout stickerOpacityButton;
    LinearLayout stickerColorButton;
    LinearLayout stickerButton;
    LinearLayout moochButton;
    LinearLayout turbanButton;
    SeekBar opacitySeekBar;
    TextView progressText;
    NativeAdLayout nativeAdLayout;
    LinearLayout templateContainer;
    LinearLayoutManager layoutManager;
    RelativeLayout drawingContainer;
    PhotoLabDatabase database;
    /**
     * Rebuilt by loadCategory each time a sticker category opens; the new adapter receives this
     * list.
     */
    ArrayList<StickerItem> stickerItems;
    /**
     * Color ints from R.array.rainbownew, rebuilt each time the color panel opens.
     */
    ArrayList<Integer> colors;
    /**
     * Replaced by each loadNativeAd call; the ad callbacks read this field, not a local copy.
     */
    NativeAd nativeAd;
    /**
     * Created by showProgress and dismissed by saveBitmap and SaveImageTask, both of which expect
     * showProgress to have run first.
     */
    ProgressDialog progressDialog;
    /**
     * Display size read in onCreate; the width also sets both sides of the square drawing
     * container.
     */
    int screenWidth;
    int screenHeight;
    private String logTag = "OhhMainActivity";

    /**
     * Plays the slide-out animation and sets the view to GONE only when it ends, so the view stays
     * visible while it moves. handleBack uses it to close single panels.
     */
    public static void flyOut(View view) {
        currentAnimation = AnimationUtils.loadAnimation(appContext, R.anim.holder_bottom_back_fast);
        view.startAnimation(currentAnimation);
        currentAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                OhhMainActivity.currentAnimation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Returns a value in [min, max] inclusive, because the nextInt bound is max - min + 1. For
     * example, randomBetween(1000000, 5000000) calls nextInt(4000001) and adds 1000000, giving
     * 1000000 to 5000000. A new Random is made on every call.
     */
    private int randomBetween(int min, int max) {
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    /**
     * Opens a chooser for any openable image with request code 1, which onActivityResult routes to
     * cropImage and loadBitmap. It uses the static activity, so onCreate must have run.
     */
    public static void openGallery() {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(i, "Select Picture"), 1);
    }

    /**
     * Starts this screen with the image Uri attached as the intent data.
     */
    public static void launch(Context context, Uri imageUri) {
        Intent intent = new Intent(context, OhhMainActivity.class);
        intent.setData(imageUri);
        context.startActivity(intent);
    }

    /**
     * Adds one sticker. It re-initialises the global ImageLoader with the configuration below and
     * builds display options that show the given drawable while loading. It then refreshes the
     * stickers already placed and appends a new OverlayView with the next id. The new view goes
     * last in stickerContainer, so it draws above earlier stickers until another one is brought to
     * front.
     */
    public static void addSticker(Drawable drawable) {
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(appContext);
        configBuilder.threadPriority(3);
        configBuilder.denyCacheImageMultipleSizesInMemory();
        configBuilder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 52428800 bytes is 50 × 1024 × 1024, the disk cache limit.
        configBuilder.diskCacheSize(52428800);
        // LIFO makes the most recently queued load run first.
        configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
        configBuilder.writeDebugLogs();
        ImageLoader.getInstance().init(configBuilder.build());
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(drawable)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        imageOptions = displayImageOptions;
        OhhMainActivity.refreshStickers();
        // Incremented before the view is built so the id matches the counter; for example, the
        // third sticker gets id 3.
        stickerCount += 1;
        OverlayView sticker = new OverlayView(activity, displayImageOptions, "nam");
        sticker.setOpacity(255.0F);
        sticker.setId(stickerCount);
        stickerContainer.addView(sticker);
        // Tapping the sticker makes it selectedOverlay for the opacity slider and raises it above
        // its siblings.
        sticker.setOnClickListener(new StickerClickListener(sticker));
    }

    /**
     * Builds a UCrop request from the picked image to a fixed cache file, so every crop overwrites
     * SampleCropImage.jpg, then picks options by cropMode. Case 1 reuses the options object made
     * before the switch; the other numbered cases create their own. The cropped image is read back
     * by handleCropResult, which onActivityResult calls for request code 69.
     */
    private void cropImage(Uri sourceUri) {
        String destinationFileName = "SampleCropImage.jpg";

        UCrop uCrop = UCrop.a(sourceUri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));

        UCrop.a_2 options = new UCrop.a_2();
        switch (cropMode) {
            case 1:
                // Only case 1 passes the pair 1.0F, 1.0F to uCrop.a before attaching its options.
                uCrop = uCrop.a(1.0F, 1.0F);
                options.a(Bitmap.CompressFormat.JPEG);
                options.a(100);
                options.a(false);
                options.b(false);
                uCrop = uCrop.a(options);
                break;
            case 2: {
                options = new UCrop.a_2();
                options.a(Bitmap.CompressFormat.JPEG);
                options.a(100);
                options.a(false);
                options.b(false);
                // Portrait presets labelled 3:4 through 9:24, each given as width then height,
                // with 2 passed ahead of them.
                options.a(2, new com.yalantis.ucrop.b.a_2("3:4", 3.0F, 4.0F),
                        new com.yalantis.ucrop.b.a_2("9:16", 9.0F, 16.0F),
                        new com.yalantis.ucrop.b.a_2("1:2", 1.0F, 2.0F),
                        new com.yalantis.ucrop.b.a_2("3:7", 3.0F, 7.0F),
                        new com.yalantis.ucrop.b.a_2("9:24", 9.0F, 24.0F));
                uCrop = uCrop.a(options);
                break;
            }
            case 3: {
                options = new UCrop.a_2();
                options.a(Bitmap.CompressFormat.JPEG);
                options.a(100);
                options.a(false);
                options.b(false);
                // Mirror of case 2, with each preset's width and height swapped; for example, 3:4
                // becomes 4:3.
                options.a(2, new com.yalantis.ucrop.b.a_2("4:3", 4.0F, 3.0F),
                        new com.yalantis.ucrop.b.a_2("16:9", 16.0F, 9.0F),
                        new com.yalantis.ucrop.b.a_2("2:1", 2.0F, 1.0F),
                        new com.yalantis.ucrop.b.a_2("7:3", 7.0F, 3.0F),
                        new com.yalantis.ucrop.b.a_2("24:9", 24.0F, 9.0F));
                uCrop = uCrop.a(options);
                break;
            }
            case 4: {
                options = new UCrop.a_2();
                options.a(Bitmap.CompressFormat.JPEG);
                options.a(100);
                options.a(false);
                // Case 4 makes the same option calls as case 1, except that options.b gets true,
                // and it passes no fixed pair or presets.
                options.b(true);
                uCrop = uCrop.a(options);
                break;
            }
            case 5: {
                options = new UCrop.a_2();
                options.a(Bitmap.CompressFormat.JPEG);
                options.a(100);
                options.a(false);
                options.b(false);
                // Case 5 offers a single preset labelled 3:4.
                options.a(2, new com.yalantis.ucrop.b.a_2("3:4", 3.0F, 4.0F));
                uCrop = uCrop.a(options);
                break;
            }
            default:
                // Any other cropMode, including the initial 0, leaves uCrop without options.
                break;
        }

        uCrop.a(activity);
    }

    /**
     * Sets the view VISIBLE before the slide-in starts, so it can open a panel that is GONE.
     * onClick uses it when no panel is open yet.
     */
    private static void flyInVisible(final View view) {
        currentAnimation = AnimationUtils.loadAnimation(appContext,
                R.anim.holder_bottom_fast);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(currentAnimation);
        currentAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                currentAnimation.setAnimationListener(null);
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Chains the two moves: toAppear slides in only after toGo's slide-out has ended and toGo is
     * GONE, so the two never show together. It leaves activePanel alone, which suits the
     * whole-menu swaps between mainMenuLayout and stickerMenuLayout.
     */
    public static void swapViews(final View toGo, final View toAppear) {
        currentAnimation = AnimationUtils.loadAnimation(appContext, R.anim.holder_bottom_back_fast);
        toGo.startAnimation(currentAnimation);
        currentAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                currentAnimation.setAnimationListener(null);
                toGo.clearAnimation();
                toGo.setVisibility(View.GONE);
                OhhMainActivity.flyIn(toAppear);
                toAppear.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Loads the picked image into AdIds.iconBitmap and shrinks it to fit the display while keeping
     * its aspect ratio, checking the longer side first. On a 1080 × 1920 display, a 3000 × 4000
     * image is portrait, so its height goes to 1920 and its width to 3000 × 1920 / 4000 = 1440.
     * Since 1440 is still wider than 1080, the width goes to 1080 and the height to 1920 × 1080 /
     * 1440 = 1440, giving 1080 × 1440. Images already within both limits stay unchanged.
     */
    private void loadBitmap(Uri selectedImageUri) {
        if (selectedImageUri != null) {
            try {
                AdIds.iconBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                Display display = getWindowManager().getDefaultDisplay();
                int Width = display.getWidth();
                int Height = display.getHeight();
                if (AdIds.iconBitmap.getHeight() > AdIds.iconBitmap.getWidth()) {
                    if (AdIds.iconBitmap.getHeight() > Height) {
                        // Integer division truncates, so the scaled side can be a pixel short of
                        // the exact ratio.
                        AdIds.iconBitmap = Bitmap.createScaledBitmap(AdIds.iconBitmap, ((AdIds.iconBitmap.getWidth() * Height) / AdIds.iconBitmap.getHeight()), Height, false);
                    }
                    if (AdIds.iconBitmap.getWidth() > Width) {
                        AdIds.iconBitmap = Bitmap.createScaledBitmap(AdIds.iconBitmap, Width, ((AdIds.iconBitmap.getHeight() * Width) / AdIds.iconBitmap.getWidth()), false);
                    }
                } else {
                    if (AdIds.iconBitmap.getWidth() > Width) {
                        AdIds.iconBitmap = Bitmap.createScaledBitmap(AdIds.iconBitmap, Width, ((AdIds.iconBitmap.getHeight() * Width) / AdIds.iconBitmap.getWidth()), false);
                    }
                    if (AdIds.iconBitmap.getHeight() > Height) {
                        AdIds.iconBitmap = Bitmap.createScaledBitmap(AdIds.iconBitmap, ((AdIds.iconBitmap.getWidth() * Height) / AdIds.iconBitmap.getHeight()), Height, false);
                    }
                }
            } catch (IOException e) {
                // If getBitmap throws, nothing is assigned and iconBitmap keeps its previous
                // value.
                e.printStackTrace();
            }
        } else
            Toast.makeText(activity, "Cannot retrieve cropped image", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same chain as swapViews, but it also records toAppear as activePanel when the slide-out
     * ends. onClick sets activePanel at once as well, so the field is already correct while the
     * animation runs.
     */
    public static void switchView(final View toGo, final View toAppear) {
        currentAnimation = AnimationUtils.loadAnimation(appContext, R.anim.holder_bottom_back_fast);
        toGo.startAnimation(currentAnimation);
        currentAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                currentAnimation.setAnimationListener(null);
                toGo.clearAnimation();
                toGo.setVisibility(View.GONE);
                OhhMainActivity.flyIn(toAppear);
                OhhMainActivity.activePanel = toAppear;
                toAppear.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Reads the cropped image into AdIds.splashBitmap and keeps a 10 percent copy in
     * AdIds.previewBitmap. It then fits splashBitmap to the display with the same
     * longer-side-first rules as loadBitmap and shows it in mainImageView.
     */
    private void handleCropResult(Intent result) {
        final Uri resultUri = UCrop.a(result);
        if (resultUri != null) {
            try {
                AdIds.splashBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                // The preview comes from the unscaled crop, each side times 10 / 100 with
                // truncation: 1500 × 2000 gives 150 × 200.
                AdIds.previewBitmap = Bitmap.createScaledBitmap(AdIds.splashBitmap, AdIds.splashBitmap.getWidth() * 10 / 100, AdIds.splashBitmap.getHeight() * 10 / 100, false);
                Display display = getWindowManager().getDefaultDisplay();
                int Width = display.getWidth();
                int Height = display.getHeight();
                if (AdIds.splashBitmap.getHeight() > AdIds.splashBitmap.getWidth()) {
                    if (AdIds.splashBitmap.getHeight() > Height) {
                        AdIds.splashBitmap = Bitmap.createScaledBitmap(AdIds.splashBitmap, (AdIds.splashBitmap.getWidth() * Height) / AdIds.splashBitmap.getHeight(), Height, false);
                    }
                    if (AdIds.splashBitmap.getWidth() > Width) {
                        AdIds.splashBitmap = Bitmap.createScaledBitmap(AdIds.splashBitmap, Width, (AdIds.splashBitmap.getHeight() * Width) / AdIds.splashBitmap.getWidth(), false);
                    }
                } else {
                    if (AdIds.splashBitmap.getWidth() > Width) {
                        AdIds.splashBitmap = Bitmap.createScaledBitmap(AdIds.splashBitmap, Width, (AdIds.splashBitmap.getHeight() * Width) / AdIds.splashBitmap.getWidth(), false);
                    }
                    if (AdIds.splashBitmap.getHeight() > Height) {
                        AdIds.splashBitmap = Bitmap.createScaledBitmap(AdIds.splashBitmap, (AdIds.splashBitmap.getWidth() * Height) / AdIds.splashBitmap.getHeight(), Height, false);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Also runs after an IOException, in which case mainImageView shows the previous
            // splashBitmap.
            mainImageView.setImageBitmap(AdIds.splashBitmap);
        } else {
            Toast.makeText(activity, "Cannot retrieve cropped image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs the crop failure and shows its message. onActivityResult calls it for result code 96
     * whatever the request code; a result with no Throwable gives a generic toast instead.
     */
    private void handleCropError(Intent result) {
        final Throwable cropError = UCrop.b(result);
        if (cropError != null) {
            Log.e(logTag, "handleCropError: ", cropError);
            Toast.makeText(activity, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "Unexpected error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the slide-in without changing visibility; swapViews and switchView call it and then
     * set the view VISIBLE themselves.
     */
    public static void flyIn(View view) {
        currentAnimation = AnimationUtils.loadAnimation(appContext,
                R.anim.holder_bottom_fast);
        view.startAnimation(currentAnimation);
        currentAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                currentAnimation.setAnimationListener(null);
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Has no body; onClick calls it first on every click, before any other handling.
     */
    public static void resetSelection() {
    }

    /**
     * Fills adViewContainer through a chain of fallbacks. First comes a com.facebook.ads banner
     * with fbBannerId. From that banner's error callback comes a native banner with fbSpareId, and
     * from the native banner's error callback comes a Google AdView with admobBannerId. Each later
     * stage is created only inside the previous stage's AdError callback.
     */
    private void loadBannerAd() {
        final RelativeLayout container = (RelativeLayout) findViewById(R.id.adViewContainer);

        final h bannerAd = new h(OhhMainActivity.this, AdIds.fbBannerId, com.facebook.ads.g.c);
        bannerAd.setAdListener(new d() {
            @Override
            public void a(Ad ad) {
                container.addView(bannerAd);
            }

            @Override
            public void a(Ad ad, AdError adError) {
                // Banner failed: try a native banner, then an AdMob banner
                final v nativeBannerAd = new v(
                        OhhMainActivity.this, AdIds.fbSpareId);
                nativeBannerAd.a(new NativeAdListener() {
                    @Override
                    public void a(Ad ad) {
                        try {
                            // Builds the native banner view with the HEIGHT_50 template. Any
                            // exception here is swallowed, and then this stage adds no view.
                            View nativeView = w.a(OhhMainActivity.this, nativeBannerAd, w.a_2.HEIGHT_50);
                            Log.e("Native Ad", "Loaded");
                            container.addView(nativeView);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void a(Ad ad, AdError adError) {
                        try {
                            final AdView adView = new AdView(OhhMainActivity.this);
                            adView.setAdSize(AdSize.g);
                            adView.setAdUnitId(AdIds.admobBannerId);

                            AdRequest adRequest = new AdRequest.Builder()
                                    .b(AdIds.admobTestDeviceId).build();
                            adView.a(adRequest);
                            // The AdView is added only from its c() callback. That callback first
                            // removes every view in the container, so the AdView replaces anything
                            // left there.
                            adView.setAdListener(new AdListener() {
                                @Override
                                public void c() {
                                    super.c();
                                    try {
                                        container.removeAllViews();
                                        container.addView(adView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void d(Ad ad) {
                    }

                    @Override
                    public void c(Ad ad) {
                    }

                    @Override
                    public void b(Ad ad) {
                    }
                });
                nativeBannerAd.h();
            }

            @Override
            public void c(Ad ad) {
            }

            @Override
            public void b(Ad ad) {
            }
        });
        bannerAd.a();
    }

    /**
     * Calls refresh on each OverlayView placed directly in stickerContainer and skips other
     * children. Each one is found by its id through the activity rather than used as the child
     * itself. An empty container does nothing.
     */
    private static void refreshStickers() {
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            if (stickerContainer.getChildAt(i) instanceof OverlayView) {
                OverlayView overlay = (OverlayView) activity.findViewById(stickerContainer.getChildAt(i).getId());
                overlay.refresh();
            }
        }
    }

    /**
     * Reached from captureImage on the UI thread. It compresses into memory at quality 100 first,
     * then writes under Jawellary/Gallery in external storage. It returns the file path on success
     * and an empty string after a write error, a NullPointerException or a ParseException.
     */
    public String saveBitmap(Bitmap bitmap, String imageName, Bitmap.CompressFormat format) {
        try {
            String storagePath = Environment.getExternalStorageDirectory().toString();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Compresses into memory before any file work; the quality of 100 is used by JPEG and
            // ignored by PNG.
            bitmap.compress(format, 100, bytes);
            File imageFileFolder = new File(storagePath + "/Jawellary/Gallery/");
            if (!imageFileFolder.exists()) {
                // mkdirs creates Jawellary and Gallery together when both are missing.
                imageFileFolder.mkdirs();
            }
            File file = new File(imageFileFolder, imageName);
            try {
                // createNewFile returns false if the file already exists, and the FileOutputStream
                // below then overwrites it.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileOutputStream fo = null;
            try {
                // If opening fails, fo stays null, so the write below throws NullPointerException
                // and the outer catch returns an empty string.
                fo = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // An IOException while writing closes the stream and ends the method with an empty
            // string, so SaveImageActivity does not open for a file that was not written.
            try {
                fo.write(bytes.toByteArray());
                fo.close();
                Log.e("Success", "Final Image Saved - " + imageName);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    fo.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                return "";
            }
            // Dismisses the dialog from showProgress before leaving the screen. If progressDialog
            // does not exist yet, the outer NullPointerException catch returns an empty string.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Stores the saved bitmap in the shared AdIds field, the same one captureImage has
            // already set.
            AdIds.thumbnailBitmap = bitmap;
            // finish only marks the activity to close, so the lines below still run and index the
            // file.
            finish();
            Intent intent = new Intent(activity, SaveImageActivity.class);
            // "FinalURI" carries the absolute file path, built the same way as the file above, not
            // a content Uri.
            intent.putExtra("FinalURI", storagePath + "/Jawellary/Gallery/" + imageName);
            startActivity(intent);

            //Indexing Image to Gallery
            ContentValues image = new ContentValues();
            // A fixed string, reformatted but not stored. The date columns take the save time:
            // DATE_TAKEN in milliseconds, DATE_ADDED and DATE_MODIFIED in seconds.
            String dateStr = "04/05/2010";

            SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy");
            Date dateObj = curFormater.parse(dateStr);
            SimpleDateFormat postFormater = new SimpleDateFormat("MMMM dd, yyyy");

            String newDateStr = postFormater.format(dateObj);
            image.put(MediaStore.Images.Media.TITLE, imageName);
            image.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
            image.put(MediaStore.Images.Media.DESCRIPTION, imageName);
            image.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            image.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
            image.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            image.put(MediaStore.Images.Media.ORIENTATION, 0);
            File parent = file.getParentFile();
            String path = parent.toString().toLowerCase();
            String name = parent.getName().toLowerCase();
            // The bucket id is the hash of the lowercased folder path, and the bucket name is the
            // lowercased folder name, here "gallery".
            image.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
            image.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            image.put(MediaStore.Images.Media.SIZE, file.length());
            // "_data" holds the absolute path, so the MediaStore row points at the file just
            // written.
            image.put("_data", file.getAbsolutePath());
            // The insert runs after SaveImageActivity has been started, and the Uri it returns is
            // not kept.
            activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
            activity.finish();
            return file.getPath();
        } catch (NullPointerException e) {
            Log.e("error", "SAve to disk");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Opens a new PhotoLabDatabase, then builds a fresh horizontal layout manager, item list and
     * adapter for the named category on every call, so reopening a panel reloads it from the
     * database. A name with no matching case only opens the database.
     */
    public void loadCategory(String category) {
        database = new PhotoLabDatabase(this);
        switch (category) {
            case "Hair":
                layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                hairRecycler.setLayoutManager(layoutManager);
                stickerItems = new ArrayList<>();
                stickerItems.addAll(database.queryItems("Hair"));
                // Each category gets its own adapter class, built from the list and the static
                // activity.
                NativeStickerAdapter hairAdapter = new NativeStickerAdapter(stickerItems, activity);
                hairRecycler.setAdapter(hairAdapter);
                break;
            case "Color":
                layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                colorRecycler.setLayoutManager(layoutManager);
                colors = new ArrayList<>();
                // Colors come from the R.array.rainbownew resource rather than the database, one
                // list entry per int in the array.
                for (int color : getResources().getIntArray(R.array.rainbownew))
                    colors.add(color);

                ColorAdapter colorAdapter = new ColorAdapter(colors, activity);
                colorRecycler.setAdapter(colorAdapter);
                break;
            // The key "Bearde" queries items stored under "Beard". Likewise "Glasses" queries
            // "Glass", "Cap" queries "Hat", "Fun" queries "Tatoo" and "Turban" queries "Turben".
            case "Bearde":
                layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                beardRecycler.setLayoutManager(layoutManager);
                stickerItems = new ArrayList<>();
                stickerItems.addAll(database.queryItems("Beard"));
                BrowseAdapter beardAdapter = new BrowseAdapter(stickerItems, activity);
                beardRecycler.setAdapter(beardAdapter);
                break;
            case "Glasses":
                layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                glassesRecycler.setLayoutManager(layoutManager);
                stickerItems = new ArrayList<>();
                stickerItems.addAll(database.queryItems("Glass"));
                AdMobStickerAdapter glassesAdapter = new AdMobStickerAdapter(stickerItems, activity);
                glassesRecycler.setAdapter(glassesAdapter);
                break;
            case "Cap":
                layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                capRecycler.setLayoutManager(layoutManager);
                stickerItems = new ArrayList<>();
                stickerItems.addAll(database.queryItems("Hat"));
                PiercingStickerAdapter capAdapter = new PiercingStickerAdapter(stickerItems, activity);
                capRecycler.setAdapter(capAdapter);
                break;
            case "Fun":
                layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                funRecycler.setLayoutManager(layoutManager);
                stickerItems = new ArrayList<>();
                stickerItems.addAll(database.queryItems("Tatoo"));
                StickerAdapter2 funAdapter = new StickerAdapter2(stickerItems, activity);
                funRecycler.setAdapter(funAdapter);
                break;
            case "Mooch":
                layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                moochRecycler.setLayoutManager(layoutManager);
                stickerItems = new ArrayList<>();
                stickerItems.addAll(database.queryItems("Mooch"));
                StickerAdapter moochAdapter = new StickerAdapter(stickerItems, activity);
                moochRecycler.setAdapter(moochAdapter);
                break;
            case "Turban":
                layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                turbanRecycler.setLayoutManager(layoutManager);
                stickerItems = new ArrayList<>();
                stickerItems.addAll(database.queryItems("Turben"));
                FacebookStickerAdapter turbanAdapter = new FacebookStickerAdapter(stickerItems, activity);
                turbanRecycler.setAdapter(turbanAdapter);
                break;
        }
    }

    /**
     * Back closes one level. At menuState 0 it shows the exit dialog. For the sticker menu and any
     * category panel, it swaps the sticker menu back to the main menu and slides out the open
     * panel; for 16 and 17 it slides out only the opacity or color panel. For example, after
     * opening hair (state 1), the first back returns to state 0 and the second opens the dialog.
     * Any other nonzero state only resets the icon.
     */
    public void handleBack() {
        nextButton.setImageResource(R.drawable.ic_true);
        if (menuState != 0) {
            if (menuState == 1 || menuState == 2 || menuState == 3 || menuState == 4 || menuState == 7 || menuState == 11 || menuState == 14 || menuState == 15) {
                menuState = 0;
                nextButton.setImageResource(R.drawable.ic_true);
                OhhMainActivity.swapViews(stickerMenuLayout, mainMenuLayout);
                if (activePanel != null)
                    OhhMainActivity.flyOut(activePanel);
                // Cleared so that the next panel button flies its panel in instead of switching
                // from this one.
                activePanel = null;
            } else if (menuState == 16) {
                nextButton.setImageResource(R.drawable.ic_true);
                menuState = 0;
                OhhMainActivity.flyOut(opacityLayout);
                // The sticker menu stays on screen; only the slider panel is closed and forgotten.
                activePanel = null;
            } else if (menuState == 17) {
                nextButton.setImageResource(R.drawable.ic_true);
                menuState = 0;
                OhhMainActivity.flyOut(colorRecycler);
                activePanel = null;
            }
        } else {
            showExitDialog();
        }
    }

    /**
     * Builds a title-less dialog from R.layout.netive_add and points nativeAdLayout and
     * templateContainer at its views before loadNativeAd, which fills them. Yes closes this screen
     * and starts FirstStartFightActivity with a slide transition; No only dismisses.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(OhhMainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.netive_add);
        TextView dialog_text = (TextView) dialog.findViewById(R.id.textView1);
        dialog_text.setText("Do you want to Exit ?");
        Button yes = (Button) dialog.findViewById(R.id.btn_yes);
        final Button no = (Button) dialog.findViewById(R.id.btn_no);
        nativeAdLayout = (NativeAdLayout) dialog.findViewById(R.id.native_ad_container);
        templateContainer = (LinearLayout) dialog.findViewById(R.id.template_Container);
        loadNativeAd();
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
                appContext.startActivity(new Intent(appContext, FirstStartFightActivity.class));
                activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        dialog.show();
    }

    /**
     * Requests a native ad with fbNativeId. Its success callback fills a card inside
     * nativeAdLayout; its error callback hides that layout and shows templateContainer with a
     * Google AdView instead. It must follow showExitDialog, which sets both containers, and any
     * exception during setup is printed and ignored.
     */
    public void loadNativeAd() {
        try {
            nativeAd = new NativeAd(OhhMainActivity.this, AdIds.fbNativeId);
            nativeAd.a(new NativeAdListener() {
                @Override
                public void a(Ad ad) {
                    try {
                        nativeAdLayout.setVisibility(View.VISIBLE);
                        templateContainer.setVisibility(View.GONE);
                        if (nativeAd != null) {
                            nativeAd.u();
                        }
                        LayoutInflater inflater = LayoutInflater.from(appContext);
                        // Inflated with attachToRoot false, so it takes layout params from
                        // nativeAdLayout but is added explicitly on the next line.
                        CardView adView = (CardView) inflater.inflate(R.layout.main_frag_netive_add_cusom2, nativeAdLayout, false);
                        nativeAdLayout.addView(adView);
                        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.sponsored_label);
                        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
                        LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                        // The AdChoices view replaces whatever the container held and goes in at
                        // index 0.
                        AdChoicesView adChoicesView = new AdChoicesView(OhhMainActivity.this, nativeAd, nativeAdLayout);
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adChoicesView, 0);
                        nativeAdTitle.setText(nativeAd.n());
                        nativeAdBody.setText(nativeAd.o());
                        nativeAdSocialContext.setText(nativeAd.q());
                        // The call-to-action button is VISIBLE or INVISIBLE depending on
                        // nativeAd.k(), so it keeps its space either way.
                        nativeAdCallToAction.setVisibility(nativeAd.k() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(nativeAd.p());
                        sponsoredLabel.setText(nativeAd.r());
                        // Only the title and the call-to-action button go in the clickable list,
                        // which is passed to nativeAd.a along with the card, media and icon views.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);
                        nativeAd.a(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void a(Ad ad, AdError adError) {
                    nativeAdLayout.setVisibility(View.GONE);
                    templateContainer.setVisibility(View.VISIBLE);
                    try {
                        final AdView adView = new AdView(appContext);
                        adView.setAdSize(AdSize.e);
                        adView.setAdUnitId(AdIds.admobBannerId);
                        AdRequest adRequest = new AdRequest.Builder()
                                .b(AdIds.admobTestDeviceId).build();
                        adView.a(adRequest);
                        // As in loadBannerAd, the AdView joins templateContainer only from its c()
                        // callback, after the container has been cleared.
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void c() {
                                super.c();
                                try {
                                    templateContainer.removeAllViews();
                                    templateContainer.addView(adView);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void d(Ad ad) {
                }

                @Override
                public void c(Ad ad) {
                }

                @Override
                public void b(Ad ad) {
                }
            });
            nativeAd.h();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the drawing container's drawing cache, enabled in onCreate, onto a new ARGB_8888
     * bitmap of the container's size. It saves the result as JPEG under a random name from
     * photox_1000000.jpg to photox_5000000.jpg. It runs on the UI thread through SaveImageTask,
     * and the path saveBitmap returns is not used here.
     */
    public void captureImage() {
        // createBitmap is outside the try, so a container with zero width or height throws to the
        // caller, whose runnable catches it.
        Bitmap b = Bitmap.createBitmap(drawingContainer.getWidth(), drawingContainer.getHeight(), Bitmap.Config.ARGB_8888);
        try {
            Canvas c = new Canvas(b);
            c.drawBitmap(drawingContainer.getDrawingCache(), 0.0F, 0.0F, null);
            AdIds.thumbnailBitmap = b;
            String imageName = "photox_" + randomBetween(1000000, 5000000) + ".jpg";
            // Two saves that draw the same number share a name, and the later file overwrites the
            // earlier one.
            saveBitmap(b, imageName, Bitmap.CompressFormat.JPEG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("TAG", "Image Created");
    }

    /**
     * Shows a fresh "Loading ..." dialog that neither back nor an outside touch can cancel, and
     * stores it in progressDialog for saveBitmap and SaveImageTask to dismiss.
     */
    public void showProgress() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading ...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * A picked image (request 1) is cropped and loaded, and request 69 goes to handleCropResult.
     * Result code 96 goes to handleCropError for any request. Results that are neither RESULT_OK
     * nor 96, such as a cancelled picker, only reach super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_OK) {
                selectedImageUri = intent.getData();
                if (selectedImageUri != null) {
                    // convert uri to bitmap
                    cropImage(intent.getData());
                    loadBitmap(selectedImageUri);
                } else {
                    Toast.makeText(activity, "Cannot Retrieve Selected Image", Toast.LENGTH_SHORT).show();
                }
            }
            // cropImage is called before loadBitmap, which keeps the uncropped pick in
            // AdIds.iconBitmap; the cropped image arrives later under request 69.
            if (requestCode == 1) {
                selectedImageUri = intent.getData();
                if (selectedImageUri != null) {
                    // convert uri to bitmap
                    cropImage(intent.getData());
                    loadBitmap(selectedImageUri);
                } else {
                    Toast.makeText(activity, "Cannot Retrieve Selected Image", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 69) {
                handleCropResult(intent);
            }
        }
        if (resultCode == 96) {
            handleCropError(intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Back never calls super, so it closes panels first and then offers the exit dialog.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Every click first calls resetSelection, counts the click and sets the next icon to ic_true,
     * then dispatches on the view id. A panel button flies its panel in when none is open,
     * switches from the open panel when another one is open, and only reloads its list when it is
     * already open. It then records menuState.
     */
    @Override
    public void onClick(View view) {
        resetSelection();
        clickCount += 1;
        nextButton.setImageResource(R.drawable.ic_true);
        switch (view.getId()) {
            case R.id.imgButtonImage:
                // A new task is made per click, since an AsyncTask instance can execute only once.
                final SaveImageTask task = new SaveImageTask();
                task.execute();
                break;
            case R.id.imgReset:
                cropMode = 1;
                // The gallery button sets cropMode to 1 before the picker opens.
                openGallery();
                break;
            case R.id.llhair:
                if (activePanel == null) {
                    flyInVisible(hairRecycler);
                    activePanel = hairRecycler;
                } else if (activePanel != hairRecycler) {
                    switchView(activePanel, hairRecycler);
                    activePanel = hairRecycler;
                }
                loadCategory("Hair");
                menuState = 1;
                break;
            case R.id.llglasses:
                if (activePanel == null) {
                    flyInVisible(glassesRecycler);
                    activePanel = glassesRecycler;
                } else if (activePanel != glassesRecycler) {
                    switchView(activePanel, glassesRecycler);
                    activePanel = glassesRecycler;
                }
                loadCategory("Glasses");
                menuState = 2;
                break;
            case R.id.llbeard:
                if (activePanel == null) {
                    flyInVisible(beardRecycler);
                    activePanel = beardRecycler;
                } else if (activePanel != beardRecycler) {
                    switchView(activePanel, beardRecycler);
                    activePanel = beardRecycler;
                }
                loadCategory("Bearde");
                menuState = 3;
                break;
            case R.id.llcap:
                if (activePanel == null) {
                    flyInVisible(capRecycler);
                    activePanel = capRecycler;
                } else if (activePanel != capRecycler) {
                    switchView(activePanel, capRecycler);
                    activePanel = capRecycler;
                }
                loadCategory("Cap");
                menuState = 4;
                break;
            case R.id.llfun:
                if (activePanel == null) {
                    flyInVisible(funRecycler);
                    activePanel = funRecycler;
                } else if (activePanel != funRecycler) {
                    switchView(activePanel, funRecycler);
                    activePanel = funRecycler;
                }
                loadCategory("Fun");
                menuState = 7;
                break;
            case R.id.llmooch:
                if (activePanel == null) {
                    flyInVisible(moochRecycler);
                    activePanel = moochRecycler;
                } else if (activePanel != moochRecycler) {
                    switchView(activePanel, moochRecycler);
                    activePanel = moochRecycler;
                }
                loadCategory("Mooch");
                menuState = 11;
                break;
            case R.id.llturban:
                if (activePanel == null) {
                    flyInVisible(turbanRecycler);
                    activePanel = turbanRecycler;
                } else if (activePanel != turbanRecycler) {
                    switchView(activePanel, turbanRecycler);
                    activePanel = turbanRecycler;
                }
                loadCategory("Turban");
                menuState = 14;
                break;
            case R.id.llSticker:
                menuState = 15;
                // The sticker button swaps whole menus and leaves activePanel as it was.
                swapViews(mainMenuLayout, stickerMenuLayout);
                break;
            case R.id.llStickerOpacity:
                if (activePanel == null) {
                    flyInVisible(opacityLayout);
                    activePanel = opacityLayout;
                } else if (activePanel != opacityLayout) {
                    switchView(activePanel, opacityLayout);
                    activePanel = opacityLayout;
                }
                // The opacity panel loads no list; it holds the slider that onProgressChanged
                // handles.
                menuState = 16;
                break;
            case R.id.llStickerColor:
                if (activePanel == null) {
                    flyInVisible(colorRecycler);
                    activePanel = colorRecycler;
                } else if (activePanel != colorRecycler) {
                    switchView(activePanel, colorRecycler);
                    activePanel = colorRecycler;
                }
                loadCategory("Color");
                menuState = 17;
                break;
            case R.id.RL_Sticker:
                // A tap on the sticker container itself refreshes every sticker.
                OhhMainActivity.refreshStickers();
                break;
        }
    }

    /**
     * Initialises the SDKs, then stores this instance in the static activity and appContext before
     * binding views, because the static helpers and listeners read them. Everything after that
     * sits in one try, so an exception leaves the later views unbound and is only printed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_next);
        FacebookSdk.a(this);
        AppEventsLogger.a(this);
        AdSettings.a(AdIds.fbTestDeviceId);
        new InterstitialAds(this);

        try {
            appContext = this;
            activity = this;
            drawingContainer = (RelativeLayout) findViewById(R.id.drawing_view_container);
            adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            Display display = activity.getWindowManager().getDefaultDisplay();
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
            // Makes the drawing container a square at screen width, with a top margin of 10
            // percent of that width: on a 1080 pixel wide screen it is 1080 × 1080 with a 108
            // pixel margin.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            params.setMargins(0, (screenWidth * 10) / 100, 0, 0);
            drawingContainer.setLayoutParams(params);
            // The drawing cache is enabled here because captureImage reads it when saving.
            drawingContainer.setDrawingCacheEnabled(true);
            drawingContainer.buildDrawingCache();
            mainImageView = (ImageView) findViewById(R.id.MainImageView);
            // Shows the bitmap held in AdIds.splashBitmap, the same field handleCropResult writes.
            mainImageView.setImageBitmap(AdIds.splashBitmap);
            hairMenu = (LinearLayout) findViewById(R.id.LL_menuHire);
            hairButton = (LinearLayout) findViewById(R.id.llhair);
            glassesButton = (LinearLayout) findViewById(R.id.llglasses);
            beardButton = (LinearLayout) findViewById(R.id.llbeard);
            capButton = (LinearLayout) findViewById(R.id.llcap);
            funButton = (LinearLayout) findViewById(R.id.llfun);
            opacityLayout = (LinearLayout) findViewById(R.id.fragment_Blur);
            opacitySeekBar = (SeekBar) findViewById(R.id.seekbar);
            progressText = (TextView) findViewById(R.id.txtProgressValue);
            opacitySeekBar.setOnSeekBarChangeListener(this);
            moochButton = (LinearLayout) findViewById(R.id.llmooch);
            stickerContainer = (RelativeLayout) findViewById(R.id.RL_Sticker);
            turbanButton = (LinearLayout) findViewById(R.id.llturban);
            stickerView = (StickerView) findViewById(R.id.sticker_view);
            hairRecycler = (RecyclerView) findViewById(R.id.rcy_hire);
            colorRecycler = (RecyclerView) findViewById(R.id.rcy_Color);
            beardRecycler = (RecyclerView) findViewById(R.id.rcy_beard);
            glassesRecycler = (RecyclerView) findViewById(R.id.rcy_glasses);
            capRecycler = (RecyclerView) findViewById(R.id.rcy_cap);
            funRecycler = (RecyclerView) findViewById(R.id.rcy_fun);
            moochRecycler = (RecyclerView) findViewById(R.id.rcy_mooch);
            turbanRecycler = (RecyclerView) findViewById(R.id.rcy_turban);
            recyclerLayout = (LinearLayout) findViewById(R.id.LL_Recycler);
            mainMenuLayout = (LinearLayout) findViewById(R.id.LL_MainMenu);
            stickerMenuLayout = (LinearLayout) findViewById(R.id.LL_StickerMainMenu);
            stickerButton = (LinearLayout) findViewById(R.id.llSticker);
            stickerColorButton = (LinearLayout) findViewById(R.id.llStickerColor);
            stickerOpacityButton = (LinearLayout) findViewById(R.id.llStickerOpacity);
            hairButton.setOnClickListener(this);
            glassesButton.setOnClickListener(this);
            beardButton.setOnClickListener(this);
            capButton.setOnClickListener(this);
            funButton.setOnClickListener(this);
            moochButton.setOnClickListener(this);
            turbanButton.setOnClickListener(this);
            stickerButton.setOnClickListener(this);
            stickerColorButton.setOnClickListener(this);
            stickerOpacityButton.setOnClickListener(this);
            stickerContainer.setOnClickListener(this);
            nextButton = (ImageView) findViewById(R.id.imgButtonImage);
            galleryButton = (ImageView) findViewById(R.id.imgReset);
            galleryButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            // Starts as ic_next; any click handled by onClick switches it to ic_true.
            nextButton.setImageResource(R.drawable.ic_next);
            galleryButton.setOnClickListener(this);
            galleryButton.setImageResource(R.drawable.ic_gallery);
            nextButton.setOnClickListener(this);
            // The banner chain starts last, after every view has been bound.
            loadBannerAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the raw progress value and sets the selected sticker's opacity to progress / 100, so
     * 40 gives 0.4F.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            progressText.setText("" + progress);
            float alpha = progress / 100.0F;
            selectedOverlay.setOpacity(alpha);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * Holds the sticker that addSticker created it for.
     */
    static class StickerClickListener implements View.OnClickListener {
        final OverlayView sticker;

        StickerClickListener(OverlayView overlayView) {
            sticker = overlayView;
        }

        @Override
        public void onClick(View v) {
            // The selection feeds the opacity slider. bringToFront moves the sticker to the end of
            // stickerContainer's children, so it draws above the others and refreshStickers visits
            // it last.
            selectedOverlay = sticker;
            sticker.bringToFront();
            OhhMainActivity.refreshStickers();
        }
    }

    /**
     * onPreExecute shows the progress dialog and refreshes overlays on the UI thread before
     * capture. doInBackground hands the capture and save to the UI thread, and onPostExecute
     * dismisses the dialog. The result is always null.
     */
    private class SaveImageTask extends AsyncTask<Object, String, String> {

        /**
         * Runs on the worker thread and only posts the capture to the UI thread.
         */
        protected String saveInBackground(Object... params) {
            // The capture reads the views and their drawing cache, so it is handed to the UI
            // thread, where onPostExecute is queued after it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        captureImage();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return null;
        }


        /**
         * Dismisses the dialog from the latest showProgress call, which saveBitmap may already
         * have dismissed.
         */
        protected void finishSave(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
        }

        @Override
        protected String doInBackground(Object[] params) {
            return saveInBackground(params);
        }

        @Override
        protected void onPostExecute(String result) {
            finishSave(result);
        }

        @Override
        protected void onPreExecute() {
            // Creates the dialog before any capture, since saveBitmap expects progressDialog to
            // exist.
            super.onPreExecute();
            showProgress();
            OhhMainActivity.refreshStickers();
        }
    }

}
