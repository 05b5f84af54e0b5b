/*
 * onPatternDrawn picks the next step from the current stage and the drawn cells. Every stage
 * change goes through changeStage, so the view's stage, tip and pattern display stay in step. The
 * presenter keeps no pattern itself: the view stores the pending one and passes it back with each
 * drawing.
 */
package com.ralbelio.cleanmasternew.core.mvp.presenter;

import android.content.Context;

import com.ralbelio.cleanmasternew.core.mvp.contract.CreatePwdView;
import com.ralbelio.cleanmasternew.lock.model.LockStage;
import com.ralbelio.cleanmasternew.lock.widget.LockPatternView;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides each step of pattern creation: a pattern of fewer than MIN_CELLS cells is refused, the
 * first valid one is kept, and a second drawing must repeat it.
 */
public class CreatePwdPresenter {
    public static final int MIN_CELLS = 4;
    private CreatePwdView view;
    private Context context;

    public CreatePwdPresenter(CreatePwdView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void onPatternDrawn(List<LockPatternView.PatternCell> pattern, List<LockPatternView.PatternCell> pending, LockStage stage) {
        // In a confirming stage the drawing is compared with List.equals, so the same cells in
        // another order do not match; a mismatch stays in ConfirmWrong for another try.
        if (stage == LockStage.NeedToConfirm || stage == LockStage.ConfirmWrong) {
            if (pattern.equals(pending)) {
                view.onPatternSaved();
            } else {
                changeStage(LockStage.ConfirmWrong);
                view.showPatternFailure();
            }
        } else if (pattern.size() < MIN_CELLS) {
            changeStage(LockStage.TooShort);
            view.showPatternError();
        } else {
            // A copy is stored so later changes to the drawn list, such as clearing it, cannot
            // alter the pending pattern.
            view.storePattern(new ArrayList<>(pattern));
            changeStage(LockStage.NeedToConfirm);
            view.clearPattern();
        }
    }

    public void changeStage(LockStage stage) {
        view.setStage(stage);
        view.setTipResource(stage.tipRes);
        // Input is always re-enabled; only the display mode changes with the stage.
        view.updatePatternState(true, stage.displayMode);
    }

    public void onDestroy() {
        // After this the view is null, and any further call that reaches the view throws a
        // NullPointerException.
        view = null;
    }
}
