package com.ralbelio.cleanmasternew.window;

/**
 * Deep boost: the apps' details screens that ForceStopTask opens one by one.
 */
public class DeepboostWindowmanager {

    /**
     * Time given to each details screen for ForceStopAccessibility to press stop and confirm.
     */
    public static long forceStopDelay = 1500;
}
