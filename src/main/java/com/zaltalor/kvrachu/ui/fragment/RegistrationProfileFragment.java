/*
 * Drives one form in four modes chosen by an intent extra: registering an account, editing the own
 * profile, adding a person card or editing one. onCreateViewInner binds the fields, shows, hides
 * or disables them by mode and by BuildConfig.IS_KAZ_VERSION, and attaches validators.
 * onViewCreated then fills the form from the stored or fetched User and starts the territory, town
 * and street cascade. save validates the form, builds the request type of the mode and sends it.
 * Every network result comes back as an event on mBus, handled only while registered between
 * onStart and onStop, and mStorage keeps the user and address lists for when the view is built
 * again.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zaltalor.kvrachu.BuildConfig;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.CardfileUpdateEvent;
import com.zaltalor.kvrachu.bus.RegistrationEvent;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.data.datasource.HardwareInfoDataSource;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.storage.RegistrationProfileStorage;
import com.zaltalor.kvrachu.model.Dictionary;
import com.zaltalor.kvrachu.model.Profile;
import com.zaltalor.kvrachu.model.Street;
import com.zaltalor.kvrachu.model.Territory;
import com.zaltalor.kvrachu.model.Town;
import com.zaltalor.kvrachu.model.User;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.AddPersonCardRequest;
import com.zaltalor.kvrachu.server.model.ApiCallResult;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.RegistrationRequest;
import com.zaltalor.kvrachu.server.model.ResponseBase;
import com.zaltalor.kvrachu.server.model.SavePersonCardRequest;
import com.zaltalor.kvrachu.server.model.SaveProfileUserRequest;
import com.zaltalor.kvrachu.ui.adapter.AutoCompleteDictionaryAdapter;
import com.zaltalor.kvrachu.ui.adapter.DictionaryAdapter;
import com.zaltalor.kvrachu.ui.dialog.DatePickerDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.interfaces.DialogHelper;
import com.zaltalor.kvrachu.ui.tool.PartialRegexInputFilter;
import com.zaltalor.kvrachu.ui.tool.TextWatcherAdapter;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.ui.validate.CheckedFieldValidator;
import com.zaltalor.kvrachu.ui.validate.CompareFieldsValidator;
import com.zaltalor.kvrachu.ui.validate.EmailValidator;
import com.zaltalor.kvrachu.ui.validate.IinValidator;
import com.zaltalor.kvrachu.ui.validate.PasswordValidator;
import com.zaltalor.kvrachu.ui.validate.PhoneValidator;
import com.zaltalor.kvrachu.ui.validate.RequiredStringValidator;
import com.zaltalor.kvrachu.ui.validate.Validator;
import com.zaltalor.kvrachu.ui.widget.AutoCompleteTextError;
import com.zaltalor.kvrachu.ui.widget.EditTextError;
import com.zaltalor.kvrachu.ui.widget.PhoneTextError;
import com.zaltalor.kvrachu.ui.widget.SpinnerTextError;
import com.zaltalor.kvrachu.ui.widget.TextViewError;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.Strings;
import com.zaltalor.kvrachu.util.UIUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The account and person form of RegistrationProfileActivity. The intent's "TYPE" picks the mode:
 * none registers a new account, PROFILE edits the user's own profile, PERSON_ADD adds a person card
 * and PERSON_EDIT edits the card "ITEM_ID". A saved card or profile finishes with RESULT_OK.
 */
public class RegistrationProfileFragment extends BaseFragment implements SpinnerTextError.OnPopupWindowItemClickListener {

    /**
     * One pattern both parses the server's birthday in setDataToUI and formats the date chosen in
     * the picker.
     */
    private static final String DATE_FORMAT = "dd.MM.yyyy";

    public enum MODE {
        PROFILE, PERSON_ADD, PERSON_EDIT
    }

    /**
     * Posted for a response without error; its handler ends the screen, at once or after the
     * registration dialog.
     */
    public static class SaveSuccessEvent extends ResponseBaseEvent<ResponseBase> {
        public SaveSuccessEvent(ResponseBase result) {
            super(result);
        }
    }

    /**
     * A null result means the request was refused before it was sent (its validate failed).
     */
    public static class SaveErrorEvent extends ResponseBaseEvent<ResponseBase> {
        public SaveErrorEvent(ResponseBase result) {
            super(result);
        }
    }

