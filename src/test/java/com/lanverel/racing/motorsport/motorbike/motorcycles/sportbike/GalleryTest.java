/*
 * Checks the gallery's four jobs under Robolectric: browsing the thumbnails, setting the selection
 * as wallpaper, downloading it to the public Downloads folder and sharing it. AsyncTask work is
 * made to run inline, so each click's background work has finished when performClick returns. A
 * successful set or download opens MainActivity, and messageOf builds that screen from the started
 * intent to read the message it shows. Results are checked through the app's preferences, the
 * WallpaperManager and ContentResolver records, and the files written.
 */
package com.lanverel.racing.motorsport.motorbike.motorcycles.sportbike;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/** The gallery's own jobs: browse, set, download and share. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs AsyncTask bodies on the calling thread, so files and messages exist as soon as the
        // click returns.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.writer), 0);
    }

    private those launch() {
        return Robolectric.buildActivity(those.class).setup().get();
    }

    private Bitmap decode(int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // sameAs also compares the pixel config, so the reference bitmap is always decoded in one
        // fixed config, ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeResource(app.getResources(), resId, options);
    }

    private byte[] bytesOf(int resId) throws IOException {
        // The drawable's file bytes, unscaled, so a downloaded copy can be compared byte for byte.
        try (InputStream in = app.getResources().openRawResource(resId)) {
            return in.readAllBytes();
        }
    }

    /** Where the first wallpaper, bike1, is downloaded. */
    private File firstWallpaperDownload() {
        // R.string.bonds with "_bike1.jpg" appended, in the public Downloads directory.
        String name = app.getString(R.string.bonds) + "_bike1.jpg";
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }

    private String messageOf(Intent started) {
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The message shows in the yale TextView of the MainActivity built from the intent the
        // gallery started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        return ((TextView) main.findViewById(R.id.yale)).getText().toString();
    }

    @Test
    public void browseSavesTheConfigListsThumbnailsAndPreviewsTheSelection() {
        those activity = launch();
        // Launching alone copies R.string.courage into "peace" and R.string.boutique into
        // "longer".
        assertEquals(app.getString(R.string.courage), prefs().getString("peace", null));
        assertEquals(app.getString(R.string.boutique), prefs().getString("longer", null));
        Gallery gallery = activity.findViewById(R.id.poojit);
        // One thumbnail for each entry of the silly array.
        assertEquals(app.getResources().getStringArray(R.array.silly).length, gallery.getAdapter().getCount());

        gallery.setSelection(1);
        // The preview updates only once the looper has run the selection change.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView preview = activity.findViewById(R.id.cheyenne);
        assertTrue(((BitmapDrawable) preview.getDrawable()).getBitmap().sameAs(decode(R.drawable.bike2)));
    }

    @Test
    public void setMakesTheSelectionTheWallpaperAndOpensTheMessage() {
        those activity = launch();
        activity.findViewById(R.id.virtue).performClick();

        // Robolectric's WallpaperManager records the bitmap set for the system flag.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertTrue(wallpaper.sameAs(decode(R.drawable.bike1)));
        // "shuttle" counts the sets.
        assertEquals(1, prefs().getLong("shuttle", 0));
        assertEquals("Your wallpaper is set successfully.", messageOf(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void downloadCopiesTheWallpaperOnceEvenWhenRepeated() throws IOException {
        // With the permission already granted, the click downloads at once instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        those activity = launch();
        activity.findViewById(R.id.skate).performClick();
        activity.findViewById(R.id.skate).performClick();

        File file = firstWallpaperDownload();
        assertArrayEquals(bytesOf(R.drawable.bike1), Files.readAllBytes(file.toPath()));
        // The MediaStore row inserted first must point at the downloaded file's path.
        ContentValues row = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(file.getAbsolutePath(), row.getAsString(MediaStore.Images.Media.DATA));
        assertEquals("Your wallpaper is downloaded as Download/" + file.getName(),
                messageOf(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void downloadThatCannotBeWrittenReportsNoSuccess() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A directory now occupies the file's path, so writing the file fails; mkdirs returning
        // true shows the path was free beforehand.
        assertTrue(firstWallpaperDownload().mkdirs());
        those activity = launch();
        activity.findViewById(R.id.skate).performClick();

        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // A failed download counts nothing in "jagadip" and opens no message.
        assertEquals(0, prefs().getLong("jagadip", 0));
    }

    @Test
    public void downloadWithoutPermissionAsksAndRunsWhenGranted() throws IOException {
        those activity = launch();
        activity.findViewById(R.id.skate).performClick();
        File file = firstWallpaperDownload();
        // Without the permission the click only asks for it and writes no file.
        assertTrue(!file.exists());

        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // Request code 101 is the one the download path uses; PERMISSION_GRANTED is 0, so all
        // three entries read as granted.
        activity.onRequestPermissionsResult(101, asked, new int[]{PackageManager.PERMISSION_GRANTED, 0, 0});
        assertArrayEquals(bytesOf(R.drawable.bike1), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void shareWritesTheImageAndOffersItThroughTheFileProvider() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        those activity = launch();
        activity.findViewById(R.id.litres).performClick();

        // Sharing writes the image to images/image.png under the cache directory before offering
        // it.
        assertTrue(new File(app.getCacheDir(), "images/image.png").isFile());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The content URI's authority is the package name, the authority the FileProvider answers
        // to.
        assertEquals(app.getPackageName(), uri.getAuthority());
    }
}
