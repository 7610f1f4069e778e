/*
 * Collects a home address and contact phone by cascading server dictionaries, then looks up the
 * clinic region for that address and opens a confirmation screen with the result. Picking a
 * territory loads its towns, and picking a town loads its streets. Each repository call runs on
 * the io scheduler and is observed on the main thread, but the result is not applied there: it is
 * posted on mBus, and the onEventMainThread handlers update the UI while the fragment is started.
 * Every loaded list is kept in RegistrationProfileStorage, so a recreated view can refill its
 * adapters without reloading. Once the saved profile user is loaded, the territory, town and
 * street matching that user are preselected as their lists arrive.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.storage.RegistrationProfileStorage;
import com.zaltalor.kvrachu.model.Dictionary;
import com.zaltalor.kvrachu.model.Street;
import com.zaltalor.kvrachu.model.Territory;
import com.zaltalor.kvrachu.model.Town;
import com.zaltalor.kvrachu.model.User;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.AddressStreetsResponse;
import com.zaltalor.kvrachu.server.model.AddressTerritoriesResponse;
import com.zaltalor.kvrachu.server.model.AddressTownsResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.LPURegionResponse;
import com.zaltalor.kvrachu.server.model.ProfileUserResponse;
import com.zaltalor.kvrachu.server.model.ResponseBase;
import com.zaltalor.kvrachu.ui.adapter.AutoCompleteDictionaryAdapter;
import com.zaltalor.kvrachu.ui.adapter.DictionaryAdapter;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.interfaces.DialogHelper;
import com.zaltalor.kvrachu.ui.impl.ProgressStep;
import com.zaltalor.kvrachu.ui.tool.TextWatcherAdapter;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.ui.validate.PhoneValidator;
import com.zaltalor.kvrachu.ui.validate.RequiredStringValidator;
import com.zaltalor.kvrachu.ui.validate.Validator;
import com.zaltalor.kvrachu.ui.widget.AutoCompleteTextError;
import com.zaltalor.kvrachu.ui.widget.EditTextError;
import com.zaltalor.kvrachu.ui.widget.PhoneTextError;
import com.zaltalor.kvrachu.ui.widget.SpinnerTextError;
import com.zaltalor.kvrachu.ui.widget.TextViewError;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/**
 * Spinners report picks through OnPopupWindowItemClickListener into onItemClickHandler, which
 * drives the cascade; ProgressStep exposes this screen's step number.
 */
public class HomeAddressFragment extends BaseFragment implements SpinnerTextError.OnPopupWindowItemClickListener, ProgressStep {

    private static final String ARG_PERSON_ID = "person_id";
    private static final String TAG = "HomeAddressFragment";

    /**
     * The two strings are not read here and pass unchanged to the confirmation fragment. personId
     * is unboxed by putLong, so it must not be null; pass 0 for no person, which onCreate maps
     * back to null.
     */
    public static HomeAddressFragment newInstance(String symtomsTempIds, String symtomsStrings, Long personId) {
        HomeAddressFragment fragment = new HomeAddressFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RES_STRING, symtomsTempIds);
        args.putString(ARG_RES_STRING_NAMES, symtomsStrings);
        args.putLong(ARG_PERSON_ID, personId);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_RES_STRING = "res_string";
    private static final String ARG_RES_STRING_NAMES = "res_names";
    /**
     * Replaced in onCreate by the argument values, which are null if the keys are absent.
     */
    private String mSymtopmsString = "";
    private String mSymtopmsNameString = "";

    /**
     * Entry point for every dictionary pick, whether from the territory or town spinner or from
     * the street list.
     */
    @Override
    public void onItemClickHandler(Dictionary item) {
        setLinkedData(item);
    }

    @Override
    public Integer getStep() {
        // Fixed position of this screen in the multi-step flow.
        return 3;
    }

    /**
     * Carries a loaded list together with its level class, so one handler can route it;
     * handleAddressNetworkResponse compares objectType by identity against Territory, Town and
     * Street.
     */
    public static class RegistrationLoadAddressSuccessEvent extends ResponseBaseEvent<List<? extends Dictionary>> {
        private Class objectType;

        public RegistrationLoadAddressSuccessEvent(List<? extends Dictionary> result, Class objectType) {
            super(result);
            this.objectType = objectType;
        }

