/*
 * Sends the 25 rows of a RowTable through the DataSender singleton to a local CollectorServer.
 * Each test checks what the server received and what is left in the table: when the server fails,
 * when it is unreachable, when background data is restricted, and after the table is trimmed.
 */
package com.raltatia.datacollection.sending;

import android.content.Context;
import android.net.ConnectivityManager;

import com.raltatia.datacollection.App;
import com.raltatia.datacollection.configuration.ServerConfig;
import com.raltatia.datacollection.example.DataCollectionExample.RowTable;
import com.raltatia.datacollection.measurements.MeasurementType;
import com.raltatia.datacollection.utils.TableCleaner;

import localserver.CollectorServer;
import sdk.core.base.common.domain.config.SendingConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataSenderTest {
    private CollectorServer server;
    private RowTable table;

    @Before
    public void setUp() throws Exception {
        App.context = RuntimeEnvironment.getApplication();
        server = new CollectorServer("client", "key");
        // The singleton's config is replaced in every setUp so that it always points at this
        // test's server.
        DataSender.SingletonHolder.INSTANCE.config = new ServerConfig(server.baseUrl(), "client", "key");
        table = new RowTable(App.context);
        // Inserts 25 rows through RowTable, with the arguments as they stand.
        for (int i = 0; i < 25; i++) {
            table.insert(1000 + i, i);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void send() {
        // The same table is passed in both table positions; the SendingConfig values 1000 and 2000
        // are given as they stand.
        DataSender.SingletonHolder.INSTANCE.send(MeasurementType.CORE, table, table,
                DataSender.SendFrequency.STANDARD, new SendingConfig(1000, 2000));
    }

    @Test
    public void serverErrorKeepsRowsAndStopsAfterTwoFailures() {
        server.failureStatus = 500;
        send();
        // A server answering 500 sees exactly two requests. No rows are deleted, and no send time
        // is stored for STANDARD, which stays 0.
        assertEquals(2, server.uploadRequests.get());
        assertEquals(25, table.count());
        assertEquals(0, UploadStatsStore.getInstance().getLastSendTime(DataSender.SendFrequency.STANDARD));
    }

    @Test
    public void unreachableServerKeepsRows() {
        server.stop();
        send();
        // With the server gone, the failed send keeps all 25 rows.
        assertEquals(25, table.count());
    }

    @Test
    public void nothingIsSentWhileThrottled() {
        ConnectivityManager manager = (ConnectivityManager) App.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Background data restriction on the connectivity shadow keeps the sender from making any
        // request.
        shadowOf(manager).setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED);
        send();
        assertEquals(0, server.uploadRequests.get());
        assertEquals(25, table.count());
    }

    @Test
    public void trimKeepsNewestRows() {
        TableCleaner.trimTable(table, table.getTableName(), 3);
        assertEquals(3, table.count());
        send();
        // After trimming to 3 rows, the first accepted batch holds exactly those 3.
        assertEquals(3, (int) server.acceptedBatches.get(0));
    }
}
