/*
 * get always returns 1, so the bundled file's user_version must be 1 for a stored copy to be kept.
 */
package com.ralbelio.cleanmasternew.database;

/**
 * Version of the bundled signature database (its user_version). JunkDatabase inflates the bundled
 * copy again when the stored one has another version.
 */
public class DatabaseVersion {

    public int get() {
        return 1;
    }
}
