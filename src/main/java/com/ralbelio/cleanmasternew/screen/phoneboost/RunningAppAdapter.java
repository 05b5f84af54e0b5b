/*
 * Binds a list of RunningAppInfo to rows that show the app icon, label, memory and a checkbox.
 * Each checkbox writes its state back into the same RunningAppInfo object the caller holds, then
 * runs the callback so the owner can react to the new selection. The adapter keeps a reference to
 * the caller's list rather than a copy, so changes to that list appear only once the caller
 * notifies the adapter.
 */
package com.ralbelio.cleanmasternew.screen.phoneboost;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.model.RunningAppInfo;
import com.ralbelio.cleanmasternew.utils.AppUtils;

import java.util.List;

/**
 * The running apps found by the scan: icon, name, memory where the system reports it, and a
 * checkbox that marks the app to be stopped.
 */
public class RunningAppAdapter extends RecyclerView.Adapter<RunningAppAdapter.ViewHolder> {

    private final List<RunningAppInfo> apps;
    /**
     * Runs after every checked change on a row, always after the app's own checked flag has been
     * updated.
     */
    private final Runnable onCheckedChange;

    public RunningAppAdapter(List<RunningAppInfo> apps, Runnable onCheckedChange) {
        this.apps = apps;
        this.onCheckedChange = onCheckedChange;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_running_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RunningAppInfo app = apps.get(position);
        holder.icon.setImageDrawable(app.getAppInfo().loadIcon(holder.itemView.getContext().getPackageManager()));
        holder.label.setText(app.getLabel());
        // API 26 and above report no other app's memory.
        holder.memory.setText(app.getMemorySize() > 0 ? AppUtils.formatSize(app.getMemorySize()) : "");
        // The old listener is cleared first because holders are recycled: otherwise setChecked
        // below would fire the previous row's listener, overwrite that other app's flag and run
        // the callback.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(app.isChecked());
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
            app.setChecked(checked);
            onCheckedChange.run();
        });
        // A tap anywhere on the row toggles the checkbox, so it goes through the same listener as
        // a direct tap.
        holder.itemView.setOnClickListener(view -> holder.checkBox.toggle());
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;
        final TextView memory;
        final CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.im_running_app_icon);
            label = itemView.findViewById(R.id.tv_running_app_name);
            memory = itemView.findViewById(R.id.tv_running_app_memory);
            checkBox = itemView.findViewById(R.id.cb_running_app);
        }
    }
}
