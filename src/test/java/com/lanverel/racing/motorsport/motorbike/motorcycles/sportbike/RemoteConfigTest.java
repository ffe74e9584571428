/*
 * Tests how a gallery launch uses the remote config node in the Realtime Database, whose path is
 * "VC" plus the preferences file name. With Play services installed, a launch with an empty node
 * publishes the bundled settings, and a stored node overrides the preferences and chooses the ad
 * network. Without Play services the node stays empty. Database answers are posted to the main
 * looper, so every read here idles the looper before its result is used.
 */
package com.lanverel.racing.motorsport.motorbike.motorcycles.sportbike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The remote config in the Realtime Database, read when Play services is present. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DatabaseReference node;

    @Before
    public void setUp() {
        // The database is one static instance that outlives each test, so the node is cleared
        // first; a null value deletes it.
        node = FirebaseDatabase.getInstance().getReference("VC" + app.getString(R.string.writer));
        node.setValue(null);
    }

    private void installPlayServices() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // Installing a package named com.google.android.gms makes the availability check report
        // SUCCESS.
        shadowOf(app.getPackageManager()).installPackage(playServices);
    }

    private AppSettings stored() {
        // A one-element array lets the anonymous listener hand its value out; it stays null when
        // the node holds nothing.
        AppSettings[] value = new AppSettings[1];
        node.addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(AppSettings.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        // The answer is posted to the main looper and only runs when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    private void launch() {
        Robolectric.buildActivity(those.class).setup();
        // Idling lets the launch's database read be answered and its settings applied before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchPublishesTheBundledConfig() {
        installPlayServices();
        launch();
        AppSettings published = stored();
        // The bundled values come from R.string.courage, boutique and linden.
        assertEquals(app.getString(R.string.courage), published.adNetwork);
        assertEquals(app.getString(R.string.boutique), published.category);
        assertEquals(Long.parseLong(app.getString(R.string.linden)), published.recessTime);
    }

    /** Stores a config on another network, whose ads stay on for launches that draw up to drawLimit. */
    private void launchWithStoredConfig(long drawLimit) {
        installPlayServices();
        AppSettings remote = new AppSettings();
        remote.adNetwork = "facebook";
        remote.adUnitId = "remote-unit";
        // lastRateTime serves as the draw limit here.
        remote.lastRateTime = drawLimit;
        remote.adsRemaining = 2;
        remote.adShowCount = 4;
        remote.developerId = "remote-developer";
        remote.category = "500,700";
        // Maps to the preferences as adNetwork to "peace", adUnitId to "programme", adsRemaining
        // to "pans", category to "longer" and developerId to "notified".
        node.setValue(remote);
        launch();
    }

    @Test
    public void storedConfigOverridesThePreferencesAndLoadsItsAd() {
        launchWithStoredConfig(100);

        SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.writer), 0);
        assertEquals("facebook", prefs.getString("peace", null));
        assertEquals("remote-unit", prefs.getString("programme", null));
        assertEquals(2, prefs.getLong("pans", 0));
        assertEquals("500,700", prefs.getString("longer", null));
        assertEquals("remote-developer", prefs.getString("notified", null));
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        // Output is captured only around showAd, and finally restores it even if the show throws.
        try {
            InterstitialAds.showAd();
        } finally {
            System.setOut(stdout);
        }
        // The Audience Network line with the remote unit shows the stored network and unit took
        // over.
        assertTrue(out.toString().contains("Audience Network interstitial shown: remote-unit"));
    }

    @Test
    public void storedConfigWhoseDrawLimitIsZeroTurnsTheAdsOff() {
        launchWithStoredConfig(0);

        SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.writer), 0);
        // Defaults of -1 tell a stored zero apart from a missing key.
        assertEquals(0, prefs.getLong("pans", -1));
        assertEquals(0, prefs.getLong("wondering", -1));
    }

    @Test
    public void withoutPlayServicesTheDatabaseIsNotTouched() {
        launch();
        // No Play services means no read or publish, so the node stays empty and stored() returns
        // null.
        assertNull(stored());
    }
}
