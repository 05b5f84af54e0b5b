/*
 * Shows the personal screen. It inflates its layout and binds the header and six click rows
 * through ButterKnife. It then writes a header saying how many days the phone has been protected,
 * counted from the time AlarmScheduler reports.
 */
package com.ralbelio.cleanmasternew.screen.main.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.utils.AlarmScheduler;
import com.ralbelio.cleanmasternew.screen.PermissionFragment;

public class FragmentPersional extends PermissionFragment {
    @BindView(R.id.tv_header_persional)
    TextView tvPersionalHeader;

    private void showProtectedDays() {
        // whole days elapsed since the stored start time (86400000 ms per day)
        int days = (int) ((System.currentTimeMillis() - AlarmScheduler.getInstallTime()) / 86400000L);
        // Integer division drops the partial day, so under 24 hours gives 0, which is shown as
        // "1". For example, 36 hours gives 1 and 50 hours gives 2.
        tvPersionalHeader.setText(getString(R.string.has_protected_your_phone, getString(org.litepal.R.string.app_name), days == 0 ? "1" : days + ""));
    }

    @OnClick({R.id.ll_settings, R.id.ll_feedback, R.id.ll_game, R.id.ll_like_fb, R.id.ll_share, R.id.ll_upgrade})
    void click(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_persional_new, container, false);
        // Binding must come before showProtectedDays, which writes to tvPersionalHeader and would
        // otherwise find that field null.
        ButterKnife.bind(this, rootView);
        showProtectedDays();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
