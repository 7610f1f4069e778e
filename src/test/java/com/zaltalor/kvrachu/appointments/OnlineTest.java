package com.zaltalor.kvrachu.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonObject;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.activities.CardfileActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

/** Booking an online (video) consultation with its consent document; the rules and privacy links. */
public class OnlineTest extends AppointmentsTestBase {

    @Test
    public void onlineSlotIsBookedAfterTheConsentAndTheLinksOpenTheRegionsPages() {
        StartActivityTab home = home();
        click(home.findViewById(R.id.recordImageView));
        clickText(dialog(home, "ChoosePersonBottomSheetDialogFragment").getDialog().getWindow().getDecorView(), "Иванов Иван");
        CardfileActivity booking = follow(CardfileActivity.class);
        tapRow(booking, "Терапия");
        tapRow(booking, "Филиал на Мира");
        tapRow(booking, "Кузнецов");
        tapSlot(booking, slot -> isFreeLater(slot) && slot.getTag().getTimetableType_id() == 13);
        click(dialogWithText("можно будет позвонить врачу").findViewById(R.id.yes));
        waitUntil(() -> shows(booking, "Онлайн консультация"));

        TextView rules = booking.findViewById(R.id.policy_text);
        String site = standIn.baseUrl() + "/north";
        assertEquals(site + "/about/rules", openedBy(rules, 0));
        assertEquals(site + "/about/conf", openedBy(rules, 1));

        TextView consent = booking.findViewById(R.id.record_policy);
        ((Spanned) consent.getText()).getSpans(0, consent.length(), ClickableSpan.class)[0].onClick(consent);
        idle();
        waitUntil(() -> document(booking) != null);
        String pdf = new String(document(booking), StandardCharsets.US_ASCII);
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Person_id 101, MedPersonal_id 3021"));

        booking.onBackPressed();
        idle();
        click(booking.findViewById(R.id.positive));
        dialogWithText("можно будет позвонить");
        JsonObject record = standIn.store.user("ivanov@example.org").getAsJsonArray("_cards").get(0).getAsJsonObject()
                .getAsJsonArray("futurerecords").get(1).getAsJsonObject();
        assertEquals(13, record.get("TimeTableType_id").getAsInt());
    }

    /** The consent document the PDF view was given (its stand-in keeps the bytes). */
    private static byte[] document(CardfileActivity booking) {
        PDFView view = booking.findViewById(R.id.pdfView);
        try {
            Field document = PDFView.class.getDeclaredField("document");
            document.setAccessible(true);
            return view == null ? null : (byte[]) document.get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the text's link and gives the address of the page the browser is asked to open. */
    private String openedBy(TextView text, int link) {
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[link].onClick(text);
        Intent browser = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        return browser.getDataString();
    }
}
