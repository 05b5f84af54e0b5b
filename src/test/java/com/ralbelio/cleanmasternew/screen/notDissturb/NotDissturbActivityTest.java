/*
 * Sets do-not-disturb on its own screen and then checks that the main screen shows the same range.
 * The test taps the row to switch it on, picks a start and stop time through the
 * TimePickerDialogs, and checks the formatted times. It then builds MainActivity and expects the
 * settings tab to show "start - stop".
 */
package com.ralbelio.cleanmasternew.screen.notDissturb;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import cleaner.booster.batterysaver.R;

import com.google.firebase.FirebaseApp;
import com.ralbelio.cleanmasternew.screen.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotDissturbActivityTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pick(NotDissturbActivity activity, int row, int hour, int minute) {
        // Idles first so earlier posts have run. It then takes the dialog the row click showed,
        // sets its time and presses OK, so the screen's time listener receives hour and minute.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(row).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void timesSetOnTheScreenShowOnTheSettingsTabAfterARestart() {
        // MainActivity is built at the end, so Firebase is initialised for it up front.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        NotDissturbActivity dnd = Robolectric.buildActivity(NotDissturbActivity.class).setup().get();
        assertEquals("Off", text(dnd, R.id.tvEnable));

        // A tap on the row turns the switch on and changes the label from "Off" to "On".
        dnd.findViewById(R.id.rlDND).performClick();
        assertTrue(((SwitchCompat) dnd.findViewById(R.id.swDND)).isChecked());
        assertEquals("On", text(dnd, R.id.tvEnable));
        pick(dnd, R.id.rl_DND_start, 23, 15);
        pick(dnd, R.id.rl_DND_stop, 6, 5);
        // Hours and minutes are zero-padded to two digits, so 6 and 5 show as "06:05".
        assertEquals("23:15", text(dnd, R.id.tv_DND_start_time));
        assertEquals("06:05", text(dnd, R.id.tv_DND_stop_time));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the main screen's posted work fill the settings tab before the range is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("23:15 - 06:05", text(main, R.id.tv_time_dnd));
    }
}
