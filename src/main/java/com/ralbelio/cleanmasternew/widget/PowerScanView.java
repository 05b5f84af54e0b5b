/*
 * Drives power saving's scan screen in two phases. Each onAppScanned call shows the view, keeps
 * the scan animation playing and names the latest app. showDone swaps the main content for the
 * animation container and spreads the apps' icons and labels evenly over DONE_DELAY. That delay
 * comes from RocketScanView, so both screens end after the same time.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.ralbelio.cleanmasternew.model.RunningAppInfo;

import java.util.List;

/**
 * Power saving's scan view: the scan animation and the name of each app found, then the icon of
 * each app being stopped in turn.
 */
public class PowerScanView extends RelativeLayout {

    LottieAnimationView llAnimationScan;
    TextView tvContent;
    RelativeLayout layoutAnimContainer;
    TextView tvContentDone;
    RoundedImageView imIconApp;
    View llMain;

    public PowerScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_power_scan, this));
    }

    public void onAppScanned(String label) {
        setVisibility(VISIBLE);
        llAnimationScan.playAnimation();
        tvContent.setText(label);
    }

    /**
     * Steps through the apps' icons within the done delay, then calls onDone.
     */
    public void showDone(List<RunningAppInfo> apps, Runnable onDone) {
        setVisibility(VISIBLE);
        llMain.setVisibility(GONE);
        layoutAnimContainer.setVisibility(VISIBLE);
        // Each app gets an equal slice of the delay: with four apps the icon changes at 0, 500,
        // 1000 and 1500 ms. An empty list skips the loop, so nothing is divided by zero and only
        // onDone runs.
        for (int i = 0; i < apps.size(); i++) {
            RunningAppInfo app = apps.get(i);
            postDelayed(() -> {
                imIconApp.setImageDrawable(app.getAppInfo().loadIcon(getContext().getPackageManager()));
                tvContentDone.setText(app.getLabel());
            }, i * RocketScanView.DONE_DELAY / apps.size());
        }
        postDelayed(onDone, RocketScanView.DONE_DELAY);
    }
}
