/*
 * Shows a non-cancelable dialog that lists the user's person cards allowed for a record type and
 * posts the picked card on the event bus as a RecordChoosePersonEvent. onCreate injects
 * dependencies and reads the type, profile photo and user id. onCreateDialog builds the views and
 * calls updateData, which either reuses cards cached in CardfileStorage or loads them through the
 * repository on an io thread, handling the result on the main thread. filterPersonCards decides
 * which cards appear; if exactly one passes, it is posted at once and the dialog closes. Cancel
 * and back finish the host activity, and a successful add-person result forces a reload.
 */
package com.zaltalor.kvrachu.presentation.chooseperson.paid;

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
import com.zaltalor.kvrachu.presentation.chooseperson.ChoosePersonAdapter;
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
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.LocalDate;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class RecordChoosePersonPaidDialog extends BaseDialogFragment {

	public static final String TAG = "RecordChoosePersonPaidDialog";
	/**
	 * Record types given to newInstance; filterPersonCards applies a different rule to each of the
	 * five, and any other value admits no card.
	 */
	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_3 = 3;
	public static final int TYPE_5 = 5;
	public static final int TYPE_DOCTOR_CALL = 6;

	private static final String ARG_TYPE = "type";


	@Inject
	protected Repository repository;

	@Inject
	protected EventBus bus;

	@Inject
	protected DataStorage mDataStorage;

	@Inject
	protected SessionManager sessionManager;

	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	private ProgressBar progressBar;
	private ConnectionErrorView connectionErrorView;
	private ChoosePersonAdapter choosePersonAdapter;

	/**
	 * Stays 0 (TYPE_0 rules) when no arguments were set.
	 */
	private int type;
	/**
	 * Put on the card whose person id equals userId; stays null if there was no activity in
	 * onCreate.
	 */
	private String profilePhoto;
	private CardfileStorage storage;
	private Long userId;

	public static RecordChoosePersonPaidDialog newInstance(int type) {

		Bundle args = new Bundle();
		args.putInt(ARG_TYPE, type);

		RecordChoosePersonPaidDialog fragment = new RecordChoosePersonPaidDialog();
		// Outside touches and the default back cancel are disabled, so back reaches onKeyClick
		// instead.
		fragment.setCancelable(false);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getComponent().inject(this);
		// The flag passed is whether the fragment is being recreated from saved state.
		storage = mDataStorage.getCardfileStorage(savedInstanceState != null);

		if (getArguments() != null) {
			type = getArguments().getInt(ARG_TYPE);
		}

		BaseActivity activity = (BaseActivity) getActivity();
		if (activity != null) {
			profilePhoto = activity.getProfilePhoto();
		}
		// Requires a logged-in user, since getUser() is dereferenced directly.
		userId = sessionManager.getUser().getId();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View dialogContent = View.inflate(getActivity(), R.layout.fragment_record_choose_person, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Views must be bound and the adapter attached before updateData, because with cached
		// cards it calls setItems and showContent synchronously.
		bindViews(dialogContent);
		initViews();
		updateData(false);
		return builder
				.setTitle(R.string.record_dialog_title_paid)
				.setView(dialogContent)
				.setNegativeButton(R.string.dialog_button_cancel, (dialog, which) -> {
					dialog.dismiss();
					// Cancelling closes the host activity as well, not just the dialog.
					getActivity().finish();
				})
				.setOnKeyListener(this::onKeyClick)
				.create();
	}

	private void bindViews(View dialogContent) {
		recyclerView = (RecyclerView) dialogContent.findViewById(R.id.recyclerView);
		progressBar = (ProgressBar) dialogContent.findViewById(R.id.progressBar);
		connectionErrorView = (ConnectionErrorView) dialogContent.findViewById(R.id.connectionErrorView);
	}

	private void initViews() {
		layoutManager = new LinearLayoutManager(getContext());
		choosePersonAdapter = new ChoosePersonAdapter(getContext(), this::onPersonClick, this::onPersonAddClick, true);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(choosePersonAdapter);
		connectionErrorView.setOnClickListener(view -> updateData(false));
	}

	private boolean onKeyClick(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Acts only on the release of an uncanceled back key, so one press is handled once;
		// returning true consumes it.
		if (keyCode == KeyEvent.KEYCODE_BACK &&
				event.getAction() == KeyEvent.ACTION_UP &&
				!event.isCanceled()) {
			dialog.dismiss();
			getActivity().finish();
			return true;
		}
		return false;
	}

	private void onPersonClick(PersonCard personCard) {
		RecordChoosePersonEvent event = new RecordChoosePersonEvent(personCard);
		bus.post(event);
		this.dismiss();
	}

	private void onPersonAddClick() {
		Intent intent = new Intent(getActivity(), RegistrationProfileActivity.class);
		intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.registration_add_title));
		intent.putExtra("TYPE", RegistrationProfileFragment.MODE.PERSON_ADD);
		// Request code 777 is matched in onActivityResult to reload cards after a person is added.
		startActivityForResult(intent, 777);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 777 && resultCode == Activity.RESULT_OK) {
			// Drops any pending sticky CardfileUpdateEvent, then reloads with needUpdate true,
			// because the cached cards predate the added person.
			CardfileUpdateEvent stickyEvent = bus.getStickyEvent(CardfileUpdateEvent.class);
			if (stickyEvent != null) {
				bus.removeStickyEvent(stickyEvent);
			}
			updateData(true);
		}
	}

	private void handleSuccess(ApiCallResult apiCallResult) {
		if (apiCallResult instanceof PersonCardsResponse) {
			List<PersonCard> personCards = ((PersonCardsResponse) apiCallResult).getData();
			// The unfiltered list is cached so a later updateData(false) can refilter it without a
			// request.
			storage.setPersonCards(personCards);

			List<PersonCard> filteredPersonCards = filterPersonCards(personCards);

			// One eligible card is chosen automatically and the list is never shown; zero cards
			// shows an empty list.
			if (filteredPersonCards.size() == 1) {
				PersonCard item = filteredPersonCards.get(0);
				RecordChoosePersonEvent event = new RecordChoosePersonEvent(item);
				bus.post(event);
				dismiss();
			} else {
				choosePersonAdapter.setItems(filteredPersonCards);
				showContent();
			}
		} else if(apiCallResult instanceof ErrorParams) {
			ErrorParams errorParams = (ErrorParams) apiCallResult;
			showError();

			// The error is reported with this fragment's id; invalid or missing session codes also
			// log the user out and open LoginActivity.
			bus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
			if(errorParams.getErrorCode() == ResponseBase.ERROR_CODE_INVALID_SESSION ||
					errorParams.getErrorCode() == ResponseBase.ERROR_CODE_MISSING_REQUIRED_SESSION )
			{
				sessionManager.logout();
				Intent intent = new Intent(getContext(),LoginActivity.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * Covers thrown stream errors, as opposed to ErrorParams results; the error view doubles as a
	 * retry button.
	 */
	private void handleError(Throwable throwable) {
		Ln.e(throwable);
		showError();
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

	private void updateData(boolean needUpdate) {
		// Loads when forced or when nothing is cached; an empty cached list counts as cached and
		// is reused. The subscription is kept in disposables, and the spinner shows on subscribe.
		if(needUpdate || storage.getPersonCards() == null) {
			disposables.add(repository.getPersonCards(true)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.doOnSubscribe(__ -> showLoading())
					.subscribe(this::handleSuccess, this::handleError));
		} else {
			List<PersonCard> filteredPersonCards = filterPersonCards(storage.getPersonCards());
			choosePersonAdapter.setItems(filteredPersonCards);
			showContent();
		}
	}

	// Keeps only moderated cards that are allowed for the current dialog type
	private List<PersonCard> filterPersonCards(List<PersonCard> value) {
		List<PersonCard> filteredPersonCards = new ArrayList<>();
		// A null list yields an empty result.
		if(value == null) {
			return new ArrayList<>();
		}
		for(PersonCard personCard : value) {
			// Unmoderated cards are always excluded, whatever the type.
			if (personCard.isModerate()) {
				if (personCard.getPersonId().equals(userId)) {
					// The photo is set on the card object itself, so it also shows on the same
					// card in the caller's list.
					personCard.setImgSrc(profilePhoto);
				}
				// Doctor call and TYPE_0 need paid-service access, TYPE_0 also age 15 or more;
				// TYPE_3 and TYPE_5 need EMK access; TYPE_1 admits every moderated card. getAge
				// runs before the type check, so each card reaching that branch needs a parseable
				// birthday.
				if (type == TYPE_DOCTOR_CALL && personCard.isPaidServiceAccess()) {
					filteredPersonCards.add(personCard);
				} else if (getAge(personCard.getBirthday()) >= 15 && type == TYPE_0 && personCard.isPaidServiceAccess()) {
					filteredPersonCards.add(personCard);
				} else if (type == TYPE_3 && personCard.getIsEmkAccess()) {
					filteredPersonCards.add(personCard);
				} else if (type == TYPE_1 || (type == TYPE_5 && personCard.getIsEmkAccess())) {
					filteredPersonCards.add(personCard);
				}
			}
		}
		return filteredPersonCards;
	}

	private int getAge(String birthday) {
		// Expects day.month.year with dots; parseLocalDate throws on any other form.
		DateTimeFormatter formatter = DateTimeFormat.forPattern("dd.MM.YYYY");
		LocalDate birthdate = formatter.parseLocalDate(birthday);

		LocalDate now = new LocalDate();
		// Counts whole years only, so the day before a 15th birthday still gives 14 and fails the
		// TYPE_0 age check.
		Years age = Years.yearsBetween(birthdate, now);
		return age.getYears();
	}


	/**
	 * Posted both on a manual click and on automatic selection of a single card.
	 */
	public static class RecordChoosePersonEvent extends ResponseBaseEvent<PersonCard> {
		public RecordChoosePersonEvent(PersonCard data) { super(data); }
	}

}
