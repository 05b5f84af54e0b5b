/*
 * A plain holder of four flags set one at a time, whose only output is toString, e.g. for logs.
 * When noStoredState is set, toString ignores the other three flags.
 */
package com.calldorado.optin;

/**
 * The stored never-ask-again state of the three opt-in permissions, or that none is stored.
 */
public class OldPermission {
    private boolean firstDoNotAskAgain, secondDoNotAskAgain, thirdDoNotAskAgain, noStoredState;

    public void setFirstDoNotAskAgain(boolean doNotAskAgain) {
        firstDoNotAskAgain = doNotAskAgain;
    }

    public void setSecondDoNotAskAgain(boolean doNotAskAgain) {
        secondDoNotAskAgain = doNotAskAgain;
    }

    public void setThirdDoNotAskAgain(boolean doNotAskAgain) {
        thirdDoNotAskAgain = doNotAskAgain;
    }

    public void setNoStoredState(boolean noStoredState) {
        this.noStoredState = noStoredState;
    }

    @Override
    public String toString() {
        // Example: first true, the others false and noStoredState false give "OldPermission{true,
        // false, false}".
        return noStoredState ? "OldPermission{no stored state}" : "OldPermission{" + firstDoNotAskAgain
                + ", " + secondDoNotAskAgain + ", " + thirdDoNotAskAgain + "}";
    }
}
