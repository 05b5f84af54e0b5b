/*
 * Opens the result screen for CPU Cooler and checks the toolbar and title text. The test then
 * advances the main looper so the "done" panel gives way to the list of suggested features. It
 * expects the other five features, without CPU Cooler, and checks that tapping Phone Boost starts
 * PhoneBoostActivity with that feature.
 */
package com.ralbelio.cleanmasternew.screen.result;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.ralbelio.cleanmasternew.screen.phoneboost.PhoneBoostActivity;
import com.ralbelio.cleanmasternew.utils.AppFunction.BoostScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultAcitvityTest {

    @Test
    public void namesTheFeatureThenSuggestsTheOthers() {
        Context context = RuntimeEnvironment.getApplication();
        // Usage access is granted, so a suggestion tap starts the boost screen directly instead of
        // asking for permission.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The extra holds the feature's int id, which the screen turns back into its name and
        // title.
        Intent intent = new Intent(context, ResultAcitvity.class).putExtra("data open result screen", BoostScreen.CPU_COOLER.id);
        ResultAcitvity activity = Robolectric.buildActivity(ResultAcitvity.class, intent).setup().get();
        assertEquals("CPU Cooler", activity.tvToolbar.getText().toString());
        assertEquals("CPU Cooler done", activity.tvTitle.getText().toString());

        // Moves the looper clock 2 seconds forward, so the delayed switch from the done panel to
        // the main result has happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, activity.llDone.getVisibility());
        assertEquals(View.VISIBLE, activity.llMainResut.getVisibility());
        List<String> names = new ArrayList<>();
        View phoneBoost = null;
        // Each suggestion row is a TextView, so its text is the feature name; Phone Boost's row is
        // kept for the tap below.
        for (int i = 0; i < activity.rcvFunctionSuggest.getChildCount(); i++) {
            TextView row = (TextView) activity.rcvFunctionSuggest.getChildAt(i);
            names.add(row.getText().toString());
            if (row.getText().toString().equals("Phone Boost")) {
                phoneBoost = row;
            }
        }
        // The current feature, CPU Cooler, is left out, and the other five come in this fixed
        // order.
        assertEquals("[Phone Boost, Power Saving, Junk Files, Antivirus, Notification Cleaner]", names.toString());

        // If no Phone Boost row was found, phoneBoost is still null and this click fails the test.
        phoneBoost.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneBoostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(BoostScreen.PHONE_BOOST, next.getSerializableExtra("data open boost screen"));
    }
}
