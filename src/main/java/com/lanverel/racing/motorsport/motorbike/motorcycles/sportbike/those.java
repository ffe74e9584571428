/*
 * Shows a horizontal gallery of bundled wallpaper thumbnails, decodes the selected full-size image
 * in a background task into a preview, and lets the user set it as the wallpaper, copy it to the
 * public Downloads folder, or share it through a cached PNG. onCreate builds the resource-id lists
 * first, because the adapter and loaders index them by gallery position. It then seeds shared
 * preferences with bundled defaults and, when Play services is present, overwrites them from a
 * Firebase record once that arrives. Those preferences gate when InterstitialAds loads and when
 * trackUsage fires, which getView triggers every "recess" thumbnail binds. Setting and downloading
 * both store a message and counters, then start MainActivity.
 */
package com.lanverel.racing.motorsport.motorbike.motorcycles.sportbike;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Serves as its own gallery selection listener and its own click listener for the three buttons,
 * so one instance holds all screen state.
 */
public class those extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private Gallery gallery;
    private ImageView preview;
    private WallpaperLoader loader;
    private Bitmap currentBitmap;
    /**
     * Full-size drawable ids in resource array order; a gallery position indexes this list and
     * thumbIds alike.
     */
    private ArrayList<Integer> wallpaperIds;
    private ArrayList<Integer> thumbIds;
    /**
     * Counts getView calls since the last trackUsage check; compared against the "recess"
     * preference.
     */
    int thumbBindCount = 0;
    boolean resumed;
    /**
     * While true, trackUsage does nothing and onItemSelected starts no preview decode; onResume
     * clears it.
     */
    boolean skipLoading;
    String imageName;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String viewer;
    FirebaseDatabase database;
    /**
     * Drawn once per onCreate in the range 1 to 100 and reused by the Firebase callback, so both
     * checks see the same draw.
     */
    long randomValue;
    AppSettings config;
    /**
     * Remembers which button asked for storage permission: 1 for download, 2 for share.
     */
    int pendingAction;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the adapter is attached below, since getCount reads thumbIds.
        initWallpaperLists();
        setContentView(R.layout.custodian);

        PackageManager manager = this.getPackageManager();
        try {
            manager.getPackageInfo(this.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }


        gallery = findViewById(R.id.poojit);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With callbacks off during a fling, onItemSelected fires once when the gallery settles,
        // not for every item passed, so only one decode starts.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.virtue).setOnClickListener(this);
        findViewById(R.id.skate).setOnClickListener(this);
        findViewById(R.id.litres).setOnClickListener(this);
        preview = findViewById(R.id.cheyenne);
        thumbBindCount = 0;
        // The same string names the Firebase path read further down.
        prefs = getSharedPreferences(getString(R.string.writer), MODE_PRIVATE);
        config = new AppSettings();
        config.adNetwork = getString(R.string.courage);
        config.adUnitId = getString(R.string.notorious);
        // These string resources must hold decimal integers, or parseLong throws and onCreate
        // fails.
        config.lastRateTime = Long.parseLong(getString(R.string.cereal));
        config.adsRemaining = Long.parseLong(getString(R.string.departed));
        config.recessTime = Long.parseLong(getString(R.string.linden));
        config.adShowCount = Long.parseLong(getString(R.string.instruct));
        config.promptThreshold = Long.parseLong(getString(R.string.blood));
        config.adMode = getString(R.string.gifted);
        config.promoMode = getString(R.string.netbsd);
        config.developerId = getString(R.string.nibodh);
        config.category = getString(R.string.boutique);
        editor = prefs.edit();
        editor.putLong("editors", 1 + prefs.getLong("nimh", 0));
        // These counters restart at zero on every creation of the screen.
        editor.putLong("floyd", 0);
        editor.putLong("sujay", 0);
        editor.putLong("shuttle", 0);
        editor.putLong("jagadip", 0);
        editor.putLong("nominee", 0);
        editor.putString("peace", config.adNetwork);
        editor.putString("programme", config.adUnitId);
        editor.putLong("banjo", config.lastRateTime);
        editor.putLong("pans", config.adsRemaining);
        editor.putLong("recess", config.recessTime);
        editor.putLong("wondering", config.adShowCount);
        editor.putLong("common", config.promptThreshold);
        editor.putString("negatively", config.adMode);
        editor.putString("sticky", config.promoMode);
        editor.putString("notified", config.developerId);
        editor.putString("longer", config.category);
        InterstitialAds.resetLoadCount();
        Random r = new Random();
        // nextInt(100) gives 0 to 99, so the value is 1 to 100. With lastRateTime 30, draws 31 to
        // 100 zero "pans", so about 70 of every 100 launches turn it off.
        randomValue = r.nextInt(100) + 1;
        if (randomValue > config.lastRateTime) {
            editor.putLong("pans", 0);
        }
        // apply updates the in-memory values at once, so the reads just below already see these
        // puts.
        editor.apply();
        // An ad loads only when fewer than 3 daily clicks are recorded, the ad unit string is
        // non-empty, and "pans" and "sujay" are not both zero; "sujay" was just set to 0, so here
        // this comes down to "pans" being non-zero.
        if (InterstitialAds.getDailyClickCount(this) < 3
                && !prefs.getString("programme", null).equals("")
                && !(prefs.getLong("pans", 0) == 0 && prefs.getLong("sujay", 0) == 0)) {

            InterstitialAds.setAdNetwork(prefs.getString("peace", null));
            InterstitialAds.load(prefs.getString("programme", null), this);
        }

        try {
            if (isPlayServicesAvailable(this)) {
                database = FirebaseDatabase.getInstance();
                // Same "VC" plus writer path that the else branch writes defaults to when it is
                // empty.
                DatabaseReference myRef = database.getReference("VC" + getString(R.string.writer));

                myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Log.e("ContentValues", "configuration is fetched");
                        // Maps the snapshot onto AppSettings fields; null means nothing is stored
                        // at the path yet.
                        AppSettings value = dataSnapshot.getValue(AppSettings.class);
                        if (value != null) {
                            editor = prefs.edit();
                            editor.putLong("nimh", 1 + prefs.getLong("openCount", 0));
                            editor.putLong("floyd", 0);
                            editor.putLong("sujay", 0);
                            editor.putString("peace", value.adNetwork);
                            editor.putString("programme", value.adUnitId);
                            editor.putLong("banjo", value.lastRateTime);
                            editor.putLong("pans", value.adsRemaining);
                            editor.putLong("recess", value.recessTime);
                            editor.putLong("wondering", value.adShowCount);
                            editor.putLong("common", value.promptThreshold);
                            editor.putString("negatively", value.adMode);
                            editor.putString("sticky", value.promoMode);
                            editor.putString("notified", value.developerId);
                            editor.putString("longer", value.category);
                            // Compared with the same draw as at launch, but against the remote
                            // threshold, and this time "wondering" is cleared as well.
                            if (randomValue > value.lastRateTime) {
                                editor.putLong("pans", 0);
                                editor.putLong("wondering", 0);
                            }
                            editor.apply();

                            // Unlike the launch check, this one ignores "sujay" and requires only
                            // a non-zero "pans".
                            if (InterstitialAds.getDailyClickCount(those.this) < 3
                                    && !prefs.getString("programme", null).equals("")
                                    && !(prefs.getLong("pans", 0) == 0)) {

                                InterstitialAds.setAdNetwork(prefs.getString("peace", null));
                                InterstitialAds.load(prefs.getString("programme", null), those.this);
                            }
                        } else {
                            // No remote configuration yet: publish the bundled defaults
                            // This writes to the same path read above, so the next launch finds a
                            // value there.
                            database.getReference("VC" + getString(R.string.writer)).setValue(config);

                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        Log.e("ContentValues", "Failed to read app title value.", error.toException());
                        // Failed to read value
                    }
                });

            }
        } catch (Exception e) {
            System.out.println("Exception occurred");
        }

    }

    private void requestStoragePermission() {
        // Request code 101 is not checked in onRequestPermissionsResult, which relies on
        // pendingAction instead.
        ActivityCompat.requestPermissions( this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                101 );
    }
    public boolean hasStoragePermission()
    {
        // Only write access is checked; on devices where it is granted, read access comes with it.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Items and ids are just positions; the actual image comes from thumbIds in getView.
     */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        those activity;

        ImageAdapter(those context) {
            activity = context;
            inflater = context.getLayoutInflater();
        }

        public int getCount() {
            return thumbIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Counts on the outer activity; the adapter is built with that same activity, so
            // activity.thumbBindCount reads this value. With "recess" at 6, every sixth bind calls
            // trackUsage and restarts the count. With "recess" at 0 it never matches, because the
            // count is at least 1 after the increment.
            thumbBindCount++;
            if (activity.thumbBindCount == prefs.getLong("recess", 0)) {
                activity.trackUsage();
                activity.thumbBindCount = 0;
            }
            ImageView image;
            // Reuses a recycled view when the gallery passes one, and otherwise inflates a fresh
            // ImageView.
            if (convertView == null) {
                image = (ImageView) inflater.inflate(R.layout.hotwire, parent, false);
            } else {
                image = (ImageView) convertView;
            }

            int thumbRes = thumbIds.get(position);
            image.setImageResource(thumbRes);
            Drawable thumbDrawable = image.getDrawable();
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("pari System", String.format(
                        "parag decoding thumbnail resId=%d for wallpaper #%d", thumbRes, position));
            }
            return image;
        }

    }

    /**
     * Static setters that the loader calls from onPostExecute to update the activity's preview
     * state.
     */
    static void setCurrentBitmap(those activity,
                                 Bitmap b) {
        activity.currentBitmap = b;
    }

    static void setLoader(those activity,
                          WallpaperLoader loader) {
        activity.loader = loader;
    }

    /**
     * Streams the raw resource bytes to the system wallpaper. On success it reports RESULT_OK and
     * moves on to MainActivity, while an IOException is only logged and the user stays here.
     */
    private void setWallpaperAt(int position) {
        try {
            InputStream stream = getResources().openRawResource(
                    wallpaperIds.get(position));
            setWallpaper(stream);
            stream.close();
            setResult(RESULT_OK);
            this.onWallpaperSet();
        } catch (IOException e) {
            Log.e("pari System", "auxiliary to set wallpaper: " + e);
        }
    }
    private void trackUsage() {
        // This fires only while "floyd" is below "pans" or "sujay" is non-zero, and "believer",
        // the store openings MainActivity's rate button counts, is below 1. Setting skipLoading
        // afterwards limits it to once until the next onResume. It also stops onItemSelected from
        // starting preview loads until then.
        if ((prefs.getLong("floyd", 0) < prefs.getLong("pans", 0) || prefs.getLong("sujay", 0) != 0) &&
                prefs.getLong("believer", 0) < 1 &&
                InterstitialAds.isAdReady() &&
                InterstitialAds.getDailyClickCount(those.this) < 3 &&
                !skipLoading) {
            // Passes the first comma-separated field of "longer" as a long. For "12,5" that is 12,
            // while a non-numeric field throws NumberFormatException.
            InterstitialAds.startLoadingActivity(Long.parseLong(prefs.getString("longer", "").split(",")[0]));
            editor = prefs.edit();
            editor.putLong("floyd", 1 + prefs.getLong("floyd", 0));
            editor.putLong("waive", 1 + prefs.getLong("encrypted", 0));
            editor.apply();
            skipLoading = true;
        }
    }
    /**
     * Names that resolve to id 0, meaning no such drawable exists, are skipped, so each list keeps
     * only real drawables in array order.
     */
    private void loadWallpaperIds(Resources res, String packageName, int wallpaperArrayId, int thumbArrayId) {
        String[] wallpaperNames = res.getStringArray(wallpaperArrayId);
        // have the wallpaper name validated
        for (String name : wallpaperNames) {
            int res_id = res.getIdentifier(name, "drawable", packageName);
            if (res_id != 0) {
                wallpaperIds.add(res_id);
            }
        }
        String[] thumbNames = res.getStringArray(thumbArrayId);
        // have the thumbnail name validated
        for (String name : thumbNames) {
            int res_id = res.getIdentifier(name, "drawable", packageName);
            if (res_id != 0) {
                thumbIds.add(res_id);
            }
        }
    }
    private void initWallpaperLists() {
        // Capacity 24 is only a starting size; the lists grow if the arrays hold more names.
        thumbIds = new ArrayList<Integer>(24);
        wallpaperIds = new ArrayList<Integer>(24);
        Resources res = this.getResources();
        String packageName = getApplication().getPackageName();
        loadWallpaperIds(res, packageName, R.array.secondary, R.array.silly);
    }

    /**
     * "farmer" holds the message for the next screen. "shuttle" is reset on each onCreate, so it
     * counts sets per visit, while "selvan" keeps growing.
     */
    public void onWallpaperSet() {
        editor = prefs.edit();
        editor.putString("farmer", "Your wallpaper is set successfully.");
        editor.putLong("shuttle", 1 + prefs.getLong("shuttle", 0));
        editor.putLong("selvan", 1 + prefs.getLong("selvan", 0));
        editor.apply();
        Intent intent = new Intent(those.this, MainActivity.class);
        startActivity(intent);
    }
    /**
     * Builds its message from imageName, which downloadWallpaper assigns, so it is only meaningful
     * after a download.
     */
    public void onWallpaperDownloaded() {
        editor = prefs.edit();
        editor.putString("farmer", "Your wallpaper is downloaded as Download/" + getString(R.string.bonds) + "_" + imageName + ".jpg");
        editor.putLong("jagadip", 1 + prefs.getLong("jagadip", 0));
        editor.putLong("lotus", 1 + prefs.getLong("lotus", 0));
        editor.apply();
        Intent intent = new Intent(those.this, MainActivity.class);
        startActivity(intent);
    }
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.virtue:
                setWallpaperAt(gallery.getSelectedItemPosition());
                break;
            case R.id.skate:
    // On M and later storage access is granted at runtime: without it the action is remembered and
    // permission requested, and onRequestPermissionsResult resumes it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if(hasStoragePermission())
        {
            if (downloadWallpaper(gallery.getSelectedItemPosition())) {
                onWallpaperDownloaded();
            }
        }
        else
        {
            pendingAction=1;
            requestStoragePermission();
        }
    }else{
        if (downloadWallpaper(gallery.getSelectedItemPosition())) {
            onWallpaperDownloaded();
        }
    }

                break;
            case R.id.litres:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(hasStoragePermission())
                    {
                        shareWallpaper(gallery.getSelectedItemPosition());
                    }
                    else
                    {
                        pendingAction=2;
                        requestStoragePermission();
                    }
                }else{
                    shareWallpaper(gallery.getSelectedItemPosition());
                }



                break;
        }
    }

    /**
     * Decodes the full drawable and re-encodes it as PNG into cache/images/image.png, replacing
     * the file on each share. A FileProvider URI then lets the chosen app read it through the
     * granted read flag.
     */
    private void shareWallpaper(int position) {
        InputStream raw = getResources().openRawResource(wallpaperIds.get(position));
        Bitmap wallpaper = BitmapFactory.decodeStream(raw);
        try {
            raw.close();
            File cachePath = new File(getCacheDir(), "images");
            cachePath.mkdirs(); // don't forget to make the directory
            FileOutputStream stream = new FileOutputStream(cachePath + "/image.png"); // overwrites this image every time
            wallpaper.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        File imagePath = new File(getCacheDir(), "images");
        File newFile = new File(imagePath, "image.png");
        // This authority must match a FileProvider declared for the package whose paths cover
        // cache/images, or getUriForFile throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(this, "com.lanverel.racing.motorsport.motorbike.motorcycles.sportbike", newFile);
        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        }
    }

    /**
     * Cancels an unfinished decode so it does not deliver a bitmap to a destroyed screen.
     */
    protected void onDestroy() {
        InterstitialAds.destroyAd();
        super.onDestroy();
        if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
            loader.cancel(true);
            loader = null;
        }
    }

    /**
     * Stops any in-flight decode first, so only the latest selection reaches the preview; while
     * skipLoading is set the old task is still cancelled but no new one starts.
     */
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
            loader.cancel();
        }
        if (!skipLoading) {
            // execute returns the task itself, kept so later selections and onDestroy can cancel
            // it.
            loader = (WallpaperLoader) new WallpaperLoader(this).execute(position);
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * Decodes one full-size wallpaper off the main thread and hands it to the preview on the main
     * thread.
     */
    class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options mOptions;
        those activity;

        WallpaperLoader(those activity) {
            this.activity = activity;
            mOptions = new BitmapFactory.Options();
            // ARGB_8888 keeps full colour, at four bytes per pixel.
            mOptions.inDither = false;
            mOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        }

        /**
         * requestCancelDecode asks BitmapFactory to abandon a decode already under way, and
         * cancel(true) marks the task. onPostExecute checks both flags.
         */
        void cancel() {
            mOptions.requestCancelDecode();
            super.cancel(true);
        }

        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled()) return null;
            try {
                // Running out of memory yields null, which onPostExecute ignores, so the previous
                // preview stays.
                return BitmapFactory.decodeResource(activity.getResources(), wallpaperIds.get(params[0]), mOptions);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) return;

            if (!isCancelled() && !mOptions.mCancel) {
                // The old bitmap is recycled before it is replaced, so only one full-size preview
                // stays in memory.
                if (activity.currentBitmap != null) activity.currentBitmap.recycle();
                ImageView view = activity.preview;
                view.setImageBitmap(b);
                setCurrentBitmap(those.this, b);
                final Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                view.postInvalidate();
                // Clearing the loader keeps onItemSelected and onDestroy from cancelling a task
                // that has already delivered.
                setLoader(those.this, null);
            } else {
                // A bitmap decoded for a cancelled request is recycled, since nothing will show
                // it.
                b.recycle();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = false;
        // Reopens trackUsage and preview loading for this visit.
        skipLoading = false;
        if (InterstitialAds.getDailyClickCount(those.this) < 3
                && !prefs.getString("programme", null).equals("")
                && !(prefs.getLong("pans", 0) == 0 && prefs.getLong("sujay", 0) == 0)) {

            InterstitialAds.setAdNetwork(prefs.getString("peace", null));
            InterstitialAds.load(prefs.getString("programme", null), those.this);
        }
    }
    /**
     * Only the first grant result is checked, which is write access, the first permission
     * requested. A denial leaves pendingAction set and does nothing.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if(pendingAction==1) {
                if (downloadWallpaper(gallery.getSelectedItemPosition())) {
                    onWallpaperDownloaded();
                }
            }
            if(pendingAction==2) {
                shareWallpaper(gallery.getSelectedItemPosition());
            }
        }
    }

    /**
     * Passes every activity result to InterstitialAds.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        InterstitialAds.onAdActivityResult(requestCode, resultCode, resultData);
    }
    /** This returns false when the file could not be written. */
    private boolean downloadWallpaper(int position) {
        // The position is looked up in the raw name array, not in wallpaperIds. The two line up
        // only while every name in the array resolved to a drawable.
        String[] wallpaperArray = getResources().getStringArray(R.array.secondary);
        imageName = wallpaperArray[position];
        // For a name "red" the target is Download/<bonds>_red.jpg. The resource bytes are copied
        // unchanged whatever their format.
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + getString(R.string.bonds) + "_" + imageName + ".jpg";
        File file = new File(dir);
        InputStream inp = getResources().openRawResource(this.getResources().getIdentifier(imageName, "drawable", this.getPackageName()));
        try {
            copyStream(inp, file);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    /**
     * Creates missing parent folders, copies in 1 KB chunks until read returns no more bytes, and
     * closes both streams even on failure. The file is added to the media store only when the copy
     * finishes without an exception.
     */
    public void copyStream(InputStream input, File file) 		throws IOException
    {
        file.getParentFile().mkdirs();
        file.createNewFile();
        FileOutputStream output=new FileOutputStream(file);
        try {
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int len = 0;
            while ((len = input.read(buffer)) > 0)
            {
                output.write(buffer, 0, len);
            }
        } finally {
            input.close();
            output.close();
        }
        addToMediaStore(file);

    }

    /**
     * Adds a MediaStore row with the file path, a JPEG MIME type and the current time as date
     * taken, so gallery apps list the download.
     */
    private void addToMediaStore(File file) {
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        image.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
    }

    /**
     * Returns true when the folder already exists or was created, and false only when mkdirs
     * fails.
     */
    public static boolean ensureFolder(String fullPath)
    {
        File folder = new File(fullPath);
        if (!folder.exists() && !folder.mkdirs())
        {
            Log.e("stocked :: ", "detected creating Image folder");
            return false;
        }
        return true;
    }

    /**
     * Any result other than SUCCESS, such as services missing or needing an update, returns false,
     * and onCreate then skips Firebase entirely.
     */
    public boolean isPlayServicesAvailable(Context context) {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (resultCode == ConnectionResult.SUCCESS)
            return true;
        else
            return false;
    }
}
