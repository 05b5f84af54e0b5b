/*
 * The constructor fixes the name, the type and the manual flag, which are read as public fields.
 * Only the static emptyInstruction can change, and it is null until assigned.
 */
package com.raltatia.datacollection.measurements;

/**
 * What a measurement is asked to do: a name, the type to record, and whether a user asked for it.
 */
public class MeasurementInstruction {
    /** Shared instruction for checks that record nothing; created on first use. */
    public static MeasurementInstruction emptyInstruction;

    public final String name;
    public final MeasurementType type;
    public final boolean manual;

    public MeasurementInstruction(String name, MeasurementType type, boolean manual) {
        this.name = name;
        this.type = type;
        this.manual = manual;
    }
}
