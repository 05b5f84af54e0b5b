/*
 * Uploads stored measurement rows to the server in signed batches. sendBatch holds the lock, trims
 * the table, then repeatedly takes a cursor from the RowSource, optionally exports it to CSV,
 * records its first and last _id and TIME in an UploadStats, posts it through buildRequest with
 * the app's HTTP client, and deletes that id range on success. failureCount is shared across the
 * passes of one run and ends the run after two failures without a success between them. send first
 * resolves the URL through the SendScheduler singleton; config must be set before either method is
 * called.
 */
package com.raltatia.datacollection.sending;

import android.database.Cursor;

import com.raltatia.datacollection.App;
import com.raltatia.datacollection.configuration.ServerConfig;
import com.raltatia.datacollection.measurements.MeasurementType;
import com.raltatia.datacollection.measurements.templates.RowSource;
import com.raltatia.datacollection.measurements.templates.UploadListener;
import com.raltatia.datacollection.sending.UploadStatsStore.UploadStats;
import com.raltatia.datacollection.services.ServiceLocator;
import com.raltatia.datacollection.utils.CsvExporter;
import com.raltatia.datacollection.utils.PreferenceStore;
import com.raltatia.datacollection.utils.RequestSigner;
import com.raltatia.datacollection.utils.TableCleaner;
import com.raltatia.datacollection.utils.Throttle;

