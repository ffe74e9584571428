/*
 * Holds ad and prompt settings as public fields, each with a matching getter and setter.
 * MainActivity fills the fields directly from SharedPreferences and reads them to decide whether
 * to show the rating prompt, whether to load an interstitial, and where the rate button leads.
 * There are no checks or defaults beyond Java's own: strings start null and longs start at 0.
 */
package com.lanverel.racing.motorsport.motorbike.motorcycles.sportbike;

public class AppSettings {
    public String category;
    public String developerId;
    public long lastRateTime;
    public long recessTime;
    public long adShowCount;
    public long promptThreshold;
    /**
     * Passed to InterstitialAds.setAdNetwork, which lowercases it and matches "admob", "facebook"
     * or "ironsource".
     */
    public String adNetwork;
    /**
     * An empty value stops MainActivity from loading ads.
     */
    public String adUnitId;
    /**
     * When this is 0, ad loading and the close button also depend on wallpapersSet,
     * promptThreshold and adMode.
     */
    public long adsRemaining;
    /**
     * Compared with "RATE" for the close button and with "AD" for ad loading.
     */
    public String adMode;
    /**
     * Lowercased and compared with "both" or "publisher" to pick where the rate button leads.
     */
    public String promoMode;

    public AppSettings() {
    }

    public String getAdNetwork() {
        return this.adNetwork;
    }

    public void setAdNetwork(String adNetwork) {
        this.adNetwork = adNetwork;
    }

    public String getAdUnitId() {
        return this.adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public long getLastRateTime() {
        return this.lastRateTime;
    }

    public void setLastRateTime(long lastRateTime) {
        this.lastRateTime = lastRateTime;
    }

    public long getAdsRemaining() {
        return this.adsRemaining;
    }

    public void setAdsRemaining(long adsRemaining) {
        this.adsRemaining = adsRemaining;
    }

    public long getRecessTime() {
        return this.recessTime;
    }

    public void setRecessTime(long recessTime) {
        this.recessTime = recessTime;
    }

    public long getAdShowCount() {
        return this.adShowCount;
    }

    public void setAdShowCount(long adShowCount) {
        this.adShowCount = adShowCount;
    }

    public long getPromptThreshold() {
        return this.promptThreshold;
    }

    public void setPromptThreshold(long promptThreshold) {
        this.promptThreshold = promptThreshold;
    }

    public String getAdMode() {
        return this.adMode;
    }

    public void setAdMode(String adMode) {
        this.adMode = adMode;
    }

    public String getPromoMode() {
        return this.promoMode;
    }

    public void setPromoMode(String promoMode) {
        this.promoMode = promoMode;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDeveloperId() {
        return this.developerId;
    }

    public void setDeveloperId(String developerId) {
        this.developerId = developerId;
    }
}
