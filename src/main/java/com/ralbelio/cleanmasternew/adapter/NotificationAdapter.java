/*
 * Fills item_notification rows from a list of NotificationItem. The icon and title come from the
 * item's own fields, and the body text comes from the posted notification's extras. The list is
 * kept as given and rows have no click handling.
 */
package com.ralbelio.cleanmasternew.adapter;

import android.app.Notification;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.model.NotificationItem;

import java.util.List;

/**
 * Captured notifications, each row showing the app's icon, the title and the text.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    /**
     * Rows follow this list's order, and getItemCount is its size.
     */
    private final List<NotificationItem> items;

    public NotificationAdapter(List<NotificationItem> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NotificationItem item = items.get(position);
        // A null icon clears the image, so a recycled row does not keep the previous app's icon.
        holder.icon.setImageDrawable(item.icon);
        holder.title.setText(item.title);
        // Reads Notification.EXTRA_TEXT from the wrapped notification's extras; when the
        // notification has no such extra the value is null and the TextView shows an empty line.
        holder.content.setText(item.notification.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView content;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.im_notification_icon);
            title = itemView.findViewById(R.id.tv_notification_title);
            content = itemView.findViewById(R.id.tv_notification_content);
        }
    }
}
