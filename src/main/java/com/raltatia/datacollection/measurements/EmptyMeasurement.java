/*
 * Carries only the trigger, which stays null until the caller sets it.
 */
package com.raltatia.datacollection.measurements;

/**
 * The settings a measurement is started with: what set it off ("manual" when a user asked).
 */
public class EmptyMeasurement {
    public String trigger;
}
