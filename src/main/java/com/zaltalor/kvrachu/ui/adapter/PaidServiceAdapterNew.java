/*
 * Lists UslugaComplex entries as tappable rows. setData stores the given list and refreshes the
 * view. Each bind shows the entry's name, hides the subtitle, sets a fixed arrow icon and hooks a
 * click on the row's R.id.view that hands that entry to the OnItemClickListener.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.server.model.UslugaComplex;

import java.util.List;

public class PaidServiceAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's list itself, not a copy. It is null until setData runs, and
     * getItemCount treats null as zero rows.
     */
    private List<UslugaComplex> data;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(UslugaComplex uslugaComplex);
    }

    public PaidServiceAdapterNew(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<UslugaComplex> result) {
        data = result;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns that same list reference.
     */
    public List<UslugaComplex> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates paid_service_item_new.
        return new TypeViewHolder(
                context,
                R.layout.paid_service_item_new,
                parent
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TypeViewHolder) holder).bindView(
                data.get(position),
                position,
                onItemClickListener,
                context
        );
    }

    public class TypeViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView subtitle;
        private final ImageView arrow;
        private final View view;

        TypeViewHolder(
                Context context,
                @LayoutRes int resId,
                ViewGroup parent
        ) {
            super(LayoutInflater.from(context).inflate(
                    resId,
                    parent,
                    false
            ));
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.sub_title);
            arrow = itemView.findViewById(R.id.arrow);
            view = itemView.findViewById(R.id.view);
        }

        /**
         * Half-up rounding: k becomes 10 to the power of decimal (10 when decimal is below 1), and
         * the scaled value gains 1 before truncation when its fraction is at least 0.5. Example:
         * 3.146 with decimal 2 scales to 314.6, becomes 315.6, truncates to 315 and returns 3.15.
         */
        private double round(double value, int decimal) {
            int k = 10;
            for (int i = 1; i < decimal; i++) {
                k *= 10;
            }
            double a = k * value;
            a = a - (int) a >= 0.5 ? (a + 1) : a;
            int b = (int) a;
            a = (double) b;
            return a / (double) k;
        }

        /**
         * The click lambda captures this item and the listener passed in. A recycled holder
         * therefore reports whatever it was last bound to, and a listener set later through
         * setOnItemClickListener reaches only rows bound after that call. A null listener makes
         * taps do nothing.
         */
        public void bindView(
                UslugaComplex item,
                final int position,
                OnItemClickListener onItemClickListener,
                Context context
        ) {
            title.setText(item.getName());
            subtitle.setVisibility(View.GONE);
            arrow.setImageResource(R.drawable.ic_subscribe_arrow);
            view.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            });
        }
    }
}
