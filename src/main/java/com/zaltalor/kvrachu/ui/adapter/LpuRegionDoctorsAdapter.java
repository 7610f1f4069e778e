/*
 * Builds a list of doctors for one region, with a header row describing the region followed by one
 * row per doctor. The constructor flattens the LpuRegionDoctors into wrapped rows tagged with an
 * enum type, and getItemViewType returns that type's numeric id. onCreateViewHolder uses the id to
 * choose the layout. Binding goes through a private interface that both holder classes implement,
 * and each holder casts the wrapped data back to its own model class. A tap on a doctor row
 * reports the doctor together with the whole region object.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.server.api.LpuRegionDoctor;
import com.zaltalor.kvrachu.server.api.LpuRegionDoctors;

import java.util.ArrayList;
import java.util.List;

public class LpuRegionDoctorsAdapter extends RecyclerView.Adapter
{
    /**
     * Position 0 is always the group header; the doctors follow in the order returned by
     * getDoctors, so doctor i sits at position i + 1.
     */
    private List<Item> mData = new ArrayList<>();

    private final OnClickListener listener;
    private Context context;
    private LpuRegionDoctors doctors;

    public LpuRegionDoctorsAdapter(Context context, OnClickListener listener, LpuRegionDoctors doctors)
    {
        this.listener = listener;
        this.context = context;
        this.doctors = doctors;

        // The data is fixed in the constructor and no method changes it afterwards, so the list
        // only changes when a new adapter is created.
        mData.add(new Item(doctors, LpuRegionDoctorsAdapterType.group));

        for (LpuRegionDoctor item : doctors.getDoctors())
        {
            mData.add(new Item(item, LpuRegionDoctorsAdapterType.item));
        }
    }

    private RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder item;

        // Any view type other than the group id 0 gets the doctor-row layout.
        if (viewType == LpuRegionDoctorsAdapterType.group.getId())
        {
            item = new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lpu_region_doctors_group_item, parent, false));
        }
        else
        {
            item = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lpu_region_doctors_data_item, parent, false));
        }

        return item;
    }

    @Override
    public int getItemCount()
    {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return mData.get(position).getType().getId();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // Both holder classes implement the private ViewHolder interface, so the cast succeeds for
        // every holder this adapter creates, and each holder binds its own kind of row.
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.onBindItemViewHolder(mData.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return onCreateItemViewHolder(parent, viewType);
    }

    /**
     * The ids are the values returned by getItemViewType, so they must stay distinct for the two
     * layouts to be told apart.
     */
    enum LpuRegionDoctorsAdapterType
    {
        group(0),
        item(1);

        private int id;

        LpuRegionDoctorsAdapterType(int id)
        {
            this.id = id;
        }

        public int getId()
        {
            return id;
        }
    }

    /**
     * Wraps either an LpuRegionDoctors header or an LpuRegionDoctor row as a plain Object; the
     * type field decides which cast the binding holder applies.
     */
    private class Item
    {
        private Object data;
        private LpuRegionDoctorsAdapterType type;

        public Item(Object data, LpuRegionDoctorsAdapterType type)
        {
            this.data = data;
            this.type = type;
        }

        public Object getData()
        {
            return data;
        }

        public LpuRegionDoctorsAdapterType getType()
        {
            return type;
        }

        public boolean isGroup()
        {
            return type == LpuRegionDoctorsAdapterType.group;
        }

        public boolean isItem()
        {
            return type == LpuRegionDoctorsAdapterType.item;
        }
    }

    class GroupViewHolder extends RecyclerView.ViewHolder implements ViewHolder
    {
        TextView text;
        TextView subText;
        View view;

        GroupViewHolder(View view)
        {
            super(view);

            this.view = view.findViewById(R.id.view);
            this.text = view.findViewById(R.id.text);
            this.subText = view.findViewById(R.id.sub_text);
        }

        @Override
        public void onBindItemViewHolder(Item item)
        {
            LpuRegionDoctors group = (LpuRegionDoctors) item.getData();

            // The header reads as the region type name, then " №", then the region name, with the
            // organisation name shown underneath.
            text.setText(group.getLpuRegionType_Name() + " №" + group.getLpuRegion_Name());
            subText.setText(group.getLpu_Name());
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements ViewHolder
    {
        TextView name;
        TextView info;
        TextView tag;
        TextView unit;
        TextView address;
        ImageView avatar;
        View view;

        ItemViewHolder(View view)
        {
            super(view);

            this.view = view.findViewById(R.id.view);
            this.avatar = view.findViewById(R.id.avatar);
            this.name = view.findViewById(R.id.name);
            this.info = view.findViewById(R.id.info);
            this.tag = view.findViewById(R.id.tag);
            this.unit = view.findViewById(R.id.unit);
            this.address = view.findViewById(R.id.address);
        }

        @Override
        public void onBindItemViewHolder(Item model)
        {
            final LpuRegionDoctor item = (LpuRegionDoctor) model.getData();

            name.setText(item.getDoctor_fio());
            // A status of 1 prefixes the message with a fixed label and colours it with the
            // theme's primary colour; any other status shows the plain message in the dimmed
            // colour.
            tag.setText(item.getStatus().longValue() == 1 ? "Ближайшая запись: " + item.getStatus_msg() : item.getStatus_msg());
            info.setText(item.getProfile_name());
            unit.setText(item.getUnit_name());
            tag.setTextColor(context.getResources().getColor(item.getStatus().longValue() == 1 ? R.color.theme_primary : R.color.black_60));

            // The address view is hidden when the address is null or empty, so rows without an
            // address take no space.
            address.setVisibility(TextUtils.isEmpty(item.getUnit_address()) ? View.GONE : View.VISIBLE);
            address.setText(item.getUnit_address());

            // The two default avatar names are matched ignoring case and both use the built-in
            // doctor icon; clearing Glide first stops an earlier load on this recycled view from
            // later overwriting the icon.
            if (item.getAvatar_path().compareToIgnoreCase("default_male") == 0)
            {
                Glide.with(context).clear(avatar);
                avatar.setImageResource(R.drawable.ic_subscribe_doctor);
            }
            else if (item.getAvatar_path().compareToIgnoreCase("default_female") == 0)
            {
                Glide.with(context).clear(avatar);
                avatar.setImageResource(R.drawable.ic_subscribe_doctor);
            }
            else
            {
                // The signature is a new timestamp on every bind, so Glide's cache key differs
                // each time and a cached image from an earlier bind is not reused.
                Glide.with(context)
                        .load(item.getAvatar_path())
                        .centerCrop()
                        .placeholder(R.drawable.ic_subscribe_doctor)
                        .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))
                        .into(avatar);
            }

            view.setOnClickListener(v ->
            {
                if (listener != null)
                {
                    listener.onClick(item, doctors);
                }
            });
        }
    }

    public interface OnClickListener
    {
        void onClick(LpuRegionDoctor item, LpuRegionDoctors doctors);
    }

    private interface ViewHolder
    {
        void onBindItemViewHolder(Item model);
    }
}
