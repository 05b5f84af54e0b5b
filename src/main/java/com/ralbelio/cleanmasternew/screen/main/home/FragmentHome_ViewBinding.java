/*
 * Fills FragmentHome's seven view fields from the fragment's root view and nulls them on unbind:
 * two RecyclerViews, the memory and storage text with their progress bars, and an ad container.
 * Binding must come after the layout is inflated, and the fields must not be used after unbind.
 */
package com.ralbelio.cleanmasternew.screen.main.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cleaner.booster.batterysaver.R;

public class FragmentHome_ViewBinding implements Unbinder {
  private FragmentHome target;

  public FragmentHome_ViewBinding(FragmentHome target, View source) {
    this.target = target;

    // An id missing from source, or a view of another class, throws IllegalStateException here
    // with the quoted field name in the message, and the later lookups do not run.
    target.rcvHorizontal = Utils.findRequiredViewAsType(source, R.id.rcv_home_horizontal, "field 'rcvHorizontal'", RecyclerView.class);
    target.rcvVertical = Utils.findRequiredViewAsType(source, R.id.rcv_home_vertical, "field 'rcvVertical'", RecyclerView.class);
    target.tvMemoryUsed = Utils.findRequiredViewAsType(source, R.id.tv_memory_used, "field 'tvMemoryUsed'", TextView.class);
    target.prgMemoryUsed = Utils.findRequiredViewAsType(source, R.id.prg_memory_used, "field 'prgMemoryUsed'", ProgressBar.class);
    target.tvStorageUsed = Utils.findRequiredViewAsType(source, R.id.tv_storage_used, "field 'tvStorageUsed'", TextView.class);
    target.prgStorageUsed = Utils.findRequiredViewAsType(source, R.id.prg_storage_used, "field 'prgStorageUsed'", ProgressBar.class);
    target.adPlaceholder = Utils.findRequiredViewAsType(source, R.id.adPlaceholder, "field 'adPlaceholder'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FragmentHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw rather than clear the fields twice.
    this.target = null;

    target.rcvHorizontal = null;
    target.rcvVertical = null;
    target.tvMemoryUsed = null;
    target.prgMemoryUsed = null;
    target.tvStorageUsed = null;
    target.prgStorageUsed = null;
    target.adPlaceholder = null;
  }
}
