/*
 * Subclasses supply the layout, the view setup, the dim amount and two animator sets. onCreate
 * applies the window settings around setContentView and then calls initViews. show starts the show
 * animation once the window is up, and dismiss plays the dismiss animation first and closes the
 * window only when it ends.
 */
package com.ralbelio.cleanmasternew.lock.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app-lock dialogs: a full-width window on a transparent background, dimmed behind
 * by getDimAmount, with optional show and dismiss animations.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        Window window = getWindow();
        // The transparent background lets the layout draw its own shape, and setLayout stretches
        // the window to full width.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setDimAmount(getDimAmount());
        initViews();
    }

    @Override
    public void show() {
        super.show();
        // Started after super.show, so the views being animated are already attached to the shown
        // window.
        AnimatorSet animator = createShowAnimator();
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    public void dismiss() {
        AnimatorSet animator = createDismissAnimator();
        // A null animator means the dialog closes immediately.
        if (animator == null) {
            super.dismiss();
            return;
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Calls Dialog.dismiss directly; calling dismiss on this object would start the
                // animation again and never close the window.
                BaseDialog.super.dismiss();
            }
        });
        animator.start();
    }

    protected abstract void initViews();

    protected abstract int getLayoutId();

    /**
     * May return null for no animation; show and dismiss both handle null.
     */
    protected abstract AnimatorSet createShowAnimator();

    protected abstract AnimatorSet createDismissAnimator();

    protected abstract float getDimAmount();
}
