/*
 * A PopupWindow created on the given activity; the constructor reads neither packageName nor
 * isSettingDeny, and clicks do nothing.
 */
package com.ralbelio.cleanmasternew.lock.widget;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

public class LockPopupWindow extends PopupWindow implements View.OnClickListener {

    public LockPopupWindow(Activity activity, String packageName, boolean isSettingDeny) {
        super(activity);

    }

    @Override
    public void onClick(View v) {
    }

}
