/*
 * Plays a done animation for DONE_DELAY ms, then swaps to the result layout with a congratulation
 * animation, a title naming the finished feature and a list of other features. The feature arrives
 * as an int intent extra and is mapped by AppFunction.fromValue. The delayed swap is posted on
 * llDone and removed again in onDestroy, so it never runs on a destroyed screen.
 */
package com.ralbelio.cleanmasternew.screen.result;

import com.ralbelio.cleanmasternew.screen.PermissionActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cleaner.booster.batterysaver.R;

import com.airbnb.lottie.LottieAnimationView;
import com.ralbelio.cleanmasternew.adapter.FunctionAdapter;
import com.ralbelio.cleanmasternew.utils.AppFunction;
import com.ralbelio.cleanmasternew.utils.AppFunction.BoostScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A feature's result: the done animation, then a title naming the feature and other features to
 * try next.
 */
public class ResultAcitvity extends PermissionActivity {

    /**
     * Features suggested after a result, less the one just done.
     */
    private static final BoostScreen[] SUGGESTIONS = {BoostScreen.PHONE_BOOST, BoostScreen.CPU_COOLER,
            BoostScreen.POWER_SAVING, BoostScreen.JUNK_FILES, BoostScreen.ANTIVIRUS, BoostScreen.NOTIFICATION_MANAGER};

    /**
     * Milliseconds the done view stays before showResult runs; 1500 is 1.5 s.
     */
    private static final long DONE_DELAY = 1500;

    RecyclerView rcvFunctionSuggest;
    TextView tvToolbar;
    ImageView imBack;
    LottieAnimationView imgDone;
    LottieAnimationView imCongratulation;
    NestedScrollView scvInfor;
    View llDone;
    View llMainResut;
    View llBackground;
    View llToolbar;
    TextView tvTitle;

    private Unbinder mUnbinder;
    /**
     * Held in a field so that onDestroy removes the exact Runnable instance that was posted.
     */
    private final Runnable mShowResult = this::showResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        mUnbinder = ButterKnife.bind(this);
        // A missing extra gives 0. When fromValue returns null, the toolbar and title keep their
        // layout texts.
        BoostScreen feature = AppFunction.fromValue(getIntent().getIntExtra("data open result screen", 0));
        if (feature != null) {
            tvToolbar.setText(feature.title);
            tvTitle.setText(getString(R.string.result_done, getString(feature.title)));
        }
        // Copied into an ArrayList because the fixed-size list from Arrays.asList throws on
        // remove. Removing null, or a feature that is not in the list, leaves all six suggestions.
        List<BoostScreen> suggestions = new ArrayList<>(Arrays.asList(SUGGESTIONS));
        suggestions.remove(feature);
        rcvFunctionSuggest.setLayoutManager(new LinearLayoutManager(this));
        rcvFunctionSuggest.setAdapter(new FunctionAdapter(suggestions, this::onFeatureSelected));
        imgDone.playAnimation();
        // Posting on a view ties the Runnable to that view's handler, which is where onDestroy
        // removes it.
        llDone.postDelayed(mShowResult, DONE_DELAY);
    }

    private void showResult() {
        llDone.setVisibility(View.GONE);
        llMainResut.setVisibility(View.VISIBLE);
        imCongratulation.playAnimation();
    }

    @Override
    protected void onDestroy() {
        llDone.removeCallbacks(mShowResult);
        mUnbinder.unbind();
        super.onDestroy();
    }
}
