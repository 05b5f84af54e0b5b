/*
 * Shows CPU cooler progress. Each onAppScanned call makes the view visible, plays the scan
 * animation and shows the app's label. showDone then swaps the main content for the cooling
 * animation and runs the callback after a fixed delay.
 */
package com.ralbelio.cleanmasternew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cleaner.booster.batterysaver.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * CPU cooler's scan view: the scan animation and the name of each app found, then the cooling
 * animation while the apps are killed.
 */
public class CpuScanView extends RelativeLayout {

    LottieAnimationView llAnimationScan;
    TextView tvContent;
    LottieAnimationView llAnimationDone;
    View llMain;

    public CpuScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view and the child views are bound from it.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_cpu_scan, this));
    }

    public void onAppScanned(String label) {
        setVisibility(VISIBLE);
        llAnimationScan.playAnimation();
        tvContent.setText(label);
    }

    public void showDone(Runnable onDone) {
        setVisibility(VISIBLE);
        llMain.setVisibility(GONE);
        llAnimationDone.setVisibility(VISIBLE);
        llAnimationDone.playAnimation();
        // onDone runs after RocketScanView.DONE_DELAY on this view's message queue, which gives
        // the cooling animation that time to play.
        postDelayed(onDone, RocketScanView.DONE_DELAY);
    }
}
