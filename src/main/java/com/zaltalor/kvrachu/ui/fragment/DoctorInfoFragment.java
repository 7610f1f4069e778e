/*
 * Shows one doctor's profile (name, specialty, organization, address, category, served streets,
 * annotation, extra workplaces and average rating) with a button that opens the schedule.
 * fetchData loads the doctor by id, writes it into DoctorInfoStorage and posts DoctorSuccessEvent;
 * this fragment's own handler then renders from storage and shows the data layout. A failure posts
 * both a NetworkErrorHandler.ErrorEvent and a DoctorErrorEvent, which switches to the error
 * layout. onViewCreated renders straight from storage when a doctor is already stored and fetches
 * otherwise. Because results come back through the bus, the handlers run only from onStart to
 * onStop. A posted DoctorFeedbacksSuccessEvent refreshes the rating bar, and a posted
 * InputRatingDialog.DoctorFeedbackSuccessEvent reloads the whole doctor.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.storage.DoctorInfoStorage;
import com.zaltalor.kvrachu.model.Doctor;
import com.zaltalor.kvrachu.model.Rating;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.DoctorFeedbacksResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.GetDoctorResponse;
import com.zaltalor.kvrachu.ui.adapter.AdditionalInfoAdapter;
import com.zaltalor.kvrachu.ui.dialog.InputRatingDialog;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.PrefUtils;
import com.zaltalor.kvrachu.util.Strings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Фрагмент просмотра информации по врачу
 *
 */
public class DoctorInfoFragment extends BaseFragment implements ObservableScrollViewCallbacks {
    /**
     * Written directly by DoctorInfoFragment_MembersInjector, so it must stay non-private, and it
     * stays null until onCreate calls inject.
     */
    @Inject
    protected Repository repository;

    @Inject
    protected DataStorage mDataStorage;
    /**
     * Holds the loaded doctor. fetchData writes it, and render, the schedule button and
     * onViewCreated read it.
     */
    private DoctorInfoStorage mDoctorInfoStorage;

    private TextView mTitleView;
    /**
     * Pixel sizes read from dimension resources each time the view is created.
     */
    private int mFlexibleSpaceHeight;
    private int mFlexiblePadding;
    private View mImageViewContainer;

    // size of the actionBar
    private int mActionBarSize;
    /**
     * Looked up again on every render, since render finds its views through getView.
     */
    private RecyclerView rvAdditionalInfo;
    private AdditionalInfoAdapter additionalInfoAdapter;
    // Идентификаторы для доступа к информации по врачу
    private Long mPersonId, mProfileId, mUnitId, mDoctorId, mSpecId;

    private final static String ARG_PERSON_ID = "person_id";
    private final static String ARG_PROFILE_ID = "profile_id";
    private final static String ARG_UNIT_ID = "unit_id";
    private final static String ARG_DOCTOR_ID = "doctor_id";
    private static final float MAX_TEXT_SCALE_DELTA = 0.0f;

    private static final String TAG = "DoctorInfoFragment";
    private ViewController mViewController;
    /**
     * Assigned in onCreateViewInner before initRatingBar, which attaches the touch listener to it.
     */
    private AppCompatRatingBar ratingBar;


