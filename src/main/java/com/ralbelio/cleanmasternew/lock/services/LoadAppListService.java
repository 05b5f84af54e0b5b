package com.ralbelio.cleanmasternew.lock.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LoadAppListService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
