/*
 * Plays an animated guide on creation. open records the guide as shown and asks for notification
 * access; once access is granted, the cleaner task runs and the guide closes. playDemo staggers
 * its animations by start delay alone, with no shared timer, and each item's end action updates
 * the count.
 */
package com.ralbelio.cleanmasternew.screen.cleanNotification;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.screen.PermissionActivity;
import com.ralbelio.cleanmasternew.utils.AlarmScheduler;
import com.ralbelio.cleanmasternew.utils.AppFunction.BoostScreen;

/**
 * The cleaner's guide: a demo of three notifications swept from the shade into the cleaner, then
 * open() asks for notification access and goes on to the cleaner. The guide shows only once.
 */
public class NotificationCleanGuildActivity extends PermissionActivity {

    View mIvIcon1;
    View mIvIcon2;
    View mIvIcon3;
    View mIvItem1;
    View mIvItem2;
    View mIvItem3;
    View mIvStart00;
    View mIvStart01;
    View mIvStart02;
    View mIvStart10;
    View mIvStart11;
    View mIvStart12;
    View mIvStart13;
    View mLayoutIcon;
    View mLayoutItem0;
    TextView mTvCount;
    TextView mTvLabel;
    ImageView imBackToolbar;
    TextView tvToolbar;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_guide);
        unbinder = ButterKnife.bind(this);
        tvToolbar.setText(R.string.notification_manager);
        playDemo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Each shade item fades out in turn while its icon lands in the cleaner and the count rises;
     * the stars show once all three are in.
     */
    private void playDemo() {
        View[] items = {mIvItem1, mIvItem2, mIvItem3};
        View[] icons = {mIvIcon1, mIvIcon2, mIvIcon3};
        // The stars start hidden and fade in only after the third item's fade ends.
        View[] stars = {mIvStart00, mIvStart01, mIvStart02, mIvStart10, mIvStart11, mIvStart12, mIvStart13};
        for (View star : stars) {
            star.setAlpha(0f);
        }
        for (int i = 0; i < items.length; i++) {
            // count runs from 1 to 3. The start delays are 700, 1400 and 2100 ms, and each fade
            // takes 400 ms, so the items vanish at 1100, 1800 and 2500 ms.
            final int count = i + 1;
            final View icon = icons[i];
            icon.setAlpha(0f);
            items[i].animate().alpha(0f).setStartDelay(700L * count).setDuration(400).withEndAction(() -> {
                icon.animate().alpha(1f).setDuration(300).start();
                mTvCount.setText(String.valueOf(count));
                // Only the last item's end action sets the done label and fades in the stars.
                if (count == items.length) {
                    mTvLabel.setText(R.string.notification_guide_done);
                    for (View star : stars) {
                        star.animate().alpha(1f).setDuration(500).start();
                    }
                }
            }).start();
        }
    }

    void open() {
        // The flag is set before the request, whatever its outcome.
        AlarmScheduler.setGuideShown(BoostScreen.NOTIFICATION_MANAGER);
        try {
            // The callback finishes the guide after starting the cleaner task, and returns null
            // only to satisfy its return type.
            requestNotificationAccess(() -> {
                runNotificationTask();
                finish();
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
