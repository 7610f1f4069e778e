/*
 * Builds a flat RecyclerView list of polyclinics and their units from a ServiceData response.
 * setData turns the attached polyclinic into a header row, a polyclinic row and its unit rows,
 * then either appends every other polyclinic or adds a single show-all row that expands them on
 * tap. Each row is an Item tagged with a ServiceAdapterType whose id doubles as the view type, so
 * getItemViewType, onCreateItemViewHolder and the holders' binding all dispatch on it. The filter
 * row's spinner and the unit rows report choices through ServiceV2AdapterListener. The selected
 * territory and the expansion flag live in adapter fields that survive later setData calls.
 */
package com.zaltalor.kvrachu.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.formatter.PercentFormatter;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Area;
import com.zaltalor.kvrachu.model.Dictionary;
import com.zaltalor.kvrachu.server.model.ServiceData;
import com.zaltalor.kvrachu.server.model.ServiceHospital;
import com.zaltalor.kvrachu.server.model.ServiceHospitalUnit;

import java.util.ArrayList;
import java.util.List;

public class ServiceV2Adapter extends RecyclerView.Adapter {

    private final static String TAG = "ServiceV2Adapter";

    private final Context mContext;
    /**
     * Rows in display order; rebuilt from scratch by setData and extended in place by showAll.
     */
    private final List<Item> mData;
    private ServiceData serviceData;
    /**
     * Territory last chosen in the filter spinner, kept across rebinds so the spinner can reselect
     * it.
     */
    private Dictionary mTerritory;
    /**
     * Territory list fed to the spinner's DictionaryAdapter; setTerritories replaces it only with
     * a non-null list.
     */
    private List<Area> territories;
    private ServiceV2AdapterListener listener;
    /**
     * Once true, setData lists the other polyclinics directly instead of adding a show-all row;
     * nothing in this class sets it back to false.
     */
    private boolean bShowedAll = false;
    /**
     * Costs appear on unit rows only when this is true and the unit has a tariff.
     */
    private boolean paidService;
    /**
     * The show-all placeholder row, held so showAll can remove exactly this object.
     */
    private Item allItem;

    public ServiceV2Adapter(Context context, boolean paidService, ServiceV2AdapterListener listener) {
        this.mContext = context;
        this.mData = new ArrayList<>();
        this.territories = new ArrayList<>();
        this.paidService = paidService;
        this.listener = listener;
    }

    //добавить все полики
    private void appendAll() {
        //пикер района
        mData.add(new Item("Все районы", ServiceAdapterType.filter, false, false));
        //разделитель
        mData.add(new Item("ДРУГИЕ ПОЛИКЛИНИКИ", ServiceAdapterType.group, false, false));
        //список всех остальных поли
        for (ServiceHospital serviceHospital : serviceData.getOther_lpus()) {
            // Each other polyclinic gives one mainItem row, then its main units, then its other
            // units, all with a top connector line. The last unit of each group, matched by
            // reference equality with getLastMain or getLastOther, also gets a bottom line.
            // Example: a polyclinic P with main units A and B and other unit C yields rows P, A,
            // B, C, with bottom lines on B and C when those are the reported last units.
            mData.add(new Item(serviceHospital, ServiceAdapterType.mainItem, false, false));
            // Null unit lists are skipped, so a polyclinic with no units contributes only its own
            // row.
            if (serviceHospital.getMain_units() != null) {
                for (ServiceHospitalUnit mainUnit : serviceHospital.getMain_units()) {
                    mData.add(new Item(mainUnit, ServiceAdapterType.item, true, (serviceHospital.getLastMain() == mainUnit)));
                }
            }

            if (serviceHospital.getOther_units() != null) {
                for (ServiceHospitalUnit otherUnit : serviceHospital.getOther_units()) {
                    mData.add(new Item(otherUnit, ServiceAdapterType.item, true, serviceHospital.getLastOther() == otherUnit));
                }
            }
        }
    }

