/*
 * Tests MainActivity as the gallery opens it after setting a wallpaper: the rating prompt, its
 * close button and the promotion that follows a rate click. afterSets clicks the set button a
 * given number of times and builds MainActivity from the last intent the gallery started.
 * rateClickedWith marks the store as already opened, stores a promo mode, sets wallpapers, clicks
 * rate and returns what was started, so the tests can compare modes and set counts.
 */
package com.lanverel.racing.motorsport.motorbike.motorcycles.sportbike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MainActivity as the gallery opens it after a set: the rating prompt and the promotion after it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.writer), 0);
    }

    /** Sets the selected wallpaper {@code times} times and opens the screen the last set started. */
    private MainActivity afterSets(int times) {
        those gallery = Robolectric.buildActivity(those.class).setup().get();
        for (int i = 0; i < times; i++) {
            gallery.findViewById(R.id.virtue).performClick();
        }
        Intent last = null;
        // Each call removes one intent from the queue, so the loop drains it and keeps only the
        // last.
        for (Intent next; (next = shadowOf(gallery).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return Robolectric.buildActivity(MainActivity.class, last).setup().get();
    }

    private Intent rateClickedWith(String promoMode, int sets) {
        // "believer" is set before the gallery launch so the rate click below takes the path where
        // the store was already opened.
        prefs().edit().putLong("believer", 1).commit();
        those gallery = Robolectric.buildActivity(those.class).setup().get();
        // Written after the gallery launch, so this promo mode is the value in place when rate is
        // clicked.
        prefs().edit().putString("sticky", promoMode).commit();
        for (int i = 0; i < sets; i++) {
            gallery.findViewById(R.id.virtue).performClick();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.siyabona).performClick();
        // Rate always finishes the screen, whatever it starts.
        assertTrue(main.isFinishing());
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void ratingPromptShowsThePromoAndByTheCountersACloseButtonThatFinishes() {
        // With "selvan" at 10 and two sets, the prompt shows the birthday close button instead of
        // purnanada and raises "nominee" to 1.
        prefs().edit().putLong("selvan", 10).commit();
        MainActivity main = afterSets(2);

        ImageView promo = main.findViewById(R.id.rate_5star_img);
        assertEquals(R.drawable.promo, shadowOf(promo.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, main.findViewById(R.id.birthday).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.purnanada).getVisibility());
        assertEquals(1, prefs().getLong("nominee", 0));
        main.findViewById(R.id.birthday).performClick();
        assertTrue(main.isFinishing());

        // The third prompt's rate button still opens the store.
        prefs().edit().putLong("nominee", 2).commit();
        // A new screen with "nominee" at 2 still shows the close button.
        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, third.findViewById(R.id.birthday).getVisibility());
        third.findViewById(R.id.siyabona).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(third).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateOpensTheStorePageOfThisAppAndCountsIt() {
        MainActivity main = afterSets(1);
        // After a single set the close button stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.birthday).getVisibility());
        main.findViewById(R.id.siyabona).performClick();

        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        // "believer" records that the store page was opened.
        assertEquals(1, prefs().getLong("believer", 0));
        assertTrue(main.isFinishing());
    }

    @Test
    public void afterRatingThePromoModeChoosesTheDeveloperPageOrHide() {
        String page = "https://play.google.com/store/apps/developer?id=" + app.getString(R.string.nibodh);
        // "publisher" opens the developer page after one set; "both" does so after two.
        assertEquals(page, rateClickedWith("publisher", 1).getDataString());
        assertEquals(page, rateClickedWith("both", 2).getDataString());

        // "both" after one set opens hide instead.
        Intent other = rateClickedWith("both", 1);
        assertEquals(hide.class.getName(), other.getComponent().getClassName());
        hide shown = Robolectric.buildActivity(hide.class, other).setup().get();
        Intent market = shadowOf(shown).getNextStartedActivity();
        // hide reads "notified", so this match shows the launch stored R.string.nibodh there.
        assertEquals("market://dev?id=" + app.getString(R.string.nibodh), market.getDataString());
        assertTrue(shown.isFinishing());
    }
}
