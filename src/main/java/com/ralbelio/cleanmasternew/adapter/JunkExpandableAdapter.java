/*
 * Binds junk groups and their items to an animated expandable list: each header shows the group
 * name, its formatted total size and a checkbox, and each child row shows a label, size, checkbox
 * and a type-dependent icon. The adapter keeps no selection state of its own; checkboxes are set
 * from each model's isSelected on every bind. Checkbox taps are passed to the listener with the
 * box's new state. The listener has to update the models and refresh the list, or a rebind
 * restores the old check state. Header taps go to onGroupClicked.
 */
package com.ralbelio.cleanmasternew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.model.AppItem;
import com.ralbelio.cleanmasternew.model.GroupItem;
import com.ralbelio.cleanmasternew.widget.AnimatedExpandableListView;
import com.welrozo.duplicatefileremover.utils.FileSizeUtils;

import java.util.List;

public class JunkExpandableAdapter extends AnimatedExpandableListView.AnimatedBaseAdapter {

  private LayoutInflater inflater;
  private Context context;
  private List<GroupItem> groups;
  /**
   * Called without a null check from every checkbox and header tap, so it must be supplied.
   */
  private JunkActionListener listener;

  public JunkExpandableAdapter(Context context, List<GroupItem> groups,
      JunkActionListener listener) {
    this.inflater = LayoutInflater.from(context);
    this.context = context;
    this.groups = groups;
    this.listener = listener;
  }

  public interface JunkActionListener {

    void onGroupCheckChanged(int groupPosition, boolean isChecked);

    void onChildCheckChanged(int groupPosition, int childPosition, boolean isChecked);

    void onGroupClicked(int groupPosition);

  }

  @Override
  public int getGroupCount() {
    return groups.size();
  }

  @Override
  public GroupItem getGroup(int groupPosition) {
    return groups.get(groupPosition);
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
      ViewGroup parent) {
    GroupItem group = getGroup(groupPosition);
    JunkGroupViewHolder holder;
    if (convertView == null) {
      holder = new JunkGroupViewHolder();
      convertView = inflater.inflate(R.layout.item_junk_header, parent, false);
      holder.sizeView = convertView.findViewById(R.id.tvHeaderSize);
      holder.nameView = convertView.findViewById(R.id.item_header_name);
      holder.checkBox = convertView.findViewById(R.id.ckHeader);
      convertView.setTag(holder);
    } else {
      holder = (JunkGroupViewHolder) convertView.getTag();
    }
    // Set on every bind, as for the rows, so that a recycled header reports its current group.
    convertView.setOnClickListener(v -> onGroupHeaderClick(groupPosition, v));
    // The holder variable is assigned in two branches and so is not effectively final; this copy
    // is what the lambda captures.
    final JunkGroupViewHolder groupHolder = holder;
    // A click listener is used rather than a checked-change listener, so the setChecked call
    // during bind never reaches the listener.
    holder.checkBox.setOnClickListener(v -> onGroupCheckClick(groupPosition, groupHolder, v));
    holder.nameView.setText(group.getName());
    // The header size is the group's total size from the model, not a sum worked out here.
    holder.sizeView.setText(FileSizeUtils.format(group.getTotalSize()));
    holder.checkBox.setChecked(group.isSelected());
    return convertView;
  }

  @Override
  public int getRealChildrenCount(int groupPosition) {
    // Child rows read the group's live children list, so the count and getChild agree only while
    // that list is left unchanged between binds.
    return groups.get(groupPosition).getChildren().size();
  }


