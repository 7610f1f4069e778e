/*
 * Shows one poll's questions in a list and sends the user's answers to the server. The static
 * factory packs poll type id, name, person poll id and person id into the arguments, and onCreate
 * reads them back, turning the 0 placeholder for a missing person poll id back into null.
 * Questions come from the cached storage or from a repository call whose result is posted on the
 * bus and handled by the onEventMainThread methods, which only run between onStart and onStop. The
 * submit click checks required answers, serializes the request to JSON and posts it, and the
 * save-result handler shows a dialog and then notifies the optional SaveListener.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.manager.storage.PollQuestionsStorage;
import com.zaltalor.kvrachu.model.PollQuestion;
import com.zaltalor.kvrachu.model.PollTypeItem;
import com.zaltalor.kvrachu.model.SavePollItem;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.PollQuestionsResponse;
import com.zaltalor.kvrachu.server.model.SavePollRequest;
import com.zaltalor.kvrachu.server.model.SavePollResponse;
import com.zaltalor.kvrachu.ui.adapter.PollQuestionAdapter;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.tool.SavePollJsonSerializer;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.ui.widget.PollCustomFlexibleLayout;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PollFragment extends BaseFragment {
    /**
     * Bundle keys for the arguments written by newIntance and read back in onCreate; the person id
     * uses the literal key "ARG_ID1" in both places instead of a constant.
     */
    private static final String ARG_POLL_ID = "poll_type_id";
    private static final String ARG_POLL_NAME = "poll_type_name";
    private static final String ARG_PERSON_POLL_ID = "person_poll_id";

    /**
     * Save results greater than this value get an OK/Cancel dialog that can open a polyclinic
     * list, while results at or below it get a single OK that closes the poll.
     */
    private static final int SAVE_POLL_RESULT_NO_ACTION = 1;
    @Inject
    protected DataStorage mDataStorage;
    @Inject
    protected Repository repository;
    @Inject
    protected SessionManager mSessionManager;

    private RecyclerView mRecyclerView;
    private PollQuestionAdapter mAdapter;
    private Long pollTypeId;
    private Long personId;
    /**
     * Null when the poll has no existing person record; onCreate converts the 0 stored in the
     * Bundle back to null.
     */
    private Long personPollId;
    private String pollName;
    /**
     * Holds the last loaded question list, so a recreated view can show it without a new request.
     */
    private PollQuestionsStorage mStorage;
    /**
     * Switches the screen between the list and the progress, error and empty layouts.
     */
    private ViewController viewController;

    /**
     * Lives only in this field and not in the arguments, so a fragment re-created by the system
     * from its arguments has no listener.
     */
    private SaveListener listener;



    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) throws NoSuchFieldException {

        View view = inflater.inflate(R.layout.fragment_poll, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.poll_recycler_view);
        mRecyclerView.setLayoutManager(getLayoutManager());

        View progressLayout = view.findViewById(R.id.layout_progress);
        View errorLayout = view.findViewById(R.id.layout_error);
        View emptyLayout = view.findViewById(R.id.layout_empty);

        mAdapter = new PollQuestionAdapter(mContext);
        mAdapter.setOnPositiveItemClickListener(onPositiveItemClickListener);

        mRecyclerView.setAdapter(mAdapter);
        viewController = new ViewController(mRecyclerView, progressLayout, errorLayout, emptyLayout);
        viewController.registerObserver(mAdapter);
        return view;
    }

    private RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Overload for callers that do not need to be told when the poll is saved.
     */
    public static PollFragment newIntance(PollTypeItem item, Long personId) {
        return newIntance(item, personId, null);
    }

    /**
     * Bundle longs cannot be null, so a missing person poll id is stored as 0 and a null personId
     * is left out, which makes getLong in onCreate return 0 for it.
     */
    public static PollFragment newIntance(PollTypeItem item, Long personId, SaveListener listener) {
        PollFragment fragment = new PollFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_POLL_ID, item.getPollTypeId());
        if (item.getPersonPollId() != null) {
            args.putLong(ARG_PERSON_POLL_ID, item.getPersonPollId());
        } else {
            args.putLong(ARG_PERSON_POLL_ID, 0l);
        }
        if (personId != null) {
            args.putLong("ARG_ID1", personId);
        }

        args.putString(ARG_POLL_NAME, item.getPollTypeName());
        fragment.setListener(listener);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(pollName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        // The flag tells the data storage whether the fragment is being restored from saved state.
        mStorage = mDataStorage.getQuizStorage(savedInstanceState != null);
        Bundle args = getArguments();
        pollTypeId = args.getLong(ARG_POLL_ID);
        pollName = args.getString(ARG_POLL_NAME);
        personPollId = args.getLong(ARG_PERSON_POLL_ID);
        personId = args.getLong("ARG_ID1");
        // Example: an item with no person poll id was stored as 0L, so this becomes null and
        // getPollQuestions receives null instead of 0.
        if(personPollId == 0L){
            personPollId = null;
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // Subscribes the onEventMainThread handlers; onStop unregisters before super so no handler
        // runs on a stopped fragment.
        mBus.register(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Cached questions are shown directly; only an empty cache triggers a network request with
        // the progress layout.
        if (mStorage.getData() != null) {
            mAdapter.setData(mStorage.getData());
        } else {
            requestDataRefresh(false);
        }
    }

    @Override
    protected void requestDataRefresh(boolean swipe) {
        if (!swipe) {
            viewController.showProgress();
        }
        disposables.add(
                repository.getPollQuestions(pollTypeId, personPollId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            if (o instanceof PollQuestionsResponse) {
                                if (((PollQuestionsResponse)o).getData() != null) {
                                    mBus.post(new GetPollQuestionsSuccessEvent(((PollQuestionsResponse)o).getData(), swipe));
                                }
                            } else if (o instanceof ErrorParams) {
                                // The error goes both to the shared NetworkErrorHandler, tagged
                                // with this fragment's id, and to this fragment's own error
                                // handler.
                                mBus.post(new NetworkErrorHandler.ErrorEvent(((ErrorParams)o), getmFragmentId()));
                                mBus.post(new GetPollQuestionsErrorEvent(((ErrorParams)o)));
                            }
                        }, Ln::e));
    }

    public void onEventMainThread(GetPollQuestionsSuccessEvent event) {
        // Clears any sticky copy of the event so it is not delivered again later.
        mBus.removeStickyEvent(event);

        List<PollQuestion> result = event.getResult();
        // Storage is written before the adapter, so a later onViewCreated finds these questions
        // and skips the request.
        mStorage.setData(result);
        mAdapter.setData(result);

        // The swipe indicator is stopped only when the load came from a swipe; a plain load's
        // progress is not touched here.
        if (event.isSwipe()) {
            cancelSwipe();
        }
    }



    public void onEventMainThread(GetPollQuestionsErrorEvent event) {
        // A failed load leaves the empty layout visible behind a dialog carrying the server's
        // message and code.
        viewController.showEmpty();
        ErrorDialogFragment f = ErrorDialogFragment.newInstance(
                event.errorParams.getErrorMessage(),
                event.errorParams.getErrorCode());
        f.show(getFragmentManager(), "ErrorDialogFragment");
    }

    public void onEventMainThread(SavePollQuestionsErrorEvent event) {
        // After a failed save the list is shown again, so the answers stay editable and can be
        // sent again.
        viewController.showDefault();
        ErrorDialogFragment f = ErrorDialogFragment.newInstance(
                event.errorParams.getErrorMessage(),
                event.errorParams.getErrorCode());
        f.show(getFragmentManager(), "ErrorDialogFragment");
    }

    public void onEventMainThread(SavePollQuestionsSuccessEvent event) {
        // Hides the progress layout shown by the submit handler. Only the first SavePollItem is
        // used; with a null or empty data list no dialog opens, but the listener below is still
        // called.
        viewController.hideAll();
        if (event != null
                && event.getResult() != null
                && event.getResult().getData() != null
                && event.getResult().getData().size() > 0) {
            SavePollItem result = event.getResult().getData().get(0);
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
            // Example: a test result of 2 gives OK/Cancel, and OK opens the polyclinic list for
            // the result's profile; a result of 1 gives a single OK that pops the back stack.
            // autoDismiss(false) is used, so each callback dismisses the dialog itself.
            if (result.getTestResult() > SAVE_POLL_RESULT_NO_ACTION) {
                builder.cancelable(true)
                        .autoDismiss(false)
                        .content(result.getMsg())
                        .positiveText(R.string.dialog_button_ok)
                        .negativeText(R.string.dialog_button_cancel)
                        .positiveColorRes(R.color.NORMAL_STATE_COLOR)
                        .callback(new MaterialDialog.ButtonCallback() {

                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                dialog.dismiss();

                                // This local personId is the session's main person card, not the
                                // poll's person in the field of the same name.
                                Long personId = mSessionManager.getMainPersonCard().getPersonId();
                                // When the result carries no profile value, OK only dismisses the
                                // dialog and the poll stays on screen.
                                if (result.getProfileCEDZNO() != null) {
                                    Long cedzno = result.getProfileCEDZNO().longValue();

                                    String title = getActivity().getString(R.string.main_activity_title);

                                    PolyclinicsFragment fragment = PolyclinicsFragment.newInstance(personId, cedzno, 0L, true, false, title);
                                    getBaseActivity().showView(fragment, true);
                                }

                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                dialog.dismiss();
                                getFragmentManager().popBackStack();
                            }

                        });
            } else {
                builder.cancelable(true)
                        .autoDismiss(false)
                        .content(result.getMsg())
                        .positiveText(R.string.dialog_button_ok)
                        .positiveColorRes(R.color.NORMAL_STATE_COLOR)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                dialog.dismiss();
                                getFragmentManager().popBackStack();
                            }
                        });
            }
            builder.build().show();
        }
        // Called whether or not a dialog was shown.
        if (listener != null) {
            listener.onSave();
        }
    }

    /**
     * Walks the adapter items in order and stops at the first required item that has no selected
     * value name: it scrolls there and sends nothing. Example: with items 0 to 4 and item 2
     * required but unanswered, the list scrolls to 2 and no request is made. Items that have
     * neither a selected value id nor an existing answer value are left out of the answers. The
     * date is today in yyyy-MM-dd, formatted with the default locale.
     */
    private final View.OnClickListener onPositiveItemClickListener = v -> {

        String formattedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        List<PollCustomFlexibleLayout.Item> items = mAdapter.getData();
        List<SavePollRequest.AnswerItem> answers = new ArrayList<>();
        boolean couldSend = true;
        // Counts the items visited, so at the break it equals the index of the blocking item.
        int i = 0;
        for (PollCustomFlexibleLayout.Item item : items) {
            if (item.isRequaredAnswer() && item.getSelectedValueName() == null) {
                couldSend = false;
                mRecyclerView.scrollToPosition(i);
                break;
            }
            if(item.getSelectedValueId() != null || item.getPollQuestion().getAnswerValue() != null){
                Object answerValue =  item.getValueToSave(item);
                answers.add(new SavePollRequest.AnswerItem(item.getPollQuestion().getId(), answerValue,
                        item.getPollQuestion().getCtid(), item.getEditTextValue()));
            }
            i++;
        }
        if (couldSend) {
            SavePollRequest savePollRequest = new SavePollRequest(personId, formattedDate, pollTypeId, answers);

            // The custom serializer controls how SavePollRequest is written to JSON, instead of
            // Gson's default field mapping.
            Gson gson = new GsonBuilder().registerTypeAdapter(SavePollRequest.class, new SavePollJsonSerializer()).create();
            String json = gson.toJson(savePollRequest);

            // The JSON is sent as UTF-8 bytes with an application/json media type.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.getBytes(StandardCharsets.UTF_8));
            // The progress layout stays up until the save success or error handler replaces it.
            viewController.showProgress();
            // Uses the same io/main-thread split and bus dispatch as requestDataRefresh; the
            // response is either a SavePollResponse or an ErrorParams.
            disposables.add(repository.savePersonPoll(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        if (o instanceof SavePollResponse) {
                            mBus.post(new SavePollQuestionsSuccessEvent(((SavePollResponse) o)));
                        } else if (o instanceof ErrorParams) {
                            mBus.post(new NetworkErrorHandler.ErrorEvent(((ErrorParams) o), getmFragmentId()));
                            mBus.post(new SavePollQuestionsErrorEvent(((ErrorParams) o)));
                        }
                    }, Ln::e));
        }

    };

    public void setListener(SaveListener listener) {
        this.listener = listener;
    }

    /**
     * Carries the loaded questions and whether the load came from a swipe, so the handler knows
     * whether to stop the swipe indicator.
     */
    public static class GetPollQuestionsSuccessEvent extends ResponseBaseEvent<List<PollQuestion>> {

        private final boolean swipe;

        GetPollQuestionsSuccessEvent(List<PollQuestion> quizes, boolean swipe) {
            super(quizes);
            this.swipe = swipe;
        }

        public boolean isSwipe() {
            return swipe;
        }
    }

    /**
     * The handlers read errorParams directly, since they are in the enclosing class.
     */
    public static class GetPollQuestionsErrorEvent {
        private final ErrorParams errorParams;

        GetPollQuestionsErrorEvent(ErrorParams errorParams) {
            this.errorParams = errorParams;
        }

        public ErrorParams getErrorParams() {
            return errorParams;
        }
    }

    public static class SavePollQuestionsSuccessEvent extends ResponseBaseEvent<SavePollResponse> {

        SavePollQuestionsSuccessEvent(SavePollResponse savePollResponse) {
            super(savePollResponse);
        }

    }

    /**
     * Kept separate from the load error event because a failed save restores the list instead of
     * showing the empty layout.
     */
    public static class SavePollQuestionsErrorEvent {
        private final ErrorParams errorParams;

        SavePollQuestionsErrorEvent(ErrorParams errorParams) {
            this.errorParams = errorParams;
        }

        public ErrorParams getErrorParams() {
            return errorParams;
        }
    }

    /**
     * Notified after a save response has been handled, whatever the dialog outcome.
     */
    public interface SaveListener {
        void onSave();
    }


}
