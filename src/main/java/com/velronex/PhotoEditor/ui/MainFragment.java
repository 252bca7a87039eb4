/*
 * Runs a menu screen with two image buttons and an ad area. When a inflates fragment_main1, it
 * binds the views and requests a Facebook native ad. The success callback of that ad fills a
 * custom card in nativeAdLayout, and the error callback hides that layout and loads an AdMob
 * banner into templateContainer instead. The gallery button sets static flags on
 * FirstStartFightActivity and calls its openGallery. The my-work button shows a blocking progress
 * dialog and starts a Facebook interstitial load; the callbacks of that load, or of an AdMob
 * fallback, end by calling finish on l(), passing a FightMySavedActivity Intent to a and
 * dismissing the dialog.
 */
package com.velronex.PhotoEditor.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.i;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.m;
import com.facebook.ads.o;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velronex.PhotoEditor.ads.AdIds;
import com.velronex.PhotoEditor.fightActivityAll.FightMySavedActivity;
import com.velronex.PhotoEditor.fightActivityAll.FirstStartFightActivity;
import com.velronex.photo_editor.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends i implements View.OnClickListener {

	NativeAdLayout nativeAdLayout;
	LinearLayout mainMenu;
	ImageView galleryButton;
	ImageView myWorkButton;
	LinearLayout templateContainer;
	Context context;
	NativeAd nativeAd;
	/**
	 * Held by this fragment only, so a finished screen and its listeners are not kept.
	 */
	private m fbInterstitial;
	private InterstitialAd admobInterstitial;
	ProgressDialog progressDialog;

	/**
	 * Neither the back key nor an outside touch can cancel the dialog, so the screen stays blocked
	 * until an interstitial callback dismisses it.
	 */
	private void showProgressDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("Processing...");
		progressDialog.setMessage("please wait.");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	RelativeLayout adViewContainer;

	/**
	 * Every view is looked up before loadNativeAd runs, because the ad callbacks use
	 * nativeAdLayout and templateContainer; clicks on both image buttons go to onClick.
	 */
	private void bindViews(View view) {
		templateContainer = (LinearLayout) view
				.findViewById(R.id.template_Container);

		nativeAdLayout = (NativeAdLayout) view
				.findViewById(R.id.native_ad_container);

		mainMenu = (LinearLayout) view.findViewById(R.id.LL_MainMenu);

		galleryButton = (ImageView) view.findViewById(R.id.imggallery);
		myWorkButton = (ImageView) view.findViewById(R.id.imgmywork);
		galleryButton.setOnClickListener(this);
		myWorkButton.setOnClickListener(this);
		adViewContainer = (RelativeLayout) view
				.findViewById(R.id.adViewContainer);

		loadNativeAd();
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main1, container, false);
		// context is taken from l() before bindViews, because the native ad callbacks and the
		// fallback banner both use it. Any exception is printed and the inflated view is still
		// returned, possibly with some fields left unset.
		try {
			FacebookSdk.a(this.l());
			AppEventsLogger.a(this.l());
			AdSettings.a(AdIds.fbTestDeviceId);
			context = this.l();
			bindViews(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Called from the AdMob c() callback below. It shows the ad only when admobInterstitial.a() is
	 * true, and any exception, including a null field before loadAdmobInterstitial has run, is
	 * dropped silently.
	 */
	public void showAdmobIfReady() {
		try {
			if (admobInterstitial.a()) {
				admobInterstitial.show();
			}
		} catch (Exception e) {
		}
	}

	public void loadNativeAd() {
		try {
			nativeAd = new NativeAd(l(), AdIds.fbNativeId);
			nativeAd.a(new NativeAdListener() {
				@Override
				public void d(Ad ad) {
				}

				@Override
				public void c(Ad ad) {
				}

				@Override
				public void b(Ad ad) {
				}

				@Override
				public void a(Ad ad, AdError error) {
					// Native ad failed: fall back to an AdMob banner
					nativeAdLayout.setVisibility(View.GONE);
					// This branch shows templateContainer and the success branch hides it, so only
					// one of the two ad containers is visible at a time.
					templateContainer.setVisibility(View.VISIBLE);
					try {
						final AdView adView = new AdView(context);
						adView.setAdSize(AdSize.e);
						adView.setAdUnitId(AdIds.admobBannerId);
						AdRequest adRequest = new AdRequest.Builder().b(
								AdIds.admobTestDeviceId).build();
						adView.a(adRequest);

						// The banner joins templateContainer only in the c() callback, and
						// removeAllViews runs first, so a repeated callback still leaves at most
						// one banner there.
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
				public void a(Ad ad) {

					try {
						// Reverses the visibility that the error branch sets.
						nativeAdLayout.setVisibility(View.VISIBLE);
						templateContainer.setVisibility(View.GONE);
						if (nativeAd != null) {
							nativeAd.u();
						}

						// Inflate the Ad view and add it into the ad container.
						LayoutInflater inflater = LayoutInflater.from(context);
						CardView adView = (CardView) inflater
								.inflate(
										R.layout.main_frag_netive_add_cusom2,
										nativeAdLayout, false);
						nativeAdLayout.addView(adView);

						// Create native UI using the ad metadata.

						AdIconView nativeAdIcon = (AdIconView) adView
								.findViewById(R.id.native_ad_icon);
						TextView nativeAdTitle = (TextView) adView
								.findViewById(R.id.native_ad_title);
						MediaView nativeAdMedia = (MediaView) adView
								.findViewById(R.id.native_ad_media);
						TextView nativeAdSocialContext = (TextView) adView
								.findViewById(R.id.native_ad_social_context);
						TextView nativeAdBody = (TextView) adView
								.findViewById(R.id.native_ad_body);
						TextView sponsoredLabel = (TextView) adView
								.findViewById(R.id.sponsored_label);
						Button nativeAdCallToAction = (Button) adView
								.findViewById(R.id.native_ad_call_to_action);

						// Add the ad options view
						LinearLayout adChoicesContainer = (LinearLayout) adView
								.findViewById(R.id.ad_choices_container);
						// Clearing the container before adding at index 0 leaves exactly one
						// options view in it.
						AdChoicesView adOptionsView = new AdChoicesView(
								l(), nativeAd, nativeAdLayout);
						adChoicesContainer.removeAllViews();
						adChoicesContainer.addView(adOptionsView, 0);

						// Set the Text.
						nativeAdTitle.setText(nativeAd.n());
						nativeAdBody.setText(nativeAd.o());
						nativeAdSocialContext.setText(nativeAd.q());
						// INVISIBLE keeps the button's space in the card, unlike GONE, so the
						// layout does not shift when nativeAd.k() is false.
						nativeAdCallToAction
								.setVisibility(nativeAd.k() ? View.VISIBLE
										: View.INVISIBLE);
						nativeAdCallToAction.setText(nativeAd.p());
						sponsoredLabel.setText(nativeAd.r());

						// Create a list of clickable views
						List<View> clickableViews = new ArrayList<>();
						clickableViews.add(nativeAdTitle);
						clickableViews.add(nativeAdCallToAction);

						// Register the Title and CTA button to listen for
						// clicks.
						nativeAd.a(adView, nativeAdMedia, nativeAdIcon,
								clickableViews);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			nativeAd.h();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each call replaces fbInterstitial with a new object and listener. The error callback
	 * switches to loadAdmobInterstitial, the a(Ad) callback calls c() on the same object, and the
	 * e callback runs the exit steps. showProgressDialog must run first, because those steps
	 * dismiss progressDialog.
	 */
	public void loadFbInterstitial() {
		fbInterstitial = new m(context, AdIds.fbInterstitialId);
		fbInterstitial.a(new o() {
			@Override
			public void d(Ad ad) {
			}

			@Override
			public void a(Ad ad, AdError error) {
				Log.e("FB", "Add Error");
				loadAdmobInterstitial();
			}

			@Override
			public void a(Ad ad) {
				fbInterstitial.c();
				Log.e("FB", "Add Loaded");
			}

			@Override
			public void c(Ad ad) {

			}

			@Override
			public void b(Ad ad) {

			}

			// The exit steps are: finish on l(), a FightMySavedActivity Intent passed to a, the
			// right_in and left_out transition, then dismissing the dialog. Both AdMob exit
			// callbacks below repeat these same four steps.
			@Override
			public void e(Ad ad) {
				l().finish();
				MainFragment.this.a(new Intent(l(), FightMySavedActivity.class));
				l().overridePendingTransition(R.anim.right_in, R.anim.left_out);
				progressDialog.dismiss();
			}
		});
		fbInterstitial.a();
	}

	/**
	 * A construction failure is printed and the method carries on; from loadAd onwards, any
	 * exception is dropped without a trace.
	 */
	public void loadAdmobInterstitial() {
		try {
			admobInterstitial = new InterstitialAd(context);
			admobInterstitial.setAdUnitId(AdIds.admobInterstitialId);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		AdRequest adRequest = new AdRequest.Builder().b(
				AdIds.admobTestDeviceId).build();
		try {
			admobInterstitial.loadAd(adRequest);

			admobInterstitial
					.setAdListener(new AdListener() {
						// c() only tries to show the ad; both onAdFailedToLoad and a() run the
						// same exit steps as the Facebook e callback.
						@Override
						public void c() {
							super.c();
							Log.e("AM", "Add Loaded");
							showAdmobIfReady();
						}

						@Override
						public void b() {
							super.b();
						}

						@Override
						public void onAdFailedToLoad(int i) {
							super.onAdFailedToLoad(i);
							Log.e("AM", "Add Error");
							l().finish();
							MainFragment.this.a(new Intent(l(), FightMySavedActivity.class));
							l().overridePendingTransition(R.anim.right_in,
									R.anim.left_out);
							progressDialog.dismiss();
						}

						@Override
						public void a() {
							super.a();
							l().finish();
							MainFragment.this.a(new Intent(l(), FightMySavedActivity.class));
							l().overridePendingTransition(R.anim.right_in,
									R.anim.left_out);
							progressDialog.dismiss();
						}

						@Override
						public void d() {
							super.d();
						}
					});
		} catch (Exception e) {

		}
	}

	@Override
	public void onClick(View view) {
		n();
		switch (view.getId()) {
		case R.id.imggallery:
			// Both static fields are set to 1 before openGallery is called, so they hold these
			// values when it runs.
			FirstStartFightActivity.galleryOption = 1;
			FirstStartFightActivity.galleryRequest = 1;
			FirstStartFightActivity.openGallery();
			break;

		case R.id.imgmywork:
			// The dialog is created before the load, so progressDialog is already set when any
			// exit callback dismisses it.
			showProgressDialog();
			loadFbInterstitial();
			break;
		}
	}

}
