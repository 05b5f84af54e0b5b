/*
 * Do-not-disturb settings screen whose state lives entirely in AlarmScheduler. Every change writes
 * there first, and then showState reads all of it back, so the switch, the text and the rows
 * always match the stored values. The start and stop times are stored as minutes since midnight
 * and converted for the 24-hour TimePickerDialog.
 */
package com.ralbelio.cleanmasternew.screen.notDissturb;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.screen.PermissionActivity;
import com.ralbelio.cleanmasternew.screen.setting.SettingActivity;
import com.ralbelio.cleanmasternew.utils.AlarmScheduler;

/**
 * Do-not-disturb: the row turns it on or off, the start and stop rows pick the times (stored in
 * AlarmScheduler, shown on the Settings tab). The times can be picked only while it is on.
 */
public class NotDissturbActivity extends PermissionActivity {

    ImageView imBack;
    TextView tvToolbar;
    LinearLayout rlDNDStart;
    LinearLayout rlDNDStop;
    TextView tvDNDStart;
    TextView tvDNDStartSecond;
    TextView tvDNDStop;
    TextView tvDNDStopSecond;
    TextView tvEnable;
    SwitchCompat swDND;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_dissturb);
        unbinder = ButterKnife.bind(this);
        tvToolbar.setText(R.string.setting_dissturb);
        showState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    void click(View view) {
        switch (view.getId()) {
            case R.id.rlDND:
                // The stored flag is flipped, and swDND follows it through showState instead of
                // its own tap.
                AlarmScheduler.setDndEnabled(!AlarmScheduler.isDndEnabled());
                showState();
                break;
            case R.id.rl_DND_start:
                pickTime(AlarmScheduler.getDndStart(), true);
                break;
            case R.id.rl_DND_stop:
                pickTime(AlarmScheduler.getDndStop(), false);
                break;
            default:
                break;
        }
    }

    /**
     * Splits minutes since midnight for the picker and joins the picked time back. For example,
     * 1350 opens at 22:30 (1350 / 60 = 22, 1350 % 60 = 30), and picking 07:15 stores 435.
     */
    private void pickTime(int minutes, boolean start) {
        new TimePickerDialog(this, (picker, hour, minute) -> {
            if (start) {
                AlarmScheduler.setDndStart(hour * 60 + minute);
            } else {
                AlarmScheduler.setDndStop(hour * 60 + minute);
            }
            showState();
        }, minutes / 60, minutes % 60, true).show();
    }

    private void showState() {
        boolean enabled = AlarmScheduler.isDndEnabled();
        swDND.setChecked(enabled);
        tvEnable.setText(enabled ? R.string.state_on : R.string.off);
        tvDNDStartSecond.setText(SettingActivity.formatTime(AlarmScheduler.getDndStart()));
        tvDNDStopSecond.setText(SettingActivity.formatTime(AlarmScheduler.getDndStop()));
        // While the feature is off, the rows are dimmed to 0.4 alpha and disabled, so they cannot
        // open the picker.
        for (View row : new View[]{rlDNDStart, rlDNDStop}) {
            row.setEnabled(enabled);
            row.setAlpha(enabled ? 1f : 0.4f);
        }
    }
}
