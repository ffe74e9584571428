/*
 * Drives the gallery, MainActivity and the wait screen under Robolectric and judges the ads by
 * what they leave behind: the line an interstitial prints on System.out, and counters in the app's
 * preferences. Each test swaps System.out for an in-memory buffer first and restores it
 * afterwards, so the printed lines can be searched. An ad is shown only after a wait screen,
 * started for result, has run out and its result has been handed back; finishWait plays those
 * steps through.
 */
package com.lanverel.racing.motorsport.motorbike.motorcycles.sportbike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Gallery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;

/** Interstitials in the gallery and in MainActivity, the wait screen and the daily click cap. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects everything printed during a test; the PrintStream wraps it with autoflush on, so
     * each println reaches it before the assertions read it.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void captureOutput() {
        // The real stream is kept so restoreOutput can put it back; otherwise later tests would
        // keep printing into this test's buffer.
        stdout = System.out;
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreOutput() {
        System.setOut(stdout);
    }

    private SharedPreferences prefs() {
        // The same preferences file the activities use, named by R.string.writer; mode 0 is
        // MODE_PRIVATE.
        return app.getSharedPreferences(app.getString(R.string.writer), 0);
    }

    @SuppressWarnings("unchecked")
    private static <T> T adOf(String field) throws ReflectiveOperationException {
        Field f = InterstitialAds.class.getDeclaredField(field);
        f.setAccessible(true);
        return (T) f.get(null);
    }

    /** Lets the wait screen that {@code from} started run out, and hands its result back. */
    private void finishWait(Activity from, long expectedWait) {
        // Takes the next start-for-result from the queue and checks that it targets
        // AdLoadingActivity with "tread" equal to the expected wait; a missing extra reads as 0.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(AdLoadingActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(expectedWait, started.intent.getLongExtra("tread", 0));
        AdLoadingActivity wait = Robolectric.buildActivity(AdLoadingActivity.class, started.intent).setup().get();
        // Advancing the main looper by exactly the wait lets the screen's delayed finish run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(expectedWait));
        assertTrue(wait.isFinishing());
        // Handing the wait screen's result back to the starter is the step that makes it show the
        // ad.
        shadowOf(from).receiveResult(started.intent, shadowOf(wait).getResultCode(), shadowOf(wait).getResultIntent());
    }

    /** A wait of "longer": field 0 for the gallery, 1 for MainActivity. */
    private long waitOf(int field) {
        // Field 0 or 1 of the comma-separated R.string.boutique; for "500,700", field 1 gives 700.
        return Long.parseLong(app.getString(R.string.boutique).split(",")[field]);
    }

    /** Launches the gallery and browses it, which binds more thumbnails than "recess". */
    private those browsed() {
        those gallery = Robolectric.buildActivity(those.class).setup().get();
        ((Gallery) gallery.findViewById(R.id.poojit)).setSelection(1);
        // Idling the looper lets the selection change bind the extra thumbnails.
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    @Test
    public void galleryShowsAnInterstitialAfterTheWaitWhenTheBindsReachRecess() {
        those gallery = browsed();
        finishWait(gallery, waitOf(0));

        assertTrue(out.toString().contains("AdMob interstitial shown: " + app.getString(R.string.notorious)));
        assertEquals(1, prefs().getLong("floyd", 0));
    }

    @Test
    public void galleryShowsNoInterstitialOnceTheStoreWasOpened() {
        // With "believer" at 1 before launch, browsing starts no wait screen, so the queue yields
        // null.
        prefs().edit().putLong("believer", 1).commit();
        assertNull(shadowOf(browsed()).getNextStartedActivityForResult());
    }

    @Test
    public void waitScreenAnswersOkOnlyOnceItsTimeHasPassed() {
        Intent intent = new Intent(app, AdLoadingActivity.class).putExtra("tread", 1500L);
        AdLoadingActivity wait = Robolectric.buildActivity(AdLoadingActivity.class, intent).create().get();
        // At 1499 ms the 1500 ms wait has not run out; one more millisecond reaches it exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499));
        assertFalse(wait.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(wait.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wait).getResultCode());
    }

    @Test
    public void unknownNetworkLoadsNothingAndSaysSo() {
        // The gallery launch seeds the preferences first; "peace" is then overwritten so
        // MainActivity meets a network name it does not know.
        Robolectric.buildActivity(those.class).setup();
        prefs().edit().putString("peace", "nowhere").commit();
        Robolectric.buildActivity(MainActivity.class).setup();

        assertTrue(out.toString().contains("defect emperor TYPE"));
        assertFalse(InterstitialAds.isAdReady());
    }

    @Test
    public void secondButtonRaisesTheCountersAndShowsTheAdAfterItsWait() {
        Robolectric.buildActivity(those.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The purnanada button raises "sujay" and "drain" by one each and starts a wait of field
        // 1.
        main.findViewById(R.id.purnanada).performClick();

        assertEquals(1, prefs().getLong("sujay", 0));
        assertEquals(1, prefs().getLong("drain", 0));
        finishWait(main, waitOf(1));
        assertTrue(out.toString().contains("AdMob interstitial shown: " + app.getString(R.string.notorious)));
        // Unlike the "believer" case below, MainActivity stays open after the ad.
        assertFalse(main.isFinishing());
    }

    @Test
    public void secondButtonFinishesOnceTheStoreWasOpened() {
        Robolectric.buildActivity(those.class).setup();
        prefs().edit().putLong("believer", 1).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.purnanada).performClick();

        assertTrue(main.isFinishing());
        assertEquals(0, prefs().getLong("sujay", 0));
    }

    @Test
    public void threeAdClicksTodayStopTheAds() throws ReflectiveOperationException {
        those gallery = Robolectric.buildActivity(those.class).setup().get();
        // Two clicks on the AdMob ad and one on the Audience Network ad, loaded once "peace" names
        // facebook, give a count of three for the day.
        com.google.android.gms.ads.InterstitialAd admob = adOf("admobAd");
        admob.click();
        admob.click();
        prefs().edit().putString("peace", "facebook").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        com.facebook.ads.InterstitialAd facebook = adOf("facebookAd");
        facebook.click();
        assertEquals(3, InterstitialAds.getDailyClickCount(gallery));

        // A fresh gallery launch with the count at three leaves no ad ready.
        Robolectric.buildActivity(those.class).setup();
        assertFalse(InterstitialAds.isAdReady());
    }
}
