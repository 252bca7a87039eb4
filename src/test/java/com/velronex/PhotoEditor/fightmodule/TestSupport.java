/*
 * Gives the tests one way into the app. resetStatics clears the static fields the screens share.
 * runSplash then starts SplashActivity and waits in nextStarted, which alternates settle with
 * polling the application for a started intent. openEditor builds OhhMainActivity once the tables
 * are seeded. Every wait goes through settle, which advances the main looper by one second, so
 * posted work, ad answers and animations run on the test thread. The row helpers depend on the
 * view tree the RecyclerView class shown here builds, and fileUri and image supply real files
 * behind Uris.
 */
package com.velronex.PhotoEditor.fightmodule;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velronex.PhotoEditor.ads.AdIds;
import com.velronex.PhotoEditor.ads.InterstitialAds;
import com.velronex.PhotoEditor.fightActivityAll.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as its host does: the splash seeds the tables, screens open from the intents the
 * app starts, and the main looper runs queued work, ad answers and animations.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs what is due on the main looper, animations included. */
    public static void settle() {
        // This only advances one second of looper time; work or an animation due later than that
        // is still pending afterwards.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits for the next activity the app starts, running the main looper meanwhile. */
    public static Intent nextStarted() throws InterruptedException {
        // There are at most 500 rounds, each settling the looper and then sleeping 10 ms of real
        // time. The sleep gives work on other threads time to post back. If no activity has
        // started after that, the method returns null.
        for (int i = 0; i < 500; i++) {
            settle();
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // reported once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    /** Starts the launcher screen and waits for the screen it opens once its tables are filled. */
    public static Intent runSplash() throws InterruptedException {
        // Static fields can outlive a test, so they are cleared before the splash runs, never
        // after.
        resetStatics();
        // setup drives the activity through create, start and resume, so the splash begins its
        // seeding here.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextStarted();
        assertNotNull("the splash opened no screen", next);
        return next;
    }

    /** Opens the editor on seeded tables, as the home screen's gallery does. */
    public static OhhMainActivity openEditor() throws InterruptedException {
        // The returned intent is not used; only the seeding that runSplash waits for matters
        // before the editor is built directly.
        runSplash();
        return Robolectric.buildActivity(OhhMainActivity.class).setup().get();
    }

    /** The editor keeps its state in static fields; each test starts from a fresh process. */
    public static void resetStatics() {
        // These values match what the app has when it is freshly started: no panel, no selected
        // overlay, and both mode fields at 0.
        OhhMainActivity.activePanel = null;
        OhhMainActivity.selectedOverlay = null;
        OhhMainActivity.menuState = 0;
        OhhMainActivity.cropMode = 0;
        InterstitialAds.loading = false;
        AdIds.splashBitmap = null;
        AdIds.iconBitmap = null;
        AdIds.thumbnailBitmap = null;
        AdIds.previewBitmap = null;
    }

    public static void click(Activity activity, int id) {
        // performClick runs the listener on the spot; the settle that follows lets anything it
        // posted or animated finish.
        activity.findViewById(id).performClick();
        settle();
    }

    /** The item views a RecyclerView shows, in order. */
    public static ViewGroup rows(RecyclerView recycler) {
        // Child 0 is the scroller and its child 0 is the LinearLayout of item views. A recycler
        // without a layout manager has no children, so this fails with a NullPointerException.
        return (ViewGroup) ((ViewGroup) recycler.getChildAt(0)).getChildAt(0);
    }

    public static View row(RecyclerView recycler, int position) {
        // An index equals the adapter position only when the layout is not reversed; in a reversed
        // layout, index 0 holds the last position.
        return rows(recycler).getChildAt(position);
    }

    /**
     * A file Uri that reads and writes the file, as a device's content resolver does; the host's
     * resolver gives file Uris no real streams.
     */
    public static Uri fileUri(File file) {
        Uri uri = Uri.fromFile(file);
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // The supplier runs on every open, so each read gets a new stream starting at the first
        // byte. Checked IOExceptions are wrapped because the supplier cannot throw them.
        resolver.registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        resolver.registerOutputStreamSupplier(uri, () -> {
            try {
                // Opening a FileOutputStream truncates the file, so a write replaces the earlier
                // image.
                return new FileOutputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        return uri;
    }

    /** A real PNG of the given size, for the picker and the crop screen to read. */
    public static File image(int width, int height) throws Exception {
        // The temp file is removed when the JVM exits, not when the test ends.
        File file = File.createTempFile("picked", ".png");
        file.deleteOnExit();
        // A new TYPE_INT_RGB image is all black. Width or height below 1 makes BufferedImage throw
        // before any file is written.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
