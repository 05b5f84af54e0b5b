/*
 * Carries one AppFunction.BoostScreen value in a final field, to be posted as an event through
 * EventBus.
 */
package com.ralbelio.cleanmasternew.event.bus.message;

import com.ralbelio.cleanmasternew.utils.AppFunction;

/**
 * A feature chosen in a list.
 */
public class EventMessage {
    public final AppFunction.BoostScreen function;

    public EventMessage(AppFunction.BoostScreen function) {
        this.function = function;
    }
}
