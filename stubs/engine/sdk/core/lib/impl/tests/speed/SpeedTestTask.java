// Stand-in for the engine's SpeedTestTask (engine.sdk.core.lib.impl, not served here): one phase of
// the speed test, run on its own thread; its listener hears progress, errors and the end.
package engine.sdk.core.lib.impl.tests.speed;

import android.content.Context;

import java.io.IOException;

public abstract class SpeedTestTask {
    public Listener listener;

    public void start(final SpeedMeasurementResult result, final Context context) {
        new Thread(() -> {
            try {
                run(result, context);
            } catch (IOException | RuntimeException e) {
                listener.onTestError(result);
                return;
            }
            listener.advanceTest(result);
        }, getClass().getSimpleName()).start();
    }

    protected abstract void run(SpeedMeasurementResult result, Context context) throws IOException;

    public interface Listener {
        void onTestError(SpeedMeasurementResult result);

        void onTestProgress(SpeedMeasurementResult result);

        void advanceTest(SpeedMeasurementResult result);

        void skipToNextState(SpeedMeasurementResult result);
    }
}
