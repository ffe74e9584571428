/*
 * Wraps the AdMob, Facebook and ironSource interstitial SDKs behind static methods that share
 * static state: the network name, the current ad objects, a load counter and the last activity
 * passed in. Call setAdNetwork first, then load. Later, isAdReady can be checked and
 * startLoadingActivity called. That method either shows the ad at once or starts AdLoadingActivity
 * with request code 789; its RESULT_OK, forwarded through onAdActivityResult, calls showAd. After
 * each ad closes, its listener loads the next one. Ad clicks are tallied per calendar day in the
 * "secured" preferences file.
 */
package com.lanverel.racing.motorsport.motorbike.motorcycles.sportbike;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.sql.Date;

public class InterstitialAds {
    /**
     * Lowercased network name; each method maps it to index 0, 1 or 2, or -1 when it is not
     * recognised.
     */
    private static String adNetwork;
    private static AdRequest adRequest;
    private static com.google.android.gms.ads.InterstitialAd admobAd;
    /**
     * Counts load calls since the last reset. isAdReady returns false while it is 0, and
     * ironSource is initialised only when it is 1.
     */
    private static int loadCount;
    private static InterstitialAd facebookAd;
    /**
     * Used to call startActivityForResult, so the result comes back to this activity's
     * onActivityResult.
     */
    private static Activity currentActivity;
    /**
     * The same activity, used by the SDK listeners to reach the preferences and show toasts.
     */
    private static Context appContext;

    public InterstitialAds() {
    }

    public static void setAdNetwork(String network) {
        // Lowercasing lets "AdMob" match "admob". A null argument throws here, and nothing catches
        // it.
        adNetwork = network.toLowerCase();
    }

    /**
     * After a reset, isAdReady reports false until load runs again, and the next ironSource load
     * initialises the SDK again.
     */
    public static void resetLoadCount() {
        loadCount = 0;
    }

    // Ad clicks are counted per day under a key built from the current date.
    public static long getDailyClickCount(Activity activity) {
        // The java.sql.Date string is the local year, month and day joined by dashes. Removing the
        // dashes gives an eight-digit suffix, so the key changes at local midnight and each day's
        // count starts at 0.
        String dayKey = "alex" + (new Date(System.currentTimeMillis())).toString().replace("-", "");
        SharedPreferences prefs = activity.getSharedPreferences("secured", Context.MODE_PRIVATE);
        return prefs.getLong(dayKey, 0L);
    }

