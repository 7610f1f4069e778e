/*
 * Logged-in start screen with tabs. On create it fetches person cards from the repository on an IO
 * thread and shows the loading state. On success it stores the cards in GlobalData, shows
 * StartTabsFragment for the position, tab and type taken from the intent, then switches to
 * content. An ErrorParams result shows the error view, and an invalid or missing session also
 * stops the socket, logs out and opens login. Showing content may also load the contact list and
 * start the video chat socket when the user has an id and the last selected region enables it.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.zaltalor.kvrachu.BaseApplication;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.GlobalData;
import com.zaltalor.kvrachu.manager.storage.RegionStorage;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.Region;
import com.zaltalor.kvrachu.presentation.common.ConnectionErrorView;
import com.zaltalor.kvrachu.server.model.ApiCallResult;
import com.zaltalor.kvrachu.server.model.ConatctListResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.PersonCardsResponse;
import com.zaltalor.kvrachu.server.model.ResponseBase;
import com.zaltalor.kvrachu.ui.SectionType;
import com.zaltalor.kvrachu.ui.fragment.StartTabsFragment;
import com.zaltalor.kvrachu.ui.widget.DrawShadowLinearLayout;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Экран после авторизации. в нем фрагмент
 */
public class StartActivityTab extends BaseActivity {

    /**
     * Values of type used by filterPersonCards to pick which cards pass; 2 and 4 match no branch,
     * so they let nothing through.
     */
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_3 = 3;
    public static final int TYPE_5 = 5;

    /**
     * Field never assigned in this class, so it keeps its default of 0 (TYPE_0) unless changed
     * elsewhere.
     */
    private int type;
    private View mHeaderView;
    View mainContent;
    ProgressBar progressBar;
    ConnectionErrorView connectionErrorView;
    View mainProgressbarView;
    private DrawShadowLinearLayout mDrawShadowLayout;

    /**
     * Builds a plain intent with no extras, so position, tab index and type fall back to their
     * defaults of 0.
     */
    public static Intent createStartIntent(Context context){
        return new Intent(context, StartActivityTab.class);
    }

    @Override
    protected SectionType getSelfNavDrawerItem() {
        return null;
    }

    @Override
    public void onActionBarVisibilityChange(boolean isChangedVisibility) {
        super.onActionBarVisibilityChange(isChangedVisibility);
        mDrawShadowLayout.setShadowVisible(isChangedVisibility, isChangedVisibility);
    }

    @Override
    protected void onCreateInner(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        mainContent = findViewById(R.id.container);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        connectionErrorView = (ConnectionErrorView) findViewById(R.id.connectionErrorView);
        mainProgressbarView = findViewById(R.id.main_progressbar_view);

        mDrawShadowLayout = (DrawShadowLinearLayout) findViewById(R.id.container_wrapper);

        // Added to disposables so the request can be disposed together with the activity's other
        // subscriptions.
        disposables.add(repository
                .getPersonCards(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> {
                    // doOnSubscribe runs on the thread that calls subscribe, here the main thread,
                    // so changing the views is allowed.
                    showLoading();
                })
                .subscribe(this::handleSuccess, this::handleError));

    }

    private void handleError(Throwable throwable) {
        // Any throwable from the request is logged and ends in the error view, with no retry.
        Ln.e(throwable);
        showError();
    }

