/*
 * Lists the attachment regions held in SearchLpuRegionStorage. When the adapter reports a tap on
 * one, it loads that region's doctors and opens the doctor list screen. onCreate injects the
 * dependencies and fetches both storages. onCreateViewInner reads the person argument and builds
 * the ViewController and the adapter. loadDoctors relies on all of these, so it only works once
 * both methods have run. The loaded doctors reach the next screen through LpuRegionDoctorsStorage,
 * while the person and the chosen region go to it as arguments.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LpuRegionDoctorsStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.storage.SearchLpuRegionStorage;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.server.api.LpuRegionDoctorsResponse;
import com.zaltalor.kvrachu.server.api.SearchLpuRegion;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.ui.adapter.SearchLpuRegionAdapter;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class SearchAttachListFragment extends BaseFragment {
    private static final String TAG = SearchAttachListFragment.class.getSimpleName();

    @Inject
    protected Repository repository;
    @Inject
    protected DataStorage mDataStorage;

    /**
     * Both storages are fetched in onCreate and stay set for the fragment's life. The list on
     * screen comes from the region storage, and loadDoctors writes its results into the doctors
     * storage.
     */
    private SearchLpuRegionStorage mSearchLpuRegionStorage;
    private LpuRegionDoctorsStorage mLpuRegionDoctorsStorage;
    /**
     * Built in onCreateViewInner over the list, progress, error and empty views. loadDoctors
     * switches between these states through it, so it has to exist before any tap arrives.
     */
    private ViewController viewController;
    /**
     * Read from the arguments in onCreateViewInner. It stays null when newInstance was given null,
     * and it is passed on as it is to LpuRegionDoctorsFragment.newInstance.
     */
    private PersonCard mPerson;

    /**
     * Shows progress, runs the request on the io scheduler and handles the result on the main
     * thread. The doctors are stored before LpuRegionDoctorsFragment is shown, so the next screen
     * finds them in storage. ErrorParams only switches to the error state. Any other response type
     * leaves progress showing. Stream errors go to Ln::e and switch to the error state.
     */
    private void loadDoctors(SearchLpuRegion searchLpuRegion) {
        viewController.showProgressWithCount();
        // The request is keyed by the tapped region's getLpuRegion_id(), and the subscription is
        // kept in the disposables container inherited from BaseFragment rather than in a field
        // here.
        disposables.add(repository.lpuRegionDoctors(searchLpuRegion.getLpuRegion_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response instanceof LpuRegionDoctorsResponse) {
                        LpuRegionDoctorsResponse lpuRegionDoctorsResponse = ((LpuRegionDoctorsResponse) response);
                        mLpuRegionDoctorsStorage.setLpuRegionDoctors(lpuRegionDoctorsResponse.getData());
                        getBaseActivity().showView(LpuRegionDoctorsFragment.newInstance(mPerson, searchLpuRegion), true);
                        viewController.showDefaultWithCount();
                    } else if (response instanceof ErrorParams) {
                        ErrorParams errorParams = (ErrorParams) response;
                        viewController.showErrorWithCount();
                    }
                }, throwable -> {
                    Ln.e(throwable);
                    viewController.showErrorWithCount();
                }));
    }

    public static SearchAttachListFragment newInstance(PersonCard person) {
        SearchAttachListFragment fragment = new SearchAttachListFragment();
        Bundle arguments = new Bundle();
        // A null person leaves the "ARG_ID4" key unset, so onCreateViewInner reads null back under
        // that key.
        if (person != null)
            arguments.putSerializable("ARG_ID4", person);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.search_attach_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the storages are fetched, because mDataStorage stays null
        // until then.
        getComponent().inject(this);

        mSearchLpuRegionStorage = mDataStorage.getSearchLpuRegionStorage(true);
        // The flag passed here is true only when the fragment is recreated with saved state and
        // false on first creation, while the region storage is always requested with true.
        mLpuRegionDoctorsStorage = mDataStorage.getLpuRegionDoctorsStorage(savedInstanceState != null);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_search_attach_list, container, false);

        Bundle args = getArguments();
        if (args != null) {
            mPerson = (PersonCard) args.getSerializable("ARG_ID4");
        }

        setActionBarTitle("Участки прикрепления");

        View loadingContainer = rootView.findViewById(R.id.layout_progress);
        View errorContainer = rootView.findViewById(R.id.layout_error);
        View emptyContainer = rootView.findViewById(R.id.layout_empty);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewController = new ViewController(recyclerView, loadingContainer, errorContainer, emptyContainer);
        // The adapter gets this::loadDoctors as its tap callback, together with the regions in
        // storage at the moment the view is created. It is attached after viewController is
        // assigned, so by the time a tap reaches loadDoctors the controller is set.
        recyclerView.setAdapter(new SearchLpuRegionAdapter(getActivity(), this::loadDoctors, mSearchLpuRegionStorage.getSearchLpuRegion()));
        return rootView;
    }

}
