/*
 * Claims the WIC position action so it goes no further down the chain, recording the intent in
 * this.intent; other actions pass to nextLink.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;

import common.Log2;

public class WicPositionHandler extends ReceiverChainLink {

    private static final String TAG = "";

    public WicPositionHandler(Context context) {
        super(context);
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (intent
                .getAction().equals("com.calldorado.android.intent.WIC_POSITION")) {
            Log2.debug(TAG, " processing intent ...");
            this.intent = intent;
            intent.getIntExtra("wicPosition", 0);
        } else if (nextLink != null) {
            // A handler forwards only what it does not match, so the order of the links decides
            // which one claims an action.
            nextLink.handleIntent(intent);
        }
    }
}
