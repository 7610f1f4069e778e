package com.zaltalor.kvrachu.emr;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.JsonObject;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.activities.ElectronicMedicalRecordsActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Who may open a medical record, and how a child's record is opened with its code. */
public class EmrAccessTest extends EmrTestBase {

    @Test
    public void childRecordOpensWithTheCodeTheClinicGave() throws Exception {
        // Turning off is_emk_access on the user's second card is what makes Maria's menu offer the
        // access request checked below.
        standIn.store.user("ivanov@example.org").getAsJsonArray("_cards").get(1).getAsJsonObject()
                .addProperty("is_emk_access", false);
        StartActivityTab home = esiaHome();
        assertTrue(personMenu(home, "Иванова Мария").contains("Получить доступ к медкарте"));
        tapMenu("Получить доступ к медкарте");
        ElectronicMedicalRecordsActivity emr = follow(ElectronicMedicalRecordsActivity.class);
        waitFor(emr, "медкарте ребенка");
        ((EditText) emr.findViewById(R.id.code_edit)).setText("1111");
        click(emr.findViewById(R.id.policy_checkbox));
        click(emr.findViewById(R.id.send));
        // The wrong code 1111 is refused with a toast while the screen stays open, so only the
        // code is retyped; the policy box stays ticked from the first try.
        waitUntil(() -> "Неверный код доступа".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) emr.findViewById(R.id.code_edit)).setText("4321");
        click(emr.findViewById(R.id.send));
        // The accepted code 4321 first brings up the disclaimer, which is dismissed before waiting
        // for the child's visit.
        dialogWithText("не несет ответственность").dismiss();
        waitFor(emr, "Осмотр ребенка");
    }

    @Test
    public void recordStaysClosedWhereTheRegionOrTheCardHasItOff() throws Exception {
        JsonObject config = standIn.store.region("north").getAsJsonObject("config");
        config.addProperty("mobileEmkEnabled", false);
        config.addProperty("access_child_emk", false);
        standIn.store.user("ivanov@example.org").getAsJsonArray("_cards").get(1).getAsJsonObject()
                .addProperty("is_emk_access", false);
        StartActivityTab home = esiaHome();
        // The region has the record off: the hub's button does nothing and the drawer has no item for it.
        assertFalse(home.findViewById(R.id.emrImageView).hasOnClickListeners());
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // idle() lets the drawer's item list be built before it is searched for the record item.
        idle();
        assertNull(viewWithText(home.findViewById(R.id.navdrawer_items_list), "Медицинская карта"));
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        // Maria's card has no access, and children's records may not be asked for here.
        assertFalse(personMenu(home, "Иванова Мария").contains("Медицинская карта"));
        personMenu(home, "Иванов Иван");
        // Ivan's card offers his record, which the region's server keeps closed.
        tapMenu("Медицинская карта");
        ElectronicMedicalRecordsActivity emr = follow(ElectronicMedicalRecordsActivity.class);
        dialogWithText("не несет ответственность").dismiss();
        Dialog refused = dialogWithText("Медицинская карта в регионе недоступна");
        click(refused.findViewById(R.id.md_buttonDefaultPositive));
        assertTrue(emr.isFinishing());
    }
}
