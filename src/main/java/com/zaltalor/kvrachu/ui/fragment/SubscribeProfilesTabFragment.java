/*
 * Shows one tab of schedule profiles as a list grouped by each profile's getWide() value, with a
 * header row in front of each group. onCreateViewInner builds the list and the ViewController,
 * then calls loadData. loadData fetches on an io thread, comes back to the main thread to sort,
 * and posts a success or error event on the shared EventBus. While registered between onStart and
 * onStop, the fragment receives those events, turns the sorted profiles into rows and gives them
 * to the adapter. Tapping a profile opens SubscribeDoctorFragment for the person passed to
 * newInstance.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.Profile;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.ScheduleProfilesResponse;
import com.zaltalor.kvrachu.ui.adapter.SubscribeSpecialtiesAdapter;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class SubscribeProfilesTabFragment extends BaseFragment {

    private static final String TAG = SubscribeProfilesTabFragment.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private SubscribeSpecialtiesAdapter mAdapter;
    private ViewController mViewController;

    @Inject
    protected SessionManager mSessionManager;

    @Inject
    protected Repository repository;

    private PersonCard mPerson;

    private String mWideSpecialtyText;
    private String mNarrowSpecialtyText;
    private String mDispSpecialtyText;
    /**
     * Rows last given to the adapter: profiles interleaved with header Profiles built with true
     * and a group title, rebuilt on every success event.
     */
    List<Profile> mProfileList;

    public static class SubscribeProfilesSuccessEvent extends ResponseBaseEvent<ScheduleProfilesResponse> {
        public SubscribeProfilesSuccessEvent(ScheduleProfilesResponse result) {
            super(result);
        }
    }

    public static class SubscribeProfilesErrorEvent {
    }

    /**
     * Maps getWide() to one of the three titles loaded in onCreate: 0, 1 and 2 pick the wide,
     * narrow and disp text, and any other value, say 5, falls back to the wide text.
     */
    private String getProfileName(Profile profile) {
        switch (profile.getWide()) {
            case 0:
                return mWideSpecialtyText;
            case 1:
                return mNarrowSpecialtyText;
            case 2:
                return mDispSpecialtyText;
            default:
                return mWideSpecialtyText;
        }
    }

    private void loadData() {
        mViewController.showProgressWithCount();
        Disposable disposable = repository.getScheduleProfiles()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((rot) -> {
                    // The repository emits either a response or ErrorParams; a value of any other
                    // type posts nothing, and a thrown error goes only to Ln.e without an error
                    // event.
                    if (rot instanceof ScheduleProfilesResponse) {
                        ScheduleProfilesResponse mResult = (ScheduleProfilesResponse) rot;
                        if (mResult.isNoError()) {
                            // Sorting before posting reorders the response's own list in place, so
                            // the event delivers profiles already in group order for the header
                            // pass.
                            sort((List) mResult.getData());
                            mBus.post(new SubscribeProfilesSuccessEvent(mResult));
                        } else {
                            mBus.post(new SubscribeProfilesErrorEvent());
                        }
                    } else if (rot instanceof ErrorParams) {
                        ErrorParams errorParams = (ErrorParams) rot;
                        mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                        mBus.post(new SubscribeProfilesErrorEvent());
                    }
                }, Ln::e);

        disposables.add(disposable);
    }

    public static SubscribeProfilesTabFragment newInstance(PersonCard person) {
        SubscribeProfilesTabFragment fragment = new SubscribeProfilesTabFragment();

        Bundle b = new Bundle();

        // A null person is left out, so mPerson reads back as null; the Bundle is always set,
        // which keeps getArguments() in onCreate from returning null.
        if (null != person) {
            b.putSerializable("ARG_ID1", person);
        }

        fragment.setArguments(b);
        return fragment;
    }

    private void sort(List<Profile> profiles) {
        // Collections.sort is stable, so the second pass orders by PROFILE_WIDE_COMPARATOR while
        // entries that comparator treats as equal keep the order from PROFILE_NAME_COMPARATOR.
        Collections.sort(profiles, SpecialtiesFragment.PROFILE_NAME_COMPARATOR);
        Collections.sort(profiles, SpecialtiesFragment.PROFILE_WIDE_COMPARATOR);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Must come before onCreateViewInner calls loadData, which dereferences repository.
        getComponent().inject(this);

        mPerson = (PersonCard) getArguments().getSerializable("ARG_ID1");
        mWideSpecialtyText = getResources().getString(R.string.specialties_wide_0);
        mNarrowSpecialtyText = getResources().getString(R.string.specialties_wide_1);
        mDispSpecialtyText = getResources().getString(R.string.specialties_wide_2);
    }

    @Nullable
    @Override
    public View onCreateViewInner(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribe_profiles_tab, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.subscribe_spec_recycler);
        // Both overloads return false, so when a child asks to be brought on screen, for example
        // on focus, the list does not scroll to it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
                return false;
            }

            @Override
            public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new SubscribeSpecialtiesAdapter(requireContext());
        mAdapter.setOnItemClickListener((profile, position) ->
                getBaseActivity().showView(SubscribeDoctorFragment.newInstance(mPerson, profile), profile));
        mRecyclerView.setAdapter(mAdapter);

        View dataView = view.findViewById(R.id.layout_progress);
        View errorView = view.findViewById(R.id.layout_error);
        View emptyView = view.findViewById(R.id.layout_empty);
        View mainView = view.findViewById(R.id.main_view);

        errorView.setOnClickListener(v -> requestDataRefresh(false));

        mViewController = new ViewController(mainView, dataView, errorView, emptyView);
        mViewController.showProgress();

        loadData();

        return view;
    }

    public void onEventMainThread(SubscribeFragment.SubscribeProfilesErrorEvent event) {
        mViewController.showError();
    }

    public void onEventMainThread(SubscribeProfilesErrorEvent event) {
        mViewController.showError();
    }

    /**
     * Header pass over sorted profiles p0, p1, p2 with wide 0, 0, 1: i=0 adds a wide header and
     * p0; at i=1 the next profile differs, so p1 and a narrow header follow; at i=2 nextProfile
     * keeps its old value, p2 itself, so p2 is added alone, giving header, p0, p1, header, p2.
     */
    public void onEventMainThread(SubscribeProfilesTabFragment.SubscribeProfilesSuccessEvent event) {
        List<Profile> profileList = (List) event.getResult().getData();
        mProfileList = new ArrayList<Profile>();
        Profile nextProfile = null;
        // An empty list yields no rows yet still leaves progress via showDefaultWithCount; with
        // one element nextProfile stays null, so that profile simply follows its header.
        for (int i = 0; i < profileList.size(); i++) {
            Profile profile = profileList.get(i);

            int index = i + 1;
            if (index < profileList.size()) {
                nextProfile = profileList.get(index);
            }

            if (i == 0) {
                mProfileList.add(new Profile(true, getProfileName(profile)));
            }
            if (profile != null && (nextProfile != null && profile.getWide() != nextProfile.getWide())){
                mProfileList.add(profile);
                mProfileList.add(new Profile(true, getProfileName(nextProfile)));
            } else {
                mProfileList.add(profile);
            }
        }

        mAdapter.setData(mProfileList);
        mViewController.showDefaultWithCount();
    }

    @Override
    public void onStart() {
        super.onStart();
        // registerSticky also delivers any sticky event of a handled type already on the bus;
        // plain posts from loadData reach this fragment only while it is registered.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }
}
