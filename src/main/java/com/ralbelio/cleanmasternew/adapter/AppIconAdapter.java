/*
 * Shows one app icon per entry of a list of package names and reports clicks with the package
 * name. onCreateViewHolder inflates each row and saves the parent's context. ViewHolder.bind uses
 * that context to load the icon from the package manager. A null entry shows an add image instead
 * of an app icon.
 */
package com.ralbelio.cleanmasternew.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cleaner.booster.batterysaver.R;

import java.util.List;

public class AppIconAdapter extends RecyclerView.Adapter<AppIconAdapter.ViewHolder> {
    /**
     * Stored as passed, and getItemCount and onBindViewHolder read it each time; after changing
     * it, notify the adapter.
     */
    private List<String> packageNames;
    /**
     * Optional; clicks are dropped while it is null.
     */
    private OnAppClickListener listener;
    /**
     * Set only in onCreateViewHolder; bind needs it, so holders must come from that method.
     */
    private Context context;

    public AppIconAdapter(List<String> packageNames) {
        this.packageNames = packageNames;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String packageName = packageNames.get(position);
        holder.bind(packageName);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_app_icon, parent, false);
        return new ViewHolder(view);
    }

    public void setListener(OnAppClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return packageNames.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.im_iconApp)
        ImageView imIconApp;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void notifyClick(String packageName, View view) {
            if (listener != null) {
                listener.onAppClick(packageName);
            }
        }

        public void bind(String packageName) {
            // Null acts as a placeholder slot and shows the add icon.
            if (packageName != null) {
                try {
                    Drawable drawable = context.getPackageManager().getApplicationIcon(packageName);
                    imIconApp.setImageDrawable(drawable);
                } catch (PackageManager.NameNotFoundException e) {
                    // A package that is not installed shows the default app icon, not the icon a
                    // recycled holder showed before.
                    imIconApp.setImageDrawable(context.getPackageManager().getDefaultActivityIcon());
                    e.printStackTrace();
                }
            } else {
                imIconApp.setImageResource(R.drawable.ic_add_round);
            }
            // The listener field is read at click time, so setListener also works for rows bound
            // earlier.
            itemView.setOnClickListener(v -> notifyClick(packageName, v));
        }
    }

    public interface OnAppClickListener {
        void onAppClick(String packageName);
    }
}
