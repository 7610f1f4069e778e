/*
 * Guides the user through getting access to another person's medical card, taking the person from
 * the fragment arguments. onCreateViewInner builds the screen and, for persons aged 18 or more,
 * replaces the instruction texts and hides the third text and the SMS code block. The send button,
 * enabled only while the policy checkbox is ticked, and the error view both call onSend. For
 * adults onSend checks the session and opens ESIADialogFragment; for younger persons it posts the
 * typed SMS code through the repository. Either path replaces this screen with EMRAccessFragment
 * for the same person when it succeeds.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.server.model.ErrorParams;
import com.zaltalor.kvrachu.server.model.ResponseBase;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.dialog.ESIADialogFragment;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class EMKPersonAccessFragment extends BaseFragment {

    /**
     * Read from the arguments in onCreate; onCreateViewInner and onSend dereference it without a
     * null check, so the fragment must be built through newInstance with a non-null person.
     */
    private PersonCard mPerson;
    /**
     * Created in onCreateViewInner; onSend relies on it, which holds because onSend is only wired
     * to click listeners set up there.
     */
    private ViewController mViewController;

    @Inject
    protected Repository repository;
    @Inject
    protected SessionManager mSessionManager;
    @Inject
    protected DataStorage mDataStorage;

    /**
     * Read only on the under-18 path of onSend; for adults its surrounding sms_view is hidden.
     */
    EditText codeEdit;

    /**
     * The person is stored under "ARG_ID1", the same key onCreate reads back, so it survives
     * fragment recreation as a Serializable.
     */
    public static EMKPersonAccessFragment newInstance(PersonCard person) {
        EMKPersonAccessFragment fragment = new EMKPersonAccessFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARG_ID1", person);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle("Получить доступ к медкарте");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the arguments are read, so repository and session manager are set
        // before any view or click code can use them.
        getComponent().inject(this);

        if (getArguments() != null) {
            mPerson = (PersonCard) getArguments().getSerializable("ARG_ID1");
        }
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emk_person_access, container, false);

        TextView person = (TextView) view.findViewById(R.id.person_name);
        person.setText(mPerson.getPersonFio());

        final Button send = (Button) view.findViewById(R.id.send);
        send.setOnClickListener(v -> onSend());

        codeEdit = (EditText) view.findViewById(R.id.code_edit);

        final CheckBox policyCheckbox = (CheckBox) view.findViewById(R.id.policy_checkbox);
        // The send button follows the checkbox: ticked enables it with the theme colour, unticked
        // disables it and greys it out; its starting state comes from the layout.
        policyCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            send.setEnabled(isChecked);
            send.setTextColor(getResources().getColor(isChecked ? R.color.theme_primary : R.color.black_60));
        });

        View viewProgress = view.findViewById(R.id.layout_progress);
        View viewError = view.findViewById(R.id.layout_error);
        View viewEmpty = view.findViewById(R.id.layout_empty);
        View mainView = view.findViewById(R.id.main_view);

        // Tapping the error view retries the same send as the button.
        viewError.setOnClickListener(v -> onSend());

        // ViewController switches between the main, progress, error and empty layouts; onSend
        // drives it through showProgressWithCount and showDefaultWithCount.
        mViewController = new ViewController(mainView, viewProgress, viewError, viewEmpty);


        // This age test must agree with the one in onSend: a person aged 18 sees the ESIA
        // instructions and no code field, while a person aged 17 keeps the layout as inflated and
        // goes through the SMS code path.
        if (mPerson.getAge() >= 18) {

            ((TextView) view.findViewById(R.id.main_title)).setText("Как получить доступ к медкарте пациента старше 18 лет");
            ((TextView) view.findViewById(R.id.first_title)).setText("Предоставление доступа");
            ((TextView) view.findViewById(R.id.first)).setText("Пациент предоставляет доступ к своей медкарте, должен ввести логин и пароль для учетной записи портала государственных услуг (ЕСИА). При этом учетная запись портала государственных услуг (ЕСИА) должна иметь статус «Подтвержденная».");

            ((TextView) view.findViewById(R.id.second_title)).setText("Отмена доступа");
            ((TextView) view.findViewById(R.id.second)).setText("Владелец медкарты может отменить доступ к своей медкарте в любое время. Для этого он должен пройти авторизацию с использованием учетной записи ЕСИА на региональном портале медицинских услуг (medportal.example) и исключить свою учетную запись из списка доверенных.");

            view.findViewById(R.id.third).setVisibility(View.GONE);
            view.findViewById(R.id.sms_view).setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Chooses the access path by age: adults confirm through the ESIA dialog, younger persons
     * through an SMS code sent to the server.
     */
    private void onSend() {

        if (mPerson.getAge() >= 18) {

            // With no user or an empty session key, LoginActivity is started with "restart" set
            // and this activity is finished, so the ESIA dialog is not opened.
            if (mSessionManager.getUser() == null || TextUtils.isEmpty(mSessionManager.getUser().getSessionKey())) {
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("restart", true);
                    startActivity(intent);
                    getActivity().finish();
                    return;
                }
            }

            // The callback reports success or an error message: success replaces this screen with
            // EMRAccessFragment for the same person, failure shows the message and keeps the user
            // here.
            ESIADialogFragment.newInstance(getFragmentManager(), mPerson, (success, errorMessage) -> {
                if (success) {
                    getBaseActivity().showView(EMRAccessFragment.newInstance(mPerson), false);
                } else {
                    Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_LONG).show();
                }
            });

            // Keeps adults out of the SMS code path below.
            return;
        }

        String cmsCode = codeEdit.getText().toString();

        // Empty input only shows a toast; no request is sent and the progress view is not shown.
        if (TextUtils.isEmpty(cmsCode)) {
            Toast.makeText(getActivity().getApplicationContext(), "Пожалуйста, введите CМС код", Toast.LENGTH_LONG).show();
        } else {
            // Paired with a showDefaultWithCount call in each outcome of the subscription below.
            mViewController.showProgressWithCount();

            // The request runs on the IO scheduler and its result is handled on the main thread;
            // the Disposable is kept in the base fragment's disposables. The code is parsed as a
            // long, so "1234" is sent as 1234.
            disposables.add(repository.setAccessByCode(mPerson.getPersonId(), Long.valueOf(cmsCode))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((response) -> {
                        // The stream may emit a ResponseBase or an ErrorParams; any other type
                        // only restores the main view.
                        if (response instanceof ResponseBase) {
                            ResponseBase base = (ResponseBase) response;
                            // ERROR_CODE_NO_ERROR is success. Any other code shows the server's
                            // error string and keeps this screen.
                            if (base.getErrorCode() == ResponseBase.ERROR_CODE_NO_ERROR) {
                                // The soft keyboard is hidden from the focused window before
                                // switching screens; with no focused view this step is skipped.
                                if (getBaseActivity().getCurrentFocus() != null) {
                                    InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(getBaseActivity().getCurrentFocus().getWindowToken(), 0);
                                }
                                getBaseActivity().showView(EMRAccessFragment.newInstance(mPerson), false);
                            } else {
                                Toast.makeText(requireContext(), base.getErrorString(), Toast.LENGTH_LONG).show();
                            }
                        } else if (response instanceof ErrorParams) {
                            ErrorParams errorParams = (ErrorParams) response;
                            Toast.makeText(requireContext(), errorParams.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                        // Restores the main view after any emitted response, including after
                        // showView on success.
                        mViewController.showDefaultWithCount();

                    }, throwable -> {
                        // Network or mapping failures are logged, the main view is restored and a
                        // generic retry message is shown.
                        Ln.e(throwable);
                        mViewController.showDefaultWithCount();
                        Toast.makeText(requireContext(), "Не удалось выполнить запрос. Попробуйте ещё раз", Toast.LENGTH_LONG).show();
                    }));
        }
    }
}
