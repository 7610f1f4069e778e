/*
 * Covers three account flows from the login screen: password recovery by mail, resending the
 * activation mail to a new address, and confirming a phone with an SMS code. Each test picks the
 * region, works through the app's dialogs, then reads what the backend sent through sentTo, which
 * returns the message for a mail address or phone number. Recovery and phone confirmation end on
 * the PIN creation screen.
 */
package com.zaltalor.kvrachu.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.StandInTestBase;
import com.zaltalor.kvrachu.presentation.password.create.PasswordCreateActivity;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.widget.EditTextError;

import org.junit.Test;

/** Password recovery, activation mail and phone confirmation, against the backend stand-in. */
public class AccountTest extends StandInTestBase {

    @Test
    public void recoveredPasswordArrivesByMailAndSignsIn() {
        LoginActivity login = inRegion("Северная область");
        click(login.findViewById(R.id.login_password_recovery));
        MaterialDialog recovery = (MaterialDialog) dialog(login, "recovery").getDialog();
        type(((EditTextError) recovery.findViewById(R.id.recovery_email)).getEditText(), "ivanov@example.org");
        click(recovery.getActionButton(DialogAction.POSITIVE));
        // The confirmation text is the string resource formatted with the address, so this waits
        // for that exact dialog.
        dialogWithText(login.getString(R.string.login_password_recovery_error_email_ok, "ivanov@example.org"));

        // The recovered password is whatever the backend mailed; null would mean nothing was sent.
        String password = sentTo("ivanov@example.org");
        assertNotNull(password);
        signIn(login, "ivanov@example.org", password);
        // Signing in with the mailed password reaches PIN creation.
        follow(PasswordCreateActivity.class);
    }

    @Test
    public void notActivatedAccountGetsTheActivationMailAgain() {
        LoginActivity login = inRegion("Северная область");
        signIn(login, "sidorov@example.org", "Secret3");
        MaterialDialog notActive = (MaterialDialog) dialog(login, "AccountNotActiveDialogFragment").getDialog();
        // The address typed here replaces the one on the account, so the resent mail is looked for
        // there.
        type(((EditTextError) notActive.findViewById(R.id.recovery_email)).getEditText(), "sidorov.new@example.org");
        click(notActive.getActionButton(DialogAction.POSITIVE));
        // The mail may go out after the click returns, hence the wait.
        waitUntil(() -> sentTo("sidorov.new@example.org") != null);
    }

    @Test
    public void phoneIsConfirmedWithTheSmsCodeBeforeThePin() {
        LoginActivity login = inRegion("Северная область");
        signIn(login, "petrov@example.org", "Secret2");
        Dialog phone = dialog(login, "PhoneNotActiveDialogFragment").getDialog();
        click(phone.findViewById(R.id.activate_button));
        Dialog verify = dialog(login, "VerifyCodeDialogFragment").getDialog();
        // The code typed is the SMS sent to the account's phone number.
        type(verify.findViewById(R.id.pin_edit), sentTo("9876543210"));
        click(verify.findViewById(R.id.ok));
        follow(PasswordCreateActivity.class);
        // The backend store marks the phone confirmed with phone_status 1.
        assertEquals(1, standIn.store.user("petrov@example.org").get("phone_status").getAsInt());
    }

}
