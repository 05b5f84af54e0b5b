/*
 * Builds a new PhoneInfo on each call from the device's model name and its Android release.
 */
package com.raltatia.datacollection.device;

import android.os.Build;

import engine.sdk.core.lib.impl.tools.PhoneInfo;

public class DeviceInfoProvider {

    public static PhoneInfo getPhoneInfo() {
        return new PhoneInfo(Build.MODEL, Build.VERSION.RELEASE);
    }
}
