/*
 * Handles every tap on the settings page in click, routing each view id to a stored flag, an
 * alarm, a dialog or another screen. The scan and protection switches go through switchOn.
 * Switching one on asks the host PermissionActivity for access and passes it an Enable*Call; that
 * callable later runs the matching enable method, which stores true and redraws through
 * loadSettings. Reminder switches store their flag and arm or cancel an AlarmHelper alarm under
 * the same key, which is the key ServiceManager reads on start.
 */
package com.ralbelio.cleanmasternew.screen.setting;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.core.utils.SettingsManager;
import com.ralbelio.cleanmasternew.screen.PermissionActivity;
import com.ralbelio.cleanmasternew.screen.PermissionFragment;
import com.ralbelio.cleanmasternew.screen.main.MainActivity;
import com.ralbelio.cleanmasternew.screen.notDissturb.NotDissturbActivity;
import com.ralbelio.cleanmasternew.utils.AlarmHelper;
import com.ralbelio.cleanmasternew.utils.AlarmScheduler;
import com.ralbelio.cleanmasternew.utils.AppFunction.BoostScreen;
import com.ralbelio.cleanmasternew.utils.AppUtils;
import com.ralbelio.cleanmasternew.utils.FeatureGate;

import java.util.Locale;

/**
 * The Settings page (a fragment of the main screen): the scan, reminder and protection switches,
 * the junk reminder and do-not-disturb times, the ignore list, app lock and the boost shortcut.
 * Switching a scan or protection on waits for the access it needs.
 */
public class SettingActivity extends PermissionFragment {

    /**
     * Keys for SettingsManager booleans; they default to false when read, so the scans and
     * protection start off.
     */
    public static final String KEY_INSTALL_SCAN = "install scan";
    public static final String KEY_UNINSTALL_SCAN = "uninstall scan";
    public static final String KEY_PROTECTION_REAL_TIME = "protection real time";

    SwitchCompat swUninstall;
    SwitchCompat swInstall;
    SwitchCompat swPhoneBoost;
    SwitchCompat swCpuCooler;
    SwitchCompat swBatterySave;
    SwitchCompat swProtectRealTime;
    SwitchCompat swNotificationToggle;
    TextView tvTimeRemind;
    TextView tvTimeDnd;

    private Unbinder unbinder;

