/*
 * Connects a GameBoostActivity to the views of its inflated layout. The constructor looks up each
 * required view under the given source, stores it in the activity's fields, and sends taps on the
 * shortcut and checkbox views to the activity's click method. It keeps those two clickable views
 * so unbind can detach their listeners later. unbind must follow the constructor and may run only
 * once; it clears the activity's fields and both listeners.
 */
package com.ralbelio.cleanmasternew.screen.gameboost;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.widget.circularprogressindicator.CircularProgressIndicator;

public class GameBoostActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared, which unbind uses to reject a
   * second call.
   */
  private GameBoostActivity target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View viewCheckbox;

  private View viewCreateShortcut;

  public GameBoostActivity_ViewBinding(final GameBoostActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or its view is not of the requested
    // class; the quoted text names the field in that error.
    target.imBackToolbar = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBackToolbar'", ImageView.class);
    target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvTitleToolbar'", TextView.class);
    target.tvRamUsed = Utils.findRequiredViewAsType(source, R.id.tv_ram_used, "field 'tvRamUsed'", TextView.class);
    target.prgRamUsed = Utils.findRequiredViewAsType(source, R.id.prg_ram_used, "field 'prgRamUsed'", CircularProgressIndicator.class);
    target.rcvGameBoost = Utils.findRequiredViewAsType(source, R.id.rcv_game_boost, "field 'rcvGameBoost'", RecyclerView.class);
    target.llAnimationBoost = Utils.findRequiredViewAsType(source, R.id.ll_animation_boost_game, "field 'llAnimationBoost'", RelativeLayout.class);
    target.imIconApp = Utils.findRequiredViewAsType(source, R.id.im_iconApp, "field 'imIconApp'", ImageView.class);
    target.imRocketBoost = Utils.findRequiredViewAsType(source, R.id.im_rocket_boost, "field 'imRocketBoost'", ImageView.class);
    target.tvNumberApp = Utils.findRequiredViewAsType(source, R.id.tv_number_app, "field 'tvNumberApp'", TextView.class);
    target.cbHideNotification = Utils.findRequiredViewAsType(source, R.id.cb_hide_notification, "field 'cbHideNotification'", SwitchCompat.class);
    target.adPlaceholder = Utils.findRequiredViewAsType(source, R.id.adPlaceholder, "field 'adPlaceholder'", FrameLayout.class);
    // Both clickable views call the same target.click, so the activity must tell them apart by the
    // view it receives, for example by its id.
    view = Utils.findRequiredView(source, R.id.tv_create_shortcut, "method 'click'");
    viewCreateShortcut = view;
    // The debouncing listener ignores a click that comes while an earlier handled click has not
    // yet re-enabled it, so a fast double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_checkbox, "method 'click'");
    viewCheckbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    GameBoostActivity target = this.target;
    // A second unbind call fails here rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above rejects any later call.
    this.target = null;

    target.imBackToolbar = null;
    target.tvTitleToolbar = null;
    target.tvRamUsed = null;
    target.prgRamUsed = null;
    target.rcvGameBoost = null;
    target.llAnimationBoost = null;
    target.imIconApp = null;
    target.imRocketBoost = null;
    target.tvNumberApp = null;
    target.cbHideNotification = null;
    target.adPlaceholder = null;

    // Removing the listeners stops the views from holding listeners that reference target.
    viewCheckbox.setOnClickListener(null);
    viewCheckbox = null;
    viewCreateShortcut.setOnClickListener(null);
    viewCreateShortcut = null;
  }
}
