/*
 * Feeds a RecyclerView with doctor subscription records plus an optional loading row. Each record
 * is bound to a card showing name, specialty, address, last visit time, cost and avatar. When the
 * record has first free dates, the card also hosts a nested horizontal SubscribeSheduleAdapter. A
 * single list owned by the adapter is shared by all mutators, and each one pairs its change with a
 * notify call so RecyclerView can update the rows. Records whose isLoader() is true render as a
 * progress bar; addLoading appends one and removeLoading strips every such row.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.DoctorSubscribeRecord;

import java.util.ArrayList;
import java.util.List;

public class SubscribeFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    protected final Context context;
    /**
     * Created empty in the constructor and changed in place; getData hands out this live list, and
     * edits made through it skip the notify calls.
     */
    private List<DoctorSubscribeRecord> data = null;
    /**
     * View type codes matched in onCreateViewHolder and compared in removeEx.
     */
    private static final int TYPE_ITEM_HEADER = 0;
    private static final int TYPE_ITEM_DATA = 1;
    private static final int VIEW_TYPE_LOADING = 2;

    /*-------------------------------------------------------------------------------------------*/
    /*-------------------------------------------------------------------------------------------*/
    /*------------------------ ЛОAДЕР НА СПИСКЕ ЗАПИСЕЙ --------------------------------------*/
    public void addLoading()
    {
        isLoaderVisible = true;
        // Appended at the end with notifyItemInserted; getItemViewType checks the record's
        // isLoader() to show a progress bar instead of a card.
        add(new DoctorSubscribeRecord(true));
    }
    private boolean isLoaderVisible = false;
    public void removeLoading()
    {
        // iterate backwards so removing entries does not disturb the remaining positions
        for (int position = data.size() - 1; position >= 0; position--) {
            // Every loader row is removed, not only the last one, so repeated addLoading calls are
            // all undone. For example, with loaders at 3 and 7, 7 goes first and then 3, and each
            // notifyItemRemoved uses the position that is valid at that moment.
            if (data.get(position).isLoader()) {
                data.remove(position);
                notifyItemRemoved(position);
            }
        }
    }
    /*-------------------------------------------------------------------------------------------*/
    /*-------------------------------------------------------------------------------------------*/

    public SubscribeFragmentAdapter(Context context, SubscribeSheduleAdapter.OnItemClickListener sheduleClickListener) {
        // The schedule listener is stored once here and passed to every bound card, which forwards
        // it to its nested schedule adapter.
        super();
        this.context = context;
        this.data = new ArrayList<>();
        this.sheduleClickListener = sheduleClickListener;
    }

    public List<DoctorSubscribeRecord> getData(){
        return data;
    }

    public DoctorSubscribeRecord getItem(int position){
        return data.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the data and loading types get a holder; each layout is inflated against parent
        // without being attached.
        if (viewType == TYPE_ITEM_DATA)
            return new ItemDataViewHolder(context, R.layout.subscribe_item, parent);
        else if (viewType == VIEW_TYPE_LOADING)
            return new LoaderHolder(context, R.layout.recycler_progressbar, parent);
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loader rows reach this method too, but the instanceof check skips them, so their record
        // fields are not read.
        DoctorSubscribeRecord item = data.get(position);
        if (holder instanceof ItemDataViewHolder)
            ((ItemDataViewHolder)holder).bindView(context, position, item, onItemClickListener, sheduleClickListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (data.get(position).isLoader())
            return VIEW_TYPE_LOADING;
        return TYPE_ITEM_DATA;
    }

    /**
     * Removes the record without touching a preceding header.
     */
    public void remove(DoctorSubscribeRecord item) {
        removeEx(item,false);
    }
    /**
     * The item is located with indexOf, which relies on DoctorSubscribeRecord.equals, so with
     * duplicates the first match is removed; an item not in the list is ignored. When
     * needRemoveHeader is set and the row just above has header type, both rows are dropped as one
     * range.
     */
    public void removeEx(DoctorSubscribeRecord item, boolean needRemoveHeader) {
        int position = data.indexOf(item);
        if (position > -1) {
            int newPosition = -1;
            if(needRemoveHeader)
            {
               if(position > 0)
               {
                   if(getItemViewType(position-1)== TYPE_ITEM_HEADER)
                       newPosition=position-1;
               }
            }
            if( newPosition != -1)
            {
                // The data row is removed first because it sits after the header; removing
                // newPosition first would shift it down one, leaving position pointing past it.
                // E.g. header at 4 and data at 5: remove 5, then 4, and notify 2 rows starting at
                // 4.
                data.remove(position);
                data.remove(newPosition);
                notifyItemRangeRemoved(newPosition, 2);
            }
            else {
                data.remove(position);
                notifyItemRemoved(position);
            }
        }
    }
    /**
     * Appends and notifies the new last index; with 3 rows before, the insert is reported at 3.
     */
    public void add(DoctorSubscribeRecord item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }
    /**
     * Appends, but refreshes the whole list instead of notifying an inserted range.
     */
    public void addAll(List<DoctorSubscribeRecord> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void removeAll() {
        // The size is captured before clear, because afterwards it would be 0 and the range
        // notification would cover nothing.
        int size = data.size();
        data.clear();
        notifyItemRangeRemoved(0, size );
    }

    public void setData(List<DoctorSubscribeRecord> list) {
        // A null or empty list leaves the current contents untouched, so this method cannot empty
        // the adapter; removeAll or clear do that.
        if(list != null && list.size() != 0) {
            this.data.clear();
            this.data.addAll(list);
            notifyDataSetChanged();
        }
    }
    public void clear() {
        // Removes the head one row at a time through remove, issuing one notifyItemRemoved(0) per
        // row rather than a single range as removeAll does.
        while (getItemCount() > 0){
            remove(getItem(0));
        }
    }
    /**
     * Holder for loading rows, inflated from recycler_progressbar.
     */
    public static class LoaderHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        LoaderHolder(Context context, int layoutResId, ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(layoutResId, parent, false));
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Looks up the card's subviews once at creation so bindView only sets content. Holders are
     * recycled, so bindView sets each optional view to visible or gone to clear state left by a
     * previous record.
     */
    public static class ItemDataViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView avatar;
        private TextView time;
        private TextView cost;
        private TextView doctorType;
        private RecyclerView timeList;
        private TextView address;
        private View item;

        ItemDataViewHolder(Context context, int layoutResId, ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(layoutResId, parent, false));
            name = itemView.findViewById(R.id.name);
            avatar = itemView.findViewById(R.id.avatar);
            time = itemView.findViewById(R.id.time);
            cost = itemView.findViewById(R.id.cost);
            doctorType = itemView.findViewById(R.id.doctor_type);
            timeList = itemView.findViewById(R.id.time_list);
            address = itemView.findViewById(R.id.address);
            item = itemView.findViewById(R.id.item);
        }

        public void bindView(Context context, final int position, final DoctorSubscribeRecord item, final OnItemClickListener onItemClickListener, SubscribeSheduleAdapter.OnItemClickListener sheduleClickListener) {
            // Falls back to a fixed label when the full name is null or empty.
            name.setText(!TextUtils.isEmpty(item.getMedPersonal_FullName()) ? item.getMedPersonal_FullName() : "Без имени");
            if (!TextUtils.isEmpty(item.getProfileSpec_Name())) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                // The suffix " Участковый" is appended only when getAttachedDoctor is Boolean
                // true; a null value counts as false instead of failing on unboxing.
                spannableStringBuilder.append(item.getProfileSpec_Name() + ((item.getAttachedDoctor() != null && item.getAttachedDoctor()) ? " Участковый": ""));
                int profileEnd = item.getProfileSpec_Name() != null ? item.getProfileSpec_Name().length() : 0;
                int participate = spannableStringBuilder.length();
                // The colored span covers only the suffix, from the end of the specialty name to
                // the end of the builder. A 7-character name with the suffix gives a span of
                // 7..18; without the suffix both ends are 7 and the span is empty.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_f44336)), profileEnd, participate, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                doctorType.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
                doctorType.setVisibility(View.VISIBLE);
            }
            else{
                doctorType.setVisibility(View.GONE);
            }
            // The address row is shown only when a unit address exists; in that case the nick, if
            // present, is prefixed with a bullet separator.
            if(!TextUtils.isEmpty(item.getLpuUnit_Address())) {
                if(!TextUtils.isEmpty(item.getLpu_Nick())) {
                    if(!TextUtils.isEmpty(item.getLpuUnit_Address())) {
                        address.setText(item.getLpu_Nick() + " • " + item.getLpuUnit_Address());
                    }
                    else{
                        address.setText(item.getLpu_Nick());
                    }
                }
                else{
                    address.setText(item.getLpuUnit_Address());
                }
                address.setVisibility(View.VISIBLE);
            }
            else{
                address.setVisibility(View.GONE);
            }
            time.setText("Посещали " + item.getTimetableGraf_begTime());
            if(item.getFirstFreeDates() != null && item.getFirstFreeDates().size() > 0) {
                // The nested adapter and its horizontal layout manager are created only the first
                // time this recycled holder receives dates. Later binds reuse them and just swap
                // the data, which is why the listener is set again on every bind.
                SubscribeSheduleAdapter sheduleAdapter = (SubscribeSheduleAdapter) timeList.getAdapter();
                if (sheduleAdapter == null) {
                    sheduleAdapter = new SubscribeSheduleAdapter(context, item);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                    timeList.setLayoutManager(linearLayoutManager);
                    timeList.setAdapter(sheduleAdapter);
                }
                sheduleAdapter.setOnItemClickListener(sheduleClickListener);
                // Passes the record as doctorData so schedule clicks can report which doctor the
                // slot belongs to.
                sheduleAdapter.setData(item.getFirstFreeDates(), item);
                timeList.setVisibility(View.VISIBLE);
            }
            else {
                timeList.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getCostRec())) {
                // A non-empty cost is upper-cased with the ruble sign appended; an empty or null
                // cost shows the free label on a different background.
                cost.setText(item.getCostRec().toUpperCase() + " ₽");
                cost.setBackground(context.getResources().getDrawable(R.drawable.subscribe_item_cost_shape_cost));
            } else {
                cost.setBackground(context.getResources().getDrawable(R.drawable.subscribe_item_cost_shape));
                cost.setText("Бесплатно".toUpperCase());
            }

            // Padding is applied after the background change, because a background drawable with
            // its own padding can override earlier padding; the values are raw pixels.
            cost.setPadding(13,1,13,1);

            // Two reserved avatar names, compared case-insensitively, map to the local doctor
            // icon. Glide clear cancels any pending load from a previous record in this recycled
            // view so it cannot overwrite the icon. The avatar path must be non-null here.
            if(item.getAvatar_path().compareToIgnoreCase("default_male") == 0){
                Glide.with(context).clear(avatar);
                avatar.setImageResource(R.drawable.ic_subscribe_doctor);
            }
            else
            if(item.getAvatar_path().compareToIgnoreCase("default_female") == 0){
                Glide.with(context).clear(avatar);
                avatar.setImageResource(R.drawable.ic_subscribe_doctor);
            }
            else
            {
                // The signature is the current time in milliseconds, so each bind produces a new
                // cache key and the image is fetched again rather than served from Glide's cache.
                Glide.with(context)
                        .load(item.getAvatar_path())
                        .centerCrop()
                        .placeholder(R.drawable.ic_subscribe_doctor)
                        .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                        .into(avatar);
            }
            if (onItemClickListener != null) {
                // Reports the record together with the position captured at bind time.
                this.item.setOnClickListener(v -> onItemClickListener.onItemClick(item, position));
            }
        }
    }

    /**
     * Takes effect for cards bound after the call; cards already bound keep the listener from
     * their last bind.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(DoctorSubscribeRecord item, int position);
    }
    private OnItemClickListener onItemClickListener = null;
    private SubscribeSheduleAdapter.OnItemClickListener sheduleClickListener = null;
}
