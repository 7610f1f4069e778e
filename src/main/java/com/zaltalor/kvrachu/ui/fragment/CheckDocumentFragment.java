/*
 * Scans a QR code with the camera, sends the decoded request to the server and shows the returned
 * document's fields. On a fresh start it asks for camera permission and, once granted, launches
 * the scanner; the scan result arrives in onActivityResult, is parsed into a CheckDocumentRequest
 * and sent through the repository on an io thread. The reply is stored and posted on the event
 * bus, where the onEventMainThread handlers fill the views or show an error dialog. Refused
 * permission, a cancelled scan or a closed error dialog all finish the host activity.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.ResponseBaseEvent;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.storage.CheckDocumentStorage;
import com.zaltalor.kvrachu.model.CheckDocument;
import com.zaltalor.kvrachu.server.model.CheckDocumentRequest;
import com.zaltalor.kvrachu.server.model.CheckDocumentResponse;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.ui.dialog.ErrorDialogFragment;
import com.zaltalor.kvrachu.ui.impl.ToolbarHeaderFragment;
import com.zaltalor.kvrachu.util.Ln;
import com.zaltalor.kvrachu.util.Strings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class CheckDocumentFragment extends BaseFragment implements ToolbarHeaderFragment {

    private static final int PERMISSIONS_REQUEST_CAMERA = 200;
    private static final int PERMISSIONS_REQUEST_CAMERA_FOCUS = 201;
    @Inject
    protected Repository repository;
    @Inject
    protected DataStorage mDataStorage;
    private ErrorDialogFragment errorDialogFragment;
    private TextView tvNumber;
    private TextView tvSurNam;
    private TextView tvFirName;
    private TextView tvSecName;
    private TextView tvDateStart;
    private TextView tvDateEnd;
    private TextView tvInn;
    private TextView tvBirthDay;
    private TextView tvType;
    private TextView tvSer;
    private LinearLayout llContainer;
    /**
     * Holds the latest document so the views can be refilled after recreation without scanning
     * again.
     */
    private CheckDocumentStorage mStorage;

    public static CheckDocumentFragment newIntance() {
        return new CheckDocumentFragment();
    }

    /**
     * Reads the document from storage rather than a parameter, so a document must be stored before
     * it runs; each missing value is shown as a dash, for example a null series displays "-".
     */
    private void bind() {
        CheckDocument mDoc = mStorage.getCheckDocument();
        llContainer.setVisibility(View.VISIBLE);
        tvType.setText(mDoc.getEvnClassName() != null ? mDoc.getEvnClassName() : "-");
        tvInn.setText(mDoc.getPersonInn() != null ? mDoc.getPersonInn() : "-");
        tvSurNam.setText(mDoc.getPersonSurName() != null ? mDoc.getPersonSurName() : "-");
        tvFirName.setText(mDoc.getPersonFirName() != null ? mDoc.getPersonFirName() : "-");
        tvSecName.setText(mDoc.getPersonSecName() != null ? mDoc.getPersonSecName() : "-");
        tvBirthDay.setText(mDoc.getPersonBirthDay() != null ? mDoc.getPersonBirthDay() : "-");
        tvDateStart.setText(mDoc.getBegDate() != null ? mDoc.getBegDate() : "-");
        tvDateEnd.setText(mDoc.getEndDate() != null ? mDoc.getEndDate() : "-");
        tvNumber.setText(mDoc.getDocNum() != null ? mDoc.getDocNum() : "-");
        tvSer.setText(mDoc.getDocSer() != null ? mDoc.getDocSer() : "-");
    }

    /**
     * Returns a request only when the text is non-empty, parses as JSON into a
     * CheckDocumentRequest, passes validateNullFields and has a system value equal to the fixed
     * literal below; every other case, including a RuntimeException such as a JSON syntax error
     * from Gson, returns null, which checkData treats as an unreadable code.
     */
    private CheckDocumentRequest parseQrData(String data) {
        CheckDocumentRequest result = null;
        try {
            if ((data != null) && Strings.notEmpty(data)) {
                Gson g = new Gson();
                CheckDocumentRequest request = g.fromJson(data, CheckDocumentRequest.class);
                if (request != null) {
                    // validateNullFields is evaluated first; a null system value reaching equals
                    // throws and lands in the catch, so it also yields null.
                    if (request.validateNullFields() && request.getSystem().equals("Kazmed")) {
                        result = request;
                    } else {
                        result = null;
                    }
                } else {
                    result = null;
                }
            } else {
                result = null;
            }
        } catch (RuntimeException e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        setActionBarTitle(R.string.check_document_result);
    }

    /**
     * The request runs on the io scheduler and its result is observed on the main thread; the
     * subscription is added to the base class's disposables container.
     */
    private void checkData(String data) {
        CheckDocumentRequest request = parseQrData(data);
        if (request != null) {
            disposables.add(repository.getCheckDocument(request).subscribeOn(Schedulers.io())
                                      .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                        // The repository emits either a CheckDocumentResponse or ErrorParams;
                        // anything else is ignored, and a thrown error is only logged, leaving the
                        // screen unchanged.
                        if (result instanceof CheckDocumentResponse) {
                            final CheckDocumentResponse response = (CheckDocumentResponse) result;
                            // Storing here as well as in the success handler keeps the document in
                            // storage even if no subscriber receives the event.
                            mStorage.setCheckDocument(response.getData());
                            mBus.post(new CheckDocumentSuccessEvent(response));
                        } else if (result instanceof ErrorParams) {
                            final ErrorParams error = (ErrorParams) result;
                            mBus.post(new CheckDocumentErrorEvent(error));
                        }
                    }, Ln::e));
        } else {
            showError(getString(R.string.check_document_no_read_qr));
        }
    }

    private void initiateScanner() {
        // forSupportFragment routes the scanner result back to this fragment's onActivityResult;
        // only QR codes are accepted, without a beep and with rotation allowed.
        IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
        integrator.setDesiredBarcodeFormats("QR_CODE");
        integrator.setBeepEnabled(false);
        integrator.setPrompt(getString(R.string.check_document_qr));
        integrator.setOrientationLocked(false);
        integrator.initiateScan();
    }

    /**
     * The dialog cannot be cancelled and its only button finishes the host activity, so any error
     * shown here ends the screen.
     */
    private void showError(String message) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity()).content(message);
        builder.positiveText(R.string.dialog_button_close);
        builder.positiveColorRes(R.color.dialog_button_color);
        builder.cancelable(false);
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                getActivity().finish();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes that are not the scanner's, and null
        // contents mean the scan produced nothing; both close the activity.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null && result.getContents() != null) {
            checkData(result.getContents());
        } else {
            if (getActivity() != null) getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getComponent().inject(this);
        // A non-null saved state is passed on as isRestored, matching the path onCreateViewInner
        // takes: scan when fresh, rebind when restored.
        final boolean isRestored = savedInstanceState != null;
        mStorage = mDataStorage.getCheckDocumentStorage(isRestored);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) throws NoSuchFieldException {
        final View view = inflater.inflate(R.layout.fragmnet_check_document, container, false);
        tvNumber = view.findViewById(R.id.check_document_number);
        tvFirName = view.findViewById(R.id.check_document_firstname);
        tvSurNam = view.findViewById(R.id.check_document_surname);
        tvSecName = view.findViewById(R.id.check_document_second_name);
        tvDateStart = view.findViewById(R.id.check_document_date_start);
        tvDateEnd = view.findViewById(R.id.check_document_date_end);
        tvInn = view.findViewById(R.id.check_document_inn);
        tvBirthDay = view.findViewById(R.id.check_document_birthday);
        tvType = view.findViewById(R.id.check_document_type);
        tvSer = view.findViewById(R.id.check_document_ser);
        llContainer = view.findViewById(R.id.check_document_cnt);
        // A fresh start begins the permission and scan flow; a restored fragment only redraws the
        // stored document, so recreation does not start a second scan.
        if (savedInstanceState == null) {
            checkCameraPermission();
        } else {
            bind();
        }
        return view;
    }

    private void checkCameraPermission() {
        String[] permissions;
        // If permission is already granted the scanner opens at once; otherwise the answer comes
        // back through onRequestPermissionsResult.
        if (PermissionChecker.checkSelfPermission(mContext,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions = new String[]{Manifest.permission.CAMERA};
            requestPermissions(permissions, PERMISSIONS_REQUEST_CAMERA);
        } else {
            initiateScanner();
        }
    }

    /**
     * An event without ErrorParams is ignored, leaving the screen as it is.
     */
    public void onEventMainThread(CheckDocumentErrorEvent event) {
        if (event.getError() != null) {
            showError(event.getError().getErrorMessage());
        }
    }

    /**
     * A response counts as success only when it exists, reports no error and carries data;
     * otherwise a generic invalid-parameters message is shown.
     */
    public void onEventMainThread(CheckDocumentSuccessEvent event) {
        if (event.getResult() != null && event.getResult().isNoError() && event.getResult().getData() != null) {
            final CheckDocument data = event.getResult().getData();
            mStorage.setCheckDocument(data);
            bind();
        } else {
            showError(getString(R.string.check_document_invalid_params));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
            @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            // An empty grantResults array means the request was interrupted, which is handled like
            // a refusal.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                initiateScanner();
            } else {
                if (getActivity() != null) getActivity().finish();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Handlers receive events only between onStart and onStop; registering sticky also
        // delivers any sticky event already posted for these types.
        mBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
        super.onStop();
    }

    static public class CheckDocumentSuccessEvent
            extends ResponseBaseEvent<CheckDocumentResponse> {

        CheckDocumentSuccessEvent(CheckDocumentResponse result) {
            super(result);
        }
    }

    static public class CheckDocumentErrorEvent {

        private ErrorParams errorParams;

        public CheckDocumentErrorEvent(ErrorParams errorParams) {
            this.errorParams = errorParams;
        }

        public ErrorParams getError() {
            return errorParams;
        }
    }
}
