/*
 * Timer task that zeroes SendScheduler.lastSendTime when it fires and then cancels its own Timer,
 * so it runs once.
 */
package com.raltatia.datacollection.sending;

import java.util.Timer;
import java.util.TimerTask;

public class ResetSendTask extends TimerTask {
    public final Timer timer;

    public ResetSendTask(SendScheduler sendScheduler, Timer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        SendScheduler.lastSendTime = 0;
        timer.cancel();
    }
}
