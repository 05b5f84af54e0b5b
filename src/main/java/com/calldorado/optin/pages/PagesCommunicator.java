/*
 * Declares one no-argument callback, onPageUpdated, for implementers.
 */
package com.calldorado.optin.pages;

public interface PagesCommunicator {
    void onPageUpdated();
}
