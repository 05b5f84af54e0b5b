/*
 * Clicks each button of the BoostShortcutView root and checks the activity it starts. click
 * performs the click, takes the next started activity and checks its NEW_TASK flag before
 * returning it. The CPU cooler, phone boost and power saving buttons are told apart by the
 * BoostScreen value in the "data open boost screen" extra. For power saving the target is also
 * shown to be PhoneBoostActivity.
 */
package com.ralbelio.cleanmasternew.consent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.screen.antivirus.AntivirusActivity;
import com.ralbelio.cleanmasternew.screen.gameboost.GameBoostActivity;
import com.ralbelio.cleanmasternew.screen.junkfile.JunkFileActivity;
import com.ralbelio.cleanmasternew.screen.phoneboost.PhoneBoostActivity;
import com.ralbelio.cleanmasternew.utils.AppFunction.BoostScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BoostShortcutViewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent click(View root, int button) {
        root.findViewById(button).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        // The view is built with the application context, and Android needs NEW_TASK to start an
        // activity from a non-activity context. Masking checks only that bit, so other flags may
        // be set as well.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        return started;
    }

    @Test
    public void eachButtonStartsItsFeatureScreen() {
        View root = new BoostShortcutView(app).getRootView();
        assertEquals(JunkFileActivity.class.getName(), click(root, R.id.junk_files_btn).getComponent().getClassName());
        assertEquals(GameBoostActivity.class.getName(), click(root, R.id.game_booster_btn).getComponent().getClassName());
        assertEquals(AntivirusActivity.class.getName(), click(root, R.id.antivirus_btn).getComponent().getClassName());
        assertEquals(BoostScreen.CPU_COOLER, click(root, R.id.cpu_cooler_btn).getSerializableExtra("data open boost screen"));
        assertEquals(BoostScreen.PHONE_BOOST, click(root, R.id.phone_boost_btn).getSerializableExtra("data open boost screen"));
        Intent power = click(root, R.id.power_saving_btn);
        assertEquals(PhoneBoostActivity.class.getName(), power.getComponent().getClassName());
        assertEquals(BoostScreen.POWER_SAVING, power.getSerializableExtra("data open boost screen"));
    }
}
