/*
 * Opens SettingActivity's language chooser twice. Cancelling leaves the stored index and the
 * activity as they were. Picking an entry stores its index, switches the app locale and finishes
 * the activity, after which a new instance shows the new language.
 */
package com.welrozo.duplicatefileremover;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welrozo.duplicatefileremover.utils.LanguagePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void pickingALanguageStoresAndAppliesItAndCancelKeepsIt() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("English", ((TextView) settings.findViewById(ViewIds.textLanguage)).getText().toString());

        settings.findViewById(ViewIds.layoutLanguage).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog offers 17 languages with index 2 preselected, matching the English shown.
        assertEquals(17, dialog.getListView().getCount());
        assertEquals(2, dialog.getListView().getCheckedItemPosition());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancel leaves the stored index at 2 and the screen open.
        assertEquals(2, LanguagePreferences.getInstance(settings).getLanguageIndex());
        assertFalse(settings.isFinishing());

        settings.findViewById(ViewIds.layoutLanguage).performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicking position 1 with id 1 and no view is enough to select it: index 1 is stored and
        // German is applied.
        list.performItemClick(null, 1, 1);
        assertEquals(1, LanguagePreferences.getInstance(settings).getLanguageIndex());
        assertEquals("de", settings.getResources().getConfiguration().locale.getLanguage());
        assertTrue(settings.isFinishing());

        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A new instance reads the stored index, so it shows German and keeps the de locale.
        assertEquals("German", ((TextView) reopened.findViewById(ViewIds.textLanguage)).getText().toString());
        assertEquals("de", reopened.getResources().getConfiguration().locale.getLanguage());
    }
}
