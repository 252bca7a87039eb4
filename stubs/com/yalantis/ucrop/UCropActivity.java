// Stand-in for uCrop's crop screen UCropActivity. It has no user interface: it reads the source
// image, crops it about its centre to the chosen ratio, writes it to the destination and answers
// at once, with RESULT_OK and the output Uri, or with result code 96 and the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        try {
            Uri source = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
            Uri destination = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            Bitmap image;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                // The image is decoded at full size, and its EXIF orientation is not applied; the
                // real screen samples it down and rotates it upright.
                image = BitmapFactory.decodeStream(in);
            }
            if (image == null) {
                throw new IOException("Cannot decode the image at " + source);
            }
            Bitmap cropped = cropToRatio(image, chosenRatio(request));
            String formatName = request.getStringExtra(UCrop.EXTRA_COMPRESS_FORMAT);
            Bitmap.CompressFormat format = formatName != null
                    ? Bitmap.CompressFormat.valueOf(formatName)
                    : Bitmap.CompressFormat.JPEG;
            int quality = request.getIntExtra(UCrop.EXTRA_QUALITY, 90);
            try (OutputStream out = getContentResolver().openOutputStream(destination)) {
                if (!cropped.compress(format, quality, out)) {
                    throw new IOException("Cannot write the image to " + destination);
                }
            }
            // Only the output Uri is sent back; the real screen also returns the crop's ratio,
            // size and offset.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (Exception | OutOfMemoryError e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    /**
     * The width:height ratio to crop to, or 0 for the whole image: the whole image with free-style
     * on, else the ratio given with UCrop.a(x, y), else the chosen one of the offered ratios (an
     * index past the end chooses the last).
     */
    private static float chosenRatio(Intent request) {
        if (request.getBooleanExtra(UCrop.EXTRA_FREE_STYLE, false)) {
            return 0;
        }
        float x = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float y = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        if (x > 0 && y > 0) {
            return x / y;
        }
        float[] xs = request.getFloatArrayExtra(UCrop.EXTRA_RATIOS_X);
        float[] ys = request.getFloatArrayExtra(UCrop.EXTRA_RATIOS_Y);
        if (xs == null || xs.length == 0) {
            return 0;
        }
        int index = Math.max(0, Math.min(request.getIntExtra(UCrop.EXTRA_RATIO_INDEX, 0), xs.length - 1));
        return xs[index] > 0 && ys[index] > 0 ? xs[index] / ys[index] : 0;
    }

    /**
     * The largest centred part of image with the given width:height ratio; the whole image for 0.
     */
    private static Bitmap cropToRatio(Bitmap image, float ratio) {
        if (ratio <= 0) {
            return image;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (width > height * ratio) {
            cropWidth = Math.max(1, Math.round(height * ratio));
        } else {
            cropHeight = Math.max(1, Math.round(width / ratio));
        }
        return Bitmap.createBitmap(image, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight);
    }
}
