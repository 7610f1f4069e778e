/*
 * Drives account registration, adding and editing family members' cards, removing a card and the
 * registration form's validation through RegistrationProfileActivity and the card file. Each test
 * starts either from the region's login screen (inRegion) or from home(), which signs in and skips
 * the PIN. Form fields are set with fill, pick and birthday, and the form is submitted with save.
 * error reads the message shown under a field. Checks on standIn.store show what actually reached
 * the server, beyond what the screen shows.
 */
package com.zaltalor.kvrachu.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.presentation.password.create.PasswordCreateActivity;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.activities.RegistrationProfileActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;
import com.zaltalor.kvrachu.ui.widget.EditTextError;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

/** Registration, the family's person cards and the own profile, through the app's form. */
public class PersonsTest extends HubTestBase {

    @Test
    public void newAccountIsRegisteredActivatedAndSignsIn() throws Exception {
        // Registration starts from the login screen of the chosen region, and the test later
        // returns to this same activity to sign in.
        LoginActivity login = inRegion("Северная область");
        click(login.findViewById(R.id.login_registration));
        RegistrationProfileActivity form = follow(RegistrationProfileActivity.class);
        fill(form, R.id.registration_email, "kuznetsov@example.org");
        fill(form, R.id.registration_password, "Newpass1");
        fill(form, R.id.registration_password_confirm, "Newpass1");
        fill(form, R.id.registration_surname, "Кузнецов");
        fill(form, R.id.registration_firname, "Олег");
        // Months count from 0, so 4 with 1992 and 17 picks 17 May 1992.
        birthday(form, 1992, 4, 17);
        fill(form, R.id.registration_polis_num, "8601234567000001");
        pick(form, R.id.registration_address_territory, "Северный район");
        pick(form, R.id.registration_address_town, "Северск");
        // The agreement box must be ticked; the validation test shows that without it
        // validator_msg_checked appears under registration_agree_label.
        click(form.findViewById(R.id.registration_agree));
        save(form);
        // The success dialog is found by its text, which contains the new account's address.
        AlertDialog done = (AlertDialog) dialogWithText("kuznetsov@example.org");
        click(done.getButton(DialogInterface.BUTTON_POSITIVE));
        // Back on the login screen, the login field is expected to already hold the new address,
        // so only the password is typed below.
        back(login);
        assertEquals("kuznetsov@example.org", ((TextView) login.findViewById(R.id.login)).getText().toString());

        // The activation link of the mail, opened in a browser.
        HttpURLConnection link = (HttpURLConnection) new URL(standIn.baseUrl() + "/activate/" + sentTo("kuznetsov@example.org")).openConnection();
        // The token comes from sentTo, which reads what the server recorded for the mail it sent.
        // A 200 response means the activation was accepted, and only after that does the sign-in
        // below run.
        assertEquals(200, link.getResponseCode());
        type(login.findViewById(R.id.password), "Newpass1");
        click(login.findViewById(R.id.sign_in_button));
        // On this first sign-in, the policy sheet is accepted and the phone dialog is dismissed
        // with its remind button. Only then does the PIN screen follow.
        click(dialog(login, "LoginPolicyBottomSheetFragment").getDialog().findViewById(R.id.save));
        click(dialog(login, "PhoneNotSetDialogFragment").getDialog().findViewById(R.id.remind_button));
        click(follow(PasswordCreateActivity.class).findViewById(R.id.buttonSkip));
        StartActivityTab home = follow(StartActivityTab.class);
        waitUntil(() -> shows(home, "Кузнецов Олег"));
        // The stored town_id is compared to the id expected for the town picked in the form. This
        // shows the spinner choice reached the saved account.
        assertEquals(11, standIn.store.user("kuznetsov@example.org").get("town_id").getAsLong());
    }

