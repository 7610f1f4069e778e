/*
 * Drives the login screen's region choice. It fetches the region list, lets the user pick a
 * region, downloads that region's settings and then shows or hides the login controls of the
 * hosted LoginFragment to match them. Control passes through the event bus: updateRegionData
 * stores the list and posts a sticky RegionEventUpdate. The handler for that event saves the list
 * and calls loadRegionData(boolean), which either opens a region dialog or restores the saved
 * region through setRegions; selectRegion then starts loadRegionData(Region). Network calls run on
 * the io scheduler, results return on the main thread, both subscriptions are kept in the
 * inherited disposables, and mSelectedItem holds the region shared by all these steps.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.zaltalor.kvrachu.BuildConfig;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.RegionEventUpdate;
import com.zaltalor.kvrachu.bus.RegionSelectEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.storage.RegionStorage;
import com.zaltalor.kvrachu.model.Region;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.adapter.RegionsAdapter;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.LoginCertificateWarningBottomSheetFragment;
import com.zaltalor.kvrachu.ui.dialog.RegionChooseDialogFragment;
import com.zaltalor.kvrachu.ui.fragment.LoginFragment;
import com.zaltalor.kvrachu.ui.widget.RegionView;
import com.zaltalor.kvrachu.util.PrefUtils;
import com.zaltalor.kvrachu.util.Strings;
import com.zaltalor.kvrachu.util.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorException;
import java.security.cert.Certificate;
import java.util.List;

import javax.inject.Inject;
import javax.net.ssl.SSLHandshakeException;

public class LoginActivity extends SingleFragmentActivity {

    /**
     * Set by LoginActivity_MembersInjector when onCreateInner calls getComponent().inject(this);
     * serves both the region list request and the per-region data request.
     */
    @Inject
    protected Repository repository;
    /**
     * Read only once, in onCreateInner, to obtain regionStorage.
     */
    @Inject
    protected DataStorage mDataStorage;
    /**
     * Intent extra key; MainActivity sets it to true when there is no login session, and
     * onEventMainThread(RegionEventUpdate) reads it as one of the flags passed to loadRegionData.
     */
    public static final String RESTART = "restart";
    /**
     * Used both for the in-memory list (getRegions/setRegions) and for the saves to preferences,
     * so both must be kept in step when the list changes.
     */
    private RegionStorage regionStorage;
    /**
     * Region currently in effect; null until selectRegion or a successful region data load sets
     * it, and handed to RegionView so the picker can mark it.
     */
    private Region mSelectedItem;
    private RegionsAdapter mRegionsAdapter;
    /**
     * Non-null while a dialog from showErrorDialogFragment is pending, which blocks a second one;
     * cleared when its ErrorDialogEvent arrives.
     */
    private ErrorDialogFragment errorDialogFragment;

    /**
     * Region label in the action bar; it exists only after onCreateOptionsMenu, so every write to
     * it checks for null first.
     */
    TextView mRegionTextView;
    /**
     * Built lazily on the first showRegionsView call and reused afterwards.
     */
    RegionView mRegionView;

    /**
     * Returns the same generic connection message whatever throwable is passed.
     */
    private String getError(Throwable e) {
        return getString(R.string.network_connection_error_restart_app_new);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void onBackPressed() {
        // A visible region picker is closed first, so Back leaves the screen only when the picker
        // is hidden.
        if (mRegionView != null && mRegionView.isVisible()) {
            mRegionView.hide(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected SectionType getSelfNavDrawerItem() {
        return SectionType.LOGIN;
    }

    @Override
    protected Fragment onCreateFragment() {
        // Passes getTypeId() to the fragment under the key "TYPE_ID".
        LoginFragment loginFragment = LoginFragment.newInstance();

        // Передаю аргументы фрагенту
        Bundle bundle = new Bundle();
        bundle.putString("TYPE_ID", getTypeId());
        loginFragment.setArguments(bundle);

        return loginFragment;
    }

    /**
     * Downloads one region's settings from its URL. A progress dialog is used only when the new
     * loader view is not showing. Every outcome closes that dialog; only success dismisses the
     * loader view instead. Each failure path offers a retry that calls this method again with the
     * same region.
     */
    private void loadRegionData(final Region pRegion) {
        if (!isNewLoaderShowed()) {
            UIUtils.showProgressDialog(LoginActivity.this);
        }

        disposables.add(repository.getRegionData(pRegion.getUrl())
                                  .subscribeOn(Schedulers.io())
                                  .observeOn(AndroidSchedulers.mainThread())
                                  .subscribe(pRegionDataResponse -> {
                                      int errorCode = pRegionDataResponse.getErrorCode();
                                      // A response that arrives but carries a nonzero error code
                                      // is a server-side failure: a non-cancelable dialog shows
                                      // its error text and offers retry or finishing the activity.
                                      if (errorCode != 0) {
                                          if (!isNewLoaderShowed()) {
                                              UIUtils.hideProgressDialog(LoginActivity.this);
                                          }
                                          // Ошибка при обращении в сеть.
                                          new AlertDialog.Builder(LoginActivity.this)
                                                  .setMessage(pRegionDataResponse.getErrorString()).setPositiveButton(
                                                  "Повторить",
                                                  (dialogInterface, i) -> loadRegionData(pRegion))
                                                  .setNegativeButton("Закрыть приложение",
                                                          (dialogInterface, i) -> finish()).setCancelable(false).create()
                                                  .show();
                                      } else {
                                          // Success closes whichever progress indicator is in use:
                                          // the dialog, or otherwise the new loader view.
                                          if (!isNewLoaderShowed()) {
                                              UIUtils.hideProgressDialog(LoginActivity.this);
                                          }
                                          else{
                                              dismissNewLoaderView(true);
                                          }

                                          // The response carries only region data, so URL, base
                                          // URL, name, nick, mobile flag, ads flag and banners are
                                          // copied from the requested region; without this the
                                          // saved selection would lose them.
                                          Region region = pRegionDataResponse.getData();
                                          region.setBaseUrl(pRegion.getBaseUrl());
                                          region.setUrl(pRegion.getUrlRaw());
                                          region.setName(pRegion.getName());
                                          region.setMobile(pRegion.getMobile());
                                          region.setNick(pRegion.getNick());
                                          region.setMobileAdsEnabled(pRegion.isMobileAdsEnabled());

                                          region.setAdsBanners(pRegion.getAdsBanners());

                                          // The merged region becomes the saved selection before
                                          // the stored list is updated.
                                          regionStorage.saveSelectedRegionToPref(LoginActivity.this, region);

                                          mSelectedItem = region;
                                          if (mRegionTextView != null) {
                                              mRegionTextView.setText(region.getName());
                                          }
                                          List<Region> regions = regionStorage.getRegions();

                                          // With a null or empty list, nothing is replaced and
                                          // nothing is saved.
                                          if (regions != null && regions.size() > 0) {
                                              for (Region r : regions) {
                                                  // When any entry equals pRegion, the first equal
                                                  // entry (found by indexOf) is overwritten with the
                                                  // merged region and the loop stops, so the stored
                                                  // list also carries the downloaded data.
                                                  if (mSelectedItem != null && r.equals(pRegion)) {
                                                      regions.set(regions.indexOf(pRegion), mSelectedItem);
                                                      break;
                                                  }
                                              }

                                              regionStorage.saveRegionsToPref(LoginActivity.this, regions);
                                          }

                                          // Posted to the main thread's queue so the form changes
                                          // after this callback returns; setFragmentView returns
                                          // early if the fragment has no view yet.
                                          new Handler().post(() -> setFragmentView(mSelectedItem.getIsEmailLogin(),
                                                  mSelectedItem.getIsEsiaLogin()));
                                      }

                                  }, pThrowable -> {
                                      // For a handshake failure the cause's cause is checked for a
                                      // CertPathValidatorException; if any certificate in its path
                                      // prints text containing "Russian Trusted Sub CA", a bottom
                                      // sheet replaces the generic dialog. Closing it opens the
                                      // region picker, repeating retries this region.
                                      if (pThrowable instanceof SSLHandshakeException) {
                                          if (!isNewLoaderShowed()) {
                                              UIUtils.hideProgressDialog(LoginActivity.this);
                                          }
                                          // Stays false when the cause chain is shorter than two
                                          // levels, holds no CertPathValidatorException, has no
                                          // path or certificates, or no certificate matched.
                                          boolean isShowDialog = false;
                                          Throwable cause = pThrowable.getCause();
                                          if (cause != null) {
                                              Throwable certCause = cause.getCause();
                                              CertPathValidatorException c = certCause instanceof CertPathValidatorException
                                                      ? (CertPathValidatorException) certCause : null;
                                              if (c != null) {
                                                  CertPath certPath = c.getCertPath();

                                                  if (certPath != null) {
                                                      List<? extends Certificate> certificates = certPath.getCertificates();
                                                      if (certificates != null) {
                                                          for (Certificate certificate : certificates) {
                                                              if (certificate.toString().contains(
                                                                      "Russian Trusted Sub CA")) {
                                                                  LoginCertificateWarningBottomSheetFragment
                                                                          loginCertificateWarningBottomSheetFragment
                                                                          = new LoginCertificateWarningBottomSheetFragment(
                                                                          new LoginCertificateWarningBottomSheetFragment.OnBottomSheetDialogFragment() {
                                                                              @Override
                                                                              public void onClose() {
                                                                                  showRegionsView(false);
                                                                              }

                                                                              @Override
                                                                              public void onRepeat() {
                                                                                  loadRegionData(pRegion);
                                                                              }
                                                                          });
                                                                  isShowDialog = true;
                                                                  loginCertificateWarningBottomSheetFragment.show(
                                                                          getSupportFragmentManager(),
                                                                          "LoginCertificateWarningBottomSheetFragment");
                                                                  // Only one sheet is shown even if several
                                                                  // certificates match.
                                                                  break;
                                                              }
                                                          }
                                                      }
                                                  }
                                              }
                                          }
                                              if (!isShowDialog) {
                                                  // Three choices: retry this region, finish the
                                                  // activity, or only dismiss the dialog (the null
                                                  // listener just closes it).
                                                  new AlertDialog.Builder(LoginActivity.this)
                                                          .setMessage(pThrowable.getMessage()).setPositiveButton(
                                                          "Повторить",
                                                          (dialogInterface, i) -> loadRegionData(pRegion))
                                                          .setNeutralButton("Закрыть приложение",
                                                                  (dialogInterface, i) -> finish()).setNegativeButton(
                                                          "Закрыть",
                                                          null).setCancelable(false).create().show();
                                              }
                                      } else {
                                          // Any error other than a handshake failure gets a fixed
                                          // server-unavailable message with the same three
                                          // choices.
                                          if (!isNewLoaderShowed()) {
                                              UIUtils.hideProgressDialog(LoginActivity.this);
                                          }
                                          new AlertDialog.Builder(LoginActivity.this).setMessage(
                                                  "Сервер недоступен. Повторите попытку позже.").setPositiveButton(
                                                  "Повторить",
                                                  (dialogInterface, i) -> loadRegionData(pRegion)).setNeutralButton(
                                                  "Закрыть приложение",
                                                  (dialogInterface, i) -> finish()).setNegativeButton("Закрыть",
                                                  null).setCancelable(false).create().show();
                                      }

                                  }));
    }

    /**
     * With no stored regions the user gets RegionChooseDialogFragment; otherwise setRegions
     * decides which region to restore or opens the picker.
     */
    private void loadRegionData(boolean pIsFirstShow) {
        List<Region> regions = regionStorage.getRegions();
        if (regions.isEmpty()) {
            RegionChooseDialogFragment.newInstance(false)
                    .show(getSupportFragmentManager(), "RegionChooseDialogFragment");
            return;
        }
        setRegions(regions);
    }

    @Override
    protected void onCreateInner(android.os.Bundle savedInstanceState) {
        // The order matters: injection must precede getRegionStorage, because mDataStorage is an
        // injected field.
        super.onCreateInner(savedInstanceState);

        getComponent().inject(this);
        regionStorage = mDataStorage.getRegionStorage(true);

        // Registering for sticky events also delivers those already on the bus, and it must happen
        // before the postSticky below so that event reaches onEventMainThread(RegionEventUpdate).
        mBus.registerSticky(this);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(null);
        }

        mRegionsAdapter = new RegionsAdapter(this);
        mSelectedItem = null;

        // True on a fresh start, false when recreated from saved state.
        boolean isFirstShow = savedInstanceState == null;

        // The loader view stays up until onEventMainThread(RegionEventUpdate) finds regions and a
        // saved region name, or until a region data load succeeds.
        showNewLoaderView();

        // Without the "showregion" extra the list is fetched from the network; with it, the stored
        // list is reposted as if fetched, with no error.
        if (!getIntent().getBooleanExtra("showregion", false)) {
            updateRegionData(isFirstShow);
        } else {
            // Бросаю RegionEventUpdate для продолжения обработки сохранения регионов в LoginActivity
            mBus.postSticky(new RegionEventUpdate(regionStorage.getRegions(), null, isFirstShow, null));
        }

        // Если есть сохраненное состояние
        RegionSelectEvent regionSelectEvent = mBus.getStickyEvent(RegionSelectEvent.class);
        if (regionSelectEvent != null) {
            // The handler removes the sticky event, so a region pick still pending is processed
            // here once.
            onEventMainThread(regionSelectEvent);
        }
    }

    /**
     * Fetches the region list. Error code 0 stores the list in memory and posts a sticky
     * RegionEventUpdate with no error, which continues in onEventMainThread(RegionEventUpdate).
     * Any other code, or a thrown error, shows a non-cancelable dialog whose retry reruns this
     * with the same flag.
     */
    private void updateRegionData(boolean pIsFirstShow) {
        disposables.add(repository.getRegions()
                                  .subscribeOn(Schedulers.io())
                                  .observeOn(AndroidSchedulers.mainThread())
                                  .subscribe(pResponse -> {
                                      if (pResponse.getData().getErrorCode() == 0) {

                                          regionStorage.setRegions(pResponse.getData().getList());
                                          mBus.postSticky(
                                                  new RegionEventUpdate(pResponse.getData().getList(), null, pIsFirstShow, null));
                                      } else {
                                          // Ошибка при обращении в сеть.
                                          new AlertDialog.Builder(LoginActivity.this)
                                                  .setMessage(pResponse.getData().getErrorMsg()).setPositiveButton(
                                                  "Повторить", (dialogInterface, i) -> updateRegionData(pIsFirstShow))
                                                  .setNegativeButton("Закрыть приложение",
                                                          (dialogInterface, i) -> finish()).setCancelable(false).create()
                                                  .show();
                                      }

                                  }, pThrowable -> {
                                      // Ошибка при обращении в сеть.
                                      new AlertDialog.Builder(LoginActivity.this).setMessage(
                                              "Сервер недоступен. Повторите попытку позже.").setPositiveButton(
                                              "Повторить",
                                              (dialogInterface, i) -> updateRegionData(pIsFirstShow))
                                                                                 .setNegativeButton(
                                                                                         "Закрыть приложение",
                                                                                         (dialogInterface, i) -> finish())
                                                                                 .setCancelable(false).create().show();
                                  }));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.menu_login, menu);

        // The region label is the action view of the menu_spinner item; tapping it opens the
        // picker with animation.
        View actionSpinner = MenuItemCompat.getActionView(menu.findItem(R.id.menu_spinner));
        mRegionTextView = actionSpinner.findViewById(R.id.actionbar_textview);

        mRegionTextView.setOnClickListener(view -> showRegionsView(true));

        // The menu may be built after a region was already chosen, so the label is filled here
        // too.
        if (mSelectedItem != null) {
            mRegionTextView.setText(mSelectedItem.getName());
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no bus events reach the activity during teardown.
        mBus.unregister(this);
        super.onDestroy();
    }

    /**
     * A null region is ignored. The form is first shaped by the list entry's login flags, then
     * loadRegionData downloads the full settings, saves them again and reapplies the flags from
     * the downloaded region.
     */
    private void selectRegion(Region pRegion, boolean pHideRegionsView) {
        if (pRegion == null) {
            return;
        }
        mSelectedItem = pRegion;
        regionStorage.saveSelectedRegionToPref(this, mSelectedItem);

        if (mRegionTextView != null) {
            mRegionTextView.setText(mSelectedItem.getName());
        }

        new Handler().post(() -> setFragmentView(pRegion.getIsEmailLogin(), pRegion.getIsEsiaLogin()));

        reloadDrawer();

        loadRegionData(mSelectedItem);
    }

    private void setFragmentView(boolean pIsEmailLogin, boolean pIsEsiaLogin) {
        // The cast relies on onCreateFragment having created a LoginFragment.
        LoginFragment loginFagment = (LoginFragment) getFragment();
        View view = loginFagment.getView();
        // The view is null while the fragment has not built its view or after it was destroyed;
        // posted calls can arrive at either time.
        if (view == null) {
            return;
        }
        Button signInButton = (Button) view.findViewById(R.id.sign_in_button);
        EditText loginEditText = (EditText) view.findViewById(R.id.login);
        EditText passwordEditText = (EditText) view.findViewById(R.id.password);
        TextView loginPasswrdRecoveryTextView = (TextView) view.findViewById(R.id.login_password_recovery);
        TextView loginRegistrationTextView = (TextView) view.findViewById(R.id.login_registration);
        // The ESIA link is only touched outside IS_KAZ_VERSION builds, where it follows
        // pIsEsiaLogin.
        if (!BuildConfig.IS_KAZ_VERSION) {
            TextView loginEsiaTextView = (TextView) view.findViewById(R.id.login_esia);

            if (pIsEsiaLogin) {
                loginEsiaTextView.setVisibility(View.VISIBLE);
            } else {
                loginEsiaTextView.setVisibility(View.GONE);
            }

        }

        // Email login shows or hides the sign-in button, both fields, password recovery and
        // registration together.
        if (pIsEmailLogin) {
            signInButton.setVisibility(View.VISIBLE);
            loginEditText.setVisibility(View.VISIBLE);
            passwordEditText.setVisibility(View.VISIBLE);
            loginPasswrdRecoveryTextView.setVisibility(View.VISIBLE);
            loginRegistrationTextView.setVisibility(View.VISIBLE);
        } else {
            signInButton.setVisibility(View.GONE);
            loginEditText.setVisibility(View.GONE);
            passwordEditText.setVisibility(View.GONE);
            loginPasswrdRecoveryTextView.setVisibility(View.GONE);
            loginRegistrationTextView.setVisibility(View.GONE);
        }

        // Runs after the email branch so a disabled registration stays hidden even when email
        // login is on.
        if (!PrefUtils.getRegistrationAvailable(this)) {
            loginRegistrationTextView.setVisibility(View.GONE);
        }

    }

    /**
     * Restores the saved region: both the saved name and base URL (with a built-in default) must
     * be non-empty. The candidate starts as getLastSelected and is replaced by the first entry
     * whose name and URL both equal the saved ones; with no candidate the picker opens without
     * animation.
     */
    private void setRegions(List<Region> pRegions) {
        String baseUrl = PrefUtils.getBaseUrl(this, "https://k-vrachu.ru");
        String name = PrefUtils.getRegionName(this);

        if (Strings.notEmpty(name) && Strings.notEmpty(baseUrl)) {
            mRegionsAdapter.setData(pRegions);
            // A null or empty list here selects nothing and opens no picker.
            if (pRegions != null && pRegions.size() > 0) {
                Region selectedRegion = regionStorage.getLastSelected(this);

                for (Region r : pRegions) {
                    if (r.getName().equals(name) && r.getUrl().equals(baseUrl)) {
                        selectedRegion = r;
                        break;
                    }
                }

                if (selectedRegion != null) {
                    selectRegion(selectedRegion, true);
                } else {
                    showRegionsView(false);
                }
            }
        } else {
            showRegionsView(false);
        }
    }

    /**
     * Keeps the event's region only if it is in the stored list, else falls back to the first
     * stored region. Example: list [A, B] and event B selects B; event C or null selects A. A null
     * or empty list selects nothing.
     */
    public void onEventMainThread(final RegionSelectEvent event) {
        // Удаляю sticky event из кэша
        mBus.removeStickyEvent(event);

        List<Region> regions = regionStorage.getRegions();

        mRegionsAdapter.setData(regions);

        Region selectedRegion = event.getData();
        if (regions != null && regions.size() > 0) {
            Region firstRegion = regions.get(0);
            for (Region r : regions) {
                if (selectedRegion != null && selectedRegion.equals(r)) {
                    firstRegion = selectedRegion;
                    break;
                }
            }
            selectedRegion = firstRegion;
            selectRegion(selectedRegion, true);
        }
    }

    /**
     * Builds RegionView once from the regions saved in preferences; later calls reuse it with that
     * same list and only pass the current selection.
     */
    private void showRegionsView(boolean pAnimated) {
        if (mRegionView == null) {

            mRegionView = new RegionView(LoginActivity.this, regionStorage.getRegionsFromPref(LoginActivity.this),
                    mSelectedItem, new RegionView.RegionViewListener() {

                @Override
                public void onClose() {
                    mRegionView.hide(true);
                }

                @Override
                public void onRegionSelected(final Region pRegion) {
                    // The pick goes through the bus as a sticky event, which
                    // onEventMainThread(RegionSelectEvent) handles.
                    mBus.postSticky(new RegionSelectEvent(pRegion));
                    regionStorage.saveSelectedRegionToPref(LoginActivity.this, pRegion);
                    // Switching region ends the current session before the new region is loaded.
                    mSessionManager.logout();
                    mRegionView.hide(true);
                }
            });
        }

        mRegionView.show(true, pAnimated, mSelectedItem);
    }

    /**
     * With no error, the list is saved to preferences and region selection continues; a first
     * show, the "logout" extra or RESTART forces the first-show flag. The list must be non-null,
     * since isEmpty is called on it.
     */
    public void onEventMainThread(RegionEventUpdate pEvent) {
        mBus.removeStickyEvent(pEvent);

        List<Region> regions = pEvent.getRegions();
        if (pEvent.getError() == null) {
            boolean isLogout = getIntent().getBooleanExtra("logout", false);
            boolean isRestart = getIntent().getBooleanExtra(RESTART, false);

            regionStorage.saveRegionsToPref(LoginActivity.this, regions);
            loadRegionData(pEvent.getIsFirstShow() || isLogout || isRestart);
        }

        String name = PrefUtils.getRegionName(this);

        // The loader view is dismissed when regions exist and a region name is saved, whether or
        // not the event carried an error.
        if (!regions.isEmpty() && !TextUtils.isEmpty(name)) {
            dismissNewLoaderView(true);
        }

    }

    public void onEventMainThread(ErrorDialogFragment.ErrorDialogEvent event) {
        // Cleared so showErrorDialogFragment can show a new dialog later.
        errorDialogFragment = null;
        // SERVER_DOWN is the code showErrorDialogFragment uses. Both codes close the screen.
        if (event.getCode() == 1) {
            finish();
        } else if (event.getCode() == ErrorDialogFragment.SERVER_DOWN) {
            finish();
        }
    }

    private void showErrorDialogFragment(String pMessage) {
        // Shows at most one dialog, and none after state is saved, since showing a DialogFragment
        // commits a transaction that would throw IllegalStateException then.
        if (errorDialogFragment == null && !isOnSaveInstanceStateCalled()) {
            errorDialogFragment = ErrorDialogFragment.newInstance(pMessage, ErrorDialogFragment.SERVER_DOWN);
            errorDialogFragment.show(getSupportFragmentManager(), "ErrorDialogFragment");
        }
    }
}
