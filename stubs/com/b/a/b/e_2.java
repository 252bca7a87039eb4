// Stand-in for the image loader's configuration (shrunk name e_2), made with its builder a_2,
// which keeps what it is given; c() builds the configuration.
package com.b.a.b;

import android.content.Context;

import com.b.a.a.a.b.c_2;
import com.b.a.b.a.g;

public final class e_2 {
    private final Context context;
    private final int threadPriority;
    private final boolean singleSizeInMemory;
    private final c_2 diskCacheNameGenerator;
    private final int diskCacheSize;
    private final g taskOrder;
    private final boolean debugLogs;

    private e_2(a_2 builder) {
        context = builder.context;
        threadPriority = builder.threadPriority;
        singleSizeInMemory = builder.singleSizeInMemory;
        diskCacheNameGenerator = builder.diskCacheNameGenerator;
        diskCacheSize = builder.diskCacheSize;
        taskOrder = builder.taskOrder;
        debugLogs = builder.debugLogs;
    }

    public static class a_2 {
        private final Context context;
        private int threadPriority;
        private boolean singleSizeInMemory;
        private c_2 diskCacheNameGenerator;
        private int diskCacheSize;
        private g taskOrder;
        private boolean debugLogs;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(int threadPriority) {
            this.threadPriority = threadPriority;
            return this;
        }

        /**
         * Keeps one size of each image in the memory cache.
         */
        public a_2 a() {
            singleSizeInMemory = true;
            return this;
        }

        public a_2 a(c_2 diskCacheNameGenerator) {
            this.diskCacheNameGenerator = diskCacheNameGenerator;
            return this;
        }

        /**
         * The disk cache size in bytes.
         */
        public a_2 b(int diskCacheSize) {
            this.diskCacheSize = diskCacheSize;
            return this;
        }

        public a_2 a(g taskOrder) {
            this.taskOrder = taskOrder;
            return this;
        }

        /**
         * Turns on debug logs.
         */
        public a_2 b() {
            debugLogs = true;
            return this;
        }

        public e_2 c() {
            return new e_2(this);
        }
    }
}
