/*
 * Lets the user filter organizations by category and speciality through two spinners, saves the
 * choice in OrganizationStorage and posts it on the EventBus as a FilterDialogEvent. onCreate
 * injects dependencies and fetches the storage, which onCreateDialog needs. onCreateDialog fills
 * both spinners from storage, converting Profile objects to SimpleItem, and restores earlier
 * selections by id. The apply button reads the current selections; the reset button reads the
 * first item of each spinner. Both map DictionaryAdapter.EMPTY_ID to null, write both ids to
 * storage, post the event and dismiss.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Spinner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.storage.OrganizationStorage;
import com.zaltalor.kvrachu.model.Dictionary;
import com.zaltalor.kvrachu.model.Profile;
import com.zaltalor.kvrachu.model.SimpleItem;
import com.zaltalor.kvrachu.ui.adapter.DictionaryAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OrganizationFilterDialogFragment extends BaseDialogFragment {

    public static final String TAG_NAME = "OrganizationFilterDialogFragment";

    @Inject
    protected EventBus mBus;
    @Inject
    protected DataStorage mDataStorage;

    /**
     * Source of the categories, profiles and the stored selections; assigned in onCreate, so it is
     * read only after injection.
     */
    private OrganizationStorage mStorage;

    public static OrganizationFilterDialogFragment newInstance() {
        Bundle args = new Bundle();
        OrganizationFilterDialogFragment fragment = new OrganizationFilterDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because the next line uses mDataStorage.
        getComponent().inject(this);
        mStorage = mDataStorage.getOrganizationStorage(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.layout_filter, null);

        Spinner categorySpinner = view.findViewById(R.id.organization_filter_category);
        // Each adapter receives a string resource for its empty entry, whose id is
        // DictionaryAdapter.EMPTY_ID, as the button callbacks show.
        DictionaryAdapter categoryAdapter = new FilterDictionaryAdapter(getActivity(), R.string.organization_filter_category_all);
        categoryAdapter.setData(mStorage.getCategories());
        categorySpinner.setAdapter(categoryAdapter);

        Spinner specialityView = view.findViewById(R.id.organization_filter_speciality);
        DictionaryAdapter specialityAdapter = new FilterDictionaryAdapter(getActivity(), R.string.organization_filter_specialty_all);
        List<Profile> specialityList = mStorage.getProfiles();
        List<SimpleItem> toSpecialityList = new ArrayList<>();
        // A null profile list leaves the converted list empty instead of failing.
        if (specialityList != null) {
            for (Profile speciality : specialityList) {
                SimpleItem item = new SimpleItem(speciality.getId(), speciality.getName());
                toSpecialityList.add(item);
            }
        }

        specialityAdapter.setData(toSpecialityList);
        specialityView.setAdapter(specialityAdapter);

        // Restores an earlier choice only when an id is stored and the adapter still holds an item
        // with it; otherwise the spinner keeps its default position.
        if (mStorage.getSelectedProfileId() != null) {
            Dictionary item = specialityAdapter.getItemById(mStorage.getSelectedProfileId());
            if (item != null) {
                int pos = specialityAdapter.getItemPosition(item);
                specialityView.setSelection(pos);
            }
        }

        if (mStorage.getSelectedCategoryId() != null) {
            Dictionary item = categoryAdapter.getItemById(mStorage.getSelectedCategoryId());
            if (item != null) {
                int pos = categoryAdapter.getItemPosition(item);
                categorySpinner.setSelection(pos);
            }
        }

        // With autoDismiss off, the buttons do not close the dialog by themselves; each callback
        // calls dismiss() after saving and posting, and cancelable(false) stops outside taps and
        // the back key from closing it.
        Dialog dialog = new MaterialDialog.Builder(getActivity())
                .cancelable(false)
                .autoDismiss(false)
                .customView(view, false)
                .positiveText(R.string.organization_filter_action)
                .positiveColorRes(R.color.dialog_button_color)
                .negativeText(R.string.organization_filter_action_reset)
                .negativeColorRes(R.color.dialog_button_grey)
                .callback(new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        View customView = dialog.getCustomView();
                        Spinner categorySpinner = customView.findViewById(R.id.organization_filter_category);
                        Spinner specialityView = customView.findViewById(R.id.organization_filter_speciality);
                        // Reset takes position 0 of each spinner rather than the current
                        // selection, then stores and posts those ids exactly like apply.
                        Dictionary item = (Dictionary) categorySpinner.getItemAtPosition(0);
                        Dictionary selectedSpeciality = (Dictionary) specialityView.getItemAtPosition(0);
                        // The empty entry becomes null, and any other id passes through: a
                        // category with id 7 gives 7, while an item whose id equals EMPTY_ID gives
                        // null.
                        Long itemId = item.getId().equals(DictionaryAdapter.EMPTY_ID) ? null : item.getId();
                        Long specialityId = selectedSpeciality.getId().equals(DictionaryAdapter.EMPTY_ID) ? null : selectedSpeciality.getId();
                        mStorage.setSelectedCategoryId(itemId);
                        mStorage.setSelectedProfileId(specialityId);
                        mBus.post(new FilterDialogEvent(itemId, specialityId));
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        View customView = dialog.getCustomView();
                        Spinner categorySpinner = customView.findViewById(R.id.organization_filter_category);
                        Spinner specialityView = customView.findViewById(R.id.organization_filter_speciality);
                        // Apply uses what the spinners currently show.
                        Dictionary item = (Dictionary) categorySpinner.getSelectedItem();
                        Dictionary selectedSpeciality = (Dictionary) specialityView.getSelectedItem();
                        Long itemId = item.getId().equals(DictionaryAdapter.EMPTY_ID) ? null : item.getId();
                        Long specialityId = selectedSpeciality.getId().equals(DictionaryAdapter.EMPTY_ID) ? null : selectedSpeciality.getId();
                        mStorage.setSelectedCategoryId(itemId);
                        mStorage.setSelectedProfileId(specialityId);
                        mBus.post(new FilterDialogEvent(itemId, specialityId));
                        dialog.dismiss();
                    }
                })
                .build();

        // Pins the dialog to the top of the screen, centred horizontally.
        dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        return dialog;
    }

    /**
     * Carries the chosen ids; a null id means the empty entry was picked for that spinner.
     */
    public static class FilterDialogEvent {
        private Long categoryId;
        private Long specialityId;

        public FilterDialogEvent(Long categoryId, Long specialityId) {
            this.categoryId = categoryId;
            this.specialityId = specialityId;
        }

        public Long getCategoryId() {
            return categoryId;
        }

        public Long getSpecialityId() {
            return specialityId;
        }
    }

    /**
     * Overrides getEmptyTextColor to return Color.TRANSPARENT for both filter spinners.
     */
    private static class FilterDictionaryAdapter extends DictionaryAdapter {

        public FilterDictionaryAdapter(Context context, int emptyTextRes) {
            super(context, emptyTextRes);
        }

        @Override
        protected int getEmptyTextColor() {
            return Color.TRANSPARENT;
        }
    }
}
