/*
 * Lists the EMK history entries of one person and opens an entry's records when its button is
 * clicked. onCreate fixes the person id, taking it from the arguments or else from the logged-in
 * user, and starts registration when there is neither. onCreateViewInner builds the list, then
 * onViewCreated calls showEMR, which shows the history cached in EMRHistoryStorage or requests it
 * from the repository. Successful results are saved to the storage, and all results reach the list
 * through EventBus events that the fragment receives only between onStart and onStop.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.EMRHistoryUpdateEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.manager.storage.EMRHistoryStorage;
import com.zaltalor.kvrachu.model.EMKHistory;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.EMKHistoryResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.ui.activities.BaseActivity;
import com.zaltalor.kvrachu.ui.activities.RegistrationProfileActivity;
import com.zaltalor.kvrachu.ui.adapter.CardfileAdapter;
import com.zaltalor.kvrachu.ui.adapter.EMRHistoryAdapter;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class EMRHistoryFragment extends BaseFragment {

	private final static String TAG = EMRHistoryFragment.class.getSimpleName();

	/**
	 * Bundle key for the person id; the accompanying string travels under the literal key
	 * "ARG_ID1".
	 */
	private static final String ARG_PERSON_ID = "person_id";

	private RecyclerView mRecyclerView;
	private EMRHistoryAdapter mAdapter;

	private ViewController mViewController;
	private Long mPersonId;
	private EMRHistoryStorage mEMRHistoryStorage;

	@Inject protected SessionManager mSessionManager;
	@Inject protected DataStorage mDataStorage;
	@Inject protected Repository repository;

	/**
	 * Passed under "ARG_ID1" and forwarded unchanged to EMRRecordsTabFragment; null when no id was
	 * given.
	 */
	private String sPersonFio;

	private RecyclerView.ItemDecoration getItemDecoration() {
		return new CardfileAdapter.CardfileDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
	}

	private RecyclerView.LayoutManager getLayoutManager() {
		return new LinearLayoutManager(getActivity());
	}


	public static EMRHistoryFragment newInstance() {
		return new EMRHistoryFragment();
	}

	/**
	 * With a null person_id neither value is stored, so the bundle stays empty and onCreate falls
	 * back to the current user.
	 */
	public static EMRHistoryFragment newInstance(Long person_id, String sPerson_id) {
		EMRHistoryFragment EMRHistoryFragment = new EMRHistoryFragment();

		Bundle args = new Bundle();
		if (person_id != null) {
			args.putLong(ARG_PERSON_ID, person_id);
			args.putString("ARG_ID1", sPerson_id);
		}
		EMRHistoryFragment.setArguments(args);

		return EMRHistoryFragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getComponent().inject(this);

		Bundle args = getArguments();
		// Bundle.getLong yields 0 for a missing key, so a missing bundle and a bundle built from a
		// null id both end up as 0 here.
		mPersonId = args != null ? args.getLong(ARG_PERSON_ID) : 0L;
		sPersonFio = args != null ? args.getString("ARG_ID1") : null;

		// без переданного id берём текущего пользователя
		if (mPersonId == 0) {
			// With no logged-in user the id stays 0 and the registration screen is started, but
			// the fragment still builds its view and later requests history for id 0.
			if (mSessionManager.getUser() == null) {
				mPersonId = 0L;
				Intent registerIntent = new Intent(getActivity(), RegistrationProfileActivity.class);
				registerIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.registration_title));
				startActivity(registerIntent);
			} else mPersonId = mSessionManager.getUser().getId();
		}

		mEMRHistoryStorage = mDataStorage.getEMRHistoryStorage(savedInstanceState != null);
	}

	@Override public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_emr_history, container, false);

		mRecyclerView = (RecyclerView) layout.findViewById(R.id.paidservices_recycler_view);
		mRecyclerView.setLayoutManager(getLayoutManager());
		mRecyclerView.addItemDecoration(getItemDecoration());
		mAdapter = new EMRHistoryAdapter(mContext);
		mAdapter.setOnNextButtonClickListener(mNextButtonCallback);
		mRecyclerView.setAdapter(mAdapter);
		trySetupSwipeRefresh(layout);

		View progress = layout.findViewById(R.id.layout_progress);
		View error = layout.findViewById(R.id.layout_error);
		View empty = layout.findViewById(R.id.layout_empty);

		// Switches between the list and the progress, error and empty layouts; requestDataRefresh
		// calls it, so it must exist before showEMR runs.
		mViewController = new ViewController(mRecyclerView, progress, error, empty);
		mViewController.registerObserver(mAdapter);

		((BaseActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
		((BaseActivity)getActivity()).getSupportActionBar().setHomeButtonEnabled(false);

		mBus.post(new EMRHistoryEvent());

		return layout;
	}

	/**
	 * Ends the swipe spinner if the failed load came from a swipe, then shows the error;
	 * confirming the dialog finishes the host activity, but only while the fragment still has a
	 * fragment manager.
	 */
	public void onEventMainThread(EMKHistoryErrorEvent event) {
		if (event.isSwipe()) cancelSwipe();

		ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance(event.getErrorString());
		errorDialogFragment.setCallback(new MaterialDialog.ButtonCallback() {
			@Override
			public void onPositive(MaterialDialog mMaterialDialog) {
				super.onPositive(mMaterialDialog);
				if (getFragmentManager() != null) {
					getActivity().finish();
				}
			}
		});
		errorDialogFragment.show(getFragmentManager(), "ErrorDialogFragment");
	}



	/**
	 * Этот метод вызывается при получении положительного ответа с сервера.
	 * @param event список
	 */
	public void onEventMainThread(final EMKHistorySuccessEvent event) {
		// A null response leaves data null, and the adapter receives null rather than an empty
		// list.
		EMKHistoryResponse response = event.getResult();

		List<EMKHistory> data = null;
		if (response != null) {
			data = response.getData();
		}
		mAdapter.setData(data);
		if (event.isSwipe()) cancelSwipe();
	}

	/**
	 * Saves the chosen entry in the progress storage before opening EMRRecordsTabFragment, which
	 * is shown with its step number as the tag and gets the same person id and string.
	 */
	private final EMRHistoryAdapter.OnNextButtonClickListener mNextButtonCallback = new EMRHistoryAdapter.OnNextButtonClickListener() {

		@Override
		public void onNextButtonClick(EMKHistory emkHistory) {

			mDataStorage.getProgressStorage(true).setHistory(emkHistory);

			EMRRecordsTabFragment recordsTabFragment = EMRRecordsTabFragment.newInstance(mPersonId, sPersonFio);
			getBaseActivity().showView(recordsTabFragment, String.valueOf(recordsTabFragment.getStep()), mPersonId);
		}
	};


	@Override
	public void onStart() {
		super.onStart();
		// Sticky registration also delivers already posted sticky events at once; results posted
		// while the fragment is stopped are missed, though a successful load is still in the
		// storage.
		mBus.registerSticky(this);
	}

	@Override
	public void onStop() {
		mBus.unregister(this);
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		showEMR();
	}

	@Override
	protected void requestDataRefresh(final boolean isSwipe) {
		// Only non-swipe refreshes switch to the progress layout; a swipe refresh keeps the list
		// and is ended by cancelSwipe in the event handlers.
		if (!isSwipe) {
			mViewController.showProgress();
		}


		// Loads on the io scheduler and handles the result on the main thread. An
		// EMKHistoryResponse with an error becomes an error event, and a clean one is stored and
		// posted as a success event. ErrorParams produce both a NetworkErrorHandler.ErrorEvent
		// tagged with this fragment's id and a local error event. Any other result type is
		// ignored, and throwables are only logged.
		Disposable disposable = repository.getEMKHistory(mPersonId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
					// Проверяем тип возвращенного значения
					if (result instanceof EMKHistoryResponse) {
						EMKHistoryResponse response = (EMKHistoryResponse) result;

						if (!response.isNoError()) {
							Ln.e(response.getErrorString());
							mBus.post(new EMKHistoryErrorEvent(isSwipe, response.getErrorString()));
						} else {
							mEMRHistoryStorage.setHistory(response.getData());
							mBus.post(new EMKHistorySuccessEvent(response, isSwipe));
						}
					} else if (result instanceof ErrorParams) {
						// Ошибка, полученная при работе с сервером
						ErrorParams errorParams = (ErrorParams) result;

						mBus.post(new NetworkErrorHandler.ErrorEvent(errorParams, getmFragmentId()));
						mBus.post(new EMKHistoryErrorEvent(isSwipe, errorParams.getErrorMessage()));
					}
				},
				Ln::e
		);
		// Добавляем подписку в disposables
		disposables.add(disposable);	}

	public void showEMR() {
		EMRHistoryUpdateEvent stickyEvent = mBus.getStickyEvent(EMRHistoryUpdateEvent.class);
		// The cache is used only when the storage holds a list and no EMRHistoryUpdateEvent is
		// pending; for example, a pending event with a cached list still reloads. The event is
		// removed first, so it causes just one reload.
		if (stickyEvent == null && mEMRHistoryStorage.getHistory() != null) {
			mAdapter.setData(mEMRHistoryStorage.getHistory());
		} else {
			if (stickyEvent != null) {
				mBus.removeStickyEvent(stickyEvent);
			}
			requestDataRefresh(false);
		}
	}

	public static class EMRHistoryEvent {
		public EMRHistoryEvent() {}
	}

	/**
	 * Carries the server response plus whether a swipe started the load, so the handler knows
	 * whether to end the swipe.
	 */
	public static class EMKHistorySuccessEvent {
		private final EMKHistoryResponse result;
		private final boolean isSwipe;
		public EMKHistorySuccessEvent(EMKHistoryResponse result, boolean isSwipe) {
			this.result = result;
			this.isSwipe = isSwipe;
		}

		public EMKHistoryResponse getResult() {
			return result;
		}

		public boolean isSwipe() {
			return isSwipe;
		}
	}


	public static class EMKHistoryErrorEvent {
		String errorString;
		private final boolean isSwipe;

		/**
		 * Package-private, so only code in this package creates it; isSwipe tells the handler
		 * whether to end the swipe refresh.
		 */
		EMKHistoryErrorEvent(boolean isSwipe, String error) {
			this.isSwipe = isSwipe;
			this.errorString = error;
		}
		public String getErrorString() {
			return errorString;
		}
		public boolean isSwipe() {
			return isSwipe;
		}
	}
}
