/*
 * Static holder of the application context, which every ReceiverChainLink constructor overwrites;
 * getConfigs reads the SDK configs through it, so a link must have been built first.
 */
package com.calldorado.receivers.chain;

import android.content.Context;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;

/**
 * The application context of the chain's handlers, set as they are made.
 */
final class AppHolder {
    static Context context;

    private AppHolder() {}

    static Configs getConfigs() {
        return CalldoradoApplication.getInstance(context).getConfigs();
    }
}
