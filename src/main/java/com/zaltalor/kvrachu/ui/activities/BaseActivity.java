/*
 * Serves as the common base for the app's screens. In onCreate it builds the activity's dependency
 * component, injects it, and applies the language before handing setup to the subclass through
 * onCreateInner; onPostCreate then builds the navigation drawer and its profile header. Drawer
 * entries are rebuilt from preference flags and login state into mNavDrawerItems plus a parallel
 * view array. A click routes to a section, often through a person-card chooser that starts the
 * target activity with the chosen card. Fragment navigation goes through the showView family,
 * which replaces the container fragment and then calls updateProgress to show or hide the
 * ProgressView step header. That header's step and visibility survive recreation through the saved
 * instance state.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zaltalor.kvrachu.BaseApplication;
import com.zaltalor.kvrachu.BuildConfig;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ProfilePhotoEvent;
import com.zaltalor.kvrachu.di.HasComponent;
import com.zaltalor.kvrachu.di.components.ActivityComponent;
import com.zaltalor.kvrachu.di.modules.ActivityModule;
import com.zaltalor.kvrachu.domain.authorization.AuthorizationInteractor;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.GlobalData;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.LocalNotificationDBHelper;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.manager.storage.ProgressStorage;
import com.zaltalor.kvrachu.manager.storage.RegionStorage;
import com.zaltalor.kvrachu.model.PaidService;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.LogoutResponse;
import com.zaltalor.kvrachu.server.model.PersonCardsResponse;
import com.zaltalor.kvrachu.server.model.ResponseBase;
import com.zaltalor.kvrachu.ui.NavDrawerItem;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.dialog.ChoosePersonBottomSheetDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.SelectLanguageDialogFragment;
import com.zaltalor.kvrachu.ui.fragment.BaseFragment;
import com.zaltalor.kvrachu.ui.fragment.ElectronicMedicalRecordsFragment;
import com.zaltalor.kvrachu.ui.fragment.PaidServicesFragment;
import com.zaltalor.kvrachu.ui.fragment.RegistrationProfileFragment;
import com.zaltalor.kvrachu.ui.fragment.ServicesFragment;
import com.zaltalor.kvrachu.ui.impl.ProgressStep;
import com.zaltalor.kvrachu.ui.widget.BadgeView;
import com.zaltalor.kvrachu.ui.widget.BezelImageView;
import com.zaltalor.kvrachu.ui.widget.NewLoaderView;
import com.zaltalor.kvrachu.ui.widget.ProgressView;
import com.zaltalor.kvrachu.ui.widget.ScrimInsetsScrollView;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.Navigator;
import com.zaltalor.kvrachu.util.NotificationsManager;
import com.zaltalor.kvrachu.util.PrefUtils;
import com.zaltalor.kvrachu.util.Strings;
import com.zaltalor.kvrachu.util.UIUtils;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.inject.Inject;
import javax.inject.Named;

import org.jsoup.Jsoup;

/**
 * Subclasses must implement onCreateInner and may override getSelfNavDrawerItem. The default
 * ITEM_INVALID makes setupNavDrawer remove the drawer panel, which leaves every drawer-dependent
 * call here doing nothing.
 */
public abstract class BaseActivity extends AppCompatActivity implements HasComponent<ActivityComponent> {
    /**
     * Задержка (мс) перехода к выбранному пункту бокового меню после нажатия.
     */
    private static final int NAVDRAWER_LAUNCH_DELAY = 100;

    /**
     * Saved-state key for mProfilePhoto, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String ARG_PROFILE_PHOTO = "profile_photo";
    /**
     * Saved-state key for mProgressStep. It is stored with putSerializable, so a null step
     * survives recreation as null.
     */
    private static final String ARG_PROGRESS_STEP = "progress_step";
    /**
     * Saved-state key for mShowProgress. A restored TRUE, together with a non-null step, re-shows
     * the progress header in onCreate.
     */
    private static final String ARG_PROGRESS_STEP_VISIBLE = "progress_step_visible";
    /**
     * Converted to pixels in onCreate. The result is the container's top padding while the
     * progress header is visible.
     */
    private static final int DEFAULT_PROGRESS_HEIGHT_DP = 48;

    /**
     * Carries activityId through recreation, so the network error handler is attached with the
     * same id before and after rotation.
     */
    public static final String KEY_ACTIVITY_ID = "KEY_ACTIVITY_ID";

    private static final int MAIN_CONTENT_FADEOUT_DURATION = 0;
    private static final int MAIN_CONTENT_FADEIN_DURATION = 10;
    public static final String SHOWREGION = "showregion";

    /**
     * Extra keys shared with other activities. ARG_ID2 carries the person id for the POLL section,
     * and ARG_ID carries the fixed value 1 for CARDFILE.
     */
    public static final String ARG_ID2 = "ARG_ID2";
    public static final String ARG_ID3 = "ARG_ID3";
    public static final String ARG_ID4 = "ARG_ID4";
    public static final String ARG_ID5 = "ARG_ID5";
    public static final String ARG_ID6 = "ARG_ID6";
    public static final String ARG_ID7 = "ARG_ID7";
    public static final String ARG_ID8 = "ARG_ID8";
    public static final String ARG_ID9 = "ARG_ID9";
    public static final String ARG_ID = "ARG_ID";
    public static final String ARG_ID10 = "ARG_ID10";
    public static final String TYPE_ID = "TYPE_ID";

