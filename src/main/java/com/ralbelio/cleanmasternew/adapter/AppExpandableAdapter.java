/*
 * Binds a list of app groups to an animated expandable list: each header shows the group title and
 * its app count, and each child row shows an installed app's label, icon and the size of its
 * public source file. Header and row views are reused through view holders kept in each view's
 * tag. Taps on a row or on its uninstall button go to the listener with the group and child
 * positions. Every count and lookup reads the groups list at call time, so the list must not
 * change between a refresh and the row binds that follow it.
 */
package com.ralbelio.cleanmasternew.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.utils.AppUtils;
import com.ralbelio.cleanmasternew.model.AppGroup;
import com.ralbelio.cleanmasternew.widget.AnimatedExpandableListView;

import java.io.File;
import java.util.List;

public class AppExpandableAdapter extends AnimatedExpandableListView.AnimatedBaseAdapter {

  /**
   * Held by reference.
   */
  private List<AppGroup> groups;
  /**
   * Shared by both view getters; created once from the constructor's context.
   */
  private LayoutInflater inflater;
  /**
   * Used for every row to load the app label and icon.
   */
  private PackageManager packageManager;
  /**
   * Receives row and uninstall taps; it is called without a null check, so it must not be null.
   */
  private OnAppItemListener listener;
  private Context context;

  public AppExpandableAdapter(Context context, List<AppGroup> groups,
      OnAppItemListener listener) {
    this.inflater = LayoutInflater.from(context);
    this.groups = groups;
    this.listener = listener;
    this.packageManager = context.getPackageManager();
    this.context = context;
  }

  @Override
  public int getGroupCount() {
    return groups.size();
  }

  @Override
  public AppGroup getGroup(int groupPosition) {
    return groups.get(groupPosition);
  }

  @Override
  public long getGroupId(int groupPosition) {
    // The id is just the position, so the same group keeps the same id only while the list order
    // stays the same.
    return groupPosition;
  }

  @Override
  public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
      ViewGroup parent) {
    AppGroup group = getGroup(groupPosition);
    AppGroupViewHolder holder;
    if (convertView == null) {
      holder = new AppGroupViewHolder();
      convertView = inflater.inflate(R.layout.item_header_app_manager, parent, false);
      holder.nameView = convertView.findViewById(R.id.tvNameHeaderAppManager);
      holder.sizeView = convertView.findViewById(R.id.tvHeaderSizeAppManager);
      // The background is set only when the header is first inflated; recycled headers keep it, so
      // binds don't need to set it again.
      holder.sizeView
          .setBackground(context.getResources().getDrawable(R.drawable.bg_dark_green));
      convertView.setTag(holder);
    } else {
      holder = (AppGroupViewHolder) convertView.getTag();
    }

    holder.nameView.setText(group.getTitle());
    // The badge shows how many apps the group holds, not a byte size.
    holder.sizeView.setText(String.valueOf(group.getAppCount()));

    return convertView;
  }

  @Override
  public int getRealChildrenCount(int groupPosition) {
    return groups.get(groupPosition).getApps().size();
  }


  @Override
  public ApplicationInfo getChild(int groupPosition, int childPosition) {
    return groups.get(groupPosition).getApps().get(childPosition);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public View getRealChildView(final int groupPosition, final int childPosition,
      boolean isLastChild, View convertView, ViewGroup parent) {
    ApplicationInfo child = getChild(groupPosition, childPosition);
    AppChildViewHolder holder;
    if (convertView == null) {
      holder = new AppChildViewHolder();
      convertView = inflater.inflate(R.layout.item_app_manager, parent, false);
      holder.nameView = convertView.findViewById(R.id.tvName);
      // Selection is set once at inflation because a TextView only runs marquee scrolling while it
      // is selected.
      holder.nameView.setSelected(true);
      holder.sizeView = convertView.findViewById(R.id.tvSize);
      holder.iconView = convertView.findViewById(R.id.imgIconApp);
      holder.uninstallButton = convertView.findViewById(R.id.btnUninstall);
      convertView.setTag(holder);
    } else {
      holder = (AppChildViewHolder) convertView.getTag();
    }

    holder.nameView.setText(child.loadLabel(packageManager));
    // The shown size is the length of the app's public source file; File.length() gives 0 when
    // that file cannot be read.
    File file = new File(child.publicSourceDir);
    holder.sizeView.setText(AppUtils.formatSize(file.length()));
    holder.iconView.setImageDrawable(child.loadIcon(packageManager));
    // The uninstall button appears only in groups whose junk size is exactly zero, and is hidden
    // in every other group.
    if (groups.get(groupPosition).getJunkSize() == 0) {
      holder.uninstallButton.setVisibility(View.VISIBLE);
    } else {
      holder.uninstallButton.setVisibility(View.GONE);
    }
    // Both listeners are replaced on every bind so that a recycled row reports the positions it
    // now shows, not the ones it was built for.
    holder.uninstallButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onUninstallClick(groupPosition, childPosition);
      }
    });
    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onItemClick(groupPosition, childPosition);
      }
    });

    return convertView;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  private static class AppGroupViewHolder {

    private TextView nameView;
    private TextView sizeView;
  }

  private static class AppChildViewHolder {

    private TextView nameView;
    private TextView sizeView;
    private ImageView iconView;
    private TextView uninstallButton;
  }

  public interface OnAppItemListener {

    void onUninstallClick(int groupPosition, int childPosition);

    void onItemClick(int groupPosition, int childPosition);
  }

}