    /**
     * Maps a view-type id back to a holder. mainItem and item share one layout and holder, and any
     * unknown id also falls through to that holder.
     */
    private RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ServiceAdapterType.group.getId()) {
            return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.service_group_item, parent, false));
        } else if (viewType == ServiceAdapterType.filter.getId()) {
            return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.service_filter_item, parent, false));
        } else if (viewType == ServiceAdapterType.showAll.getId()) {
            return new ShowAllViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.service_all_item, parent, false));
        } else if (viewType == ServiceAdapterType.mainItem.getId()) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.service_data_item, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.service_data_item, parent, false));
        }
    }

    /**
     * Called from the show-all row. It marks the list as expanded, drops the placeholder and
     * appends the filter row, the header and the other polyclinics at the end of mData.
     * List.remove matches by equals, which Item does not override, so only the stored allItem
     * object is removed.
     */
    private void showAll() {
        bShowedAll = true;

        if (allItem != null)
            mData.remove(allItem);

        appendAll();

        // A full refresh is needed because rows are both removed and added.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The enum id becomes the RecyclerView view type, so the ids must stay distinct.
        return mData.get(position).getType().getId();
    }

    /**
     * Every holder built by onCreateItemViewHolder implements the private ViewHolder interface,
     * which is what makes this cast hold.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).onBindItemViewHolder(mData.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    /**
     * Rebuilds mData for a new response; passing null leaves only the territory filter row.
     */
    public void setData(ServiceData data) {
        mData.clear();
        this.serviceData = data;
        if (data != null) {
            if (data.getAttach_lpu() != null) {
                //разделитель
                mData.add(new Item("ПОЛИКЛИНИКА ПРИКРЕПЛЕНИЯ", ServiceAdapterType.group, false, false));
                //поликлиника прикрепления и её отделения
                mData.add(new Item(serviceData.getAttach_lpu(), ServiceAdapterType.mainItem, false, false));
                // The last main unit of the attached polyclinic gets a bottom line only if
                // isOtherEmpty or isMainEmpty reports true. Other units of the attached polyclinic
                // never get one.
                if (serviceData.getAttach_lpu().getMain_units() != null) {
                    for (ServiceHospitalUnit mainUnit : serviceData.getAttach_lpu().getMain_units()) {
                        mData.add(new Item(mainUnit, ServiceAdapterType.item, true,
                                (serviceData.getAttach_lpu().getLastMain() == mainUnit) && (serviceData.getAttach_lpu().isOtherEmpty() || serviceData.getAttach_lpu().isMainEmpty())));
                    }
                }

                if (serviceData.getAttach_lpu().getOther_units() != null) {
                    for (ServiceHospitalUnit otherUnit : serviceData.getAttach_lpu().getOther_units()) {
                        mData.add(new Item(otherUnit, ServiceAdapterType.item, true, false));
                    }
                }
            } else {
                // With no attached polyclinic there is nothing to collapse, so the other
                // polyclinics are listed at once.
                bShowedAll = true;
            }

            // A missing or empty list of other polyclinics adds neither a show-all row nor a
            // filter row. Example: an attached polyclinic, three other polyclinics, not yet
            // expanded gives a header, the polyclinic, its units, then one show-all row.
            if (serviceData.getOther_lpus() != null && serviceData.getOther_lpus().size() > 0) {
                if (bShowedAll) {
                    appendAll();
                } else {
                    // The placeholder carries no data; its holder only wires the tap to showAll.
                    allItem = new Item(null, ServiceAdapterType.showAll, false, false);
                    mData.add(allItem);
                }
            }
        } else {
            //пикер района
            mData.add(new Item("Все районы", ServiceAdapterType.filter, false, false));
        }
        notifyDataSetChanged();
    }

    /**
     * A null list keeps the current territories. Rows are refreshed only when some exist, so the
     * filter row's spinner rebinds with the new list.
     */
    public void setTerritories(List<Area> territories) {
        if (territories != null)
            this.territories = territories;
        if (mData.size() > 0)
            notifyDataSetChanged();
    }

    /**
     * One row. data is a String for group and filter rows, a ServiceHospital for mainItem, a
     * ServiceHospitalUnit for item, and null for showAll. The two flags toggle connector lines
     * above and below the row.
     */
    private class Item {
        private Object data;
        private ServiceAdapterType type;
        private boolean topLine;
        private boolean bottomLine;

        public Item(Object data, ServiceAdapterType type, boolean topLine, boolean bottomLine) {
            this.data = data;
            this.type = type;
            this.topLine = topLine;
            this.bottomLine = bottomLine;
        }

        public Object getData() {
            return data;
        }

        public ServiceAdapterType getType() {
            return type;
        }

        public boolean isTopLine() {
            return topLine;
        }

        public boolean isBottomLine() {
            return bottomLine;
        }

        public boolean isGroup() {
            return type == ServiceAdapterType.group;
        }

        public boolean isFilter() {
            return type == ServiceAdapterType.filter;
        }

        public boolean isItem() {
            return type == ServiceAdapterType.item;
        }

        public boolean isMainItem() {
            return type == ServiceAdapterType.mainItem;
        }

    }

    /**
     * Row kinds; each id is used as the RecyclerView view type.
     */
    enum ServiceAdapterType {
        group(0),
        filter(1),
        mainItem(2),
        item(3),
        showAll(4);

        private int id;

        ServiceAdapterType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Common binding hook that lets onBindViewHolder treat every holder alike.
     */
    private interface ViewHolder {
        void onBindItemViewHolder(ServiceV2Adapter.Item item);
    }

    private class FilterViewHolder extends RecyclerView.ViewHolder implements ViewHolder {

        Spinner spinner;
        View content;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            this.spinner = itemView.findViewById(R.id.spinner);
            this.content = itemView.findViewById(R.id.content);
        }

        @Override
        public void onBindItemViewHolder(ServiceV2Adapter.Item item) {
            // A new DictionaryAdapter is built on every bind, given a string resource for its
            // all-areas entry and filled from the current territories.
            final DictionaryAdapter mDictionaryAdapter = new DictionaryAdapter(mContext, R.string.polyclinics_all_areas);

            // The listener is cleared before the adapter and selection change, so resetting the
            // spinner does not report a selection through the old listener.
            spinner.setOnItemSelectedListener(null);
            spinner.setAdapter(mDictionaryAdapter);
            spinner.setOnItemSelectedListener(null);

            mDictionaryAdapter.setData(territories);

            // On first bind the territory defaults to the adapter's item at position 0.
            if (mTerritory == null) {
                mTerritory = mDictionaryAdapter.getItem(0);
            }

            // Spinner position is list index plus one, so territory i maps to position i+1. A
            // territory not in territories, where indexOf returns -1, maps to position 0. Passing
            // false skips animating the change.
            spinner.setSelection(mTerritory == null ? 0 : territories.indexOf(mTerritory) + 1, false);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Fires only when the picked entry's id differs from the stored territory's
                    // id, so reselecting the current entry, including the initial selection, makes
                    // no callback. The unit argument is null for territory changes.
                    if (mTerritory != null && !mTerritory.getId().equals(mDictionaryAdapter.getItem(position).getId())) {
                        mTerritory = mDictionaryAdapter.getItem(position);
                        listener.onClick(null, mTerritory);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    private class GroupViewHolder extends RecyclerView.ViewHolder implements ViewHolder {

        TextView title;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.title);
        }

        @Override
        public void onBindItemViewHolder(ServiceV2Adapter.Item item) {
            // Group rows hold their title String as data.
            title.setText(item.getData().toString());
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder implements ViewHolder {

        TextView service_name, service_address, service_free_date, cost;
        View content, topLine, bottomLine, costView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.content = itemView.findViewById(R.id.content);
            this.service_name = itemView.findViewById(R.id.name);
            this.service_address = itemView.findViewById(R.id.sub_name);
            this.service_free_date = itemView.findViewById(R.id.free_date);
            this.topLine = itemView.findViewById(R.id.top_line);
            this.bottomLine = itemView.findViewById(R.id.bottom_line);
            this.costView = itemView.findViewById(R.id.cost_view);
            this.cost = itemView.findViewById(R.id.cost);
        }

        @Override
        public void onBindItemViewHolder(ServiceV2Adapter.Item item) {
            int padding;
            // Left indent in pixels: 16dp for polyclinic rows and 40dp for unit rows, e.g. 32px
            // and 80px at density 2.
            float d = mContext.getResources().getDisplayMetrics().density;
            padding = (int) (16 * d);

            if (item.isMainItem()) {
                ServiceHospital serviceHospital = (ServiceHospital) item.getData();
                service_name.setText(serviceHospital.getLpu_name());
                service_address.setText(serviceHospital.getAddress());
                service_free_date.setVisibility(View.GONE);
                costView.setVisibility(View.GONE);
            } else {
                ServiceHospitalUnit serviceHospitalUnit = (ServiceHospitalUnit) item.getData();
                service_name.setText(serviceHospitalUnit.getLpubuilding_name());

                // The sub line joins service name and address with a newline, shows whichever one
                // is non-empty, or stays empty.
                String addr = "";
                if (!TextUtils.isEmpty(serviceHospitalUnit.getMedservice_name()))
                    addr = serviceHospitalUnit.getMedservice_name();

                if (!TextUtils.isEmpty(serviceHospitalUnit.getMedservice_address())) {
                    if (!TextUtils.isEmpty(addr))
                        addr = addr + "\n" + serviceHospitalUnit.getMedservice_address();
                    else addr = serviceHospitalUnit.getMedservice_address();
                }

                service_address.setText(addr);

                String msg = "";
                // The next-free-slot line is filled and shown only when the unit's first free date
                // text is non-empty; otherwise the view is gone.
                if (!TextUtils.isEmpty(serviceHospitalUnit.getFirstFreeDate()))
                    msg = "Ближайшая запись: " + serviceHospitalUnit.getFirst_free_date().getFirstFreeDate();

                service_free_date.setText(msg);
                service_free_date.setVisibility(!TextUtils.isEmpty(serviceHospitalUnit.getFirstFreeDate()) ? View.VISIBLE : View.GONE);

                // The tariff must be numeric text here, since Double.parseDouble throws
                // NumberFormatException otherwise. A zero tariff is shown as its raw text. Any
                // other value goes through PercentFormatter.doubleValue with arguments 2 and
                // false, falling back to the raw text when that returns an empty string.
                if (serviceHospitalUnit.getTariff() != null && paidService) {
                    costView.setVisibility(View.VISIBLE);
                    double dCost = Double.parseDouble(serviceHospitalUnit.getTariff());
                    if (dCost == 0) {
                        cost.setText("от " + serviceHospitalUnit.getTariff());
                    } else {
                        String costStr = PercentFormatter.doubleValue(dCost, 2, false);
                        cost.setText("от " + (TextUtils.isEmpty(costStr) ? serviceHospitalUnit.getTariff() : costStr));
                    }
                } else {
                    costView.setVisibility(View.GONE);
                }

                padding = (int) (40 * d);
            }

            // INVISIBLE rather than GONE keeps each line's space, so rows stay aligned.
            topLine.setVisibility(item.isTopLine() ? View.VISIBLE : View.INVISIBLE);
            bottomLine.setVisibility(item.isBottomLine() ? View.VISIBLE : View.INVISIBLE);
            // Polyclinic rows get a white background and unit rows the color_CCCCCC resource.
            content.setBackgroundColor(mContext.getResources().getColor(item.isMainItem() ? android.R.color.white : R.color.color_CCCCCC));
            content.setPadding(padding, 0, 0, 0);

            // Only unit rows report taps, passing a null area; taps on polyclinic rows do nothing.
            content.setOnClickListener(v -> {
                if (item.isItem()) {
                    listener.onClick((ServiceHospitalUnit) item.getData(), null);
                }
            });
        }
    }

    private class ShowAllViewHolder extends RecyclerView.ViewHolder implements ViewHolder {

        View view;

        public ShowAllViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView.findViewById(R.id.view);
        }

        @Override
        public void onBindItemViewHolder(ServiceV2Adapter.Item item) {
            // The placeholder's data is unused; a tap expands the list through showAll.
            view.setOnClickListener(v -> showAll());
        }
    }

    /**
     * Unit taps pass a null area, and spinner changes pass a null unit.
     */
    public interface ServiceV2AdapterListener {
        void onClick(ServiceHospitalUnit serviceData, Dictionary area);
    }
}
