// Plain stand-in for the engine's TestTimer (engine.sdk.core.lib.impl, not served here): the
// callers hand it on, or null, to the speed-test tasks.
package engine.sdk.core.lib.impl.tools;

public class TestTimer {
}
