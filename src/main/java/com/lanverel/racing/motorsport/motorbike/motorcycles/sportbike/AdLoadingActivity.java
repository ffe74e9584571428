package com.lanverel.racing.motorsport.motorbike.motorcycles.sportbike;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Full-screen wait shown before an interstitial. It finishes with RESULT_OK after "tread"
 * milliseconds.
 */
public class AdLoadingActivity extends Activity {
    Bundle extras;
    long timeoutMillis;

    public AdLoadingActivity() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.extras = this.getIntent().getExtras();
        if (this.extras == null) {
            this.timeoutMillis = 0L;
        } else {
            // getLong defaults to 0 when the extra is missing, so the timer finishes almost at
            // once.
            this.timeoutMillis = this.extras.getLong("tread");
        }

        // 1 is FEATURE_NO_TITLE and 1024 is FLAG_FULLSCREEN. requestWindowFeature must come before
        // setContentView or it throws.
        this.requestWindowFeature(1);
        this.getWindow().setFlags(1024, 1024);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-2, -2);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        RelativeLayout layout = new RelativeLayout(this);
        TextView messageView = new TextView(this);
        layout.setLayoutParams(layoutParams);
        messageView.setText("Please wait, ad is loading...");
        messageView.setTextSize(2, 20.0F);
        messageView.setTextColor(-1);
        textParams.addRule(13, -1);
        layout.addView(messageView, textParams);
        this.setContentView(layout);
        // Return RESULT_OK once the wait is over so the caller shows the ad.
        (new CountDownTimer(this.timeoutMillis, this.timeoutMillis) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Intent result = new Intent();
                result.putExtra("result", "");
                AdLoadingActivity.this.setResult(-1, result);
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
