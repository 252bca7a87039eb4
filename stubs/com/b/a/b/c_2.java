// Stand-in for the image loader's display options (shrunk name c_2), made with its builder a_2,
// which keeps what it is given; a() builds the options. a() of the options gives the Drawable
// given to the builder's a(Drawable), the image to show.
package com.b.a.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class c_2 {
    private final boolean cacheInMemory;
    private final Drawable image;
    private final boolean cacheOnDisk;
    private final boolean considerExif;
    private final Bitmap.Config bitmapConfig;

    private c_2(a_2 builder) {
        cacheInMemory = builder.cacheInMemory;
        image = builder.image;
        cacheOnDisk = builder.cacheOnDisk;
        considerExif = builder.considerExif;
        bitmapConfig = builder.bitmapConfig;
    }

    /**
     * The image to show.
     */
    public Drawable a() {
        return image;
    }

    public static class a_2 {
        private boolean cacheInMemory;
        private Drawable image;
        private boolean cacheOnDisk;
        private boolean considerExif;
        private Bitmap.Config bitmapConfig;

        public a_2 a(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        public a_2 a(Drawable image) {
            this.image = image;
            return this;
        }

        public a_2 b(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        /**
         * Whether to follow the images' EXIF orientation.
         */
        public a_2 c(boolean considerExif) {
            this.considerExif = considerExif;
            return this;
        }

        public a_2 a(Bitmap.Config bitmapConfig) {
            this.bitmapConfig = bitmapConfig;
            return this;
        }

        public c_2 a() {
            return new c_2(this);
        }
    }
}
