package com.ralbelio.cleanmasternew.lock.activities.setting;

import android.content.Context;
import android.content.Intent;

import com.ralbelio.cleanmasternew.screen.PermissionActivity;

public class SecuritySettingActivity extends PermissionActivity {

    public enum Mode {
        FIRST_SETUP
    }

    public static void start(Context context, Mode mode) {
        context.startActivity(new Intent(context, SecuritySettingActivity.class).putExtra("mode", mode));
    }
}
