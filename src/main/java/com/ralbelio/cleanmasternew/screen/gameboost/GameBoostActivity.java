/*
 * Runs the game booster screen: it shows RAM use, a grid of the user's games and a boost that
 * launches the tapped game. The list `games` always ends with one null entry, which the adapter
 * shows as the add tile. Saved games are read by GameListLoadTask, and both that task and
 * GameBoostTask run on one single-thread executor, so a load, a boost and a save run strictly in
 * the order they were submitted. Worker results come back through runOnUiThread. `unbinder` is set
 * to null in onDestroy, and every late callback checks it before touching views.
 */
package com.ralbelio.cleanmasternew.screen.gameboost;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.adapter.AppIconAdapter;
import com.ralbelio.cleanmasternew.model.SerializableStringList;
import com.ralbelio.cleanmasternew.screen.PermissionActivity;
import com.ralbelio.cleanmasternew.screen.main.MainActivity;
import com.ralbelio.cleanmasternew.task.InstalledAppsLoader;
import com.ralbelio.cleanmasternew.task.MemoryUsageTask;
import com.ralbelio.cleanmasternew.utils.AlarmScheduler;
import com.ralbelio.cleanmasternew.utils.AppFunction.BoostScreen;
import com.ralbelio.cleanmasternew.utils.AppUtils;
import com.ralbelio.cleanmasternew.widget.circularprogressindicator.CircularProgressIndicator;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Game booster: RAM use, the user's games (kept in a file; a null entry is the add tile), and a
 * boost that stops background apps before the tapped game starts.
 */
public class GameBoostActivity extends PermissionActivity {

    /**
     * File name in app-private storage. Both runBackgroundLoad and addGame use it, and it holds a
     * SerializableStringList of package names with no null entry.
     */
    static final String GAME_LIST_FILE = "game boost list";
    /**
     * AlarmScheduler key behind the hide-notification switch. It is read in onCreate and written
     * only inside the notification-access callback in click.
     */
    static final String KEY_HIDE_NOTIFICATION = "game boost hide notification";

    ImageView imBackToolbar;
    TextView tvTitleToolbar;
    TextView tvRamUsed;
    CircularProgressIndicator prgRamUsed;
    RecyclerView rcvGameBoost;
    RelativeLayout llAnimationBoost;
    ImageView imIconApp;
    ImageView imRocketBoost;
    TextView tvNumberApp;
    SwitchCompat cbHideNotification;
    FrameLayout adPlaceholder;

