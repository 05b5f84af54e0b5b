/*
 * A single process-wide instance keeps its listener list under its own lock. post copies the list
 * while holding the lock, then calls each listener outside it, in the order they registered.
 */
package com.ralbelio.cleanmasternew.event.bus;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands posted events to every registered listener, on the poster's thread.
 */
public class EventBus {

    private static final EventBus INSTANCE = new EventBus();
    private final List<EventListener> listeners = new ArrayList<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public synchronized void register(EventListener listener) {
        // A listener that is already registered is not added again, so it receives each event
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    public void post(Object event) {
        List<EventListener> copy;
        synchronized (this) {
            // Because delivery walks this copy, onEvent may register or unregister listeners
            // without a ConcurrentModificationException. An exception thrown by one listener stops
            // delivery to the rest.
            copy = new ArrayList<>(listeners);
        }
        for (EventListener listener : copy) {
            listener.onEvent(event);
        }
    }
}