    // Запрос информации по врачу
    private void fetchData() {
        mViewController.showProgress();

        // On success the doctor is stored before the event is posted, so the DoctorSuccessEvent
        // handler, which renders from storage rather than from the event, sees the new data. Other
        // emission types are ignored and stream errors are only logged.
        disposables.add(
                repository.getDoctor(mDoctorId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            if (o instanceof GetDoctorResponse) {
                                GetDoctorResponse response = (GetDoctorResponse) o;
                                mDoctorInfoStorage.setDoctor(response.getData());
                                mBus.post(new DoctorSuccessEvent(response));
                            } else if (o instanceof ErrorParams) {
                                ErrorParams params = (ErrorParams) o;
                                // Two events go out on failure: the generic one tagged with this
                                // fragment's id, and DoctorErrorEvent, which this fragment handles
                                // itself to show the error layout.
                                mBus.post(new NetworkErrorHandler.ErrorEvent(params, getmFragmentId()));
                                mBus.post(new DoctorErrorEvent());
                            }
                        }, Ln::e)
        );
    }

    /**
     * Предоставляет новый экземпляр фрагмента.
     *
     * @param personId  идентификатор пациента, которому дается запись к врачу.
     * @param profileId идентификатор типа врача.
     * @param unitId    идентификатор участка.
     * @param doctorId  идентификатор врача.
     *
     */
    public static DoctorInfoFragment newInstance(Long personId, Long profileId, Long unitId, Long doctorId, Long specId) {
        DoctorInfoFragment fragment = new DoctorInfoFragment();

        Bundle args = new Bundle();
        // Each null id is skipped; getLong in onCreate reads a missing key as 0, so an omitted id
        // arrives as 0 rather than null.
        if (personId != null) {
            args.putLong(ARG_PERSON_ID, personId);
        }
        if (profileId != null) {
            args.putLong(ARG_PROFILE_ID, profileId);
        }
        if (unitId != null) {
            args.putLong(ARG_UNIT_ID, unitId);
        }
        if (doctorId != null) {
            args.putLong(ARG_DOCTOR_ID, doctorId);
        }
        if (specId != null) {
            // specId goes under the literal key ARG_ID1, which onCreate reads with the same
            // literal, so the two must stay in step.
            args.putLong("ARG_ID1", specId);
        }
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * In a region that takes doctor reviews, a tap on the rating opens the doctor's reviews, where
     * one more can be added.
     */
    private void initRatingBar() {
        // The preference is read once per view creation; when it is 0 or less, no listener is set.
        if (PrefUtils.getDocFeedbacks(getActivity()) > 0) {
            // Returning true for every touch keeps the events from the bar itself, so the user
            // cannot change the shown rating. Only ACTION_UP navigates, so one tap opens the
            // feedbacks fragment once.
            ratingBar.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    getBaseActivity().showView(DoctorFeedbacksFragment.newInstance(mDoctorId), true);
                }
                return true;
            });
        }
    }

    /* LIFECYCLE START */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        // The title starts empty and is set to the doctor's name when render runs.
        setActionBarTitle("");
        // The flag tells the data storage whether the fragment is being recreated from saved
        // state.
        mDoctorInfoStorage = mDataStorage.getDoctorInfoStorage(savedInstanceState != null);

        Bundle bundle = getArguments();
        // Without arguments every id stays null.
        if (bundle != null) {
            mPersonId = bundle.getLong(ARG_PERSON_ID);
            mProfileId = bundle.getLong(ARG_PROFILE_ID);
            mUnitId = bundle.getLong(ARG_UNIT_ID);
            mDoctorId = bundle.getLong(ARG_DOCTOR_ID);
            mSpecId = bundle.getLong("ARG_ID1");
        }
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_doctor_info, container, false);
        View dataLayout = rootView.findViewById(R.id.data_container);

        final Resources res = getResources();
        mFlexibleSpaceHeight = res.getDimensionPixelSize(R.dimen.flexible_space_height);
        mFlexiblePadding = res.getDimensionPixelSize(R.dimen.flexible_padding);

        mTitleView = rootView.findViewById(R.id.title);
        ratingBar = rootView.findViewById(R.id.rating_bar);
        // initRatingBar must run after ratingBar is assigned, because it attaches its listener to
        // that view.
        initRatingBar();
        mActionBarSize = getActionBarSize();

        // The schedule opens only once a doctor is in storage. It takes the doctor's id, name and
        // getLpu_id value from the stored doctor, and the person, profile, unit and spec ids from
        // the arguments.
        rootView.findViewById(R.id.button_schedule).setOnClickListener(v -> {
            Doctor doctor = mDoctorInfoStorage.getDoctor();
            if (doctor != null) {
                getBaseActivity().showView(ScheduleFragment.newInstance(mPersonId, mProfileId, mUnitId, doctor.getId(), doctor.getDoctorFio(), doctor.getLpu_id(), mSpecId), doctor);
            }
        });

        View progressView = rootView.findViewById(R.id.layout_progress);
        View errorView = rootView.findViewById(R.id.layout_error);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchData();
            }
        });

        // This controller has only data, progress and error layouts and no empty state.
        mViewController = new ViewController(dataLayout, progressView, errorView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A doctor already in storage is rendered without a new request; otherwise the load starts
        // and render runs later from the success event.
        Doctor Doctor = mDoctorInfoStorage.getDoctor();
        if (Doctor != null) {
            render(Doctor);
        } else {
            fetchData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // A load that finishes while the fragment is stopped still fills storage, but its success
        // or error event is not delivered here.
        mBus.register(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);

        super.onStop();
    }

    private void render(Doctor doctor) {

        // Handlers can run after the view is gone, so nothing is drawn without a view.
        View rootView = getView();
        if (rootView == null) {
            return;
        }

        final TextView specView = rootView.findViewById(R.id.doctor_info_spec);
        final TextView categoryView = rootView.findViewById(R.id.doctor_info_category);
        final TextView orgView = rootView.findViewById(R.id.doctor_info_org);
        final TextView addressView = rootView.findViewById(R.id.doctor_info_address);
        final TextView addressDoctorView = rootView.findViewById(R.id.doctor_address);
        final TextView addressDoctorLabelView = rootView.findViewById(R.id.doctor_address_label);
        final View specLabelView = rootView.findViewById(R.id.doctor_info_spec_label);
        final View categoryLabelView = rootView.findViewById(R.id.doctor_info_category_label);

        final View addressLabelView = rootView.findViewById(R.id.doctor_info_address_label);
        final TextView annotView = rootView.findViewById(R.id.doctor_annotation);
        final TextView annotLabelView = rootView.findViewById(R.id.doctor_annotation_label);
        rvAdditionalInfo = rootView.findViewById(R.id.rv_additional_info);

        TextView title = rootView.findViewById(R.id.title);
        // A null doctor stops rendering after the lookups and leaves every view as it was.
        if(doctor != null) {
            setActionBarTitle(doctor.getDoctorFio());
            title.setText(getTitleText(doctor.getDoctorFio()));
        } else {
            return;
        }

        // Each optional field follows the same rule: non-empty text is shown together with its
        // label, otherwise both are GONE so they take no space.
        if (Strings.notEmpty(doctor.getProfileName())) {
            // Специальность
            specView.setText(doctor.getProfileName());
            specView.setVisibility(View.VISIBLE);
            specLabelView.setVisibility(View.VISIBLE);
        } else {
            specView.setVisibility(View.GONE);
            specLabelView.setVisibility(View.GONE);
        }

        // The organization has no label of its own, so only its text is toggled.
        if (Strings.notEmpty(doctor.getLpuNick())) {
            // Учреждение
            orgView.setText(doctor.getLpuNick());
            orgView.setVisibility(View.VISIBLE);
        } else {
            orgView.setVisibility(View.GONE);
        }

        if (Strings.notEmpty(doctor.getAddress())) {
            // Адрес
            addressDoctorLabelView.setVisibility(View.VISIBLE);
            addressDoctorView.setVisibility(View.VISIBLE);
            addressDoctorView.setText(doctor.getAddress());
        } else {
            addressDoctorLabelView.setVisibility(View.GONE);
            addressDoctorView.setVisibility(View.GONE);
        }

        if (Strings.notEmpty(doctor.getCategory())) {
            // Категория
            categoryView.setText(doctor.getCategory());
            categoryView.setVisibility(View.VISIBLE);
            categoryLabelView.setVisibility(View.VISIBLE);
        } else {
            categoryView.setVisibility(View.GONE);
            categoryLabelView.setVisibility(View.GONE);
        }

        // Streets are joined one per line, so streets A and B become "A" and "B" on two lines.
        List<String> regionStreets = doctor.getRegionStreets();
        if (regionStreets != null && regionStreets.size() > 0) {
            // Участок
            addressView.setText(Strings.join("\n", regionStreets));
            addressView.setVisibility(View.VISIBLE);
            addressLabelView.setVisibility(View.VISIBLE);
        } else {
            addressView.setVisibility(View.GONE);
            addressLabelView.setVisibility(View.GONE);
        }


        if (Strings.notEmpty(doctor.getAnnot())) {
            // Annotation
            annotLabelView.setVisibility(View.VISIBLE);
            annotView.setVisibility(View.VISIBLE);

            annotView.setText(doctor.getAnnot());
        } else {
            annotLabelView.setVisibility(View.GONE);
            annotView.setVisibility(View.GONE);
        }

        // The extra-workplace header and list are only switched on here. With no addons, this
        // render leaves them as the layout or an earlier render set them. Each render builds a new
        // adapter over a copy of the addons, replacing any earlier one.
        if(doctor.getCurrentAddons() != null && !doctor.getCurrentAddons().isEmpty()){
            rootView.findViewById(R.id.tv_additional_workplace).setVisibility(View.VISIBLE);
            ArrayList items = new ArrayList<>(doctor.getCurrentAddons());
            additionalInfoAdapter = new AdditionalInfoAdapter(items);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rvAdditionalInfo.setLayoutManager(layoutManager);
            rvAdditionalInfo.setAdapter(additionalInfoAdapter);
        }

        // The average comes from the doctor's embedded feedbacks; when it is absent the bar keeps
        // its previous value.
        if(ratingBar != null && doctor.getFeedbacks() != null
                && doctor.getFeedbacks().getRatingAvg() != null) {
            ratingBar.setRating(doctor.getFeedbacks().getRatingAvg().floatValue());
        }
    }

    private String getTitleText(String doctorFio) {

        // Empty names are returned as they are.
        if(Strings.isEmpty(doctorFio)) {
            return doctorFio;
        }
        // Splitting on single spaces and requiring exactly three parts turns "A B C" into A, B and
        // C on three lines. Two or four words, or a double space that adds an empty part, return
        // the name unchanged.
        String[] parts = doctorFio.split(" ");
        if(parts.length != 3) {
            return doctorFio;
        }

        return new StringBuilder(parts[0])
                .append("\n")
                .append(parts[1])
                .append("\n")
                .append(parts[2])
                .toString();
    }

    /**
     * Scroll callbacks required by ObservableScrollViewCallbacks; all three take no action.
     */
    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    /* LIFECYCLE END */

    /* EVENTS START */

    public static class DoctorErrorEvent {
    }

    /**
     * Posted by fetchData after it stores the doctor; the handler reads the doctor from storage,
     * not from this payload.
     */
    public static class DoctorSuccessEvent extends ResponseBaseEvent<GetDoctorResponse> {
        public DoctorSuccessEvent(GetDoctorResponse result) {
            super(result);
        }
    }

    /* EVENTS END */

    public void onEventMainThread(DoctorSuccessEvent event) {
        // Renders before showDefault so the data layout is already filled when it appears.
        render(mDoctorInfoStorage.getDoctor());
        mViewController.showDefault();
    }

    public void onEventMainThread(DoctorFeedbacksFragment.DoctorFeedbacksSuccessEvent event) {
        // Only the average is taken from a feedbacks response; the doctor's other fields stay as
        // rendered.
        DoctorFeedbacksResponse result = event.getResult();

        Rating rating = result.getData();
        if(rating != null && rating.getRatingAvg() != null) {
            ratingBar.setRating(rating.getRatingAvg());
        }
    }

    public void onEventMainThread(DoctorErrorEvent event) {
        mViewController.showError();
    }

    public void onEventMainThread(InputRatingDialog.DoctorFeedbackSuccessEvent event) {
        // A new review changes the doctor's rating, so the whole doctor is reloaded, passing
        // through the progress layout again.
        fetchData();
    }

}
