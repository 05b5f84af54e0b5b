package com.ralbelio.cleanmasternew.screen.junkfile;

import com.ralbelio.cleanmasternew.screen.PermissionActivity;
import android.content.Context;
import android.content.Intent;

public class JunkFileActivity extends PermissionActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, JunkFileActivity.class));
    }
}