  @Override
  public AppItem getChild(int groupPosition, int childPosition) {
    return groups.get(groupPosition).getChildren().get(childPosition);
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
    AppItem child = getChild(groupPosition, childPosition);
    JunkChildViewHolder holder;
    if (convertView == null) {
      holder = new JunkChildViewHolder();
      convertView = inflater.inflate(R.layout.item_junk, parent, false);
      holder.nameView = convertView.findViewById(R.id.tvName);
      holder.nameView.setSelected(true);
      holder.sizeView = convertView.findViewById(R.id.tvSize);
      holder.iconView = convertView.findViewById(R.id.imgIconApp);
      holder.iconLayout = convertView.findViewById(R.id.viewIconFile);
      holder.fileIcon = convertView.findViewById(R.id.imgFileApk);
      holder.checkBox = convertView.findViewById(R.id.ckItem);
      convertView.setTag(holder);
    } else {
      holder = (JunkChildViewHolder) convertView.getTag();
    }
    holder.nameView.setText(child.getLabel());
    holder.sizeView.setText(FileSizeUtils.format(child.getSize()));
    // The check state is set before the new listener is attached, but since only clicks are
    // listened to, the order does not trigger callbacks.
    holder.checkBox.setChecked(child.isSelected());
    final JunkChildViewHolder childHolder = holder;
    holder.checkBox
        .setOnClickListener(v -> onChildCheckClick(groupPosition, childPosition, childHolder, v));
    // The icon shown depends on the item's type
    switch (child.getType()) {
      // getType() picks the icon: 0 shows the APK drawable, 1 the item's own icon, 2 the
      // downloaded-files drawable, 3 the large-files drawable.
      case 0:
        holder.iconLayout.setVisibility(View.VISIBLE);
        holder.iconView.setVisibility(View.GONE);
        holder.fileIcon.setVisibility(View.VISIBLE);
        holder.fileIcon.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_useless_apk));
        holder.checkBox.setVisibility(View.VISIBLE);
        break;
      case 1:
        holder.iconLayout.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the file icon's space in the layout, so the app icon
        // sits in the same place.
        holder.fileIcon.setVisibility(View.INVISIBLE);
        holder.iconView.setVisibility(View.VISIBLE);
        holder.iconView.setImageDrawable(child.getIcon());
        holder.checkBox.setVisibility(View.VISIBLE);
        break;
      case 2:
        holder.iconLayout.setVisibility(View.VISIBLE);
        holder.iconView.setVisibility(View.GONE);
        holder.fileIcon.setVisibility(View.VISIBLE);
        holder.fileIcon.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_downloaded_files));
        holder.checkBox.setVisibility(View.VISIBLE);
        break;
      case 3:
        holder.iconLayout.setVisibility(View.VISIBLE);
        holder.iconView.setVisibility(View.GONE);
        holder.fileIcon.setVisibility(View.VISIBLE);
        holder.fileIcon.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_large_files));
        holder.checkBox.setVisibility(View.VISIBLE);
        break;
      // Any other type leaves the icon views and checkbox exactly as the recycled row last had
      // them.
      default:
        break;
    }
    return convertView;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  private void onGroupCheckClick(int groupPosition, JunkGroupViewHolder holder, View view) {
    // By the time onClick runs the CheckBox has already toggled, so isChecked gives the state the
    // user just chose.
    listener.onGroupCheckChanged(groupPosition, holder.checkBox.isChecked());
  }

  private void onChildCheckClick(int groupPosition, int childPosition,
      JunkChildViewHolder holder,
      View view) {
    listener.onChildCheckChanged(groupPosition, childPosition, holder.checkBox.isChecked());
  }

  /**
   * The tapped view is passed in but not used; only the position reaches the listener.
   */
  private void onGroupHeaderClick(int groupPosition, View view) {
    listener.onGroupClicked(groupPosition);
  }

  private static class JunkGroupViewHolder {

    private TextView nameView;
    private TextView sizeView;
    private CheckBox checkBox;
  }

  private static class JunkChildViewHolder {

    private TextView nameView;
    private TextView sizeView;
    private ImageView iconView;
    private RelativeLayout iconLayout;
    private ImageView fileIcon;
    private CheckBox checkBox;
  }
}