import sdk.core.base.common.domain.config.SendingConfig;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public class DataSender {

    /**
     * Two failed uploads without a success between them end the batch loop; each success resets
     * the count.
     */
    private static final int FAILURE_LIMIT = 2;

    /**
     * Held for the whole trim-and-upload run, so two runs on the shared instance never interleave
     * reads and deletes on the same source.
     */
    public final Object lock = new Object();

    public ServerConfig config;
    public int failureCount = 0;

    /**
     * The HMAC is computed over the same byte array given to createBody, so the signature covers
     * exactly the posted bytes; config supplies both the client id and the key.
     */
    public final Request buildRequest(String url, byte[] body) {
        Request.Builder builder = new Request.Builder()
                // Housekeeping
                .url(url)
                .header("Content-Encoding", "gzip")
                .header("Accept", "*/*")
                .addHeader("X-CLIENT-ID", config.getClientId())
                        // Actual data
                .post(RequestSigner.createBody(body));

        // Sign the request
        String hmac = RequestSigner.sign(body, config.getHmacKey());
        builder.addHeader("X-hmac", hmac);
        builder.addHeader("X-hmac-version", "2");
        return builder.build();
    }

    /**
     * Needs a non-empty cursor; sendBatch calls it only after seeing rows. The first and last rows
     * give the bounds: rows with _id 5 to 9 give firstRowId 5 and lastRowId 9, the range later
     * deleted. Leaves the cursor on its last row.
     */
    public final void setRowRange(Cursor cursor, UploadStats uploadStats) {
        cursor.moveToFirst();
        long firstId = cursor.getLong(cursor.getColumnIndex("_id"));
        cursor.moveToLast();
        uploadStats.lastRowId = cursor.getLong(cursor.getColumnIndex("_id"));
        uploadStats.firstRowId = firstId;
        cursor.moveToFirst();
        long firstTime = cursor.getLong(cursor.getColumnIndex("TIME"));
        cursor.moveToLast();
        uploadStats.lastTime = cursor.getLong(cursor.getColumnIndex("TIME"));
        uploadStats.firstTime = firstTime;
    }

    /**
     * Export happens only for CORE and CORE_X_SPEED, only when the service locator allows it, and
     * only if the autoExport preference is true. The preference is cached in App.autoExport, so
     * later changes to it are not seen while that field is set.
     */
    public final void exportCursor(MeasurementType mt, Cursor cursor, String table) {
        final boolean allowedExport = mt == MeasurementType.CORE ||
                mt == MeasurementType.CORE_X_SPEED;
        boolean isEnabledExport = false;
        if (allowedExport && ServiceLocator.Holder.INSTANCE.isExportAllowed()) {
            // The preference is read once and cached
            if (App.autoExport == null) {
                App.autoExport = PreferenceStore.Holder.INSTANCE.getPreferences()
                        .getBoolean("autoExport", false);
            }
            isEnabledExport = App.autoExport;
        }
        if (isEnabledExport) {
            CsvExporter exporter = new CsvExporter(App.context, table);
            try {
                exporter.export(cursor);
            } catch (IOException e) { }
        }
    }

    /**
     * This can be called by a measurement without checking if it is time to send.
     * Builds the upload URL for the measurement type and sends the rows in batches.
     */
    public void send(MeasurementType mt, RowSource rowSource, UploadListener uploadListener,
                     SendFrequency frequency, SendingConfig sendingConfig) {
        // The config is stored on the shared scheduler, so shouldSendNow later reads its delays
        // from this call.
        SendScheduler sendScheduler = SendScheduler.SendSchedulerHolder.INSTANCE;
        sendScheduler.sendingConfig = sendingConfig;
        String uploadUrl = sendScheduler.getUploadUrl(config, mt);
        sendBatch(mt, rowSource, uploadListener, frequency, uploadUrl);
    }

    public final void sendBatch(MeasurementType mt, RowSource rowSource, UploadListener listener,
                                SendFrequency frequency, String urlString) {
        String table = rowSource.getTableName();
        if (Throttle.isThrottled()) {
            return;
        }
        synchronized (lock) {
            // Trimming happens inside the lock and before the first cursor is read, so every pass
            // sees the trimmed table.
            TableCleaner.trimTable(listener, table, 50000L);

            failureCount = 0;
            // At most ten batches per call; each pass re-queries the source after the previous
            // pass's rows were deleted on success.
            for (int i = 0; i < 10 && failureCount < FAILURE_LIMIT; i++) {
                // Get a setup empty batch
                UploadStats stats = new UploadStats();
                stats.frequency = frequency;
                stats.startTime = System.currentTimeMillis();
                stats.tableName = table;

                Cursor cursor = rowSource.getCursor();
                cursor.moveToFirst();

                int rowCount = cursor.getCount();
                // An empty table ends the run at once. After the first pass, fewer than ten
                // remaining rows also end it, so a small leftover waits for a later call; the
                // first pass sends any non-zero count.
                if (rowCount == 0) {
                    cursor.close();
                    break;
                } else if (i > 0 && rowCount < 10) {
                    String s = "Rows already uploaded for this table. Only "+rowCount+" rows left";
                    cursor.close();
                    break;
                }

                PayloadBuilder payloadBuilder = new PayloadBuilder();
                exportCursor(mt, cursor, table);
                setRowRange(cursor, stats);

                Response response = null;
                try {
                    byte[] body = payloadBuilder.build(cursor);

                    // Build the body
                    Request request = buildRequest(urlString, body);
                    stats.payloadSize = body.length;

                    // Execute the upload
                    long sendingStartTime = System.currentTimeMillis();
                    response = App.getHttpClient().newCall(request).execute();
                    long sendingElapsedTime = System.currentTimeMillis() - sendingStartTime;
                    stats.setRowCount(rowCount);
                    stats.recordResponseCode(response.code());

                    String rc = "response.code(): " + response.code();
                    String se = "sendingElapsedTime: " + sendingElapsedTime;

                    // Rows are deleted only on a 2xx response with a non-null listener; every
                    // other outcome adds one to failureCount.
                    if (response.isSuccessful() && listener != null) {
                        rowSource.deleteRows((int) stats.firstRowId, (int) stats.lastRowId);
                        failureCount = 0;
                    } else {
                        failureCount++;
                    }

                    stats.sendingElapsedTime = sendingElapsedTime;
                    stats.sentRowCount = rowCount;

                } catch (IOException | NullPointerException | IllegalStateException | IllegalArgumentException e) {
                    // Network errors and the listed runtime exceptions count as one failure and
                    // record status 0; the loop goes on unless the limit is reached.
                    failureCount++;
                    stats.statusCodes.add(0);
                } finally {
                    // Runs for every pass, including a failed one, so each batch's stats are
                    // finished and its cursor and response released.
                    stats.finish();

                    if (!cursor.isClosed()) {
                        cursor.close();
                    }

                    if (response != null) {
                        response.close();
                    }
                }
            }
        }
    }

    public static class SingletonHolder {
        public static final DataSender INSTANCE = new DataSender();
    }

    /**
     * Copied onto every UploadStats; SendScheduler reads its stored times under STANDARD.
     */
    public enum SendFrequency {
        IMMEDIATE,
        STANDARD,
        DAILY,
        TEST
    }
}
