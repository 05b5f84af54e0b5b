/*
 * Applies a search result broadcast when scraping ends, but only when the sender's initial clid
 * equals this app's; other actions go to nextLink.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;

import common.Log2;

import com.calldorado.search.Search;

public class ScrapingEndHandler extends ReceiverChainLink {

  private static final String TAG = "";

  public ScrapingEndHandler(Context context) {
    super(context);
  }

  @Override
  public final void handleIntent(Intent intent) {

    if (intent.getAction().equals("com.calldorado.android.intent.SCRAPPING_COMM_END")) {
      Log2.debug(TAG, " processing intent ...");
      this.intent = intent;

      String senderClidInit = null;
      try {
        // A missing extra yields null, and null never matches below, so such broadcasts are
        // ignored.
        senderClidInit = intent.getStringExtra("senderClidInit");
      } catch (Exception e) {
        //old client doesn't send
        Log2.debug(TAG, "No senderPid - old client");
      }

      if (senderClidInit != null &&
              senderClidInit.equals(AppHolder.getConfigs().getClientConfig().getClidInit())) {
        String errors = intent.getStringExtra("errorString");

        Search search = (Search) intent.getSerializableExtra("search");

        Log2.debug(TAG, "search = " + search + ": errors = " + errors);

        // Searches are applied one at a time under processLock's monitor; a null search is skipped
        // but still takes the monitor.
        synchronized (processLock) {
          Log2.debug(TAG, "Lock held by processSearch: " + processLock.isHeldByCurrentThread());

          if (search != null) {
            AppHolder.getConfigs().getAppConfig()
                .processSearch(search, TAG);
          }
        }
      }
    } else if (nextLink != null) {
      nextLink.handleIntent(intent);
    }
  }
}
