/*
 * Runs the first step of the appointment booking flow. It shows the rules with a checkbox that
 * enables the next button, and a "more" block that expands and collapses. It needs a PersonCard,
 * taken either from the arguments or from the choose-person dialog, whose result arrives over the
 * event bus in onEventMainThread. Both paths go through doInit, so the progress storage and
 * mPerson always hold the same card. The next button saves rules acceptance and opens
 * SymptomsFragment for that person. The bus registration lasts from onStart to onStop.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.PaidServicesUpdateEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.presentation.chooseperson.RecordChoosePersonDialog;
import com.zaltalor.kvrachu.presentation.chooseperson.paid.RecordChoosePersonPaidDialog;
import com.zaltalor.kvrachu.ui.dialog.RecordNotAuthDialogFragment;
import com.zaltalor.kvrachu.ui.impl.ProgressStep;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.PrefUtils;

import javax.inject.Inject;

/**
 * Главный экран
 */

public class HomeFragment extends BaseFragment implements ProgressStep {

    private static final String TAG = "HomeFragment";

    @Inject
    protected DataStorage mDataStorage;
    @Inject
    protected SessionManager mSessionManager;

    /**
     * Patient card the flow works for. It stays null until it comes from the arguments or from the
     * chooser event, and the next button reads it.
     */
    private PersonCard mPerson;
    private ViewController mViewController;


    /**
     * Writes the card both into the progress storage (obtained with getProgressStorage(true)) and
     * into the field, so later steps that read the storage see the same person as this screen.
     */
    private void doInit(final PersonCard person) {
        mDataStorage.getProgressStorage(true).setPerson(person);
        mPerson = person;
    }


    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param person карточка пациента.
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance(PersonCard person) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        // A null person leaves the bundle empty, so onCreate reads null and prompts the user to
        // pick a person or sign in.
        if (person != null)
            args.putSerializable("ARG_ID1", person);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the arrow icon's background with the given drawable, resolved through the
     * fragment's injected context.
     */
    private void setBG (ImageView imageView, int drawableID){
        imageView.setBackground(ContextCompat.getDrawable(mContext, drawableID));
    }


    @Override
    public Integer getStep() {
        // Step number of this screen in the flow. Fragments report their step, and the next button
        // uses the next fragment's step as its tag when showing it.
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getSerializable returns null for a missing key, which is the case when newInstance got
        // no person.
        mPerson = (PersonCard) args.getSerializable("ARG_ID1");
        // Injection has to run before the login check below, because that check uses
        // mSessionManager.
        getComponent().inject(this);


       if (mPerson == null) {

           if (mSessionManager.isLogin()) {
               // Logged-in users get the paid person chooser. Its choice comes back as a
               // RecordChoosePersonEvent.
               RecordChoosePersonPaidDialog.newInstance(RecordChoosePersonPaidDialog.TYPE_1).show(getFragmentManager(), RecordChoosePersonDialog.TAG);
           } else {
               RecordNotAuthDialogFragment.newInstance().show(getFragmentManager(), "RecordNotAuthDialogFragment");
           }
       }


    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration immediately delivers the last posted chooser event, so a person
        // chosen while this fragment was stopped still reaches onEventMainThread.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.placeholder_item_home);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_home_main, container, false);

        final Button homeNextButton = rootView.findViewById(R.id.home_next_button);
         CheckBox approveRules = rootView.findViewById(R.id.approve_rules);
         // Keeps the next button's enabled state and background in step with the checkbox. Until
         // the first click, the state comes from the layout.
         approveRules.setOnClickListener(v -> {
             if (approveRules.isChecked()) {
                 homeNextButton.setEnabled(true);
                 homeNextButton.setBackgroundResource(R.drawable.custom_btn);
             } else {
                 homeNextButton.setEnabled(false);
                 homeNextButton.setBackgroundResource(R.drawable.custom_btn_disable);
             }
         });
         homeNextButton.setOnClickListener(view -> {
             // Records that the rules were accepted before moving to the next step.
             PrefUtils.setCallRules(getContext(), true);
             SymptomsFragment fragment = SymptomsFragment.newInstance(mPerson);
             // Uses mPerson directly, so a person must have been set by this point.
             getBaseActivity().showView(fragment, String.valueOf(fragment.getStep()), mPerson.getPersonId());
         });

        TextView textMore = rootView.findViewById(R.id.text_more);
        textMore.setOnClickListener(view -> {
            // Relies on the layout nesting: text_more sits in a RelativeLayout holding image_more,
            // inside a LinearLayout that also holds more_ll. Changing that nesting breaks these
            // casts.
            ViewParent parent = view.getParent().getParent();
            LinearLayout progressStep = (LinearLayout)parent;
            RelativeLayout rlMore = (RelativeLayout)view.getParent();
            // GONE shows the block and sets the up arrow. Any other visibility hides it and sets
            // the down arrow.
            if(progressStep.findViewById(R.id.more_ll).getVisibility() == View.GONE){
                setBG((ImageView) rlMore.findViewById(R.id.image_more),R.drawable.ic_arrow_up);
                progressStep.findViewById(R.id.more_ll).setVisibility(View.VISIBLE);
            }
            else {
                setBG((ImageView) rlMore.findViewById(R.id.image_more),R.drawable.ic_arrow_down);
                progressStep.findViewById(R.id.more_ll).setVisibility(View.GONE);
            }
        });


        // Stores a person passed in the arguments. A person chosen from the dialog is stored by
        // the event handler instead.
        if (mPerson != null)
            doInit(mPerson);

        return rootView;
    }

    /**
     * EventBus calls this on the main thread when the person chooser posts its result, including
     * the sticky replay on registration.
     */
    public void onEventMainThread(RecordChoosePersonPaidDialog.RecordChoosePersonEvent event) {
        doInit(event.getResult());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // For request 777 with RESULT_OK, the sticky PaidServicesUpdateEvent is removed so it is
        // not replayed on the next registration, and the data is refreshed without force.
        if (requestCode == 777 && resultCode == Activity.RESULT_OK) {
            PaidServicesUpdateEvent event = mBus.getStickyEvent(PaidServicesUpdateEvent.class);
            if (event != null) {
                mBus.removeStickyEvent(event);
            }
            requestDataRefresh(false);
        }
    }

}
