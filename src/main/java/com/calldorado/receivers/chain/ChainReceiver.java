/*
 * Builds a fresh chain of nine handlers for every broadcast, links each one to the next in array
 * order and starts at the first, so the array order decides which handler sees an intent first.
 */
package com.calldorado.receivers.chain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the SDK's broadcasts and passes each to the first link of the handler chain.
 */
public class ChainReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ReceiverChainLink[] links = {
                new HeartbeatHandler(context),
                new ContactManualHandler(context),
                new SendRatingReqHandler(context),
                new SpamRequestHandler(context),
                new TargetingHandler(context),
                new WicPositionHandler(context),
                new ScrapingEndHandler(context),
                new BannerStateHandler(context),
                new PacemakerHandler(context)
        };
        // The last link's nextLink stays null, which ends the chain.
        for (int i = 0; i + 1 < links.length; i++) {
            links[i].nextLink = links[i + 1];
        }
        links[0].handleIntent(intent);
    }
}
