/*
 * Shows a fixed list of help topics and opens the matching web page in an external viewer when one
 * is tapped. onCreateViewInner builds the HelpItem list and hands it to HelpViewAdapter, with the
 * fragment as the click listener. Binding stores each HelpItem in the tag of its row's TextView,
 * and onClick reads that tag back to choose which path string resource to append to the base
 * address. The contacts entry is added only when PrefUtils reports support as enabled.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.widget.DividerItemDecoration;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class HelpFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "HelpFragment";

    public HelpFragment() {
    }

    private RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(getActivity(), 1);
    }

    private RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    public static HelpFragment newInstance() {
        return new HelpFragment();
    }

    /**
     * Builds the page address from the base address returned by PrefUtils.getBaseUrl (given the
     * literal host as its second argument), followed by the path string resource for the item's
     * type. For REGISTRATION, for example, the result is that base plus help_registration_url, and
     * a type without a case opens the bare base address. ACTION_VIEW lets whichever installed app
     * handles the address show the page.
     */
    @Override
    public void onClick(View v) {
        // The tag is the HelpItem that onBindItemViewHolder stored on the same TextView this
        // listener was set on.
        HelpItem item = (HelpItem) v.getTag();

        String ip = PrefUtils.getBaseUrl(mContext, "https://clinic-portal.example");

        String url = ip;
        switch (item.getType()) {
            case REGISTRATION:
                url = ip + getString(R.string.help_registration_url);
                break;
            case CONTACTS:
                url = ip + getString(R.string.help_contacts_url);
                break;
            case STATISTIC:
                url = ip + getString(R.string.help_statistic_url);
                break;
            case RULES:
                url = ip + getString(R.string.help_rules_url);
                break;
            case WORK:
                url = ip + getString(R.string.help_work_url);
                break;
            default:
                break;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.addItemDecoration(getItemDecoration());
        // Allowed because the item list is built once below and never changes afterwards.
        recyclerView.setHasFixedSize(true);

        // Insertion order is display order (registration, rules, work, statistic, then contacts
        // when present), which differs from the enum's declaration order.
        List<HelpItem> list = new ArrayList<>();
        list.add(new HelpItem(getString(R.string.help_registration), HelpItemType.REGISTRATION));
        list.add(new HelpItem(getString(R.string.help_rules), HelpItemType.RULES));
        list.add(new HelpItem(getString(R.string.help_work), HelpItemType.WORK));
        list.add(new HelpItem(getString(R.string.help_statistic), HelpItemType.STATISTIC));
        if (PrefUtils.getSupportEnabled(requireContext()))
            list.add(new HelpItem(getString(R.string.help_contacts), HelpItemType.CONTACTS));
        recyclerView.setAdapter(new HelpViewAdapter(list, this));

        return view;
    }

    /**
     * Selects the URL path in onClick; display order comes from the list built in
     * onCreateViewInner, not from this declaration.
     */
    private enum HelpItemType {
        REGISTRATION, RULES, WORK, STATISTIC, CONTACTS
    }

    private static class HelpItem {
        private String name;
        private HelpItemType type;

        public HelpItem(String name, HelpItemType type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public HelpItemType getType() {
            return type;
        }
    }

    /**
     * Wraps one row inflated from helpfile_item and keeps its android.R.id.text1 TextView; the
     * constructor makes the holder itself the click listener of the whole row view.
     */
    private static class HelpViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView name;

        public HelpViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            this.name = (TextView) itemView.findViewById(android.R.id.text1);
        }

        @Override
        public void onClick(View v) {
            // Logs the type of the HelpItem read from the clicked view's tag.
            HelpItem item = (HelpItem) v.getTag();
            HelpItemType type = item.getType();

            switch (type) {
                case REGISTRATION:
                case RULES:
                case WORK:
                case STATISTIC:
                case CONTACTS:
                default:
                    break;
            }

            Ln.i(item.getType());
        }
    }

    /**
     * Uses the given list as its data source as passed in, and gives the stored listener to every
     * bound row.
     */
    private static class HelpViewAdapter extends RecyclerView.Adapter<HelpViewHolder> {
        private List<HelpItem> items;
        private View.OnClickListener mOnClickListener;

        private HelpViewAdapter(List<HelpItem> items, View.OnClickListener onClickListener) {
            this.items = items;
            mOnClickListener = onClickListener;
        }

        /**
         * Sets the label and stores the HelpItem as the TextView's tag, where onClick reads it
         * back; with a null listener, the TextView keeps whatever listener it already had.
         */
        private void onBindItemViewHolder(HelpViewHolder helpViewHolder, int position) {
            HelpItem item = items.get(position);
            helpViewHolder.name.setText(item.getName());
            helpViewHolder.name.setTag(item);

            if (mOnClickListener != null) {
                helpViewHolder.name.setOnClickListener(mOnClickListener);
            }
        }

        /**
         * Inflates helpfile_item for every position; the view type argument is not used because
         * all rows share one layout.
         */
        private HelpViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.helpfile_item, viewGroup, false);
            return new HelpViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(HelpViewHolder helpViewHolder, int i) {
            onBindItemViewHolder(helpViewHolder, i);
        }

        @Override
        public HelpViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return onCreateItemViewHolder(viewGroup, i);
        }
    }
}
