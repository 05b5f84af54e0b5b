/*
 * Shows the CommLockInfo entries passed to setData and looks up each icon through the package
 * manager at bind time. A tap flips the entry's locked flag in memory and updates the check box.
 * It then writes the flag through CommLockInfoManager and finally asks ServiceManager to refresh
 * the lock service, so screen, store and service change in that order.
 */
package com.ralbelio.cleanmasternew.applock.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.lock.db.CommLockInfoManager;
import com.ralbelio.cleanmasternew.lock.model.CommLockInfo;
import com.ralbelio.cleanmasternew.lock.services.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of lockable apps: icon, name and a lock toggle. Tapping a row stores the new flag and makes
 * the lock service reload.
 */
public class LockSearchAdapter extends RecyclerView.Adapter<LockSearchAdapter.ViewHolder> {
    private final Context context;
    /**
     * Starts empty so getItemCount works before setData; setData replaces this reference rather
     * than copying the list.
     */
    private List<CommLockInfo> apps = new ArrayList<>();

    public LockSearchAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CommLockInfo> apps) {
        this.apps = apps;
        // A full rebind, since the new list may differ from the old one in length and order.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_lock_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CommLockInfo info = apps.get(position);
        try {
            holder.icon.setImageDrawable(context.getPackageManager().getApplicationIcon(info.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            // An uninstalled or unknown package clears the icon rather than leaving the recycled
            // row's previous one.
            holder.icon.setImageDrawable(null);
        }
        holder.name.setText(info.getAppName());
        holder.lock.setChecked(info.isLocked());
        holder.itemView.setOnClickListener(v -> {
            // Flipping the CommLockInfo object itself, not just the check box, keeps the new state
            // when the row is rebound after scrolling.
            info.setLocked(!info.isLocked());
            holder.lock.setChecked(info.isLocked());
            // The flag is stored before the refresh is requested, so the refresh is asked for only
            // once the store holds the new value.
            CommLockInfoManager.getInstance(context).setLocked(info.getPackageName(), info.isLocked());
            ServiceManager.getInstance().with(context).refreshLockService();
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final CheckBox lock;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_app_icon);
            name = itemView.findViewById(R.id.tv_app_name);
            lock = itemView.findViewById(R.id.cb_app_lock);
        }
    }
}
