/*
 * Base class of the broadcast handler chain. Subclasses implement handleIntent and pass to
 * nextLink the intents they do not handle.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.locks.ReentrantLock;

/**
 * One handler of the SDK's broadcasts: acts on its own action and hands any other intent to
 * nextLink.
 */
public abstract class ReceiverChainLink {
    /**
     * Static, so one lock is shared by every link in every chain.
     */
    protected static final ReentrantLock processLock = new ReentrantLock();

    protected final Context context;
    protected Intent intent;
    protected ReceiverChainLink nextLink;

    public ReceiverChainLink(Context context) {
        this.context = context;
        // Every construction overwrites the shared context that AppHolder hands out.
        AppHolder.context = context.getApplicationContext();
    }

    /**
     * The received intent's extras, with the message type under "message".
     */
    protected Bundle createBundle(String message) {
        // Copies the extras so that adding "message" does not change the intent; it reads the
        // intent field, so that field must be set before this is called.
        Bundle bundle = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
        bundle.putString("message", message);
        return bundle;
    }

    public abstract void handleIntent(Intent intent);
}
