/*
 * Checks the game booster. Fake launchable packages with known icons are installed, games are
 * added through the add tile's picker dialog, and the chosen list is read back from the serialized
 * file the activity writes. The tests cover persistence across a restart with the right icons, and
 * that tapping a game kills the other background package, reports the count and launches the game.
 * They also check that the pinned shortcut, opened through MainActivity, leads back to the
 * booster. Work runs off the main thread, so waitFor alternates real sleeps with advancing the
 * paused main looper.
 */
package com.ralbelio.cleanmasternew.screen.gameboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.FirebaseApp;
import com.ralbelio.cleanmasternew.model.SerializableStringList;
import com.ralbelio.cleanmasternew.screen.main.MainActivity;

import java.io.ObjectInputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cleaner.booster.batterysaver.R;

@RunWith(RobolectricTestRunner.class)
public class GameBoostTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers a package with a launcher activity named <package>.Main and a plain red icon. The
     * label is the package name itself, so the picker can be searched by it. The exact drawable is
     * returned so tests can compare identity with assertSame.
     */
    private Drawable install(String packageName) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        Drawable icon = new ColorDrawable(Color.RED);
        shadowOf(app.getPackageManager()).setApplicationIcon(packageName, icon);
        return icon;
    }

    /**
     * Polls up to 500 times. Each pass sleeps 10 ms of real time for worker threads and advances
     * the main looper 20 ms so posted callbacks run. After about 5 s it stops, and the final
     * assert fails if the condition never became true.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Fails with a NullPointerException if no holder is bound at that position yet, which is why
     * callers wait first.
     */
    private static View tile(GameBoostActivity activity, int position) {
        return activity.rcvGameBoost.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The last tile is the add button. With only that tile (count 1), position 0 opens the picker.
     * After a pick, the adapter holds two items, so a holder at position 1 shows the new tile is
     * bound.
     */
    private static void addGame(GameBoostActivity activity, String label) throws InterruptedException {
        int count = activity.rcvGameBoost.getAdapter().getItemCount();
        tile(activity, count - 1).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks every row whose text matches; because labels are package names here, exactly one
        // row matches.
        for (int i = 0; i < list.getCount(); i++) {
            if (label.equals(list.getItemAtPosition(i).toString())) {
                list.performItemClick(null, i, i);
            }
        }
        waitFor(() -> activity.rcvGameBoost.findViewHolderForAdapterPosition(count) != null);
    }

    /**
     * Reads the SerializableStringList the activity wrote. Any failure, including a file that
     * doesn't exist yet, counts as an empty list, so callers can poll before the first save.
     */
    private List<String> saved() {
        try (ObjectInputStream in = new ObjectInputStream(app.openFileInput(GameBoostActivity.GAME_LIST_FILE))) {
            return ((SerializableStringList) in.readObject()).getValues();
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    @Test
    public void addedGamesShowTheirIconsAndStayAfterARestart() throws Exception {
        Drawable iconA = install("game.a");
        Drawable iconB = install("game.b");
        ActivityController<GameBoostActivity> controller = Robolectric.buildActivity(GameBoostActivity.class).setup();
        GameBoostActivity activity = controller.get();
        // The RAM line is filled in asynchronously; the test waits for it before clicking tiles.
        waitFor(() -> activity.tvRamUsed.getText().toString().startsWith("RAM"));
        addGame(activity, "game.a");
        addGame(activity, "game.b");
        // Both games must be on disk before the activity is destroyed, or the restarted one would
        // load fewer.
        waitFor(() -> saved().size() == 2);
        controller.pause().stop().destroy();

        GameBoostActivity restarted = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
        // Three items means two games plus the add tile, and a bound holder at position 1 means
        // both game tiles exist.
        waitFor(() -> restarted.rcvGameBoost.getAdapter().getItemCount() == 3
                && restarted.rcvGameBoost.findViewHolderForAdapterPosition(1) != null);
        // assertSame shows the tile uses the drawable the package manager returned for that
        // package.
        assertSame(iconA, ((ImageView) tile(restarted, 0).findViewById(R.id.im_iconApp)).getDrawable());
        assertSame(iconB, ((ImageView) tile(restarted, 1).findViewById(R.id.im_iconApp)).getDrawable());
    }

    @Test
    public void tappingAGameStopsBackgroundAppsAndLaunchesIt() throws Exception {
        install("game.a");
        install("other.app");
        GameBoostActivity activity = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
        addGame(activity, "game.a");
        // Position 0 is game.a, and the add tile has moved to position 1.
        tile(activity, 0).performClick();
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Robolectric's ActivityManager shadow records the package last passed to
        // killBackgroundProcesses.
        waitFor(() -> "other.app".equals(shadowOf(activityManager).getBackgroundPackage()));
        // The count is posted from the worker thread after the last kill.
        waitFor(() -> activity.tvNumberApp.length() > 0);
        // Two seconds of looper time let delayed UI steps finish before the count text and launch
        // intent are checked. The count is 1 because other.app is the only other package
        // installed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1 apps stopped", activity.tvNumberApp.getText().toString());
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("game.a", "game.a.Main"), launched.getComponent());
    }

    @Test
    public void theShortcutOpensTheBooster() {
        GameBoostActivity activity = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
        // The button pins a shortcut through ShortcutManager, and its intent is taken from the
        // first pinned entry.
        activity.findViewById(R.id.tv_create_shortcut).performClick();
        Intent shortcut = app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getIntent();

        // Firebase is initialised before MainActivity is built.
        FirebaseApp.initializeApp(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shortcut).setup().get();
        // MainActivity opens GameBoostActivity from the shortcut intent once the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GameBoostActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
