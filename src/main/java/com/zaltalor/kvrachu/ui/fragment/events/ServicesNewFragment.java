/*
 * Fragment that lists the common services of the record kept in DataStorage's progress storage.
 * onCreate reads the argument flag and runs injection, and onCreateViewInner builds the
 * RecyclerView, the ServicesAdapter and a ViewController that follows the adapter. onViewCreated
 * then turns each matching EMKService into a Research and hands the list to the adapter. Between
 * onStart and onStop the fragment is a sticky EventBus subscriber whose only handler does nothing.
 * As a ProgressStep it always reports step 2.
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
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.EMKRecord;
import com.zaltalor.kvrachu.model.EMKService;
import com.zaltalor.kvrachu.model.EvnUslugaSetDate;
import com.zaltalor.kvrachu.model.Research;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.adapter.CardfileAdapter;
import com.zaltalor.kvrachu.ui.adapter.events.research.ServicesAdapter;
import com.zaltalor.kvrachu.ui.impl.ProgressStep;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ServicesNewFragment extends ServicesBaseFragment implements ProgressStep {

    /**
     * Bundle key for the flag that newInstance writes and onCreate reads back.
     */
    public static final String SPECIFIC_CASE_KEY = "ServicesNewFragment.SPECIFIC_CASE_KEY";

    /**
     * Type ID a service must carry exactly, compared case-sensitively, to be shown in the list.
     */
    public static final String EVN_USLUGA_COMMON = "EvnUslugaCommon";

    /**
     * Format used to parse each service's date text: two-digit day, two-digit month and four-digit
     * year, separated by dots.
     */
    private static final String DATE_PATTERN_OLD = "dd.MM.yyyy";

    /**
     * Taken from the arguments in onCreate; it stays false when the fragment has no arguments.
     */
    private boolean specificCase;

    @Inject
    protected SessionManager mSessionManager;

    @Inject
    protected DataStorage mDataStorage;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private ServicesAdapter mAdapter;

    private RecyclerView mRecyclerView;

    private ViewController mViewController;

    /**
     * Puts the flag into the arguments Bundle rather than a field, so that a fragment the system
     * recreates gets it back in onCreate.
     */
    public static ServicesNewFragment newInstance(boolean specificCase) {
        ServicesNewFragment fragment = new ServicesNewFragment();
        Bundle args = new Bundle();
        args.putBoolean(SPECIFIC_CASE_KEY, specificCase);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Integer getStep() {
        return 2;
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if (null != getArguments()) {
            specificCase = getArguments().getBoolean(SPECIFIC_CASE_KEY);
        }

        // Injection runs here, before onCreateViewInner and onViewCreated, which use mContext and
        // mDataStorage.
        getComponent().inject(this);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_researches, container, false);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.researches_recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(llm);

        mRecyclerView.addItemDecoration(new CardfileAdapter.CardfileDividerItemDecoration(getActivity(), 1));

        // mContext is the context field that the base fragment's injector fills.
        mAdapter = new ServicesAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);

        trySetupSwipeRefresh(rootView);

        View progressView = rootView.findViewById(R.id.layout_progress);
        View errorView = rootView.findViewById(R.id.layout_error);
        View emptyView = rootView.findViewById(R.id.layout_empty);

        // The controller renders its default state at once, so the list is visible from the start.
        // After registerObserver, each adapter notification shows the empty layout when the item
        // count is 0 and the list otherwise.
        mViewController = new ViewController(mRecyclerView, progressView, errorView, emptyView);
        mViewController.registerObserver(mAdapter);

        //Задание поведения Toolbar
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((BaseActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus also delivers any stored sticky event matching a handler at registration;
        // registering here and unregistering in onStop keeps delivery to the started period only.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, the mirror of onStart, where registration comes after
        // super.onStart.
        mBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list is filled once from storage here, so swipe-to-refresh is turned off.
        enableDisableSwipeRefresh(false);

        EMKRecord record = mDataStorage.getProgressStorage(true).getRecord();
        // A missing record or a null or empty service list returns before setData. The adapter
        // then gets no data and no notification, so the controller stays in its default state.
        if (null == record || null == record.getServices() || record.getServices().isEmpty()) {
            return;
        }
        List<EMKService> services = record.getServices();

        // Only common services are shown in this list
        List<Research> researches = new ArrayList<>();
        // Null entries are skipped, and calling equals on the constant also skips services whose
        // type ID is null without throwing. For example, from services of types EvnUslugaCommon,
        // null and another type, only the first becomes a Research.
        for (EMKService service : services) {
            if (null == service) {
                continue;
            }

            if (!EVN_USLUGA_COMMON.equals(service.getTypeID())) {
                continue;
            }

            EvnUslugaSetDate date = new EvnUslugaSetDate();
            // Date text is parsed with the dd.MM.yyyy pattern and wrapped in an EvnUslugaSetDate
            // for the Research.
            date.setDate(DateUtils.getDateFromText(service.getDate(), DATE_PATTERN_OLD));

            Research research = new Research(null, service.getTypeID(), date, service.getName(), service.getLpu());

            researches.add(research);
        }

        // Only the filtered list reaches the adapter, so a record whose services are all of other
        // types gives an empty list.
        mAdapter.setData(researches);
    }

    /**
     * Gives the sticky registration in onStart a handler method to bind to; the handler ignores
     * the event.
     */
    public static class EmptyEvent {
    }

    public void onEventMainThread(EmptyEvent event) {
    }
}
