/*
 * Binds a list of BoostScreen entries to item_function rows that show each entry's title, and a
 * tap passes that entry to the OnFunctionClick given at construction. The adapter keeps the
 * caller's list as given, so changes to it show only after the caller notifies the adapter.
 */
package com.ralbelio.cleanmasternew.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.utils.AppFunction.BoostScreen;

import java.util.List;

/**
 * A list of features, each row showing the feature's name; a tap hands the feature on.
 */
public class FunctionAdapter extends RecyclerView.Adapter<FunctionAdapter.ViewHolder> {

    /**
     * Receives the BoostScreen of the tapped row, called from that row's click listener on the
     * main thread.
     */
    public interface OnFunctionClick {
        void onFunctionClick(BoostScreen function);
    }

    private final List<BoostScreen> functions;
    private final OnFunctionClick listener;

    public FunctionAdapter(List<BoostScreen> functions, OnFunctionClick listener) {
        this.functions = functions;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_function, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BoostScreen function = functions.get(position);
        holder.name.setText(function.title);
        // Each bind replaces the row's click listener, so a recycled row always reports the entry
        // it shows now; a null listener makes the tap throw.
        holder.itemView.setOnClickListener(view -> listener.onFunctionClick(function));
    }

    @Override
    public int getItemCount() {
        return functions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_function_name);
        }
    }
}
