/*
 * Plays a junk-cleaning animation: the view fades in, a Lottie clip plays, and an icon steps
 * through a list of AppItems. show makes the view visible and hands the list to startAnimation,
 * which runs an integer ValueAnimator over the list indexes. On each animator update,
 * updateProgress sets the icon for the current item. When the last index is reached, the view
 * fades out, the animator is cancelled and the StopListener fires 500 ms later. An empty list
 * makes startAnimation call the listener at once.
 */
package com.ralbelio.cleanmasternew.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cleaner.booster.batterysaver.R;

import com.airbnb.lottie.LottieAnimationView;
import com.ralbelio.cleanmasternew.listener.animation.StopListener;
import com.ralbelio.cleanmasternew.model.AppItem;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CleanJunkFileView extends RelativeLayout {

    @BindView(R.id.av_clean_file)
    LottieAnimationView avCleanJunk;

    @BindView(R.id.ll_main)
    View llMain;

    @BindView(R.id.im_iconApp)
    RoundedImageView imIconApp;

    public CleanJunkFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflates with this view as parent, so the layout's children become children of this view
        // and can be bound below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_animation_junk_clean, this);
        // Fills the @BindView fields; they stay null until this runs, so it must come after
        // inflation.
        ButterKnife.bind(this, view);
    }

    private void updateProgress(List<AppItem> mList, StopListener callback, ValueAnimator progressAnimation, ValueAnimator animation) {
        // The animator comes from ofInt, so its value is an Integer, and the parsed text is the
        // list index of the item to show.
        int indexOfItem = Integer.parseInt(animation.getAnimatedValue().toString());
        AppItem appItem = mList.get(indexOfItem);
        // getType picks the icon kind. 0 is a generic icon, 1 is the item's own drawable, 2 is
        // download and 3 is description. Any other value leaves the previous image showing.
        if (appItem.getType() == 0) {
            imIconApp.setImageResource(R.drawable.ic_android_white_24dp);
        } else if (appItem.getType() == 1) {
            imIconApp.setImageDrawable(appItem.getIcon());
        } else if (appItem.getType() == 2) {
            imIconApp.setImageResource(R.drawable.ic_file_download_white_24dp);
        } else if (appItem.getType() == 3) {
            imIconApp.setImageResource(R.drawable.ic_description_white_24dp);
        }

        // Only the last index ends the run. For a list of 5 items that is index 4, the animator's
        // end value.
        if (indexOfItem == mList.size() - 1) {
            YoYo.with(Techniques.FadeOut)
                    .duration(1000)
                    .playOn(this);
            Handler handler = new Handler();
            // The 500 ms delay is half of the 1000 ms fade-out, so the listener fires while the
            // view is still fading.
            handler.postDelayed(() -> callback.onStop(), 500);
            progressAnimation.cancel();
        }
    }

    /**
     * interval is the time spent per item, passed on as startAnimation's duration.
     */
    public void show(List<AppItem> mList, int interval, StopListener c) {
        setVisibility(VISIBLE);
        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .playOn(this);
        // Restricts the Lottie clip to frames 30 through 40.
        avCleanJunk.setMaxFrame(40);
        avCleanJunk.setMinFrame(30);
        avCleanJunk.playAnimation();
        startAnimation(mList, interval, c);
    }

    public void startAnimation(List<AppItem> mList, long duration, StopListener callback) {
        // With nothing to step through, the caller hears at once that the animation is over.
        if (mList.isEmpty()) {
            callback.onStop();
            return;
        }
        // Example: 5 items with duration 200 give an animator from 0 to 4 over 1000 ms. The
        // accelerate-decelerate interpolator makes the icons change slowly at the start and end
        // and faster in the middle.
        ValueAnimator progressAnimation = ValueAnimator.ofInt(0, mList.size() - 1);
        progressAnimation.setDuration(mList.size() * duration);
        progressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimation.addUpdateListener(animation -> updateProgress(mList, callback, progressAnimation, animation));
        progressAnimation.start();
    }
}