    /**
     * Boolean extra put on the LoginActivity intent after a successful logout.
     */
    public static final String LOGOUT = "logout";
    /**
     * Set by the first back press at the task root and cleared by a delayed runnable
     * EXIT_DELAY_MILLIS later. A second press while it is set logs out and exits.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * Обработчик нажатия на блоки ProgressView
     */
    private final View.OnClickListener mOnProgressBlockClickListener = new View.OnClickListener() {
        // Reacts only to the block tagged "2", and only when the progress storage already holds
        // both a person and a profile. Taps on any other block, or before those choices exist, do
        // nothing.
        @Override
        public void onClick(View view) {
            String tag = (String) view.getTag();

            if (tag != null) {
                final ProgressStorage progressStorage = mDataStorage.getProgressStorage(true);

                if (tag.equals("2")) {
                    if (progressStorage.getPerson() != null) {
                        if (progressStorage.getProfile() != null) {
                            FragmentManager fm = getSupportFragmentManager();
                            // If a fragment tagged "2" is still on the back stack,
                            // popBackStackImmediate with flag 0 pops everything above that entry
                            // but keeps the entry itself. Otherwise Navigator opens the step
                            // afresh.
                            Fragment fragment = fm.findFragmentByTag(tag);
                            // For the only accepted tag this parses to 2.
                            Integer step = Integer.parseInt(tag);

                            if (fragment != null) {
                                fm.popBackStackImmediate(tag, 0);
                            } else {
                                navigateToStep(step);
                            }

                            // The explicit step 2 overrides the fragment's own step, so
                            // updateProgress calls showProgressStep(1).
                            updateProgress(null, step);

                            View progressView = BaseActivity.this.findViewById(R.id.container_progress);
                            if (progressView != null) {
                                ((ProgressView) progressView).collapse();
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Registered in onCreate and removed in onDestroy. On a language change it rebuilds the drawer
     * and profile header in place instead of recreating the activity.
     */
    private final LanguageManager.OnLanguageChangeListener onLanguageChangeListener = config -> updateLanguageWithoutRestart();
    /**
     * Handled in onActivityResult exactly like GALLERY_REQUEST: the returned Uri becomes the
     * profile photo.
     */
    private static final int CAMERA_REQUEST = 321;
    private static final int GALLERY_REQUEST = 123;
    private static final long EXIT_DELAY_MILLIS = 2000;
    /**
     * Swaps the toolbar navigation icon and tag whenever the fragment back stack grows or shrinks.
     * It is registered at the end of onCreate.
     */
    private final FragmentManager.OnBackStackChangedListener mOnBackStackChangedListener = this::updateActionBar;
    /**
     * Holds the Rx subscriptions for reloadPersonCards and logout. onDestroy clears it, so results
     * arriving after destruction are dropped.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    private DrawerLayout mDrawerLayout;
    /**
     * Index i of this array is the view built for mNavDrawerItems.get(i). It stays null until
     * createNavDrawerItems finds the list container.
     */
    private View[] mNavDrawerItemViews = null;
    /**
     * Created in onCreate on the main thread. It delays drawer navigation in
     * onNavDrawerItemClicked.
     */
    private Handler mHandler;
    /**
     * Pixel value of DEFAULT_PROGRESS_HEIGHT_DP for the current display. For example, 48 dp at
     * density 2.0 gives 96 px.
     */
    private int mDefaultProgressHeight;
    private List<NavDrawerItem> mNavDrawerItems = new ArrayList<>();
    private Toolbar mActionBarToolbar;
    protected @Inject
    Repository repository;
    protected @Inject
    AuthorizationInteractor authorizationInteractor;
    private BezelImageView mProfileImageView;
    private ViewGroup mDrawerItemsListContainer;
    private NewLoaderView newLoaderView;
    private TextView profileTextView;
    /**
     * Icon for the empty back stack. It can be changed through setNavigationIconDrawer and takes
     * effect on the next updateActionBar call.
     */
    private int navigationIconDrawer = R.drawable.ic_drawer;
    /**
     * Icon shown while the back stack is non-empty, which is when a navigation tap goes back
     * instead of opening the drawer.
     */
    private int navigationIconBack = R.drawable.ic_up;

    protected @Inject
    @Named("Activity")
    NetworkErrorHandler networkErrorHandler;
    protected @Inject
    EventBus mBus;
    protected @Inject
    SessionManager mSessionManager;
    protected @Inject
    DataStorage mDataStorage;
    protected @Inject
    LanguageManager languageManager;
    /**
     * Last step passed to showProgressStep. It is recorded even when the header could not be
     * shown.
     */
    private Integer mProgressStep;
    /**
     * Boxed Boolean, so it has three states. null means the header was never shown or hidden;
     * fixContentView treats null like false.
     */
    private Boolean mShowProgress;
    private String mProfilePhoto;
    /**
     * Random UUID for a new activity, restored from KEY_ACTIVITY_ID after recreation. It is passed
     * to networkErrorHandler.attachToView and tagged onto error events posted from logout.
     */
    private String activityId;
    private ActivityComponent activityComponent;
    /**
     * True from onSaveInstanceState until the next onResume or onRestoreInstanceState. Callers can
     * read it through isOnSaveInstanceStateCalled.
     */
    private boolean isOnSaveInstanceStateCalled = false;
    private String currentVersion;

    /**
     * Filters the global person cards for the section. A null result shows an error dialog,
     * exactly one card opens the section directly, and any other count, including zero, opens the
     * bottom-sheet chooser. For example, EMK with three cards and none having EMK access yields an
     * empty list, which becomes null and shows the dialog. PAID with no paid-access card instead
     * shows the chooser with an empty list.
     */
    private void choosePerson(SectionType sectionType) {
        List<PersonCard> personCards = GlobalData.getInstance().getPersonCards();
        List<PersonCard> cardsToShow = new ArrayList<>();
        boolean isAddCard = true;

        switch (sectionType) {
            case LOGIN: {
                // Assigns the global list object itself rather than copying it into cardsToShow.
                cardsToShow = personCards;
                isAddCard = true;
            }
            break;
            case PAID: {
                for (PersonCard personCard : personCards) {
                    if (personCard.isPaidServiceAccess()) {
                        cardsToShow.add(personCard);
                    }
                }
                isAddCard = true;
            }
            break;
            // EMK is the only filtered section that turns an empty result into null. The dialog
            // therefore replaces the chooser, and isAddCard is false here.
            case EMK: {
                for (PersonCard personCard : personCards) {
                    if (personCard.getIsEmkAccess()) {
                        cardsToShow.add(personCard);
                    }
                }
                if (cardsToShow.size() == 0) {
                    cardsToShow = null;
                }
                isAddCard = false;
            }
            break;
            case DISP:
            case VAKCINA:
            case HOME:
            case POLL: {
                // Copies every card, so these sections never filter and never reach the error
                // dialog.
                cardsToShow.addAll(personCards);
                isAddCard = true;
            }
            break;
            // With zero cards this shows the error dialog; otherwise it passes the global list
            // through unfiltered. The add option is off.
            case HEALTH: {
                if (personCards.size() == 0) cardsToShow = null;
                else cardsToShow = personCards;
                isAddCard = false;
            }
            break;
            // Other sections, such as SCHEDULE, leave cardsToShow as the new empty list. That
            // reaches the chooser with nothing to pick besides adding a person.
            default: {
                isAddCard = true;
            }
            break;
        }

        if (cardsToShow == null) {
            ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance("\u0414\u043b\u044f \u0434\u043e\u0441\u0442\u0443\u043f\u0430 \u043a \u0440\u0430\u0437\u0434\u0435\u043b\u0443 \u043d\u0435\u043e\u0431\u0445\u043e\u0434\u0438\u043c\u043e \u0430\u0432\u0442\u043e\u0440\u0438\u0437\u043e\u0432\u0430\u0442\u044c\u0441\u044f \u0441 \u043f\u043e\u043c\u043e\u0449\u044c\u044e \u0443\u0447\u0435\u0442\u043d\u043e\u0439 \u0437\u0430\u043f\u0438\u0441\u0438 \u0433\u043e\u0441\u0443\u0434\u0430\u0440\u0441\u0442\u0432\u0435\u043d\u043d\u044b\u0445 \u0443\u0441\u043b\u0443\u0433");
            errorDialogFragment.show(getSupportFragmentManager(), "ErrorDialogFragment");
            return;
        }

        // A single matching card skips the chooser, but it still goes through the moderation check
        // in doActionPerson.
        if (cardsToShow.size() == 1) {
            PersonCard personCard = cardsToShow.get(0);
            doActionPerson(personCard, sectionType);
        } else {
            // The chooser gets the filtered list and the isAddCard flag. Choosing a card reuses
            // doActionPerson, so the moderation check applies there too.
            ChoosePersonBottomSheetDialogFragment chooseDialog = new ChoosePersonBottomSheetDialogFragment(new ChoosePersonBottomSheetDialogFragment.OnBottomSheetDialogFragment() {
                @Override
                public void onChoose(PersonCard personCard) {
                    doActionPerson(personCard, sectionType);
                }

                @Override
                public void onAddPerson() {
                    Intent intent = new Intent(BaseActivity.this, RegistrationProfileActivity.class);
                    intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.registration_add_title));
                    intent.putExtra("TYPE", RegistrationProfileFragment.MODE.PERSON_ADD);
                    // Request REQUEST_RESULT is handled in onActivityResult: on RESULT_OK the
                    // person cards are reloaded from the server.
                    startActivityForResult(intent, RegistrationProfileActivity.REQUEST_RESULT);
                }

                @Override
                public void onClose() {
                }
            }, cardsToShow, isAddCard);
            chooseDialog.show(getSupportFragmentManager(), "ChoosePersonBottomSheetDialogFragment");
        }
    }

    /**
     * Starts the picker only if some activity resolves ACTION_PICK for external images. Otherwise
     * the call silently does nothing. The result comes back under GALLERY_REQUEST.
     */
    private void chooseProfilePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (isIntentAvailable(intent)) {
            startActivityForResult(intent, GALLERY_REQUEST);
        }
    }

    /**
     * Cards whose isModerate is false stop here with an error dialog. Every other card starts the
     * section's activity with the card under the "person" extra, except POLL, which sends only the
     * person id.
     */
    private void doActionPerson(PersonCard personCard, SectionType sectionType) {
        if (!personCard.isModerate()) {
            ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance("Человек находится на модерации, дождитесь завершения проверки.\nПроцедура занимает от нескольких часов, до одного рабочего дня.");
            errorDialogFragment.show(getSupportFragmentManager(), "ErrorDialogFragment");
            return;
        }

        switch (sectionType) {
            case LOGIN: {
                // For LOGIN, the region storage's last selection is refreshed from the regions
                // saved in preferences before CardfileActivity starts.
                RegionStorage regionStorage = mDataStorage.getRegionStorage(true);
                regionStorage.getLastSelected(this, regionStorage.getRegionsFromPref(this));
                Intent intent = new Intent(BaseActivity.this, CardfileActivity.class);
                intent.putExtra("person", personCard);
                startActivity(intent);
            }
            break;
            case PAID: {
                Intent intent = new Intent(BaseActivity.this, PaidServicesActivity.class);
                intent.putExtra("person", personCard);
                startActivity(intent);
            }
            break;
            // DISP and VAKCINA both open PaidServicesActivity. Only the "type" extra separates
            // them from PAID, which sends none.
            case DISP: {
                Intent intent = new Intent(BaseActivity.this, PaidServicesActivity.class);
                intent.putExtra("person", personCard);
                intent.putExtra("type", PaidService.PaidServiceDisp);
                startActivity(intent);
            }
            break;
            case VAKCINA: {
                Intent intent = new Intent(BaseActivity.this, PaidServicesActivity.class);
                intent.putExtra("person", personCard);
                intent.putExtra("type", PaidService.PaidServiceVakcina);
                startActivity(intent);
            }
            break;

            case HEALTH: {
                Intent intent = new Intent(BaseActivity.this, HealthActivity.class);
                intent.putExtra("person", personCard);
                startActivity(intent);
            }
            break;
            case HOME: {
                Intent intent = new Intent(BaseActivity.this, HomeActivity.class);
                intent.putExtra("person", personCard);
                startActivity(intent);
            }
            break;
            case POLL: {
                Intent intent = new Intent(this, MedicalFormActivity.class);
                intent.putExtra(ARG_ID2, personCard.getPersonId());
                // POLL passes only the person id, under ARG_ID2, and uses request code
                // MEDICAL_FORM_ACTIVITY_RESULT.
                startActivityForResult(intent, MedicalFormActivity.MEDICAL_FORM_ACTIVITY_RESULT);
            }
            break;
            case EMK: {
                Intent intent = new Intent(this, ElectronicMedicalRecordsActivity.class);
                intent.putExtra("person", personCard);
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * Обновление отступа контейнера, чтобы освободить место для progress bar.
     */
    private void fixContentView() {
        // Layouts without a container view are left untouched.
        View mainContent = findViewById(R.id.container);

        if (mainContent == null) {
            return;
        }

        // Only a TRUE mShowProgress reserves the header's height as top padding. false or null
        // resets the padding to 0.
        if (mShowProgress != null && mShowProgress) {
            mainContent.setPadding(0, mDefaultProgressHeight, 0, 0);
        } else {
            mainContent.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Recolours the title for the selected state and, for NOTIFY and POLL entries, sets the count
     * badge. Separators have no title view, so they are skipped. The method is re-run on existing
     * views by setSelectedNavDrawerItem.
     */
    private void formatNavDrawerItem(View view, NavDrawerItem item, boolean isSelected) {
        if (isSeparator(item)) {
            return;
        }

        ImageView iconExView = view.findViewById(R.id.iconEx);
        TextView titleView = view.findViewById(R.id.title);

        int textColor = isSelected ? ContextCompat.getColor(this, R.color.navdrawer_text_color_selected) : ContextCompat.getColor(this, R.color.navdrawer_text_color);
        titleView.setTextColor(textColor);

        // Sections are matched through getNumber rather than by enum identity.
        if (item.getType().getNumber() == SectionType.NOTIFY.getNumber()) {

            BadgeView badgeView = view.findViewById(R.id.count);
            badgeView.setVisibility(View.VISIBLE);
            Integer pushCount = null;

            // With no current user, pushCount stays null and the badge is hidden.
            if (mSessionManager.getUser() != null)
                pushCount = mSessionManager.getUser().getPushCount();

            if (pushCount != null && pushCount != 0) {

                // Counts above 99 set the badge value to 999 and the text to "99+". For example,
                // 150 shows "99+", while 42 shows 42 through setValue.
                if (pushCount > 99) {
                    badgeView.setValue(999);
                    badgeView.setText("99+");
                } else {
                    badgeView.setValue(pushCount);
                }
            } else {
                badgeView.setVisibility(View.INVISIBLE);
            }
        }
        if (item.getType().getNumber() == SectionType.POLL.getNumber()) {

            BadgeView badgeView = view.findViewById(R.id.count);
            badgeView.setVisibility(View.VISIBLE);
            // Zero hides the badge. Any other count is shown with the same 99+ cap as
            // notifications.
            Integer pollCount = GlobalData.getInstance().getActualPollCount();

            if (pollCount == 0) {
                badgeView.setVisibility(View.INVISIBLE);
            } else {
                if (pollCount > 99) {
                    badgeView.setValue(999);
                    badgeView.setText("99+");
                } else {
                    badgeView.setValue(pollCount);
                }
            }
        }
    }

    /**
     * Routes a drawer entry to its screen. LOGIN, PAID, DISP and VAKCINA need a session; without
     * one they open LoginActivity and finish this activity. HEALTH and EMK depend on the
     * isEsiaLogin preference rather than the session. HOME and POLL go to the person chooser with
     * no login check. CARDFILE and NOTIFY finish this activity after starting theirs.
     */
    private void goToNavDrawerItem(NavDrawerItem item) {
        boolean isEsiaLogin = PrefUtils.getIsEsiaLogin(this);
        switch (item.getType()) {
            case LOGIN:
                if (mSessionManager.isLogin()) {
                    choosePerson(item.getType());
                } else {
                    Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case SCHEDULE:
                Intent intent = new Intent(BaseActivity.this, ScheduleActivity.class);
                startActivity(intent);
                break;
            case PAID:
                if (mSessionManager.isLogin()) {
                    choosePerson(SectionType.PAID);
                } else {
                    Intent intentPaid = new Intent(BaseActivity.this, LoginActivity.class);
                    startActivity(intentPaid);
                    finish();
                }
                break;
            case DISP:
                if (mSessionManager.isLogin()) {
                    choosePerson(item.getType());
                } else {
                    Intent intentDisp = new Intent(BaseActivity.this, LoginActivity.class);
                    startActivity(intentDisp);
                    finish();
                }
                break;
            case VAKCINA:
                if (mSessionManager.isLogin()) {
                    choosePerson(item.getType());
                } else {
                    Intent intentVakcina = new Intent(BaseActivity.this, LoginActivity.class);
                    startActivity(intentVakcina);
                    finish();
                }
                break;
            case ORGANIZATIONS:
                Intent intentOrganizations = new Intent(BaseActivity.this, OrganizationActivity.class);
                startActivity(intentOrganizations);
                break;
            case HEALTH:
                if (isEsiaLogin) {
                    choosePerson(SectionType.HEALTH);
                } else {
                    ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance("\u0414\u043b\u044f \u0434\u043e\u0441\u0442\u0443\u043f\u0430 \u043a \u0440\u0430\u0437\u0434\u0435\u043b\u0443 \u043d\u0435\u043e\u0431\u0445\u043e\u0434\u0438\u043c\u043e \u0430\u0432\u0442\u043e\u0440\u0438\u0437\u043e\u0432\u0430\u0442\u044c\u0441\u044f \u0441 \u043f\u043e\u043c\u043e\u0449\u044c\u044e \u0443\u0447\u0435\u0442\u043d\u043e\u0439 \u0437\u0430\u043f\u0438\u0441\u0438 \u0433\u043e\u0441\u0443\u0434\u0430\u0440\u0441\u0442\u0432\u0435\u043d\u043d\u044b\u0445 \u0443\u0441\u043b\u0443\u0433");
                    errorDialogFragment.show(getSupportFragmentManager(), "ErrorDialogFragment");
                }
                break;
            case HOME:
                choosePerson(SectionType.HOME);
                break;
            case POLL:
                choosePerson(item.getType());
                break;
            case EMK:
                if (isEsiaLogin) {
                    choosePerson(SectionType.EMK);
                } else {
                    ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance("\u0414\u043b\u044f \u0434\u043e\u0441\u0442\u0443\u043f\u0430 \u043a \u0440\u0430\u0437\u0434\u0435\u043b\u0443 \u043d\u0435\u043e\u0431\u0445\u043e\u0434\u0438\u043c\u043e \u0430\u0432\u0442\u043e\u0440\u0438\u0437\u043e\u0432\u0430\u0442\u044c\u0441\u044f \u0441 \u043f\u043e\u043c\u043e\u0449\u044c\u044e \u0443\u0447\u0435\u0442\u043d\u043e\u0439 \u0437\u0430\u043f\u0438\u0441\u0438 \u0433\u043e\u0441\u0443\u0434\u0430\u0440\u0441\u0442\u0432\u0435\u043d\u043d\u044b\u0445 \u0443\u0441\u043b\u0443\u0433");
                    errorDialogFragment.show(getSupportFragmentManager(), "ErrorDialogFragment");
                }
                break;
            case ERROR:
                Intent intentError = new Intent(BaseActivity.this, SendFeedBackActivity.class);
                startActivity(intentError);
                break;
            case CARDFILE:
                // Starts StartActivityTab with the fixed value 1 under both "person_id" and
                // ARG_ID.
                Intent intent1 = new Intent(BaseActivity.this, StartActivityTab.class);
                intent1.putExtra("person_id", 1);
                intent1.putExtra(ARG_ID, 1);
                startActivity(intent1);
                finish();
                break;
            case NOTIFY:
                Intent intentNotify = new Intent(BaseActivity.this, NotifyActivity.class);
                startActivity(intentNotify);
                finish();
                break;
            case NEWS:
                Intent intentNews = new Intent(BaseActivity.this, NewsActivity.class);
                startActivity(intentNews);
                break;
            case CHECK_DOCUMENT:
                Intent intentCheckDocument = new Intent(BaseActivity.this, CheckDocumentActivity.class);
                startActivity(intentCheckDocument);
                break;
            case HELP:
                Intent intentHelp = new Intent(BaseActivity.this, HelpActivity.class);
                startActivity(intentHelp);
                break;
            case ABOUT:
                Intent intentAbout = new Intent(BaseActivity.this, AboutActivity.class);
                startActivity(intentAbout);
                break;
            case REGION:
                Intent intentRegion = new Intent(BaseActivity.this, SettingsActivity.class);
                startActivity(intentRegion);
                break;
            case LOGOUT:
                logout();
                break;
            case PROFILE:
                // A PROFILE entry does nothing without a session.
                if (isAuth()) {
                    Intent intentProfile = new Intent(BaseActivity.this, RegistrationProfileActivity.class);
                    intentProfile.putExtra(Intent.EXTRA_TITLE, getString(R.string.profile_title));
                    intentProfile.putExtra("TYPE", RegistrationProfileFragment.MODE.PROFILE);
                    startActivity(intentProfile);
                }
                break;
            case LANGUAGE:
                SelectLanguageDialogFragment.newInstance().show(getSupportFragmentManager(), "SelectLanguageDialogFragment");
                break;
        }
    }

    /**
     * Builds fragment arguments from an intent. The data Uri goes under "_uri", and all extras are
     * copied alongside it. A null intent, or one without data or extras, yields an empty or
     * partial Bundle rather than null.
     */
    public static Bundle intentToFragmentArguments(Intent intent) {
        Bundle arguments = new Bundle();

        if (intent == null) {
            return arguments;
        }

        final Uri data = intent.getData();
        if (data != null) {
            arguments.putParcelable("_uri", data);
        }

        final Bundle extras = intent.getExtras();
        if (extras != null) {
            arguments.putAll(intent.getExtras());
        }

        return arguments;
    }

    private boolean isAuth() {
        return mSessionManager.isLogin();
    }

    private boolean isDemoMode() {
        return mSessionManager.isDemoMode();
    }

    private boolean isSeparator(NavDrawerItem item) {
        return (item.getType() == SectionType.ITEM_SEPARATOR);
    }

    /**
     * Separators get their own layout. Entries whose section number is at least CARDFILE's use
     * navdrawer_item_2, and the rest use navdrawer_item. Given the order in populateNavDrawer,
     * this styles the entries below the first separator differently from those above it.
     */
    private View makeNavDrawerItem(NavDrawerItem item, ViewGroup container) {
        boolean selected = getSelfNavDrawerItem() == item.getType();
        int layoutToInflate = 0;

        if (item.getType() == SectionType.ITEM_SEPARATOR) {
            layoutToInflate = R.layout.navdrawer_separator;
        } else if (item.getType().getNumber() >= SectionType.CARDFILE.getNumber()) {
            layoutToInflate = R.layout.navdrawer_item_2;
        } else {
            layoutToInflate = R.layout.navdrawer_item;
        }

        // Inflated against the container for layout params but not attached. createNavDrawerItems
        // adds it afterwards.
        View view = getLayoutInflater().inflate(layoutToInflate, container, false);

        if (isSeparator(item)) {
            // Разделитель игнорируется службами специальных возможностей
            UIUtils.setAccessibilityIgnore(view);

            return view;
        }

        ImageView iconView = view.findViewById(R.id.icon);
        ImageView iconExView = view.findViewById(R.id.iconEx);
        TextView titleView = view.findViewById(R.id.title);

        int iconId = item.getIconId();
        int iconExId = item.getIconExtId();
        int titleId = item.getTitleId();

        // значок показывается, только если он задан
        iconView.setVisibility(iconId > 0 ? View.VISIBLE : View.GONE);

        if (iconId > 0) {
            iconView.setImageResource(iconId);
        }

        // установка заголовка пункта
        String title = getString(titleId);

        titleView.setText(title);

        // configure its appearance according to whether or not it's selected
        formatNavDrawerItem(view, item, selected);

        // Each view keeps its own NavDrawerItem, so a rebuilt list needs new views, which
        // createNavDrawerItems provides.
        view.setOnClickListener(v -> onNavDrawerItemClicked(item));

        return view;
    }

    /**
     * Passes the existing progress storage to Navigator along with the step to open.
     */
    private void navigateToStep(Integer step) {
        Navigator.showStep(this, step, mDataStorage.getProgressStorage(true));
    }

    /**
     * Обработка нажатия на пункт бокового меню: закрывает меню и с задержкой
     * переходит к выбранному разделу.
     *
     * @param item пункт меню
     */
    private void onNavDrawerItemClicked(final NavDrawerItem item) {
        // Tapping the entry for the current screen only closes the drawer.
        if (item.getType() == getSelfNavDrawerItem()) {
            mDrawerLayout.closeDrawer(Gravity.START);

            return;
        }

        // Navigation is posted on mHandler, so the selection highlight and closeDrawer run first
        // and the target screen opens NAVDRAWER_LAUNCH_DELAY ms later.
        mHandler.postDelayed(() -> goToNavDrawerItem(item), NAVDRAWER_LAUNCH_DELAY);

        setSelectedNavDrawerItem(item);
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Создаёт (или воссоздаёт) список пунктов бокового меню
     */
    private void populateNavDrawer() {
        // Every flag is read from preferences on each call, so a rebuild reflects changed region
        // or account settings.
        boolean paid = PrefUtils.getRegionPaid(this);
        boolean home = PrefUtils.getHomeButton(this);
        boolean vakcina = PrefUtils.getRegionVakcina(this);
        boolean emk = PrefUtils.getEmkButton(this);
        boolean health = PrefUtils.getHealthDiaryAvailable(this);
        boolean esia = PrefUtils.getIsEsiaLogin(this);
        boolean poll = PrefUtils.getPollAvailable(this);
        boolean support = PrefUtils.getSupportEnabled(this);
        boolean region = PrefUtils.getRegionDisp(this);


        // The list is cleared first so that repeated calls, from onPostCreate, reloadDrawer or a
        // language change, do not duplicate entries.
        mNavDrawerItems.clear();
        if (mSessionManager.isLogin()) {
            mNavDrawerItems.add(new NavDrawerItem(SectionType.LOGIN));

            if (home)
                mNavDrawerItems.add(new NavDrawerItem(SectionType.HOME));
            if (emk && esia)
                mNavDrawerItems.add(new NavDrawerItem(SectionType.EMK));
            if (region)
                mNavDrawerItems.add(new NavDrawerItem(SectionType.DISP));
            // HEALTH is left out of IS_KAZ_VERSION builds even when the preference allows it.
            if (!BuildConfig.IS_KAZ_VERSION)
                if (health)
                    mNavDrawerItems.add(new NavDrawerItem(SectionType.HEALTH));
            if (vakcina)
                mNavDrawerItems.add(new NavDrawerItem(SectionType.VAKCINA));
            if (paid)
                mNavDrawerItems.add(new NavDrawerItem(SectionType.PAID));

        }
        // The entries from here on appear whether or not the user is logged in. For example,
        // logged out, with support off and a non-KAZ build, the list is SCHEDULE, ORGANIZATIONS,
        // separator, NEWS, HELP, ABOUT, separator.
        mNavDrawerItems.add(new NavDrawerItem(SectionType.SCHEDULE));
        mNavDrawerItems.add(new NavDrawerItem(SectionType.ORGANIZATIONS));

        mNavDrawerItems.add(new NavDrawerItem(SectionType.ITEM_SEPARATOR));

        if (mSessionManager.isLogin()) {
            mNavDrawerItems.add(new NavDrawerItem(SectionType.CARDFILE));
        }
        mNavDrawerItems.add(new NavDrawerItem(SectionType.NEWS));

        if (mSessionManager.isLogin()) {
            if (poll)
                mNavDrawerItems.add(new NavDrawerItem(SectionType.POLL));
            mNavDrawerItems.add(new NavDrawerItem(SectionType.NOTIFY));
            mNavDrawerItems.add(new NavDrawerItem(SectionType.REGION));
        }

        mNavDrawerItems.add(new NavDrawerItem(SectionType.HELP));
        if (support)
            mNavDrawerItems.add(new NavDrawerItem(SectionType.ERROR));
        mNavDrawerItems.add(new NavDrawerItem(SectionType.ABOUT));

        if (BuildConfig.IS_KAZ_VERSION) {
            mNavDrawerItems.add(new NavDrawerItem(SectionType.CHECK_DOCUMENT));
            mNavDrawerItems.add(new NavDrawerItem(SectionType.LANGUAGE));
        }

        mNavDrawerItems.add(new NavDrawerItem(SectionType.ITEM_SEPARATOR));

        // LOGOUT is appended after the final separator only while a session exists.
        if (isAuth()) {
            mNavDrawerItems.add(new NavDrawerItem(SectionType.LOGOUT));
        }

        createNavDrawerItems();
    }

    /**
     * Создаёт представления пунктов меню из {#mNavDrawerItems}
     */
    private void createNavDrawerItems() {
        // Without the list container the method returns early, leaving mNavDrawerItemViews as it
        // was. setSelectedNavDrawerItem then sees null or the old array.
        mDrawerItemsListContainer = findViewById(R.id.navdrawer_items_list);
        if (mDrawerItemsListContainer == null) {
            return;
        }

        mDrawerItemsListContainer.removeAllViews();
        // The array is resized to the current item count so that view i lines up with
        // mNavDrawerItems.get(i).
        mNavDrawerItemViews = new View[mNavDrawerItems.size()];

        int i = 0;
        for (NavDrawerItem item : mNavDrawerItems) {
            mNavDrawerItemViews[i] = makeNavDrawerItem(item, mDrawerItemsListContainer);
            mDrawerItemsListContainer.addView(mNavDrawerItemViews[i]);
            ++i;
        }
    }

    /**
     * Fetches the person cards on the io scheduler and handles the result on the main thread. The
     * global list is replaced only when the response reports no error. ErrorParams results are
     * ignored, and failures are only logged.
     */
    private void reloadPersonCards() {
        disposables.add(repository.getPersonCards(true)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result instanceof PersonCardsResponse) {
                        PersonCardsResponse personCardsResponse = (PersonCardsResponse) result;

                        if (personCardsResponse.isNoError()) {
                            GlobalData.getInstance().setPersonCards(personCardsResponse.getData());
                        }
                    } else if (result instanceof ErrorParams) {

                    }
                }, throwable -> {
                    Ln.e(throwable);
                }));
    }


    /**
     * Заполняет заголовок прогресс-бара
     *
     * @param step
     * @param infoView
     * @param progressStorage
     */
    private void setProgressInfo(Integer step, TextView infoView, ProgressStorage progressStorage) {
        // The text is cleared first, so a step whose storage value is missing, or a step outside 1
        // to 4, ends up empty.
        infoView.setText("");
        // Step 1 shows the profile name, 2 the unit name, 3 the doctor's name and 4 the record
        // time, each read from the progress storage.
        switch (step) {
            case 1:
                if (progressStorage.getProfile() != null) {
                    infoView.setText(progressStorage.getProfile().getName());
                }
                break;
            case 2:
                if (progressStorage.getUnit() != null) {
                    infoView.setText(progressStorage.getUnit().getCurrentName());
                }
                break;
            case 3:
                if (progressStorage.getDoctor() != null) {
                    infoView.setText(progressStorage.getDoctor().getDoctorFio());
                }
                break;
            case 4:
                if (progressStorage.getTagRecord() != null) {
                    infoView.setText(progressStorage.getTagRecord().getPrintTime());
                }
                break;
        }
    }

    /**
     * Устанавливает шаги заголовка прогресса
     * Профиль\Организация\Врач\Дата
     * @param step
     * @param descView
     */
    private void setProgressLabels(Integer step, TextView descView) {
        // Steps outside 1 to 4 keep whatever label the view already had.
        switch (step) {
            case 1:
                descView.setText(getString(R.string.progress_profile_label));
                break;
            case 2:
                descView.setText(getString(R.string.progress_organization_label));
                break;
            case 3:
                descView.setText(getString(R.string.progress_doctor_label));
                break;
            case 4:
                descView.setText(getString(R.string.progress_date_label));
                break;
        }
    }

    /**
     * Отмечает выбранный пункт бокового меню.
     */
    private void setSelectedNavDrawerItem(NavDrawerItem item) {
        // Reformats every drawer view, marking the ones whose section type matches. The i < size
        // guard skips views if the array and list ever differ in length.
        if (mNavDrawerItemViews != null) {
            for (int i = 0; i < mNavDrawerItemViews.length; i++) {
                if (i < mNavDrawerItems.size()) {
                    NavDrawerItem thisItem = mNavDrawerItems.get(i);
                    boolean selected = thisItem.getType() == item.getType();
                    formatNavDrawerItem(mNavDrawerItemViews[i], thisItem, selected);
                }
            }
        }
    }

    /**
     * Настраивает бокового меню для активности.
     */
    private void setupNavDrawer() {
        // Returns early when the layout has no drawer_layout. In that case the toolbar navigation
        // listener and the drawer entries are never set up.
        SectionType selfItem = getSelfNavDrawerItem();

        mDrawerLayout = findViewById(R.id.drawer_layout);

        if (mDrawerLayout == null) {
            return;
        }

        mDrawerLayout.setStatusBarBackgroundColor(ContextCompat.getColor(this, R.color.theme_primary_dark));

        final ScrimInsetsScrollView navDrawer = mDrawerLayout.findViewById(R.id.navdrawer);


        // Screens that report ITEM_INVALID lose the drawer panel. mDrawerLayout is set to null, so
        // isNavDrawerOpen returns false and closeNavDrawer and lockBurgerSwipe do nothing.
        if (selfItem == SectionType.ITEM_INVALID) {
            if (navDrawer != null) {
                ((ViewGroup) navDrawer.getParent()).removeView(navDrawer);
            }
            mDrawerLayout = null;
            return;
        }

        if (navDrawer != null) {
            final View profileContentView = findViewById(R.id.profile_content_view);
            final View profileView = findViewById(R.id.profile_view);
            final int navDrawerProfileHeight = getResources().getDimensionPixelSize(R.dimen.navdrawer_profile_height);

            // Pushes the profile content below the top inset and grows the header by the same
            // amount. For example, a 160 px header with a 24 px status-bar inset becomes 184 px
            // tall with a 24 px top margin.
            navDrawer.setOnInsetsCallback(new ScrimInsetsScrollView.OnInsetsCallback() {
                @Override
                public void onInsetsChanged(Rect insets) {
                    final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) profileContentView.getLayoutParams();

                    mlp.topMargin = insets.top;
                    profileContentView.setLayoutParams(mlp);

                    ViewGroup.LayoutParams layoutParams = profileView.getLayoutParams();
                    layoutParams.height = navDrawerProfileHeight + insets.top;
                    profileView.setLayoutParams(layoutParams);
                }
            });
        }

        if (mActionBarToolbar != null) {
            updateActionBar();

            mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is written by updateActionBar: 1 while fragments are on the back
                    // stack, so the icon acts as back; otherwise it opens the drawer.
                    Integer navIconButtonTag = (Integer) mActionBarToolbar.getTag();

                    if (navIconButtonTag != null && navIconButtonTag == 1) {
                        onBackPressed();
                    } else {
                        mDrawerLayout.openDrawer(Gravity.START);
                    }
                }
            });
        }

        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                onNavDrawerStateChanged(false, false);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                onNavDrawerStateChanged(true, false);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                onNavDrawerSlide(slideOffset);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Reports the drawer as animating whenever the new state is not STATE_IDLE, that
                // is, while dragging or settling.
                onNavDrawerStateChanged(isNavDrawerOpen(), newState != DrawerLayout.STATE_IDLE);
            }
        });
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        // The entries are built last, after the listeners and insets callback are in place.
        populateNavDrawer();
    }

    /**
     * Fills the drawer header from the session. A logged-in user gets the photo, printed name and
     * a visible profile link. Otherwise a placeholder text and empty photo are shown and the link
     * is hidden. It returns early when the layout has no profile_view, leaving mProfileImageView
     * unset.
     */
    private void setupProfileInfo() {
        View profileView = findViewById(R.id.profile_view);

        if (profileView == null) {
            return;
        }

        mProfileImageView = profileView.findViewById(R.id.profile_image);
        profileTextView = profileView.findViewById(R.id.profile_text);
        TextView profileLink = profileView.findViewById(R.id.profile_link);

        if (isAuth()) {

            trySetupProfilePhoto();
            profileTextView.setText(mSessionManager.getUser().getPrintName());
            profileLink.setVisibility(View.VISIBLE);

        } else {

            profileTextView.setText(R.string.placeholder_item_entry);
            mProfileImageView.setImageResource(R.drawable.ic_photo_empty);

            profileLink.setVisibility(View.GONE);
        }

        // The name text acts as a login shortcut only while logged out. That route opens
        // LoginActivity and finishes this activity.
        profileTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAuth()) {
                    goToNavDrawerItem(new NavDrawerItem(SectionType.LOGIN));
                }
            }
        });

        // The link opens the profile editor only while a session exists.
        profileLink.setOnClickListener(view -> {
            if (isAuth()) {
                goToNavDrawerItem(new NavDrawerItem(SectionType.PROFILE));
            }
        });
    }

    /**
     * Tries the market: scheme first. If no app handles it, ActivityNotFoundException falls back
     * to the store's https page for the same package.
     */
    private void startUpdate() {
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Loads the stored photo Uri or URL into the drawer header, cropped to fit, with the
     * empty-photo drawable as placeholder. It relies on mProfileImageView having been found by
     * setupProfileInfo.
     */
    private void trySetupProfilePhoto() {
        if (mProfilePhoto != null) {
            Picasso.with(this).load(mProfilePhoto).placeholder(R.drawable.ic_photo_empty).fit().centerCrop().into(mProfileImageView);
        } else {
            mProfileImageView.setImageResource(R.drawable.ic_photo_empty);
        }
    }

    /**
     * Sets the photo inside the progress header's detail view. With a null argument, the view is
     * looked up in the layout. Unlike the drawer header, an empty string is treated like null here
     * and shows the empty-profile drawable.
     */
    private void tryUpdateProgressProfilePhoto(ProgressView progressView) {
        View progressDetailView = null;
        if (progressView == null) {
            View progressViewContainer = findViewById(R.id.container_progress);
            if (progressViewContainer != null) {
                progressDetailView = ((ProgressView) progressViewContainer).getResourceDetailView();
            }

        } else {
            progressDetailView = progressView.getResourceDetailView();
        }

        if (progressDetailView != null) {
            BezelImageView bezelImageView = progressDetailView.findViewById(R.id.image);
            if (bezelImageView != null) {
                String personProfilePhoto = getProfilePhoto();

                if (!Strings.isEmpty(personProfilePhoto)) {
                    Picasso.with(this).load(personProfilePhoto).placeholder(R.drawable.ic_profile_empty).fit().centerCrop().into(bezelImageView);
                } else {
                    bezelImageView.setImageResource(R.drawable.ic_profile_empty);
                }
            }
        }
    }

    /**
     * Called from the back-stack listener and from setupNavDrawer. It needs mActionBarToolbar to
     * be non-null, which getActionBarToolbar ensures after setContentView.
     */
    private void updateActionBar() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            mActionBarToolbar.setTag(1);
            mActionBarToolbar.setNavigationIcon(navigationIconBack);
        } else {
            mActionBarToolbar.setTag(0);
            mActionBarToolbar.setNavigationIcon(navigationIconDrawer);
        }
    }

    private void updateToolbar() {

    }

    public void checkForUpdate() {
        TextUtils.isEmpty(currentVersion);
    }

    /**
     * Получает версию приложения со страницы Google Play и предлагает обновление,
     * если она новее установленной.
     */
    public class GetVersionCode extends AsyncTask<Void, String, String> {

        /**
         * Loads the store page with Jsoup, using a 30 s timeout, and takes the own text of the
         * eighth element (index 7) matching ".hAyfc .htlgb". A value such as "1.2.3" becomes "123"
         * once the dots are removed and is kept. "Varies with device" fails the digit check and
         * gives null. If the fetch or lookup throws, newVersion is still null.
         */
        @Override
        protected String doInBackground(Void... voids) {

            String newVersion = null;
            try {
                newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName())
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select(".hAyfc .htlgb")
                        .get(7)
                        .ownText();

                if (!isDigitsOnly(newVersion.replace(".", ""))) return null;
            } catch (Exception e) {
                return newVersion;
            }
            return newVersion;
        }

        /**
         * Проверяет, состоит ли строка только из цифр.
         *
         * @param str строка
         * @return boolean
         */
        public boolean isDigitsOnly(CharSequence str) {
            // Returns true for an empty sequence. A page value made only of dots therefore passes,
            // and onPostExecute skips it as empty.
            final int len = str.length();
            for (int i = 0; i < len; i++) {
                if (!Character.isDigit(str.charAt(i))) {
                    return false;
                }
            }
            return true;
        }


        /**
         * Сравнивает версии по числовым частям, разделённым точками.
         */
        private int compareVersions(String a, String b) {
            // Compares numeric parts left to right. Each part loses everything from its first
            // non-digit and any leading zeros, then a longer part is larger and equal lengths
            // compare as strings. For example, "1.10.0" against "1.9.3": 1 equals 1, then "10" is
            // longer than "9", so the result is positive. "1.2" against "1.2.0" gives 0, because
            // "0" stripped of zeros equals a missing part. The sign matters here, not the
            // magnitude.
            String[] pa = a.trim().split("\\.");
            String[] pb = b.trim().split("\\.");
            for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
                String x = i < pa.length ? pa[i].replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
                String y = i < pb.length ? pb[i].replaceAll("\\D.*", "").replaceFirst("^0+", "") : "";
                if (x.length() != y.length()) return x.length() - y.length();
                int c = x.compareTo(y);
                if (c != 0) return c;
            }
            return 0;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            try {

                // The installed versionName is read here on the main thread, after the background
                // fetch has finished.
                currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                Log.d("update", "Current version " + currentVersion + "playstore version " + onlineVersion);

                if (onlineVersion != null && !onlineVersion.isEmpty()) {
                    // The dialog appears only when the store version is strictly newer. The
                    // positive button sends the user to the store through startUpdate.
                    if (compareVersions(onlineVersion, currentVersion) > 0) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(BaseActivity.this)
                                .setMessage(R.string.new_version_available)
                                .setPositiveButton("Обновить", (dialog, which) -> {
                                    startUpdate();
                                })
                                .setNegativeButton(R.string.main_close, null)
                                .create();
                        alertDialog.show();
                        // Buttons are recoloured after show(), since AlertDialog creates its
                        // buttons only when shown.
                        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.hint));
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.theme_primary));
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the card that doActionPerson puts under "person". It returns null when the extra is
     * absent.
     */
    protected PersonCard getPerson() {
        return (PersonCard) getIntent().getSerializableExtra("person");
    }

    protected void closeNavDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    public void dismissNewLoaderView() {
        dismissNewLoaderView(false);
    }

    /**
     * The delayed hide uses a Handler bound to the calling thread's Looper. If no loader was ever
     * shown, the runnable finds newLoaderView null and does nothing.
     */
    public void dismissNewLoaderView(boolean horizontal) {
        // индикатор загрузки скрывается с задержкой в 1 с
        new Handler().postDelayed(() -> {
            if (newLoaderView != null) {
                newLoaderView.hide(horizontal);
            }
        }, 1000);
    }

    /**
     * Looks the toolbar up once and makes it the support action bar. Later calls return the cached
     * view, and layouts without toolbar_actionbar keep returning null.
     */
    public Toolbar getActionBarToolbar() {
        if (mActionBarToolbar == null) {
            mActionBarToolbar = findViewById(R.id.toolbar_actionbar);
            if (mActionBarToolbar != null) {
                setSupportActionBar(mActionBarToolbar);
            }
        }

        return mActionBarToolbar;
    }

    @Override
    public ActivityComponent getComponent() {
        return activityComponent;
    }

    public String getProfilePhoto() {
        return mProfilePhoto;
    }

    /**
     * Subclasses return their own section so the drawer highlights it and setupNavDrawer keeps the
     * panel.
     */
    protected SectionType getSelfNavDrawerItem() {
        return SectionType.ITEM_INVALID;
    }

    protected String getTypeId() {
        return getIntent().getStringExtra(TYPE_ID);
    }

    /**
     * Returns the first visible fragment in FragmentManager order, or null when none is visible.
     * onBackPressed uses it to notify a BaseFragment before popping.
     */
    public Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }

    /**
     * mShowProgress changes only when the header container exists, but the padding is recalculated
     * either way.
     */
    public void hideProgressStep() {
        View progressView = findViewById(R.id.container_progress);

        if (progressView != null) {
            mShowProgress = false;
            progressView.setVisibility(View.GONE);
        }

        fixContentView();
    }

    public void hideToolbarButton() {

    }

    /**
     * Нужно ли прерывать {#onCreate}, если активность уже завершается.
     */
    protected boolean isFinishingInner() {
        return true;
    }

    /**
     * Uses MATCH_DEFAULT_ONLY, so only activities able to receive implicit intents count. An empty
     * list means false.
     */
    public boolean isIntentAvailable(Intent intent) {
        final PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    protected boolean isNavDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START);
    }

    public boolean isNewLoaderShowed() {
        return newLoaderView != null && newLoaderView.isVisible();
    }

    public boolean isOnSaveInstanceStateCalled() {
        return isOnSaveInstanceStateCalled;
    }

    /**
     * When true, onCreate calls overridePendingTransition(0, 0) right after onCreateInner,
     * replacing the window's enter animation with none.
     */
    protected boolean isOverridePendingTransition() {
        return true;
    }

    /**
     * Locking keeps the drawer closed against swipes; unlocking restores them. Without a drawer
     * the call does nothing.
     */
    public void lockBurgerSwipe(boolean isLock) {
        if (mDrawerLayout != null) {
            mDrawerLayout.setDrawerLockMode(isLock ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Shows a blocking progress dialog, sends the device id from authorizationInteractor and
     * handles the reply on the main thread. Every branch hides the dialog, including the error
     * callback.
     */
    protected void logout() {
        UIUtils.showProgressDialog(this);

        disposables.add(repository.logout(authorizationInteractor.getDeviceIdIfAuthorized())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result instanceof LogoutResponse) {
                        LogoutResponse logoutResponse = (LogoutResponse) result;
                        UIUtils.hideProgressDialog(this);
                        // ERROR_CODE_NO_ERROR and an invalid session are both treated as a
                        // finished logout. Any other code leaves the user logged in with no message
                        // beyond hiding the dialog.
                        if (logoutResponse.getErrorCode() == ResponseBase.ERROR_CODE_NO_ERROR || logoutResponse.getErrorCode() == LogoutResponse.ERROR_CODE_INVALIDE_SESSION) {
                            // Session state is cleared first. Then every alarm notification
                            // returned by getNotifications(-1L) is removed, and the local
                            // notifications and their templates are wiped, before the interactor
                            // logs out.
                            mSessionManager.logout();
                            NotificationsManager.AlarmManagerNotification alarmManagerNotification = NotificationsManager.getAlarmManagerNotification(this);
                            List<NotificationsManager.NotificationData> notificationDataList = alarmManagerNotification.getNotifications(-1L);

                            for (NotificationsManager.NotificationData notificationData : notificationDataList) {
                                alarmManagerNotification.removeNotification(notificationData);
                            }

                            LocalNotificationDBHelper localNotificationDBHelper = new LocalNotificationDBHelper(this);
                            localNotificationDBHelper.removeAllLocalNotification();
                            localNotificationDBHelper.removeAllLocalNotificationTemplate();

                            authorizationInteractor.logout();
                            // CLEAR_TOP together with NEW_TASK, plus the LOGOUT extra, restarts
                            // the login screen; finish() then closes this activity.
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra(LOGOUT, true);
                            startActivity(intent);
                            finish();
                        }
                    } else if (result instanceof ErrorParams) {
                        ErrorParams errorParams = (ErrorParams) result;
                        UIUtils.hideProgressDialog(this);
                        // Supplies a message resource for the case with no network message before
                        // the error goes to the bus, tagged with this activity's id.
                        errorParams.setNotNetworkMessageResId(R.string.application_error);
                        mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, activityId));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    UIUtils.hideProgressDialog(this);
                }));
    }

    public void onActionBarVisibilityChange(boolean isVisible) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Ln.v(String.format(BaseApplication.getLocale(), "requestCode: %d, resultCode: %d, data: %s", requestCode, resultCode, data));

        // Both photo requests go through one path. The returned Uri string is saved in preferences
        // under the current user key, shown in the drawer and progress headers, and posted as a
        // sticky ProfilePhotoEvent, which EventBus keeps for subscribers that register later.
        if ((requestCode == GALLERY_REQUEST || requestCode == CAMERA_REQUEST) &&
                resultCode == RESULT_OK && data != null) {

            final Uri uri = data.getData();

            mProfilePhoto = uri.toString();

            PrefUtils.setProfilePhoto(this, mSessionManager.getUserKey(), mProfilePhoto);

            trySetupProfilePhoto();
            tryUpdateProgressProfilePhoto(null);

            mBus.postSticky(new ProfilePhotoEvent(mProfilePhoto));
        }

        // After RegistrationProfileActivity reports RESULT_OK, the global person cards are
        // reloaded from the server.
        if (requestCode == RegistrationProfileActivity.REQUEST_RESULT) {
            if (resultCode == RESULT_OK) {
                reloadPersonCards();
            }
        }
    }

    /**
     * Back closes an open drawer first. With fragments on the back stack, the visible BaseFragment
     * is notified before the system pop, then the progress header is recomputed from the container
     * fragment. Only with an empty back stack does it fall through to onBackPressedLastItem.
     */
    @Override
    public void onBackPressed() {
        if (isNavDrawerOpen()) {
            closeNavDrawer();
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                Fragment visibleFragment = getVisibleFragment();

                if (visibleFragment != null) {
                    if (visibleFragment instanceof BaseFragment) {
                        ((BaseFragment) visibleFragment).onBackPressed();
                    }
                }

                super.onBackPressed();

                updateToolbar();
                updateProgress(null, null);
            } else {
                onBackPressedLastItem();
            }
        }
    }

    /**
     * At the task root, the first press shows a toast and arms the flag for 2000 ms. A second
     * press in that window ends the session and finishes the activity. A third press three seconds
     * later starts the cycle again. Activities that are not the task root just go back.
     */
    protected void onBackPressedLastItem() {
        if (isTaskRoot()) {
            if (doubleBackToExitPressedOnce == false) {
                doubleBackToExitPressedOnce = true;
                Toast.makeText(this, R.string.main_exit_toast_text, Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, EXIT_DELAY_MILLIS);
            } else {
                mSessionManager.logout();
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The component is built before super.onCreate, so getComponent already returns it while
        // super.onCreate restores fragments.
        activityComponent = ((BaseApplication) getApplication()).getComponent().plus(new ActivityModule(this));

        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            activityId = UUID.randomUUID().toString();
        } else {
            activityId = savedInstanceState.getString(KEY_ACTIVITY_ID);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mHandler = new Handler();
        // Injection happens after super.onCreate. The injected managers (languageManager,
        // mSessionManager, mDataStorage) are used only after this line.
        activityComponent.inject(this);
        languageManager.setAppLanguageOnAppStart();
        languageManager.addListener(onLanguageChangeListener);

        // With the default isFinishingInner, an activity that is already finishing skips
        // onCreateInner and the remaining setup. The back-stack listener is then never added.
        if (isFinishingInner() && isFinishing()) {
            return;
        }

        onCreateInner(savedInstanceState);

        if (isOverridePendingTransition()) {
            overridePendingTransition(0, 0);
        }

        // applyDimension converts dp to pixels and the cast truncates. For example, 48 dp at
        // density 3.0 gives 144.
        mDefaultProgressHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_PROGRESS_HEIGHT_DP, getResources().getDisplayMetrics());

        if (savedInstanceState != null) {
            mProfilePhoto = savedInstanceState.getString(ARG_PROFILE_PHOTO);
            mProgressStep = (Integer) savedInstanceState.getSerializable(ARG_PROGRESS_STEP);
            mShowProgress = (Boolean) savedInstanceState.getSerializable(ARG_PROGRESS_STEP_VISIBLE);

            // The header is re-shown only when both values were saved and visibility was TRUE,
            // using the process-wide progress storage.
            if (mProgressStep != null && mShowProgress != null) {
                if (mShowProgress) {
                    showProgressStep(mProgressStep, mDataStorage.getProgressStorage(true));
                }
            }
        } else {
            // On a fresh start, the photo comes from preferences stored per user key by
            // onActivityResult.
            mProfilePhoto = PrefUtils.getProfilePhoto(this, mSessionManager.getUserKey());
        }

        getSupportFragmentManager().addOnBackStackChangedListener(mOnBackStackChangedListener);

    }

    /**
     * Called from onCreate after injection, language setup and the finishing check. Subclasses set
     * their content view here, which also picks up the toolbar through the setContentView
     * override.
     */
    protected abstract void onCreateInner(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        // clear() disposes pending logout or card-reload subscriptions, so their callbacks cannot
        // touch a destroyed activity.
        disposables.clear();
        languageManager.removeListener(onLanguageChangeListener);
        super.onDestroy();
    }

    protected void onNavDrawerSlide(float offset) {
    }

    /**
     * Opening the drawer hides the soft keyboard. The animating flag is passed through for
     * subclasses that override this.
     */
    protected void onNavDrawerStateChanged(boolean isOpen, boolean isAnimating) {
        if (isOpen) {
            UIUtils.hideKeyboard(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (isFinishing()) {
            // The pending Picasso load into the drawer photo is cancelled only when the activity
            // is finishing, not on every pause.
            Picasso.with(this).cancelRequest(mProfileImageView);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Runs after onCreate and state restoration, when the subclass layout from onCreateInner
        // is in place. The drawer is built before the profile header.
        super.onPostCreate(savedInstanceState);

        setupNavDrawer();
        setupProfileInfo();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isOnSaveInstanceStateCalled = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnSaveInstanceStateCalled = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The boxed step and visibility are written with putSerializable, so null values
        // round-trip unchanged.
        outState.putString(ARG_PROFILE_PHOTO, mProfilePhoto);
        outState.putSerializable(ARG_PROGRESS_STEP, mProgressStep);
        outState.putSerializable(ARG_PROGRESS_STEP_VISIBLE, mShowProgress);
        outState.putString(KEY_ACTIVITY_ID, activityId);
        super.onSaveInstanceState(outState);
        // The flag is set only after super has saved fragment state.
        isOnSaveInstanceStateCalled = true;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Paired with detachFromView in onStop, so errors are delivered only while the activity is
        // started. updateNavDrawer re-highlights this screen's entry on return.
        networkErrorHandler.attachToView(activityId);
        updateNavDrawer();
    }

    @Override
    protected void onStop() {
        networkErrorHandler.detachFromView();
        super.onStop();
    }

    /**
     * Rebuilds the drawer entries and profile header, the same work done on a language change.
     */
    public void reloadDrawer() {
        populateNavDrawer();
        setupProfileInfo();
    }

    /**
     * Queues a removal of the given fragment, then queues a back-stack pop. Both run
     * asynchronously, in that order.
     */
    public void remove(Fragment fragment) {
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
        fm.popBackStack();
    }

    public void setActiveTopButton(int buttonIndex) {

    }

    /**
     * Every layout set through this method picks up its toolbar as the support action bar.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        getActionBarToolbar();
    }

    public void setNavigationIconBack(int navigationIconBack) {
        this.navigationIconBack = navigationIconBack;
    }

    public void setNavigationIconDrawer(int navigationIconDrawer) {
        this.navigationIconDrawer = navigationIconDrawer;
    }

    public void showNewLoaderView() {
        showNewLoaderView(false);
    }

    /**
     * One NewLoaderView is created on first use and reused by every later show and dismiss.
     */
    public void showNewLoaderView(boolean horizontal) {
        if (newLoaderView == null) {
            newLoaderView = new NewLoaderView(this);
        }
        newLoaderView.show(horizontal);
    }

    /**
     * The header is shown only when the layout has container_progress and the storage holds no
     * history. Otherwise only mProgressStep changes before the padding is recalculated.
     */
    protected void showProgressStep(Integer step, ProgressStorage progressStorage) {
        mProgressStep = step;

        View progressViewContainer = findViewById(R.id.container_progress);

        if (progressViewContainer != null && progressStorage.getHistory() == null) {
            mShowProgress = true;
            progressViewContainer.setVisibility(View.VISIBLE);

            final ProgressView progressView = (ProgressView) progressViewContainer;

            // The block listener is attached once and kept across later calls.
            if (progressView.getOnBlockClickListener() == null) {
                progressView.setOnBlockClickListener(mOnProgressBlockClickListener);
            }

            if (progressStorage == null) {
                progressStorage = mDataStorage.getProgressStorage(false);
            }

            TextView detailFio = progressView.getResourceDetailView().findViewById(R.id.person_fio);
            if (detailFio != null) {
                if (progressStorage.getPerson() != null) {
                    detailFio.setVisibility(View.VISIBLE);
                    detailFio.setText(progressStorage.getPerson().getPersonFio());
                } else {
                    detailFio.setVisibility(View.INVISIBLE);
                }
            }

            tryUpdateProgressProfilePhoto(progressView);

            // Each step gets its label and stored value, then values after the current step are
            // blanked. For example, step 2 keeps the info for steps 1 and 2 and clears steps 3 and
            // 4.
            for (Map.Entry<Integer, TextView> stepView : progressView.getMapDescViewStep().entrySet()) {
                setProgressLabels(stepView.getKey(), stepView.getValue());
                setProgressInfo(stepView.getKey(), progressView.getMapInfoView(stepView.getKey()), progressStorage);

                if (stepView.getKey() > step) {
                    progressView.getMapInfoView(stepView.getKey()).setText("");
                }
            }

            progressView.setDefaultSteps(step);
            progressView.update();
        }

        fixContentView();
    }

    public void showToolbarButton() {
    }

    /**
     * Shorthand for showView(fragment, false): the fragment is replaced without a back-stack
     * entry.
     */
    public void showView(Fragment fragment) {
        showView(fragment, false);
    }

    /**
     * Uses a null tag and cleanCurrent true, so a back-stack entry is added only when data is
     * non-null.
     */
    public void showView(Fragment fragment, Object data) {
        showView(fragment, null, data);
    }

    public void showView(Fragment fragment, String tag, Object data) {
        showView(fragment, tag, data, true);
    }

    /**
     * The progress storage is fetched with data != null as its flag, and the data is stored even
     * when null. The fragment is tagged with its simple class name. It joins the back stack under
     * the given tag only when cleanCurrent is true and data is non-null.
     */
    public void showView(Fragment fragment, String tag, Object data, boolean cleanCurrent) {
        final ProgressStorage progressStorage = mDataStorage.getProgressStorage(data != null);
        progressStorage.setData(data);

        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fm.beginTransaction().replace(R.id.container, fragment, fragment.getClass().getSimpleName());

        if (cleanCurrent && data != null) {
            fragmentTransaction.addToBackStack(tag);
        }

        fragmentTransaction.commit();

        // commit() only schedules the transaction, so the new fragment is passed explicitly.
        // findFragmentById would still return the old one.
        updateToolbar();
        updateProgress(fragment, null);
    }

    /**
     * Same as the four-argument showView, except that resetBackStack first pops the whole back
     * stack before the replacement.
     */
    public void showView(Fragment fragment, String tag, Object data, boolean cleanCurrent, boolean resetBackStack) {
        if (resetBackStack) {
            final FragmentManager fm = getSupportFragmentManager();
            clearBackStack(fm);
        }

        final ProgressStorage progressStorage = mDataStorage.getProgressStorage(data != null);
        progressStorage.setData(data);

        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fm.beginTransaction().replace(R.id.container, fragment, fragment.getClass().getSimpleName());

        if (cleanCurrent && data != null) {
            fragmentTransaction.addToBackStack(tag);
        }

        fragmentTransaction.commit();

        updateToolbar();
        updateProgress(fragment, null);
    }

    /**
     * Replaces the fragment without a tag. cleanCurrent true adds an unnamed back-stack entry,
     * which the block listener's popBackStackImmediate by tag cannot find.
     */
    public void showView(Fragment fragment, boolean cleanCurrent) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction().replace(R.id.container, fragment);

        if (cleanCurrent == true) {
            fragmentTransaction.addToBackStack(null);
        }

        fragmentTransaction.commit();

        updateToolbar();
        updateProgress(fragment, null);
    }

    /**
     * Always adds a back-stack entry under the given tag. isAnim sets slide animations for enter,
     * exit, pop-enter and pop-exit.
     */
    public void showViewWithTag(Fragment fragment, String tag, boolean isAnim) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        if (isAnim) {
            fragmentTransaction.setCustomAnimations(
                    R.anim.enter_from_right,
                    R.anim.exit_to_left,
                    R.anim.enter_from_left,
                    R.anim.exit_to_right);
        }

        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();

        updateToolbar();
        updateProgress(fragment, null);
    }

    /**
     * Subclasses can override this to refresh their own text after a language change. Without
     * calling super, the drawer keeps its old strings.
     */
    protected void updateLanguageWithoutRestart() {
        populateNavDrawer();
        setupProfileInfo();
    }

    /**
     * Highlights this screen's entry among the already built views. It is called from onStart.
     */
    public void updateNavDrawer() {
        SectionType type = getSelfNavDrawerItem();
        setSelectedNavDrawerItem(new NavDrawerItem(type));
    }

    /**
     * With a null fragment, the current container fragment is used; if there is none, the header
     * is left unchanged. A ProgressStep fragment shows the header one step below its own. For
     * example, getStep 3 gives showProgressStep(2), unless an explicit step overrides it. Entering
     * the services screens resets their selection in storage. The medical records fragment and
     * non-ProgressStep fragments hide the header.
     */
    public void updateProgress(Fragment fragment, Integer step) {
        if (fragment == null) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        }

        if (fragment != null) {
            if (fragment instanceof ProgressStep) {
                ProgressStep progressFragment = (ProgressStep) fragment;
                ProgressStorage progressStorage = mDataStorage.getProgressStorage(true);

                Integer fStep = progressFragment.getStep();

                if (step == null) {
                    step = fStep;
                }

                if (fragment.getClass().equals(ServicesFragment.class)) {
                    progressStorage.setService(null);
                }

                if (fragment.getClass().equals(PaidServicesFragment.class)) {
                    progressStorage.setPaidService(null);
                }

                if (fragment.getClass().equals(ElectronicMedicalRecordsFragment.class)) {
                    hideProgressStep();
                } else {
                    showProgressStep(step - 1, progressStorage);
                }
            } else {
                hideProgressStep();
            }
        }
    }

    /**
     * Pops to the first entry's id inclusively, which empties the whole back stack. An empty stack
     * is left alone.
     */
    private void clearBackStack(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry first = fm.getBackStackEntryAt(0);
            fm.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
    /*------------------------------------------------------------------------------
     *  ВЛОЖЕННЫЕ КЛАССЫ
     *----------------------------------------------------------------------------*/

    public static class GooglePlayAppVersion extends AsyncTask<String, Void, String> {

        /**
         * Package whose store page is fetched in doInBackground.
         */
        private final String packageName;
        /**
         * Receives the result on the main thread, including null when nothing was found.
         */
        private final GooglePlayAppVersion.Listener listener;

        public interface Listener {
            void result(String version);
        }

        /**
         * The package and listener are fixed per task instance. Arguments passed to execute are
         * ignored.
         */
        public GooglePlayAppVersion(String packageName, GooglePlayAppVersion.Listener listener) {
            this.packageName = packageName;
            this.listener = listener;
        }

        /**
         * Returns capture group 1 of the first match in the text. It returns null when nothing
         * matches or when the pattern fails to compile.
         */
        private static String getAppVersion(String pattern, String text) {
            try {
                Pattern patternVersion = Pattern.compile(pattern);

                if (patternVersion != null) {
                    Matcher matcherVersion = patternVersion.matcher(text);

                    if (matcherVersion.find()) {
                        return matcherVersion.group(1);
                    }
                }
            } catch (PatternSyntaxException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Reads the whole page with a desktop browser User-Agent, joining lines without
         * separators, then extracts the version in two passes. An IOException from opening or
         * reading ends with null.
         */
        private static String getPlayStoreAppVersion(String urlStr) {
            URL url;
            try {
                url = new URL(urlStr);
                URLConnection spoof = url.openConnection();

                spoof.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");

                // try-with-resources closes the reader even when parsing returns early.
                try (BufferedReader in = new BufferedReader(new InputStreamReader(spoof.getInputStream()))) {
                    StringBuilder builder = new StringBuilder();
                    String strLine;

                    while ((strLine = in.readLine()) != null) {
                        builder.append(strLine);
                    }

                    //шаблон HTML-разметки вокруг номера версии на странице Google Play
                    String beginning = "<div[^>]*?>Current\\sVersion</div><span[^>]*?>(.*?)><div[^>]*?>(.*?)><span[^>]*?>(.*?)</span>";

                    // The first pass finds the markup following the "Current Version" label and
                    // keeps its first group. Without that label, the result is null.
                    String versionTag = getAppVersion(beginning, builder.toString());

                    if (versionTag == null) {
                        return null;
                    }

                    //фильтрация всех оставшихся тегов html, чтобы получить только номер версии
                    String numberVersion = "htlgb\">([^<]*)</s";

                    // The second pass keeps the text between the htlgb class marker and the next
                    // tag, which is the version itself.
                    return getAppVersion(numberVersion, versionTag);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on a background thread. The params are ignored and the URL is built from
         * packageName.
         */
        @Override
        protected String doInBackground(String... params) {
            //получение номера версии приложения в Google Play
            return getPlayStoreAppVersion(String.format("https://play.google.com/store/apps/details?id=%s", packageName));
        }

        /**
         * Called on the main thread. The listener gets the version or null.
         */
        @Override
        protected void onPostExecute(String version) {
            listener.result(version);
        }
    }
}
