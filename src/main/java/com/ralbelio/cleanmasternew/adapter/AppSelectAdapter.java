/*
 * RecyclerView adapter over a list of running apps that the caller owns. Each row shows an app's
 * icon, label and checked state. Tapping a row flips the checked flag directly on that app's
 * RunningAppInfo. Because selection lives in the shared list, the caller reads the chosen apps
 * from that list rather than from the adapter.
 */
package com.ralbelio.cleanmasternew.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.model.RunningAppInfo;

import java.util.List;

/**
 * One row per app with its icon, label and a check box; a tap toggles the app's checked state.
 */
public class AppSelectAdapter extends RecyclerView.Adapter<AppSelectAdapter.ViewHolder> {

    /**
     * The list is kept as passed, not copied; changes to it need a notify call before the rows
     * update.
     */
    private final List<RunningAppInfo> apps;

    public AppSelectAdapter(List<RunningAppInfo> apps) {
        this.apps = apps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RunningAppInfo app = apps.get(position);
        // Loads the icon from the package manager on every bind.
        holder.imIcon.setImageDrawable(app.getAppInfo().loadIcon(holder.itemView.getContext().getPackageManager()));
        holder.tvName.setText(app.getLabel());
        holder.cbSelect.setChecked(app.isChecked());
        // Updates the model first and then the check box, so a row that is rebound later shows the
        // same state.
        holder.itemView.setOnClickListener(v -> {
            app.setChecked(!app.isChecked());
            holder.cbSelect.setChecked(app.isChecked());
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Finds the three child views once per row, so binding does not search the row each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView imIcon;
        final TextView tvName;
        final CheckBox cbSelect;

        ViewHolder(View itemView) {
            super(itemView);
            imIcon = itemView.findViewById(R.id.im_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            cbSelect = itemView.findViewById(R.id.cb_select);
        }
    }
}
