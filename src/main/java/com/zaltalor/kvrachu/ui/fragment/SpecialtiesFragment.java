/*
 * Loads the medical profiles available to a person card, shows them in a sticky-header list and
 * opens the polyclinic list for the profile the user taps. The person comes from the fragment
 * arguments or, if absent, from a choose-person dialog whose result arrives as an event and runs
 * doFetchData. fetchData loads on an I/O thread, sorts and caches the list in SpecialtiesStorage,
 * then reports success or failure as EventBus events. Those events reach the onEventMainThread
 * handlers only while the fragment is registered, between onStart and onStop. A ViewController
 * switches the screen between list, progress, error and empty states.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.manager.storage.ProgressStorage;
import com.zaltalor.kvrachu.manager.storage.RegionStorage;
import com.zaltalor.kvrachu.manager.storage.SpecialtiesStorage;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.Profile;
import com.zaltalor.kvrachu.model.Region;
import com.zaltalor.kvrachu.presentation.chooseperson.RecordChoosePersonDialog;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.PersonProfilesResponse;
import com.zaltalor.kvrachu.ui.adapter.SpecialtyAdapter;
import com.zaltalor.kvrachu.ui.dialog.PersonalDataProcessingPolicyBottomSheet;
import com.zaltalor.kvrachu.ui.dialog.RecordNotAuthDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.SpecialistDialogFragment;
import com.zaltalor.kvrachu.ui.impl.ProgressStep;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.ui.widget.stickylistheaders.StickyListHeadersListView;
import com.zaltalor.kvrachu.util.AdsHelper;
import com.zaltalor.kvrachu.util.CollectionUtils;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class SpecialtiesFragment extends BaseFragment implements ProgressStep {
    private final static String TAG = SpecialtiesFragment.class.getSimpleName();
    public final static Comparator<Profile> PROFILE_NAME_COMPARATOR = new Comparator<Profile>() {
        @Override
        public int compare(Profile lhs, Profile rhs) {
            return CollectionUtils.compareTo(lhs.getName(), rhs.getName());
        }
    };

    /**
     * Sorts by getWide in descending order because rhs is compared to lhs, so a profile with wide
     * 1 comes before one with wide 0.
     */
    public final static Comparator<Profile> PROFILE_WIDE_COMPARATOR = new Comparator<Profile>() {
        @Override
        public int compare(Profile lhs, Profile rhs) {
            return rhs.getWide().compareTo(lhs.getWide());
        }
    };

    private StickyListHeadersListView mListView;
    private ViewController mViewController;
    private SpecialtyAdapter mAdapter;
    private PersonCard mPerson;

    @Inject protected DataStorage dataStorage;
    @Inject protected Repository repository;
    private SpecialtiesStorage mSpecialtiesStorage;

    @Inject protected SessionManager mSessionManager;

    /**
     * Results reach the UI only through bus events; a PersonProfilesResponse or ErrorParams is
     * handled, any other result type is ignored, and a thrown error is only logged by Ln::e. Needs
     * mPerson to be non-null.
     */
    private void fetchData() {
        mViewController.showProgress();

        disposables.add(repository.getProfiles(mPerson.getPersonId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
                if (result instanceof PersonProfilesResponse) {
                    PersonProfilesResponse response = (PersonProfilesResponse) result;
                    // A response without data is shown as an error, like a network failure.
                    if (response.getData() == null) {
                        mBus.post(new PersonProfilesErrorEvent());
                        return;
                    }

                    List<Profile> data = response.getData();
                    // Sorting happens in place before caching, and the success event carries the
                    // same response, so the cached list and the adapter's list share one order.
                    sort(data);
                    mSpecialtiesStorage.setProfiles(data);

                    mBus.post(new PersonProfilesSuccessEvent(response));
                } else if (result instanceof ErrorParams) {
                    ErrorParams errorParams = (ErrorParams) result;
                    // Two events are posted: the shared error handler gets the details with this
                    // fragment's id, and PersonProfilesErrorEvent switches this screen to its
                    // error view.
                    mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                    mBus.post(new PersonProfilesErrorEvent());
                }
            }, Ln::e));
    }

    /**
     * A narrow profile (wide 0) in a region whose flag asks to inform about a referral first shows
     * the bottom sheet; navigation happens only on OK, and closing the sheet leaves the user on
     * this list.
     */
    private final AdapterView.OnItemClickListener mOnItemClickListener = (parent, view, position, id) -> {
        RegionStorage regionStorage = dataStorage.getRegionStorage(true);
        Region region = regionStorage.getLastSelected(getContext(), regionStorage.getRegionsFromPref(getActivity()));
        if (mAdapter.getItem(position).getWide() == 0 && region.isInform_about_need_direction_on_record_narrow_spec()) {
            new PersonalDataProcessingPolicyBottomSheet(new PersonalDataProcessingPolicyBottomSheet.OnBottomSheetDialogFragment() {
                @Override
                public void onOk() {
                    SpecialtiesFragment.this.navigate(mAdapter.getItem(position));
                }

                @Override
                public void onClose() {

                }
            }).show(getParentFragmentManager(), "PersonalDataProcessingPolicyBottomSheet");
        } else {
            navigate(mAdapter.getItem(position));
        }
    };


    /**
     * Passes the person id, profile id and specialty id to the polyclinic list, and gives showView
     * the new fragment's step as a string together with the chosen profile.
     */
    private void navigate(Profile profile) {
        PolyclinicsFragment fragment = PolyclinicsFragment.newInstance(mPerson.getPersonId(), profile.getId(),
                profile.getSpecId(), true, false, getString(R.string.main_activity_title));
        getBaseActivity().showView(fragment, String.valueOf(fragment.getStep()), profile);
    }

    /**
     * The person card is stored as a Serializable under ARG_ID1, the same key onCreate reads; a
     * null card leads onCreate to ask for a person.
     */
    public static SpecialtiesFragment newInstance(PersonCard personId) {
        SpecialtiesFragment fragment = new SpecialtiesFragment();

        Bundle args = new Bundle();
        PersonCard person = personId;
        args.putSerializable("ARG_ID1", person);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Two sorts are applied in sequence, and Collections.sort is stable, so the result is by wide
     * descending and by name within equal wide. Example: [C wide 1, A wide 0, B wide 1] becomes A,
     * B, C by name, then B, C, A by wide.
     */
    private void sort(List<Profile> profiles) {
        Collections.sort(profiles, PROFILE_NAME_COMPARATOR);
        Collections.sort(profiles, PROFILE_WIDE_COMPARATOR);
    }

    /**
     * Records the person in the shared progress storage and clears any paid service and service
     * picked earlier, then shows cached profiles if present, otherwise loads them.
     */
    public void doFetchData(PersonCard personId) {
        ProgressStorage progressStorage = dataStorage.getProgressStorage(true);
        progressStorage.setPerson(personId);
        progressStorage.setPaidService(null);
        progressStorage.setService(null);
        progressStorage.setPerson(personId);

        mPerson = personId;

        if (mSpecialtiesStorage.getProfiles() != null) {
            mAdapter.setData(mSpecialtiesStorage.getProfiles());
        }else {
            fetchData();
        }
    }

    @Override
    public Integer getStep() {
        return 1;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.main_activity_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the next line, which reads dataStorage.
        getComponent().inject(this);

        // The flag passed is true only when the fragment is being recreated from saved state.
        mSpecialtiesStorage = dataStorage.getSpecialtiesStorage(null != savedInstanceState);

        mPerson = (PersonCard) getArguments().getSerializable("ARG_ID1");
        // Without a person, logged-in users get the choose-person dialog, whose result comes back
        // as RecordChoosePersonEvent; others get the not-authorized dialog and no data is loaded.
        if (mPerson == null) {
            if (mSessionManager.isLogin()) {
                RecordChoosePersonDialog.newInstance(null).show(getFragmentManager(), RecordChoosePersonDialog.TAG);
            } else {
                RecordNotAuthDialogFragment.newInstance().show(getFragmentManager(), "RecordNotAuthDialogFragment");
            }
        }
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_specialties, container, false);

        mListView = (StickyListHeadersListView) result.findViewById(R.id.list);

        RegionStorage storage = dataStorage.getRegionStorage(true);
        // The adapter gets the last selected region and the specialty-record ad placement.
        mAdapter = new SpecialtyAdapter(getActivity(),
                storage.getLastSelected(getContext(), storage.getRegionsFromPref(getActivity())),
                AdsHelper.SPECIALITY_RECORD_SCREEN);
        mListView.setAdapter(mAdapter);
        mListView.setFastScrollEnabled(true);
        mListView.setFastScrollAlwaysVisible(false);
        mListView.setAreHeadersSticky(false);
        mListView.setOnItemClickListener(mOnItemClickListener);

        View viewProgress = result.findViewById(R.id.layout_progress);
        View viewError = result.findViewById(R.id.layout_error);
        View viewEmpty = result.findViewById(R.id.layout_empty);

        // Tapping the error view retries the load for the current mPerson.
        viewError.setOnClickListener(v -> fetchData());

        mViewController = new ViewController(mListView, viewProgress, viewError, viewEmpty);
        // Необходимо для отображения AdsView в зависимости от состояния UI (контент, ошибка, загрузка)
        mViewController.registerObserver(mAdapter);

        // Without a person the data is loaded once one is chosen
        if (mPerson != null) {
            doFetchData(mPerson);
        }
        return result;
    }

    /**
     * Delivers the person chosen in RecordChoosePersonDialog and loads that person's profiles.
     */
    public void onEventMainThread(RecordChoosePersonDialog.RecordChoosePersonEvent event) {
        doFetchData(event.getResult());
    }

    /**
     * The dialog reports an adapter position; this path navigates straight away, without the
     * referral bottom sheet shown by the list click.
     */
    public void onEventMainThread(SpecialistDialogFragment.SpecialistDialogEvent event) {
        int position = event.getPosition();

        navigate(mAdapter.getItem(position));
    }

    public void onEventMainThread(PersonProfilesErrorEvent event) {
        mViewController.showError();
    }

    /**
     * The list in the response is already sorted by fetchData.
     */
    public void onEventMainThread(PersonProfilesSuccessEvent event) {
        PersonProfilesResponse response = event.getResult();
        mAdapter.setData(response.getData());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered from onStart to onStop only, so a load finishing while stopped posts to no
        // one here; fetchData has cached the list by then, so a later view reads it from storage.
        mBus.register(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    /**
     * Repeats the cached-or-load choice for a known person without touching the progress storage;
     * with no person nothing is loaded until one is chosen.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mPerson != null) {
            if (mSpecialtiesStorage.getProfiles() != null) {
                mAdapter.setData(mSpecialtiesStorage.getProfiles());
            }else {
                fetchData();
            }

        }
    }

    /**
     * Carries no data; it only switches the view to the error state.
     */
    public static class PersonProfilesErrorEvent {
    }

    /**
     * Wraps the loaded response so onEventMainThread can pass its data to the adapter.
     */
    public static class PersonProfilesSuccessEvent extends ResponseBaseEvent<PersonProfilesResponse> {
        public PersonProfilesSuccessEvent(PersonProfilesResponse result) {
            super(result);
        }
    }
}
