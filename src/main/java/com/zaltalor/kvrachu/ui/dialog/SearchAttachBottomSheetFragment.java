/*
 * Bottom sheet that lists Dictionary items through a SearchAttachDictionaryAdapter and narrows the
 * list as the user types into the search field. The three-argument constructor supplies the
 * listener, the list and the current choice, and setupDialog reads them. setupDialog also forces
 * the sheet fully expanded and keeps the empty-state view in step with the adapter's count.
 * Picking a row reports onChoose and dismisses the sheet, while the close button or a cancel
 * reports onClose.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Dictionary;
import com.zaltalor.kvrachu.presentation.password.OnTextChangedWatcher;
import com.zaltalor.kvrachu.ui.adapter.SearchAttachDictionaryAdapter;

import java.util.ArrayList;

/**
 * Picks one address item (territory, town or street) from a list filtered by the typed text. The
 * current choice is highlighted.
 */
public class SearchAttachBottomSheetFragment extends BaseBottomSheetDialogFragment {

    public static final String TAG = "SearchAttachBottomSheetFragment";

    /**
     * These are kept only in fields, not in the arguments bundle. A fragment recreated by the
     * framework through the no-argument constructor therefore has no listener, an empty list and
     * no selection.
     */
    OnBottomSheetDialogFragment listener;
    ArrayList<Dictionary> items = new ArrayList<>();
    Dictionary selected;

    public interface OnBottomSheetDialogFragment {
        void onChoose(Dictionary data);

        void onClose();
    }

    public SearchAttachBottomSheetFragment() {}

    public SearchAttachBottomSheetFragment(OnBottomSheetDialogFragment listener, ArrayList<Dictionary> items, Dictionary selected) {
        this.listener = listener;
        // A null list keeps the empty default, so setItems and isEmpty never see null.
        if (items != null) this.items = items;
        this.selected = selected;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    /**
     * A back press or a tap outside cancels the dialog and lands here. dismiss() from the close
     * button or from a choice does not, so those paths report to the listener themselves.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) listener.onClose();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_search_attach_bottom_sheet, null);
        dialog.setContentView(contentView);
        // setContentView must run first, because the inflated view's parent is the sheet container
        // whose layout params carry the BottomSheetBehavior. Setting it expanded opens the sheet
        // at full height instead of its peek height.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        ((BottomSheetBehavior) lp.getBehavior()).setState(BottomSheetBehavior.STATE_EXPANDED);

        View empty = contentView.findViewById(R.id.empty);
        RecyclerView list = contentView.findViewById(R.id.list);
        SearchAttachDictionaryAdapter adapter = new SearchAttachDictionaryAdapter(getActivity(), new SearchAttachDictionaryAdapter.OnClickListener() {
            @Override
            public void onClick(Dictionary item) {
                if (listener != null) listener.onChoose(item);
                dialog.dismiss();
            }

            @Override
            public void onFilter() {
                // Runs after each filter pass, so the empty view follows the filtered count. For
                // example, text that matches nothing shows the empty view even when the full list
                // has items.
                empty.setVisibility(list.getAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }, selected);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        adapter.setItems(items);
        // The initial state comes from the unfiltered list, before onFilter has ever run.
        empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);

        ((EditText) contentView.findViewById(R.id.search)).addTextChangedListener(new OnTextChangedWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }
        });
        contentView.findViewById(R.id.close).setOnClickListener(v -> {
            if (listener != null) listener.onClose();
            dialog.dismiss();
        });
    }
}
