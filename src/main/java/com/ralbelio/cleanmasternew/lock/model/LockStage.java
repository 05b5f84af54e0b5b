/*
 * Each constant pairs a tip string resource with the display mode for the drawn pattern, so
 * changing the step sets both together.
 */
package com.ralbelio.cleanmasternew.lock.model;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.lock.widget.LockPatternView;

/**
 * Steps of pattern creation: the tip each one shows and how the drawn pattern is displayed.
 */
public enum LockStage {
    /**
     * The two error steps, TooShort and ConfirmWrong, use the Wrong display mode; the other two
     * use Correct.
     */
    Introduction(R.string.lock_recording_intro_header, LockPatternView.DisplayMode.Correct),
    TooShort(R.string.lock_recording_too_short, LockPatternView.DisplayMode.Wrong),
    NeedToConfirm(R.string.lock_need_to_confirm, LockPatternView.DisplayMode.Correct),
    ConfirmWrong(R.string.lock_confirm_wrong, LockPatternView.DisplayMode.Wrong);

    public final int tipRes;
    public final LockPatternView.DisplayMode displayMode;

    LockStage(int tipRes, LockPatternView.DisplayMode displayMode) {
        this.tipRes = tipRes;
        this.displayMode = displayMode;
    }
}