        public Class getObjectType() {
            return objectType;
        }
    }

    /**
     * The handler turns this into a null list for that level, which clears the level's adapter and
     * stored list.
     */
    public static class RegistrationLoadAddressErrorEvent {
        private Class objectType;

        public RegistrationLoadAddressErrorEvent(Class objectType) {
            this.objectType = objectType;
        }

        public Class getObjectType() {
            return objectType;
        }
    }

    public static class ProfilePersonLoadSuccessEvent extends ResponseBaseEvent<User> {
        public ProfilePersonLoadSuccessEvent(User result) {
            super(result);
        }
    }

    /**
     * Its handler only switches to the error view; the message itself is not read there.
     */
    public static class ProfilePersonLoadErrorEvent extends ResponseBaseEvent<String> {
        public ProfilePersonLoadErrorEvent(String result) {
            super(result);
        }
    }

    /**
     * The result may be null, in which case the handler shows a generic network error dialog
     * instead of one built from the response.
     */
    public static class LpuRegionErrorEvent extends ResponseBaseEvent<ResponseBase> {

        public LpuRegionErrorEvent(ResponseBase result) {
            super(result);
        }
    }

    /**
     * The handler moves on only when the response's data is non-null.
     */
    public static class LpuRegionSuccessEvent {
        private final LPURegionResponse result;

        public LpuRegionSuccessEvent(LPURegionResponse result) {
            this.result = result;
        }

        public LPURegionResponse getResult() {
            return result;
        }
    }

    /**
     * The placeholder row gets EMPTY_ID, and loadData ignores a parent with that id, so picking it
     * fetches nothing. getView returns the drop-down row view, so the closed spinner looks like a
     * list row.
     */
    public static class TerritoryAdapter extends DictionaryAdapter<Territory> {

        public TerritoryAdapter(Context context, int titleResId) {
            super(context, titleResId);
        }

        @Override
        protected Territory getEmptyItem() {
            Territory item = new Territory();
            item.setId(EMPTY_ID);
            item.setName(mExtraText);
            return item;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return super.getDropDownView(position, convertView, parent);
        }
    }

    /**
     * Same placeholder and view rules as TerritoryAdapter, for towns.
     */
    public static class TownAdapter extends DictionaryAdapter<Town> {

        public TownAdapter(Context context, int titleResId) {
            super(context, titleResId);
        }

        @Override
        protected Town getEmptyItem() {
            Town item = new Town();
            item.setId(EMPTY_ID);
            item.setName(mExtraText);
            return item;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return super.getDropDownView(position, convertView, parent);
        }
    }

    /**
     * Null means no person; a 0 argument is mapped to null in onCreate.
     */
    private Long mPersonId;

    /**
     * Holds the profile user and the territory, town and street lists, so they outlive a view
     * recreation.
     */
    private RegistrationProfileStorage mStorage;

    private TerritoryAdapter mTerritoryAdapter;
    private TownAdapter mTownAdapter;

    private SpinnerTextError mAddressTerritory;
    private SpinnerTextError mAddressTown;

    private AutoCompleteTextError mAddressStreet;
    private AutoCompleteDictionaryAdapter mStreetAdapter;
    /**
     * Built in setupAddressStreet, which must run before onCreateViewInner attaches it to the
     * street field; otherwise null would be attached.
     */
    private AdapterView.OnItemClickListener mAddressSelectListener;
    /**
     * Set only by picking from the list or by preselection in addStreet, never by typing.
     * validateForm refuses to pass while it is null, and addressStreetClear resets it.
     */
    private Street mAddressStreetItem;

    private EditTextError mComment;

    private EditTextError mAddressHouse;
    private EditTextError mAddressFlat;
    private EditTextError mAddressCorpus;

    private PhoneTextError mPhone;

    private ViewController mViewController;
    private MenuItem saveItem;

    @Inject
    protected DialogHelper dialogHelper;
    @Inject
    protected DataStorage mDataStorage;
    @Inject
    protected Repository repository;