    public static SettingActivity newInstance() {
        return new SettingActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        new SettingLoadCall(this).call();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Called with the tapped view; unknown ids fall through to default and do nothing.
     */
    void click(View view) {
        SettingsManager settings = SettingsManager.getInstance();
        switch (view.getId()) {
            case R.id.sw_install_scan:
                switchOn(swInstall, KEY_INSTALL_SCAN, () -> host().requestStoragePermission(new EnableInstallScanCall(this)));
                break;
            case R.id.sw_uninstall_scan:
                switchOn(swUninstall, KEY_UNINSTALL_SCAN, () -> host().requestStoragePermission(new EnableUninstallScanCall(this)));
                break;
            case R.id.sw_protection_real_time:
                switchOn(swProtectRealTime, KEY_PROTECTION_REAL_TIME, () -> host().requestOverlayPermission(new EnableProtectionCall(this)));
                break;
            case R.id.sw_phone_boost:
                // 1800000 ms is 30 minutes, the same delay ServiceManager uses for these
                // reminders.
                setReminder(swPhoneBoost, "alarm phone boost", 1800000L);
                break;
            case R.id.sw_cpu_cooler:
                setReminder(swCpuCooler, "alarm cpu cooler", 1800000L);
                break;
            case R.id.sw_battery_save:
                setReminder(swBatterySave, "alarm battery save", 1800000L);
                break;
            case R.id.sw_notificaiton_toggle:
                settings.putBoolean(FeatureGate.NOTIFICATION_TOGGLE, swNotificationToggle.isChecked());
                break;
            case R.id.ll_junk_reminder:
                // Stored as minutes since midnight, so the picker opens at time / 60 hours and
                // time % 60 minutes, e.g. 845 gives 14:05.
                int time = AlarmScheduler.getJunkRemindTime();
                new TimePickerDialog(getContext(), (picker, hour, minute) -> {
                    // The picked 14:05 is stored as 14 * 60 + 5 = 845 before the alarm is
                    // re-armed, so the new delay is based on the new time.
                    AlarmScheduler.setJunkRemindTime(hour * 60 + minute);
                    AlarmHelper.setAlarm(getContext(), "alarm junk file", AppUtils.getJunkAlarmDelay(true));
                    loadSettings();
                }, time / 60, time % 60, true).show();
                break;
            case R.id.ll_dissturb:
                startActivity(new Intent(getContext(), NotDissturbActivity.class));
                break;
            case R.id.ll_ignore_list:
                openIgnoreAppList();
                break;
            case R.id.ll_app_protected:
                onFeatureSelected(BoostScreen.APP_LOCK);
                break;
            case R.id.ll_create_shortcut:
                createBoostShortcut(getContext());
                break;
            default:
                break;
        }
    }

    /**
     * Turning a switch off stores it at once; turning it on shows it on only once its access step
     * has run.
     */
    private void switchOn(SwitchCompat view, String key, Step request) {
        if (!view.isChecked()) {
            SettingsManager.getInstance().putBoolean(key, false);
            return;
        }
        // The switch is set back off, so it reads off until the enable method stores true and
        // loadSettings redraws it.
        view.setChecked(false);
        // An exception from the request is printed and swallowed, which leaves the switch off and
        // nothing stored.
        try {
            request.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored flag and the alarm share one key. Off cancels the pending alarm, and on arms it
     * delayMs from now.
     */
    private void setReminder(SwitchCompat view, String key, long delayMs) {
        SettingsManager.getInstance().putBoolean(key, view.isChecked());
        if (view.isChecked()) {
            AlarmHelper.setAlarm(getContext(), key, delayMs);
        } else {
            AlarmHelper.cancelAlarm(getContext(), key);
        }
    }

    /**
     * Requires the fragment to be hosted by a PermissionActivity; the cast fails under any other
     * activity.
     */
    private PermissionActivity host() {
        return (PermissionActivity) getActivity();
    }

    /**
     * Requests a pinned launcher shortcut that opens MainActivity with the phone boost id in the
     * "data open function" extra. The fixed id "phone boost" makes repeated requests refer to the
     * same shortcut.
     */
    private static void createBoostShortcut(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.putExtra("data open function", BoostScreen.PHONE_BOOST.id);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, "phone boost")
                .setShortLabel(context.getString(R.string.phone_boost))
                .setIcon(IconCompat.createWithResource(context, R.drawable.ic_notification))
                .setIntent(intent)
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }

    /**
     * Install scan on, after storage access.
     */
    void enableInstallScan() {
        SettingsManager.getInstance().putBoolean(KEY_INSTALL_SCAN, true);
        loadSettings();
    }

    /**
     * Uninstall scan on, after storage access.
     */
    void enableUninstallScan() {
        SettingsManager.getInstance().putBoolean(KEY_UNINSTALL_SCAN, true);
        loadSettings();
    }

    /**
     * Real-time protection on, after overlay access.
     */
    void enableProtection() {
        SettingsManager.getInstance().putBoolean(KEY_PROTECTION_REAL_TIME, true);
        loadSettings();
    }

    /**
     * Shows the stored switches and times.
     */
    void loadSettings() {
        // Returns early before onCreateView has bound the views, or once the fragment has no
        // context, because the enable callbacks may arrive at either time.
        if (unbinder == null || getContext() == null) {
            return;
        }
        SettingsManager settings = SettingsManager.getInstance();
        swInstall.setChecked(settings.getBoolean(KEY_INSTALL_SCAN, false));
        swUninstall.setChecked(settings.getBoolean(KEY_UNINSTALL_SCAN, false));
        swProtectRealTime.setChecked(settings.getBoolean(KEY_PROTECTION_REAL_TIME, false));
        // Reminder flags default to true, matching ServiceManager.armReminder, so a fresh install
        // shows them on.
        swPhoneBoost.setChecked(settings.getBoolean("alarm phone boost", true));
        swCpuCooler.setChecked(settings.getBoolean("alarm cpu cooler", true));
        swBatterySave.setChecked(settings.getBoolean("alarm battery save", true));
        swNotificationToggle.setChecked(FeatureGate.isEnabled());
        tvTimeRemind.setText(formatTime(AlarmScheduler.getJunkRemindTime()));
        // When do-not-disturb is enabled, its start and stop are filled into the time_range
        // string; otherwise the field shows the off string.
        tvTimeDnd.setText(AlarmScheduler.isDndEnabled()
                ? getString(R.string.time_range, formatTime(AlarmScheduler.getDndStart()), formatTime(AlarmScheduler.getDndStop()))
                : getString(R.string.off));
    }

    /**
     * Turns minutes since midnight into a zero-padded HH:MM, e.g. 845 gives "14:05". Nothing wraps
     * at a day, so 1500 gives "25:00". Locale.US keeps the digits ASCII whatever the device
     * locale.
     */
    public static String formatTime(int minutes) {
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * Like Runnable but allowed to throw checked exceptions, which switchOn catches.
     */
    private interface Step {
        void run() throws Exception;
    }
}
