/*
 * Binds the charger boost screen's toolbar views and charger view into its activity and sends
 * menu-view clicks to the activity's click method, with unbind undoing both.
 */
package com.ralbelio.cleanmasternew.screen.smartCharger;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.widget.PinChargerView;

public class SmartChargerBoostActivity_ViewBinding implements Unbinder
{
    private SmartChargerBoostActivity activity;
    private View menuButton;
    
    public SmartChargerBoostActivity_ViewBinding(final SmartChargerBoostActivity smartChargerBoostActivity, final View view) {
        this.activity = smartChargerBoostActivity;
        smartChargerBoostActivity.imBackToolbar = Utils.findRequiredViewAsType(view, R.id.im_back_toolbar, "field 'imBackToolbar'", ImageView.class);
        smartChargerBoostActivity.tvTitleToolbar = Utils.findRequiredViewAsType(view, R.id.tv_toolbar, "field 'tvTitleToolbar'", TextView.class);
        smartChargerBoostActivity.mPinChargerView = Utils.findRequiredViewAsType(view, R.id.pinChargerView, "field 'mPinChargerView'", PinChargerView.class);
        // One lookup serves both a field and a listener, so the description names both; castView
        // then checks that the found view is an ImageView before assigning it.
        final View menuView = Utils.findRequiredView(view, R.id.id_menu_toolbar, "field 'imMenuToolbar' and method 'click'");
        smartChargerBoostActivity.imMenuToolbar = Utils.castView(menuView, R.id.id_menu_toolbar, "field 'imMenuToolbar'", ImageView.class);
        // Kept here as a plain View so unbind can remove its listener even after the activity's
        // field has been nulled.
        this.menuButton = menuView;
        this.menuButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                smartChargerBoostActivity.click(view);
            }
        });
    }

    @Override
    public void unbind() {
        final SmartChargerBoostActivity target = this.activity;
        // Fails on a repeat call, since the activity reference is nulled right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.imBackToolbar = null;
        target.tvTitleToolbar = null;
        target.mPinChargerView = null;
        target.imMenuToolbar = null;
        // Removing the listener drops its captured reference to the activity.
        this.menuButton.setOnClickListener(null);
        this.menuButton = null;
    }
}
