/*
 * Builds the settings screen as a list of SettingsItem rows shown by SettingsAdapter, and handles
 * the adapter's click and switch callbacks by comparing row object identity. Navigation rows open
 * other fragments and the language row opens a dialog. The fingerprint switch stores the setting
 * and removes the key store key. The device-off row, after confirmation, marks this device
 * inactive and restarts at login. A region chosen elsewhere arrives as a sticky RegionSelectEvent,
 * which logs out on the server, clears local authorization, saves the region and opens login.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.BuildConfig;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.RegionSelectEvent;
import com.zaltalor.kvrachu.domain.authorization.AuthorizationInteractor;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.presentation.password.FingerprintHelper;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.adapter.SettingsAdapter;
import com.zaltalor.kvrachu.ui.dialog.SelectLanguageDialogFragment;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.PrefUtils;
import com.zaltalor.kvrachu.util.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Settings list: region and active devices (their own screens), interface language (KAZ build),
 * fingerprint login and switching this device off.
 */
public class SettingsFragment extends BaseFragment implements SettingsAdapter.OnSettingsListListener {

    /**
     * One row. A null selected draws a navigation arrow, otherwise a switch in that state.
     */
    public static class SettingsItem {
        public String name;
        /**
         * Null for the rows that fillItems builds without a subtitle.
         */
        public String subName;
        /**
         * Drawable resource id of the row icon.
         */
        public int image;
        public Boolean selected;

        public SettingsItem(String name, String subName, int image, Boolean selected) {
            this.name = name;
            this.subName = subName;
            this.image = image;
            this.selected = selected;
        }
    }

    @Inject
    protected DataStorage mDataStorage;
    @Inject
    protected Repository repository;
    @Inject
    protected SessionManager mSessionManager;
    @Inject
    protected AuthorizationInteractor authorizationInteractor;

    /**
     * The adapter is handed this same list object, so fillItems refills it in place and notifies
     * the adapter instead of building a new one.
     */
    private final List<SettingsItem> items = new ArrayList<>();
    private SettingsAdapter adapter;
    /**
     * These are compared by reference in onClick and onSwitch to tell which row was used. Each
     * fillItems call replaces them, and a row that is not built keeps its old value, or null if it
     * was never built.
     */
    private SettingsItem regionItem, devicesItem, languageItem, fingerprintItem, deviceOffItem;
    private SettingsItem measureDevicesItem;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        setActionBarTitle(R.string.settings_title);
        RecyclerView recyclerView = view.findViewById(R.id.settings_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SettingsAdapter(getActivity(), items, this);
        recyclerView.setAdapter(adapter);
        // fillItems ends with adapter.notifyDataSetChanged, so it has to run after the adapter
        // exists.
        fillItems();
        return view;
    }

    private void fillItems() {
        // Clearing first keeps repeated calls from updateLanguageWithoutRestart from adding
        // duplicate rows, and rebuilding re-reads every title in the current language.
        items.clear();
        // The region subtitle is re-read from preferences on each fill.
        regionItem = new SettingsItem(getString(R.string.settings_region), PrefUtils.getRegionName(mContext), R.drawable.ic_home, null);
        devicesItem = new SettingsItem(getString(R.string.settings_devices), null, R.drawable.ic_connect_on, null);
        items.add(regionItem);
        items.add(devicesItem);
        measureDevicesItem = new SettingsItem(getString(R.string.measure_devices), null, R.drawable.ic_connect_off, null);
        items.add(measureDevicesItem);
        if (BuildConfig.IS_KAZ_VERSION) {
            languageItem = new SettingsItem(getString(R.string.language), null, R.drawable.ic_language, null);
            items.add(languageItem);
        }
        // The fingerprint switch needs a stored token (a PIN was set) and a sensor.
        if (authorizationInteractor.isAuthorized() && new FingerprintHelper().isSupported(mContext)) {
            // The switch starts in the stored fingerprint state.
            fingerprintItem = new SettingsItem(getString(R.string.settings_fingerprint), null, R.drawable.ic_fingerprint_dialog_positive,
                    authorizationInteractor.isFingerprintEnabled());
            items.add(fingerprintItem);
        }
        // Added last, so it is always the final row.
        deviceOffItem = new SettingsItem(getString(R.string.settings_device_off), getString(R.string.settings_device_off_sub), R.drawable.ic_new_logout, null);
        items.add(deviceOffItem);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(SettingsItem item) {
        BaseActivity activity = getBaseActivity();
        if (item == regionItem) {
            activity.showViewWithTag(SettingsRegionFragment.newInstance(), "SettingsRegionFragment", true);
        } else if (item == devicesItem) {
            activity.showViewWithTag(SettingsDevicesFragment.newInstance(), "SettingsDevicesFragment", true);
        } else if (item == measureDevicesItem) {
            activity.showViewWithTag(MeasureDevicesFragment.newInstance(), "MeasureDevicesFragment", true);
        } else if (item == languageItem) {
            // The dialog handles the language choice; this list refreshes its titles only when
            // updateLanguageWithoutRestart is called.
            SelectLanguageDialogFragment.newInstance().show(getFragmentManager(), "SelectLanguageDialogFragment");
        } else if (item == deviceOffItem) {
            // Only the OK button calls switchDeviceOff; Cancel just closes the dialog. A tap on
            // any row not matched here does nothing.
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.settings_device_off_confirm)
                    .setPositiveButton(R.string.dialog_button_ok, (d, w) -> switchDeviceOff())
                    .setNegativeButton(R.string.dialog_button_cancel, null)
                    .show();
        }
    }

