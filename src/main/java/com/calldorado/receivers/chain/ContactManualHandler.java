/*
 * Forwards a contact-manual JSON string to the communication service when the matching action
 * arrives; other actions go to the next link in the chain.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import common.Log2;

import com.calldorado.services.CalldoradoCommunicationService;

public class ContactManualHandler extends ReceiverChainLink {

  private static final String TAG = "";

  public ContactManualHandler(Context context) {
    super(context);
  }

  @Override
  public final void handleIntent(Intent intent) {
    if (intent.getAction().equals("com.calldorado.android.intent.CONTACT_MANUAL")) {
      Log2.debug(TAG, " processing intent ...");
      this.intent = intent;
      String contactManual = intent.getStringExtra("contact-manual-data");
      Log2.debug(TAG, "Contact manual json: " + contactManual);
      // Without the extra nothing is dispatched, although this.intent has already been replaced.
      if (contactManual != null) {
        // The JSON is added under the same key the sender used. The whole bundle is then nested as
        // the "bundle" extra rather than merged into the new intent's extras.
        Bundle bundle = createBundle("contact-manual");
        bundle.putString("contact-manual-data", contactManual);

        Intent cdoIntent = new Intent();
        cdoIntent.putExtra("bundle", bundle);

        try {
          CalldoradoCommunicationService
              .dispatch(context, cdoIntent, "ContactManualReceiver");
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } else if (nextLink != null) {
      nextLink.handleIntent(intent);
    }
  }
}
