/*
 * Runs a speed test as a chain of three tasks (pre-test, latency and transfer) whose callbacks
 * drive a SpeedTestState machine. startTest resets the states, queues the tasks, creates a new
 * result and starts the first task. Each later advanceTest moves the state on and starts the next
 * queued task. When the queue is empty, it records final reliability, reports the last state,
 * stops and calls every completion listener. An error while the state is PING_RUNNING ends the run
 * early, and the static stopped flag, shared by every instance, halts progress.
 */
package com.raltatia.datacollection.measurements.speedtest;

import android.content.Context;

import com.raltatia.datacollection.App;
import com.raltatia.datacollection.configurations.ConfigManager;
import com.raltatia.datacollection.device.DeviceInfoProvider;
import com.raltatia.datacollection.measurements.AbstractMeasurement;
import com.raltatia.datacollection.measurements.EmptyMeasurement;
import com.raltatia.datacollection.measurements.MeasurementType;
import com.raltatia.datacollection.measurements.core.Measurement;
import com.raltatia.datacollection.services.ServiceLocator;

import engine.sdk.core.lib.impl.config.SpeedTestConfig;
import engine.sdk.core.lib.impl.connection.ConnectionMonitor;
import engine.sdk.core.lib.impl.network.NetworkTypes;
import engine.sdk.core.lib.impl.network.NetworkTypes.Generation;
import engine.sdk.core.lib.impl.sensor.Sensor;
import engine.sdk.core.lib.impl.tests.result.TestResult;
import engine.sdk.core.lib.impl.tests.speed.PreTestTask;
import engine.sdk.core.lib.impl.tests.speed.SpeedMeasurementResult;
import engine.sdk.core.lib.impl.tests.speed.SpeedMeasurementResult.Phase;
import engine.sdk.core.lib.impl.tests.speed.SpeedTestTask;
import engine.sdk.core.lib.impl.tests.speed.latency.LatencyTask;
import engine.sdk.core.lib.impl.tests.speed.transfer.TransferClient;
import engine.sdk.core.lib.impl.tests.speed.transfer.TransferTask;
import engine.sdk.core.lib.impl.tests.stats.TestStats;
import engine.sdk.core.lib.impl.tools.PhoneInfo;
import engine.sdk.core.lib.impl.tools.ReliabilityTracker;
import engine.sdk.core.lib.impl.tools.TestTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SpeedTestMeasurement extends AbstractMeasurement implements SpeedTestTask.Listener, Measurement {
    /**
     * Static, so calling stop on any instance halts progress in all of them until the next
     * startTest clears it.
     */
    public static boolean stopped;
    public final Context context;
    /**
     * Kept after construction because startTest passes it to every task it creates.
     */
    public transient SpeedTestConfig config;
    /**
     * The same stats objects are passed to the tasks of every run rather than being created per
     * run.
     */
    public transient TestStats downloadStats;
    public int latencyCount;
    public transient ReliabilityTracker reliability;
    public int autoDownload;
    public int autoLatency;
    public final ConnectionMonitor networkMonitor;
    public int uploadCount;
    public int manualDownload;
    /**
     * Public list that callers fill directly; each listener gets onComplete when the queue runs
     * out or when an error ends the run.
     */
    public final List<CompletionListener> listeners = new CopyOnWriteArrayList();
    public int manualLatency;
    /**
     * Tasks waiting to start, in order; each advanceTest removes and starts the first one.
     */
    public ArrayList<SpeedTestTask> pendingTasks = new ArrayList<>();
    /**
     * Replaced by a new object in each startTest; getResult returns null before the first run.
     */
    public SpeedMeasurementResult result;
    public final PhoneInfo phoneInfo;
    public transient TestStats pingStats;
    public final Sensor sensor;
    /**
     * Volatile so onTestProgress, which is not synchronized, reads the state most recently written
     * by the synchronized methods.
     */
    public volatile SpeedTestState state = SpeedTestState.NOT_STARTED;
    /**
     * Default that ignores state reports; it is replaced only when the constructor receives a
     * non-null listener.
     */
    public SpeedTestStateListener stateListener = new SpeedTestStateListener() {
        @Override
        public void onStateChanged(SpeedMeasurementResult result, SpeedTestState state) {
        }
    };
    public transient TestTimer timer;

    public SpeedTestMeasurement() {
        // Default wiring: app context, shared phone info and sensor, a new ConnectionMonitor, no
        // listener, config, reliability tracker or timer, and the ConfigManager instance from
        // which the config is then built.
        this(App.context, DeviceInfoProvider.getPhoneInfo(), ServiceLocator.getSensor(), null, new ConnectionMonitor(App.context, DeviceInfoProvider.getPhoneInfo(), ServiceLocator.getSensor()), null, null, null, ConfigManager.getInstance());
    }

    public SpeedTestMeasurement(Context context, PhoneInfo phoneInfo, Sensor sensor, SpeedTestStateListener stateListener, ConnectionMonitor connectionMonitor, SpeedTestConfig config, ReliabilityTracker reliability, TestTimer timer, ConfigManager configManager) {
        SpeedTestConfig speedTestConfig;
        // configManager is read only when config is null; with a config supplied it may be null.
        if (config == null) {
            speedTestConfig = SpeedTestConfig.fromSettings(configManager.getSpeedTestSettings());
        } else {
            speedTestConfig = config;
        }
        this.config = speedTestConfig;
        if (stateListener != null) {
            this.stateListener = stateListener;
        }
        this.context = context;
        this.phoneInfo = phoneInfo;
        this.sensor = sensor;
        this.networkMonitor = connectionMonitor;
        this.pingStats = new TestStats();
        this.downloadStats = new TestStats();
        this.reliability = reliability;
        this.timer = timer;
        // Iteration counts are copied out once, so a later change to config takes effect only
        // after another loadConfig call.
        loadConfig(speedTestConfig);
    }

    public final void loadConfig(SpeedTestConfig config) {
        this.manualLatency = config.manualLatencyIterations;
        this.autoLatency = config.autoLatencyIterations;
        this.manualDownload = config.manualDownloadIterations;
        this.autoDownload = config.autoDownloadIterations;
        this.latencyCount = config.latencyCount;
        this.uploadCount = config.uploadCount;
    }

    @Override
    public void stop() {
        // The shared flag is set before the base stop, so task callbacks that arrive later are
        // ignored by advanceTest and clear the queue in onTestProgress.
        stopped = true;
        super.stop();
    }

    @Override
    public TestResult getResult() {
        return this.result;
    }

    @Override
    public synchronized void onTestError(SpeedMeasurementResult speedMeasurementResult) {
        // Marks the state in which the error happened; the flag lives on the shared enum constant
        // and stays set until resetAll runs at the next startTest.
        this.state.markCompleted();
        // An error in PING_RUNNING ends the whole run: it stops, notifies
        // completion listeners, drops the queued tasks and resets to NOT_STARTED. In any other
        // state the run moves on to the next task.
        if (this.state != SpeedTestState.PING_RUNNING) {
            if (this.stateListener != null) {
                this.stateListener.onStateChanged(speedMeasurementResult, this.state);
            }
            advanceTest(speedMeasurementResult);
        } else {
            if (this.stateListener != null) {
                this.stateListener.onStateChanged(speedMeasurementResult, this.state);
            }
            // Unlike the end of advanceTest, this path calls completion listeners even when
            // stopped was already set.
            stop();
            for (CompletionListener listener : this.listeners) {
                listener.onComplete();
            }
            this.pendingTasks.clear();
            this.state = SpeedTestState.NOT_STARTED;
        }
    }

    @Override
    public void onTestProgress(SpeedMeasurementResult speedMeasurementResult) {
        StringBuilder message = new StringBuilder("onTestProgress() called with: speedMeasurementResult = [");
        message.append(speedMeasurementResult);
        message.append("]");
        // Once stopped, a progress report also drops the remaining tasks, so none of them can
        // start later.
        if (stopped) {
            this.pendingTasks.clear();
            this.state = SpeedTestState.NOT_STARTED;
        } else if (this.state != SpeedTestState.JUST_COMPLETED && this.stateListener != null) {
            this.stateListener.onStateChanged(speedMeasurementResult, this.state);
        }
    }

    @Override
    public synchronized void advanceTest(SpeedMeasurementResult speedMeasurementResult) {
        if (!stopped) {
            // States step in enum order, but DL_STARTED and DL_RUNNING are folded into
            // UL_PREPARING. With one advanceTest per finished task: startTest leaves PING_RUNNING;
            // the pre-test ending gives DL_PREPARING and starts latency; latency ending gives
            // DL_STARTED, rewritten to UL_PREPARING, and starts transfer; transfer ending gives
            // UL_STARTED with an empty queue, which becomes JUST_COMPLETED.
            this.state = this.state.next();
            if (this.state == SpeedTestState.DL_STARTED || this.state == SpeedTestState.DL_RUNNING) {
                this.state = SpeedTestState.UL_PREPARING;
            }
            // ALREADY_COMPLETED is the last constant and next() stays there, so every advance
            // after it does nothing.
            if (this.state != SpeedTestState.ALREADY_COMPLETED) {
                if (this.state == SpeedTestState.DL_PREPARING) {
                    updateReliability(Phase.LATENCY);
                    updateReliability(Phase.DOWNLOAD);
                } else if (this.state == SpeedTestState.UL_PREPARING) {
                    updateReliability(Phase.DOWNLOAD);
                    updateReliability(Phase.UPLOAD);
                }
                if (this.pendingTasks.isEmpty()) {
                    if (this.state != SpeedTestState.ALREADY_COMPLETED) {
                        this.state = SpeedTestState.JUST_COMPLETED;
                    }
                    // Final reliability check after the last task, covering the upload phase.
                    updateReliability(Phase.UPLOAD);
                    if (this.stateListener != null) {
                        this.stateListener.onStateChanged(speedMeasurementResult, this.state);
                    }
                    if (!stopped) {
                        // stop runs first, so the static flag is already set when completion
                        // listeners are called.
                        stop();
                        for (CompletionListener listener : this.listeners) {
                            listener.onComplete();
                        }
                    }
                } else {
                    // The next task gets the same result object, so all tasks add to one
                    // SpeedMeasurementResult.
                    this.pendingTasks.remove(0).start(speedMeasurementResult, App.context);
                    if (this.stateListener != null) {
                        // The listener hears the new state only after the next task has been
                        // started.
                        this.stateListener.onStateChanged(speedMeasurementResult, this.state);
                    }
                }
            }
        }
    }

    @Override
    public synchronized void skipToNextState(SpeedMeasurementResult speedMeasurementResult) {
        // Moves on without starting a task or checking reliability. From PING_RUNNING the step
        // lands on DL_PREPARING, which is skipped to DL_STARTED; the listener is told DL_STARTED,
        // and the state is left at DL_RUNNING, one step past what was reported, so a following
        // advanceTest lands on UL_PREPARING.
        this.state = this.state.next();
        if (this.state == SpeedTestState.DL_PREPARING || this.state == SpeedTestState.UL_PREPARING) {
            this.state = this.state.next();
        }
        if (this.stateListener != null) {
            this.stateListener.onStateChanged(speedMeasurementResult, this.state);
        }
        this.state = this.state.next();
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.SPEED;
    }

    public final void addTask(SpeedTestTask task) {
        // Each queued task reports back to this object; tasks run in the order they were added.
        task.listener = this;
        this.pendingTasks.add(task);
    }

    // Records a reliability event when the connection type changed, or when the network
    // generation changed while the connection type is 0.
    public void updateReliability(Phase phase) {
        // Current values are compared with those stored in the result by startTest or by the
        // previous call.
        int networkConnection = this.networkMonitor.getConnectionType();
        int networkGeneration = this.networkMonitor.getNetworkType();
        StringBuilder message = new StringBuilder();
        message.append("updateReliability() called for [");
        message.append(phase);
        message.append("]");
        message.append(" with networkConnection = [");
        message.append(networkConnection);
        message.append(",");
        message.append(networkGeneration);
        message.append("]");
        // A change of connection type takes priority: type 1 records event 9, any other type
        // records 13, and a generation change in the same call records nothing.
        if (this.result.connectionType != networkConnection) {
            if (networkConnection == 1) {
                this.result.addReliabilityEvent(9, phase);
            } else {
                this.result.addReliabilityEvent(13, phase);
            }
            this.result.connectionType = networkConnection;
        } else if (this.result.networkType != networkGeneration && networkConnection == 0) {
            Generation from = NetworkTypes.getGeneration(this.result.networkType);
            Generation to = NetworkTypes.getGeneration(networkGeneration);
            StringBuilder switchMessage = new StringBuilder();
            switchMessage.append("updateReliability() Generation switch  [");
            switchMessage.append(from);
            switchMessage.append(" , ");
            switchMessage.append(to);
            switchMessage.append("]");
            // From 2G: to 2G records 2, to 3G or 3.5G records 5, to 4G records 7, and anything
            // else records 8. For example, a move from a 3G type to a 4G type takes the next
            // branch and records 6.
            if (from == Generation.TWO_G) {
                if (to == Generation.TWO_G) {
                    this.result.addReliabilityEvent(2, phase);
                } else if (to == Generation.THREE_G || to == Generation.THREE_POINT5_G) {
                    this.result.addReliabilityEvent(5, phase);
                } else if (to == Generation.FOUR_G) {
                    this.result.addReliabilityEvent(7, phase);
                } else {
                    this.result.addReliabilityEvent(8, phase);
                }
            } else if (from == Generation.THREE_G || from == Generation.THREE_POINT5_G) {
                if (to == Generation.TWO_G) {
                    this.result.addReliabilityEvent(10, phase);
                } else if (to == Generation.THREE_G || to == Generation.THREE_POINT5_G) {
                    this.result.addReliabilityEvent(3, phase);
                } else if (to == Generation.FOUR_G) {
                    this.result.addReliabilityEvent(6, phase);
                } else {
                    this.result.addReliabilityEvent(8, phase);
                }
            } else if (from == Generation.FOUR_G) {
                // From 4G to 4G no event is added, and none is added for a starting generation
                // outside 2G, 3G, 3.5G and 4G.
                if (to == Generation.TWO_G) {
                    this.result.addReliabilityEvent(12, phase);
                } else if (to == Generation.THREE_G || to == Generation.THREE_POINT5_G) {
                    this.result.addReliabilityEvent(11, phase);
                } else if (to == Generation.FOUR_G) {
                    StringBuilder incoherentMessage = new StringBuilder();
                    incoherentMessage.append("updateReliability() incoherent Scenario = [");
                    incoherentMessage.append(from);
                    incoherentMessage.append(", ");
                    incoherentMessage.append(to);
                    incoherentMessage.append("] How can this be possible?!");
                } else {
                    this.result.addReliabilityEvent(8, phase);
                }
            } else {
                StringBuilder unhandledMessage = new StringBuilder();
                unhandledMessage.append("updateReliability() unhandeled Scenario = [");
                unhandledMessage.append(from);
                unhandledMessage.append(", ");
                unhandledMessage.append(to);
                unhandledMessage.append("]");
            }
        }
        // The stored values are refreshed on every path, so one change is recorded once rather
        // than on every later call.
        this.result.connectionType = networkConnection;
        this.result.networkType = networkGeneration;
    }

    // Synchronized like the task callbacks, so a task that ends at once waits for PING_RUNNING.
    @Override
    public synchronized void startTest(EmptyMeasurement setts) {
        boolean manualTest;
        // Clears the static flag, so every instance can progress again.
        stopped = false;
        // Completed flags live on the shared enum constants and persist between runs until cleared
        // here.
        SpeedTestState.resetAll();
        this.state = SpeedTestState.NOT_STARTED;
        // Tasks left queued by a stopped run are dropped, so this run starts with its pre-test.
        this.pendingTasks.clear();
        // Only the exact string "manual" selects the manual counts; any other value, including a
        // different case, uses the automatic ones, and a null trigger throws NullPointerException.
        if (setts.trigger.equals("manual")) {
            manualTest = true;
        } else {
            manualTest = false;
        }
        int latencyiterations = manualTest ? this.manualLatency : this.autoLatency;
        int downloaditerations = manualTest ? this.manualDownload : this.autoDownload;
        addTask(new PreTestTask(this.config.preTestIterations, this.config.endpoints.size(), this.config));
        // The last argument is true for automatic runs and false for manual ones.
        addTask(new LatencyTask(this.context, this.phoneInfo, this.sensor, latencyiterations, this.latencyCount, this.config, this.pingStats, this.reliability, this.timer, !manualTest));
        addTask(new TransferTask(downloaditerations, this.uploadCount, this.config, new TransferClient(this.context, this.phoneInfo, this.sensor), this.downloadStats, this.reliability, this.timer, !manualTest));
        int initialNetworkConnection = this.networkMonitor.getConnectionType();
        int initialNetworkType = this.networkMonitor.getNetworkType();
        // The result starts with the current connection and generation, the baseline that
        // updateReliability compares against.
        this.result = new SpeedMeasurementResult(initialNetworkConnection, initialNetworkType, new ArrayList());
        this.pendingTasks.remove(0).start(this.result, App.context);
        // PRE_TEST_RUNNING is never set: the pre-test runs under PING_RUNNING, so an error in it
        // ends the whole run through onTestError.
        this.state = SpeedTestState.PING_RUNNING;
    }

    @Override
    public int getTimeout() {
        return 20000;
    }
}
