/*
 * Serves only as a namespace for the Providers enum; it has no members of its own.
 */
package com.calldorado.optin;

public class ThirdPartyConstants {

    /** The third parties whose terms the opt-in asks the user to accept. */
    public enum Providers {
        OPEN_SIGNAL, CUEBIQ, P3, TUTELA, TENJIN
    }
}
