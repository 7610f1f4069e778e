/*
 * Lists the available poll types for a person and opens a PollFragment for the tapped type. The
 * person id comes from the arguments, and when none was passed onCreate shows either a
 * choose-person dialog or a not-authorized dialog, depending on whether the user is logged in. The
 * list comes from the cached storage or from a repository call whose result is posted on the bus
 * and handled by the onEventMainThread methods. Bus registration is sticky and spans onStart to
 * onStop, and the error layout doubles as a retry button.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.manager.storage.PollTypesStorage;
import com.zaltalor.kvrachu.model.PollTypeItem;
import com.zaltalor.kvrachu.presentation.chooseperson.RecordChoosePersonDialog;
import com.zaltalor.kvrachu.presentation.chooseperson.paid.RecordChoosePersonPaidDialog;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.PersonPollListResponse;
import com.zaltalor.kvrachu.ui.adapter.PollTypeAdapter;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.RecordNotAuthDialogFragment;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class PollTypeFragment extends BaseFragment{
    private static final String ARG_PERSON_ID = "person_id";
    private PollTypesStorage mStorage;
    private RecyclerView mRecyclerView;
    private PollTypeAdapter mAdapter;
    /**
     * Stays 0 rather than null when no person was passed, and that value is what getPersonPollList
     * and each opened PollFragment receive.
     */
    private Long personId;
    @Inject
    protected DataStorage mDataStorage;
    @Inject
    protected Repository repository;
    @Inject
    protected SessionManager mSessionManager;
    private ViewController mViewController;




    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) throws NoSuchFieldException {
        View view = inflater.inflate(R.layout.fragment_poll_choose, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.list);
        mRecyclerView.setLayoutManager(getLayoutManager());

        mAdapter = new PollTypeAdapter(getActivity());
        mAdapter.setOnQuizChooseItemClickListener(onQuizChooseItemClickListener);

        mRecyclerView.setAdapter(mAdapter);

        trySetupSwipeRefresh(view);

        View progressLayout = view.findViewById(R.id.layout_progress);
        View errorLayout = view.findViewById(R.id.layout_error);
        View emptyLayout = view.findViewById(R.id.layout_empty);
        errorLayout.setOnClickListener(v -> requestDataRefresh(false));
        mViewController = new ViewController(mRecyclerView, progressLayout, errorLayout, emptyLayout);
        mViewController.registerObserver(mAdapter);

        return view;
    }

    private RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * A null personId leaves the key out, so onCreate's getLong returns 0.
     */
    public static PollTypeFragment newIntance(Long personId) {
        PollTypeFragment fragment = new PollTypeFragment();
        Bundle args = new Bundle();
        if (personId != null) {
            args.putLong(ARG_PERSON_ID, personId);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.poll_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getComponent().inject(this);
        // The flag tells the data storage whether the fragment is being restored from saved state.
        mStorage = mDataStorage.getQuizChooseStorage(savedInstanceState != null);
        Bundle args = getArguments();
        personId = args.getLong(ARG_PERSON_ID);
        // getLong yields 0 when no person was passed
        if (personId == 0l) {
            // A logged-in user is asked to pick a person and anyone else gets the not-authorized
            // dialog; onCreate goes on with personId still 0.
            if(mSessionManager.isLogin()) {
                RecordChoosePersonPaidDialog.newInstance(RecordChoosePersonPaidDialog.TYPE_3).show(getFragmentManager(), RecordChoosePersonDialog.TAG);
            } else {
                RecordNotAuthDialogFragment notAutHd = RecordNotAuthDialogFragment.newInstance();
                notAutHd.show(getFragmentManager(), "RecordNotAuthDialogFragment");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sticky registration also delivers the latest sticky event of each handled type right
        // away; the success handler removes its sticky copy.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Cached poll types are shown directly; only an empty cache triggers a request.
        if (mStorage.getData() != null) {
            mAdapter.setData(mStorage.getData());
        } else {
            requestDataRefresh(false);
        }
    }

    @Override
    protected void requestDataRefresh(boolean swipe) {
        if (!swipe) {
            mViewController.showProgress();
        }
        disposables.add(
                repository.getPersonPollList(personId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                                    if (o instanceof PersonPollListResponse) {
                                        if (((PersonPollListResponse) o).getData() != null) {
                                            mBus.post(new GetPollTypesSuccessEvent(((PersonPollListResponse) o).getData(), swipe));
                                        }
                                    } else if (o instanceof  ErrorParams) {
                                        mBus.post(new NetworkErrorHandler.ErrorEvent(((ErrorParams)o), getmFragmentId()));
                                        mBus.post(new GetPollTypesErrorEvent(((ErrorParams)o)));
                                    }

                                }
                                , Ln::e));
    }


    /**
     * Unlike the success handler, this stops the swipe indicator whether or not the load came from
     * a swipe, then shows the empty layout behind an error dialog.
     */
    public void onEventMainThread(GetPollTypesErrorEvent event) {
        mViewController.showEmpty();
        cancelSwipe();
        ErrorDialogFragment f = ErrorDialogFragment.newInstance(
                event.errorParams.getErrorMessage(),
                event.errorParams.getErrorCode());
        f.show(getFragmentManager(), "ErrorDialogFragment");
    }

    public void onEventMainThread(GetPollTypesSuccessEvent event) {
        mBus.removeStickyEvent(event);

        List<PollTypeItem> result = event.getResult();
        // Storage is written first, so a recreated view reuses this list without a new request.
        mStorage.setData(result);
        mAdapter.setData(result);

        if (event.isSwipe()) {
            cancelSwipe();
        }
    }

    /**
     * The tapped view's tag is cast to PollTypeItem; the poll opens without a SaveListener, so
     * this list is not told when the poll is saved.
     */
    private final View.OnClickListener onQuizChooseItemClickListener = v -> {
        PollTypeItem quiz = (PollTypeItem)v.getTag();
        PollFragment pollFragment = PollFragment.newIntance(quiz, personId);
        getBaseActivity().showView(pollFragment, true);
    };

    /**
     * Carries the loaded poll types and whether the load came from a swipe.
     */
    public static class GetPollTypesSuccessEvent extends ResponseBaseEvent<List<PollTypeItem>> {

        private final boolean swipe;

        GetPollTypesSuccessEvent(List<PollTypeItem> quizes, boolean swipe) {
            super(quizes);
            this.swipe = swipe;
        }

        public boolean isSwipe() {
            return swipe;
        }
    }


    public static class GetPollTypesErrorEvent {
        private final ErrorParams errorParams;

        GetPollTypesErrorEvent(ErrorParams errorParams) {
            this.errorParams = errorParams;
        }

        public ErrorParams getErrorParams() {
            return errorParams;
        }
    }
}
