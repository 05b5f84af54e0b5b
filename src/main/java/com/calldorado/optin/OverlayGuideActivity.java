/*
 * Builds its whole view in code: one TextView padded by 24 dp converted to pixels on each side,
 * showing the overlay guide string with the app name filled in.
 */
package com.calldorado.optin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shown over the system's overlay settings: tells the user which switch to turn on. A tap closes it.
 */
public class OverlayGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView guide = new TextView(this);
        int padding = Utils.dpToPx(this, 24);
        guide.setPadding(padding, padding, padding, padding);
        guide.setText(getString(R.string.optin_overlay_guide, Utils.getAppName(this)));
        guide.setOnClickListener(v -> finish());
        setContentView(guide);
    }
}
