package com.calldorado.phone;

/**
 * Listens to the phone's call state; {@link ListenerHandler} holds one.
 */
public interface PhoneListener {
}
