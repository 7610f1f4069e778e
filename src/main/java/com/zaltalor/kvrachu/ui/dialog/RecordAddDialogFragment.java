/*
 * Shows a booking confirmation that cannot be cancelled, filled from the values passed to
 * newInstance. When closed, it posts a RecordAddDialogEvent on the injected EventBus. newInstance
 * packs the values into the arguments bundle, and onCreateDialog reads them back and picks a
 * layout based on which optional objects are present. Null object arguments are left out of the
 * bundle, so getSerializable returns null for them and the branches below treat them as absent.
 */
package com.zaltalor.kvrachu.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.PaidService;
import com.zaltalor.kvrachu.model.Service;
import com.zaltalor.kvrachu.server.model.UslugaComplex;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

@SuppressWarnings("ConstantConditions")
public class RecordAddDialogFragment extends BaseDialogFragment {

    public static final String TAG_NAME = "RecordAddDialogFragment";

    private static final String ARG_PROFILE_ID = "profile_id";
    private static final String ARG_PAIDSERVICE_ID = "paidService_id";
    private static final String ARG_PERSON_FIO = "personFio";
    private static final String ARG_DOCTOR = "doctor";
    private static final String ARG_TIME = "time";
    private static final String ARG_ORG_ADDRESS = "organizationAddress";
    private static final String ARG_ORG = "organization";
    private static final String ARG_ROOM = "room";
    private static final String ARG_SERVICE_ID = "service_id";
    private static final String ARG_USLUGACOMPLEX_ID = "uslugaComplex";

    /**
     * Not private, so the members injector in this package can assign it.
     */
    @Inject
    protected EventBus mBus;

    public static RecordAddDialogFragment newInstance(Long profileId,
                                                      String personFio,
                                                      String doctor,
                                                      String time,
                                                      String orgName,
                                                      String orgAddress,
                                                      PaidService paidService,
                                                      String room,
                                                      Service service,
                                                      UslugaComplex usluga) {

        final Bundle args = new Bundle();

        // The boxed id is stored only when non-null, because putLong takes a primitive and
        // unboxing null would throw.
        if (profileId != null) {
            args.putLong(ARG_PROFILE_ID, profileId);
        }

        if (paidService != null) {
            args.putSerializable(ARG_PAIDSERVICE_ID, paidService);
        }

        if (service != null) {
            args.putSerializable(ARG_SERVICE_ID, service);
        }
        if (usluga != null) {
            args.putSerializable(ARG_USLUGACOMPLEX_ID, usluga);
        }

        args.putString(ARG_PERSON_FIO, personFio);
        args.putString(ARG_DOCTOR, doctor);
        args.putString(ARG_TIME, time);
        args.putString(ARG_ROOM, room);
        args.putString(ARG_ORG, orgName);
        args.putString(ARG_ORG_ADDRESS, orgAddress);

        final RecordAddDialogFragment fragment = new RecordAddDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        final Bundle args = getArguments();

        final String personFio = args.getString(ARG_PERSON_FIO);
        final String doctor = args.getString(ARG_DOCTOR);
        final String time = args.getString(ARG_TIME);
        final String room = args.getString(ARG_ROOM);
        final String orgName = args.getString(ARG_ORG);
        final String orgAddress = args.getString(ARG_ORG_ADDRESS);
        final Service service = (Service) args.getSerializable(ARG_SERVICE_ID);
        final PaidService paidService = (PaidService) args.getSerializable(ARG_PAIDSERVICE_ID);
        final UslugaComplex usluga = (UslugaComplex) args.getSerializable(ARG_USLUGACOMPLEX_ID);
        final View dialogView;

        // The plain layout, which has a doctor field, is used only when there is neither a paid
        // service nor an usluga. Either one switches to the paid layout, and the doctor argument
        // is then not shown.
        if (paidService == null && usluga == null) {
            dialogView = View.inflate(getActivity(), R.layout.layout_recordadd, null);
            final TextView doctorText = (TextView) dialogView.findViewById(R.id.doctor);
            doctorText.setText(doctor);
        } else {
            dialogView = View.inflate(getActivity(), R.layout.layout_recordadd_paid, null);
        }

        // These views are looked up in whichever layout was inflated, so both layouts need these
        // ids.
        final TextView personText = (TextView) dialogView.findViewById(R.id.person_fio);
        final TextView timeText = (TextView) dialogView.findViewById(R.id.time);
        final TextView orgNameText = (TextView) dialogView.findViewById(R.id.organization);
        final TextView orgAddressText = (TextView) dialogView.findViewById(R.id.organization_address);

        personText.setText(personFio);
        timeText.setText(time);

        orgNameText.setText(orgName);
        // Example: address "A" and room "12" give "A, кабинет №12". An empty room gives "A", and a
        // null room blanks the field.
        orgAddressText.setText(room != null ? orgAddress + (room.equals("") ? "" : ", кабинет №" + room) : "");

        // When a service is present, it replaces the address written above with its Lpu_name and
        // Medservice_address on two lines. The service name comes from the usluga first, then the
        // paid service, and is otherwise empty.
        if(service!=null){
            TextView nameService = dialogView.findViewById(R.id.service_name);
            String serviceName = "";
            if(usluga!=null) serviceName = usluga.getName();
            else if(paidService!=null) serviceName = paidService.getName();
            nameService.setText(serviceName);
            orgAddressText.setText(service.getLpu_name()+"\n"+service.getMedservice_address());
        }

        // Only a close button is offered; with autoDismiss off, the callback has to dismiss the
        // dialog itself.
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(dialogView, false)
                .cancelable(false)
                .autoDismiss(false)
                .positiveText(R.string.dialog_button_close)
                .positiveColorRes(R.color.dialog_button_color)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Carries no data; subscribers learn only that the confirmation was
                        // closed.
                        mBus.post(new RecordAddDialogEvent());
                        dialog.dismiss();
                    }
                })
                .build();

        // Matches the builder at fragment level, so a back press cannot close the dialog without
        // the event being posted.
        setCancelable(false);

        return dialog;
    }

    public static class RecordAddDialogEvent {

    }
}
