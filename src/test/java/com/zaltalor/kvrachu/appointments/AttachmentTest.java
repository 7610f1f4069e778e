package com.zaltalor.kvrachu.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.activities.SearchAttachActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;

import org.junit.Test;

/** Finding one's attachment area by address and booking with its doctor. */
public class AttachmentTest extends AppointmentsTestBase {

    @Test
    public void theAddressGivesItsAreasAndTheAreaDoctorIsBooked() {
        StartActivityTab home = home();
        click(home.findViewById(R.id.changeImageButton));
        SearchAttachActivity attach = follow(SearchAttachActivity.class);
        // The town row tapped before a territory opens an empty list.
        waitUntil(() -> attach.findViewById(R.id.city).isShown() && !attach.findViewById(R.id.layout_progress).isShown());
        click(attach.findViewById(R.id.city));
        // This first tap, made before a territory is set, only opens a sheet, which is dismissed.
        dialog(attach, "LoginPolicyBottomSheetFragment").dismiss();
        choose(attach, R.id.territory, "Северный район");
        choose(attach, R.id.city, "Северск");
        choose(attach, R.id.street, "Ленина");
        type(attach.findViewById(R.id.house_name), "5");
        click(attach.findViewById(R.id.button));
        waitUntil(() -> shows(attach, "Педиатрический участок №1"));
        assertTrue(shows(attach, "Терапевтический участок №1"));
        tapRow(attach, "Терапевтический участок №1");
        tapRow(attach, "Сергеева");
        tapSlot(attach, AppointmentsTestBase::isFreeLater);
        clickText(dialog(attach, "ChoosePersonBottomSheetDialogFragment").getDialog().getWindow().getDecorView(), "Иванов Иван");
        waitUntil(() -> attach.findViewById(R.id.positive) != null && attach.findViewById(R.id.positive).isShown());
        assertTrue(shows(attach, "Сергеева Анна Викторовна") && shows(attach, "Главный корпус"));
        click(attach.findViewById(R.id.positive));
        dialogWithText("Ваш код брони");
        // The card's future records now number two: the one already in the store plus this
        // booking.
        assertEquals(2, standIn.store.user("ivanov@example.org").getAsJsonArray("_cards").get(0).getAsJsonObject()
                .getAsJsonArray("futurerecords").size());
    }

    /** Opens the address level's list and picks the entry. */
    private void choose(SearchAttachActivity attach, int level, String name) {
        // Waiting for the previous level's loading to end keeps the tap from landing on a list
        // that is still empty.
        waitUntil(() -> attach.findViewById(level).isShown() && !attach.findViewById(R.id.layout_progress).isShown());
        click(attach.findViewById(level));
        // Every address level opens its list in the sheet tagged "LoginPolicyBottomSheetFragment".
        View sheet = dialog(attach, "LoginPolicyBottomSheetFragment").getDialog().getWindow().getDecorView();
        // The entries can arrive after the sheet opens, so the test waits for the name to appear
        // before tapping it.
        waitUntil(() -> viewWithText(sheet, name) != null);
        clickText(sheet, name);
    }
}
