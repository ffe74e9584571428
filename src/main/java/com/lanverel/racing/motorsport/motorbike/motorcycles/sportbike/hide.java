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
        SharedPreferences prefs = this.getSharedPreferences(this.getString(R.string.writer), 0);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://dev?id=" + prefs.getString("notified", null)));
        // NO_HISTORY | MULTIPLE_TASK | NEW_DOCUMENT
        intent.addFlags(1208483840);

        try {
            this.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            this.finish();
        }

        this.finish();
    }
}
