/*
 * One screen that reads counters and settings from the preferences file named by R.string.writer,
 * picks which image to show, may show a close button, and may preload an interstitial. The rate
 * button opens the store listing while the prompt is showing, and otherwise opens the developer
 * page or starts hide. The other button shows an interstitial, after an optional AdLoadingActivity
 * wait, when the counters allow it; otherwise it closes the screen. Each counter is updated both
 * in the preferences and in its field. onResume finishes the screen once the user comes back from
 * whatever the buttons opened.
 */
package com.lanverel.racing.motorsport.motorbike.motorcycles.sportbike;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {
    Button rateButton;
    Button moreAppsButton;
    AppSettings settings;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String storedText;
    /**
     * Read from "floyd". A non-zero value, or a non-zero adsClicked, suppresses the rating prompt.
     */
    long galleryAdsShown;
    /**
     * Mirrors "sujay", which the ad button increments each time it starts an ad.
     */
    long adsClicked;
    long adsClickedTotal;
    long illegalCount;
    long wallpapersSet;
    long wallpapersDownloaded;
    long wallpapersSetTotal;
    long wallpapersDownloadedTotal;
    long adLoadCount;
    long storeOpenCount;
    /**
     * Mirrors "nominee", the number of times the close-button layout was shown.
     */
    long promptCount;
    boolean promptShown;
    String pendingLabel;
    /**
     * Set from the "longer" preference just before an ad; it decides how many resumes pass before
     * the screen finishes.
     */
    long waitMillis;
    long resumeCount;
    public Activity host;
    private InterstitialAd interstitialAd;

    public MainActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.resumeCount = 0L;
        this.settings = new AppSettings();
        this.prefs = this.getSharedPreferences(this.getString(R.string.writer), MODE_PRIVATE);
        this.settings.adNetwork = this.prefs.getString("peace", null);
        // onCreate calls equals on adUnitId unconditionally before loading ads, so this key must
        // be present.
        this.settings.adUnitId = this.prefs.getString("programme", null);
        this.settings.lastRateTime = this.prefs.getLong("banjo", 0L);
        this.settings.adsRemaining = this.prefs.getLong("pans", 0L);
        this.settings.recessTime = this.prefs.getLong("recess", 0L);
        this.settings.adShowCount = this.prefs.getLong("wondering", 0L);
        this.settings.promptThreshold = this.prefs.getLong("common", 0L);
        this.settings.adMode = this.prefs.getString("negatively", null);
        this.settings.promoMode = this.prefs.getString("sticky", null);
        this.settings.developerId = this.prefs.getString("notified", null);
        this.galleryAdsShown = this.prefs.getLong("floyd", 0L);
        this.adsClicked = this.prefs.getLong("sujay", 0L);
        this.illegalCount = this.prefs.getLong("encrypted", 0L);
        this.adsClickedTotal = this.prefs.getLong("drain", 0L);
        this.wallpapersSet = this.prefs.getLong("shuttle", 0L);
        this.wallpapersDownloaded = this.prefs.getLong("jagadip", 0L);
        this.wallpapersSetTotal = this.prefs.getLong("selvan", 0L);
        this.wallpapersDownloadedTotal = this.prefs.getLong("lotus", 0L);
        this.adLoadCount = this.prefs.getLong("nimh", 0L);
        this.storeOpenCount = this.prefs.getLong("believer", 0L);
        this.promptCount = this.prefs.getLong("nominee", 0L);
        this.setContentView(R.layout.bison);
        this.rateButton = this.findViewById(R.id.siyabona);
        this.moreAppsButton = this.findViewById(R.id.purnanada);
        this.rateButton.setOnClickListener(new MainActivity.RateClickListener(this));
        this.moreAppsButton.setOnClickListener(new MainActivity.AdClickListener(this));
        ImageView promoImage = this.findViewById(R.id.rate_5star_img);
        Button closeButton = this.findViewById(R.id.birthday);
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new MainActivity.CloseClickListener(this));
        // For example, adsRemaining 0, wallpapersSet 5, promptThreshold 3 and adMode "RATE" enable
        // the close button. So do 8 wallpapers set plus 3 downloaded in total, with 1 set and 1
        // downloaded by the shorter-term counts.
        boolean showCloseButton = false;
        // The rating prompt appears only while no ad was shown from the gallery or this screen, the
        // store was never opened from here, and fewer than three prompts were shown.
        if (this.galleryAdsShown + this.adsClicked == 0L && this.storeOpenCount < 1L && this.promptCount < 3L) {
            this.promptShown = true;
            promoImage.setImageResource(R.drawable.promo);
            // && binds tighter than ||, so either the first three conditions together or the
            // set-and-download condition alone enables the close button.
            if ((this.settings.adsRemaining == 0L || this.settings.adUnitId.equals("")) && this.wallpapersSet > this.settings.promptThreshold && this.settings.adMode.equals("RATE") || this.wallpapersSetTotal + this.wallpapersDownloadedTotal > 10L && this.wallpapersSet + this.wallpapersDownloaded > 1L) {
                showCloseButton = true;
            }
        } else {
            promoImage.setImageResource(R.drawable.suites);
        }

        // Hide the second button and center the rate button next to a close button.
        if (showCloseButton) {
            this.findViewById(R.id.purnanada).setVisibility(View.GONE);
            Button centeredButton = this.findViewById(R.id.siyabona);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)centeredButton.getLayoutParams();
            // A value of 0 removes a rule.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            centeredButton.setLayoutParams(layoutParams);
            closeButton.setVisibility(View.VISIBLE);
            this.prefsEditor = this.prefs.edit();
            // Raising the field as well matters below, because promptCount > 0 on its own is
            // enough to load an ad.
            this.prefsEditor.putLong("nominee", this.prefs.getLong("nominee", 0L) + 1L);
            this.prefsEditor.apply();
            ++this.promptCount;
        }

        TextView titleView = this.findViewById(R.id.yale);
        String title = this.prefs.getString("farmer", null);
        // A null title from "farmer" leaves the text empty.
        titleView.setText(title);
        // Loads an ad when the unit id is non-empty, adShowCount is non-zero, and one of these
        // holds: adsRemaining is 0 with wallpapersSet above the threshold and mode "AD",
        // adsRemaining is above 0, or promptCount is above 0. For example, adsRemaining 2 loads
        // regardless of adMode.
        if (!this.settings.adUnitId.equals("") && this.settings.adShowCount != 0L && (this.settings.adsRemaining == 0L && this.wallpapersSet > this.settings.promptThreshold && this.settings.adMode.equals("AD") || this.settings.adsRemaining > 0L || this.promptCount > 0L)) {
            InterstitialAds.setAdNetwork(this.settings.adNetwork);
            InterstitialAds.load(this.settings.adUnitId, this);
        }

    }

    protected void onDestroy() {
        InterstitialAds.destroyAd();
        super.onDestroy();
    }

    /**
     * The first resume follows onCreate. With no wait, the next resume comes after the ad or store
     * page and finishes the screen. With a wait, AdLoadingActivity adds one more resume, so the
     * third resume finishes it.
     */
    protected void onResume() {
        super.onResume();
        ++this.resumeCount;
        if (this.waitMillis == 0L) {
            if (this.resumeCount > 1L) {
                this.finish();
            }
        } else if (this.resumeCount > 2L) {
            this.finish();
        }

    }

    /**
     * InterstitialAds shows the ad only for request 789 with RESULT_OK.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        InterstitialAds.onAdActivityResult(requestCode, resultCode, data);
    }

    class CloseClickListener implements View.OnClickListener {
        final MainActivity owner;

        CloseClickListener(MainActivity owner) {
            this.owner = owner;
        }

        public void onClick(View view) {
            this.owner.finish();
        }
    }

    class AdClickListener implements View.OnClickListener {
        final MainActivity owner;

        AdClickListener(MainActivity owner) {
            this.owner = owner;
        }

        /**
         * Besides the load conditions, the stored "wondering" count must exceed the "sujay"
         * clicks, fewer than 3 ad clicks may have happened today, and the store must never have
         * been opened from here. For example, "wondering" 3 allows three ad starts from this
         * button.
         */
        public void onClick(View view) {
            if (this.owner.prefs.getLong("wondering", 0L) > this.owner.prefs.getLong("sujay", 0L) && (this.owner.settings.adsRemaining == 0L && this.owner.wallpapersSet > this.owner.settings.promptThreshold && this.owner.settings.adMode.equals("AD") || this.owner.prefs.getLong("pans", 0L) > 0L || this.owner.promptCount > 0L) && InterstitialAds.getDailyClickCount(this.owner) < 3L && this.owner.prefs.getLong("believer", 0L) < 1L) {
                if (InterstitialAds.isAdReady() && InterstitialAds.getDailyClickCount(this.owner) < 3L) {
                    // The counters are written before the ad shows, so a wait cancelled with back
                    // still counts.
                    this.owner.prefsEditor = this.owner.prefs.edit();
                    this.owner.prefsEditor.putLong("sujay", 1L + this.owner.prefs.getLong("sujay", 0L));
                    this.owner.prefsEditor.putLong("drain", 1L + this.owner.prefs.getLong("drain", 0L));
                    this.owner.prefsEditor.apply();
                    owner.adsClicked++;
                    owner.adsClickedTotal++;
                    // "longer" must hold at least two comma-separated fields with a long in the
                    // second. For example, "a,3000" waits 3000 ms, and "a,0" shows the ad
                    // immediately.
                    String[] parts = this.owner.prefs.getString("longer", "").split(",");
                    MainActivity.this.waitMillis = Long.parseLong(parts[1]);
                    InterstitialAds.startLoadingActivity(MainActivity.this.waitMillis);
                } else {
                    this.owner.finish();
                }
            } else {
                this.owner.finish();
            }

        }
    }

    class RateClickListener implements View.OnClickListener {
        final MainActivity owner;

        RateClickListener(MainActivity owner) {
            this.owner = owner;
        }

        public void onClick(View view) {
            // This is the prompt's condition in onCreate, taken before the prompt was counted, so
            // while the prompt shows, the button opens the store page.
            if (this.owner.galleryAdsShown + this.owner.adsClicked == 0L && this.owner.storeOpenCount < 1L && this.owner.promptShown) {
                Intent rateIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + this.owner.getPackageName()));
                // The flags open the store in its own task and keep it off the back stack.
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                try {
                    this.owner.startActivity(rateIntent);
                    // "believer" is increased only if the store opened, and a non-zero value
                    // disables both the prompt and the ad button.
                    this.owner.prefsEditor = this.owner.prefs.edit();
                    this.owner.prefsEditor.putLong("believer", 1L + this.owner.prefs.getLong("believer", 0L));
                    this.owner.prefsEditor.apply();
                    owner.storeOpenCount++;
                } catch (ActivityNotFoundException e) {
                    this.owner.finish();
                }
            } else {
                Intent intent;
                // With "both", even totals of wallpapers set and downloaded open the developer page
                // and odd ones start hide.
                // "publisher" always opens the developer page, and any other value starts hide. A
                // null promoMode throws.
                if ((this.owner.wallpapersSet + this.owner.wallpapersDownloaded) % 2L == 0L && this.owner.settings.promoMode.toLowerCase().equals("both") || this.owner.settings.promoMode.toLowerCase().equals("publisher")) {
                    // The developer id is read straight from the "notified" preference.
                    intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=" + this.owner.prefs.getString("notified", null)));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                    try {
                        this.owner.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        this.owner.finish();
                    }
                } else {
                    intent = new Intent(this.owner, hide.class);
                    this.owner.startActivity(intent);
                }
            }

            // Runs after every branch, so the screen always closes once a button has been handled.
            this.owner.finish();
        }
    }
}
