/*
 * Runs one host through the SDK from start to finish against the CollectorServer it creates. The
 * constructor points the SDK's upload and speed-test settings at that server. run() then does four
 * steps in order and reports each to standard output: it sends rows from RowTable through
 * DataSender, starts the speed test and waits on a latch, starts the video test and runs its
 * runner on this thread, and finally stops intensive data transfer.
 */
package com.raltatia.datacollection.example;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raltatia.datacollection.App;
import com.raltatia.datacollection.configuration.ServerConfig;
import com.raltatia.datacollection.configurations.ConfigManager;
import com.raltatia.datacollection.measurements.EmptyMeasurement;
import com.raltatia.datacollection.measurements.MeasurementSettings;
import com.raltatia.datacollection.measurements.MeasurementType;
import com.raltatia.datacollection.measurements.intensive.IntensiveDataTransferStop;
import com.raltatia.datacollection.measurements.intensive.MeasurementListener;
import com.raltatia.datacollection.measurements.intensive.MeasurementNotifier;
import com.raltatia.datacollection.measurements.speedtest.SpeedTestMeasurement;
import com.raltatia.datacollection.measurements.templates.RowSource;
import com.raltatia.datacollection.measurements.templates.UploadListener;
import com.raltatia.datacollection.sending.DataSender;

import engine.sdk.core.lib.impl.tests.speed.SpeedMeasurementResult;
import engine.sdk.core.lib.impl.tests.video.InputSource;
import engine.sdk.core.lib.impl.tests.video.VideoTestResult;
import engine.sdk.core.lib.impl.tests.video.VideoTestRunner;
import engine.sdk.core.lib.impl.tests.video.VideoTestState;
import localserver.CollectorServer;
import sdk.core.base.common.domain.config.SendingConfig;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * How a host app uses the data-collection SDK, here against a local stand-in of its servers: it
 * uploads a table's rows, runs a speed test and a video test, and turns intensive data transfer
 * off. Run it with: mvn -q test -Dtest=DataCollectionExampleTest
 */
public class DataCollectionExample {
    public static final String CLIENT_ID = "example-client";
    public static final String HMAC_KEY = "example-secret";

    public final CollectorServer server;
    public final RowTable table;
    public final SpeedTestMeasurement speedTest;
    public final AtomicInteger speedTestCompletions = new AtomicInteger();
    public final VideoTestRunner videoRunner = new VideoTestRunner();
    public final MeasurementNotifier videoTest = new MeasurementNotifier(videoRunner);
    public VideoTestState lastVideoState;

    public DataCollectionExample(Context context) throws IOException {
        // This is set first because code such as DeviceEvent and ServiceLocator reads the SDK's
        // static context. Using the application context avoids holding on to an activity.
        App.context = context.getApplicationContext();
        // The server is created before the settings because its base URL feeds both the upload
        // config and the speed test's endpoints. The upload config and the server use the same
        // client id and key.
        server = new CollectorServer(CLIENT_ID, HMAC_KEY);
        DataSender.SingletonHolder.INSTANCE.config = new ServerConfig(server.baseUrl(), CLIENT_ID, HMAC_KEY);
        ConfigManager.getInstance().getSpeedTestSettings().setProperty("endpoints", server.baseUrl());
        table = new RowTable(context);
        speedTest = new SpeedTestMeasurement();
    }

    public void run() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            // Inserts 25 rows stamped with the current time, with rssi from -60 down to -84. At 10
            // rows a page they fill three pages of 10, 10 and 5.
            table.insert(System.currentTimeMillis(), -60 - i);
        }
        // The table serves as both the row source and the database holder. The two SendingConfig
        // values are one hour and four hours in milliseconds.
        DataSender.SingletonHolder.INSTANCE.send(MeasurementType.CORE, table, table,
                DataSender.SendFrequency.STANDARD, new SendingConfig(3_600_000L, 4 * 3_600_000L));
        System.out.println("Upload: batches accepted " + server.acceptedBatches + ", rows left " + table.count());

        CountDownLatch speedTestDone = new CountDownLatch(1);
        // The listener is added before startTest so that a completion can't pass unseen. The latch
        // lets this thread wait up to 60 seconds for it.
        speedTest.listeners.add(() -> {
            speedTestCompletions.incrementAndGet();
            speedTestDone.countDown();
        });
        EmptyMeasurement manual = new EmptyMeasurement();
        manual.trigger = "manual";
        speedTest.startTest(manual);
        speedTestDone.await(60, TimeUnit.SECONDS);
        SpeedMeasurementResult speed = (SpeedMeasurementResult) speedTest.getResult();
        // The result's speeds are divided by 1000 to print kbit/s, so 25,000,000 prints as 25000.
        System.out.printf("Speed test (%s): latency %.1f ms, download %.0f kbit/s, upload %.0f kbit/s%n",
                speedTest.state, speed.latency, speed.downloadSpeed / 1000, speed.uploadSpeed / 1000);

        videoTest.addListener(new MeasurementListener() {
            @Override
            public void onProgress(VideoTestResult result, long time) {
            }

            @Override
            public void onStateChanged(VideoTestResult result, VideoTestState state) {
                lastVideoState = state;
            }
        });
        videoTest.addSpeedTestListener(() -> System.out.println("Video test complete"));
        MeasurementSettings video = new MeasurementSettings();
        video.trigger = "manual";
        video.inputSource = InputSource.URL;
        video.videoResource = server.baseUrl() + "video/sample.mp4";
        // startTest comes first, then the runner runs on this thread, and the result is read only
        // after run() returns.
        videoTest.startTest(video);
        videoRunner.run();
        VideoTestResult result = (VideoTestResult) videoTest.getResult();
        System.out.println("Video test (" + lastVideoState + "): " + result.downloadedBytes + " bytes, "
                + result.resolution + ", first frame after " + result.timeToFirstFrame + " ms");

        new IntensiveDataTransferStop().stop();
    }

    /** The table of measurements the SDK uploads, 10 rows a page. */
    public static class RowTable extends SQLiteOpenHelper implements RowSource, UploadListener {

        /**
         * The database is version 1 with an empty onUpgrade, so the schema comes only from
         * onCreate. SQLiteOpenHelper's own getWritableDatabase is what makes this class an
         * UploadListener.
         */
        public RowTable(Context context) {
            super(context, "example_measurements.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE measurements (_id INTEGER PRIMARY KEY AUTOINCREMENT, TIME INTEGER, rssi INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        public void insert(long time, int rssi) {
            ContentValues values = new ContentValues();
            values.put("TIME", time);
            values.put("rssi", rssi);
            getWritableDatabase().insert("measurements", null, values);
        }

        public long count() {
            return DatabaseUtils.queryNumEntries(getReadableDatabase(), "measurements");
        }

        @Override
        public String getTableName() {
            return "measurements";
        }

        @Override
        public Cursor getCursor() {
            // Always returns the 10 lowest ids that are left. Once deleteRows removes a sent page,
            // the next call returns the page after it.
            return getReadableDatabase().query("measurements", null, null, null, null, null, "_id ASC", "10");
        }

        @Override
        public void deleteRows(int firstId, int lastId) {
            // BETWEEN includes both ends, so deleteRows(1, 10) removes ids 1 through 10.
            getWritableDatabase().delete("measurements", "_id BETWEEN ? AND ?",
                    new String[]{String.valueOf(firstId), String.valueOf(lastId)});
        }
    }
}
