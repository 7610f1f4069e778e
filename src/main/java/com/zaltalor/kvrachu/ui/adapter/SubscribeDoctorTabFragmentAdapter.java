/*
 * Shows a list of doctor entries in which position 0 is always drawn with the header layout,
 * whatever item sits there, and later items become loader, separator or doctor-card rows by their
 * flags. A doctor card shows the name with a red mark for the attached doctor, the category and
 * clinic line, cost, rating and count, a Glide-loaded avatar and a nested horizontal list of first
 * free dates run by SubscribeSheduleAdapter. The schedule click listener given to the constructor
 * is passed to each nested adapter on every bind, and card taps go to the listener set by
 * setOnItemClickListener. For paging, callers append with add or addAll, show a spinner row with
 * addLoading and take it away with removeLoading. Callers must keep an item at index 0 for the
 * header slot, since its content is never bound.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.DoctorSubscribe;

import java.util.ArrayList;
import java.util.List;

public class SubscribeDoctorTabFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int TYPE_ITEM_DATA = 1;
    private static final int TYPE_ITEM_HEADER = 0;
    private static final int VIEW_TYPE_LOADING = 2;
    private static final int VIEW_TYPE_SEPARATOR = 3;

    private boolean isLoaderVisible = false;

    protected final Context context;

    private List<DoctorSubscribe> data;
    private OnItemClickListener onItemClickListener = null;
    /**
     * Handed to every nested schedule adapter on each bind, so date taps in any card arrive here.
     */
    private SubscribeSheduleAdapter.OnItemClickListener sheduleClickListener;

    public SubscribeDoctorTabFragmentAdapter(Context ctx, SubscribeSheduleAdapter.OnItemClickListener sheduleClickListener){
        context = ctx;
        this.data = new ArrayList<>();
        this.sheduleClickListener = sheduleClickListener;
    }

    public void add(DoctorSubscribe item) {
        // Appends at the end and notifies only that one new position.
        data.add(data.size(), item);
        notifyItemInserted(data.size() - 1);
    }

    public void addAll(List<DoctorSubscribe> moveResults) {
        data.addAll(moveResults);
        notifyDataSetChanged();
    }

    /**
     * Appends a placeholder row; removeLoading later drops every item whose isLoader flag is set.
     */
    public void addLoading() {
        isLoaderVisible = true;
        add(new DoctorSubscribe(true, false));
    }

    /**
     * Removes index 0 again and again through remove, sending one removal notice per row;
     * removeAll does the same with a single range notice.
     */
    public void clear() {
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    /**
     * Returns the backing list itself; changes made through it send no notices.
     */
    public List<DoctorSubscribe> getData() {
        return data;
    }

    public DoctorSubscribe getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Index 0 is the header even if that item is a loader, so addLoading on an empty list
        // yields a header row, not a spinner.
        if (position == 0)
            return TYPE_ITEM_HEADER;
        else {
            // The loader flag is checked first, so an item flagged both ways shows as a spinner.
            if (data.get(position).isLoader())
                return VIEW_TYPE_LOADING;
            else
            if (data.get(position).isSeparator())
                return VIEW_TYPE_SEPARATOR;
            else
                return TYPE_ITEM_DATA;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DoctorSubscribe item = data.get(position);
        // Header and loader rows have nothing to bind.
        if (holder instanceof ItemDataViewHolder) {
            ((ItemDataViewHolder) holder).bindView(context, position, item, onItemClickListener, sheduleClickListener);
        } else if (holder instanceof SeparatorHolder) {
            ((SeparatorHolder) holder).bindView(context, position, item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM_DATA) {
            return new ItemDataViewHolder(context, R.layout.subscribe_doctor_item, parent);
        } else if (viewType == VIEW_TYPE_LOADING) {
            return new LoaderHolder(context, R.layout.recycler_progressbar, parent);
        } else if (viewType == TYPE_ITEM_HEADER) {
            return new HeaderHolder(context, R.layout.subscribe_doctor_tab_header_item, parent);
        } else if (viewType == VIEW_TYPE_SEPARATOR) {
            return new SeparatorHolder(context, R.layout.subscribe_doctor_tab_attached_doctor_separator, parent);
        }
        // Any other view type gets null; getItemViewType only ever returns the four ids above.
        return null;
    }

    public void remove(DoctorSubscribe mc) {
        removeEx(mc, false);
    }

    public void removeAll() {
        int count = data.size();
        data.clear();
        notifyItemRangeRemoved(0, count);
    }

    /**
     * Finds the first equal item; with withHeader it also drops the row just above when that row
     * is the header. As only index 0 is a header, this happens only for index 1, e.g. removing
     * index 1 removes indexes 1 and 0 and notifies range 0 to 1. An item not in the list is
     * ignored.
     */
    public void removeEx(DoctorSubscribe item, boolean withHeader) {
        int position = data.indexOf(item);
        if (position > -1) {
            int headerIndex = -1;
            if (withHeader && position > 0) {
                if (getItemViewType(position - 1) == TYPE_ITEM_HEADER) {
                    headerIndex = position - 1;
                }
            }
            if (headerIndex != -1) {
                // The higher index goes first so the header's lower index is still valid for the
                // second removal.
                data.remove(position);
                data.remove(headerIndex);
                notifyItemRangeRemoved(headerIndex, 2);
            } else {
                data.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public void removeLoading() {
        // Walks backwards so a removal does not shift the indexes still to be visited.
        for (int i = data.size() - 1; i >= 0; i--) {
            DoctorSubscribe item = data.get(i);
            if (item.isLoader()) {
                int indexToRemove = i;
                data.remove(indexToRemove);
                notifyItemRemoved(indexToRemove);
            }
        }
    }

    public void setData(List<DoctorSubscribe> newData){
        // Null or empty input is ignored, so this cannot empty the list; removeAll or clear do
        // that.
        if (newData == null || newData.size() == 0) return;
        data.clear();
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(DoctorSubscribe item, int position);
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(Context context, int layoutResID, ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(layoutResID, parent, false));
        }
    }

    public static class ItemDataViewHolder extends RecyclerView.ViewHolder {

        private TextView name = itemView.findViewById(R.id.name);
        private ImageView avatar = itemView.findViewById(R.id.avatar);
        private TextView cost = itemView.findViewById(R.id.cost);
        private TextView doctorInfo = itemView.findViewById(R.id.doctor_info);
        private RecyclerView timeList = itemView.findViewById(R.id.time_list);
        private AppCompatRatingBar rate = itemView.findViewById(R.id.rating_bar);
        private TextView ratesCount = itemView.findViewById(R.id.rates_count);
        private View item = itemView.findViewById(R.id.item);
        private TextView time;
        private View phoneView;
        private View timeView;

        ItemDataViewHolder(Context context, int layoutResID, ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(layoutResID, parent, false));
        }

        public void bindView(Context context, final int position, final DoctorSubscribe item,
                             final SubscribeDoctorTabFragmentAdapter.OnItemClickListener listener,
                             SubscribeSheduleAdapter.OnItemClickListener sheduleListener) {

            SpannableStringBuilder nameLine = new SpannableStringBuilder();
            // An empty name is replaced by a fixed placeholder, so fullName is never null below.
            String fullName = !TextUtils.isEmpty(item.getMedPersonal_FullName()) ? item.getMedPersonal_FullName() : "Без имени";
            nameLine.append(fullName);

            // getAttachedDoctor is a boxed value, so null counts as false. The mark goes on a new
            // line and is colored from the end of the name to the end, e.g. a 6-letter name gets a
            // span from index 6 that covers the newline and the mark.
            if (item.getAttachedDoctor() != null && item.getAttachedDoctor()) {
                nameLine.append("\n");
                nameLine.append(item.getAttachedDoctor() != null && item.getAttachedDoctor() ? " Участковый" : "");
                int fullNameLength = fullName != null ? fullName.length() : 0;
                nameLine.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_f44336)), fullNameLength, nameLine.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            name.setText(nameLine, TextView.BufferType.SPANNABLE);

            // The category line always ends in a newline. The clinic nick and address are joined
            // by a bullet when both are present, either one stands alone, and with neither only
            // the category line shows.
            String subHeader = !TextUtils.isEmpty(item.getQualificationCat_Name()) ? item.getQualificationCat_Name() + " категория\n" : "Без категории\n";
            String qualificationInfo = "";
            if (!TextUtils.isEmpty(item.getLpu_Nick()))
                qualificationInfo += item.getLpu_Nick();
            if (!TextUtils.isEmpty(qualificationInfo)) {
                if (!TextUtils.isEmpty(item.getLpuUnit_Address()))
                    qualificationInfo += " • " + item.getLpuUnit_Address();
            } else if (!TextUtils.isEmpty(item.getLpuUnit_Address())) {
                qualificationInfo = item.getLpuUnit_Address();
            }
            String text = subHeader + qualificationInfo;

            doctorInfo.setText(text);

            // Cards without free dates hide the nested list entirely.
            if (item.getFirstFreeDates() == null || item.getFirstFreeDates().size() <= 0) {
                timeList.setVisibility(View.GONE);
            } else {
                // A recycled holder keeps its nested adapter, so the layout manager and adapter
                // are set up only on first use; later binds just swap the listener and data, and
                // setData passes the current item.
                SubscribeSheduleAdapter adapter = (SubscribeSheduleAdapter) timeList.getAdapter();
                if (adapter == null) {
                    adapter = new SubscribeSheduleAdapter(context, item);
                    LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                    timeList.setLayoutManager(manager);
                    timeList.setAdapter(adapter);
                }
                adapter.setOnItemClickListener(sheduleListener);
                adapter.setData(item.getFirstFreeDates(), item);
                timeList.setVisibility(View.VISIBLE);
            }

            // A non-empty cost gets the currency sign and the paid background; otherwise a fixed
            // free label is shown on the other background.
            if (!TextUtils.isEmpty(item.getCostRec())) {
                cost.setText(item.getCostRec().toUpperCase() + " ₽");
                cost.setBackground(context.getResources().getDrawable(R.drawable.subscribe_item_cost_shape_cost));
            } else {
                cost.setBackground(context.getResources().getDrawable(R.drawable.subscribe_item_cost_shape));
                cost.setText("Бесплатно".toUpperCase());
            }

            rate.setRating(item.getFeedback_rating().floatValue());
            ratesCount.setText(item.getFeeback_total() + " отзывов");

            // These values are plain pixels, not scaled by density.
            int padding = 13;
            cost.setPadding(padding, 1, padding, 1);

            // Both default avatar names, compared ignoring case, show the bundled icon; clearing
            // Glide first stops an earlier load for a recycled view from overwriting it.
            if (item.getAvatar_path().compareToIgnoreCase("default_male") == 0 ) {
                Glide.with(context).clear(avatar);
                avatar.setImageResource(R.drawable.ic_subscribe_doctor);
            } else if (item.getAvatar_path().compareToIgnoreCase("default_female") == 0) {
                Glide.with(context).clear(avatar);
                avatar.setImageResource(R.drawable.ic_subscribe_doctor);
            } else {
                // The signature uses the current time, so every bind makes a new cache key and the
                // image is fetched again rather than taken from Glide's cache; the icon shows
                // meanwhile.
                Glide.with(context)
                        .load(item.getAvatar_path())
                        .centerCrop()
                        .placeholder(R.drawable.ic_subscribe_doctor)
                        .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                        .into(avatar);
            }

            if (listener != null) {
                // The position is captured at bind time, so it can be stale after rows are
                // inserted or removed without a rebind.
                this.item.setOnClickListener(view -> listener.onItemClick(item, position));
            }

        }
    }

    /**
     * Shows the progress layout; there is nothing to bind.
     */
    public static class LoaderHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar = itemView.findViewById(R.id.progressBar);

        LoaderHolder(Context context, int layoutResID, ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(layoutResID, parent, false));
        }

    }

    public static class SeparatorHolder extends RecyclerView.ViewHolder {

        TextView textView;

        SeparatorHolder(Context context, int layoutResID, ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(layoutResID, parent, false));
            textView = itemView.findViewById(R.id.header_title);
        }

        /**
         * The separator title is taken from the item's full-name field.
         */
        public void bindView(Context context, int position, DoctorSubscribe item) {
            textView.setText(item.getMedPersonal_FullName());
        }
    }

}
