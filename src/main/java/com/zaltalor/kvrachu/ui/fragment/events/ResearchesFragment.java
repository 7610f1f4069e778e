/*
 * Lists a patient's research results, either loaded from the repository for the signed-in user or,
 * when specificCase is set, built from the services of the record in DataStorage's progress
 * storage. Loads run on an IO thread and report back through ResearchesSuccessEvent and
 * ResearchesErrorEvent on the EventBus. The fragment handles these events only while it is
 * registered, between onStart and onStop. Each event carries the swipe flag, so its handler knows
 * whether to stop the swipe indicator.
 */
package com.zaltalor.kvrachu.ui.fragment.events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.EMKRecord;
import com.zaltalor.kvrachu.model.EMKService;
import com.zaltalor.kvrachu.model.EvnUslugaSetDate;
import com.zaltalor.kvrachu.model.Research;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.ResearchResponse;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.adapter.CardfileAdapter;
import com.zaltalor.kvrachu.ui.adapter.events.research.ResearchAdapter;
import com.zaltalor.kvrachu.ui.fragment.BaseFragment;
import com.zaltalor.kvrachu.ui.impl.ProgressStep;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.DateUtils;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ResearchesFragment extends BaseFragment implements ProgressStep {

    @Inject
    protected Repository repository;
    @Inject
    protected SessionManager mSessionManager;
    @Inject
    protected DataStorage mDataStorage;

    protected RecyclerView mRecyclerView;

    protected SwipeRefreshLayout mSwipeRefreshLayout;

    protected ResearchAdapter mAdapter;

    protected ViewController mViewController;

    /**
     * Set from the arguments in onCreate; when true, onViewCreated uses the stored record and
     * makes no network call.
     */
    protected boolean specificCase;

    public static final String SPECIFIC_CASE_KEY = "ResearchesFragment.SPECIFIC_CASE_KEY";
    public static final String EVN_USLUGA_COMMON = "EvnUslugaCommon";
    public static final String EVN_USLUGA_PAR = "EvnUslugaPar";

    /**
     * The pattern is two-digit day, two-digit month and four-digit year separated by dots; it is
     * used to parse a stored service's date text.
     */
    private static final String DATE_PATTERN_OLD = "dd.MM.yyyy";

    /**
     * The flag goes into the arguments Bundle, which Android keeps across recreation of the
     * fragment.
     */
    public static ResearchesFragment newInstance(boolean specificCase) {
        ResearchesFragment fragment = new ResearchesFragment();
        Bundle args = new Bundle();
        args.putBoolean(SPECIFIC_CASE_KEY, specificCase);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            specificCase = args.getBoolean(SPECIFIC_CASE_KEY);
        }
        getComponent().inject(this);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_researches, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.researches_recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new CardfileAdapter.CardfileDividerItemDecoration(getActivity(), 1));
        mAdapter = new ResearchAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);

        trySetupSwipeRefresh(view);

        View progressLayout = view.findViewById(R.id.layout_progress);
        View errorLayout = view.findViewById(R.id.layout_error);
        View emptyLayout = view.findViewById(R.id.layout_empty);

        mViewController = new ViewController(mRecyclerView, progressLayout, errorLayout, emptyLayout);
        // The controller gets the list and the three state layouts, and later receives
        // showProgress and showError calls. The action-bar lines that follow need the host to be a
        // BaseActivity, or the cast throws.
        mViewController.registerObserver(mAdapter);

        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((BaseActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // While the fragment is stopped it is unregistered, so results posted in that time do not
        // reach it.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    @Override
    protected void requestDataRefresh(boolean swipe) {
        // A swipe load skips the progress layout, because the swipe indicator is already visible.
        if (!swipe) {
            mViewController.showProgress();
        }
        showResearches(swipe);
    }

    private void showResearches(boolean isSwipe) {
        // The user id is read at once on the calling thread. The fetch runs on the IO scheduler,
        // and the result is observed on the main thread, where it is posted as bus events.
        disposables.add(repository.getResearches(mSessionManager.getUser().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // A RecipesResponse-style split: a response with its error flag set is logged
                    // and treated as a failure, and ErrorParams also raises a
                    // NetworkErrorHandler.ErrorEvent tagged with this fragment's id.
                    if (data instanceof ResearchResponse) {
                        ResearchResponse response = (ResearchResponse) data;
                        if (response.isNoError()) {
                            mBus.post(new ResearchesSuccessEvent(response, isSwipe));
                        } else {
                            Ln.e(response.getErrorString());
                            mBus.post(new ResearchesErrorEvent(isSwipe));
                        }
                    } else if (data instanceof ErrorParams) {
                        ErrorParams serverError = (ErrorParams) data;
                        mBus.post(new NetworkErrorHandler.ErrorEvent(serverError, getmFragmentId()));
                        mBus.post(new ResearchesFragment.ResearchesErrorEvent(isSwipe));
                    }
                }, Ln::e));
    }


    public void onEventMainThread(final ResearchesSuccessEvent event) {
        ResearchResponse result = event.getResult();
        mAdapter.setData(result.getData());

        if (event.isSwipe()) {
            cancelSwipe();
        }
    }

    public void onEventMainThread(final ResearchesErrorEvent event) {
        if (event.isSwipe()) {
            cancelSwipe();
        }
        mViewController.showError();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        enableDisableSwipeRefresh(false);
        if (!specificCase) {
            requestDataRefresh(false);
        } else {
            // If the record is null or has no services, setData is never called.
            EMKRecord emkRecord = mDataStorage.getProgressStorage(true).getRecord();
            if (emkRecord != null) {
                List<EMKService> services = emkRecord.getServices();
                if (services != null && !services.isEmpty()) {
                    List<Research> data = new ArrayList<>();
                    for (EMKService service : services) {
                        // A service is skipped if it is null, its type is not EvnUslugaPar, or its
                        // results are null; if every service is skipped, setData still receives an
                        // empty list.
                        if (service != null && EVN_USLUGA_PAR.equals(service.getTypeID()) && service.getResults() != null) {
                            EvnUslugaSetDate evnUslugaSetDate = new EvnUslugaSetDate();
                            // The date text is parsed with DATE_PATTERN_OLD. The Research is built
                            // positionally, with null as its first argument.
                            evnUslugaSetDate.setDate(DateUtils.getDateFromText(service.getDate(), DATE_PATTERN_OLD));
                            data.add(new Research(null, service.getTypeID(), evnUslugaSetDate, service.getName(), service.getLpu(), service.getResults()));
                        }
                    }
                    mAdapter.setData(data);
                }
            }
        }
    }

    @Override
    public Integer getStep() {
        // Same fixed ProgressStep value as RecipesFragment.
        return 2;
    }


    /**
     * The constructor is package-private, so only code in this package can create the event.
     */
    public static class ResearchesSuccessEvent {
        private final ResearchResponse result;
        private final boolean isSwipe;

        ResearchesSuccessEvent(ResearchResponse result, boolean isSwipe) {
            this.result = result;
            this.isSwipe = isSwipe;
        }

        public ResearchResponse getResult() {
            return result;
        }

        public boolean isSwipe() {
            return isSwipe;
        }

    }

    /**
     * Posted when the response reports an error or the stream emits ErrorParams; it carries only
     * the swipe flag.
     */
    public static class ResearchesErrorEvent {
        private final boolean isSwipe;

        ResearchesErrorEvent(boolean isSwipe) {
            this.isSwipe = isSwipe;
        }

        public boolean isSwipe() {
            return isSwipe;
        }

    }

}