    @Override
    public void onSwitch(SettingsItem item, boolean isChecked) {
        // Only the fingerprint row reacts to a switch; any other row is ignored.
        if (item != fingerprintItem) {
            return;
        }
        // Either way the key store key that wrapped the PIN's key goes: turned on, the next unlock
        // by PIN wraps the PIN's key for a fingerprint anew (PasswordEnterActivity).
        authorizationInteractor.setFingerprint(isChecked);
        // Only the model is updated and no notify call follows, so the row is not redrawn from
        // here.
        item.selected = isChecked;
        // Runs on an IO thread with no observeOn, because the result touches no views; a failure
        // is only logged.
        disposables.add(authorizationInteractor.removeKeyStoreKey()
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, Ln::e));
    }

    /**
     * Turns this device's token off on the server and locally, ends the session and opens login.
     */
    private void switchDeviceOff() {
        // openLogin hides this dialog on both the success and the error path.
        UIUtils.showProgressDialog(getBaseActivity());
        disposables.add(authorizationInteractor.setDeviceInactive()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> openLogin(), throwable -> {
                    // A server failure still leads to login, so the local session ends even when
                    // the server could not be reached.
                    Ln.e(throwable);
                    openLogin();
                }));
    }

    /**
     * SettingsRegionFragment posts the chosen region. The session belongs to the old region's
     * server, so it is closed there before the new region is saved and login is opened.
     */
    public void onEventMainThread(RegionSelectEvent event) {
        // Removing the sticky event keeps the next registerSticky in onStart from delivering it
        // again and repeating the region change.
        mBus.removeStickyEvent(event);
        UIUtils.showProgressDialog(getBaseActivity());
        disposables.add(repository.logout(authorizationInteractor.getDeviceIdIfAuthorized())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> changeRegion(event), throwable -> {
                    // A failed server logout does not block the region change.
                    Ln.e(throwable);
                    changeRegion(event);
                }));
    }

    private void changeRegion(RegionSelectEvent event) {
        // Local authorization is cleared before the new region is saved; openLogin then ends the
        // session and leaves the screen.
        authorizationInteractor.logout();
        mDataStorage.getRegionStorage(true).saveSelectedRegionToPref(mContext, event.getData());
        openLogin();
    }

    private void openLogin() {
        UIUtils.hideProgressDialog(getBaseActivity());
        // The session is ended before LoginActivity starts, so nothing opened after this point
        // sees it as logged in.
        mSessionManager.logout();
        Intent intent = new Intent(mContext, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK makes login the only activity in a fresh task, so Back
        // cannot return to settings.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(BaseActivity.LOGOUT, true);
        startActivity(intent);
    }

    @Override
    protected void updateLanguageWithoutRestart() {
        fillItems();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A sticky registration delivers a RegionSelectEvent posted while this fragment was
        // stopped, for example behind SettingsRegionFragment, as soon as it starts again.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        // Unregistering ends both normal and sticky delivery until the next onStart.
        mBus.unregister(this);
        super.onStop();
    }
}
