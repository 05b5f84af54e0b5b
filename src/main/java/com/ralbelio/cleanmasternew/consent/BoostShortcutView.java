/*
 * Supplies a custom view for the Calldorado screen: a row of six image buttons, each of which
 * opens one of the app's tool screens. getRootView inflates the layout and attaches a click
 * listener to each button. Each listener starts an activity from the stored context. Because that
 * context need not be an activity, every intent carries FLAG_ACTIVITY_NEW_TASK. PhoneBoostActivity
 * serves three of the buttons, which are told apart by the "data open boost screen" extra.
 */
package com.ralbelio.cleanmasternew.consent;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cleaner.booster.batterysaver.R;

import com.calldorado.ui.views.custom.CalldoradoCustomView;
import com.ralbelio.cleanmasternew.screen.antivirus.AntivirusActivity;
import com.ralbelio.cleanmasternew.screen.gameboost.GameBoostActivity;
import com.ralbelio.cleanmasternew.screen.junkfile.JunkFileActivity;
import com.ralbelio.cleanmasternew.screen.phoneboost.PhoneBoostActivity;
import com.ralbelio.cleanmasternew.utils.AppFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class BoostShortcutView extends CalldoradoCustomView {

    private LinearLayout layout;
    private List<Callable<Void>> clickHandlers = new ArrayList<>();
    /**
     * Context given to the constructor; it is used both to inflate the layout and to start every
     * activity.
     */
    private Context context;

    public BoostShortcutView(Context context) {
        super(context);
        this.context = context;
    }

    private void onJunkFilesClick(View view) {
        context.startActivity(new Intent(context, JunkFileActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void onGameBoostClick(View view) {
        context.startActivity(new Intent(context, GameBoostActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void onCpuCoolerClick(View view) {
        // CPU cooler, phone boost and power saving all open PhoneBoostActivity. The BoostScreen
        // value stored under "data open boost screen" selects which of its modes it shows, so that
        // key must match what the activity reads.
        context.startActivity(new Intent(context, PhoneBoostActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("data open boost screen", AppFunction.BoostScreen.CPU_COOLER));
    }

    private void onPhoneBoostClick(View view) {
        context.startActivity(new Intent(context, PhoneBoostActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("data open boost screen", AppFunction.BoostScreen.PHONE_BOOST));
    }

    private void onPowerSavingClick(View view) {
        context.startActivity(new Intent(context, PhoneBoostActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("data open boost screen", AppFunction.BoostScreen.POWER_SAVING));
    }

    private void onAntivirusClick(View view) {
        context.startActivity(new Intent(context, AntivirusActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Each call inflates a fresh layout, replaces the layout field and wires the six buttons by
     * id. The result is cast to LinearLayout. If an id is missing from the layout, its lookup
     * returns null and the matching setOnClickListener call throws.
     */
    @Override
    public View getRootView() {
        layout = (LinearLayout) View.inflate(context, R.layout.native_custom_field, f());
        ImageView junkFiles = layout.findViewById(R.id.junk_files_btn);
        ImageView cpuCooler = layout.findViewById(R.id.cpu_cooler_btn);
        ImageView phoneBoost = layout.findViewById(R.id.phone_boost_btn);
        ImageView antivirus = layout.findViewById(R.id.antivirus_btn);
        ImageView powerSaving = layout.findViewById(R.id.power_saving_btn);
        ImageView gameBooster = layout.findViewById(R.id.game_booster_btn);

        junkFiles.setOnClickListener(v -> onJunkFilesClick(v));
        gameBooster.setOnClickListener(v -> onGameBoostClick(v));
        cpuCooler.setOnClickListener(v -> onCpuCoolerClick(v));
        phoneBoost.setOnClickListener(v -> onPhoneBoostClick(v));
        powerSaving.setOnClickListener(v -> onPowerSavingClick(v));
        antivirus.setOnClickListener(v -> onAntivirusClick(v));

        return layout;
    }
}
