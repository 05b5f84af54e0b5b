/*
 * Starts the charging animation at the current battery level and runs ChargingSimulationTask with
 * this activity as both its context and its completion listener. When onComplete arrives, the
 * activity finishes the animation, opens the smart charge result screen and closes itself.
 * unbinder doubles as an alive flag: it is set to null in onDestroy, so a completion arriving
 * after that does nothing.
 */
package com.ralbelio.cleanmasternew.screen.smartCharger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.screen.PermissionActivity;
import com.ralbelio.cleanmasternew.task.BatteryReadTask;
import com.ralbelio.cleanmasternew.task.ChargingSimulationTask;
import com.ralbelio.cleanmasternew.utils.AppFunction.BoostScreen;
import com.ralbelio.cleanmasternew.widget.PinChargerView;

/**
 * The charging boost, opened when power is connected with the smart charger on: runs
 * ChargingSimulationTask, which applies the charger settings, then opens the result screen.
 */
public class SmartChargerBoostActivity extends PermissionActivity implements ChargingSimulationTask.ChargingCompleteListener {

    ImageView imBackToolbar;
    TextView tvTitleToolbar;
    PinChargerView mPinChargerView;
    ImageView imMenuToolbar;

    private Unbinder unbinder;

    public static void start(Context context) {
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an activity, such as a
        // receiver or a service.
        context.startActivity(new Intent(context, SmartChargerBoostActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_charger_boost);
        unbinder = ButterKnife.bind(this);
        tvTitleToolbar.setText(R.string.smart_charge);
        // The pin view starts from the level read at launch.
        mPinChargerView.start(BatteryReadTask.readBatteryLevel(this));
        new ChargingSimulationTask(this, this).execute();
    }

    @Override
    public void onComplete() {
        // A null unbinder means onDestroy has run and the bound views are gone.
        if (unbinder == null) {
            return;
        }
        mPinChargerView.done();
        openResultScreen(BoostScreen.SMART_CHARGE);
        finish();
    }

    public void click(View view) {
        if (view.getId() == R.id.id_menu_toolbar) {
            startActivity(new Intent(this, SmartChargerActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        // Set to null after unbinding so onComplete can detect that the screen is gone.
        unbinder = null;
        super.onDestroy();
    }
}
