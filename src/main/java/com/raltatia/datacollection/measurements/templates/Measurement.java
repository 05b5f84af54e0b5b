/*
 * Running a check and reading its outcome are separate steps. perform does the work, then
 * getTriggerConfig().getTrigger() reports the outcome; DeviceEvent does this by returning itself
 * as its trigger config.
 */
package com.raltatia.datacollection.measurements.templates;

import com.raltatia.datacollection.measurements.MeasurementInstruction;

import sdk.core.base.common.domain.trigger.Trigger;

/**
 * A measurement performed on an instruction, whose trigger config tells what set it off.
 */
public interface Measurement {
    void perform(MeasurementInstruction instruction);

    TriggerConfig getTriggerConfig();

    interface TriggerConfig {
        Trigger getTrigger();
    }
}