    /**
     * Carries the server's answer to an address check; only an error answer changes the form.
     */
    public static class CheckMailEvent extends ResponseBaseEvent<ResponseBase> {
        public CheckMailEvent(ResponseBase result) {
            super(result);
        }
    }

    @Inject
    protected Repository repository;
    @Inject
    protected DataStorage mDataStorage;
    @Inject
    protected HardwareInfoDataSource hardwareInfoDataSource;
    @Inject
    protected DialogHelper dialogHelper;

    /**
     * Null for a new account.
     */
    private MODE mMode;
    /**
     * Read from the intent; only PERSON_EDIT uses it, for loading and for saving the card.
     */
    private Long mPersonId;
    /**
     * Its cached User and territory list let onViewCreated skip network requests.
     */
    private RegistrationProfileStorage mStorage;
    /**
     * The parsed or picked birthday; registration sends this Date, while person cards send the
     * field's text.
     */
    private Date mBirthday;

    private EditTextError mEmail, mOldPassword, mPassword, mPasswordConfirm, mSurname, mFirname, mSecname, mBirthdayView,
            mPolisSer, mPolisNum, mIin, mHouse, mCorpus, mFlat;
    private PhoneTextError mPhone;
    private SpinnerTextError mTerritory, mTown;
    private AutoCompleteTextError mStreet;
    private CheckBox mSubscribe, mAgree;
    private TextViewError mAgreeLabel;

    private HomeAddressFragment.TerritoryAdapter mTerritoryAdapter;
    private HomeAddressFragment.TownAdapter mTownAdapter;
    private AutoCompleteDictionaryAdapter mStreetAdapter;
    /**
     * Set only by the street text watcher: the town's street whose name matches the text, else
     * null.
     */
    private Street mStreetItem;
    private ViewController mViewController;
    /**
     * Holds each field once, in the order its first validator was added; validateForm focuses the
     * first failing field in this order.
     */
    private final List<TextViewError> mValidatedFields = new ArrayList<>();

    public static RegistrationProfileFragment newInstance() {
        return new RegistrationProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, since mDataStorage is read a few lines below.
        getComponent().inject(this);
        setHasOptionsMenu(true);
        Intent intent = requireActivity().getIntent();
        // No "TYPE" extra gives a null mode, which is the registration mode.
        mMode = (MODE) intent.getSerializableExtra("TYPE");
        mPersonId = (Long) intent.getSerializableExtra("ITEM_ID");
        // The flag tells the data storage whether the fragment is coming back from saved state.
        mStorage = mDataStorage.getRegistrationProfileStorage(savedInstanceState != null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_registration_profile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu's save item is the only way the form is submitted.
        if (item.getItemId() == R.id.save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_profile, container, false);
        mEmail = view.findViewById(R.id.registration_email);
        mOldPassword = view.findViewById(R.id.registration_old_password);
        mPassword = view.findViewById(R.id.registration_password);
        mPasswordConfirm = view.findViewById(R.id.registration_password_confirm);
        mSurname = view.findViewById(R.id.registration_surname);
        mFirname = view.findViewById(R.id.registration_firname);
        mSecname = view.findViewById(R.id.registration_secname);
        mBirthdayView = view.findViewById(R.id.registration_birthday);
        mPolisSer = view.findViewById(R.id.registration_polis_ser);
        mPolisNum = view.findViewById(R.id.registration_polis_num);
        mIin = view.findViewById(R.id.registration_iin);
        mPhone = view.findViewById(R.id.registration_phone);
        mTerritory = view.findViewById(R.id.registration_address_territory);
        mTown = view.findViewById(R.id.registration_address_town);
        mStreet = view.findViewById(R.id.registration_address_street);
        mHouse = view.findViewById(R.id.registration_address_house);
        mCorpus = view.findViewById(R.id.registration_address_corpus);
        mFlat = view.findViewById(R.id.registration_address_flat);
        mSubscribe = view.findViewById(R.id.registration_subscribe);
        mAgree = view.findViewById(R.id.registration_agree);
        mAgreeLabel = view.findViewById(R.id.registration_agree_label);

        boolean register = mMode == null;
        boolean profile = mMode == MODE.PROFILE;
        boolean kaz = BuildConfig.IS_KAZ_VERSION;
        // Email appears in register and profile modes but can be typed into only when registering.
        UIUtils.setVisibility(mEmail, register || profile);
        mEmail.setEnabled(register);
        UIUtils.setVisibility(mOldPassword, profile);
        UIUtils.setVisibility(mPassword, register || profile);
        UIUtils.setVisibility(mPasswordConfirm, register || profile);
        // The flag shows either the polis fields or the IIN, and setupValidators checks only the
        // visible one.
        UIUtils.setVisibility(mPolisSer, !kaz);
        UIUtils.setVisibility(mPolisNum, !kaz);
        UIUtils.setVisibility(mIin, kaz);
        UIUtils.setVisibility(mSubscribe, register || profile);
        UIUtils.setVisibility(mAgree, register);
        UIUtils.setVisibility(mAgreeLabel, register);
        // The own profile shows the person data without changing it.
        for (EditTextError field : new EditTextError[]{mSurname, mFirname, mSecname, mBirthdayView, mPolisSer, mPolisNum, mIin}) {
            field.setEnabled(!profile);
        }

        InputFilter[] passwordFilter = {new PartialRegexInputFilter(Profile.PASSWORD_MASK)};
        for (EditTextError field : new EditTextError[]{mOldPassword, mPassword, mPasswordConfirm}) {
            field.getEditText().setFilters(passwordFilter);
        }
        mIin.getEditText().setFilters(new InputFilter[]{new PartialRegexInputFilter(Profile.INN_MASK)});

        // Not focusable, so nothing can be typed; a tap opens the date picker, whose result
        // arrives as a DatePickerDialogEvent.
        mBirthdayView.getEditText().setFocusable(false);
        mBirthdayView.getEditText().setOnClickListener(v -> {
            // A null calendar is passed when no birthday is known yet.
            Calendar calendar = null;
            if (mBirthday != null) {
                calendar = Calendar.getInstance();
                calendar.setTime(mBirthday);
            }
            DatePickerDialogFragment.newInstance(calendar, 0, System.currentTimeMillis())
                    .show(getFragmentManager(), DatePickerDialogFragment.TAG_NAME);
        });
        if (register) {
            // A taken address is reported as soon as the field is left.
            mEmail.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
                // The server check runs only for non-empty text that already passes the local
                // validators.
                if (!hasFocus && text(mEmail) != null && mEmail.validate()) {
                    checkMail(text(mEmail));
                }
            });
        }

