/*
 * Shows the charging boost in two phases, driven by its host. start(level) writes the level into
 * the text and plays both start animations together. done() stops and removes the start
 * animations, then plays the done animation and shows the done text. ButterKnife fills the four
 * view fields from the inflated layout, so neither method works before construction finishes.
 */
package com.ralbelio.cleanmasternew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cleaner.booster.batterysaver.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The charging boost's animation: the two start animations and the battery level while the
 * boost runs, then the done animation.
 */
public class PinChargerView extends LinearLayout {

    LottieAnimationView llAnimationStart1;
    LottieAnimationView llAnimationStart2;
    LottieAnimationView llAnimationDone;
    TextView tvContent;

    public PinChargerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.view_pin_charger, this);
        // Binding must follow the inflate call, because it looks the views up among the children
        // that inflate has just attached to this layout.
        ButterKnife.bind(this);
    }

    public void start(int level) {
        tvContent.setText(getContext().getString(R.string.charger_level, level));
        llAnimationStart1.playAnimation();
        llAnimationStart2.playAnimation();
    }

    public void done() {
        llAnimationStart1.cancelAnimation();
        llAnimationStart2.cancelAnimation();
        llAnimationStart1.setVisibility(View.GONE);
        llAnimationStart2.setVisibility(View.GONE);
        llAnimationDone.setVisibility(View.VISIBLE);
        llAnimationDone.playAnimation();
        tvContent.setText(R.string.charger_done);
    }
}
