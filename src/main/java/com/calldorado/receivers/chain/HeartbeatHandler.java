/*
 * Refreshes the last-seen time of a known client id when a heartbeat intent arrives; other actions
 * go to nextLink. The ClidList is read from the clid config, the matching entry's timestamp is
 * changed, and the whole list is passed back to setClidList so the config holds the new time.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;

import common.ClidEntry;
import common.ClidList;
import common.Log2;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;

public class HeartbeatHandler extends ReceiverChainLink {

    private static final String TAG = "";

    public HeartbeatHandler(Context context) {
        super(context);
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (intent.getAction().equals("com.calldorado.android.intent.HEARTBEAT")) {
            Log2.debug(TAG, " processing intent ...");
            this.intent = intent;
            String clid = intent.getStringExtra("clid");
            // A heartbeat without a clid, or with a clid missing from the list, changes nothing.
            if (clid != null) {
                Configs configs = CalldoradoApplication.getInstance(context).getConfigs();
                ClidList clidList = configs.getClidConfig().getClidList();
                if (clidList != null) {
                    ClidEntry entry = clidList.getEntry(clid);
                    if (entry != null) {
                        Log2.info(TAG, "updating timestamp for clid = " + clid);
                        entry.setTimestamp(System.currentTimeMillis());
                        configs.getClidConfig().setClidList(clidList);
                    }
                }
            }
        } else if (nextLink != null) {
            nextLink.handleIntent(intent);
        }
    }
}
