/*
 * Returns "Android" joined with what a new DatabaseVersion's get returns.
 */
package com.ralbelio.cleanmasternew.database;

public class SystemInfo {

    public static String getSystemTag(){
        return "Android"+(new DatabaseVersion()).get();
    }
}
