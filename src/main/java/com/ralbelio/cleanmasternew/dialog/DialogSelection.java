/*
 * Holds four text views of a dialog fragment that are filled from outside, and closes the dialog
 * from one click handler without checking which view was tapped.
 */
package com.ralbelio.cleanmasternew.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * A two-action dialog (title, text, two actions), bound by DialogSelection_ViewBinding; either
 * action closes it.
 */
public class DialogSelection extends DialogFragment {

    TextView tvTitle;
    TextView tvContent;
    TextView tvAction1;
    TextView tvAction2;

    void click(View view) {
        dismiss();
    }
}
