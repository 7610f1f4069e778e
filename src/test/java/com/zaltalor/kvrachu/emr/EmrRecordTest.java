/*
 * Opens Ivan's medical record from the hub, once from the drawer and once from the hub's button.
 * It walks a case's visit through its rows, their details and the summary, and then through the
 * visit's protocol. ivansFirstCase leads both tests from the person sheet to the first case.
 * openRow waits until a row's count is filled in, which marks the visit as loaded, before it taps
 * the row.
 */
package com.zaltalor.kvrachu.emr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.activities.ElectronicMedicalRecordsActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** A person's medical record: the cases, a visit with its details, the summary and a visit's protocol. */
public class EmrRecordTest extends EmrTestBase {

    @Test
    public void visitsOfACaseWithTheirDetailsAndTheSummary() throws Exception {
        StartActivityTab home = esiaHome();
        drawerItem(home, R.string.electronic_medical_records);
        ElectronicMedicalRecordsActivity emr = ivansFirstCase(home);
        // The case's two visits, one page each.
        waitFor(emr, "Кашель, температура 38");
        waitFor(emr, "Повторный");
        openRow(emr, R.id.recipes, R.id.recipes_count);
        waitFor(emr, "Амброксол 30 мг");
        clickText(screen(emr), "Амброксол 30 мг");
        waitFor(emr, "По 1 таблетке 3 раза в день");
        emr.onBackPressed();
        openRow(emr, R.id.appointments, R.id.appointments_count);
        waitFor(emr, "Амброксол");
        waitFor(emr, "Домашний");
        emr.onBackPressed();
        openRow(emr, R.id.services, R.id.services_count);
        waitFor(emr, "Прием терапевта");
        emr.onBackPressed();
        openRow(emr, R.id.research, R.id.research_count);
        waitFor(emr, "Общий анализ крови");
        clickText(screen(emr), "Общий анализ крови");
        waitFor(emr, "Гемоглобин");
        emr.onBackPressed();
        emr.onBackPressed();
        idle();
        waitFor(emr, "Пневмония");
        ((BottomNavigationView) emr.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.event_appointments);
        waitFor(emr, "A(II) Rh+");
        waitFor(emr, "12.01.2025: 82 кг");
    }

    @Test
    public void protocolOfAVisitIsShownAndSavedToDownloads() throws Exception {
        StartActivityTab home = esiaHome();
        click(home.findViewById(R.id.emrImageView));
        ElectronicMedicalRecordsActivity emr = ivansFirstCase(home);
        // The protocol row has no count of its own, so the appointments count serves as the sign
        // that the visit has loaded.
        openRow(emr, R.id.protocol_view, R.id.appointments_count);
        waitFor(emr, "Протокол осмотра врача от 10.02.2025");
        waitUntil(() -> emr.findViewById(R.id.pdfView).isShown());
        shadowOf(emr).clickMenuItem(R.id.save);
        assertEquals("Протокол осмотра врача успешно сохранен в папке \"Загрузки\"", ShadowToast.getTextOfLatestToast());
        // The file lands in a subfolder of the public Downloads folder. Its name is built from the
        // person's full name and the visit's date, with the date's dots turned to underscores.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Кврачу/протокола_осмотра_врача_от_Иванов_Иван_Петрович_10_02_2025.pdf");
        // The saved bytes must match the stub backend's protocol file exactly; that file is read
        // by a path relative to the test's working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("../stubs/backend/protocol-5101.pdf")), Files.readAllBytes(saved.toPath()));
    }

    /** Picks Ivan in the sheet the hub shows and opens his first case once his record lists it. */
    private ElectronicMedicalRecordsActivity ivansFirstCase(StartActivityTab home) {
        clickText(dialog(home, "ChoosePersonBottomSheetDialogFragment").getDialog().getWindow().getDecorView(), "Иванов Иван");
        ElectronicMedicalRecordsActivity emr = follow(ElectronicMedicalRecordsActivity.class);
        dialogWithText("не несет ответственность").dismiss();
        waitFor(emr, "Острая инфекция");
        clickText(screen(emr), "Острая инфекция");
        return emr;
    }

    /** Taps a row of the visit once the visit has loaded (its count is set). */
    private void openRow(ElectronicMedicalRecordsActivity emr, int row, int count) {
        // The count view may not exist yet, and its text stays empty until the visit's data is
        // set, so both are waited out before the tap.
        waitUntil(() -> emr.findViewById(count) != null && !"".equals(((TextView) emr.findViewById(count)).getText().toString()));
        click(emr.findViewById(row));
    }
}
