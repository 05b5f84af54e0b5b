// Stand-in for the engine's VideoTestState (engine.sdk.core.lib.impl, not served here).
package engine.sdk.core.lib.impl.tests.video;

public enum VideoTestState {
    GETTING_INFORMATION,
    PLAYER_PREPARING,
    PLAYER_READY,
    START_BUFFERING,
    STOP_BUFFERING,
    STARTED,
    FINISHED,
    INTENTIONAL_INTERRUPTED,
    ERROR
}