    /**
     * Filled the first time save is pressed and cleared on every view inflation, so validators are
     * always bound to the current widget instances.
     */
    private List<TextViewError> validatorFieldList = new LinkedList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getLong returns 0 when the key is missing, which is why the id is normalised to null
        // below.
        Bundle args = getArguments();
        mPersonId = args.getLong(ARG_PERSON_ID);

        mSymtopmsString = args.getString(ARG_RES_STRING);
        mSymtopmsNameString = args.getString(ARG_RES_STRING_NAMES);

        mPersonId = mPersonId == 0 ? null : mPersonId;
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Injection has to happen before mDataStorage is used on the following lines.
        getComponent().inject(this);
        mDataStorage.getProgressStorage(true);
        // The flag is true only when the fragment is being recreated from saved state.
        mStorage = mDataStorage.getRegistrationProfileStorage(savedInstanceState != null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_registration_profile, menu);
        saveItem = menu.findItem(R.id.save);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_homeaddress, container, false);
        // Old entries refer to widgets from a previous inflation, so they are dropped and re-added
        // on the next save.
        validatorFieldList.clear();
        ScrollView llData = (ScrollView) result.findViewById(R.id.data_container);
        llData.requestFocus();

        mAddressTerritory = (SpinnerTextError) result.findViewById(R.id.registration_address_territory);
        // The adapters are fields, so they survive when only the view is destroyed, and are
        // created just once.
        if (mTerritoryAdapter == null) {
            mTerritoryAdapter = new TerritoryAdapter(getActivity(), R.string.registration_address_territory);
        }
        initSpinner(mAddressTerritory, mTerritoryAdapter);

        mAddressTown = (SpinnerTextError) result.findViewById(R.id.registration_address_town);
        if (mTownAdapter == null) {
            mTownAdapter = new TownAdapter(getActivity(), R.string.registration_address_town);
        }
        initSpinner(mAddressTown, mTownAdapter);

        mAddressStreet = (AutoCompleteTextError) result.findViewById(R.id.registration_address_street);
        // The street field is disabled only together with a fresh adapter. A reused adapter leaves
        // enabling to onViewCreated, which uses its contents.
        if (mStreetAdapter == null) {
            mStreetAdapter = new AutoCompleteDictionaryAdapter(getActivity());
            mAddressStreet.setEnabled(false);
        }
        mAddressStreet.getEditText().setAdapter(mStreetAdapter);
        setupAddressStreet();

        mComment = (EditTextError) result.findViewById(R.id.comment);
        mAddressHouse = (EditTextError) result.findViewById(R.id.registration_address_house);
        mAddressCorpus = (EditTextError) result.findViewById(R.id.registration_address_corpus);
        mAddressFlat = (EditTextError) result.findViewById(R.id.registration_address_flat);

        TextView tv_phone_section = (TextView) result.findViewById(R.id.phone_section);
        TextView tv_phone_section_divider = (TextView) result.findViewById(R.id.phone_section_divider);
        result.findViewById(R.id.phone_section_block);
        mPhone = (PhoneTextError) result.findViewById(R.id.registration_cont_phone);

        mAddressStreet.getEditText().setOnItemClickListener(mAddressSelectListener);
        View vProgress = result.findViewById(R.id.layout_progress);
        View vError = result.findViewById(R.id.layout_error);
        View vEmpty = result.findViewById(R.id.layout_empty);
        // Tapping the error layout retries the profile load.
        vError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchUserData();
            }
        });

        mViewController = new ViewController(llData, vProgress, vError, vEmpty);
        mViewController.registerObserver(mTerritoryAdapter);
        return result;
    }

    private void setupAddressStreet() {
        // A tap opens the full suggestion list even before anything is typed.
        mAddressStreet.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddressStreet.getEditText().showDropDown();
            }
        });
        mAddressStreet.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty text that the adapter cannot resolve to a street shows the street
                // error, and empty text clears it. Typing alone never sets mAddressStreetItem.
                if (mStreetAdapter.getDataByName(s.toString(), false) == null && s.length() > 0) {
                    mAddressStreet.setError(getText(R.string.validator_msg_address_street));
                } else {
                    mAddressStreet.setError(null);
                }
            }
        });
        mAddressSelectListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For a Street, setLinkedData calls loadData with no child type, which matches
                // none of its branches, so nothing is fetched.
                mAddressStreetItem = (Street) mStreetAdapter.getItem(position);
                onItemClickHandler(mAddressStreetItem);
            }
        };
    }

    public void onEventMainThread(LpuRegionErrorEvent event) {
        UIUtils.hideProgressDialog(getBaseActivity());
        // Removes the event from the bus's sticky store before the dialog is shown.
        mBus.removeStickyEvent(event);
        ResponseBase result = event.getResult();
        if (result != null) {
            ErrorDialogFragment.newInstanceFromResponse(result).show(getFragmentManager(), "ErrorDialogFragment");
        } else {
            ErrorDialogFragment.newInstance(getString(R.string.network_error)).show(getFragmentManager(), "ErrorDialogFragment");
        }
    }

    /**
     * Builds the readable address from the current fields; corpus and flat parts are appended only
     * when non-empty. Example: town "A", street "B", house "5", empty corpus and flat "12" give
     * "A, ул. B, д. 5, кв. 12".
     */
    public void onEventMainThread(LpuRegionSuccessEvent event) {
        LPURegionResponse result = event.getResult();

        if (result.getData() != null) {
            String house = UIUtils.getText(mAddressHouse);
            String flat = UIUtils.getText(mAddressFlat);
            String corpus = UIUtils.getText(mAddressCorpus);
            String comment = UIUtils.getText(mComment);

            Long townId = getDictionaryItemId(mAddressTown);
            String townName = UIUtils.getText(mAddressTown);
            String phone = UIUtils.getPhone(mPhone);
            Long streetId = mAddressStreetItem != null ? mAddressStreetItem.getId() : null;
            String streetName = mAddressStreetItem.getName();
            String address = townName + ", " + "ул. " + streetName + ", д. " + house + (TextUtils.isEmpty(corpus) ? "" : ", корп. " + corpus) + (TextUtils.isEmpty(flat) ? "" : ", кв. " + flat);

            // Comma-joined ids and house, e.g. "7,42,5"; a missing id prints as "null".
            String addressRequestData = townId + "," + streetId + "," + house;

            HomeDoctorConfirmationFragment fragment = HomeDoctorConfirmationFragment.newInstance(
                    mSymtopmsString, mSymtopmsNameString, address,
                    addressRequestData,
                    phone, comment,
                    mPersonId,
                    result.getData().getLpuId(),
                    result.getData().getLpuregionId(),
                    flat
            );
            // The confirmation fragment is tagged with its own step number.
            getBaseActivity().showView(fragment, String.valueOf(fragment.getStep()), mPersonId);
        }

    }

    /**
     * Only free-text fields are filled here; territory, town and street are selected later as each
     * list arrives.
     */
    private void setDataToUI(User person) {
        String phone = person.getPhone();
        mPhone.setText(phone);
        mAddressHouse.setText(person.getHouse());
        mAddressCorpus.setText(person.getCorpus());
        mAddressFlat.setText(person.getFlat());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Handlers run only between onStart and onStop; a non-sticky event posted outside that
        // window reaches none of them.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialogHelper.hideProgressDialog();

        // When both the user and the territories are missing, territories are requested here and
        // again once the profile arrives.
        if (mStorage.getUser() == null) {
            fetchUserData();
        }
        if (mStorage.getTerritoryList() == null) {
            fetchData();
        } else {
            mTerritoryAdapter.setData(mStorage.getTerritoryList());
        }

        // Restores stored lower-level lists into the adapters; the street field is enabled only
        // when the restored list is non-empty.
        List<Town> townList = mStorage.getTownList();
        List<Street> streetList = mStorage.getStreetList();
        if (townList != null) {
            mTownAdapter.setData(townList);
        }
        if (streetList != null) {
            mStreetAdapter.setData(streetList);
            mAddressStreet.setEnabled(!mStreetAdapter.isEmpty());
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * A ProfileUserResponse becomes a success or error event depending on isNoError. ErrorParams
     * posts the shared network error event plus a profile error event. Other result types are
     * ignored, and thrown errors go to Ln::e.
     */
    private void fetchUserData() {
        mViewController.showProgress();
        disposables.add(repository.getProfileUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiCallResult -> {
                    if (apiCallResult instanceof ProfileUserResponse) {
                        ProfileUserResponse response = (ProfileUserResponse) apiCallResult;
                        if (response.isNoError()) {
                            mBus.post(new ProfilePersonLoadSuccessEvent(response.getData()));
                        } else {
                            mBus.post(new ProfilePersonLoadErrorEvent(response.getErrorString()));
                        }
                    } else if (apiCallResult instanceof ErrorParams) {
                        ErrorParams errorParams = (ErrorParams) apiCallResult;
                        mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                        mBus.post(new ProfilePersonLoadErrorEvent(errorParams.getErrorMessage()));
                    }
                }, Ln::e));
    }

    private void fetchData() {
        loadData(null, Territory.class);
    }

    /**
     * The user is stored before fetchData, so addTerritory can preselect the user's territory when
     * the list arrives.
     */
    public void onEventMainThread(ProfilePersonLoadSuccessEvent event) {
        mViewController.showDefault();
        User result = event.getResult();
        mStorage.setUser(result);
        fetchData();

        setDataToUI(result);
    }

    public void onEventMainThread(ProfilePersonLoadErrorEvent event) {
        mViewController.showError();
    }

    /**
     * Passing null stores a null list for that level. For territories, this means the next
     * onViewCreated fetches them again.
     */
    public void onEventMainThread(RegistrationLoadAddressErrorEvent event) {
        dialogHelper.hideProgressDialog();
        Class objectType = event.getObjectType();
        handleAddressNetworkResponse(null, objectType);
    }

    public void onEventMainThread(RegistrationLoadAddressSuccessEvent event) {
        List<? extends Dictionary> result = event.getResult();
        Class objectType = event.getObjectType();
        handleAddressNetworkResponse(result, objectType);
    }

    /**
     * The progress dialog is hidden on each branch that ends the chain. When the user's territory
     * is found, it stays shown after selectItem.
     */
    private void addTerritory(List<Territory> data) {
        if (data == null) {
            dialogHelper.hideProgressDialog();
            mTerritoryAdapter.clear();
        } else {
            mTerritoryAdapter.setData(data);

            if (mStorage.getUser() != null) {
                Long territoryId = mStorage.getUser().getTerritoryId();
                Territory item = mTerritoryAdapter.getItemById(territoryId);
                if (item != null) {
                    mAddressTerritory.selectItem(item);
                    mAddressTerritory.getTextView().requestLayout();
                } else {
                    dialogHelper.hideProgressDialog();
                }
            } else {
                dialogHelper.hideProgressDialog();
            }
        }
    }

    /**
     * Mirrors addTerritory one level down, matching the user's town id.
     */
    private void addTown(List<Town> data) {
        if (data == null) {
            dialogHelper.hideProgressDialog();
            mTownAdapter.clear();
        } else {
            mTownAdapter.setData(data);

            if (mStorage.getUser() != null) {
                Long townId = mStorage.getUser().getTownId();
                Town item = mTownAdapter.getItemById(townId);
                if (item != null) {
                    mAddressTown.selectItem(item);
                } else {
                    dialogHelper.hideProgressDialog();
                }
            } else {
                dialogHelper.hideProgressDialog();
            }
        }
    }

    /**
     * Streets are sorted with DictionaryAdapter.COMPARATOR before display. Old text is cleared
     * first, and the field is enabled only if the new list is non-empty. A matching user street is
     * set both as mAddressStreetItem and as text, using the adapter filter's string form.
     */
    private void addStreet(List<Street> data) {
        if (data == null) {
            dialogHelper.hideProgressDialog();
            addressStreetClear();
        } else {
            Collections.sort(data, DictionaryAdapter.COMPARATOR);

            mAddressStreet.getEditText().getText().clear();
            //update street adapter data and setup selection
            mStreetAdapter.setData(data);
            mAddressStreet.setEnabled(!mStreetAdapter.isEmpty());
            if (mStorage.getUser() != null) {
                Long streetId = mStorage.getUser().getStreetId();
                Street item = (Street) mStreetAdapter.getItemById(streetId);
                if (item != null) {
                    mAddressStreetItem = item;
                    mAddressStreet.setText(mStreetAdapter.getFilter().convertResultToString(item));
                } else {
                    dialogHelper.hideProgressDialog();
                }
            } else {
                dialogHelper.hideProgressDialog();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.save) {
            saveData();
        }
        return true;
    }

    /**
     * Without a picked street it returns false before any validator runs. Otherwise every
     * validator runs, and the first failing field takes focus.
     */
    private boolean validateForm() {
        if (mAddressStreetItem == null) {
            return false;
        }

        boolean isValid = true;
        TextView viewForFocus = null;
        for (TextViewError textViewError : validatorFieldList) {
            boolean valid = textViewError.validate();
            if (!valid) {
                if (viewForFocus == null) {
                    viewForFocus = textViewError.getTextView();
                }
                // убедиться что просмотрел все вьюхи (в общем поток выполнения не может прерваться)
                isValid = false;
            }
        }

        if (viewForFocus != null) {
            viewForFocus.requestFocus();
        }
        return isValid;
    }

    /**
     * Validators are registered once, on the first save. Comment, corpus and flat get none, so
     * they are optional.
     */
    private void saveData() {
        FragmentActivity activity = getActivity();

        if (validatorFieldList.isEmpty()) {
            addValidator(new RequiredStringValidator(activity, mAddressTerritory), mAddressTerritory, true/*validate on change*/);
            addValidator(new RequiredStringValidator(activity, mAddressTown), mAddressTown, true);
            addValidator(new RequiredStringValidator(activity, mAddressStreet), mAddressStreet, true);
            addValidator(new RequiredStringValidator(activity, mAddressHouse), mAddressHouse, true);

            addValidator(new PhoneValidator(activity, mPhone), mPhone, true);
        }

        // The explicit validate calls make errors visible even when validateForm returned early
        // because no street was picked.
        if (!validateForm()) {
            mAddressTerritory.validate();
            mAddressTown.validate();
            mAddressStreet.validate();
            mAddressHouse.validate();
            mPhone.validate();
            return;
        }

        String house = UIUtils.getText(mAddressHouse);
        String comment = UIUtils.getText(mComment);

        Long townId = getDictionaryItemId(mAddressTown);
        String townName = UIUtils.getText(mAddressTown);
        String phoneRequest = UIUtils.getPhone(mPhone);
        Long streetId = mAddressStreetItem != null ? mAddressStreetItem.getId() : null;
        String address = townName + " " + mAddressStreetItem.getName() + " " + house;
        String addressRequestData = townId + "," + streetId;

        dialogHelper.showProgressDialog();

        // The dialog is hidden on any reply. ErrorParams also posts a sticky
        // RecordFragment.NetworkErrorEvent, which stays on the bus until removed.
        disposables.add(repository.GetLpuByAddress(streetId, house, mPersonId, townId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiCallResult -> {
                    dialogHelper.hideProgressDialog();
                    if (apiCallResult instanceof LPURegionResponse) {
                        LPURegionResponse response = (LPURegionResponse) apiCallResult;
                        if (response.isNoError()) {
                            mBus.post(new LpuRegionSuccessEvent(response));
                        } else {
                            mBus.post(new LpuRegionErrorEvent(response));
                        }
                    } else if (apiCallResult instanceof ErrorParams) {
                        ErrorParams errorParams = (ErrorParams) apiCallResult;
                        mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                        mBus.postSticky(new RecordFragment.NetworkErrorEvent());
                    }
                }, Ln::e));
    }

    /**
     * Null when nothing is selected or the selection is not a Dictionary.
     */
    private Long getDictionaryItemId(SpinnerTextError spinner) {
        Object selectedItem = spinner.getSelectedItem();
        return selectedItem instanceof Dictionary ? ((Dictionary) selectedItem).getId() : null;
    }

    private void initSpinner(SpinnerTextError spinner, DictionaryAdapter adapter) {
        spinner.setup(adapter, this);
    }

    /**
     * Each edit first clears the field's error.
     */
    private void addValidator(Validator validator, TextViewError view) {
        view.addValidator(validator);

        validatorFieldList.add(view);
        view.getTextView().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                view.setError(null);
            }
        });
    }

    /**
     * TextView calls watchers in the order they were added, so the clearing watcher runs before
     * this one. Example: emptying the house clears its error, then re-validation shows the
     * required-field error.
     */
    private void addValidator(Validator validator, TextViewError view, boolean validateOnChange) {
        addValidator(validator, view);
        if (validateOnChange) {
            view.getTextView().addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    view.validate();
                }
            });
        }
    }

    /**
     * A territory pick resets towns and streets before loading towns. A town pick resets only
     * streets before loading streets. A street pick fetches nothing.
     */
    private void setLinkedData(Dictionary item) {
        if (item instanceof Territory) {
            mTownAdapter.clear();
            mAddressTown.clear();
            addressStreetClear();
            loadData(item, Town.class);
        } else if (item instanceof Town) {
            addressStreetClear();
            loadData(item, Street.class);
        } else if (item instanceof Street) {
            loadData(item, null);
        }
    }

    /**
     * Also drops the picked street, so validateForm fails until a new one is chosen.
     */
    private void addressStreetClear() {
        mAddressStreetItem = null;
        mStreetAdapter.clear();
        mAddressStreet.setEnabled(false);
        mAddressStreet.getEditText().getText().clear();
        mAddressStreet.getEditText().dismissDropDown();
    }

    /**
     * Territories need no parent, so that branch is checked before the null-parent guard. Example:
     * loadData(null, Territory.class) fetches all territories, while loadData(null, Town.class)
     * returns without a request.
     */
    private void loadData(Dictionary parent, Class childType) {
        Long parentId = parent != null ? parent.getId() : null;
        if (parentId != null && parentId.equals(DictionaryAdapter.EMPTY_ID)) {
            return;//нет выбора
        }

        if (childType == Territory.class) {
            dialogHelper.showProgressDialog();
            disposables.add(repository.getTerritories()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(sth -> {
                        if (sth instanceof AddressTerritoriesResponse) {
                            AddressTerritoriesResponse response = (AddressTerritoriesResponse) sth;
                            mBus.post(new RegistrationLoadAddressSuccessEvent(response.getData(), childType));
                        } else if (sth instanceof ErrorParams) {
                            ErrorParams errorParams = (ErrorParams) sth;
                            mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                            mBus.post(new RegistrationLoadAddressErrorEvent(childType));
                        }
                    }, Ln::e));
        } else if (parentId == null) {
            return;//no data
        } else if (childType == Town.class) {
            dialogHelper.showProgressDialog();
            disposables.add(repository.getTownsByTerritory(parentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(sth -> {
                        if (sth instanceof AddressTownsResponse) {
                            AddressTownsResponse response = (AddressTownsResponse) sth;
                            mBus.post(new RegistrationLoadAddressSuccessEvent(response.getData(), childType));
                        } else if (sth instanceof ErrorParams) {
                            ErrorParams errorParams = (ErrorParams) sth;
                            mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                            mBus.post(new RegistrationLoadAddressErrorEvent(childType));
                        }
                    }, Ln::e));
        } else if (childType == Street.class) {
            loadStreets(parentId, null);
        }
    }

    /**
     * A null objectType matches no branch. The street level always hides the dialog after
     * addStreet, even when addStreet left it shown.
     */
    private void handleAddressNetworkResponse(List result, Class objectType) {
        if (objectType == Territory.class) {
            mStorage.setTerritoryList(result);
            addTerritory(result);
        } else if (objectType == Town.class) {
            mStorage.setTownList(result);
            addTown(result);
        } else if (objectType == Street.class) {
            mStorage.setStreetList(result);
            addStreet(result);
            dialogHelper.hideProgressDialog();
        }
    }

    /**
     * A null query is passed from loadData. Replies are always tagged Street.class.
     */
    private void loadStreets(Long townId, String query) {
        if (townId == null) {
            return;
        }
        dialogHelper.showProgressDialog();
        disposables.add(repository.getStreetByTown(townId, query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sth -> {
                    if (sth instanceof AddressStreetsResponse) {
                        AddressStreetsResponse response = (AddressStreetsResponse) sth;
                        mBus.post(new RegistrationLoadAddressSuccessEvent(response.getData(), Street.class));
                    } else if (sth instanceof ErrorParams) {
                        ErrorParams errorParams = (ErrorParams) sth;
                        mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                        mBus.post(new RegistrationLoadAddressErrorEvent(Street.class));
                    }
                }, Ln::e));
    }
}
