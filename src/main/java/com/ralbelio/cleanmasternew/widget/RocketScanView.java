/*
 * Drives phone boost's scan screen. onAppScanned shows the view, names each app and advances the
 * progress bar and its percent text. showDone hides the main content, flies the rocket up and then
 * plays the done animation. The onDone callback is timed by DONE_DELAY alone, not by the end of
 * the animation.
 */
package com.ralbelio.cleanmasternew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cleaner.booster.batterysaver.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Phone boost's scan view: a progress bar and the name of each app found while scanning, then the
 * rocket launch and the done animation while the apps are killed.
 */
public class RocketScanView extends RelativeLayout {

    /**
     * How long each scan view's done animation shows before its callback runs.
     */
    public static final long DONE_DELAY = 2000;

    ImageView imScanning;
    ProgressBar mProgressBar;
    View llProgress;
    TextView tvPresent;
    TextView tvContent;
    View llAnimationStart;
    LottieAnimationView llAnimationDone;
    ImageView imRocket;
    View llMain;

    public RocketScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_rocket_scan, this));
    }

    /**
     * Each app found moves the bar a tenth of the way that is left.
     */
    public void onAppScanned(String label) {
        setVisibility(VISIBLE);
        tvContent.setText(label);
        // Integer division makes the steps shrink: from 0 the bar goes to 10, 19, 27 and 34. Once
        // it reaches 91 the step is 0, so further apps leave it there.
        int percent = mProgressBar.getProgress() + (100 - mProgressBar.getProgress()) / 10;
        mProgressBar.setProgress(percent);
        tvPresent.setText(getContext().getString(R.string.boost_percent, percent));
    }

    public void showDone(Runnable onDone) {
        setVisibility(VISIBLE);
        llMain.setVisibility(GONE);
        llAnimationStart.setVisibility(VISIBLE);
        // The rocket moves up by the view's own height in half of DONE_DELAY (1000 ms). Only when
        // that move ends are the start views swapped for the done animation.
        imRocket.animate().translationY(-getHeight()).setDuration(DONE_DELAY / 2).withEndAction(() -> {
            llAnimationStart.setVisibility(GONE);
            llAnimationDone.setVisibility(VISIBLE);
            llAnimationDone.playAnimation();
        });
        postDelayed(onDone, DONE_DELAY);
    }
}
