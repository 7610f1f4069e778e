/*
 * Shows a list of details from the record held in the shared ProgressStorage, drawn by
 * EMRHistoryInfoAdapter according to the int type passed to newInstance. onCreate reads the type
 * and the stored record and sets the person id; when no user is logged in, it starts the
 * registration screen instead. onCreateViewInner builds the list and view controller and then
 * fills the adapter. The fragment posts an EMRRecordInfoEvent once its activity is created and
 * reports step 3 as a ProgressStep.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.CardfileUpdateEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.EMKRecord;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.activities.RegistrationProfileActivity;
import com.zaltalor.kvrachu.ui.adapter.CardfileAdapter;
import com.zaltalor.kvrachu.ui.adapter.EMRHistoryInfoAdapter;
import com.zaltalor.kvrachu.ui.impl.ProgressStep;
import com.zaltalor.kvrachu.ui.tool.ViewController;

import javax.inject.Inject;

public class EMRRecordInfoFragment extends BaseFragment implements ProgressStep {

    @Inject
    protected DataStorage mDataStorage;

    @Inject
    protected SessionManager mSessionManager;

    /**
     * Argument key for the int that selects what the adapter shows; onCreate reads a missing value
     * as 0.
     */
    private static final String ARG_TYPE = "type";

    private Long mPersonId;

    private EMRHistoryInfoAdapter mAdapter;

    private RecyclerView mRecyclerView;

    private ViewController mViewController;

    private EMKRecord mEMKRecord;

    private int mType;

    private boolean notNeedReplace;

    public static EMRRecordInfoFragment newInstance(int type) {
        EMRRecordInfoFragment fragment = new EMRRecordInfoFragment();
        Bundle args = new Bundle();

        args.putInt(ARG_TYPE, type);

        fragment.setArguments(args);
        return fragment;
    }

    private RecyclerView.ItemDecoration getItemDecoration() {
        return new CardfileAdapter.CardfileDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
    }

    private RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Fixed step number reported through ProgressStep.
     */
    @Override
    public Integer getStep() {
        return 3;
    }

    public int getType() {
        return mType;
    }

    public boolean isNotNeedReplace() {
        return notNeedReplace;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posted on mBus each time onActivityCreated runs; the event carries no data.
        mBus.post(new EMRRecordInfoEvent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 777 with RESULT_OK clears a pending sticky CardfileUpdateEvent; any
        // other result leaves it in place.
        if (requestCode == 777 && resultCode == Activity.RESULT_OK) {
            CardfileUpdateEvent event = mBus.getStickyEvent(CardfileUpdateEvent.class);
            if (event != null) {
                mBus.removeStickyEvent(event);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getComponent().inject(this);

        Bundle arguments = getArguments();
        mType = arguments.getInt(ARG_TYPE);
        // Read once here, so a record stored later in ProgressStorage is not picked up until
        // onCreate runs again.
        mEMKRecord = mDataStorage.getProgressStorage(true).getRecord();

        if (mSessionManager.getUser() != null){
            mPersonId = mSessionManager.getUser().getId();
        } else {
            Intent intent = new Intent(getActivity(), RegistrationProfileActivity.class);
            intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.registration_title));

            startActivity(intent);

            mPersonId = 0L;
        }
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_info, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.symptoms_recycler_view);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.addItemDecoration(getItemDecoration());

        mAdapter = new EMRHistoryInfoAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);

        View progressView = view.findViewById(R.id.layout_progress);
        View errorView = view.findViewById(R.id.layout_error);
        View emptyView = view.findViewById(R.id.layout_empty);

        // The controller receives the list and the three state views and is registered as an
        // observer of the adapter.
        mViewController = new ViewController(mRecyclerView, progressView, errorView, emptyView);
        mViewController.registerObserver(mAdapter);

        // Both branches of onCreate assign mPersonId, so this check passes whenever the user's id
        // itself is not null.
        if (mPersonId != null) {
            showInfo();
        }

        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((BaseActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);

        return view;
    }

    public void setNotNeedReplace(boolean notNeedReplace) {
        this.notNeedReplace = notNeedReplace;
    }

    /**
     * Passes the record read in onCreate, together with mType, to the adapter.
     */
    public void showInfo() {
        mAdapter.setData(mEMKRecord, mType);
    }

    public static class EMRRecordInfoEvent {
    }
}
