/*
 * Runs a step-by-step address search: the user picks a territory, then a town, then a street, may
 * type a house, and the fragment then asks the repository for attachment regions at that address.
 * If the result is non-empty, it is stored and a list screen opens. Two selection paths write the
 * same selectedTerritory, selectedTown and selectedStreet fields. One is a bottom-sheet picker fed
 * by mTerritories, mTowns and mStreets through loadTerritories, loadTowns and loadStreets(Long).
 * The other is spinner and autocomplete widgets fed by adapters through loadData, setDataToAdapter
 * and setLinkedData. Each request is an RxJava chain subscribed on the io scheduler, observed on
 * the main thread and added to disposables. Choosing a level clears every level below it, so the
 * search button stays disabled until all three are chosen again.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.storage.SearchLpuRegionStorage;
import com.zaltalor.kvrachu.model.Dictionary;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.Street;
import com.zaltalor.kvrachu.model.Territory;
import com.zaltalor.kvrachu.model.Town;
import com.zaltalor.kvrachu.server.api.SearchLpuRegion;
import com.zaltalor.kvrachu.server.api.SearchLpuRegionResponse;
import com.zaltalor.kvrachu.server.model.AddressStreetsResponse;
import com.zaltalor.kvrachu.server.model.AddressTerritoriesResponse;
import com.zaltalor.kvrachu.server.model.AddressTownsResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.ui.adapter.AutoCompleteDictionaryAdapter;
import com.zaltalor.kvrachu.ui.adapter.DictionaryAdapter;
import com.zaltalor.kvrachu.ui.dialog.SearchAttachBottomSheetFragment;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.ui.widget.AutoCompleteTextError;
import com.zaltalor.kvrachu.ui.widget.SpinnerTextError;
import com.zaltalor.kvrachu.util.AppMetricaHelper;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements the spinner popup listener, so a choice in the territory or town spinner comes back
 * through onItemClickHandler and then setLinkedData.
 */
public class SearchAttachFragment extends BaseFragment implements SpinnerTextError.OnPopupWindowItemClickListener {
    private static final String TAG = SearchAttachFragment.class.getSimpleName();

    /**
     * Bundle key under which newInstance stores the person card and onCreateViewInner reads it
     * back.
     */
    private static final String ARG_ID4 = "ARG_ID4";

    /**
     * Switches the screen between the content, progress, error and empty layouts found in
     * onCreateViewInner; the loaders call it before and after every request.
     */
    private ViewController viewController;

    private SpinnerTextError mAddressTerritory;
    private SpinnerTextError mAddressTown;
    private AutoCompleteTextError mAddressStreet;

    /**
     * The adapters are created only when null, so they and their loaded data outlive a re-run of
     * onCreateViewInner on the same fragment instance.
     */
    private HomeAddressFragment.TerritoryAdapter mTerritoryAdapter;
    private HomeAddressFragment.TownAdapter mTownAdapter;
    private AutoCompleteDictionaryAdapter mStreetAdapter;

    @Inject
    protected Repository repository;
    @Inject
    protected DataStorage mDataStorage;
    /**
     * Receives a non-empty search result in loadAttach before the list screen opens.
     */
    private SearchLpuRegionStorage mStorage;

    /**
     * Lists shown in the bottom sheet. Null means not loaded yet, or cleared because a higher
     * level changed; selectView then passes an empty list instead.
     */
    private List<Territory> mTerritories;
    private List<Town> mTowns;
    private List<Street> mStreets;

    private PersonCard mPerson;
    private View territoryView;
    private View cityView;
    private View streetView;
    private View houseView;
    private TextView territoryName;
    private TextView cityName;
    private TextView streetName;
    private EditText houseEdit;
    /**
     * Current choices, written by both the bottom-sheet path and the spinner path; updateSearchBtn
     * and loadAttach read them.
     */
    private Territory selectedTerritory;
    private Town selectedTown;
    private Street selectedStreet;
    private Button okBtn;

