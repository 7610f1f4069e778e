/*
 * Loads one person's medical record summary and lays it out as label and value rows.
 * requestDataRefresh runs the repository call off the main thread and turns each result into a
 * success or error event on mBus. The onEventMainThread handlers receive those events while the
 * fragment is registered between onStart and onStop; they either rebuild the rows in mContainer or
 * show the error layout through mViewController. The person id is fixed in onCreate, before
 * onCreateViewInner starts the first load.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.EMKInfo;
import com.zaltalor.kvrachu.model.Heigth;
import com.zaltalor.kvrachu.model.Weigth;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.EMKInfoResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * The "main" page of the medical record: the person's summary from the emkinfo call (names, polis,
 * addresses, blood group, anamnesis, heights and weights).
 */
public class EMRMainFragment extends BaseFragment {

    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private static final String ARG_PERSON_ID = "person_id";

    /**
     * Carries the record data from the background subscription to the main-thread handler that
     * builds the rows.
     */
    public static class EMKInfoSuccessEvent extends ResponseBaseEvent<EMKInfo> {
        public EMKInfoSuccessEvent(EMKInfo result) {
            super(result);
        }
    }

    /**
     * Carries only a message to log; the handler shows the error layout whatever the message is.
     */
    public static class EMKInfoErrorEvent extends ResponseBaseEvent<String> {
        public EMKInfoErrorEvent(String result) {
            super(result);
        }
    }

    @Inject
    protected Repository repository;
    @Inject
    protected DataStorage mDataStorage;
    @Inject
    protected SessionManager mSessionManager;

    private Long mPersonId;
    private LinearLayout mContainer;
    private ViewController mViewController;

    /**
     * A null id leaves the key out of the arguments, which onCreate then reads as 0.
     */
    public static EMRMainFragment newInstance(Long personId) {
        EMRMainFragment fragment = new EMRMainFragment();
        Bundle args = new Bundle();
        if (personId != null) {
            args.putLong(ARG_PERSON_ID, personId);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run here, before mSessionManager is read a few lines below.
        getComponent().inject(this);
        // Bundle.getLong yields 0 for a missing key, so 0 stands for "no person given".
        mPersonId = getArguments() != null ? getArguments().getLong(ARG_PERSON_ID) : 0L;
        // Without a person the logged-in user's own record is shown.
        if (mPersonId == 0 && mSessionManager.getUser() != null) {
            mPersonId = mSessionManager.getUser().getId();
        }
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emr_main, container, false);
        mContainer = view.findViewById(R.id.emr_main_container);
        trySetupSwipeRefresh(view);
        View error = view.findViewById(R.id.layout_error);
        // Tapping the error layout retries the load with the progress view shown.
        error.setOnClickListener(v -> requestDataRefresh(false));
        // mViewController switches between the scroll content, the progress layout and the error
        // layout.
        mViewController = new ViewController(view.findViewById(R.id.emr_main_scroll), view.findViewById(R.id.layout_progress), error);
        // The first load starts here, so mViewController and mContainer must already be assigned
        // above.
        requestDataRefresh(false);
        return view;
    }

    @Override
    protected void requestDataRefresh(boolean forced) {
        // Only an unforced refresh swaps the content for the progress view; a forced one keeps the
        // current rows visible until the result arrives.
        if (!forced) {
            mViewController.showProgress();
        }
        // Results other than EMKInfoResponse and ErrorParams post nothing, and a thrown error is
        // only logged by Ln::e.
        disposables.add(repository.getEMKPersonInfo(mPersonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result instanceof EMKInfoResponse) {
                        EMKInfoResponse response = (EMKInfoResponse) result;
                        if (response.isNoError()) {
                            mBus.post(new EMKInfoSuccessEvent(response.getData()));
                        } else {
                            mBus.post(new EMKInfoErrorEvent(response.getErrorString()));
                        }
                    } else if (result instanceof ErrorParams) {
                        ErrorParams errorParams = (ErrorParams) result;
                        // A network failure posts both the shared error event tagged with this
                        // fragment's id and the page's own error event, so the error layout
                        // appears as well.
                        mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                        mBus.post(new EMKInfoErrorEvent(errorParams.getErrorMessage()));
                    }
                }, Ln::e));
    }

    public void onEventMainThread(EMKInfoSuccessEvent event) {
        cancelSwipe();
        mViewController.showDefault();
        // Clearing first keeps a refresh from doubling the rows; with null data the page stays
        // empty but visible.
        mContainer.removeAllViews();
        EMKInfo info = event.getResult();
        if (info == null) {
            return;
        }
        // join drops empty parts, e.g. surname "A", no first name and second name "C" give "A C".
        addRow(R.string.emr_main_fio, join(" ", info.getSurName(), info.getFirName(), info.getSecName()));
        addRow(R.string.emr_main_birthday, info.getBirthday());
        addRow(R.string.emr_main_polis, join(" ", info.getPolisSer(), info.getPolisNum()));
        addRow(R.string.emr_main_orgsmo, info.getOrgsmo());
        addRow(R.string.emr_main_uaddress, info.getUaddress());
        addRow(R.string.emr_main_paddress, info.getPaddress());
        addRow(R.string.emr_main_blood, info.getBloodData());
        addRow(R.string.emr_main_anamnez, info.getAnamnez());
        // Each height becomes one line; with no entries the builder stays empty and addRow skips
        // the row.
        StringBuilder heights = new StringBuilder();
        if (info.getHeigths() != null) {
            for (Heigth h : info.getHeigths()) {
                appendMeasure(heights, h.getDate(), h.getHeigth(), h.getMeas());
            }
        }
        addRow(R.string.emr_main_heights, heights.toString());
        StringBuilder weights = new StringBuilder();
        if (info.getWeights() != null) {
            for (Weigth w : info.getWeights()) {
                appendMeasure(weights, w.getDate(), w.getWeigth(), w.getMeas());
            }
        }
        addRow(R.string.emr_main_weights, weights.toString());
    }

    public void onEventMainThread(EMKInfoErrorEvent event) {
        cancelSwipe();
        Ln.e(event.getResult());
        mViewController.showError();
    }

    /**
     * '\n' goes only between entries. Example: date "D", value "170", unit "cm" gives "D: 170 cm";
     * a null date gives "170 cm".
     */
    private static void appendMeasure(StringBuilder sb, String date, String value, String meas) {
        if (sb.length() > 0) {
            sb.append('\n');
        }
        sb.append(join(" ", date != null ? date + ":" : null, value, meas));
    }

    /**
     * Parts that TextUtils.isEmpty rejects add neither text nor a delimiter, so all-empty input
     * returns "".
     */
    private static String join(String delimiter, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append(delimiter);
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /**
     * A labelled line; empty values are left out.
     */
    private void addRow(int labelRes, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Inflating with attachToRoot false takes layout params from mContainer and leaves adding
        // the row to addView below.
        View row = LayoutInflater.from(getActivity()).inflate(android.R.layout.simple_list_item_2, mContainer, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(labelRes);
        ((TextView) row.findViewById(android.R.id.text2)).setText(value);
        mContainer.addView(row);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The event handlers above are reached only through this registration, which onStop undoes
        // before super.onStop.
        mBus.register(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }
}
