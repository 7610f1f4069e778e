/*
 * Shows a patient's recipes in a list, taken either from the repository for the signed-in user or,
 * when the specificCase argument is set, from the record in DataStorage's progress storage. A
 * network load runs on an IO thread and reports back through a RecipesSuccessEvent or
 * RecipesErrorEvent posted on the EventBus. The fragment receives these events only while it is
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

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.EMKRecord;
import com.zaltalor.kvrachu.model.EMRRecept;
import com.zaltalor.kvrachu.model.Recipe;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.RecipesResponse;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.adapter.CardfileAdapter;
import com.zaltalor.kvrachu.ui.adapter.events.recipes.RecipesAdapter;
import com.zaltalor.kvrachu.ui.fragment.BaseFragment;
import com.zaltalor.kvrachu.ui.impl.ProgressStep;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RecipesFragment extends BaseFragment implements ProgressStep {

    @Inject
    protected Repository repository;
    @Inject
    protected SessionManager mSessionManager;
    @Inject
    protected DataStorage mDataStorage;

    private RecyclerView mRecyclerView;

    private RecipesAdapter mAdapter;

    private ViewController mViewController;

    /**
     * Read from the arguments in onCreate; when true, onViewCreated builds the list from the
     * stored record and makes no repository call.
     */
    private boolean specificCase;

    public static final String SPECIFIC_CASE_KEY = "RecipesFragment.SPECIFIC_CASE_KEY";

    /**
     * The flag is stored in the arguments Bundle, which Android keeps when it recreates the
     * fragment, so the choice survives recreation.
     */
    public static RecipesFragment newInstance(boolean specificCase) {
        RecipesFragment fragment = new RecipesFragment();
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
        // Fills repository, mSessionManager and mDataStorage; onViewCreated runs later in the
        // lifecycle and relies on all three being set.
        getComponent().inject(this);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recipes, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recipes_recycler_view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new CardfileAdapter.CardfileDividerItemDecoration(getActivity(), 1));
        mAdapter = new RecipesAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);

        trySetupSwipeRefresh(view);

        View progressLayout = view.findViewById(R.id.layout_progress);
        View errorLayout = view.findViewById(R.id.layout_error);
        View emptyLayout = view.findViewById(R.id.layout_empty);

        mViewController = new ViewController(mRecyclerView, progressLayout, errorLayout, emptyLayout);
        // The controller gets the list and the progress, error and empty layouts;
        // requestDataRefresh and the error handler later call its showProgress and showError. The
        // action-bar calls that follow cast the host to BaseActivity, so any other host activity
        // throws ClassCastException.
        mViewController.registerObserver(mAdapter);

        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((BaseActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because the fragment unregisters in onStop, a result posted while it is stopped is not
        // delivered to it; registerSticky also hands over the latest postSticky event of a handled
        // type.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    @Override
    protected void requestDataRefresh(boolean swipe) {
        // A swipe already shows its own indicator, so the progress layout appears only for
        // non-swipe loads, such as the first load from onViewCreated.
        if (!swipe) {
            mViewController.showProgress();
        }
        showRecipes(swipe);
    }

    private void showRecipes(boolean isSwipe) {
        // The user id is read on the calling thread. The repository work runs on the IO scheduler,
        // and the result comes back on the main thread, where it becomes bus events.
        disposables.add(repository.getRecipes(mSessionManager.getUser().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // The stream emits either a RecipesResponse or an ErrorParams; a response
                    // whose error flag is set is logged and handled like a failure.
                    if (data instanceof RecipesResponse) {
                        RecipesResponse response = (RecipesResponse) data;
                        if (response.isNoError()) {
                            mBus.post(new RecipesSuccessEvent(response, isSwipe));
                        } else {
                            Ln.e(response.getErrorString());
                            mBus.post(new RecipesErrorEvent(isSwipe));
                        }
                    } else if (data instanceof ErrorParams) {
                        ErrorParams serverError = (ErrorParams) data;
                        // Posts two events: an ErrorEvent tagged with this fragment's id for
                        // NetworkErrorHandler, and a RecipesErrorEvent so this screen shows its
                        // error layout.
                        mBus.post(new NetworkErrorHandler.ErrorEvent(serverError, getmFragmentId()));
                        mBus.post(new RecipesErrorEvent(isSwipe));
                    }
                }, throwable -> {
                    Ln.e(throwable);
                    mBus.post(new RecipesErrorEvent(isSwipe));
                }));
    }

    public void onEventMainThread(final RecipesSuccessEvent event) {
        RecipesResponse result = event.getResult();
        mAdapter.setRecipes(result.getData());

        if (event.isSwipe()) {
            cancelSwipe();
        }
    }

    public void onEventMainThread(final ResearchesFragment.ResearchesErrorEvent event) {
    }

    public void onEventMainThread(final RecipesErrorEvent event) {
        if (event.isSwipe()) {
            cancelSwipe();
        }
        // For swipe loads, cancelSwipe runs before the error layout is shown, so the indicator
        // stops in either outcome.
        mViewController.showError();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        enableDisableSwipeRefresh(false);
        if (!specificCase) {
            requestDataRefresh(false);
        } else {
            // When the record is null or has no recepts, setRecipes is never called and the
            // adapter keeps its initial contents.
            EMKRecord emkRecord = mDataStorage.getProgressStorage(true).getRecord();
            if (emkRecord != null) {
                List<EMRRecept> recepts = emkRecord.getRecepts();
                if (recepts != null && !recepts.isEmpty()) {
                    List<Recipe> data = new ArrayList<>();
                    for (EMRRecept recept : recepts) {
                        // The constructor arguments are positional, so their order must match the
                        // Recipe constructor field for field.
                        data.add(new Recipe(recept.getID(), recept.getSeries(), recept.getNumber(), recept.getCount(), recept.getName(), recept.getDate(), recept.getSigna()));
                    }
                    mAdapter.setRecipes(data);
                }
            }
        }
    }

    @Override
    public Integer getStep() {
        // Fixed value reported through ProgressStep; ResearchesFragment returns the same 2.
        return 2;
    }

    /**
     * Carries the parsed response and the swipe flag from showRecipes to the main-thread handler.
     */
    public static class RecipesSuccessEvent {
        private final RecipesResponse result;
        private final boolean isSwipe;

        public RecipesSuccessEvent(RecipesResponse result, boolean isSwipe) {
            this.result = result;
            this.isSwipe = isSwipe;
        }

        public RecipesResponse getResult() {
            return result;
        }

        public boolean isSwipe() {
            return isSwipe;
        }

    }

    /**
     * Posted when the response carries an error string, the server returns an error, or the
     * request fails.
     */
    public static class RecipesErrorEvent {
        private final boolean isSwipe;

        public RecipesErrorEvent(boolean isSwipe) {
            this.isSwipe = isSwipe;
        }

        public boolean isSwipe() {
            return isSwipe;
        }

    }

}