    /**
     * A null person is simply not put in the bundle; the later getSerializable then yields null,
     * and that null is passed on to the list screen.
     */
    public static SearchAttachFragment newInstance(PersonCard person4){
        SearchAttachFragment fragment = new SearchAttachFragment();
        Bundle args = new Bundle();
        if (person4 != null) {
            args.putSerializable(ARG_ID4, person4);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        // The storage is requested with a flag that is true only when the fragment is being
        // restored from a saved state.
        mStorage = mDataStorage.getSearchLpuRegionStorage(savedInstanceState != null);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_attach, container, false);

        // Arguments are read each time the view is built, so mPerson is set before loadAttach can
        // pass it on.
        Bundle b = getArguments();
        if (b != null) {
            mPerson = (PersonCard) b.getSerializable(ARG_ID4);
        }

        // This literal title is replaced by the string resource in onActivityCreated, which runs
        // after the view is created.
        setActionBarTitle("Участки прикрепления");

        View layoutProgress = root.findViewById(R.id.layout_progress);
        View layoutError = root.findViewById(R.id.layout_error);
        View layoutEmpty = root.findViewById(R.id.layout_empty);
        View layoutContent = root.findViewById(R.id.main_view);

        mAddressTerritory = root.findViewById(R.id.address_territory);
        // Created once per fragment instance; when the view is rebuilt, the same adapter and its
        // data are attached to the new spinner.
        if (mTerritoryAdapter == null)
            mTerritoryAdapter = new HomeAddressFragment.TerritoryAdapter(getActivity(), R.string.registration_address_territory);
        initSpinner(mAddressTerritory, mTerritoryAdapter);
        mAddressTown = root.findViewById(R.id.address_town);
        if (mTownAdapter == null)
            mTownAdapter = new HomeAddressFragment.TownAdapter(getActivity(), R.string.registration_address_town);
        initSpinner(mAddressTown, mTownAdapter);

        mAddressStreet = root.findViewById(R.id.address_street);

        // The street field is disabled only when its adapter is first made; addStreet later
        // enables it when at least one street arrives.
        if (mStreetAdapter == null) {
            mStreetAdapter = new AutoCompleteDictionaryAdapter(getActivity());
            mAddressStreet.setEnabled(false);
        }
        mAddressStreet.getEditText().setAdapter(mStreetAdapter);
        setupAddressStreet();

        // Takes the Street at the tapped position and sends it through the same handler as the
        // spinners. setLinkedData has no branch for Street, so this only shows the house row and
        // clears the house text.
        mAddressStreet.getEditText().setOnItemClickListener((parent, view, position, id) -> {
            selectedStreet = (Street) mStreetAdapter.getItem(position);
            onItemClickHandler(selectedStreet);
        });

        // Gives the street text view a small bottom padding.
        mAddressStreet.getTextView().setPadding(0, 0, 0, 4);

        territoryView = root.findViewById(R.id.territory);
        cityView = root.findViewById(R.id.city);
        streetView = root.findViewById(R.id.street);
        houseView = root.findViewById(R.id.house);
        territoryName = root.findViewById(R.id.territory_name);
        cityName = root.findViewById(R.id.city_name);
        streetName = root.findViewById(R.id.street_name);
        houseEdit = root.findViewById(R.id.house_name);
        // The edit text itself is made visible, but its container houseView stays hidden by
        // updateViews until a street is selected.
        houseEdit.setVisibility(View.VISIBLE);

        territoryView.setOnClickListener(v -> selectView(territoryView));
        cityView.setOnClickListener(v -> selectView(cityView));
        streetView.setOnClickListener(v -> selectView(streetView));
        // Each edit re-runs updateSearchBtn. The button state depends only on the three
        // selections, not on the house text, so typing just reapplies the current state.
        houseEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSearchBtn();
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        okBtn = root.findViewById(R.id.button);

        // loadAttach repeats the selection checks, so a tap that gets through still cannot search
        // with a missing level.
        okBtn.setOnClickListener(view -> {
            loadAttach();
        });

        // Must exist before fetchData, because every loader calls viewController at once.
        viewController = new ViewController(layoutContent, layoutProgress, layoutError, layoutEmpty);

        // Lists are fetched only while no territory is chosen. When the view is rebuilt on an
        // instance that still holds a selection, the kept lists and selections are reused with no
        // new request.
        if (selectedTerritory == null) {
            fetchData();
        }

        // Hides the house row until a street exists and gives the button its initial look;
        // updateViews does not read its argument, so null is fine here.
        updateViews(null);

        // Sends an analytics event, tagged with the region last selected in the region storage.
        AppMetricaHelper.reportEvent("searchAttachShow", mDataStorage.getRegionStorage(true).getLastSelected(requireContext()));

        return root;
    }

