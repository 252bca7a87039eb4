// Stand-in for uCrop's UCrop: builds the request for the crop screen UCropActivity, starts it for
// request code 69, and reads its answer: the output Uri on RESULT_OK, the error on result code 96.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    static final int REQUEST_CROP = 69;
    static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_COMPRESS_FORMAT = "com.yalantis.ucrop.CompressFormat";
    static final String EXTRA_QUALITY = "com.yalantis.ucrop.Quality";
    static final String EXTRA_HIDE_CONTROLS = "com.yalantis.ucrop.HideControls";
    static final String EXTRA_FREE_STYLE = "com.yalantis.ucrop.FreeStyle";
    static final String EXTRA_RATIO_INDEX = "com.yalantis.ucrop.RatioIndex";
    static final String EXTRA_RATIOS_X = "com.yalantis.ucrop.RatiosX";
    static final String EXTRA_RATIOS_Y = "com.yalantis.ucrop.RatiosY";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    /**
     * A request to crop the image at source and write the result to destination.
     */
    public static UCrop a(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * Crops to the width:height ratio x:y.
     */
    public UCrop a(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop a(a_2 options) {
        extras.putAll(options.extras);
        return this;
    }

    /**
     * Starts the crop screen; its answer comes to activity's onActivityResult with request code 69.
     */
    public void a(Activity activity) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * The output Uri of a crop screen's answer, or null.
     */
    public static Uri a(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /**
     * The error of a crop screen's answer with result code 96, or null.
     */
    public static Throwable b(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /**
     * Options of a crop request, which keep what they are given.
     */
    public static class a_2 {
        private final Bundle extras = new Bundle();

        public void a(Bitmap.CompressFormat format) {
            extras.putString(EXTRA_COMPRESS_FORMAT, format.name());
        }

        /**
         * The compression quality, 0 to 100.
         */
        public void a(int quality) {
            extras.putInt(EXTRA_QUALITY, quality);
        }

        /**
         * Whether to hide the crop screen's controls; the stand-in screen has none.
         */
        public void a(boolean hideControls) {
            extras.putBoolean(EXTRA_HIDE_CONTROLS, hideControls);
        }

        /**
         * Free-style cropping: the user picks any frame, so the stand-in keeps the whole image.
         */
        public void b(boolean freeStyle) {
            extras.putBoolean(EXTRA_FREE_STYLE, freeStyle);
        }

        /**
         * The ratios offered, with the one at index chosen.
         */
        public void a(int index, com.yalantis.ucrop.b.a_2... ratios) {
            float[] xs = new float[ratios.length];
            float[] ys = new float[ratios.length];
            for (int i = 0; i < ratios.length; i++) {
                xs[i] = ratios[i].getX();
                ys[i] = ratios[i].getY();
            }
            extras.putInt(EXTRA_RATIO_INDEX, index);
            extras.putFloatArray(EXTRA_RATIOS_X, xs);
            extras.putFloatArray(EXTRA_RATIOS_Y, ys);
        }
    }
}
