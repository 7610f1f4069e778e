/*
 * Builds a fixed table of ten symptom spinners for a health diary. Nine of them share one yes/no
 * adapter, and symptom3 gets its own three-choice cough adapter. onCreate performs dependency
 * injection, and onCreateViewInner only inflates the layout and attaches the adapters. No choice
 * is read back or stored anywhere in the code shown.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.Doctor;
import com.zaltalor.kvrachu.model.DoctorSubscribeBase;
import com.zaltalor.kvrachu.model.EvnQueue;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.TagItem;
import com.zaltalor.kvrachu.ui.tool.ViewController;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HealthDiaryStaisticFragment
  extends BaseFragment
{
  private static final String TAG = "HealthDiaryStaisticFragment";
  @Inject
  protected Repository repository;
  @Inject
  protected SessionManager sessionManager;
  DoctorSubscribeBase mDoctorData;
  EvnQueue mEventItem;
  PersonCard mPerson;
  Doctor mDoctor;
  TagItem mTagItem;
  EditText descriptionEdit;
  ViewController mViewController;
  
  public HealthDiaryStaisticFragment() {}
  
  public static HealthDiaryStaisticFragment newInstance()
  {
    return new HealthDiaryStaisticFragment();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Injection happens in onCreate, before any view is built.
    getComponent().inject(this);
  }
  
  @Override
  public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Every spinner lives in this one inflated table layout.
    View view = inflater.inflate(R.layout.health_diary_statistic_table_item, container, false);
    Spinner firstSpinner = (Spinner)view.findViewById(R.id.symptom1);
    // Yes comes at index 0 and No at index 1, so a spinner's default selection is Yes.
    List<String> yesNoOptions = new ArrayList<>();
    yesNoOptions.add("Да");
    yesNoOptions.add("Нет");
    // One adapter instance backs nine spinners. Each spinner keeps its own selection, but changing
    // the list would change the choices in all nine.
    ArrayAdapter<String> yesNoAdapter = new ArrayAdapter<>(getActivity(), R.layout.health_diary_statistic_spinner_item, yesNoOptions);
    yesNoAdapter.setDropDownViewResource(R.layout.health_diary_statistic_spinner_item);
    firstSpinner.setAdapter(yesNoAdapter);
    ((Spinner)view.findViewById(R.id.symptom2)).setAdapter(yesNoAdapter);
    // symptom3 gets its own set of options below
    Spinner coughSpinner = (Spinner)view.findViewById(R.id.symptom3);
    ((Spinner)view.findViewById(R.id.symptom4)).setAdapter(yesNoAdapter);
    ((Spinner)view.findViewById(R.id.symptom5)).setAdapter(yesNoAdapter);
    ((Spinner)view.findViewById(R.id.symptom6)).setAdapter(yesNoAdapter);
    ((Spinner)view.findViewById(R.id.symptom7)).setAdapter(yesNoAdapter);
    ((Spinner)view.findViewById(R.id.symptom8)).setAdapter(yesNoAdapter);
    ((Spinner)view.findViewById(R.id.symptom9)).setAdapter(yesNoAdapter);
    ((Spinner)view.findViewById(R.id.symptom10)).setAdapter(yesNoAdapter);
    // Here index 0 is No, followed by dry and wet. This is the reverse of the yes/no list, so a
    // default cough spinner reads No.
    List<String> coughOptions = new ArrayList<>();
    coughOptions.add("Нет");
    coughOptions.add("Сухой");
    coughOptions.add("Влажный");
    ArrayAdapter<String> coughAdapter = new ArrayAdapter<>(getActivity(), R.layout.health_diary_statistic_spinner_item, coughOptions);
    coughAdapter.setDropDownViewResource(R.layout.health_diary_statistic_spinner_item);
    // The cough adapter is attached last, but still before the view is returned, so the order
    // causes no gap on screen.
    coughSpinner.setAdapter(coughAdapter);
    return view;
  }
}