    private void handleSuccess(ApiCallResult apiCallResult) {
        // Results that are neither PersonCardsResponse nor ErrorParams are ignored, which leaves
        // the loading state on screen.
        if (apiCallResult instanceof PersonCardsResponse) {

            List<PersonCard> loadedPersonCards = ((PersonCardsResponse) apiCallResult).getData();
            // Defaults to 0 when the launching intent carries no position.
            int position = getIntent().getIntExtra("arg_position",0);
            setTitle("");
            // Stored in the shared singleton so other screens can read the loaded cards without a
            // second request.
            GlobalData.getInstance().setPersonCards(loadedPersonCards);
            showView(StartTabsFragment.newInstance(position, loadedPersonCards, getTabIndex(), getTypeId()));

            // Called after showView, so the fragment is already in place when the container
            // becomes visible.
            showContent();
        } else if (apiCallResult instanceof ErrorParams) {
            ErrorParams errorParams = ((ErrorParams) apiCallResult);

            showError();
            // Only these two session codes end the session; other error codes leave the user on
            // the error view.
            if (errorParams.getErrorCode() == ResponseBase.ERROR_CODE_INVALID_SESSION
                    || errorParams.getErrorCode() == ResponseBase.ERROR_CODE_MISSING_REQUIRED_SESSION) {
                ((BaseApplication)getApplication()).stopSocket();
                mSessionManager.logout();
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }

    /**
     * Reads the ARG_ID extra as an int, defaulting to 0 when it is absent.
     */
    private int getTabIndex() {
        Intent intent = getIntent();
        return intent.getIntExtra("ARG_ID", 0);
    }

    /**
     * Keeps only moderated cards, chosen by type: TYPE_0 needs age over 15 and paid service
     * access, TYPE_3 and TYPE_5 need EMK access, and TYPE_1 keeps every moderated card. Example: a
     * moderated card aged 20 with paid access but no EMK access passes for type 0 and type 1 but
     * not for type 3 or 5. A null list gives an empty list.
     */
    private List<PersonCard> filterPersonCards(List<PersonCard> list) {
        List<PersonCard> result = new ArrayList<>();
        if (list == null) {
            return new ArrayList<PersonCard>();
        }

        for (PersonCard personCard : list) {
            if (personCard.isModerate()) {
                // getAge runs before the type is compared, so every moderated card's birthday is
                // parsed whatever the type, and a birthday that does not match the pattern throws
                // here.
                if (getAge(personCard.getBirthday()) > 15 && type == TYPE_0 && personCard.isPaidServiceAccess()) {
                    result.add(personCard);
                } else if (type == TYPE_3 && personCard.getIsEmkAccess()) {
                    result.add(personCard);
                } else if (type == TYPE_1 || (type == TYPE_5 && personCard.getIsEmkAccess())) {
                    result.add(personCard);
                }
            }
        }

        return result;
    }

    /**
     * Parses a dd.MM.YYYY string and returns the number of whole years up to today. Example:
     * someone whose 16th birthday is tomorrow gets 15, which fails the > 15 test in
     * filterPersonCards.
     */
    private int getAge(String strDate) {
        DateTimeFormatter dateTimeFormatter =
                DateTimeFormat.forPattern("dd.MM.YYYY");

        LocalDate ldBirthDay = dateTimeFormatter.parseLocalDate(strDate);
        LocalDate now = new LocalDate();

        // yearsBetween counts only completed years, so a birthday later this year is not counted
        // yet.
        Years age = Years.yearsBetween(ldBirthDay, now);
        return age.getYears();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Guards against the layout lacking container_wrapper, in which case findViewById returned
        // null.
        if (null != mDrawShadowLayout) {
            final int topMargin = UIUtils.calculateActionBarSize(this);
            mDrawShadowLayout.setShadowTopOffset(topMargin);
        }
    }

    private void showLoading() {
        mainProgressbarView.setVisibility(View.VISIBLE);
        mainContent.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        connectionErrorView.setVisibility(View.GONE);
    }

    /**
     * Before showing content, it may start the video chat socket. This needs a user with an id, a
     * region with video chat enabled and a non-empty socket host and port. The socket starts only
     * after the contact list loads.
     */
    private void showContent() {

        if(mSessionManager != null && mSessionManager.getUser()!= null && mSessionManager.getUser().getUser_id() != null) {
            RegionStorage storage = mDataStorage.getRegionStorage(true);
            Region region = storage.getLastSelected(this, storage.getRegionsFromPref(this));
            if(region.getNodejsVideochatEnable() && !TextUtils.isEmpty(region.getNodejsVideochatSocketHost()) &&
                    !TextUtils.isEmpty(region.getNodejsVideochatSocketPort())) {
                disposables.add(repository
                        .loadPMUserContactList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(d -> {
                            // subscribe is called on the main thread, so this showLoading runs
                            // right away, and the visibility lines at the end of this method then
                            // switch straight back to the content state.
                            showLoading();
                        })
                        .subscribe(result -> {
                            if (result instanceof ConatctListResponse) {
                                ((BaseApplication)getApplication()).startSocket(mSessionManager.getUser().getUser_id().toString(), null, region, null,
                                        ((ConatctListResponse) result).getData());
                            } else if (result instanceof ErrorParams) {
                                ErrorParams errorParams = ((ErrorParams) result);
                                // An ErrorParams reply replaces the already visible content with
                                // the error view.
                                showError();
                            }
                        }, Ln::e));
            }
        }
        // Content state: only the main container is visible, and the progress overlay, spinner and
        // error view are hidden.
        mainProgressbarView.setVisibility(View.GONE);
        mainContent.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        connectionErrorView.setVisibility(View.GONE);
    }

    private void showError() {
        // Error state reuses the progress overlay area but swaps the spinner for the connection
        // error view.
        mainProgressbarView.setVisibility(View.VISIBLE);
        mainContent.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        connectionErrorView.setVisibility(View.VISIBLE);
    }
}
