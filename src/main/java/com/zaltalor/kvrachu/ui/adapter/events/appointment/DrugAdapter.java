/*
 * Shows a searchable list of prescribed drugs in a RecyclerView. Each row has the drug name, a
 * multi-line treatment summary, a reminder switch and a schedule area. setData fills both the full
 * list that the Filter searches and the shown list that binding and getItemCount read. The Filter
 * replaces the shown list with name matches. Each bind asks the owning DrugFragment, by
 * prescription id, whether the switch is on, and toggles and schedule taps go out through
 * OnDrugListener, which may be null or swapped with setListener.
 */
package com.zaltalor.kvrachu.ui.adapter.events.appointment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Drug;
import com.zaltalor.kvrachu.ui.fragment.DrugFragment;

import java.util.ArrayList;
import java.util.List;

public class DrugAdapter extends RecyclerView.Adapter<DrugAdapter.RecipesAdapterNewHolder> implements Filterable {

    private final Context context;
    /**
     * Rows now shown; after filtering, a subset of dataList or, for an empty query, dataList
     * itself.
     */
    private List<Drug> data;
    /**
     * Full unfiltered list searched by every filter pass; replaced only by setData.
     */
    private List<Drug> dataList;
    private OnDrugListener OnDrugListener;
    /**
     * Asked on every bind for a row's reminder state, with no null check, so it must be set before
     * rows are bound.
     */
    private DrugFragment parentFragment;
    int lastPosition = -1;

    public DrugAdapter(Context context, DrugFragment parentFragment, OnDrugListener OnDrugListener) {
        this.context = context;
        this.parentFragment = parentFragment;
        this.OnDrugListener = OnDrugListener;
        data = new ArrayList<>();
        dataList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecipesAdapterNewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.emk_drug_item, parent, false);
        return new RecipesAdapterNewHolder(rootView);
    }

    /**
     * Builds the summary: a start line with date and performance type, a duration line with count
     * and unit, an optional dose line, and a comment line that falls back to "-". Date, type,
     * duration and unit go in unchecked, so a null one appears as the text null.
     */
    private void onBindItemViewHolder(@NonNull RecipesAdapterNewHolder holder, final int position) {
        Drug object = data.get(position);

        holder.title.setText(!TextUtils.isEmpty(object.getDrugName()) ? object.getDrugName() : "-");

        // The dose line appears only when the quantity is non-empty and parses above zero: "2"
        // gives a line ending in a newline, "0" gives nothing. The value must be numeric, because
        // Double.valueOf throws otherwise.
        String dose = !TextUtils.isEmpty(object.getEvnCourseTreatDrugKolvoEd()) && Double.valueOf(object.getEvnCourseTreatDrugKolvoEd()) > 0 ? "Принимать по " + object.getEvnCourseTreatDrugKolvoEd() + "\n" : "";
        String info = "Начать прием c " +
                object.getEvnCourseTreat_SetDate() +
                ", " +
                object.getPerformanceTypeName() +
                "\nПродолжать " +
                object.getEvnCourseTreatDuration() +
                " " +
                object.getDurationTypeNick() +
                "\n" +
                dose +
                "Комментарий: " +
                (!TextUtils.isEmpty(object.getEvnPrescrTreatDescr()) ? object.getEvnPrescrTreatDescr() : "-");

        holder.info.setText(info);

        // Detach before setChecked, or the recycled holder's old listener would report a toggle
        // for the previous item.
        holder.sheduleSwitch.setOnCheckedChangeListener(null);
        // The checked state comes from the fragment, not from a map kept in this adapter.
        holder.sheduleSwitch.setChecked(parentFragment.isHaveNotification(object.getEvnPrescrid()));

        holder.sheduleSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (OnDrugListener != null) {
                OnDrugListener.onSwitch(object, isChecked);
            }
        });

        // Unlike the destination list, taps here are passed on whether or not the switch is
        // checked.
        holder.shedule.setOnClickListener(view -> {
            if (OnDrugListener != null) {
                OnDrugListener.onShedule(object);
            }
        });
    }

    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            lastPosition = position;
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.item_animation_fall_down);
            viewToAnimate.startAnimation(animation);
        }
    }

    public void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.7f, 1.0f);
        anim.setDuration(150);
        view.startAnimation(anim);
    }

    @Override
    public Filter getFilter() {
        // A new Filter per call: matching runs off the main thread, and the swap and refresh in
        // publishResults run on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<Drug> filteredResults;
                // An empty query hands back dataList itself, so both fields share one list until
                // the next setData.
                if (constraint.length() == 0) {
                    filteredResults = dataList;
                } else {
                    filteredResults = getFilteredResults(constraint.toString().toLowerCase());
                }
                //building result values
                Filter.FilterResults results = new Filter.FilterResults();
                results.values = filteredResults;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                data = (List<Drug>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Keeps, in their order, the items whose lowercased drug name contains the already lowercased
     * query; e.g. "asp" matches "Aspirin". Always returns a new list.
     */
    protected List<Drug> getFilteredResults(String constraint) {
        List<Drug> results = new ArrayList<>();
        for (Drug item : dataList) {
            if (item.getDrugName().toLowerCase().contains(constraint)) {
                results.add(item);
            }
        }
        return results;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecipesAdapterNewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    /**
     * Replaces both lists and drops any active filter. New lists leave the ones that a running
     * filter reads untouched.
     */
    public void setData(List<Drug> list) {
        data = new ArrayList<>(list);
        dataList = new ArrayList<>(list);
        notifyDataSetChanged();
    }


    class RecipesAdapterNewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView title, info, sheduleText;
        ImageView infoImage;
        SwitchCompat sheduleSwitch;
        Button firstBtn, secondBtn;
        RelativeLayout shedule;

        /**
         * Finds all row views once; unlike the destination row, both buttons keep the visibility
         * set in the layout.
         */
        RecipesAdapterNewHolder(View rootView) {
            super(rootView);

            view = rootView.findViewById(R.id.view);
            title = rootView.findViewById(R.id.title);
            info = rootView.findViewById(R.id.infotext);
            sheduleText = rootView.findViewById(R.id.sheduletext);
            infoImage = rootView.findViewById(R.id.infoicon);
            sheduleSwitch = rootView.findViewById(R.id.sheduleswitch);
            firstBtn = rootView.findViewById(R.id.firstbtn);
            secondBtn = rootView.findViewById(R.id.secondbtn);
            shedule = rootView.findViewById(R.id.shedule);

        }
    }

    /**
     * Handlers read this field when they fire, so rows that are already bound switch to the new
     * listener too.
     */
    public void setListener(OnDrugListener listener) {
        this.OnDrugListener = listener;
    }

    /**
     * onSwitch carries the new checked state after a user toggle; onShedule fires on a tap of the
     * schedule area.
     */
    public interface OnDrugListener {
        void onSwitch(Drug item, boolean check);

        void onShedule(Drug item);
    }
}
