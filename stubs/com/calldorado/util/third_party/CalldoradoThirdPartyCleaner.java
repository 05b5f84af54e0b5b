// Stand-in for the caller-ID SDK's CalldoradoThirdPartyCleaner (not served): the app subclasses it
// to delete third-party data when the user withdraws consent.
package com.calldorado.util.third_party;

import android.content.Context;

public abstract class CalldoradoThirdPartyCleaner {
    protected static final String TAG = "ThirdPartyCleaner";

    public abstract void doCleaningWork(Context context, ThirdPartyListener thirdPartyListener);
}
