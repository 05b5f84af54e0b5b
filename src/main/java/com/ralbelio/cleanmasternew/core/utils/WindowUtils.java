/*
 * Changes only the light-status-bar bit in the decor view's system UI flags and keeps the other
 * bits; below Android M it does nothing.
 */
package com.ralbelio.cleanmasternew.core.utils;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class WindowUtils {

    /**
     * Dark status-bar icons over a light screen (Android M and up), or light icons again.
     */
    public static void setLightStatusBar(Window window, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // OR sets the bit, and AND with its complement clears it.
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
