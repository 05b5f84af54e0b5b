// Plain stand-in for the engine's Sensor (engine.sdk.core.lib.impl, not served here): the callers
// here only hand it on to the connection monitor and the speed-test tasks.
package engine.sdk.core.lib.impl.sensor;

public class Sensor {
}
