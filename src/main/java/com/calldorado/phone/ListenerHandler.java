/*
 * Android Handler that carries a PhoneListener given at construction and returns it from
 * getListener.
 */
package com.calldorado.phone;

import android.os.Handler;

public final class ListenerHandler extends Handler {
    private PhoneListener listener;

    public ListenerHandler(PhoneListener listener) {
        this.listener = listener;
    }

    public final PhoneListener getListener() {
        return this.listener;
    }
}
