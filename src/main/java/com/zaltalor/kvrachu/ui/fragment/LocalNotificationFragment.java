/*
 * Lets the user edit the daily reminder times for one drug prescription. onCreate injects
 * dependencies and reads the person id and drug from the arguments. onCreateViewInner builds the
 * database helper, the adapter and the view controller, and onViewCreated then loads that
 * prescription's templates into the adapter. Tapping an item opens a time picker bounded by its
 * neighbours and saves the result at once. The equalise action respaces all times in memory. The
 * positive button writes every template back and finishes the host activity, returning the drug as
 * the result.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LocalNotificationDBHelper;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.Drug;
import com.zaltalor.kvrachu.model.LocalNotificationDB;
import com.zaltalor.kvrachu.ui.adapter.LocalNotificationAdapter;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.ui.widget.RangeTimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Экран с кастомизацией уведомлений в приложении
 */

public class LocalNotificationFragment extends BaseFragment {

    private static final String ARG_DRUG_ID = "drug_id";
    private static final String ARG_DRUG = "ARG_PERSON_ID";
    private static final String ARG_PRSN_ID = "ARG_PRSN_ID";

    @Inject
    protected DataStorage mDataStorage;
    @Inject
    protected SessionManager mSessionManager;
    @Inject
    protected Repository repository;

    /**
     * Set from the arguments, then replaced with the main person card's id when a session manager
     * is present.
     */
    private Long mPersonId;
    private RecyclerView mRecyclerView;
    private Drug mDrug;

    private LocalNotificationAdapter mAdapter;
    private ViewController viewController;
    /**
     * Created again in each onCreateViewInner and used by onViewCreated, the picker callback and
     * the positive button.
     */
    LocalNotificationDBHelper localNotificationDBHelper;

    // VERTICAL LIST LAYOUT
    private RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    public static LocalNotificationFragment newInstance(final Long prsn_id, final Drug drug) {
        LocalNotificationFragment fragment = new LocalNotificationFragment();
        Bundle args = new Bundle();
        // putLong takes a primitive, so prsn_id must not be null here.
        args.putLong(LocalNotificationFragment.ARG_PRSN_ID, prsn_id);
        args.putSerializable(LocalNotificationFragment.ARG_DRUG, drug);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle("Напоминание");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the arguments are read, so the injected fields are ready before
        // any view code runs.
        getComponent().inject(this);

        Bundle args = getArguments();
        // getLong gives 0 when the key is absent.
        mPersonId = args.getLong(LocalNotificationFragment.ARG_PRSN_ID);
        mDrug = (Drug) args.getSerializable(LocalNotificationFragment.ARG_DRUG);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) throws NoSuchFieldException {
        View rootView = inflater.inflate(R.layout.fragment_local_notification, container, false);

        localNotificationDBHelper = new LocalNotificationDBHelper(getActivity());

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.poll_recycler_view);
        // use a linear layout manager
        mRecyclerView.setLayoutManager(getLayoutManager());
        View viewProgress = rootView.findViewById(R.id.layout_progress);
        View viewError = rootView.findViewById(R.id.layout_error);
        View viewEmpty = rootView.findViewById(R.id.layout_empty);
        if (mSessionManager != null) {
            mSessionManager.getUser();
        }
        if (mSessionManager != null) {
            // Uses the main person card from the session rather than the id passed in the
            // arguments.
            mPersonId = mSessionManager.getMainPersonCard().getPersonId();
        }
        mAdapter = new LocalNotificationAdapter(mContext, new LocalNotificationAdapter.OnLocalNotificationListener() {
            //UI Event click
            @Override
            public void onChange(final LocalNotificationDB localNotificationDB, LocalNotificationDB min, LocalNotificationDB max) {
                RangeTimePickerDialog tp = new RangeTimePickerDialog(getActivity(),new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        localNotificationDB.setHour(hourOfDay);
                        localNotificationDB.setMinute(minute);
                        // The chosen time is written to the database immediately, and the list is
                        // then refreshed.
                        localNotificationDBHelper.updateLocalNotificationTemplate(localNotificationDB);

                        mAdapter.notifyDataSetChanged();
                    }
                }, localNotificationDB.getHour(), localNotificationDB.getMinute(), true);
                tp.setMin(min != null ? min.getHour() : 0,
                                min != null ? min.getMinute() : 0);
                tp.setMax(max != null ? max.getHour() : 23,
                                max != null ? max.getMinute() : 59);

                tp.show();


            }

            // UI Event click
            @Override
            public void onEqual() {
                SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy hh:mm", Locale.getDefault());
                Date localDate;
                // Number of gaps between reminders: the daily maximum minus one when that is
                // positive, otherwise the maximum itself. For example, 4 gives 3, and 1 gives 1.
                Integer localNorification = mDrug.getEvnCourseTreatMaxCountDay() - 1 > 0 ? mDrug.getEvnCourseTreatMaxCountDay() - 1 :
                        mDrug.getEvnCourseTreatMaxCountDay();
                try {
                    // Appends " 09:00" to the course start date and parses it as "dd.MM.yyyy
                    // hh:mm". A parse failure leaves localDate null.
                    localDate = format.parse(mDrug.getEvnCourseTreat_SetDate() + " 09:00");
                } catch (ParseException e) {
                    e.printStackTrace();
                    localDate = null;
                }
                Calendar calendar = Calendar.getInstance();
                // Integer division, so any remainder of the span divided by the number of gaps is
                // dropped.
                Integer intervalHours = (NOTIFICATION_HOUR_INTERVAL_TOP - NOTIFICATION_HOUR_INTERVAL_BOTTOM) / localNorification;
                // Item i gets the start time shifted by intervalHours * i seconds. Only the
                // in-memory items change; they are saved when the positive button writes them.
                for (int i = 0; i < mAdapter.getItemCount(); i++) {
                    LocalNotificationDB temp = mAdapter.getItem(i);
                    calendar.setTime(localDate);
                    calendar.add(Calendar.SECOND, intervalHours * i);
                    temp.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                    temp.setMinute(calendar.get(Calendar.MINUTE));
                }
                mAdapter.notifyDataSetChanged();

            }
        });

        mRecyclerView.setAdapter(mAdapter);

        // Initialize view controller
        viewController = new ViewController(mRecyclerView,
                viewProgress,
                viewError,
                viewEmpty);

        // notify the view controller that the adapter is now attached
        viewController.registerObserver(mAdapter);

        // Show the default view on initialization
        viewController.showDefault();

        final TextView positive = (TextView) rootView.findViewById(R.id.positive);
        // Saves every template, including those changed only by the equalise action. It then
        // returns the drug under "ARG_ID1" with RESULT_OK and finishes the host activity.
        positive.setOnClickListener(v -> {
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                LocalNotificationDB temp=mAdapter.getItem(i);
                localNotificationDBHelper.updateLocalNotificationTemplate(temp);
            }
            Intent intentCheck = new Intent();
            intentCheck.putExtra("ARG_ID1", mDrug);
            getActivity().setResult(Activity.RESULT_OK, intentCheck);
            getActivity().finish();

        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Loads the templates of this drug's prescription. This requires the helper created in
        // onCreateViewInner and the drug read in onCreate.
        mAdapter.setData(localNotificationDBHelper.getLocalNotificationTemplates(mDrug.getEvnPrescrid()));
    }
}
