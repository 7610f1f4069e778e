/*
 * Tests who a section or booking is for. The hub's buttons open the person sheet, and the booking
 * dialogs list the cards whose moderation state and access flags fit their type. Where only one
 * card fits, no list is shown. For the booking dialog, the choice then arrives on the EventBus,
 * and `Chosen` collects it. That subscriber must be registered before the dialog is shown and
 * unregistered afterwards.
 */
package com.zaltalor.kvrachu.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.presentation.chooseperson.RecordChoosePersonDialog;
import com.zaltalor.kvrachu.presentation.chooseperson.paid.RecordChoosePersonPaidDialog;
import com.zaltalor.kvrachu.ui.activities.HomeActivity;
import com.zaltalor.kvrachu.ui.activities.PaidServicesActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;
import com.zaltalor.kvrachu.ui.dialog.PolicyBottomSheetFragment;

import de.greenrobot.event.EventBus;

import org.junit.Test;

/** Choosing the person a section is for: the sheet of the hub's buttons and the booking dialogs' lists. */
public class ChoosePersonTest extends HubTestBase {

    @Test
    public void sectionsOfferThePersonsTheirFiltersLet() {
        StartActivityTab home = home("ivanov@example.org", "Secret1", "Иванова Мария");
        // Paid services: Ivan alone has the access, so no one is asked.
        click(home.findViewById(R.id.paidImageView));
        // Only person 101 has paid-services access, so the button starts `PaidServicesActivity`
        // for that person directly.
        Intent paid = started();
        assertEquals(PaidServicesActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals(101L, (long) personOf(paid));
        // Medical records: only after a sign-in through the state services.
        click(home.findViewById(R.id.emrImageView));
        // Medical records without a state-services sign-in give a dialog that mentions them, not a
        // sheet.
        dialogWithText("государственных услуг").dismiss();

        click(home.findViewById(R.id.homeImageButton));
        View sheet = dialog(home, "ChoosePersonBottomSheetDialogFragment").getDialog().getWindow().getDecorView();
        assertTrue(viewWithText(sheet, "Иванов Иван") != null && viewWithText(sheet, "Иванова Мария") != null);
        // The third card is listed on the sheet, but choosing it only gives a dialog saying it is
        // under moderation.
        clickText(sheet, "Иванов Петр");
        dialogWithText("на модерации").dismiss();
        click(home.findViewById(R.id.homeImageButton));
        clickText(dialog(home, "ChoosePersonBottomSheetDialogFragment").getDialog().getWindow().getDecorView(), "Иванова Мария");
        // Choosing the second card opens `HomeActivity`.
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void turnedWhileOpenThePersonSheetClosesAndAPolicySheetKeepsItsText() {
        StartActivityTab home = home("ivanov@example.org", "Secret1", "Иванова Мария");
        click(home.findViewById(R.id.homeImageButton));
        dialog(home, "ChoosePersonBottomSheetDialogFragment");
        // Shown on top of the person sheet, so both fragments are in the manager when the activity
        // is recreated.
        new PolicyBottomSheetFragment("Текст соглашения", "Условия соглашения").show(home.getSupportFragmentManager(), "PolicyBottomSheetFragment");
        // `recreate` rebuilds the activity as a configuration change would, restoring what the
        // fragment manager kept.
        StartActivityTab turned = recreate(home);
        View policy = dialog(turned, "PolicyBottomSheetFragment").getDialog().getWindow().getDecorView();
        assertTrue(viewWithText(policy, "Условия соглашения") != null && viewWithText(policy, "Текст соглашения") != null);
        // The person sheet's list and listener are not kept: it closes, and the button opens it again.
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("ChoosePersonBottomSheetDialogFragment"));
        click(turned.findViewById(R.id.homeImageButton));
        clickText(dialog(turned, "ChoosePersonBottomSheetDialogFragment").getDialog().getWindow().getDecorView(), "Иванова Мария");
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void bookingDialogsListModeratedCardsWithTheAccessTheirTypeNeeds() {
        StartActivityTab home = home("ivanov@example.org", "Secret1", "Иванова Мария");
        // Removes the second card's medical-record access in the store before any dialog loads its
        // list.
        standIn.store.user("ivanov@example.org").getAsJsonArray("_cards").get(1).getAsJsonObject()
                .addProperty("is_emk_access", false);
        // Neither the plain booking dialog nor paid type 1 needs that access, so both still list
        // the two moderated cards.
        assertListsIvanAndMaria(home, RecordChoosePersonDialog.newInstance(null));
        assertListsIvanAndMaria(home, RecordChoosePersonPaidDialog.newInstance(RecordChoosePersonPaidDialog.TYPE_1));
        // Medical records need the access; Maria has lost hers, so Ivan is chosen without asking.
        Chosen chosen = new Chosen();
        // Registered before `show()`, so an event posted as soon as the dialog loads is not
        // missed.
        EventBus.getDefault().register(chosen);
        RecordChoosePersonPaidDialog.newInstance(RecordChoosePersonPaidDialog.TYPE_3).show(home.getSupportFragmentManager(), "emk");
        // Type 3 needs medical-record access, which now only person 101 has. The dialog therefore
        // posts its choice without waiting for a tap.
        waitUntil(() -> chosen.card != null);
        EventBus.getDefault().unregister(chosen);
        assertEquals(101L, (long) chosen.card.getPersonId());
    }

    /** Hears whom a dialog chose. */
    public static class Chosen {
        /**
         * Stays null until the event arrives; `waitUntil` polls it.
         */
        PersonCard card;

        /**
         * The greenrobot EventBus finds this handler by its `onEventMainThread` name and parameter
         * type, and calls it on the main thread.
         */
        public void onEventMainThread(RecordChoosePersonPaidDialog.RecordChoosePersonEvent event) {
            card = event.getResult();
        }
    }

    /** Shows the dialog over the hub: it lists Ivan and Maria, not Petr, whose card awaits moderation. */
    private void assertListsIvanAndMaria(StartActivityTab home, DialogFragment dialog) {
        dialog.show(home.getSupportFragmentManager(), "choose");
        // Waits until the dialog exists and a name has appeared, meaning the list has loaded.
        waitUntil(() -> dialog.getDialog() != null && viewWithText(dialog.getDialog().getWindow().getDecorView(), "Иван") != null);
        View list = dialog.getDialog().findViewById(R.id.recyclerView);
        assertTrue(viewWithText(list, "Иванов Иван") != null && viewWithText(list, "Иванова Мария") != null);
        // The card awaiting moderation is left out of the list.
        assertFalse(viewWithText(list, "Иванов Петр") != null);
        dialog.dismiss();
        // Idle lets the dismissal finish before the next dialog is shown under the same tag.
        idle();
    }
}
