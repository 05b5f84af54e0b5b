// Stand-in for the caller-ID SDK's ThirdPartyListener (not served): the outcome of a cleaner's work.
package com.calldorado.util.third_party;

public interface ThirdPartyListener {
    void onAllDone();

    void onAllFail();
}
