/*
 * Each row is inflated from item_permission_app in onCreateViewHolder. Its holder constructor
 * binds the two TextViews through Butter Knife. onBindViewHolder then fills them from the
 * permission kind at that position. The list is kept as passed, so later changes to it show up
 * only after the adapter is told to refresh.
 */
package com.ralbelio.cleanmasternew.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.utils.AppFunction;

import java.util.List;

/**
 * Shows one title/content row per permission kind in a RecyclerView.
 */
public class PermissionAppAdapter extends RecyclerView.Adapter<PermissionAppAdapter.ViewHolder> {

  private List<AppFunction.PermissionKind> items;


  public PermissionAppAdapter(List<AppFunction.PermissionKind> items) {
    this.items = items;
  }

  @Override
  public void onBindViewHolder(ViewHolder viewHolder, int position) {
    // A null entry still counts as a row but is not bound, so that row keeps whatever text its
    // recycled holder last showed.
    if (items.get(position) != null) {
      viewHolder.bind(items.get(position));
    }
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.item_permission_app, viewGroup, false);
    return new ViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;

    public ViewHolder(View itemView) {
      super(itemView);
      // Binding here, once per holder, means bind only sets text and never looks views up again.
      ButterKnife.bind(this, itemView);
    }

    /**
     * Fills the title and content from the item's own fields; the caller ensures item is non-null.
     */
    public void bind(AppFunction.PermissionKind item) {
      tvTitle.setText(item.title);
      tvContent.setText(item.content);
    }

  }
}
