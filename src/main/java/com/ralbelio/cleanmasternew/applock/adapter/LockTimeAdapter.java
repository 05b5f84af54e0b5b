/*
 * Lists LockAutoTime choices as single CheckedTextView rows and checks the one whose title equals
 * selectedKey. A tap only reports the choice to the TimeSelectListener, together with whether it
 * was the last row. The check mark moves only when the caller passes a new key to setSelectedKey.
 */
package com.ralbelio.cleanmasternew.applock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.lock.model.LockAutoTime;

import java.util.List;

/**
 * Rows of auto-lock choices, the one titled selectedKey checked.
 */
public class LockTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface TimeSelectListener {
        /**
         * isLast is true only for the final row; with five items, that is the row at position 4.
         */
        void onTimeSelected(LockAutoTime info, boolean isLast);
    }

    private final List<LockAutoTime> items;
    private final Context context;
    /**
     * Compared against titles with equals; null, or a title not in the list, leaves every row
     * unchecked.
     */
    private String selectedKey;
    private TimeSelectListener listener;

    public LockTimeAdapter(List<LockAutoTime> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
        notifyDataSetChanged();
    }

    public void setOnTimeSelectListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the layout root
        // must be a CheckedTextView because onBindViewHolder casts itemView to it.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_lock_time, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LockAutoTime item = items.get(position);
        CheckedTextView row = (CheckedTextView) holder.itemView;
        row.setText(item.getTitle());
        row.setChecked(item.getTitle().equals(selectedKey));
        row.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, not bind time, so moves since binding count;
                // without a listener the tap does nothing.
                listener.onTimeSelected(item, holder.getAdapterPosition() == items.size() - 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