    @Override
    public void onItemClickHandler(Dictionary item) {
        setLinkedData(item);
    }

    /**
     * Opens a bottom sheet for the tapped row, with a copy of that level's list and the current
     * choice as the preselected item. For a view matching no branch, both stay null.
     */
    private void selectView(final View view) {
        if (getActivity() == null)
            return;

        ArrayList<Dictionary> items = null;
        Dictionary currItem = null;
        if (view == territoryView) {
            items = mTerritories != null ? new ArrayList<>(mTerritories) : new ArrayList<>();
            currItem = selectedTerritory;
        } else if (view == cityView) {
            items = mTowns != null ? new ArrayList<>(mTowns) : new ArrayList<>();
            currItem = selectedTown;
        } else if (view == streetView) {
            items = mStreets != null ? new ArrayList<>(mStreets) : new ArrayList<>();
            currItem = selectedStreet;
        }
        // The callback compares the captured view again, so one listener class serves all three
        // rows.
        SearchAttachBottomSheetFragment bottomSheet =
                new SearchAttachBottomSheetFragment(new SearchAttachBottomSheetFragment.OnBottomSheetDialogFragment() {
                    @Override
                    public void onChoose(Dictionary data) {
                        // Picking a territory drops the town and street, their lists and labels,
                        // then loads the towns. For example, after territory A, town B and street
                        // C, choosing territory D leaves only D set, and the button stays disabled
                        // until a town and street are picked again.
                        if (view == territoryView) {
                            selectedTerritory = (Territory) data;
                            territoryName.setText(selectedTerritory.getName());
                            selectedTown = null;
                            selectedStreet = null;
                            mTowns = null;
                            mStreets = null;
                            cityName.setText("");
                            streetName.setText("");
                            loadTowns(selectedTerritory.getId());
                        } else if (view == cityView) {
                            selectedTown = (Town) data;
                            cityName.setText(selectedTown.getName());
                            selectedStreet = null;
                            mStreets = null;
                            streetName.setText("");
                            loadStreets(selectedTown.getId());
                        } else if (view == streetView) {
                            selectedStreet = (Street) data;
                            streetName.setText(selectedStreet.getName());
                        }
                        // Runs after any pick, so the house row and the button reflect the new
                        // selection at once.
                        updateViews(view);
                        updateSearchBtn();
                    }

                    @Override
                    public void onClose() {

                    }
                }, items, currItem);
        // Uses the activity's fragment manager, which is why the method returns early when the
        // fragment has no activity.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        bottomSheet.show(fragmentManager, "LoginPolicyBottomSheetFragment");
    }

    /**
     * Shows the house row only when a street is chosen, then refreshes the button.
     */
    private void updateViews(View view) {
        houseView.setVisibility(selectedStreet != null ? View.VISIBLE : View.GONE);
        updateSearchBtn();
    }

    /**
     * Enabled only when territory, town and street are all non-null. The enabled state uses the
     * theme colour with white text; otherwise it uses the two translucent colour resources, and
     * the button ignores taps.
     */
    private void updateSearchBtn() {
        boolean isEnabled = selectedTerritory != null && selectedTown != null && selectedStreet != null;
        okBtn.setBackgroundColor(getResources().getColor(isEnabled ? R.color.theme_primary : R.color.color_1A000000));
        okBtn.setTextColor(getResources().getColor(isEnabled ? android.R.color.white : R.color.color_61000000));
        okBtn.setEnabled(isEnabled);
    }

    /**
     * Requests the territories twice: loadData fills the spinner adapter and loadTerritories fills
     * mTerritories for the bottom sheet. Both requests drive the same view controller, so the one
     * that finishes last sets the final layout.
     */
    private void fetchData() {
        loadData(null, Territory.class);
        loadTerritories();
    }

