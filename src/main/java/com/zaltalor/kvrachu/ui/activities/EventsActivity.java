/*
 * Hosts the event screens in one container and switches them from a bottom navigation bar and a
 * toolbar spinner. A bottom item other than history goes through showEventFragment, which replaces
 * the container and moves the spinner to the matching entry. The history item shows the history
 * list or an access screen, depending on a build flag. The activity registers on the event bus in
 * onCreateInner and unregisters in onDestroy. In between, events posted by the history and
 * record-info fragments swap the toolbar spinner between a two-entry group and a four-entry group.
 * All spinner set-up methods share mSpinner.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zaltalor.kvrachu.BuildConfig;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.fragment.DispensaryRegistrationFragment;
import com.zaltalor.kvrachu.ui.fragment.EMRAccessFragment;
import com.zaltalor.kvrachu.ui.fragment.EMRHistoryFragment;
import com.zaltalor.kvrachu.ui.fragment.EMRRecordInfoFragment;
import com.zaltalor.kvrachu.ui.fragment.ElectronicMedicalRecordsFragment;
import com.zaltalor.kvrachu.ui.fragment.events.AppointmentsFragment;
import com.zaltalor.kvrachu.ui.fragment.events.RecipesFragment;
import com.zaltalor.kvrachu.ui.fragment.events.ResearchesFragment;
import com.zaltalor.kvrachu.ui.fragment.events.ServicesNewFragment;

import java.lang.reflect.Field;

public class EventsActivity extends BaseActivity {

    /**
     * Toolbar spinner, looked up again by each spinner method. Its adapter's entry count (2 for
     * the history group, 4 for the record group) is how those methods tell which group is already
     * loaded.
     */
    private Spinner mSpinner;
    private BottomNavigationView bottomNavigationView;

    @Override
    protected SectionType getSelfNavDrawerItem() {
        return SectionType.ITEM_NOT_SELECT;
    }

    @Override
    protected void onCreateInner(final Bundle savedInstanceState) {

        setContentView(R.layout.activity_events);
        // Runs only on a fresh start; after recreation the fragment manager restores the
        // container's fragment, and replacing it here would discard that restored one.
        if (savedInstanceState == null) {
            replacePatientDataFragment();
        }

        // Sticky registration also delivers an EMRHistoryEvent or EMRRecordInfoEvent posted before
        // this point, so the spinner still gets set up. It is paired with the unregister in
        // onDestroy.
        mBus.registerSticky(this);

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);

        bottomNavigationView.setLabelVisibilityMode(2);

        // Items other than event_history go to showEventFragment.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {

            if (item.getItemId() != R.id.event_history) {
                showEventFragment(item.getItemId());
            } else {
                // Only the non-flag branch puts a fragment tagged EMRHistoryFragment in the
                // container; the other shows the access screen untagged.
                if (!BuildConfig.IS_KAZ_VERSION) {
                    replacePatientDataFragment();
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, EMRAccessFragment.newInstance(null))
                            .commit();
                }
            }
            // Returning true lets the bar mark the tapped item as selected.
            return true;
        });

        // remove shift mode
        removeShiftMode(bottomNavigationView);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerSticky in onCreateInner, so the bus stops delivering events to this
        // activity once it is destroyed.
        mBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Loads the two-entry group unless the spinner already holds two entries, so repeated history
     * events keep the current adapter and selection. Picking position 1 pushes the records list
     * onto the back stack under the name "1". Picking position 0 pops that entry.
     */
    private void initEMRHistoryToolbarSpinner(Toolbar toolbar) {
        mSpinner = toolbar.findViewById(R.id.spinner);
        if (mSpinner.getAdapter() == null || mSpinner.getAdapter().getCount() != 2) {
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(EventsActivity.this,
                    R.array.spinner_first_events_group, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinner.setAdapter(adapter);
            mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            // With an empty back stack this does nothing; otherwise it undoes the
                            // push made by position 1.
                            getSupportFragmentManager().popBackStack();
                            break;
                        case 1:
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.container,
                                            ElectronicMedicalRecordsFragment.newInstance(null))
                                    .addToBackStack("1")
                                    .commit();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
    }

    /**
     * Loads the four-entry group unless the spinner already holds four entries. A pick acts only
     * when a fragment tagged EMRRecordInfoFragment is present. Its type is one-based while spinner
     * positions are zero-based, so type 3 maps to position 2, and picking position 0 opens
     * newInstance(1).
     */
    private void initEMRRecordInfoSpinner(Toolbar toolbar) {
        mSpinner = toolbar.findViewById(R.id.spinner);
        if (mSpinner.getAdapter() == null || mSpinner.getAdapter().getCount() != 4) {
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                    R.array.spinner_second_events_group, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinner.setAdapter(adapter);
            mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    Log.d("EventsActivity", "initEMRRecordInfoSpinner, onItemSelected: ");
                    EMRRecordInfoFragment fragment = (EMRRecordInfoFragment) getSupportFragmentManager().findFragmentByTag("EMRRecordInfoFragment");
                    if (fragment != null) {

                        int groupType = fragment.getType() - 1;
                        // Snaps the spinner back to the shown fragment's group first, so a pick
                        // that leads to no replacement leaves the spinner matching the screen.
                        mSpinner.setSelection(groupType);
                        Log.d("EventsActivity", "initEMRRecordInfoSpinner, onItemSelected: " + groupType + " " + position);
                        // A fragment whose isNotNeedReplace is true blocks the replacement once;
                        // the flag is cleared below on every pass, so it covers a single callback.
                        if (!fragment.isNotNeedReplace() && groupType != position) {
                            Log.d("EventsActivity", "initEMRRecordInfoSpinner, onItemSelected: " + groupType + " " + position);
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.container, EMRRecordInfoFragment.newInstance(position + 1),
                                            "EMRRecordInfoFragment")
                                    .commit();
                            // Re-selects the picked entry after the snap-back above, so the
                            // spinner shows the group that was just loaded.
                            mSpinner.setSelection(position);
                        }
                        fragment.setNotNeedReplace(false);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

        }
    }

    /**
     * Turns off the bar's shifting mode by writing the private mShiftingMode field of its first
     * child through reflection, then resets each item so it redraws. If the field is missing or
     * cannot be written, the error is logged and the bar keeps its default look.
     */
    private void removeShiftMode(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                //set once again checked value, so view will be updated
                item.setShifting(false);
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            Log.e("ERROR NO SUCH FIELD", "Unable to get shift mode field");
        } catch (IllegalAccessException e) {
            Log.e("ERROR ILLEGAL ALG", "Unable to change value of shift mode");
        }
    }

    /**
     * Replaces without a back-stack entry; the EMRHistoryFragment tag lets the fragment be found
     * by tag later.
     */
    private void replacePatientDataFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, EMRHistoryFragment.newInstance(null, ""), "EMRHistoryFragment")
                .commit();
    }

    /**
     * If the spinner already holds four entries, only the selection moves to pos. Otherwise the
     * group is loaded with a listener that works like initEMRRecordInfoSpinner's, except it
     * ignores isNotNeedReplace. When no EMRRecordInfoFragment is present, that listener opens type
     * pos + 1, e.g. pos 2 gives type 3.
     */
    private void setAppointmentsFragment(int pos, Toolbar toolbar) {
        mSpinner = toolbar.findViewById(R.id.spinner);
        if (mSpinner.getAdapter() != null && mSpinner.getAdapter().getCount() == 4) {
            mSpinner.setSelection(pos);
        } else {
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                    R.array.spinner_second_events_group, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinner.setAdapter(adapter);
            mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    Log.d("EventsActivity", "setAppointmentsFragment, onItemSelected: ");
                    EMRRecordInfoFragment fragment = (EMRRecordInfoFragment) getSupportFragmentManager().findFragmentByTag("EMRRecordInfoFragment");
                    if (fragment != null) {
                        int groupType = fragment.getType() - 1;
                        mSpinner.setSelection(groupType);

                        Log.d("EventsActivity", "initEMRRecordInfoSpinner, onItemSelected: " + groupType + " " + position);
                        if (groupType != position) {
                            Log.d("EventsActivity", "setAppointmentsFragment, onItemSelected: " + groupType + " " + position);
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.container, EMRRecordInfoFragment.newInstance(position + 1),
                                            "EMRRecordInfoFragment")
                                    .commit();
                            mSpinner.setSelection(position);
                        }

                    } else {
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, EMRRecordInfoFragment.newInstance(pos + 1),
                                        "EMRRecordInfoFragment")
                                .commit();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
    }

    /**
     * Each of the four show…Fragment methods replaces the container without a back-stack entry,
     * tags the fragment with its class name and passes false to newInstance.
     */
    private void showAppointmentsFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container,
                        AppointmentsFragment.newInstance(false),
                        "AppointmentsFragment")
                .commit();
    }

    /**
     * Maps a bottom item to its fragment and to its entry in the four-entry group: appointments 0,
     * results 1, drugs 2, dispensary registration 3. An unknown id leaves the container as it is
     * and pos at -1, so the selection is not touched.
     */
    private void showEventFragment(int itemId) {
        int pos = -1;
        switch (itemId) {
            case R.id.event_appointments:
                showAppointmentsFragment();
                pos = 0;
                break;

            case R.id.event_dispensary_registration:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container,
                                DispensaryRegistrationFragment.newInstance())
                        .commit();
                pos = 3;
                break;
            case R.id.event_results:
                showResearchesFragment();
                pos = 1;
                break;
            case R.id.event_drug:
                showRecipesFragment();
                pos = 2;
                break;
            default:
                break;
        }
        // The four-entry group comes with its own listener, so the history group's listener does
        // not act on these positions.
        initEMRRecordInfoSpinner(getActionBarToolbar());
        if (pos != -1) {
            mSpinner.setSelection(pos);
        }
    }

    private void showRecipesFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container,
                        RecipesFragment.newInstance(false),
                        "RecipesFragment")
                .commit();
    }

    private void showResearchesFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container,
                        ResearchesFragment.newInstance(false),
                        "ResearchesFragment")
                .commit();
    }

    private void showServicesFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container,
                        ServicesNewFragment.newInstance(false),
                        "ServicesNewFragment")
                .commit();
    }

    /**
     * The bus calls this on the main thread when the history fragment posts its event; it puts the
     * two-entry group in the toolbar spinner.
     */
    public void onEventMainThread(EMRHistoryFragment.EMRHistoryEvent event) {
        initEMRHistoryToolbarSpinner(getActionBarToolbar());
    }

    /**
     * Same for the record-info fragment's event, which gets the four-entry group.
     */
    public void onEventMainThread(EMRRecordInfoFragment.EMRRecordInfoEvent event) {
        initEMRRecordInfoSpinner(getActionBarToolbar());
    }

}
