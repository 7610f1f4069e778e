/*
 * Lists lab and func destinations fetched for the session user, and lets the user attach a local
 * reminder to each one, stored under the person id given to newInstance. When the view is built,
 * the person's stored DESTINATION reminders are loaded into notificationsDic, past ones are
 * dropped, and the map is shared with the adapter. Switch and schedule taps then add, change or
 * remove entries in both the map and NotificationsManager. Data comes from the repository on an io
 * thread and returns as bus events, handled only between onStart and onStop. The host must be an
 * ElectronicMedicalRecordsActivity, whose destination filter decides whether past entries are
 * requested.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.EMKDestination;
import com.zaltalor.kvrachu.model.EMKFilter;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.AppointmentsResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.activities.ElectronicMedicalRecordsActivity;
import com.zaltalor.kvrachu.ui.adapter.CardfileAdapter;
import com.zaltalor.kvrachu.ui.adapter.events.appointment.DestinationAdapter;
import com.zaltalor.kvrachu.ui.dialog.FilterBottomSheetDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.LocalNotificationBottomSheetFragment;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.NotificationsManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class DestinationFragment extends BaseFragment {
    private static final String TAG = "DestinationFragment";

    private RecyclerView mRecyclerView;
    private ViewController mViewController;
    private DestinationAdapter mAdapter;

    private static final String PERSONID = "personid";
    /**
     * Parent id for the reminders read and written here; stays null when the fragment has no
     * arguments.
     */
    private Long mPersonId;

    /**
     * Maps a prescription id to its reminder. The same map object is handed to the adapter and is
     * rebuilt each time the view is created.
     */
    private HashMap<Long, NotificationsManager.NotificationData> notificationsDic;

    @Inject
    protected Repository repository;
    @Inject
    protected SessionManager mSessionManager;
    @Inject
    protected DataStorage mDataStorage;

    /**
     * personId must not be null, because putLong unboxes it to a primitive long.
     */
    public static DestinationFragment newInstance(Long personId) {
        DestinationFragment fragment = new DestinationFragment();
        Bundle args = new Bundle();
        args.putLong(PERSONID, personId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Carries a successful response plus whether the load came from a swipe, so the handler knows
     * to stop the swipe indicator.
     */
    public static class DestinationsSuccessEvent {
        private final AppointmentsResponse result;
        private final boolean isSwipe;

        public DestinationsSuccessEvent(AppointmentsResponse result, boolean isSwipe) {
            this.result = result;
            this.isSwipe = isSwipe;
        }

        public AppointmentsResponse getResult() {
            return result;
        }

        public boolean isSwipe() {
            return isSwipe;
        }
    }

    /**
     * isSwipe lets the handler choose between stopping the swipe indicator and showing the error
     * view.
     */
    public static class DestinationsErrorEvent {
        private final boolean isSwipe;

        public DestinationsErrorEvent(boolean isSwipe) {
            this.isSwipe = isSwipe;
        }

        public boolean isSwipe() {
            return isSwipe;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments mPersonId stays null. If the key is absent, getLong yields 0.
        if (args != null) {
            mPersonId = args.getLong(PERSONID);
        }
        getComponent().inject(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_drug, menu);

        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                mAdapter.getFilter().filter(s);
                return false;
            }
        });
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_destination, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addItemDecoration(new CardfileAdapter.CardfileDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // Rebuilt from NotificationsManager on every view creation, so reminders changed elsewhere
        // show up when the view returns.
        notificationsDic = new HashMap<>();

        NotificationsManager.Notification manager = NotificationsManager.getNotification(getActivity());
        List<NotificationsManager.NotificationData> listNotification = manager.getNotifications(mPersonId);
        if (listNotification != null && listNotification.size() > 0) {
            for (NotificationsManager.NotificationData notification : listNotification) {
                if (notification.getType() == NotificationsManager.NotificationDataType.DESTINATION) {

                    Date dateTime = new Date();
                    // Date.compareTo returns 1 when now is after the reminder. For example, a
                    // reminder at 10:00 checked at 11:00 is deleted from the manager, while one at
                    // 12:00 returns -1 and is kept, keyed by its object id. Non-DESTINATION
                    // reminders are left alone.
                    if (dateTime.compareTo(notification.getDate()) == 1) {
                        manager.removeNotification(notification);
                    } else {
                        notificationsDic.put(notification.getObjectId(), notification);
                    }
                }
            }
        }

        mAdapter = new DestinationAdapter(mContext, notificationsDic, new DestinationAdapter.OnDrugListener() {
            @Override
            public void onShedule(EMKDestination item) {
                createOrEditNotification(item);
            }


            @Override
            public void onSwitch(EMKDestination item, boolean check) {
                // Turning the switch on opens the time picker; turning it off asks for
                // confirmation first.
                if (check) {
                    createOrEditNotification(item);
                } else {
                    // Declining or cancelling re-binds every row, because the switch already shows
                    // the user's toggle but no reminder was removed.
                    new AlertDialog.Builder(getActivity())
                            .setMessage("Вы уверены что хотите выключить уведомление?")
                            .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                                NotificationsManager.NotificationData nd = notificationsDic.get(item.getEvnPrescrId());
                                // Deletes only when the row really has a stored reminder.
                                if (nd != null) {
                                    deleteDestinationNotification(nd, item);
                                }
                            })
                            .setNegativeButton(android.R.string.no, (dialog, which) -> mAdapter.notifyDataSetChanged())
                            .setOnCancelListener(dialog -> mAdapter.notifyDataSetChanged())
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            }

        });

        mRecyclerView.setAdapter(mAdapter);

        trySetupSwipeRefresh(view);

        final View progressView = view.findViewById(R.id.layout_progress);
        final View errorView = view.findViewById(R.id.layout_error);
        final View emptyView = view.findViewById(R.id.layout_empty);

        // The controller switches among the list, progress, error and empty views, and observes
        // the adapter.
        mViewController = new ViewController(mRecyclerView, progressView, errorView, emptyView);
        mViewController.registerObserver(mAdapter);

        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        ((BaseActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);

        return view;
    }

    /**
     * For an existing reminder, the picker starts at its saved time and the upper bound is the
     * current moment. For a new one, a set date D gives bounds "D 09:00" and "D 23:59" and the
     * picker starts at the lower bound. If parsing fails, both bounds keep the current time and
     * the stack trace is printed. onSave picks save or update from data as captured here.
     */
    private void createOrEditNotification(EMKDestination item) {
        Calendar select_date = Calendar.getInstance();
        final NotificationsManager.NotificationData data = notificationsDic.get(new Long(item.getEvnPrescrId()));
        Date max_date = new Date();
        Date min_date = new Date();
        if (data != null) {
            select_date.setTime(data.getDate());
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy hh:mm", Locale.getDefault());

            try {
                min_date = sdf.parse(item.getEvnPrescrSetDate() + " 09:00");
                max_date = sdf.parse(item.getEvnPrescrSetDate() + " 23:59");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            select_date.setTime(min_date);
        }

        LocalNotificationBottomSheetFragment.OnBottomSheetDialogFragment listener = new LocalNotificationBottomSheetFragment.OnBottomSheetDialogFragment() {
            @Override
            public void onClose() {
                // Closing without saving re-binds rows so a switch toggled on goes back to its
                // stored state.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSave(Calendar date) {
                if (data == null) {
                    saveDestinationNotification(item, mPersonId, date);
                } else {
                    data.setDate(date.getTime());
                    updateDestinationNotification(data, item, mPersonId);
                }
                mAdapter.notifyDataSetChanged();
            }
        };

        LocalNotificationBottomSheetFragment filterDialogFragment = new LocalNotificationBottomSheetFragment(listener, select_date, max_date);
        filterDialogFragment.show(
                getActivity().getSupportFragmentManager(),
                DestinationFragment.TAG);

    }

    /**
     * Removes the entry from the map first, skipping that when the map is empty, then deletes it
     * from the manager.
     */
    private void deleteDestinationNotification(NotificationsManager.NotificationData nd, EMKDestination item) {
        NotificationsManager.Notification manager = NotificationsManager.getNotification(getActivity());
        if (notificationsDic.size() > 0) {
            notificationsDic.remove(item.getEvnPrescrId());
        }
        manager.removeNotification(nd);
    }

    /**
     * Builds a DESTINATION reminder titled with the app name. Its text names the procedure and set
     * date, its data is the item as Gson JSON, its object id is the prescription id and its parent
     * is personId. One second is added to the chosen Calendar, which changes the caller's object,
     * before it becomes the fire time. The reminder is stored in the manager and in the map.
     */
    private void saveDestinationNotification(EMKDestination item, Long personId, Calendar date) {
        NotificationsManager.Notification manager = NotificationsManager.getNotification(getActivity());
        NotificationsManager.NotificationData notification = new NotificationsManager.NotificationData();
        notification.setTitle(getResources().getString(R.string.app_name));
        notification.setParentId(personId);
        notification.setObjectId(new Long(item.getEvnPrescrId()));
        String text = "Процедура " + item.getUslugaComplexName() + " в " + item.getEvnPrescrSetDate();
        notification.setText(text);
        Gson gson = new Gson();
        notification.setData(gson.toJson(item));
        notification.setId(0L);
        notification.setType(NotificationsManager.NotificationDataType.DESTINATION);
        date.add(Calendar.SECOND, 1);
        notification.setDate(date.getTime());

        manager.addNotification(notification);
        notificationsDic.put(new Long(item.getEvnPrescrId()), notification);
    }

    /**
     * Rewrites every field except id and date; the caller has already set the new date. The
     * changed reminder is then passed to changeNotification.
     */
    private void updateDestinationNotification(NotificationsManager.NotificationData notification, EMKDestination item, Long personId) {
        NotificationsManager.Notification manager = NotificationsManager.getNotification(getActivity());
        notification.setTitle(getResources().getString(R.string.app_name));
        notification.setParentId(personId);
        notification.setObjectId(new Long(item.getEvnPrescrId()));
        String text = "Процедура " + item.getUslugaComplexName() + " в " + item.getEvnPrescrSetDate();
        notification.setText(text);
        Gson gson = new Gson();
        notification.setData(gson.toJson(item));
        notification.setType(NotificationsManager.NotificationDataType.DESTINATION);

        manager.changeNotification(notification);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first load is a non-swipe refresh, so the progress view is shown while it runs.
        enableDisableSwipeRefresh(false);

        requestDataRefresh(false);
    }

    @Override
    protected void requestDataRefresh(boolean isSwipe) {
        if (!isSwipe) {
            mViewController.showProgress();
        }
        // The filter's actual flag is negated: actual=true requests no past entries, false
        // requests them.
        boolean includePastTime = !((ElectronicMedicalRecordsActivity) getActivity()).getDestFilter().getActual();
        showAppointments(isSwipe, includePastTime);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_filter:
                showFilter();
                break;
            default:
                break;
        }

        // Reports every item as handled, including ones not matched above.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Must be paired with the unregister in onStop. Events posted with plain post while the
        // fragment is unregistered are not delivered to it.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }


    /**
     * Enables the options menu and fills the adapter with lab entries followed by func entries. It
     * stops the swipe indicator only for swipe loads.
     */
    public void onEventMainThread(DestinationsSuccessEvent event) {
        setHasOptionsMenu(true);
        AppointmentsResponse result = event.getResult();

        List<EMKDestination> items = new ArrayList<>();
        items.addAll(result.getData().getLab());
        items.addAll(result.getData().getFunc());

        mAdapter.setData(items);

        if (event.isSwipe()) {
            cancelSwipe();
        }
    }

    public void onEventMainThread(DestinationsErrorEvent event) {
        // A failed swipe keeps the current list and only stops the indicator; a failed full load
        // shows the error view.
        if (event.isSwipe()) {
            cancelSwipe();
        } else {
            mViewController.showError();
        }
    }

    private void showAppointments(final boolean isSwipe, Boolean includePastTime) {
        // The requested types are sent as the JSON array ["lab","func"].
        List<String> s = new ArrayList<>();
        s.add("lab");
        s.add("func");
        String json = new Gson().toJson(s);
        disposables.add(repository
                .getAppointments(mSessionManager.getUser().getId(), includePastTime, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // An AppointmentsResponse is split by its error flag. An ErrorParams
                            // also posts an ErrorEvent tagged with this fragment's id. Any other
                            // object is ignored, and stream errors are only logged through Ln.e,
                            // with no event posted.
                            if (response instanceof AppointmentsResponse) {
                                AppointmentsResponse appointmentsResponse = (AppointmentsResponse) response;
                                if (appointmentsResponse.isNoError()) {
                                    mBus.post(new DestinationsSuccessEvent(appointmentsResponse, isSwipe));
                                } else {
                                    Ln.e(appointmentsResponse.getErrorString());
                                    mBus.post(new DestinationsErrorEvent(isSwipe));
                                }
                            } else if (response instanceof ErrorParams) {
                                ErrorParams errorParams = (ErrorParams) response;
                                mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
                                mBus.post(new DestinationsErrorEvent(isSwipe));
                            }
                        },
                        Ln::e
                )
        );

    }

    /**
     * Edits the activity's destination filter in a bottom sheet. A save that reports a change
     * reloads with the progress view, and that reload reads the updated filter.
     */
    private void showFilter() {
        ElectronicMedicalRecordsActivity activity = (ElectronicMedicalRecordsActivity) getActivity();
        EMKFilter filter = activity.getDestFilter();

        FilterBottomSheetDialogFragment.OnFilterBottomSheetDialogFragment listener = new FilterBottomSheetDialogFragment.OnFilterBottomSheetDialogFragment() {
            @Override
            public void onClose() {
            }

            @Override
            public void onSave(boolean changed) {
                if (changed) {
                    requestDataRefresh(false);
                }
            }
        };

        FilterBottomSheetDialogFragment filterDialogFragment = new FilterBottomSheetDialogFragment(listener, filter, 0);
        filterDialogFragment.show(
                getActivity().getSupportFragmentManager(),
                DestinationFragment.TAG);
    }
}