    /**
     * Saved package names, then a single null add tile. Every insert goes at size() - 1 so the
     * null stays last, and only the UI thread changes the list.
     */
    private final List<String> games = new ArrayList<>();
    /**
     * With one worker thread, a save submitted by addGame can never run at the same time as the
     * initial load or a boost.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private AppIconAdapter adapter;
    /**
     * Set on the UI thread in onAppClick before GameBoostTask is submitted. runBackgroundBoost
     * reads it to spare the game, and launchGame reads it to start the game.
     */
    private String gameToBoost;
    /**
     * Null after onDestroy. The RAM callback, the boost callback and showPicker test it so they do
     * not touch views that are no longer bound.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_boost);
        unbinder = ButterKnife.bind(this);
        tvTitleToolbar.setText(R.string.game_booster);
        // The add tile goes in first, so the saved games loaded later are inserted in front of it.
        games.add(null);
        adapter = new AppIconAdapter(games);
        adapter.setListener(this::onAppClick);
        rcvGameBoost.setLayoutManager(new GridLayoutManager(this, 4));
        rcvGameBoost.setAdapter(adapter);
        cbHideNotification.setChecked(AlarmScheduler.getBoolean(KEY_HIDE_NOTIFICATION));
        executor.submit(new GameListLoadTask(this));
        new MemoryUsageTask((used, total) -> {
            // The memory result can arrive after the activity is destroyed. In that case it is
            // dropped.
            if (unbinder != null) {
                tvRamUsed.setText(getString(R.string.memory_used, AppUtils.formatSize(used), AppUtils.formatSize(total)));
                prgRamUsed.setProgress(used, total);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads the saved games (worker thread), then shows them before the add tile.
     */
    public void runBackgroundLoad() {
        List<String> saved = new ArrayList<>();
        // A missing file on first run, a read error or an object of another type all fall into the
        // catch, which leaves `saved` empty.
        try (ObjectInputStream in = new ObjectInputStream(openFileInput(GAME_LIST_FILE))) {
            saved = ((SerializableStringList) in.readObject()).getValues();
        } catch (Exception e) {
            // Nothing saved yet.
        }
        // The lambda needs an effectively final copy, because `saved` is reassigned inside the
        // try.
        List<String> loaded = saved;
        runOnUiThread(() -> {
            // The loaded games go in front of the tile. For example, [null] with loaded [a, b]
            // becomes [a, b, null].
            games.addAll(games.size() - 1, loaded);
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Stops the background processes of the user's apps, except the game and ignored apps
     * (worker thread), then shows the rocket and starts the game.
     */
    public void runBackgroundBoost() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        int count = 0;
        // Every installed app that passes the scan and ignore checks is counted. `count` is the
        // number of apps asked to stop, not the number whose processes actually ended.
        for (ApplicationInfo app : getPackageManager().getInstalledApplications(0)) {
            if (AppUtils.isScannableApp(app) && !AppUtils.isIgnoredPackage(this, app.packageName)
                    && !app.packageName.equals(gameToBoost)) {
                activityManager.killBackgroundProcesses(app.packageName);
                count++;
            }
        }
        int stopped = count;
        runOnUiThread(() -> {
            // The activity was destroyed while the kill loop ran, so the animation and the game
            // launch are skipped.
            if (unbinder == null) {
                return;
            }
            tvNumberApp.setText(getString(R.string.game_apps_stopped, stopped));
            // The rocket rises by the full height of the overlay over 1000 ms. launchGame runs
            // only when the animation ends.
            imRocketBoost.animate().translationY(-llAnimationBoost.getHeight()).setDuration(1000)
                    .withEndAction(this::launchGame);
        });
    }

    /**
     * Hides the overlay and puts the rocket back at 0, so the next boost starts from the bottom.
     * If the game has no launch intent (uninstalled or no launcher activity), nothing is started.
     */
    private void launchGame() {
        llAnimationBoost.setVisibility(View.GONE);
        imRocketBoost.setTranslationY(0);
        Intent launch = getPackageManager().getLaunchIntentForPackage(gameToBoost);
        if (launch != null) {
            startActivity(launch);
        }
    }

    private void onAppClick(String packageName) {
        // The null entry is the add tile. The loader's callback is moved onto the UI thread before
        // the dialog is built.
        if (packageName == null) {
            new InstalledAppsLoader().loadInstalledApps(this, apps -> runOnUiThread(() -> showPicker(apps)));
            return;
        }
        gameToBoost = packageName;
        try {
            // A missing icon is only logged, and the boost still goes ahead.
            imIconApp.setImageDrawable(getPackageManager().getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Clears the count left over from the previous boost until the new one is known.
        tvNumberApp.setText(null);
        llAnimationBoost.setVisibility(View.VISIBLE);
        // Because of the shared executor, this boost waits behind any pending load or save.
        executor.submit(new GameBoostTask(this));
    }

    private void showPicker(List<ApplicationInfo> apps) {
        // The app list can arrive after the activity is destroyed.
        if (unbinder == null) {
            return;
        }
        // `packages` and `labels` are filled in step, so the dialog's `which` index picks the
        // matching package. Games already listed and this app itself are left out.
        List<String> packages = new ArrayList<>();
        List<CharSequence> labels = new ArrayList<>();
        for (ApplicationInfo app : apps) {
            if (!games.contains(app.packageName) && !app.packageName.equals(getPackageName())) {
                packages.add(app.packageName);
                labels.add(app.loadLabel(getPackageManager()));
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.game_add)
                .setItems(labels.toArray(new CharSequence[0]), (dialog, which) -> addGame(packages.get(which)))
                .show();
    }

    private void addGame(String packageName) {
        // Inserted in front of the add tile. Duplicates are kept out only by the filter in
        // showPicker.
        games.add(games.size() - 1, packageName);
        adapter.notifyDataSetChanged();
        // The worker writes a snapshot taken on the UI thread. remove(null) drops the add tile,
        // because the file holds only real packages.
        List<String> list = new ArrayList<>(games);
        list.remove(null);
        // Submitting a Callable lets the IOException from the stream escape into the Future. That
        // Future is discarded, so a failed write goes unreported.
        executor.submit(() -> {
            try (ObjectOutputStream out = new ObjectOutputStream(openFileOutput(GAME_LIST_FILE, MODE_PRIVATE))) {
                out.writeObject(new SerializableStringList(list));
            }
            return null;
        });
    }

    /**
     * The shortcut opens MainActivity, which routes GAME_BOOSTER here.
     */
    private void createShortcut() {
        // MainActivity reads the "data open function" extra to open this screen. Pinning again
        // reuses the "game booster" id. The result of requestPinShortcut is ignored, so an
        // unsupported launcher gives no feedback.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.putExtra("data open function", BoostScreen.GAME_BOOSTER.id);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(this, "game booster")
                .setShortLabel(getString(R.string.game_booster))
                .setIcon(IconCompat.createWithResource(this, R.drawable.ic_notification))
                .setIntent(intent)
                .build();
        ShortcutManagerCompat.requestPinShortcut(this, shortcut, null);
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_create_shortcut:
                createShortcut();
                break;
            case R.id.view_checkbox:
                try {
                    // The switch flips and its new state is stored only when the
                    // notification-access callback runs, never on the tap itself.
                    requestNotificationAccess(() -> {
                        cbHideNotification.setChecked(!cbHideNotification.isChecked());
                        AlarmScheduler.putBoolean(KEY_HIDE_NOTIFICATION, cbHideNotification.isChecked());
                        return null;
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // shutdown lets already-queued tasks finish. A boost can therefore complete after
        // destruction, which is why it checks unbinder.
        executor.shutdown();
        unbinder.unbind();
        unbinder = null;
        super.onDestroy();
    }
}
