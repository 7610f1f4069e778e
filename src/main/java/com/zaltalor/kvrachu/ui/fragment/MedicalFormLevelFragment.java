/*
 * Shows one level of a medical questionnaire as a list, then either sends the collected answers to
 * the server or hands them back to the level that opened it. The first factory builds a top level
 * from a question set. The second builds a nested level from a chosen answer, showing that
 * answer's nested questions and passing on the parent's state map. Answer state is a map keyed by
 * question id; the adapter holds it until it is copied into stateMap. A nested level merges its
 * entries into the parent's map on save, and only a top level (questionsData set) serializes the
 * map and calls the repository.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.GlobalData;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.server.api.MedicalFormAnswer;
import com.zaltalor.kvrachu.server.api.MedicalFormQuestion;
import com.zaltalor.kvrachu.server.api.MedicalFormQuestions;
import com.zaltalor.kvrachu.server.api.SaveMedicalFormResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.ResponseBase;
import com.zaltalor.kvrachu.ui.adapter.MedicalFormQuestionAdapter;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.MedicalFormResultBottomSheetDialog;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class MedicalFormLevelFragment extends BaseFragment{
    PersonCard mPerson;
    private ViewController viewController;
    MedicalFormQuestionAdapter adapter;

    /**
     * Filled in onCreate from either questionsData or the answer's nested questions.
     */
    List<MedicalFormQuestion> questions;
    MedicalFormQuestions questionsData;

    MedicalFormAnswer answer;
    MedicalFormLevelListener listener;


    /**
     * Answer state per question id; stays null until the first save or merge, when the adapter's
     * map is adopted.
     */
    Map<Long, MedicalFormQuestionAdapter.ItemState> stateMap;

    Long medicalFormId;
    Long timeTableGrafId;

    String sTitle;

    @Inject
    protected Repository repository;

    /**
     * Builds a top-level form. The listener is kept in a field and not in the Bundle.
     */
    public static MedicalFormLevelFragment newInstance(Long personId,Long medicalFormId, Long timeTableGrafId, MedicalFormQuestions data,String sTitle, MedicalFormLevelListener listener){
        MedicalFormLevelFragment result=new MedicalFormLevelFragment();

        Bundle       args = new Bundle();
        args.putLong("ARG_ID", personId);
        args.putSerializable("ARG_ID1", data);
        args.putLong("ARG_ID5", medicalFormId);
        // When omitted, Bundle.getLong in onCreate returns 0, so timeTableGrafId becomes 0 and not
        // null.
        if (timeTableGrafId!=null)
        args.putLong("ARG_ID6", timeTableGrafId);
        args.putString("ARG_ID7", sTitle);

        result.setListener(listener);
        result. setArguments(args);

        return result;
    }

    /**
     * Builds a nested level. Only the answer goes into the arguments, so medicalFormId and
     * timeTableGrafId read back as 0 here. The state map is passed by reference, so the child
     * shares the parent's map object when it is non-null.
     */
    public static MedicalFormLevelFragment newInstance(Long personId, MedicalFormAnswer answer,Map<Long, MedicalFormQuestionAdapter.ItemState> map, MedicalFormLevelListener listener){
        MedicalFormLevelFragment result=new MedicalFormLevelFragment();

        Bundle       args = new Bundle();
        args.putLong("ARG_ID", personId);
        args.putSerializable("ARG_ID3", answer);

        result.setListener(listener);

        result.setStateMap(map);
        result.setArguments(args);

        return result;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        Bundle args = getArguments();

        if (args != null) {
            mPerson = GlobalData.getInstance().getPersonById(args.getLong("ARG_ID"));
            questionsData=(MedicalFormQuestions)args.getSerializable("ARG_ID1");
            questions= (List<MedicalFormQuestion>) args.getSerializable("ARG_ID2");
            answer=(MedicalFormAnswer)args.getSerializable("ARG_ID3");
            medicalFormId=args.getLong("ARG_ID5");
            timeTableGrafId=args.getLong("ARG_ID6");
            sTitle=args.getString("ARG_ID7");

            // Answer is checked last, so it decides the questions if both are present.
            if (questionsData!=null)
                questions=questionsData.getQuestions();
            if (answer!=null)
                questions=answer.getNestedQuestions();



        }
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poll_level, container, false);
        View layoutError, layoutEmpty, progress;
        layoutError = view.findViewById(R.id.layout_error);
        layoutEmpty = view.findViewById(R.id.layout_empty);
        progress = view.findViewById(R.id.layout_progress);
        // A nested level is titled with its answer's name; the top level gets the fixed
        // form-filling title.
        setActionBarTitle(answer!=null?answer.getName():"Заполнение анкеты");

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        viewController = new ViewController(recyclerView, progress, layoutError, layoutEmpty);

        // The adapter is reused when the view is rebuilt, for example after a nested level is
        // popped, so its state survives. The boolean and the intro text mark a top level; a nested
        // level passes false and null.
        if (adapter==null)
            adapter=new MedicalFormQuestionAdapter(getActivity(), questions, stateMap, questionsData!=null?true:false,sTitle,questionsData!=null?"Пожалуйста, ответьте на следующие вопросы, чтобы помочь врачу лучше подготовиться к вашему визиту. Проверьте свои ответы перед завершением, так как после сохранения их нельзя будет изменить.":null,new MedicalFormQuestionAdapter.MedicalFormQuestionAdapterListener() {
                @Override
                public void onCancelClick() {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }

                @Override
                public void onNextLevel(MedicalFormQuestion question, MedicalFormAnswer answer) {
                    // Opens a child level for the answer that has nested questions, tagged with
                    // the answer id. It passes this level's stateMap, which may still be null.
                    getBaseActivity().showViewWithTag(newInstance(mPerson.getPersonId(), answer, stateMap, new MedicalFormLevelListener() {
                                @Override
                                public void onCancel() {
                                    // The child was cancelled, so only the list is redrawn to
                                    // reflect any shared state.
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onSave(Map<Long, MedicalFormQuestionAdapter.ItemState> map) {

                                    // Adopts the adapter's map so the merge below has a target.
                                    if (stateMap==null)
                                        stateMap=adapter.getStateMap();

                                    Set<Long> keySet = map.keySet();

                                    // Copies each child entry with the ItemState copy constructor
                                    // and overwrites any entry with the same id. For example,
                                    // child {12: s} replaces stateMap[12] with a copy of s. Null
                                    // values are skipped.
                                    for (Long id : keySet) {
                                        MedicalFormQuestionAdapter.ItemState val = map.get(id);

                                        if (val != null)
                                            stateMap.put(id, new MedicalFormQuestionAdapter.ItemState(val));
                                    }

                                    // Removes the child level, but only while still attached to an
                                    // activity.
                                    if (getBaseActivity()!=null)
                                    getBaseActivity().getSupportFragmentManager().popBackStack();

                                }
                            }),
                            answer.getId().toString(), true);


                }

                // A top level sends its answers to the server. A nested level passes the adapter's
                // map to its parent's onSave.
                public void onOkCLick() {
                    if (questionsData!=null)
                        doSave();
                    else {
                        if (listener != null) {
                            listener.onSave(adapter.getStateMap());
                        }
                    }
                }
            });

        recyclerView.setAdapter(adapter);


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (answer!=null)
            setActionBarTitle(answer.getName(),true);
        else
        setActionBarTitle("Заполнение анкеты",true);
    }





    public void setListener(MedicalFormLevelListener listener) {
        this.listener = listener;
    }

    public void setStateMap(Map<Long, MedicalFormQuestionAdapter.ItemState> map) {
        this.stateMap = map;
    }

    /**
     * Only nested levels (answer set) report a cancel on back, letting the parent refresh.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (listener!=null && answer!=null){
            listener.onCancel();
        }
    }

    public interface MedicalFormLevelListener{
        public void onCancel();
        public void onSave(Map<Long, MedicalFormQuestionAdapter.ItemState> map);
    }


    /**
     * Runs only for a top level. It builds the answer items, rejects an empty set locally, and
     * otherwise sends them as JSON with medicalFormId and timeTableGrafId.
     */
    private void doSave(){
        if (stateMap==null) stateMap=adapter.getStateMap();

        Gson gson=new Gson();

        List <MedicalFormSaveItem> saveItems=getSaveItems();
        // Empty happens when no entry yields an item, for example when every check option is
        // false. No request is sent.
        if (saveItems.size()==0) {
            ErrorDialogFragment.newInstance("Анкета не содержит ни одного ответа. Заполните анкету для отправки.").show(getFragmentManager(), ErrorDialogFragment.class.getSimpleName());
            return;
        }
        // The progress view covers the list until the response arrives.
        viewController.showProgressWithCount();
        // Gson uses MedicalFormSaveItem's field names as JSON keys and by default drops null
        // fields. The work runs on the io scheduler, results come back on the main thread, and the
        // subscription is kept in disposables. Throwables go to Ln.e.
        disposables.add(repository.saveMedicalForm(mPerson.getPersonId(),gson.toJson(saveItems),medicalFormId,timeTableGrafId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiCallResult -> {
                    // Either a SaveMedicalFormResponse or an ErrorParams can arrive here. Both
                    // server-reported outcomes restore the list, while ErrorParams switches to the
                    // error layout.
                    if (apiCallResult instanceof SaveMedicalFormResponse) {
                        SaveMedicalFormResponse result = (SaveMedicalFormResponse) apiCallResult;
                        // ERROR_CODE_NO_ERROR means success. In either case the progress view is
                        // replaced by the list again.
                        if (result.getErrorCode()== ResponseBase.ERROR_CODE_NO_ERROR) {

                            showResult();
                        } else {

                            ErrorDialogFragment.newInstance(result.getErrorString()).show(getFragmentManager(), ErrorDialogFragment.class.getSimpleName());

                        }
                        viewController.showDefaultWithCount();
                    } else if (apiCallResult instanceof ErrorParams) {
                        ErrorParams error = (ErrorParams) apiCallResult;

                        viewController.showErrorWithCount();
                    }
                }, Ln::e));


    }

    /**
     * Confirms success in a bottom sheet; its callback reports onSave with a null map.
     */
    private void showResult(){
       new MedicalFormResultBottomSheetDialog(()->{
           if (listener!=null)
               listener.onSave(null);
       }).show(getBaseActivity().getSupportFragmentManager(),MedicalFormResultBottomSheetDialog.class.getSimpleName());
    }


    /**
     * Builds one item per date or text question. Radio and check questions produce one item per
     * option key whose value is true. Example: check question 5 with
     * options {7:true, 8:false} gives (5,7) only.
     */
    private List<MedicalFormSaveItem> getSaveItems(){
        List <MedicalFormSaveItem> saveItems=new ArrayList<>();

        // stateMap is non-null here because doSave assigns it first. Entries of other types add no
        // items.
        Set<Long> keys=stateMap.keySet();

        for (Long idQuest:keys
                ) {
            MedicalFormQuestionAdapter.ItemState itemState=stateMap.get(idQuest);
            if (itemState.getType() == MedicalFormAnswer.MFANSWER_DATE)
                saveItems.add(new MedicalFormSaveItem(idQuest,itemState.getDateValue(),true));
            else if (itemState.getType() == MedicalFormAnswer.MFANSWER_TEXT)
                saveItems.add(new MedicalFormSaveItem(idQuest,itemState.getValue(),false));
            else if (itemState.getType() == MedicalFormAnswer.MFANSWER_RADIO){
                // A null option map adds nothing for this question.
                if (itemState.getCheckRadioState()!=null) {
                    Set<Long> keysTemp = itemState.getCheckRadioState().keySet();

                    for (Long id : keysTemp) {
                        Boolean val = itemState.getCheckRadioState().get(id);
                        if (val != null && val)
                            saveItems.add(new MedicalFormSaveItem(idQuest,id));
                    }
                }
            } else if (itemState.getType() == MedicalFormAnswer.MFANSWER_CHECK){
                if (itemState.getCheckRadioState()!=null) {
                    Set<Long> keysTemp = itemState.getCheckRadioState().keySet();

                    for (Long id : keysTemp) {
                        Boolean val = itemState.getCheckRadioState().get(id);
                        if (val != null && val)
                            saveItems.add(new MedicalFormSaveItem(idQuest,id));
                    }
                }
            }
        }

      return saveItems;
    }

    /**
     * Each field name is a JSON key in the request, and ids are sent as strings. An item sets the
     * question id plus exactly one of answer id, date or text.
     */
    private class MedicalFormSaveItem{
        String MedicalFormQuestion_id;
        String MedicalFormAnswers_id;
        String MedicalFormAnswers_Date;
        String MedicalFormAnswers_Text;

        public MedicalFormSaveItem(Long idQuestion, Long idAnswer) {
            MedicalFormQuestion_id = idQuestion.toString();
            MedicalFormAnswers_id = idAnswer.toString();
        }

        /**
         * isDate selects whether value is sent as the date field or the text field.
         */
        public MedicalFormSaveItem(Long idQuestion, String value, boolean isDate) {
            MedicalFormQuestion_id = idQuestion.toString();
            if (isDate)
            MedicalFormAnswers_Date = value;
            else
            MedicalFormAnswers_Text = value;
        }
    }
}