        // Address widgets and validators are attached on each view creation because the field
        // views are new each time.
        setupAddress();
        setupValidators(register, profile, kaz);

        View error = view.findViewById(R.id.layout_error);
        error.setOnClickListener(v -> fetchUser());
        mViewController = new ViewController(view.findViewById(R.id.data_container), view.findViewById(R.id.layout_progress), error);
        return view;
    }

    private void setupAddress() {
        // The adapters are built once per fragment, so a rebuilt view keeps their loaded lists;
        // the street field starts enabled only when its adapter already has entries.
        if (mTerritoryAdapter == null) {
            mTerritoryAdapter = new HomeAddressFragment.TerritoryAdapter(getActivity(), R.string.registration_address_territory);
            mTownAdapter = new HomeAddressFragment.TownAdapter(getActivity(), R.string.registration_address_town);
            mStreetAdapter = new AutoCompleteDictionaryAdapter(getActivity());
        }
        mTerritory.setup(mTerritoryAdapter, this);
        mTown.setup(mTownAdapter, this);
        mStreet.getEditText().setAdapter(mStreetAdapter);
        mStreet.setEnabled(!mStreetAdapter.isEmpty());
        mStreet.getEditText().setOnClickListener(v -> mStreet.getEditText().showDropDown());
        // Only a name from the town's list counts as a street, whether picked or typed.
        mStreet.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit looks the whole text up again, so a partly typed name leaves
                // mStreetItem null and shows the street error, while empty text clears the error.
                mStreetItem = (Street) mStreetAdapter.getDataByName(s.toString(), false);
                mStreet.setError(mStreetItem == null && s.length() > 0 ? getText(R.string.validator_msg_address_street) : null);
            }
        });
    }

    private void setupValidators(boolean register, boolean profile, boolean kaz) {
        // Clearing first keeps fields of an earlier view out of the list.
        mValidatedFields.clear();
        // When registering, the email must be present and well formed, the password is required,
        // and the agreement box must be checked, with its error shown on the label.
        if (register) {
            addValidator(mEmail, new RequiredStringValidator(getActivity(), mEmail));
            addValidator(mEmail, new EmailValidator(getActivity(), mEmail));
            addValidator(mPassword, new RequiredStringValidator(getActivity(), mPassword));
            addValidator(mAgreeLabel, new CheckedFieldValidator(getActivity(), mAgree, mAgreeLabel));
        }
        // Register and profile modes both get the password format check and the confirmation
        // check; only register mode also makes the password required.
        if (register || profile) {
            addValidator(mPassword, new PasswordValidator(getActivity(), mPassword));
            addValidator(mPasswordConfirm, new CompareFieldsValidator(getActivity(), mPassword, mPasswordConfirm) {
                @Override
                public String getErrorString() {
                    return getString(R.string.validator_msg_password_confirm);
                }
            });
        }
        if (profile) {
            // A new password needs the current one.
            addValidator(mOldPassword, () -> {
                // Example: a new password typed with an empty old one gives false and a required
                // error on the old field; both empty passes.
                boolean valid = text(mPassword) == null || text(mOldPassword) != null;
                mOldPassword.setError(valid ? null : getString(R.string.validator_msg_required));
                return valid;
            });
        } else {
            // Every mode except the own profile needs surname, first name and birthday, plus the
            // IIN or the polis number according to the version flag.
            addValidator(mSurname, new RequiredStringValidator(getActivity(), mSurname));
            addValidator(mFirname, new RequiredStringValidator(getActivity(), mFirname));
            addValidator(mBirthdayView, new RequiredStringValidator(getActivity(), mBirthdayView));
            if (kaz) {
                addValidator(mIin, new IinValidator(getActivity(), mIin));
            } else {
                addValidator(mPolisNum, new RequiredStringValidator(getActivity(), mPolisNum));
            }
        }
        // The town is required only when registering in the version without IIN.
        if (register && !kaz) {
            addValidator(mTown, new RequiredStringValidator(getActivity(), mTown));
        }
        // The phone gets its validator in every mode.
        addValidator(mPhone, new PhoneValidator(getActivity(), mPhone));
    }

    /**
     * A field may take several validators, mPassword up to three, while appearing once in
     * mValidatedFields.
     */
    private void addValidator(TextViewError view, Validator validator) {
        view.addValidator(validator);
        if (!mValidatedFields.contains(view)) {
            mValidatedFields.add(view);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only profile and card editing start from an existing User.
        boolean needsUser = mMode == MODE.PROFILE || mMode == MODE.PERSON_EDIT;
        if (needsUser && mStorage.getUser() == null) {
            // The territory load then waits for the success handler, which calls loadAddress
            // itself.
            fetchUser();
            return;
        }
        if (needsUser) {
            setDataToUI(mStorage.getUser());
        }
        if (mStorage.getTerritoryList() != null) {
            // A stored territory list is shown without a request, and setAddressList still selects
            // the user's territory.
            setAddressList(Territory.class, mStorage.getTerritoryList());
        } else {
            loadAddress(Territory.class, null);
        }
    }

    /**
     * The own profile comes from GET user, a person card from GET personcard/{id}; both carry a
     * User.
     */
    private void fetchUser() {
        mViewController.showProgress();
        // Both calls come back as a ResponseBase whose data the success branch casts to User.
        Observable<ApiCallResult> call = mMode == MODE.PROFILE ? repository.getProfileUser() : repository.getPersonCard(mPersonId);
        disposables.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result instanceof ResponseBase) {
                        ResponseBase response = (ResponseBase) result;
                        if (response.isNoError()) {
                            mBus.post(new HomeAddressFragment.ProfilePersonLoadSuccessEvent((User) response.getData()));
                        } else {
                            // Server and network errors both end in the error layout, whose click
                            // calls fetchUser again.
                            mBus.post(new HomeAddressFragment.ProfilePersonLoadErrorEvent(response.getErrorString()));
                        }
                    } else if (result instanceof ErrorParams) {
                        ErrorParams errorParams = (ErrorParams) result;
                        mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                        mBus.post(new HomeAddressFragment.ProfilePersonLoadErrorEvent(errorParams.getErrorMessage()));
                    }
                }, Ln::e));
    }

    public void onEventMainThread(HomeAddressFragment.ProfilePersonLoadSuccessEvent event) {
        mViewController.showDefault();
        // The user is stored before loadAddress so that setAddressList can find the user's
        // territory, town and street ids.
        mStorage.setUser(event.getResult());
        setDataToUI(event.getResult());
        loadAddress(Territory.class, null);
    }

    public void onEventMainThread(HomeAddressFragment.ProfilePersonLoadErrorEvent event) {
        mViewController.showError();
    }

    private void setDataToUI(User user) {
        // A null User leaves every field as it is.
        if (user == null) {
            return;
        }
        mEmail.setText(user.getEmail());
        mSurname.setText(user.getSurname());
        mFirname.setText(user.getFirname());
        mSecname.setText(user.getSecname());
        mBirthdayView.setText(user.getBirthday());
        try {
            // A birthday that does not match DATE_FORMAT still shows as text but leaves mBirthday
            // null, so the picker opens without a preset date.
            mBirthday = user.getBirthday() != null ? new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(user.getBirthday()) : null;
        } catch (ParseException e) {
            mBirthday = null;
        }
        mPolisSer.setText(user.getPolisSer());
        mPolisNum.setText(user.getPolisNum());
        mIin.setText(user.getIinNumber());
        mPhone.setText(user.getPhone());
        mHouse.setText(user.getHouse());
        mCorpus.setText(user.getCorpus());
        mFlat.setText(user.getFlat());
        // Only a value of 1 checks the box; null or any other number leaves it unchecked.
        mSubscribe.setChecked(user.getSubscribeNewsletter() != null && user.getSubscribeNewsletter() == 1);
    }

    public void onEventMainThread(DatePickerDialogFragment.DatePickerDialogEvent event) {
        mBirthday = event.getDate();
        // Formatting with DATE_FORMAT pads day and month, e.g. day 5, month 3, year Y gives
        // "05.03.Y".
        mBirthdayView.setText(new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(mBirthday));
    }

    @Override
    public void onItemClickHandler(Dictionary item) {
        // A new territory empties town and street, a new town empties the street.
        if (item instanceof Territory) {
            // Clearing the lower levels first keeps a town or street of the previous territory
            // from being saved.
            mTownAdapter.clear();
            mTown.clear();
            clearStreet();
            loadAddress(Town.class, item.getId());
        } else if (item instanceof Town) {
            clearStreet();
            loadAddress(Street.class, item.getId());
        }
    }

    private void clearStreet() {
        mStreetAdapter.clear();
        // Clearing the text fires the street watcher, which resets mStreetItem to null and removes
        // the street error.
        mStreet.getEditText().getText().clear();
        mStreet.setEnabled(false);
    }

    private void loadAddress(Class<? extends Dictionary> type, Long parentId) {
        // Towns and streets need a real parent; a null parent or the placeholder EMPTY_ID loads
        // nothing, leaving the cleared lists empty.
        if (type != Territory.class && (parentId == null || DictionaryAdapter.EMPTY_ID.equals(parentId))) {
            return;
        }
        Observable<ApiCallResult> call = type == Territory.class ? repository.getTerritories()
                : type == Town.class ? repository.getTownsByTerritory(parentId) : repository.getStreetByTown(parentId, null);
        // The progress dialog is hidden again in both the result branch and the throwable branch.
        dialogHelper.showProgressDialog();
        disposables.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    dialogHelper.hideProgressDialog();
                    if (result instanceof ResponseBase && ((ResponseBase) result).isNoError()) {
                        // The captured type sends the list to the matching level in
                        // setAddressList.
                        mBus.post(new HomeAddressFragment.RegistrationLoadAddressSuccessEvent(
                                (List<? extends Dictionary>) ((ResponseBase) result).getData(), type));
                    } else {
                        if (result instanceof ErrorParams) {
                            mBus.post(new NetworkErrorHandler.ErrorEvent((ErrorParams) result, getmFragmentId()));
                        }
                        // Any failure fills that level with an empty list; network failures also
                        // post the shared error event.
                        mBus.post(new HomeAddressFragment.RegistrationLoadAddressErrorEvent(type));
                    }
                }, throwable -> {
                    dialogHelper.hideProgressDialog();
                    Ln.e(throwable);
                }));
    }

    public void onEventMainThread(HomeAddressFragment.RegistrationLoadAddressSuccessEvent event) {
        setAddressList(event.getObjectType(), event.getResult());
    }

    public void onEventMainThread(HomeAddressFragment.RegistrationLoadAddressErrorEvent event) {
        setAddressList(event.getObjectType(), null);
    }

    /**
     * Fills one address level and selects the loaded user's entry, which loads the next level.
     */
    @SuppressWarnings("unchecked")
    private void setAddressList(Class type, List list) {
        User user = mStorage.getUser();
        if (type == Territory.class) {
            mStorage.setTerritoryList(list);
            // A null list is replaced by an empty one, so the adapter never receives null.
            mTerritoryAdapter.setData(list != null ? list : new ArrayList<>());
            Territory item = user != null ? mTerritoryAdapter.getItemById(user.getTerritoryId()) : null;
            if (item != null) {
                mTerritory.selectItem(item);
            }
        } else if (type == Town.class) {
            mStorage.setTownList(list);
            mTownAdapter.setData(list != null ? list : new ArrayList<>());
            Town item = user != null ? mTownAdapter.getItemById(user.getTownId()) : null;
            if (item != null) {
                mTown.selectItem(item);
            }
        } else if (type == Street.class) {
            mStorage.setStreetList(list);
            // The sort runs on a copy, so the list kept in mStorage keeps the server's order.
            List<Street> streets = list != null ? new ArrayList<>(list) : new ArrayList<>();
            Collections.sort(streets, DictionaryAdapter.COMPARATOR);
            mStreetAdapter.setData(streets);
            // With no streets the field is disabled.
            mStreet.setEnabled(!streets.isEmpty());
            Dictionary item = user != null ? mStreetAdapter.getItemById(user.getStreetId()) : null;
            if (item != null) {
                // Setting the text fires the street watcher, which sets mStreetItem from the name.
                mStreet.setText(mStreetAdapter.getFilter().convertResultToString(item));
            }
        }
    }

    private void checkMail(String email) {
        disposables.add(repository.checkMail(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Results that are not a ResponseBase, such as network errors, post nothing
                    // here.
                    if (result instanceof ResponseBase) {
                        mBus.post(new CheckMailEvent((ResponseBase) result));
                    }
                }, Ln::e));
    }

    public void onEventMainThread(CheckMailEvent event) {
        // The server's error text becomes the email field's error.
        if (!event.getResult().isNoError()) {
            mEmail.setError(event.getResult().getErrorString());
        }
    }

    private boolean validateForm() {
        boolean valid = true;
        TextView viewForFocus = null;
        // Every field is validated without stopping at the first failure, so each invalid field
        // shows its error.
        for (TextViewError field : mValidatedFields) {
            if (!field.validate()) {
                valid = false;
                if (viewForFocus == null) {
                    viewForFocus = field.getTextView();
                }
            }
        }
        // Same rule as the street watcher: typed text that matches no street fails the form, while
        // an empty street passes.
        if (mStreetItem == null && mStreet.getEditText().length() > 0) {
            valid = false;
            if (viewForFocus == null) {
                viewForFocus = mStreet.getEditText();
            }
        }
        if (viewForFocus != null) {
            // Focus goes to the first failure in mValidatedFields order, or to the street when
            // only the street failed.
            viewForFocus.requestFocus();
        }
        return valid;
    }

    private void save() {
        if (!validateForm()) {
            return;
        }
        Object town = mTown.getSelectedItem();
        // The town counts only when a Dictionary entry other than the EMPTY_ID placeholder is
        // selected; otherwise townId is null.
        Long townId = town instanceof Dictionary && !DictionaryAdapter.EMPTY_ID.equals(((Dictionary) town).getId())
                ? ((Dictionary) town).getId() : null;
        Long streetId = mStreetItem != null ? mStreetItem.getId() : null;
        // An empty phone is sent as null.
        String phone = Strings.notEmpty(UIUtils.getPhone(mPhone)) ? UIUtils.getPhone(mPhone) : null;
        // The newsletter choice is sent as 1 or 0.
        Integer subscribe = mSubscribe.isChecked() ? 1 : 0;

        Observable<ApiCallResult> call;
        if (mMode == null) {
            RegistrationRequest request = new RegistrationRequest();
            request.setEmail(text(mEmail));
            request.setPassword(text(mPassword));
            request.setSurname(text(mSurname));
            request.setFirname(text(mFirname));
            request.setSecname(text(mSecname));
            // mBirthday is null when no date was picked and none was parsed; the request's
            // birthday is then left unset.
            if (mBirthday != null) {
                request.setBirthday(mBirthday);
            }
            request.setPolisSer(text(mPolisSer));
            request.setPolisNum(text(mPolisNum));
            request.setIinNumber(text(mIin));
            request.setPhone(phone);
            request.setTownId(townId);
            request.setStreetId(streetId);
            request.setHouse(text(mHouse));
            request.setCorpus(text(mCorpus));
            request.setFlat(text(mFlat));
            request.setSubscribeNewsletter(subscribe);
            call = repository.registration(request);
        } else if (mMode == MODE.PROFILE) {
            // Profile requests carry no name, birthday or document fields, which this mode shows
            // disabled.
            SaveProfileUserRequest request = new SaveProfileUserRequest();
            request.setOldPassword(text(mOldPassword));
            request.setPassword(text(mPassword));
            request.setPhone(phone);
            request.setTownId(townId);
            request.setStreetId(streetId);
            request.setHouse(text(mHouse));
            request.setCorpus(text(mCorpus));
            request.setFlat(text(mFlat));
            request.setSubscribeNewsletter(subscribe);
            call = repository.saveProfileUser(request);
        } else {
            // SavePersonCardRequest carries the same fields as AddPersonCardRequest.
            AddPersonCardRequest request = mMode == MODE.PERSON_ADD ? new AddPersonCardRequest() : new SavePersonCardRequest();
            request.setSurname(text(mSurname));
            request.setFirname(text(mFirname));
            request.setSecname(text(mSecname));
            request.setBirthday(text(mBirthdayView));
            request.setPolisSer(text(mPolisSer));
            request.setPolisNum(text(mPolisNum));
            request.setIinNumber(text(mIin));
            request.setPhone(phone);
            request.setTownId(townId);
            request.setStreetId(streetId);
            request.setHouse(text(mHouse));
            request.setCorpus(text(mCorpus));
            request.setFlat(text(mFlat));
            // The cast holds because PERSON_EDIT built a SavePersonCardRequest above.
            call = mMode == MODE.PERSON_ADD ? repository.addPersonCards(request)
                    : repository.savePersonCard(mPersonId, (SavePersonCardRequest) request);
        }

        dialogHelper.showProgressDialog();
        disposables.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    dialogHelper.hideProgressDialog();
                    if (result instanceof ResponseBase) {
                        ResponseBase response = (ResponseBase) result;
                        mBus.post(response.isNoError() ? new SaveSuccessEvent(response) : new SaveErrorEvent(response));
                    } else if (result instanceof ErrorParams) {
                        // A network failure posts only the shared error event; no SaveErrorEvent
                        // follows.
                        mBus.post(new NetworkErrorHandler.ErrorEvent((ErrorParams) result, getmFragmentId()));
                    }
                }, throwable -> {
                    // The request's validate refused it before sending.
                    dialogHelper.hideProgressDialog();
                    Ln.e(throwable);
                    mBus.post(new SaveErrorEvent(null));
                }));
    }

    public void onEventMainThread(SaveSuccessEvent event) {
        Activity activity = requireActivity();
        if (mMode == null) {
            // The registered address is read back from the form for the sticky event and the
            // success message.
            String email = text(mEmail);
            // The login screen takes the address from this event.
            mBus.postSticky(new RegistrationEvent(email));
            new AlertDialog.Builder(activity)
                    .setMessage(getString(R.string.registration_success, email))
                    .setPositiveButton(R.string.dialog_button_ok, (dialog, which) -> activity.finish())
                    .setCancelable(false)
                    .show();
        } else {
            // Profile and card saves alike post a sticky CardfileUpdateEvent before finishing with
            // RESULT_OK.
            mBus.postSticky(new CardfileUpdateEvent());
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    public void onEventMainThread(SaveErrorEvent event) {
        ResponseBase response = event.getResult();
        // A null response, from save's throwable branch, shows the generic invalid-form message
        // instead of a server message.
        ErrorDialogFragment dialog = response != null ? ErrorDialogFragment.newInstanceFromResponse(response)
                : ErrorDialogFragment.newInstance(getString(R.string.registration_form_invalid));
        dialog.show(getFragmentManager(), ErrorDialogFragment.TAG_NAME);
    }

    /**
     * The trimmed text, or null when it is empty.
     */
    private static String text(TextViewError view) {
        // Example: "  a b " gives "a b"; a field of spaces gives null, so requests get null rather
        // than blank strings.
        String value = view.getText().toString().trim();
        return value.isEmpty() ? null : value;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every onEventMainThread handler here depends on this registration, which onStop undoes
        // before super.onStop.
        mBus.register(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }
}
