package com.ralbelio.cleanmasternew.lock.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LockService extends Service {

    public static final String ACTION_REFRESH = "cleaner.booster.batterysaver.lock.REFRESH";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
