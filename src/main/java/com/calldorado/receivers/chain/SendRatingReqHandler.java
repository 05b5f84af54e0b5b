/*
 * Forwards a rating request to the communication service as a "review" bundle when its action
 * arrives; other actions go to nextLink.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import common.Log2;

import com.calldorado.services.CalldoradoCommunicationService;

public class SendRatingReqHandler extends ReceiverChainLink {

    private static final String TAG = "";

    public SendRatingReqHandler(Context context) {
        super(context);
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (intent.getAction().equals("com.calldorado.android.intent.SEND_RATING_REQ")) {
            Log2.debug(TAG, " processing intent ...");
            this.intent = intent;

            Intent cdoIntent = new Intent();
            Bundle bundle = createBundle("review");
            // The bundle is merged into the new intent's extras rather than nested under a key.
            cdoIntent.putExtras(bundle);

            try {
                CalldoradoCommunicationService.dispatch(context, cdoIntent, "SendRatingReqReceiver");
            } catch (Exception e) {
                // Failures are only printed, so the code that drives the chain never sees them.
                e.printStackTrace();
            }
        } else if (nextLink != null) {
            nextLink.handleIntent(intent);
        }
    }
}
