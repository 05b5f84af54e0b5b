/*
 * Drives the antivirus scan screen. Call startScan first to hide the result cards and start both
 * animations. Call setProgress for each app checked, and finally showResult, which stops the
 * animations, sets 100% and shows only the cards that have findings. The views are bound from the
 * inflated layout by ButterKnife in the constructor.
 */
package com.ralbelio.cleanmasternew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cleaner.booster.batterysaver.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The antivirus scan: animations and the app being scanned with the percentage while it runs,
 * then the result line and the threat and dangerous-permission cards.
 */
public class AntivirusScanView extends LinearLayout {

    TextView tvProgress;
    TextView tvAppName;
    ProgressBar mProgressBar;
    LottieAnimationView animationScan;
    LottieAnimationView animationProgress;
    FrameLayout llVirus;
    FrameLayout llDangerous;

    public AntivirusScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_antivirus_scan, this);
        ButterKnife.bind(this);
    }

    public void startScan() {
        // Hiding both cards first means a second scan doesn't show the previous scan's findings
        // while it runs.
        llVirus.setVisibility(GONE);
        llDangerous.setVisibility(GONE);
        animationScan.playAnimation();
        animationProgress.playAnimation();
    }

    public void setProgress(String appName, int percent) {
        tvAppName.setText(appName);
        // The percent string is formatted with the number, and the bar takes the same value, so
        // percent should stay in 0 to 100.
        tvProgress.setText(getContext().getString(R.string.percent, percent));
        mProgressBar.setProgress(percent);
    }

    /**
     * Stops the animations and shows the result line and the cards that have apps.
     */
    public void showResult(String result, boolean hasVirus, boolean hasDangerous) {
        animationScan.cancelAnimation();
        animationProgress.cancelAnimation();
        // The result text goes into the app-name line, and the bar is filled to 100.
        setProgress(result, 100);
        llVirus.setVisibility(hasVirus ? VISIBLE : GONE);
        llDangerous.setVisibility(hasDangerous ? VISIBLE : GONE);
    }
}