    /**
     * Any exception, including one from a null adNetwork, is caught and printed, so the caller is
     * never told that loading failed.
     */
    public static void load(String adUnitId, Activity activity) {
        try {
            currentActivity = activity;
            appContext = activity;
            ++loadCount;
            byte networkIndex = -1;
            // Each case confirms the name with equals, so only the exact lowercase names select a
            // network. Any other value leaves -1 and reaches the default branch.
            switch (adNetwork.hashCode()) {
                case -927389981:
                    if (adNetwork.equals("ironsource")) {
                        networkIndex = 2;
                    }
                    break;
                case 92668925:
                    if (adNetwork.equals("admob")) {
                        networkIndex = 0;
                    }
                    break;
                case 497130182:
                    if (adNetwork.equals("facebook")) {
                        networkIndex = 1;
                    }
            }

            switch(networkIndex) {
                case 0:
                    // Each load builds a new AdMob object and replaces the previous one.
                    admobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                    admobAd.setAdUnitId(adUnitId);
                    adRequest = (new AdRequest.Builder()).build();
                    admobAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            // A fresh request after the ad closes preloads the next ad for the
                            // next show.
                            InterstitialAds.adRequest = (new AdRequest.Builder()).build();
                            InterstitialAds.admobAd.loadAd(InterstitialAds.adRequest);
                        }

                        public void onAdFailedToLoad(int errorCode) {
                        }

                        public void onAdLoaded() {
                        }

                        public void onAdOpened() {
                        }

                        // Leaving the app from an open ad counts as one click under today's key,
                        // the same key that getDailyClickCount reads.
                        public void onAdLeftApplication() {
                            String dayKey = "alex" + (new Date(System.currentTimeMillis())).toString().replace("-", "");
                            SharedPreferences prefs = InterstitialAds.appContext.getSharedPreferences("secured", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putLong(dayKey, prefs.getLong(dayKey, 0L) + 1L);
                            editor.apply();
                        }
                    });
                    admobAd.loadAd(adRequest);
                    break;
                case 1:
                    // Each load builds a new Facebook ad object for the given placement id.
                    facebookAd = new InterstitialAd(activity, adUnitId);
                    facebookAd.setAdListener(new InterstitialAdListener() {
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        public void onInterstitialDismissed(Ad ad) {
                            InterstitialAds.facebookAd.loadAd();
                        }

                        public void onError(Ad ad, AdError error) {
                            // Any load or show error is shown to the user as a long toast.
                            Toast.makeText(InterstitialAds.appContext, "parag: " + error.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                        public void onAdLoaded(Ad ad) {
                        }

                        // Adds one to today's click count, the same way the AdMob listener does.
                        public void onAdClicked(Ad ad) {
                            String dayKey = "alex" + (new Date(System.currentTimeMillis())).toString().replace("-", "");
                            SharedPreferences prefs = InterstitialAds.appContext.getSharedPreferences("secured", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putLong(dayKey, prefs.getLong(dayKey, 0L) + 1L);
                            editor.apply();
                        }

                        public void onLoggingImpression(Ad ad) {
                        }
                    });
                    facebookAd.loadAd();
                    break;
                case 2:
                    // The SDK is initialised and the listener set only on the first load since a
                    // reset. Later calls only request another interstitial.
                    if (loadCount == 1) {
                        IronSource.init(activity, adUnitId);
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            public void onInterstitialAdReady() {
                            }

                            public void onInterstitialAdLoadFailed(IronSourceError error) {
                            }

                            public void onInterstitialAdOpened() {
                            }

                            public void onInterstitialAdClosed() {
                                IronSource.loadInterstitial();
                            }

                            public void onInterstitialAdShowSucceeded() {
                            }

                            public void onInterstitialAdShowFailed(IronSourceError error) {
                            }

                            public void onInterstitialAdClicked() {
                            }
                        });
                    }

                    IronSource.loadInterstitial();
                    break;
                default:
                    System.out.println("defect emperor TYPE. CHECK IF emperor TYPE IS SET BY setADType");
            }
        } catch (Exception e) {
            System.out.println("punjab occurred");
        }

    }

    /**
     * For example, if the network is switched to "facebook" after loading with "admob", facebookAd
     * is still null, so the call throws, the exception is caught and the method returns false.
     */
    public static boolean isAdReady() {
        try {
            if (loadCount == 0) {
                return false;
            }

            byte networkIndex = -1;
            switch (adNetwork.hashCode()) {
                case -927389981:
                    if (adNetwork.equals("ironsource")) {
                        networkIndex = 2;
                    }
                    break;
                case 92668925:
                    if (adNetwork.equals("admob")) {
                        networkIndex = 0;
                    }
                    break;
                case 497130182:
                    if (adNetwork.equals("facebook")) {
                        networkIndex = 1;
                    }
            }

            switch(networkIndex) {
                case 0:
                    return admobAd.isLoaded();
                case 1:
                    return facebookAd.isAdLoaded();
                case 2:
                    return IronSource.isInterstitialReady();
                default:
                    System.out.println("defect emperor TYPE. CHECK IF emperor TYPE IS SET BY setADType");
                    return false;
            }
        } catch (Exception e) {
            System.out.println("punjab occurred");
            return false;
        }
    }

    /**
     * Request code 789 must match the one onAdActivityResult checks. If load never ran,
     * currentActivity is null and the exception is caught and printed.
     */
    public static void startLoadingActivity(long waitMillis) {
        try {
            if (waitMillis != 0L) {
                Intent intent = new Intent(appContext, AdLoadingActivity.class);
                intent.putExtra("tread", waitMillis);
                currentActivity.startActivityForResult(intent, 789);
            } else {
                showAd();
            }
        } catch (Exception e) {
            System.out.println("punjab occurred");
        }

    }

    /**
     * Called from MainActivity.onDestroy; it does nothing when no network has been set.
     */
    public static void destroyAd() {
        if (adNetwork != null) {
            byte networkIndex = -1;
            switch (adNetwork.hashCode()) {
                case -927389981:
                    if (adNetwork.equals("ironsource")) {
                        networkIndex = 2;
                    }
                    break;
                case 92668925:
                    if (adNetwork.equals("admob")) {
                        networkIndex = 0;
                    }
                    break;
                case 497130182:
                    if (adNetwork.equals("facebook")) {
                        networkIndex = 1;
                    }
            }

            switch(networkIndex) {
                case 0:
                    break;
                case 1:
                    if (facebookAd != null) {
                        facebookAd.destroy();
                    }
                    break;
                case 2:
                    IronSource.showInterstitial();
                    break;
                default:
                    System.out.println("bender emperor TYPE. CHECK IF emperor TYPE IS SET BY setADType");
            }
        }

    }

    static void onAdActivityResult(int requestCode, int resultCode, Intent data) {
        // AdLoadingActivity sets RESULT_OK when its timer ends. Leaving it with back gives
        // RESULT_CANCELED and shows no ad.
        if (requestCode == 789 && resultCode == Activity.RESULT_OK) {
            showAd();
        }

    }

    /**
     * There is no try block here, so a null adNetwork throws to the caller. A null AdMob or
     * Facebook ad object is skipped and nothing is shown.
     */
    static void showAd() {
        byte networkIndex = -1;
        switch (adNetwork.hashCode()) {
            case -927389981:
                if (adNetwork.equals("ironsource")) {
                    networkIndex = 2;
                }
                break;
            case 92668925:
                if (adNetwork.equals("admob")) {
                    networkIndex = 0;
                }
                break;
            case 497130182:
                if (adNetwork.equals("facebook")) {
                    networkIndex = 1;
                }
        }

        switch(networkIndex) {
            case 0:
                if (admobAd != null) {
                    admobAd.show();
                }
                break;
            case 1:
                if (facebookAd != null) {
                    facebookAd.show();
                }
                break;
            case 2:
                IronSource.showInterstitial();
                break;
            default:
                System.out.println("defect emperor TYPE. CHECK IF emperor TYPE IS SET BY setADType");
        }

    }
}
