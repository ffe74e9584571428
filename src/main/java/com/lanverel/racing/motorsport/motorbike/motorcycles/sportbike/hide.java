/*
 * Opens a store page for the developer id stored under "notified" in the app's private
 * preferences, then closes at once.
 */
package com.lanverel.racing.motorsport.motorbike.motorcycles.sportbike;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the developer's page in the store app, then finishes. MainActivity starts it to promote
 * the developer's other apps.
 */
public class hide extends Activity {

    public hide() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = this.getSharedPreferences(this.getString(R.string.writer), MODE_PRIVATE);
        // If "notified" was never stored, getString returns null and the concatenation puts the
        // text "null" in the id.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://dev?id=" + prefs.getString("notified", null)));
        // NO_HISTORY keeps the store screen off the back stack; MULTIPLE_TASK with NEW_DOCUMENT
        // opens it as a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        try {
            this.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            this.finish();
        }

        // Reached whether or not a store app took the intent.
        this.finish();
    }
}
