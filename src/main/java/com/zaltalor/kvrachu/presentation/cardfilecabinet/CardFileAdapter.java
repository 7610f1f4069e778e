/*
 * RecyclerView adapter that hands view-type lookup, holder creation and binding to an
 * AdapterDelegatesManager. The manager holds two delegates, which pick CardFileItemSimple and
 * CardFileItemDetail entries by instanceof. The adapter keeps its own list, and setItems replaces
 * it and redraws every row.
 */
package com.zaltalor.kvrachu.presentation.cardfilecabinet;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;

import java.util.ArrayList;
import java.util.List;

public class CardFileAdapter extends RecyclerView.Adapter {
    private final AdapterDelegatesManager<List<CardFileItem>> adapterDelegatesManager;
    private final List<CardFileItem> items = new ArrayList<>();

    public CardFileAdapter(Context context) {
        // No fallback delegate is set, so neither delegate claims an entry of any other
        // CardFileItem class.
        adapterDelegatesManager = new AdapterDelegatesManager<List<CardFileItem>>()
                .addDelegate(new CardFileItemSimpleAdapterDelegate(context))
                .addDelegate(new CardFileItemDetailAdapterDelegate(context));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return adapterDelegatesManager.getItemViewType(items, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        adapterDelegatesManager.onBindViewHolder(items, position, holder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return adapterDelegatesManager.onCreateViewHolder(parent, viewType);
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list stay
     * invisible until setItems runs again; notifyDataSetChanged rebinds every row without item
     * animations.
     */
    public void setItems(List<CardFileItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
