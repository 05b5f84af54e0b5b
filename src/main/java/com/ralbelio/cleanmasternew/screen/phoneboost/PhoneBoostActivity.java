package com.ralbelio.cleanmasternew.screen.phoneboost;

import com.ralbelio.cleanmasternew.screen.PermissionActivity;
import android.content.Context;
import android.content.Intent;

import com.ralbelio.cleanmasternew.utils.AppFunction;

public class PhoneBoostActivity extends PermissionActivity {

    public static void start(Context context, AppFunction.BoostScreen feature) {
        context.startActivity(new Intent(context, PhoneBoostActivity.class).putExtra("data open boost screen", feature));
    }
}
