/*
 * CreatePwdPresenter calls setStage, setTipResource and updatePatternState together on each stage
 * change. It calls storePattern with a copy of the first valid pattern and onPatternSaved when the
 * confirmation matches. The screen keeps the pending pattern and passes it back.
 */
package com.ralbelio.cleanmasternew.core.mvp.contract;

import com.ralbelio.cleanmasternew.lock.model.LockStage;
import com.ralbelio.cleanmasternew.lock.widget.LockPatternView;

import java.util.List;

/**
 * The pattern-creation screen as its presenter drives it.
 */
public interface CreatePwdView {
    void onPatternReset();

    void clearPattern();

    void showPatternError();

    void showPatternFailure();

    void onPatternCancelled();

    void onPatternAttempted();

    void storePattern(List<LockPatternView.PatternCell> pendingPattern);

    void showMessage(String msg, boolean error);

    void updatePatternState(boolean enable, LockPatternView.DisplayMode displayMode);

    void setStage(LockStage newStage);

    void setTipResource(int stringRes);

    void onPatternSaved();
}
