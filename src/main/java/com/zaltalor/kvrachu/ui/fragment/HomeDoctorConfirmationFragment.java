/*
 * Last confirmation screen of a home doctor call: it shows the symptoms, address, phone and
 * comment passed through newInstance as read-only text, and the positive button sends them through
 * Repository.callDoctorHome. The subscriber does not act on the result itself but turns it into a
 * CallSuccessEvent or CallErrorEvent on the EventBus. The fragment's own onEventMainThread methods
 * handle those events while it is registered between onStart and onStop, showing a success or
 * error dialog. The fragment must be built with newInstance, because onCreate reads its arguments
 * without checking for them.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.CardfileUpdateEvent;
import com.zaltalor.kvrachu.bus.SymptomsUpdateEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.manager.storage.ProgressStorage;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.Region;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.model.CallDoctorResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.SendDoctorHomeRequest;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.dialog.interfaces.DialogHelper;
import com.zaltalor.kvrachu.ui.impl.ProgressStep;
import com.zaltalor.kvrachu.ui.widget.PhoneTextError;
import com.zaltalor.kvrachu.util.AppMetricaHelper;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.dictionary.EPlatform;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class HomeDoctorConfirmationFragment extends BaseFragment implements ProgressStep {

    private static final String TAG = "ServiceFragment";

    /**
     * Bundle keys written by newInstance and read back in onCreate; each value must use the same
     * key in both places.
     */
    private static final String ARG_PERSON_ID = "person_id";
    private static final String ARG_RES_STRING = "res_string";
    private static final String ARG_RES_STRING_NAMES = "res_names";
    private static final String ARG_ADDRESS_NAME = "address_name";
    private static final String ARG_ADDRESS_IDS = "address_ids";
    private static final String ARG_ADDRESS_FLAT = "address_flat";
    private static final String ARG_PHONE = "phone";
    private static final String ARG_COMMENT = "comment";
    private static final String ARG_LPU = "lpu_id";
    private static final String ARG_LPU_REGION = "lpu_region_id";

    @Inject
    protected DataStorage dataStorage;
    @Inject
    protected DialogHelper dialogHelper;
    @Inject
    protected Repository repository;
    @Inject
    protected SessionManager sessionManager;

    private ProgressStorage mStorage;

    /**
     * Null when the person id argument was 0; see onCreate.
     */
    private Long mPersonId;
    /**
     * These defaults are replaced in onCreate by the stored argument values, which can themselves
     * be null.
     */
    private String mSymtopmsString = "";
    private String mSymtopmsNameString = "";
    private String mAddressNames = "";
    private String mAddressIds = "";
    private String mPhone = "";
    private String mComment = "";
    private Long mLpuId;
    private Long mLpuRegionId;
    private String mFlat = "";

    public HomeDoctorConfirmationFragment() {
    }

    /**
     * putLong unboxes the three Long parameters, so passing null for any of them throws
     * NullPointerException here. addressIds must hold the town id, street id and house separated
     * by commas, because saveData splits it that way.
     */
    public static HomeDoctorConfirmationFragment newInstance(String symptoms, String symptomsName, String address,
                                                             String addressIds, String phone, String comment,
                                                             Long personId, Long lpuId, Long lpuRegionId, String flat) {
        HomeDoctorConfirmationFragment fragment = new HomeDoctorConfirmationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RES_STRING, symptoms);
        args.putString(ARG_RES_STRING_NAMES, symptomsName);
        args.putString(ARG_ADDRESS_IDS, addressIds);
        args.putString(ARG_ADDRESS_NAME, address);
        args.putString(ARG_PHONE, phone);
        args.putString(ARG_COMMENT, comment);
        args.putString(ARG_ADDRESS_FLAT, flat);
        args.putLong(ARG_PERSON_ID, personId);
        args.putLong(ARG_LPU, lpuId);
        args.putLong(ARG_LPU_REGION, lpuRegionId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a SendDoctorHomeRequest from the argument fields and sends it; the progress dialog is
     * shown before the call and hidden first thing when a result arrives.
     */
    private void saveData() {
        SendDoctorHomeRequest request = new SendDoctorHomeRequest();
        request.setComment(mComment);

        request.setAddressAddress(mAddressNames);
        request.setAddressFlat(mFlat);
        request.setLpuId(mLpuId);

        request.setLpuregionId(mLpuRegionId);
        request.setPlatform(EPlatform.HOME_VISIT_SOURCE.getValue());

        // Splits mAddressIds at its first comma into the town id and the rest, then splits the
        // rest at its first comma into the street id and house. For "12,345,7/1" this gives town
        // "12", street "345" and house "7/1"; any further commas stay in the house, so
        // "12,345,7,2" gives house "7,2". With fewer than two commas, substring gets an end index
        // of -1 and throws StringIndexOutOfBoundsException.
        int startTownIdPos = 0;
        int endTownIdPos = mAddressIds.indexOf(',');
        String townId = mAddressIds.substring(startTownIdPos, endTownIdPos);
        String streetHouse = mAddressIds.substring(endTownIdPos + 1, mAddressIds.length());

        int startStreetAddrPos = 0;
        int endStreetAddrPos = streetHouse.indexOf(',');
        String streetId = streetHouse.substring(startStreetAddrPos, endStreetAddrPos);
        String house = streetHouse.substring(streetHouse.indexOf(',') + 1, streetHouse.length());

        request.setStreetId(streetId);
        request.setTownId(townId);
        request.setHouse(house);
        request.setPhone(mPhone);

        request.setSymptoms(mSymtopmsString);

        dialogHelper.showProgressDialog();

        // The call runs on the io scheduler and its result is handled on the main thread, and the
        // subscription goes into disposables. Errors raised by the stream are only passed to Ln.e.
        disposables.add(repository.callDoctorHome(mPersonId, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        obj -> {
                            dialogHelper.hideProgressDialog();

                            // The result arrives as a plain object of one of two shapes. A
                            // CallDoctorResponse without an error becomes a CallSuccessEvent, and
                            // one with an error becomes a CallErrorEvent carrying its error text.
                            // An ErrorParams produces a NetworkErrorHandler.ErrorEvent tagged with
                            // this fragment's id plus a CallErrorEvent with the network_error
                            // text, and any other type is ignored. These are non-sticky posts, so
                            // if the fragment is stopped at that moment it does not receive them.
                            if (obj instanceof CallDoctorResponse) {
                                CallDoctorResponse h = (CallDoctorResponse) obj;
                                if (h.isNoError()) {
                                    mBus.post(new CallSuccessEvent(h));
                                } else {
                                    String errorText = h.getErrorString();
                                    mBus.post(new CallErrorEvent(errorText));
                                }
                            } else if (obj instanceof ErrorParams) {
                                ErrorParams p = (ErrorParams) obj;
                                mBus.post(new NetworkErrorHandler.ErrorEvent(p, getmFragmentId()));
                                mBus.post(new CallErrorEvent(getString(R.string.network_error)));
                            }
                        },
                        Ln::e
                )
        );
    }

    /**
     * Position of this screen as reported through ProgressStep.
     */
    @Override
    public Integer getStep() {
        return 4;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.placeholder_item_home);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 777 with RESULT_OK, this removes any sticky SymptomsUpdateEvent so that
        // a later registerSticky does not deliver it again, then calls requestDataRefresh(false).
        if (requestCode == 777 && resultCode == Activity.RESULT_OK) {
            SymptomsUpdateEvent e = mBus.getStickyEvent(SymptomsUpdateEvent.class);
            if (e != null) {
                mBus.removeStickyEvent(e);
            }
            requestDataRefresh(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate. getLong returns 0 for a missing key; only the
        // person id turns 0 into null, while the clinic ids stay 0. A fragment created without
        // arguments fails here with NullPointerException.
        Bundle args = getArguments();

        mPersonId = args.getLong(ARG_PERSON_ID);
        mSymtopmsString = args.getString(ARG_RES_STRING);
        mSymtopmsNameString = args.getString(ARG_RES_STRING_NAMES);
        mAddressNames = args.getString(ARG_ADDRESS_NAME);
        mAddressIds = args.getString(ARG_ADDRESS_IDS);
        mPhone = args.getString(ARG_PHONE);
        mComment = args.getString(ARG_COMMENT);
        mLpuId = args.getLong(ARG_LPU);
        mLpuRegionId = args.getLong(ARG_LPU_REGION);
        mFlat = args.getString(ARG_ADDRESS_FLAT);

        mPersonId = mPersonId == 0 ? null : mPersonId;

        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        mStorage = dataStorage.getProgressStorage(true);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_home_confirmation, container, false);

        TextView recordVolume = (TextView) view.findViewById(R.id.record_title);
        // The view held in address shows the symptom names and the one held in name shows the
        // address, as the setText calls below show.
        TextView address = view.findViewById(R.id.confirmation_reasons);
        TextView name = view.findViewById(R.id.confirmation_address);
        PhoneTextError phone = view.findViewById(R.id.confirmation_phone);
        TextView comment = view.findViewById(R.id.confirmation_comment);

        // The person's full name comes from the progress storage rather than the arguments, and
        // the title keeps its inflated text when no person is set.
        ProgressStorage s = dataStorage.getProgressStorage(true);
        PersonCard p = s.getPerson();
        if (p != null) {
            recordVolume.setText(p.getPersonFio());
        }

        address.setText(mSymtopmsNameString);
        name.setText(mAddressNames);
        phone.setText(mPhone);
        // The phone is only displayed: the field is disabled and its background cleared.
        phone.setEnabled(false);
        phone.clearBackground();
        comment.setText(mComment);

        View yes = view.findViewById(R.id.positive);
        View no = view.findViewById(R.id.negative);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining goes back through the activity's back handling, so nothing is sent.
                getBaseActivity().onBackPressed();
            }
        });

        return view;
    }

    /**
     * Posts a sticky CardfileUpdateEvent, which a subscriber that registers later still receives,
     * then starts StartActivityTab with arg_position 1 and clears the activities above it.
     */
    public void onEventMainThread(CallDoctorDialogFragment.CallDoctorFragmentEvent e) {
        mBus.postSticky(new CardfileUpdateEvent());
        Intent intent = new Intent(mContext, StartActivityTab.class);
        intent.putExtra("arg_position", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Shows the text carried by the event in an ErrorDialogFragment.
     */
    public void onEventMainThread(CallErrorEvent e) {
        ErrorDialogFragment fragment = ErrorDialogFragment.newInstance(e.getResult());
        fragment.show(getFragmentManager(), "ErrorDialogFragment");
    }

    /**
     * Shows the confirmation dialog with a fixed message and reports the callHomeDoctorConfirmed
     * analytics event with the last selected region; the response inside the event is not read.
     */
    public void onEventMainThread(CallSuccessEvent e) {
        CallDoctorDialogFragment fragment = CallDoctorDialogFragment.newInstance("\u0414\u0430\u043d\u043d\u044b\u0435 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u044b \u0432 \u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0430\u0442\u0443\u0440\u0443 \u043f\u043e\u043b\u0438\u043a\u043b\u0438\u043d\u0438\u043a\u0438 \u0438 \u0432 \u0431\u043b\u0438\u0436\u0430\u0438\u0306\u0448\u0435\u0435 \u0432\u0440\u0435\u043c\u044f \u0431\u0443\u0434\u0443\u0442 \u0440\u0430\u0441\u0441\u043c\u043e\u0442\u0440\u0435\u043d\u044b. \u0418\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044f \u043e \u0441\u0442\u0430\u0442\u0443\u0441\u0435 \u0432\u044b\u0437\u043e\u0432\u0430 \u0431\u0443\u0434\u0435\u0442 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u0430 \u0432\u0430\u043c \u0432 Push-\u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u0438.", 1);
        fragment.show(getFragmentManager(), "CallDoctorDialogFragment");

        Region region = dataStorage.getRegionStorage(true).getLastSelected(requireContext());
        AppMetricaHelper.reportEvent("callHomeDoctorConfirmed", region);
    }

    @Override
    public void onStart() {
        // registerSticky also delivers any sticky events of the handled types that were posted
        // earlier. Registration lasts until onStop, which unregisters before calling super.
        super.onStart();
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    /**
     * Carries the text that the error dialog shows.
     */
    public static class CallErrorEvent {
        private final String result;

        public CallErrorEvent(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }
    }

    public static class CallSuccessEvent {
        private final CallDoctorResponse result;

        public CallSuccessEvent(CallDoctorResponse result) {
            this.result = result;
        }

        public CallDoctorResponse getResult() {
            return result;
        }
    }
}
