package com.zaltalor.kvrachu.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.activities.HomeActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;

import org.junit.Test;

/** Calling a doctor home: the rules, the reasons and their check, the address, the confirmation, and cancelling from the card file. */
public class HomeVisitTest extends ServicesTestBase {

    @Test
    public void aDoctorIsCalledHomeForTheChildAndTheCallIsCancelled() {
        StartActivityTab home = home();
        click(home.findViewById(R.id.homeImageButton));
        pickPerson(home, "Иванова Мария");
        HomeActivity call = follow(HomeActivity.class);
        click(call.findViewById(R.id.approve_rules));
        click(call.findViewById(R.id.home_next_button));

        // A reason for which no doctor comes is refused with what to do instead.
        View screen = call.getWindow().getDecorView();
        waitUntil(() -> shows(call, "Боль в груди"));
        clickText(screen, "Боль в груди");
        clickText(screen, "Далее");
        MaterialDialog refused = (MaterialDialog) dialog(call, "CallDoctorDialogFragment").getDialog();
        assertTrue(viewWithText(refused.getView(), "скорую помощь") != null);
        click(refused.getActionButton(DialogAction.POSITIVE));
        clickText(screen, "Боль в груди");
        clickText(screen, "Выше 38 °C");
        clickText(screen, "Кашель");
        clickText(screen, "Сухой");
        clickText(screen, "Далее");

        // The address comes from the profile; the child's polyclinic serves it.
        waitUntil(() -> viewWithText(call.findViewById(R.id.registration_address_street), "Ленина") != null);
        // The street is picked once the town's street list has come, as a user waits for the form's progress.
        answered();
        shadowOf(call).clickMenuItem(R.id.save);
        idle();
        waitUntil(() -> shows(call, "Кашель:Сухой"));
        click(call.findViewById(R.id.positive));
        click(((MaterialDialog) dialog(call, "CallDoctorDialogFragment").getDialog()).getActionButton(DialogAction.POSITIVE));
        StartActivityTab cardFile = follow(StartActivityTab.class);
        assertEquals(2, card(1).getAsJsonArray("futurerecords").get(1).getAsJsonObject().get("lpu_id").getAsInt());

        cardMenu(cardFile, "Выше 38 °C, Кашель, Сухой", R.id.cancel_home);
        click(((MaterialDialog) dialogWithText("Иванова Мария")).getActionButton(DialogAction.POSITIVE));
        waitUntil(() -> !shows(cardFile, "Выше 38 °C, Кашель, Сухой"));
        // Her earlier call stays.
        assertTrue(shows(cardFile, "Температура 38,5"));
        assertEquals(1, card(1).getAsJsonArray("futurerecords").size());
    }
}
