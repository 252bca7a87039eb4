/*
 * Shows the screen that follows saving an image: it loads a native ad with a banner fallback,
 * triggers an interstitial, and lets the user send the saved image to another app. Every share
 * path reads the file path from the launching intent's "FinalURI" extra, which onCreate keeps in
 * extras. It wraps that path in a file Uri and attaches it, with a store link built from the
 * package name, to an ACTION_SEND intent. onClick routes each button by view id, and the two
 * navigation buttons finish this screen before opening another activity. onCreate must look up
 * both ad containers before loadNativeAd, because the ad callbacks write to them.
 */
package com.velronex.PhotoEditor.fightActivityAll;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.velronex.PhotoEditor.ads.AdIds;
import com.velronex.PhotoEditor.ads.InterstitialAds;
import com.velronex.photo_editor.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SaveImageActivity extends AppCompatActivity implements
		View.OnClickListener {


	LinearLayout previewContainer;
	/**
	 * Shared by every flyIn call and reassigned on each one, so it always holds the animation
	 * started most recently.
	 */
	private static Animation fadeAnimation;
	ImageView backImage;
	ImageView moreAppImage;
	ImageView whatsappImage;
	ImageView instaImage;
	ImageView facebookImage;
	ImageView snapchatImage;
	NativeAdLayout nativeAdContainer;
	LinearLayout templateContainer;
	NativeAd nativeAd;
	/**
	 * Static so that flyIn can load animations. It is set only in onCreate, so flyIn must
	 * not run before an instance has been created.
	 */
	private static Context appContext;
	Bundle extras;

	/**
	 * Loads holder_bottom_fast and plays it on the view. When it ends, the listener is detached,
	 * the animation cleared and the view set VISIBLE, so a view that starts hidden only appears
	 * once the motion has finished.
	 */
	public static void flyIn(final View target) {

		fadeAnimation = AnimationUtils.loadAnimation(appContext, R.anim.holder_bottom_fast);
		target.startAnimation(fadeAnimation);
		fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				fadeAnimation.setAnimationListener(null);
				target.clearAnimation();
				target.setVisibility(View.VISIBLE);

			}
		});

	}


	/**
	 * Generic share: the chooser offers every app that accepts ACTION_SEND for any MIME type, and
	 * the targeted cases in onClick fall back to it. If extras is null or lacks "FinalURI",
	 * toString throws, the catch logs it and no chooser opens.
	 */
	private void shareApp() {
		try {
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("*/*");
			i.putExtra(Intent.EXTRA_TEXT,"Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
			String path = extras.get("FinalURI").toString();
			File file = new File(path);
			Uri uri = Uri.fromFile(file);
			i.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(i, "Share Image!"));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Creates the native ad for AdIds.fbNativeId and registers one listener before the final call
	 * on nativeAd. The listener's callbacks switch between the native container and the banner
	 * container, so only one of them is visible at a time.
	 */
	public void loadNativeAd() {
		try {
			nativeAd = new NativeAd(this, AdIds.fbNativeId);
			nativeAd.a(new NativeAdListener() {
				@Override
				public void a(Ad ad) {
					// This callback shows the native container and hides the banner slot. It
					// inflates the custom card and fills its title, body, social context,
					// call-to-action and sponsored label from nativeAd, then passes the card,
					// media view, icon and clickable list back to nativeAd.
					try {
						nativeAdContainer.setVisibility(View.VISIBLE);
						templateContainer.setVisibility(View.GONE);
						if (nativeAd != null) {
							nativeAd.u();
						}
						LayoutInflater inflater = LayoutInflater.from(SaveImageActivity.this);
						// attachToRoot is false so inflate returns the card itself, which the
						// CardView cast needs; the card is then added to the container explicitly.
						CardView adView = (CardView) inflater.inflate(R.layout.main_frag_netive_add_cusom2, nativeAdContainer, false);
						nativeAdContainer.addView(adView);

						AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
						TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
						MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
						TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
						TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
						TextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);
						Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
						LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
						AdChoicesView adChoicesView = new AdChoicesView(SaveImageActivity.this, nativeAd, nativeAdContainer);
						// Clearing first leaves exactly one AdChoices view in its slot even if
						// this callback runs more than once.
						adChoicesContainer.removeAllViews();
						adChoicesContainer.addView(adChoicesView, 0);
						nativeAdTitle.setText(nativeAd.n());
						nativeAdBody.setText(nativeAd.o());
						nativeAdSocialContext.setText(nativeAd.q());
						// INVISIBLE rather than GONE keeps the button's space in the card, so the
						// layout does not shift when the flag is false.
						nativeAdCallToAction.setVisibility(nativeAd.k() ? View.VISIBLE : View.INVISIBLE);
						nativeAdCallToAction.setText(nativeAd.p());
						sponsoredLabel.setText(nativeAd.r());
						// Only the title and the call-to-action button go in this list; the body,
						// icon and media view are left out.
						List<View> clickableViews = new ArrayList<>();
						clickableViews.add(nativeAdTitle);
						clickableViews.add(nativeAdCallToAction);
						nativeAd.a(adView, nativeAdMedia, nativeAdIcon, clickableViews);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void b(Ad ad) {

				}

				@Override
				public void a(Ad ad, AdError adError) {
					// Fall back to an AdMob banner when the native ad fails
					nativeAdContainer.setVisibility(View.GONE);
					templateContainer.setVisibility(View.VISIBLE);
					try {
						// The banner is built here but added to templateContainer only inside its
						// listener's c() callback, so the slot stays empty until that callback
						// runs.
						final AdView adView = new AdView(SaveImageActivity.this);
						adView.setAdSize(AdSize.e);
						adView.setAdUnitId(AdIds.admobBannerId);
						AdRequest adRequest = new AdRequest.Builder()
								.b(AdIds.admobTestDeviceId)
								.build();
						adView.a(adRequest);
						adView.setAdListener(new AdListener() {
							@Override
							public void c() {
								super.c();
								try {
									// Removing all views first keeps a single banner in the slot
									// if the callback fires again.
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
				public void c(Ad ad) {

				}

				@Override
				public void d(Ad ad) {

				}
			});
			nativeAd.h();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		Intent backIntent = new Intent(SaveImageActivity.this,
				FirstStartFightActivity.class);
		startActivity(backIntent);
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	@Override
	public void onClick(View v) {

		// A view id not listed here falls to default and does nothing.
		switch (v.getId()) {  
		case R.id.imgButtonImage:

			// Calling finish before startActivity still works: the activity stays usable until it
			// is destroyed, so the new screen launches.
			finish();
			startActivity(new Intent(this, FirstStartFightActivity.class));
			break;

		case R.id.BackImage:

			finish();
			startActivity(new Intent(this, FightMySavedActivity.class));
			break;

		case R.id.imgInsta:

			// setPackage limits the share to a single app. If startActivity throws
			// ActivityNotFoundException, the user gets a toast and then the generic chooser from
			// shareApp. Any other failure, such as a missing "FinalURI" extra, is swallowed by the
			// outer catch with no message.
			try {
				Intent instaIntent = new Intent(Intent.ACTION_SEND);
				instaIntent.setType("*/*");
				instaIntent.setPackage("com.instagram.android");
				instaIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id="
						+ getPackageName());
				String path = extras.get("FinalURI").toString();
				File file = new File(path);
				Uri uri = Uri.fromFile(file);
				instaIntent.putExtra(Intent.EXTRA_STREAM, uri);
				try {
					startActivity(Intent.createChooser(instaIntent,
							"Share Image!"));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(SaveImageActivity.this,
							"Instagram have not been installed.",
							Toast.LENGTH_LONG).show();
					shareApp();
				}

			} catch (Exception e) {
			}
			break;
			
		case R.id.imgMoreApp:
			shareApp();
			break;
			
		case R.id.imgSnapchat:
			// Same flow as the case above, limited to this case's own package, with the same toast
			// and shareApp fallback.
			try {
				Intent snapchatIntent = new Intent(Intent.ACTION_SEND);
				snapchatIntent.setType("*/*");
				snapchatIntent.setPackage("com.snapchat.android");
				snapchatIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id="
						+ getPackageName());

				String path = extras.get("FinalURI").toString();
				File file = new File(path);
				Uri uri = Uri.fromFile(file);
				snapchatIntent.putExtra(Intent.EXTRA_STREAM, uri);
				try {
					startActivity(Intent.createChooser(snapchatIntent,"Share Image!"));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(SaveImageActivity.this, "Snapchat have not been installed.", Toast.LENGTH_LONG).show();
					shareApp();
				}

			} catch (Exception e) {
			}
			break;

		case R.id.imgWhatsup:

			try {
				Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
				whatsAppIntent.setType("*/*");
				whatsAppIntent.setPackage("com.whatsapp");
				whatsAppIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id="
						+ getPackageName());
				String path = extras.get("FinalURI").toString();
				File file = new File(path);
				Uri uri = Uri.fromFile(file);
				whatsAppIntent.putExtra(Intent.EXTRA_STREAM, uri);
				try {
					startActivity(Intent.createChooser(whatsAppIntent,"Share Image!"));
				} catch (ActivityNotFoundException ex) {
					// Unlike the two cases above, a failed launch here only shows the toast; there
					// is no shareApp fallback.
					Toast.makeText(SaveImageActivity.this,
							"Whatsapp have not been installed.",
							Toast.LENGTH_LONG).show();

				}

			} catch (Exception e) {
			}

			break;

		case R.id.imgfacebook:
			try {
				Intent facebookIntent = new Intent(Intent.ACTION_SEND);
				facebookIntent.setType("*/*");
				String path = extras.get("FinalURI").toString();
				File file = new File(path);
				Uri uri = Uri.fromFile(file);
				facebookIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id="
						+ getPackageName());
				facebookIntent.putExtra(Intent.EXTRA_STREAM, uri);
				PackageManager pm = getPackageManager();
				// Lists every activity able to handle this ACTION_SEND intent. The loop pins the
				// intent to the first one whose lowercased package name starts with the expected
				// prefix, and later matches are ignored.
				List<ResolveInfo> list = pm.queryIntentActivities(facebookIntent, 0);
				// Target the Facebook app if it can handle the share
				boolean installed = false;
				for (ResolveInfo resInfo : list) {
					String packageName = resInfo.activityInfo.packageName;
					if (packageName.toLowerCase().startsWith("com.facebook.katana")) {
						facebookIntent.setPackage(resInfo.activityInfo.packageName);
						installed = true;
						break;
					}
				}
				if (!installed) {
					shareApp();
				}
				startActivity(facebookIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The ad containers are looked up before loadNativeAd because its callbacks use them.
		// Clicks cannot arrive until onCreate returns, so assigning extras after the listeners are
		// set is still early enough for every share case.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_final_image);

		nativeAdContainer = findViewById(R.id.native_ad_container);
		templateContainer = findViewById(R.id.template_Container);
		FacebookSdk.a(this);
		AppEventsLogger.a(this);
		AdSettings.a(AdIds.fbTestDeviceId);
		loadNativeAd();
		// The helper is constructed with this activity before the static show call.
		new InterstitialAds(this);
		InterstitialAds.showInterstitial();

		whatsappImage = findViewById(R.id.imgWhatsup);
		facebookImage = findViewById(R.id.imgfacebook);
		instaImage = findViewById(R.id.imgInsta);
		snapchatImage = findViewById(R.id.imgSnapchat);
		moreAppImage = findViewById(R.id.imgMoreApp);

		previewContainer =  findViewById(R.id.LL_PreviewImage);

		whatsappImage.setOnClickListener(this);
		facebookImage.setOnClickListener(this);
		instaImage.setOnClickListener(this);
		snapchatImage.setOnClickListener(this);
		moreAppImage.setOnClickListener(this);

		ImageView imgButtonImage = findViewById(R.id.imgButtonImage);
		imgButtonImage.setVisibility(View.VISIBLE);
		imgButtonImage.setOnClickListener(this);

		extras = getIntent().getExtras();

		backImage = findViewById(R.id.BackImage);
		backImage.setOnClickListener(this);

		// Must be set before any flyIn call.
		appContext = SaveImageActivity.this;

		try {
			// The bitmap comes from a static field on AdIds; any exception while setting it is
			// caught and logged.
			backImage.setImageBitmap(AdIds.thumbnailBitmap);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
