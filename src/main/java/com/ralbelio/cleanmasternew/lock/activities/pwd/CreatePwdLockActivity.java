/*
 * Lets the user draw a new unlock pattern. Each finished pattern goes to the presenter together
 * with the pending pattern and the current stage. The presenter answers through the view callbacks
 * to change the stage, store the pending pattern, show tips and mark errors. When the presenter
 * calls onPatternSaved, the pending pattern is written to LockStorage and security settings open
 * in first-setup mode. The reset button asks the presenter to go back to the introduction stage.
 */
package com.ralbelio.cleanmasternew.lock.activities.pwd;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.core.base.BaseActivity;
import com.ralbelio.cleanmasternew.core.mvp.contract.CreatePwdView;
import com.ralbelio.cleanmasternew.core.mvp.presenter.CreatePwdPresenter;
import com.ralbelio.cleanmasternew.core.utils.LockStorage;
import com.ralbelio.cleanmasternew.lock.activities.setting.SecuritySettingActivity;
import com.ralbelio.cleanmasternew.lock.model.LockStage;
import com.ralbelio.cleanmasternew.lock.widget.LockPatternController;
import com.ralbelio.cleanmasternew.lock.widget.LockPatternView;

import java.util.List;

public class CreatePwdLockActivity extends BaseActivity implements View.OnClickListener, CreatePwdView {
    private TextView tipText;
    private LockPatternView patternView;
    private CreatePwdPresenter presenter;
    private LockPatternController patternListener;
    private TextView resetButton;
    /**
     * Null until the presenter calls storePattern. It is handed back to the presenter on every
     * draw.
     */
    private List<LockPatternView.PatternCell> pendingPattern = null;
    /**
     * Starts at Introduction and changes only through setStage.
     */
    private LockStage stage = LockStage.Introduction;

    /**
     * Kept as one instance so removeCallbacks can cancel a clear that is already queued.
     */
    private final Runnable clearPatternTask = new Runnable() {
        @Override
        public void run() {
            patternView.clearPattern();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_create_pwd;
    }


    @Override
    protected void bindListeners() {
        resetButton.setOnClickListener(this);
    }

    private LockStorage lockStorage;

    @Override
    protected void initData() {
        presenter = new CreatePwdPresenter(this, this);
        // Uses patternView, so initViews must have run first.
        setupPatternView();
    }


    private void setupPatternView() {
        // Created here and used later by onPatternSaved.
        lockStorage = new LockStorage(this);
        patternListener = new LockPatternController(patternView);
        patternListener.setListener(new LockPatternController.PatternListener() {
            @Override
            public void onPatternEntered(List<LockPatternView.PatternCell> pattern) {
                // Reads pendingPattern and stage when the draw finishes, so it always passes their
                // latest values.
                presenter.onPatternDrawn(pattern, pendingPattern, stage);
            }
        });
        patternView.setOnPatternListener(patternListener);
        patternView.setTactileFeedbackEnabled(true);
    }

    private void resetToIntroduction() {
        // The stage field changes only if the presenter calls setStage.
        presenter.changeStage(LockStage.Introduction);
        tipText.setText(getString(R.string.lock_recording_intro_header));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        patternView = findViewById(R.id.lock_pattern_view);
        tipText = findViewById(R.id.lock_tip);
        resetButton = findViewById(R.id.btn_reset);
    }


    @Override
    public void onPatternReset() {
        clearPattern();
    }

    @Override
    public void clearPattern() {
        patternView.clearPattern();
    }

    @Override
    public void showPatternError() {
        patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        // Removing any queued clear before posting means repeated errors leave one clear, 500 ms
        // after the latest error.
        patternView.removeCallbacks(clearPatternTask);
        patternView.postDelayed(clearPatternTask, 500);
    }

    @Override
    public void showPatternFailure() {
        patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        patternView.removeCallbacks(clearPatternTask);
        // Same timing as showPatternError: one clear, 500 ms after the latest failure.
        patternView.postDelayed(clearPatternTask, 500);
    }

    @Override
    public void onPatternCancelled() {
    }

    @Override
    public void onPatternAttempted() {
    }

    @Override
    public void storePattern(List<LockPatternView.PatternCell> pendingPattern) {
        // The parameter shadows the field, so this is needed.
        this.pendingPattern = pendingPattern;
    }

    @Override
    public void showMessage(String msg, boolean error) {
        tipText.setText(msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reset) {
            resetToIntroduction();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its own resources when the screen is destroyed.
        presenter.onDestroy();
    }

    @Override
    public void updatePatternState(boolean enable, LockPatternView.DisplayMode displayMode) {
        if (enable) {
            patternView.enableInput();
        } else {
            patternView.disableInput();
        }

        // The display mode is applied whether input is enabled or disabled.
        patternView.setDisplayMode(displayMode);
    }

    @Override
    public void setStage(LockStage newStage) {
        this.stage = newStage;
    }

    @Override
    public void setTipResource(int stringRes) {
        tipText.setText(stringRes);
    }

    @Override
    public void onPatternSaved() {
        // Saves whatever the last storePattern call set.
        lockStorage.saveLockPattern(pendingPattern);
        clearPattern();
        SecuritySettingActivity.start(this, SecuritySettingActivity.Mode.FIRST_SETUP);
        // Finishing after the next screen starts removes this screen from the back stack.
        finish();
    }
}
