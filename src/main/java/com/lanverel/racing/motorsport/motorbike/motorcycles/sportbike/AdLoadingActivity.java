/*
 * Shows a full-screen, title-less placeholder with a centred white "ad is loading" message, then
 * closes itself after a delay taken from the launching intent. The delay arrives as the long extra
 * "tread". A CountDownTimer uses that delay as both its length and its interval. When the timer
 * ends, onFinish sets RESULT_OK with a "result" extra and finishes, so the activity that called
 * startActivityForResult gets its result once the wait is over.
 */
package com.lanverel.racing.motorsport.motorbike.motorcycles.sportbike;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdLoadingActivity extends Activity {
    Bundle extras;
    /**
     * Milliseconds to wait before returning a result. It is 0 when the intent has no extras, and
     * Bundle.getLong also gives 0 when "tread" is absent, so the timer then ends almost at once.
     */
    long timeoutMillis;

    public AdLoadingActivity() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.extras = this.getIntent().getExtras();
        if (this.extras == null) {
            this.timeoutMillis = 0L;
        } else {
            this.timeoutMillis = this.extras.getLong("tread");
        }

        // requestWindowFeature must come before setContentView or it throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The full-screen flag hides the status bar, so the placeholder covers the whole display.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout layout = new RelativeLayout(this);
        TextView messageView = new TextView(this);
        layout.setLayoutParams(layoutParams);
        messageView.setText("Please wait, ad is loading...");
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
        messageView.setTextColor(Color.WHITE);
        // Centres the message both ways inside the full-screen layout.
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(messageView, textParams);
        this.setContentView(layout);
        // Return RESULT_OK once the wait is over so the caller shows the ad.
        (new CountDownTimer(this.timeoutMillis, this.timeoutMillis) {
            // Nothing happens per tick; only onFinish has an effect.
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Intent result = new Intent();
                result.putExtra("result", "");
                AdLoadingActivity.this.setResult(RESULT_OK, result);
                AdLoadingActivity.this.finish();
            }
        }).start();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
    }
}
