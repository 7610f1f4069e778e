/*
 * Asks the user which person a record is for, listing moderated person cards in a non-cancelable
 * dialog. onCreate injects dependencies and reads the card storage, tag item, profile photo and
 * user id. onCreateDialog builds the views and calls updateData, which shows cached cards or
 * fetches them through Repository. A chosen card is posted on the EventBus as a
 * RecordChoosePersonEvent with the tag item, and the dialog closes. Canceling also finishes the
 * host activity, and adding a person forces a reload once registration returns OK.
 */
package com.zaltalor.kvrachu.presentation.chooseperson;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.CardfileUpdateEvent;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.manager.storage.CardfileStorage;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.TagItem;
import com.zaltalor.kvrachu.presentation.common.ConnectionErrorView;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ApiCallResult;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.PersonCardsResponse;
import com.zaltalor.kvrachu.server.model.ResponseBase;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.activities.RegistrationProfileActivity;
import com.zaltalor.kvrachu.ui.dialog.BaseDialogFragment;
import com.zaltalor.kvrachu.ui.fragment.RegistrationProfileFragment;
import com.zaltalor.kvrachu.util.Ln;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RecordChoosePersonDialog extends BaseDialogFragment {
    public static final String TAG = "RecordChoosePersonDialog";
    private static final String ARG_ITEM = "item";

    @Inject
    protected EventBus bus;

    @Inject
    protected Repository repository;

    @Inject
    protected DataStorage dataStorage;

    @Inject
    protected SessionManager sessionManager;

    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private ConnectionErrorView connectionErrorView;

    private ChoosePersonAdapter choosePersonAdapter;
    private CardfileStorage storage;

    private TagItem tagItem;

    /**
     * Both are set in onCreate and used by filterPersonCards to put the profile photo on the
     * current user's own card.
     */
    private String profilePhoto;
    private Long userId;

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        connectionErrorView = view.findViewById(R.id.connectionErrorView);
    }

    /**
     * Keeps only cards whose isModerate is true, in their original order, and returns an empty
     * list for null input. A kept card whose person id equals userId gets profilePhoto as its
     * image source. This changes the card object in the given list, not a copy.
     */
    private List<PersonCard> filterPersonCards(List<PersonCard> list) {
        List<PersonCard> newLisrt = new ArrayList<>();
        if (list == null) {
            return new ArrayList<>();
        }
        for (PersonCard card : list) {
            if (card.isModerate()) {
                if (card.getPersonId().equals(userId)){
                    card.setImgSrc(profilePhoto);
                }
                newLisrt.add(card);
            }
        }
        return newLisrt;
    }

    private void handleError(Throwable throwable) {
        Ln.e(throwable);
        showError();
    }

    private void handleSuccess(ApiCallResult apiCallResult) {
        if (apiCallResult instanceof PersonCardsResponse) {
            List<PersonCard> list = ((PersonCardsResponse) apiCallResult).getData();
            // The full, unfiltered list is stored before filtering, so storage holds every card
            // while the adapter shows only moderated ones.
            storage.setPersonCards(list);
            List<PersonCard> newList = filterPersonCards(list);
            // A single moderated card is chosen without asking: it is posted as the event and the
            // dialog closes. Zero cards, or two or more, go to the list; with zero, the list shows
            // only the add row.
            if (newList.size() == 1) {
                PersonCard personCard = newList.get(0);
                RecordChoosePersonEvent event = new RecordChoosePersonEvent(personCard);
                event.setItem(tagItem);
                bus.post(event);
                dismiss();
            } else {
                choosePersonAdapter.setItems(newList);
                showContent();
            }
        } else if (apiCallResult instanceof ErrorParams) {
            ErrorParams errorParams = (ErrorParams) apiCallResult;
            // The error is posted as a NetworkErrorHandler.ErrorEvent tagged with this fragment's
            // id, and the retry view is shown.
            bus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
            showError();

            // An invalid or missing session logs the user out and opens LoginActivity.
            if (errorParams.getErrorCode() == ResponseBase.ERROR_CODE_INVALID_SESSION
                    || errorParams.getErrorCode() == ResponseBase.ERROR_CODE_MISSING_REQUIRED_SESSION) {
                sessionManager.logout();
                startActivity(new Intent(getContext(), LoginActivity.class));
            }
        }
    }

    /**
     * The adapter has the add row enabled. Tapping the error view retries with isForce false,
     * which fetches again only when storage has no cards.
     */
    private void initViews() {
        layoutManager = new LinearLayoutManager(getContext());
        choosePersonAdapter = new ChoosePersonAdapter(
                getContext(),
                this::onPersonClick,
                this::onPersonAddClick, true);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(choosePersonAdapter);

        connectionErrorView.setOnClickListener(v -> {
            updateData(false);
        });
    }

    public static RecordChoosePersonDialog newInstance(TagItem item) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_ITEM, item);

        RecordChoosePersonDialog fragment = new RecordChoosePersonDialog();
        // setCancelable(false) stops back presses and outside taps from dismissing the dialog on
        // their own, so onKeyClick and the cancel button do the closing.
        fragment.setCancelable(false);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Consumes only a completed, non-canceled back press, dismissing the dialog and finishing the
     * host activity; any other key returns false so the default handling applies.
     */
    private boolean onKeyClick(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            dialog.dismiss();
            getActivity().finish();
            return true;
        }
        return false;
    }

    private void onPersonAddClick() {
        Intent intent = new Intent(getActivity(), RegistrationProfileActivity.class);
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.registration_add_title));
        intent.putExtra("TYPE", RegistrationProfileFragment.MODE.PERSON_ADD);
        startActivityForResult(intent, 777);
    }

    private void onPersonClick(PersonCard personCard) {
        RecordChoosePersonEvent event = new RecordChoosePersonEvent(personCard);
        event.setItem(tagItem);
        bus.post(event);
        dismiss();
    }

    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        connectionErrorView.setVisibility(View.GONE);
    }

    private void showError() {
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        connectionErrorView.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        connectionErrorView.setVisibility(View.GONE);
    }

    /**
     * Fetches only when forced or when storage has no cards yet. Otherwise it filters and shows
     * the cached cards, and this path shows the list even when exactly one card remains.
     */
    private void updateData(boolean isForce) {
        if (isForce || storage.getPersonCards() == null) {
            // Work runs on the io scheduler and results arrive on the main thread, where views may
            // be touched. The loading state appears on subscribe, and the disposable is added to
            // disposables.
            Disposable disposable = repository.getPersonCards(true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(
                            it -> showLoading()
                    )
                    .subscribe(
                            this::handleSuccess,
                            this::handleError
                    );
            disposables.add(disposable);
        } else {
            List<PersonCard> newList = filterPersonCards(storage.getPersonCards());
            choosePersonAdapter.setItems(newList);
            showContent();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 777 && resultCode == Activity.RESULT_OK) {
            // The sticky CardfileUpdateEvent is removed so later sticky subscribers don't receive
            // it, and then the cards are fetched regardless of the cache.
            CardfileUpdateEvent updateEvent = bus.getStickyEvent(CardfileUpdateEvent.class);
            if (updateEvent != null) {
                bus.removeStickyEvent(updateEvent);
            }
            updateData(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);

        // True when the fragment is recreated from saved state; the value is passed on as
        // getCardfileStorage's flag.
        boolean forceUpdate = savedInstanceState != null;
        storage = dataStorage.getCardfileStorage(forceUpdate);

        if (getArguments() != null) {
            tagItem = (TagItem) getArguments().getSerializable(ARG_ITEM);
        }

        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            profilePhoto = baseActivity.getProfilePhoto();
        }

        // Without a logged-in user the dialog dismisses itself and userId stays null.
        if (sessionManager.getUser() != null) {
            userId = sessionManager.getUser().getId();
        } else {
            dismiss();
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = View.inflate(getActivity(), R.layout.fragment_record_choose_person, null);

        // Order matters: initViews needs the bound views, and updateData needs the adapter plus
        // the storage that onCreate set up earlier.
        bindViews(dialogView);
        initViews();

        updateData(false);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.record_dialog_title_paid)
                .setView(dialogView)
                .setNegativeButton(R.string.dialog_button_cancel, (dialog, which) -> {
                    dialog.dismiss();
                    getActivity().finish();
                })
                .setOnKeyListener(this::onKeyClick)
                .create();
    }

    /**
     * Carries the chosen person card as its response, plus the dialog's TagItem. The item is set
     * after construction and is null when the dialog had no arguments.
     */
    public static class RecordChoosePersonEvent extends ResponseBaseEvent<PersonCard> {
        private TagItem item;

        public RecordChoosePersonEvent(PersonCard response) {
            super(response);
        }

        public TagItem getItem() {
            return item;
        }

        public void setItem(TagItem item) {
            this.item = item;
        }
    }
}
