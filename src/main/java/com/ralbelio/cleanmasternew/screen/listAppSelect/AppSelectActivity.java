package com.ralbelio.cleanmasternew.screen.listAppSelect;

import com.ralbelio.cleanmasternew.screen.PermissionActivity;
import android.content.Context;
import android.content.Intent;

public class AppSelectActivity extends PermissionActivity {

    public enum ListType {
        IGNORE, WHILE_LIST_VIRUS
    }

    public static void start(Context context, ListType type) {
        context.startActivity(new Intent(context, AppSelectActivity.class).putExtra("list type", type));
    }
}