    @Test
    public void familyMemberIsAddedAndEditedAndTheOwnProfileSaved() {
        StartActivityTab home = home("ivanov@example.org", "Secret1", "Иванова Мария");
        // The floating button opens an empty form for a new family member of the signed-in
        // account.
        click(home.findViewById(R.id.fab));
        RegistrationProfileActivity add = follow(RegistrationProfileActivity.class);
        fill(add, R.id.registration_firname, "Павел");
        birthday(add, 2019, 0, 10);
        save(add);
        // The first save has no surname, so the form refuses it and shows the required message
        // under that field.
        assertEquals(add.getString(R.string.validator_msg_required), error(add, R.id.registration_surname));
        fill(add, R.id.registration_surname, "Иванов");
        fill(add, R.id.registration_polis_num, "8601234567000002");
        save(add);
        // The form finishes itself only after a successful save, so waiting for isFinishing waits
        // for the server's answer.
        waitUntil(add::isFinishing);
        back(home);
        waitUntil(() -> shows(home, "Иванов Павел"));

        // personMenu taps the person's card, then picks the edit item from the popup menu that
        // opens.
        personMenu(home, "Иванова Мария", R.id.edit);
        RegistrationProfileActivity edit = follow(RegistrationProfileActivity.class);
        // The edit form is filled from the server. Waiting until the stored policy number shows
        // makes sure loading is done before a field is changed.
        waitUntil(() -> shows(edit, "8601234567890789"));
        fill(edit, R.id.registration_firname, "Марина");
        save(edit);
        waitUntil(edit::isFinishing);
        back(home);
        waitUntil(() -> shows(home, "Иванова Марина"));

        // The drawer is opened only so the profile link becomes reachable; the titles it returns
        // are not used.
        drawer(home);
        click(home.findViewById(R.id.profile_link));
        RegistrationProfileActivity profile = follow(RegistrationProfileActivity.class);
        // Waiting for the saved street to show confirms the profile has loaded before the flat
        // number is typed.
        waitUntil(() -> shows(profile, "Ленина"));
        fill(profile, R.id.registration_address_flat, "44");
        save(profile);
        waitUntil(profile::isFinishing);
        JsonObject user = standIn.store.user("ivanov@example.org");
        assertEquals("44", user.get("flat").getAsString());
        // Both the new flat and the phone_status field are read back from the account in the store
        // after the save.
        assertEquals(1, user.get("phone_status").getAsInt());
    }

    @Test
    public void removedPersonLeavesTheCardFile() {
        StartActivityTab home = home("ivanov@example.org", "Secret1", "Иванова Мария");
        personMenu(home, "Иванова Мария", R.id.remove);
        // The confirmation text is built from the resource with the full name including the
        // patronymic, and it must match exactly for the dialog to be found.
        MaterialDialog confirm = (MaterialDialog) dialogWithText(home.getString(R.string.cardfile_dialog_person_remove, "Иванова Мария Ивановна"));
        click(confirm.getActionButton(DialogAction.POSITIVE));
        waitUntil(() -> !shows(home, "Иванова Мария"));
        // The account's _cards array in the store holds 2 entries after the removal.
        assertEquals(2, standIn.store.user("ivanov@example.org").getAsJsonArray("_cards").size());
    }

    @Test
    public void registrationFormRefusesWhatItsValidatorsDoNotAccept() {
        LoginActivity login = inRegion("Северная область");
        click(login.findViewById(R.id.login_registration));
        RegistrationProfileActivity form = follow(RegistrationProfileActivity.class);
        // A taken address is refused as soon as the field is left.
        ((EditTextError) form.findViewById(R.id.registration_email)).getEditText().requestFocus();
        fill(form, R.id.registration_email, "ivanov@example.org");
        ((EditTextError) form.findViewById(R.id.registration_surname)).getEditText().requestFocus();
        // The check waits because the refusal arrives only after the server answers.
        waitUntil(() -> "Этот адрес уже зарегистрирован".equals(error(form, R.id.registration_email)));

        fill(form, R.id.registration_email, "kuznetsov.example.org");
        fill(form, R.id.registration_password, "short");
        fill(form, R.id.registration_password_confirm, "other1");
        // One save with every fault at once shows each validator's message together.
        save(form);
        assertEquals(form.getString(R.string.validator_msg_email), error(form, R.id.registration_email));
        assertEquals(form.getString(R.string.validator_msg_password), error(form, R.id.registration_password));
        assertEquals(form.getString(R.string.validator_msg_password_confirm), error(form, R.id.registration_password_confirm));
        // Each of these required fields is still empty, so each shows the required message.
        for (int field : new int[]{R.id.registration_surname, R.id.registration_firname, R.id.registration_birthday,
                R.id.registration_polis_num, R.id.registration_address_town}) {
            assertEquals(form.getString(R.string.validator_msg_required), error(form, field));
        }
        assertEquals(form.getString(R.string.validator_msg_checked), error(form, R.id.registration_agree_label));

        fill(form, R.id.registration_email, "kuznetsov@example.org");
        fill(form, R.id.registration_password, "Newpass1");
        // Email and password are now valid, so their errors clear. The confirmation still differs
        // ("other1" against "Newpass1") and the required fields are still empty, so the form is
        // refused again and no account is created in the store.
        save(form);
        assertNull(error(form, R.id.registration_email));
        assertNull(error(form, R.id.registration_password));
        assertTrue(standIn.store.user("kuznetsov@example.org") == null);
    }
}
