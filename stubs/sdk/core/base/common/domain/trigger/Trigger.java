// Stand-in for the engine's Trigger (sdk.core.base.common.domain, not served here): the device
// events that can set a measurement off.
package sdk.core.base.common.domain.trigger;

public enum Trigger {
    WIFI_CONNECTED,
    POWER_CONNECTED
}
