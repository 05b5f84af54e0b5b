// Stand-in for the engine's TestResult (engine.sdk.core.lib.impl, not served here): the common
// type of the speed-test and video-test results.
package engine.sdk.core.lib.impl.tests.result;

public class TestResult {
}
