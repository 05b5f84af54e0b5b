package com.ralbelio.cleanmasternew.core.mvp.presenter;

import android.content.Context;

import com.ralbelio.cleanmasternew.core.mvp.contract.CreatePwdView;
import com.ralbelio.cleanmasternew.lock.model.LockStage;
import com.ralbelio.cleanmasternew.lock.widget.LockPatternView;

import java.util.List;

public class CreatePwdPresenter {
    private CreatePwdView view;
    private Context context;

    public CreatePwdPresenter(CreatePwdView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void onPatternDrawn(List<LockPatternView.PatternCell> pattern, List<LockPatternView.PatternCell> pending, LockStage stage) {
    }

    public void changeStage(LockStage stage) {
        view.setStage(stage);
    }

    public void onDestroy() {
        view = null;
    }
}
