/*
 * A single untyped callback that EventBus calls, on the posting thread, for every event posted.
 */
package com.ralbelio.cleanmasternew.event.bus;

public interface EventListener {
    void onEvent(Object event);
}
