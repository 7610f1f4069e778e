package com.zaltalor.kvrachu.emr;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zaltalor.kvrachu.BuildConfig;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.presentation.password.create.PasswordCreateActivity;
import com.zaltalor.kvrachu.ui.activities.EventsActivity;
import com.zaltalor.kvrachu.ui.activities.LoginActivity;
import com.zaltalor.kvrachu.ui.activities.SelectLanguageActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;
import com.zaltalor.kvrachu.ui.widget.EditTextError;

import org.junit.Test;

/**
 * The Kazakh build's way into a record without the state sign-in: an SMS code to the user's phone
 * (runs where BuildConfig allows it, kvrachu.kaz=true, see app/pom.xml).
 */
public class EmrKazTest extends EmrTestBase {

    @Test
    public void recordOpensWithTheSmsCodeAndNotWithAWrongOne() {
        // On builds other than the Kazakh one the test is skipped, not failed.
        assumeTrue(BuildConfig.IS_KAZ_VERSION);
        SelectLanguageActivity language = launch(SelectLanguageActivity.class);
        click(language.findViewById(R.id.buttonRussian));
        LoginActivity login = pickRegion(follow(LoginActivity.class), "Северная область");
        signIn(login, "ivanov@example.org", "Secret1");
        click(follow(PasswordCreateActivity.class).findViewById(R.id.buttonSkip));
        StartActivityTab home = follow(StartActivityTab.class);
        waitFor(home, "Иванова Мария");
        home.startActivity(new Intent(home, EventsActivity.class));
        EventsActivity events = follow(EventsActivity.class);
        // A password sign-in opens no record by itself.
        dialogWithText("подтвердите доступ кодом из СМС").dismiss();

        ((BottomNavigationView) events.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.event_history);
        clickText(dialog(events, "RecordChoosePersonDialog").getDialog().getWindow().getDecorView(), "Иванов Иван");
        click(dialog(events, "EMRAccessDialogFragment").getDialog().findViewById(R.id.activate_button));
        Dialog verify = dialog(events, "VerifyCodeDialogFragment").getDialog();
        View ok = verify.findViewById(R.id.ok);
        type(((EditTextError) verify.findViewById(R.id.code)).getEditText(), "0000".equals(sentTo("9123456789")) ? "1111" : "0000");
        assertTrue(ok.isEnabled());
        click(ok);
        dialogWithText("Неверный код").dismiss();
        type(((EditTextError) verify.findViewById(R.id.code)).getEditText(), sentTo("9123456789"));
        click(ok);
        dialogWithText("не несет ответственность").dismiss();
        waitFor(events, "Острая инфекция");
    }
}