    /**
     * Loads the list for the level below parent into the matching adapter. Territories need no
     * parent; towns and streets need a parent id and are skipped without one.
     */
    private void loadData(Dictionary parent, Class<? extends Dictionary> clazz) {

        Long itemId = parent != null ? parent.getId() : null;
        // A parent carrying the adapter's EMPTY_ID is a placeholder entry, so nothing is loaded
        // for it.
        if (itemId != null && itemId.equals(DictionaryAdapter.EMPTY_ID)) {
            return;
        }

        if (clazz == Territory.class) {
            viewController.showProgressWithCount();

            disposables.add(
                    repository
                            .getTerritories()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    result -> {
                                        // handle result
                                        if (result instanceof AddressTerritoriesResponse) {
                                            // A successful response goes through setDataToAdapter,
                                            // which also switches the controller back to content.
                                            AddressTerritoriesResponse successResult = (AddressTerritoriesResponse) result;
                                            setDataToAdapter(successResult.getData(), clazz);
                                        } else if (result instanceof ErrorParams) {

                                            // The failure branch restores the content layout and
                                            // shows a dialog that cannot be dismissed by tapping
                                            // outside. The neutral button finishes the activity;
                                            // the negative button only closes the dialog, leaving
                                            // the form usable.
                                            new Handler(Looper.getMainLooper()).post(() -> {
                                                viewController.showDefaultWithCount();
                                                new AlertDialog.Builder(getActivity())
                                                        .setMessage("Не удалось загрузить территории. Попробуйте пожалуйста позже")
                                                        .setCancelable(false)
                                                        .setNeutralButton(
                                                                "Вернуться на главную",
                                                                (dialog,
                                                                 id) -> {
                                                                    // The activity is checked again inside the click,
                                                                    // because the fragment may have been detached while
                                                                    // the dialog was open.
                                                                    if (getActivity()!=null) {
                                                                        getActivity().finish();
                                                                    }
                                                                }
                                                        )
                                                        .setNegativeButton("Закрыть",null)
                                                        .create()
                                                        .show();
                                            });
                                        }
                                    },
                                    Ln::e
                            )
            );
        } else {

            // Reached for Town or Street without a parent id; neither list can be requested, so
            // nothing happens.
            if (itemId == null) {
                return;
            }
            if (clazz == Town.class) {
                viewController.showProgressWithCount();
                // Same flow as the territory branch, but it asks for the towns of the chosen
                // territory id and fills the town adapter.
                disposables.add(
                        repository
                                .getTownsByTerritory(itemId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        result -> {
                                            // handle result
                                            if (result instanceof AddressTownsResponse) {
                                                AddressTownsResponse successResult = (AddressTownsResponse) result;
                                                setDataToAdapter(successResult.getData(), clazz);
                                            } else if (result instanceof ErrorParams) {

                                                new Handler(Looper.getMainLooper()).post(() -> {
                                                    viewController.showDefaultWithCount();
                                                    new AlertDialog.Builder(getActivity())
                                                            .setMessage("Не удалось загрузить населенные пункты. Попробуйте пожалуйста позже")
                                                            .setCancelable(false)
                                                            .setNeutralButton(
                                                                    "Вернуться на главную",
                                                                    (dialog,
                                                                     id) -> {
                                                                        if (getActivity()!=null) {
                                                                            getActivity().finish();
                                                                        }
                                                                    }
                                                            )
                                                            .setNegativeButton("Закрыть",null)
                                                            .create()
                                                            .show();
                                                });
                                            }
                                        },
                                        Ln::e
                                )
                );
            } else if (clazz == Street.class) {
                // The street request is handed to the two-argument loader with no search text.
                loadStreets(itemId,null);
            }
        }
    }

    /**
     * Fills mTerritories for the bottom-sheet picker. Unlike loadData, a failure response or a
     * stream error switches to the error layout instead of showing a dialog.
     */
    private void loadTerritories() {
        viewController.showProgressWithCount();
        disposables.add(
                repository.getTerritories()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {
                                    // handle result
                                    if (result instanceof AddressTerritoriesResponse) {
                                        AddressTerritoriesResponse successResult = (AddressTerritoriesResponse) result;
                                        mTerritories = successResult.getData();
                                        // Refreshes the house row and the button only; the
                                        // territory label stays unchanged until the user picks an
                                        // item.
                                        updateViews(territoryView);
                                        viewController.showDefaultWithCount();
                                    } else if (result instanceof ErrorParams) {
                                        ErrorParams errorParams = (ErrorParams) result;
                                        viewController.showErrorWithCount();
                                    }
                                },
                                throwable -> {
                                    Ln.e(throwable);
                                    viewController.showErrorWithCount();
                                }
                        )
        );
    }

    /**
     * Loads the towns of a territory into mTowns for the bottom sheet. On success the content
     * layout returns; on failure the error layout is shown.
     */
    private void loadTowns(Long parentId) {
        viewController.showProgressWithCount();
        disposables.add(
                repository.getTownsByTerritory(parentId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {
                                    // handle result
                                    if (result instanceof AddressTownsResponse) {
                                        AddressTownsResponse successResult = (AddressTownsResponse) result;
                                        mTowns = successResult.getData();
                                        updateViews(cityView);
                                        viewController.showDefaultWithCount();
                                    } else if (result instanceof ErrorParams) {
                                        ErrorParams errorParams = (ErrorParams) result;
                                        viewController.showErrorWithCount();
                                    }
                                },
                                throwable -> {
                                    Ln.e(throwable);
                                    viewController.showErrorWithCount();
                                }
                        )
        );
    }

    /**
     * Bottom-sheet counterpart of the two-argument loadStreets. It passes an empty query and
     * stores the result in mStreets instead of the street adapter.
     */
    private void loadStreets(Long parentId) {
        viewController.showProgressWithCount();
        disposables.add(
                repository.getStreetByTown(parentId, "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {
                                    // handle result
                                    if (result instanceof AddressStreetsResponse) {
                                        AddressStreetsResponse successResult = (AddressStreetsResponse) result;
                                        mStreets = successResult.getData();
                                        updateViews(streetView);
                                        viewController.showDefaultWithCount();
                                    } else if (result instanceof ErrorParams) {
                                        ErrorParams errorParams = (ErrorParams) result;
                                        viewController.showErrorWithCount();
                                    }
                                },
                                throwable -> {
                                    Ln.e(throwable);
                                    viewController.showErrorWithCount();
                                }
                        )
        );
    }

    /**
     * Hides the soft keyboard, checks the selections, then asks the repository for attachment
     * regions at the chosen address.
     */
    private void loadAttach() {
        // The keyboard can only be hidden through the window token of a focused view, so it is
        // skipped when no view has focus.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // A blank house field is sent as null, not as an empty string.
        String house = TextUtils.isEmpty(houseEdit.getText().toString()) ? null : houseEdit.getText().toString();

        // Each missing level shows its own toast and stops the search; the checks run in order, so
        // only the first missing level is reported.
        if (selectedTerritory == null) {
            Toast.makeText(requireContext(), "Выберите территорию", Toast.LENGTH_LONG).show();
            return;
        }
        if (selectedTown == null) {
            Toast.makeText(requireContext(), "Выберите город", Toast.LENGTH_LONG).show();
            return;
        }
        if (selectedStreet == null) {
            Toast.makeText(requireContext(), "Выберите улицу", Toast.LENGTH_LONG).show();
            return;
        }
        // Items without an id cannot form a request, so the method returns with no message.
        if (
                selectedTerritory.getId() == null
                        || selectedTown.getId() == null
                        || selectedStreet.getId() == null
        ) {
            return;
        }

        viewController.showProgressWithCount();
        disposables.add(
                repository.searchLpuRegion(
                        selectedTerritory.getId(),
                        selectedTown.getId(),
                        selectedStreet.getId(),
                        house)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {
                                    // handle result
                                    if (result instanceof SearchLpuRegionResponse) {
                                        // The progress layout is cleared before branching, so the
                                        // form stays visible under any dialog shown below.
                                        viewController.showDefaultWithCount();

                                        SearchLpuRegionResponse response = (SearchLpuRegionResponse) result;
                                        List<SearchLpuRegion> data =  response.getData();
                                        // A null or empty list counts as no result. Only a
                                        // non-empty list is stored and opens the list screen for
                                        // mPerson.
                                        if (data != null && data.size() > 0) {
                                            mStorage.setSearchLpuRegion(response.getData());
                                            getBaseActivity().showView(SearchAttachListFragment.newInstance(mPerson), true);
                                        } else {
                                            // No regions were found for the address. The dialog
                                            // offers going back to the main screen, which finishes
                                            // the activity, or closing the dialog to edit the
                                            // address.
                                            new Handler(Looper.getMainLooper()).post(() -> {
                                                new AlertDialog.Builder(getActivity())
                                                        .setTitle("По указанному адресу не нашли участки прикрепления")
                                                        .setMessage("Проверьте правильность адреса или обратитесь в ближайшую поликлинику.")
                                                        .setCancelable(false)
                                                        .setNeutralButton(
                                                                "Вернуться на главную",
                                                                (dialog,
                                                                 id) -> {
                                                                    if (getActivity()!=null) {
                                                                        getActivity().finish();
                                                                    }
                                                                }
                                                        )
                                                        .setNegativeButton("Закрыть",null)
                                                        .create()
                                                        .show();
                                            });
                                        }
                                    } else if (result instanceof ErrorParams) {

                                        // A failure response gets the same two-button dialog, with
                                        // a load-failure message.
                                        new Handler(Looper.getMainLooper()).post(() -> {
                                            viewController.showDefaultWithCount();
                                            new AlertDialog.Builder(getActivity())
                                                    .setMessage("Не удалось загрузить участки прикрепления. Попробуйте пожалуйста позже")
                                                    .setCancelable(false)
                                                    .setNeutralButton(
                                                            "Вернуться на главную",
                                                            (dialog,
                                                             id) -> {
                                                                if (getActivity()!=null) {
                                                                    getActivity().finish();
                                                                }
                                                            }
                                                    )
                                                    .setNegativeButton("Закрыть",null)
                                                    .create()
                                                    .show();
                                        });

                                    }
                                },
                                Ln::e
                        )
        );

    }

    /**
     * Sets the title from the string resource; this runs after onCreateViewInner, so it replaces
     * the literal set there.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.search_attach_title);
    }

    /**
     * Opens the drop-down when the street field is clicked and checks the typed text after every
     * change.
     */
    private void setupAddressStreet() {

        final AutoCompleteTextError streetAutocompleteError = mAddressStreet;

        streetAutocompleteError.getEditText().setOnClickListener(val-> streetAutocompleteError.getEditText().showDropDown());
        streetAutocompleteError.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the street validation error only for non-empty text that matches no
                // adapter entry by name. Empty text, or text equal to an entry's name, clears the
                // error.
                if (mStreetAdapter.getDataByName(s.toString(), false) == null && s.length() > 0)
                    streetAutocompleteError.setError(getText(R.string.validator_msg_address_street));
                else
                    streetAutocompleteError.setError(null);
            }
        });
    }

    /**
     * Connects the spinner to its adapter and registers this fragment for its item clicks.
     */
    private void initSpinner(SpinnerTextError spinnerError, DictionaryAdapter adapter) {
        spinnerError.setup(adapter, this);
    }

    /**
     * Spinner-path counterpart of the bottom-sheet callback: it clears the lower levels in the
     * widgets and loads the next list into its adapter. mTowns and mStreets are not touched.
     */
    private void setLinkedData(Dictionary item) {
        if (item instanceof Territory) {
            selectedTerritory = (Territory) item;
            // Requests a relayout of the territory text view after the selection is set.
            mAddressTerritory.getTextView().requestLayout();
            mTownAdapter.clear();
            mAddressTown.clear();
            addressStreetClear();

            // The chosen territory becomes the parent, so loadData requests its towns.
            loadData(item, Town.class);
        } else if (item instanceof Town) {
            selectedTown = (Town) item;
            addressStreetClear();
            loadData(item, Street.class);
        }

        // Both branches above reset selectedStreet, so the house text is cleared only for other
        // item types. For example, a Street picked from the autocomplete shows the house row and
        // empties it for a new entry.
        houseView.setVisibility(selectedStreet != null ? View.VISIBLE : View.GONE);
        if (selectedStreet != null) {
            houseEdit.setText("");
        }
    }

    /**
     * Drops the street choice, empties the adapter and the field, disables the field and closes
     * any open drop-down.
     */
    private void addressStreetClear() {
        selectedStreet = null;

        mStreetAdapter.clear();
        mAddressStreet.setEnabled(false);
        mAddressStreet.getEditText().getText().clear();
        mAddressStreet.getEditText().dismissDropDown();
    }

    /**
     * A null list is treated like a reset. Otherwise the list is sorted in place with the
     * adapter's comparator, the typed text is cleared, and the field is enabled only when at least
     * one street exists.
     */
    private void addStreet(List<Street> streets) {
        if (streets == null) {
            addressStreetClear();
            return;
        }

        Collections.sort(streets, DictionaryAdapter.COMPARATOR);
        mAddressStreet.getEditText().getText().clear();
        mStreetAdapter.setData(streets);
        mAddressStreet.setEnabled(!mStreetAdapter.isEmpty());
    }

    /**
     * A null list empties the territory adapter; otherwise the adapter takes the new list.
     */
    private void addTerritory(List<Territory> territories) {
        if (territories == null) {
            mTerritoryAdapter.clear();
            return;
        }
        mTerritoryAdapter.setData(territories);
    }

    /**
     * Same null handling as addTerritory, applied to the town adapter.
     */
    private void addTown(List<Town> towns) {
        if (towns == null) {
            mTownAdapter.clear();
            return;
        }
        mTownAdapter.setData(towns);
    }

    /**
     * Returns the id of the spinner's selected item when it is a Dictionary entry, and null for no
     * selection or any other object.
     */
    private Long getDictionaryItemId(SpinnerTextError spinnerError) {
        Object item = spinnerError.getSelectedItem();
        if (item instanceof Dictionary) {
            return ((Dictionary) item).getId();
        }
        return null;
    }

    /**
     * Sends a raw list to the adapter matching clazz with unchecked casts; the caller must pass a
     * list whose elements match clazz. It always ends by showing the content layout, even for a
     * null list.
     */
    private void setDataToAdapter(List data, Class<? extends Dictionary> clazz) {
        if (clazz == Territory.class) {
            addTerritory((List<Territory>) data);
        } else if (clazz == Town.class) {
            addTown((List<Town>) data);
        } else if (clazz == Street.class) {
            addStreet((List<Street>) data);
        }

        viewController.showDefaultWithCount();
    }

    /**
     * Loads the streets of a town, filtered by query, into the street adapter. A null town id
     * returns before the progress layout is shown.
     */
    private void loadStreets(final Long townId, String query) {
        if (townId == null) {
            return;
        }

        viewController.showProgressWithCount();
        disposables.add(
                repository
                        .getStreetByTown(townId, query)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {
                                    // handle result
                                    if (result instanceof AddressStreetsResponse) {
                                        AddressStreetsResponse successResult = (AddressStreetsResponse) result;
                                        // Success goes through setDataToAdapter, which sorts the
                                        // streets, fills the adapter and enables the field when
                                        // the list is non-empty.
                                        setDataToAdapter(successResult.getData(), Street.class);
                                    } else if (result instanceof ErrorParams) {

                                        // A failure response restores the content layout and shows
                                        // the same two-button dialog used by the other adapter
                                        // loaders.
                                        new Handler(Looper.getMainLooper()).post(() -> {
                                            viewController.showDefaultWithCount();
                                            new AlertDialog.Builder(getActivity())
                                                    .setMessage("Не удалось загрузить населенные пункты. Попробуйте пожалуйста позже")
                                                    .setCancelable(false)
                                                    .setNeutralButton(
                                                            "Вернуться на главную",
                                                            (dialog,
                                                             id) -> {
                                                                if (getActivity()!=null) {
                                                                    getActivity().finish();
                                                                }
                                                            }
                                                    )
                                                    .setNegativeButton("Закрыть",null)
                                                    .create()
                                                    .show();
                                        });
                                    }
                                },
                                Ln::e
                        )
        );
    }

}
