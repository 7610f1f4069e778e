/*
 * Lets the user narrow a doctor search by time, sex, child doctor and cost, and shows on the OK
 * button how many doctors match, querying again after every change. A working filter is built from
 * the hosting SubscribeActivity's filter when the view is created. Each control edits it and calls
 * search, which sends a repository request and answers through bus events received by the
 * onEventMainThread methods while the fragment is started. OK stores a new filter built from the
 * working one back in the activity and removes this screen, and the reset menu item restores
 * defaults and searches again.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.Profile;
import com.zaltalor.kvrachu.model.SubscribeFastFilterItem;
import com.zaltalor.kvrachu.model.SubscribeFilter;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.DoctorsSubscribeResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.ui.activities.SubscribeActivity;
import com.zaltalor.kvrachu.ui.adapter.SubscribeDoctorTabFilterAdapter;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.Ln;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class SubscribeFilterFragment extends BaseFragment {
    private static final String TAG = SubscribeFilterFragment.class.getSimpleName();
    @Inject
    protected Repository repository;
    Button ok;
    SubscribeDoctorTabFilterAdapter mTimeAdapter;
    SubscribeDoctorTabFilterAdapter mSexAdapter;
    RecyclerView mTimeRecyclerView;
    RecyclerView mSexRecyclerView;
    CrystalRangeSeekbar seekbar;
    ViewController mViewController;
    Switch isChild;
    SubscribeFilter mFilter;
    boolean isPaid;
    Profile mProfile;
    TextView costRange;
    ProgressBar progressBar;
    PersonCard mPerson;
    /**
     * isPaid is always stored, but profile and person only when non-null, so a missing one reads
     * back as null in onCreateViewInner.
     */
    public static SubscribeFilterFragment newInstance(boolean isPaid, Profile profile, PersonCard person) {
        Bundle args = new Bundle();
        args.putBoolean("ARG_ID1", isPaid);
        if (profile != null) {
            args.putSerializable("ARG_ID2", profile);
        }
        if (person != null) {
            args.putSerializable("ARG_ID3", person);
        }
        SubscribeFilterFragment fragment = new SubscribeFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.subscribe_filter_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getComponent().inject(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.subscribe_filter_menu, menu);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribe_filter, container, false);
        // Arguments are read here rather than in onCreate, so they are applied again each time the
        // view is rebuilt.
        Bundle args = getArguments();
        if (args != null) {
            isPaid = args.getBoolean("ARG_ID1");
            mProfile = (Profile) args.getSerializable("ARG_ID2");
            mPerson = (PersonCard) args.getSerializable("ARG_ID3");
        }
        // Built from the host activity's filter, so the controls below start from the values the
        // user last accepted.
        mFilter = new SubscribeFilter(getFastFilter());
        mTimeRecyclerView = (RecyclerView)view.findViewById(R.id.recycler_time);
        // Both overrides return false so the horizontal list does not scroll itself when a child
        // asks to be brought on screen.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
                return false;
            }

            @Override
            public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
                return false;
            }
        };
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mTimeRecyclerView.setLayoutManager(layoutManager);
        mTimeAdapter = new SubscribeDoctorTabFilterAdapter(requireContext(), mFilter.getTimeFilter(), true);
        mTimeAdapter.setOnItemClickListener((item, position, prevSelected) -> {
            search();
        });
        mTimeRecyclerView.setAdapter(mTimeAdapter);
        // The item with id "another" opens a date picker instead of searching right away, while
        // every other time choice searches immediately.
        mTimeAdapter.setOnItemClickListener((item, position, prevSelected) -> {
            if(item.getId().compareTo("another") == 0) {
                final FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager == null) return;
                // If a dialog is already showing under this tag, a second tap is ignored, so only
                // one picker is ever open.
                DatePickerDialog datePickerDialog = (DatePickerDialog) fragmentManager.findFragmentByTag(DatePickerDialog.class.getName());
                if (datePickerDialog != null) {
                    return;
                }
                // The picker opens on the date stored on the item, or on today the first time.
                if (item.getCalendar() == null) {
                    activeDate = Calendar.getInstance();
                }
                else {
                    activeDate = item.getCalendar();
                }

                datePickerDialog =
                        DatePickerDialog.newInstance((view1, year, monthOfYear, dayOfMonth) -> {
                            activeDate.set(Calendar.YEAR, year);
                            activeDate.set(Calendar.MONTH, monthOfYear);
                            activeDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            item.setCalendar(activeDate);
                            mTimeAdapter.notifyDataSetChanged();
                            search();
                        }, activeDate.get(Calendar.YEAR), activeDate.get(Calendar.MONTH), activeDate.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.setAccentColor(getResources().getColor(R.color.teal_500));
                datePickerDialog.setOkText(R.string.dialog_button_ok);
                datePickerDialog.setCancelText(R.string.dialog_button_cancel);
                datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
                datePickerDialog.show(fragmentManager, DatePickerDialog.class.getName());
                // Cancel flips both selection flags back. If "today" was selected and the user
                // tapped "another", "today" ends up selected again and the adapter is told it is
                // the previous item.
                datePickerDialog.setOnCancelListener(dialog -> {
                    if (prevSelected != item) {
                        prevSelected.setSelected(!prevSelected.isSelected());
                        item.setSelected(!item.isSelected());
                        mTimeAdapter.setPrevSelected(prevSelected);
                    }
                    mTimeAdapter.notifyDataSetChanged();
                });
            }
            else {
                search();
            }
        });
        // Paid searches always send the time as "any", so the time row is hidden for them.
        if(isPaid) {
            mTimeRecyclerView.setVisibility(View.GONE);
            view.findViewById(R.id.time_title).setVisibility(View.GONE);
        }
        mSexRecyclerView = (RecyclerView)view.findViewById(R.id.recycler_sex);
        LinearLayoutManager layoutManagerSex = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
                return false;
            }

            @Override
            public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
                return false;
            }
        };
        mSexRecyclerView.setLayoutManager(layoutManagerSex);
        mSexAdapter = new SubscribeDoctorTabFilterAdapter(requireContext(), mFilter.getSexFilter(), true);
        mSexAdapter.setOnItemClickListener((item, position, prevSelected) -> {
            search();
        });
        mSexRecyclerView.setAdapter(mSexAdapter);
        costRange = (TextView)view.findViewById(R.id.cost_range);
        isChild = (Switch) view.findViewById(R.id.child);
        // Starts checked only when the filter holds 1; null or any other value starts unchecked.
        isChild.setChecked(mFilter.isChildDoctor() != null && mFilter.isChildDoctor() == 1);
        isChild.setOnCheckedChangeListener((v, isChecked) -> {
            // Checked is sent as 1 and unchecked as 2, so once the switch is touched the value is
            // never null.
            mFilter.setChildDoctor(isChecked ? 1L : 2L);
            search();
        });
        seekbar = (CrystalRangeSeekbar)view.findViewById(R.id.costSeekBar);

        // The label, both filter bounds and the search all take the same pair of final values.
        seekbar.setOnRangeSeekbarFinalValueListener((minValue, maxValue) -> {
            updateCost(costRange, minValue.longValue(), maxValue.longValue());
            mFilter.setMinCost(minValue.longValue(), true);
            mFilter.setMaxCost(maxValue.longValue(), true);
            search();
        });
        seekbarUpdate();
        ok = (Button) view.findViewById(R.id.ok);
        ok.setOnClickListener((v) -> acceptFilter());
        View progress = view.findViewById(R.id.layout_progress);
        View error = view.findViewById(R.id.layout_error);
        View empty = view.findViewById(R.id.layout_empty);
        View mainView = view.findViewById(R.id.main_view);
        mViewController = new ViewController(mainView, progress, error, empty);
        // The first search runs as soon as the view exists, so the button shows a count from the
        // start.
        search();
        return view;
    }

    private void acceptFilter() {
        // A separate SubscribeFilter is built from the working one before it is handed to the
        // activity.
        setFastFilter(new SubscribeFilter(mFilter));
        getBaseActivity().remove(SubscribeFilterFragment.this);
    }
    public static class SearchResultSuccessEvent extends ResponseBaseEvent<DoctorsSubscribeResponse> {
        public SearchResultSuccessEvent(DoctorsSubscribeResponse result) {
            super(result);
        }
    }

    public static class SearchResultErrorEvent {
    }

    /**
     * Bounds come from the filter's origin range and the thumbs from its current range, and apply
     * commits them to the seekbar. A 0 to 0 origin range hides the cost controls even for paid
     * searches.
     */
    private void seekbarUpdate() {
        seekbar.setSteps(1);
        seekbar.setMinValue(mFilter.getMinCostOrigin());
        seekbar.setMaxValue(mFilter.getMaxCostOrigin());
        seekbar.setMinStartValue(mFilter.getMinCost());
        seekbar.setMaxStartValue(mFilter.getMaxCost());
        if(!isPaid || (mFilter.getMinCostOrigin() == 0 && mFilter.getMaxCostOrigin() == 0)) {
            seekbar.setVisibility(View.GONE);
            costRange.setVisibility(View.GONE);
        }
        updateCost(costRange, mFilter.getMinCost(), mFilter.getMaxCost());
        seekbar.apply();
    }

    private void updateCost(TextView costRange, Long minValue, Long maxValue) {
        // Example: 500 and 2000 give "Стоимость от 500₽ до 2000₽".
        costRange.setText("Стоимость " + "от " + minValue + "₽" + " до " + maxValue + "₽");
    }

    private void search() {
        // The OK button stays hidden until a success or error event arrives. If the stream itself
        // errors, it is logged and an error event is posted.
        progressBar.setVisibility(View.VISIBLE);
        ok.setVisibility(View.GONE);
        String time;
        String ids = "";
        // Paid is sent as 1 or 0. Paid searches send time "any" and the cost bounds, while unpaid
        // ones send the active time and null costs.
        Long paid =  isPaid ? 1L : 0L;
        Long profileId = mProfile.getId();
        Long childDoctor = mFilter.isChildDoctor();
        Long sex =  mFilter.getActiveSex();

        if (isPaid) {
            time = "any";
        } else {
            time = mFilter.getActiveTime();
        }

        Long minCost = null;
        Long maxCost = null;

        if (isPaid) {
            minCost = mFilter.getMinCost();
            maxCost = mFilter.getMaxCost();
        }
        // Ids are read from the activity's filter, not the working one, and the selected ones are
        // joined with commas: selected items x, y and z give "x,y,z". When nothing is added,
        // "timetable" is sent instead.
        List<SubscribeFastFilterItem> items = getFastFilter().getSelectedFastFilter(isPaid);
        for(int i = 0; i< items.size(); i++){
            SubscribeFastFilterItem item = items.get(i);
            if(item.isSelected()) {
                ids = ids + (i == items.size() - 1 ? item.getId() : (item.getId() + ","));
            }
        }
        if (TextUtils.isEmpty(ids)) {
            ids = "timetable";
        }
        // Clearing disposables cancels the previous request, so only the latest search can post a
        // result.
        disposables.clear();
        // Runs the request on the io scheduler and delivers on the main thread, where the bus
        // events are posted.
        disposables.add(repository.getDoctors(mPerson.getPersonId(), paid, profileId, childDoctor, sex, time, minCost, maxCost, ids, 0L, 0L, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    // A response with no error posts success and one with an error posts the error
                    // event. ErrorParams posts both a network error for this fragment id and the
                    // error event, and any other result posts nothing.
                    if(r instanceof DoctorsSubscribeResponse) {
                        DoctorsSubscribeResponse response = (DoctorsSubscribeResponse) r;
                        if (response.isNoError()) {
                            mBus.post(new SearchResultSuccessEvent(response));
                        } else {
                            mBus.post(new SearchResultErrorEvent());
                        }
                    } else {
                        if(r instanceof ErrorParams) {
                            ErrorParams error = (ErrorParams)r;
                            mBus.post(new NetworkErrorHandler.ErrorEvent(error, getmFragmentId()));
                            mBus.post(new SearchResultErrorEvent());
                        }
                    }
                }, t -> {
                    Ln.e(t);
                    mBus.post(new SearchResultErrorEvent());
                }));
    }

    /**
     * Returns null when the host is not a SubscribeActivity, and setFastFilter does nothing in the
     * same case.
     */
    private SubscribeFilter getFastFilter() {
        SubscribeFilter result = null;
        FragmentActivity activity = getActivity();
        if (activity instanceof SubscribeActivity){
            result = ((SubscribeActivity) activity).getFilter();
        }
        return result;
    }

    private void setFastFilter(SubscribeFilter filter) {
        FragmentActivity activity = getActivity();
        if (activity instanceof SubscribeActivity){
            ((SubscribeActivity) activity).setFilter(filter);
        }
    }

    /**
     * Runs on the main thread for each error event while registered: the button shows the
     * no-specialists text, becomes visible again, and a toast reports the failure.
     */
    public void onEventMainThread(SearchResultErrorEvent e) {
        ok.setText("Нет специалистов");
        progressBar.setVisibility(View.GONE);
        ok.setVisibility(View.VISIBLE);
        Toast.makeText(requireContext(), "Произошла ошибка", Toast.LENGTH_LONG).show();
    }

    private Calendar activeDate;
    public void onEventMainThread(SearchResultSuccessEvent e) {
        // Example: a total of 12 shows "Показать 12 врачей", while 0 shows the no-specialists
        // text.
        if (e.getResult().getTotalCount() > 0) {
            ok.setText("Показать " + e.getResult().getTotalCount() + " врачей");
        } else {
            ok.setText("Нет специалистов");
        }
        progressBar.setVisibility(View.GONE);
        ok.setVisibility(View.VISIBLE);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Resets the filter, both chip lists, the switch and the seekbar before searching, so the
        // count matches the defaults. Every menu item is reported as handled.
        if (item.getItemId() == R.id.reset) {
            mFilter.reset();
            mTimeAdapter.reset();
            mSexAdapter.reset();
            isChild.setChecked(false);
            seekbarUpdate();
            search();
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration also delivers any sticky event of a handled type that is already on
        // the bus.
        mBus.registerSticky(this);
        // A search still showing progress may have lost its result while stopped, so it is re-run.
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            search();
        }
    }

    @Override
    public void onStop() {
        // After unregistering, results that arrive while stopped are not delivered; onStart makes
        // up for this by searching again.
        mBus.unregister(this);
        super.onStop();
    }
}
