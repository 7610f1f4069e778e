/*
 * Shows the reviews of one doctor as a list and lets the user open a dialog to add a rating. The
 * doctor id goes into the arguments bundle in newInstance and is read back in onCreate.
 * onCreateViewInner builds the list, its adapter and a ViewController over the list, progress,
 * error and empty layouts, and onViewCreated starts the first load. fetchData passes a successful
 * response straight to onEventMainThread, which turns it into a list for the adapter, while a
 * failure is posted on the event bus as a NetworkErrorHandler.ErrorEvent tagged with this
 * fragment's id. The bus subscription lasts only from onStart to onStop.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.storage.DoctorsStorage;
import com.zaltalor.kvrachu.model.Feedback;
import com.zaltalor.kvrachu.model.Rating;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.DoctorFeedbacksResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.ui.adapter.FeedbacksAdapter;
import com.zaltalor.kvrachu.ui.dialog.InputRatingDialog;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Фрагмент просмотра отзывов о враче.
 *
 */
public class DoctorFeedbacksFragment extends BaseFragment {
    /**
     * Set by DoctorFeedbacksFragment_MembersInjector through a direct field write, so it must stay
     * non-private, and it is null until onCreate calls inject.
     */
    @Inject
    protected Repository repository;

    @Inject
    protected DataStorage mDataStorage;
    private DoctorsStorage mDoctorsStorage;

    // идентификатор для доступа к информации о враче
    private Long mDoctorId;

    private RecyclerView mRecyclerView;
    private ViewController mViewController;

    private LinearLayoutManager mLinearLayoutManager;
    private FeedbacksAdapter mAdapter;

    /**
     * Key under which newInstance stores the doctor id and onCreate reads it back.
     */
    private final static String ARG_DOCTOR_ID = "doctor_id";

    /**
     * Shows progress, then loads feedbacks on the io scheduler and delivers them on the main
     * thread. The result is applied here directly, so it reaches this fragment even while it is
     * stopped and unregistered from the bus.
     */
    private void fetchData() {
        mViewController.showProgress();

        // The subscription goes into the inherited disposables collection. Emissions of any other
        // type are ignored, and stream errors are only logged through Ln.e.
        disposables.add(
                repository.getDoctorFeedbacks(mDoctorId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            // The repository stream emits plain objects, so the outcome is told
                            // apart by type: a DoctorFeedbacksResponse means success and an
                            // ErrorParams means failure.
                            if (o instanceof DoctorFeedbacksResponse) {
                                DoctorFeedbacksResponse response = (DoctorFeedbacksResponse) o;
                                onEventMainThread(new DoctorFeedbacksSuccessEvent(response));
                            } else if (o instanceof ErrorParams) {
                                ErrorParams params = (ErrorParams) o;
                                // Unlike success, the error goes through the bus, so it reaches
                                // only subscribers registered at that moment. getmFragmentId tags
                                // it with the fragment it belongs to.
                                mBus.post(new NetworkErrorHandler.ErrorEvent(params, getmFragmentId()));
                            }
                        }, Ln::e)
        );
    }

    /**
     * Предоставляет новый экземпляр фрагмента.
     *
     * @param doctorId идентификатор врача, отзывы о котором должен отображать фрагмент.
     *
     */
    public static DoctorFeedbacksFragment newInstance(Long doctorId) {
        DoctorFeedbacksFragment fragment = new DoctorFeedbacksFragment();

        Bundle args = new Bundle();
        // A null id is left out of the bundle, so getLong in onCreate then yields the Bundle
        // default of 0.
        if (doctorId != null) {
            args.putLong(ARG_DOCTOR_ID, doctorId);
        }
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Opens the rating dialog for the same doctor id under the fragment tag InputRatingDialog.
     */
    private void showInputRatingDialog() {
        InputRatingDialog dialog = InputRatingDialog.newInstance(mDoctorId);
        dialog.show(getFragmentManager(), "InputRatingDialog");
    }

    /* LIFECYCLE START */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        // The flag tells the data storage whether the fragment is being recreated from saved
        // state.
        mDoctorsStorage = mDataStorage.getDoctorsStorage(savedInstanceState != null);

        Bundle bundle = getArguments();
        // This needs non-null arguments, which newInstance guarantees by always setting a bundle,
        // even an empty one.
        mDoctorId = bundle.getLong(ARG_DOCTOR_ID);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_doctor_feedbacks, container, false);

        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mAdapter = new FeedbacksAdapter();
        mRecyclerView.setAdapter(mAdapter);

        View progressView = rootView.findViewById(R.id.layout_progress);
        View errorView = rootView.findViewById(R.id.layout_error);
        View emptyView = rootView.findViewById(R.id.layout_empty);
        // Tapping the error layout retries the whole load.
        errorView.setOnClickListener(v -> fetchData());

        FloatingActionButton feedbackAddButton = rootView.findViewById(R.id.fab);
        feedbackAddButton.setOnClickListener((v) -> {
            showInputRatingDialog();
        });

        // The controller is built over the list and the three state layouts, and the adapter is
        // registered with it.
        mViewController = new ViewController(mRecyclerView, progressView, errorView, emptyView);
        mViewController.registerObserver(mAdapter);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A load runs on every view creation and nothing is cached here, so coming back from the
        // back stack fetches again.
        fetchData();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered only while started; unregistering before super.onStop keeps bus events from
        // reaching the stopped fragment.
        mBus.register(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);

        super.onStop();
    }


    /* LIFECYCLE END */


    public void onEventMainThread(DoctorFeedbacksSuccessEvent event) {
        // Called directly by fetchData and also by the bus for any posted
        // DoctorFeedbacksSuccessEvent. Only the values of the feedbacks map are kept, in the map's
        // iteration order. A missing rating or map gives an empty list, which still replaces the
        // adapter's old data.
        DoctorFeedbacksResponse result = event.getResult();

        List<Feedback> data = new ArrayList<>();
        Rating rating = result.getData();
        if(rating != null && rating.getFeedbacks() != null) {
            data.addAll(rating.getFeedbacks().values());
        }
        mAdapter.setData(data);
    }

    public void onEventMainThread(DoctorFeedbacksErrorEvent event) {
        mViewController.showError();
    }

    /* EVENTS START */
    public static class DoctorFeedbacksErrorEvent {}
    /**
     * Carries the response through ResponseBaseEvent, whose getResult gives it back;
     * DoctorInfoFragment also subscribes to this type to refresh its rating bar.
     */
    public static class DoctorFeedbacksSuccessEvent extends ResponseBaseEvent<DoctorFeedbacksResponse> {
        public DoctorFeedbacksSuccessEvent(DoctorFeedbacksResponse result) {
            super(result);
        }
    }
    /* EVENTS END */
}
