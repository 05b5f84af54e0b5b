/*
 * Drives the chain receiver through real broadcasts and checks what each action leaves behind. The
 * effects it looks at are clid timestamps in the Configs, services started with their extras, rows
 * in the events table and targeting values in the shared preferences file. Every action string is
 * the prefix P plus a name, and broadcast idles the main looper so the receiver has run before any
 * assertion. The application and EventDao singletons are cleared after each test, so the next test
 * reads fresh Configs and a fresh database. storeClids seeds "other" at 1000 and "third" at 5, the
 * values later tests compare against.
 */
package com.calldorado.receivers.chain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.calldorado.search.Search;
import com.calldorado.services.CalldoradoCommunicationService;
import com.calldorado.ui.aftercall.reengagement.database.dao.EventDao;

import common.ClidEntry;
import common.ClidList;

import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChainReceiverTest {
    private static final String P = "com.calldorado.android.intent.";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    @After
    public void reset() {
        // The static instance holds the Configs, so clearing it keeps one test's clid list and app
        // config out of the next.
        ReflectionHelpers.setStaticField(CalldoradoApplication.class, "instance", null);
        ReflectionHelpers.setStaticField(EventDao.class, "instance", null);
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Robolectric runs broadcast receivers on the main looper. Without idling, the receiver
        // would not yet have run when the assertions read state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Configs configs() {
        return CalldoradoApplication.getInstance(app).getConfigs();
    }

    private SharedPreferences preferences() {
        // Mode 0 is MODE_PRIVATE. An empty file here means the receiver stored nothing.
        return app.getSharedPreferences("calldorado", 0);
    }

    private void storeClids() {
        // Timestamps 1000 and 5 are small fixed values, so any refresh to the current time shows
        // up as a larger number.
        configs().getClidConfig().setClidList(new ClidList(new Date(1),
                Arrays.asList(new ClidEntry("other", 1000), new ClidEntry("third", 5))));
    }

    private Intent startedService(String from) {
        // Each call takes the next recorded service start, so calls must follow the order in which
        // the receivers started services.
        Intent started = shadowApp.getNextStartedService();
        assertEquals(CalldoradoCommunicationService.class.getName(), started.getComponent().getClassName());
        assertEquals(from, started.getStringExtra("from"));
        return started;
    }

    @Test
    public void heartbeatUpdatesTheSendersClidTimestamp() {
        storeClids();
        // Only the sender's entry is refreshed: "other" moves past 1000 while "third" stays at 5.
        broadcast(new Intent(P + "HEARTBEAT").putExtra("clid", "other"));

        ClidList clids = configs().getClidConfig().getClidList();
        assertTrue(clids.getEntry("other").getTimestamp() > 1000);
        assertEquals(5, clids.getEntry("third").getTimestamp());
    }

    @Test
    public void contactManualAndRatingRequestDispatchTheirBundles() {
        // Without the contact-manual-data extra, no service is started at all.
        broadcast(new Intent(P + "CONTACT_MANUAL"));
        assertNull(shadowApp.getNextStartedService());

        broadcast(new Intent(P + "CONTACT_MANUAL").putExtra("contact-manual-data", "{\"name\":\"Ann\"}"));
        Intent contact = startedService("ContactManualReceiver");
        assertEquals("contact-manual", contact.getBundleExtra("bundle").getString("message"));
        assertEquals("{\"name\":\"Ann\"}", contact.getBundleExtra("bundle").getString("contact-manual-data"));

        // Unlike the contact request, the rating request puts message and rating straight on the
        // intent rather than inside a "bundle" extra.
        broadcast(new Intent(P + "SEND_RATING_REQ").putExtra("rating", 5));
        Intent rating = startedService("SendRatingReqReceiver");
        assertEquals("review", rating.getStringExtra("message"));
        assertEquals(5, rating.getIntExtra("rating", 0));
    }

    @Test
    public void spamRequestStoresAnEventByScreenTypeAndDispatches() {
        // Two requests are sent. Screen type 3 is stored as a MISSED event with source SPAM and
        // the given status and number, and screen type 2 is stored as COMPLETED. Only the first
        // started service is examined.
        broadcast(new Intent(P + "SPAM_REQUEST").putExtra("screen_type", 3)
                .putExtra("spam-number", "+4512345678").putExtra("spam-status", "spam"));
        broadcast(new Intent(P + "SPAM_REQUEST").putExtra("screen_type", 2).putExtra("spam-number", "555"));

        Intent spam = startedService("SpamReceiver");
        assertEquals("spam-add", spam.getStringExtra("message"));
        assertEquals("+4512345678", spam.getStringExtra("spam-number"));
        try (Cursor rows = EventDao.getInstance(app).getReadableDatabase().rawQuery(
                "SELECT type, source, status, phone_number FROM events ORDER BY _id", null)) {
            assertEquals(2, rows.getCount());
            rows.moveToFirst();
            assertEquals(Arrays.asList("MISSED", "SPAM", "spam", "+4512345678"), Arrays.asList(
                    rows.getString(0), rows.getString(1), rows.getString(2), rows.getString(3)));
            rows.moveToNext();
            assertEquals("COMPLETED", rows.getString(0));
        }
    }

    @Test
    public void targetingStoresDataOrPhoneNumbersAndSkipsBadJson() {
        // Info JSON is split into one targeting_ key per field, and targeting_type 1 stores the
        // phone-number array as given. The bare "555", which is not a JSON array, leaves the
        // stored array untouched. The later info holding only an age leaves the stored age at 30.
        broadcast(new Intent(P + "TARGETING").putExtra("targeting_info", "{\"age\":\"30\",\"gender\":\"f\"}"));
        broadcast(new Intent(P + "TARGETING").putExtra("targeting_type", 1)
                .putExtra("targeting_phone_numbers", "[\"555\"]"));
        broadcast(new Intent(P + "TARGETING").putExtra("targeting_type", 1)
                .putExtra("targeting_phone_numbers", "555"));
        broadcast(new Intent(P + "TARGETING").putExtra("targeting_info", "{\"age\":\"40\"}"));

        assertEquals("30", preferences().getString("targeting_age", null));
        assertEquals("f", preferences().getString("targeting_gender", null));
        assertEquals("[\"555\"]", preferences().getString("targeting_phone_numbers", null));
    }

    @Test
    public void scrapingEndHandsTheSearchOnlyFromOwnClidInit() {
        Search search = new Search();
        // A search from another clid init is ignored; only one tagged with this app's own clid
        // init is stored in the app config.
        broadcast(new Intent(P + "SCRAPPING_COMM_END").putExtra("senderClidInit", "other")
                .putExtra("search", search));
        assertNull(configs().getAppConfig().getSearch());

        broadcast(new Intent(P + "SCRAPPING_COMM_END")
                .putExtra("senderClidInit", configs().getClientConfig().getClidInit()).putExtra("search", search));
        // Only the class is compared, not the instance that was put on the intent.
        assertEquals(Search.class, configs().getAppConfig().getSearch().getClass());
    }

    @Test
    public void wicPositionAndUnknownActionsLeaveNothing() {
        broadcast(new Intent(P + "WIC_POSITION").putExtra("wicPosition", 2));
        // The unknown action goes straight to onReceive, which leaves no started service and no
        // stored preference, the same as WIC_POSITION.
        new ChainReceiver().onReceive(app, new Intent(P + "OTHER").putExtra("clid", "other"));

        assertNull(shadowApp.getNextStartedService());
        assertTrue(preferences().getAll().isEmpty());
    }

    @Test
    public void bannerStateAndPacemakerFailWhereTheHiddenStringsBegin() {
        // The test pins the BANNERSTATE action to end in an ArrayIndexOutOfBoundsException raised
        // out of the broadcast.
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> broadcast(new Intent(P + "BANNERSTATE").putExtra("bannerState", false)));

        storeClids();
        String own = configs().getClientConfig().getClid();
        // Without the prefix, PACEMAKER changes nothing: "other" keeps its timestamp of 1000.
        broadcast(new Intent("PACEMAKER").putExtra("PACKAGES_EXTRA_3", own));
        assertEquals(1000, configs().getClidConfig().getClidList().getEntry("other").getTimestamp());

        // The prefixed PACEMAKER also ends in the exception, yet the assertion below shows the
        // "other" entry has already been refreshed by then.
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> broadcast(new Intent(P + "PACEMAKER").putExtra("CALLDORADO_PACKAGES_EXTRA_3", "other")));
        assertTrue(configs().getClidConfig().getClidList().getEntry("other").getTimestamp() > 1000);
    }
}
