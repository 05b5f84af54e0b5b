// Stand-in for the engine's InputSource (engine.sdk.core.lib.impl, not served here): where the
// video test's resource comes from; here only a URL that is streamed.
package engine.sdk.core.lib.impl.tests.video;

public enum InputSource {
    URL
}
