/*
 * Shows the medical forms for one chosen person and opens a poll screen or a question-level screen
 * when an item is tapped. The person comes from the "ARG_ID" argument, which onCreate resolves
 * through GlobalData, and selectPerson can later replace it; each change of person reloads the
 * list. loadData fetches on an I/O thread and handles the result on the main thread, switching a
 * ViewController between progress, error, empty and data states. Child screens report back through
 * listeners that call loadData again, so the list shows saved answers. Each request is added to
 * the inherited disposables container.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.GlobalData;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.server.api.MedicalFormItem;
import com.zaltalor.kvrachu.server.api.MedicalFormQuestionsResponse;
import com.zaltalor.kvrachu.server.api.MedicalFormResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.ResponseBase;
import com.zaltalor.kvrachu.ui.adapter.MedicalFormListAdapter;
import com.zaltalor.kvrachu.ui.adapter.MedicalFormQuestionAdapter;
import com.zaltalor.kvrachu.ui.dialog.ChoosePersonBottomSheetDialogFragment;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

public class MedicalFormListFragment extends BaseFragment {

    private static final String TAG = "PollListFragment";

    /**
     * Created only while null in onCreateViewInner, so it outlives a re-created view for as long
     * as this fragment instance lives. Its click handler reads mPerson at click time, so it
     * follows a later person change.
     */
    MedicalFormListAdapter adapter;

    @Inject
    protected Repository repository;

    private ViewController viewController;

    /**
     * The person whose forms are listed. It is set in onCreate and replaced in selectPerson, and
     * loadData, updatePerson and the click handlers read its id or name, so it must be set before
     * the view is created.
     */
    PersonCard mPerson;

    /**
     * text2 is visible only in the data state and hidden in the empty state.
     */
    TextView personName, text2;

    View emptyView;

    /**
     * The id is stored under "ARG_ID", the key onCreate reads back. putLong takes a primitive, so
     * a null id throws a NullPointerException on unboxing.
     */
    public static MedicalFormListFragment newInstance(Long id) {
        MedicalFormListFragment fragment = new MedicalFormListFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("ARG_ID", id);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.poll_main_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills repository, so it must run before any load.
        getComponent().inject(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getLong gives 0 when the key is absent.
            Long ID = arguments.getLong("ARG_ID");
            mPerson = GlobalData.getInstance().getPersonById(ID);
        }
    }

    /**
     * Pull-to-refresh always passes true, so the progress view is skipped and the success or error
     * path stops the swipe spinner.
     */
    @Override
    protected void requestDataRefresh(boolean swipe) {
        loadData(true);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medical_form_list, container, false);

        setActionBarTitle(getResources().getString(R.string.poll_main_title));

        View mainView = view.findViewById(R.id.main_view);
        View progressView = view.findViewById(R.id.layout_progress);
        View errorView = view.findViewById(R.id.layout_error);
        emptyView = view.findViewById(R.id.layout_empty);

        trySetupSwipeRefresh(view);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Must exist before the loadData call below, which switches its states.
        viewController = new ViewController(mainView, progressView, errorView, emptyView);

        personName = (TextView) view.findViewById(R.id.name);
        text2 = (TextView) view.findViewById(R.id.text_2);
        view.findViewById(R.id.person_view).setOnClickListener(v -> selectPerson());

        if (adapter == null) {
            adapter = new MedicalFormListAdapter(getActivity(), medicalFormItem ->
            {
                // An item without a poll first loads its questions. An item that has one opens
                // PollFragment directly, whose save callback reloads the list with the progress
                // view.
                if (medicalFormItem.getPoll() == null) {
                    loadQuestions(medicalFormItem);
                } else {
                    getBaseActivity().showView(PollFragment.newIntance(medicalFormItem.getPoll(), mPerson.getPersonId(), new PollFragment.SaveListener() {
                        @Override
                        public void onSave() {
                            loadData(false);
                        }
                    }), true);
                }
            });
        }
        recyclerView.setAdapter(adapter);

        // Runs after personName and viewController are assigned above, because both calls use
        // them.
        updatePerson();
        loadData(false);
        return view;
    }


    private void loadData(boolean swipe) {
        if (!swipe) {
            viewController.showProgressWithCount();
        }
        // Only two result types are handled: MedicalFormResponse and ErrorParams. Any other
        // emitted object is ignored. Work runs on the I/O scheduler and callbacks on the main
        // thread, so the callbacks can touch views; a thrown error only reaches Ln.e.
        disposables.add(repository.getMedicalForm(mPerson.getPersonId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response instanceof MedicalFormResponse) {
                        MedicalFormResponse result = (MedicalFormResponse) response;
                        // Data is pushed to the adapter only when the error code is
                        // ERROR_CODE_NO_ERROR. The empty or data state is still chosen from
                        // getData() whatever the code, and a null list counts as empty.
                        if (result.getErrorCode() == ResponseBase.ERROR_CODE_NO_ERROR) {
                            adapter.setData(result.getData());
                        }
                        if (swipe) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (result.getData() == null ||result.getData().size() == 0) {
                            showEmpty();
                        } else {
                            showData();
                        }
                    } else if (response instanceof ErrorParams) {
                        ErrorParams result = (ErrorParams) response;
                        // A normal load switches to the error view. A swipe load keeps the current
                        // content and only stops the spinner.
                        if (!swipe) {
                            viewController.showErrorWithCount();
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // The dialog is shown only while the activity exists and is not finishing.
                        // "Повторить" reruns loadData with the same swipe flag, and the dialog
                        // cannot be dismissed by tapping outside.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            new AlertDialog.Builder(getActivity())
                                    .setMessage(R.string.feature_check_connection)
                                    .setPositiveButton("Повторить", (dialog, which) -> loadData(swipe))
                                    .setNegativeButton("Закрыть", null)
                                    .setCancelable(false)
                                    .create().show();
                        }
                    }
                }, Ln::e));
    }

    /**
     * Fetches the questions for one form, then pushes MedicalFormLevelFragment with them, the
     * person id, the form id, the timetable id and the form name.
     */
    private void loadQuestions(MedicalFormItem medicalFormItem) {
        viewController.showProgressWithCount();
        disposables.add(repository.getMedicalFormQuestions(medicalFormItem.getMedicalForm_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response instanceof MedicalFormQuestionsResponse) {
                        MedicalFormQuestionsResponse response1 = (MedicalFormQuestionsResponse) response;

                        getBaseActivity().showView(MedicalFormLevelFragment.newInstance(mPerson.getPersonId(), medicalFormItem.getMedicalForm_id(), medicalFormItem.getTimeTableGraf_id(),
                                response1.getData(), medicalFormItem.getName(), new MedicalFormLevelFragment.MedicalFormLevelListener() {
                                    @Override
                                    public void onCancel() {
                                        // Cancel only pops the level screen. Save pops it and
                                        // reloads the list, so completed forms show their new
                                        // state.
                                        getBaseActivity().getSupportFragmentManager().popBackStack();
                                    }

                                    @Override
                                    public void onSave(Map<Long, MedicalFormQuestionAdapter.ItemState> answers) {
                                        getBaseActivity().getSupportFragmentManager().popBackStack();
                                        loadData(false);
                                    }
                                }), true);
                        // Restores the default view after the level screen is pushed, so returning
                        // to this list does not leave the progress view up.
                        viewController.showDefaultWithCount();
                    } else if (response instanceof ErrorParams) {
                        ErrorParams errorParams = (ErrorParams) response;
                        // On failure the default view comes back first, and the retry button calls
                        // loadQuestions for the same item.
                        viewController.showDefaultWithCount();
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            new AlertDialog.Builder(getActivity())
                                    .setMessage(R.string.feature_check_connection)
                                    .setPositiveButton("Повторить", (dialog, which) -> loadQuestions(medicalFormItem))
                                    .setNegativeButton("Закрыть", null)
                                    .setCancelable(false)
                                    .create().show();
                        }
                    }
                }, Ln::e));
    }

    private void selectPerson() {
        // The chooser is given every person card from GlobalData. Only onChoose acts: it swaps the
        // person, updates the name and reloads with progress. Adding a person and closing the
        // chooser do nothing here.
        new ChoosePersonBottomSheetDialogFragment(new ChoosePersonBottomSheetDialogFragment.OnBottomSheetDialogFragment() {
            @Override
            public void onChoose(PersonCard personCard) {
                mPerson = personCard;
                updatePerson();
                loadData(false);
            }

            @Override
            public void onAddPerson() {

            }

            @Override
            public void onClose() {

            }
        }, GlobalData.getInstance().getPersonCards(), false).show(getActivity().getSupportFragmentManager(), "ChoosePersonBottomSheetDialogFragment");
    }

    /**
     * showData and showEmpty both reset the ViewController to its default state, then toggle
     * emptyView and text2 in opposite directions.
     */
    private void showData() {
        viewController.showDefaultWithCount();
        text2.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void showEmpty() {
        viewController.showDefaultWithCount();
        emptyView.setVisibility(View.VISIBLE);
        text2.setVisibility(View.GONE);
    }

    private void updatePerson() {
        personName.setText(mPerson.getPersonFio());
    }
}
