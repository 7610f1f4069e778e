/*
 * Exercises medical forms reached from the drawer for a chosen person, and a booked visit's
 * pre-visit form reached from the card file. The tests cover the app's own checks, the server's
 * refusals, follow-up questions behind an answer, and scored screening polls. Results are then
 * read back from standIn.store. The private helpers box and withHint search the view tree for a
 * checkbox by its answer text and for a text field by its hint.
 */
package com.zaltalor.kvrachu.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.activities.MedicalFormActivity;
import com.zaltalor.kvrachu.ui.activities.PollActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;
import com.zaltalor.kvrachu.ui.widget.KvrachuCheckBox;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** A person's medical forms: one filled in, checked by the app and the server, and filed; a screening poll scored. */
public class MedicalFormTest extends InfoTestBase {

    @Test
    public void formIsFilledInCheckedAndFiled() {
        // forms signs in, opens the drawer's forms item and picks the person in the bottom sheet.
        MedicalFormActivity forms = forms(home(), "Иванов Иван");
        waitUntil(() -> shows(forms, "Анкета здоровья"));
        assertTrue(shows(forms, "Скрининг сердечно-сосудистых заболеваний"));
        clickText(forms.findViewById(R.id.recycler_view), "Анкета здоровья");
        waitUntil(() -> shows(forms, "Курите ли вы?"));

        // An empty form is not sent; without its required answer the server refuses it.
        click(forms.findViewById(R.id.ok));
        // With no answers at all, the app itself refuses to send the form.
        ok(dialogWithText("Анкета не содержит ни одного ответа"));
        // The free-text answer has no label of its own to tap, so its field is found by hint.
        type(withHint(forms.getWindow().getDecorView(), "Опишите жалобы"), "Болит голова");
        click(forms.findViewById(R.id.ok));
        // Now the form has one answer but lacks the required one. The server refuses it, and the
        // dialog names the missing question.
        ok(dialogWithText("Не заполнены обязательные вопросы: Курите ли вы?"));

        // An answer with questions of its own opens them; unchecking it then asks first.
        clickText(forms.findViewById(R.id.recycler_view), "Гипертония");
        // Ticking this answer opens its own follow-up question.
        waitUntil(() -> shows(forms, "С какого года?"));
        click(forms.findViewById(R.id.next));
        // Going on without answering leaves the counter at 0 of 1 follow-up questions.
        waitUntil(() -> shows(forms, "Ответили на 0 из 1 дополнительных вопросов"));
        // The tap goes to the checkbox inside the answer's row. Unchecking asks for confirmation
        // in a bottom sheet first, and yes confirms.
        click(box(forms, "Гипертония").findViewById(R.id.checkbox));
        click(dialog(forms, "MedicalFormUncheckBottomSheetDialog").getDialog().findViewById(R.id.yes));
        assertFalse(box(forms, "Гипертония").isChecked());

        // This answers the required smoking question, so the next send passes.
        clickText(forms.findViewById(R.id.recycler_view), "Нет");
        click(forms.findViewById(R.id.ok));
        click(dialog(forms, "MedicalFormResultBottomSheetDialog").getDialog().findViewById(R.id.ok));
        waitUntil(() -> shows(forms, "Скрининг сердечно-сосудистых заболеваний") && !shows(forms, "Анкета здоровья"));
        // Path in the store: the first card of the account, then medicalForm, then the first entry
        // of its filled list.
        JsonObject filed = standIn.store.user("ivanov@example.org").getAsJsonArray("_cards").get(0).getAsJsonObject()
                .getAsJsonObject("medicalForm").getAsJsonArray("filled").get(0).getAsJsonObject();
        assertEquals(21, filed.get("MedicalForm_id").getAsInt());
        // Only two answers are filed: the chosen answer by its id, and the free text by its value.
        // Nothing is filed for the unchecked answer.
        assertEquals("[{\"MedicalFormQuestion_id\":\"211\",\"MedicalFormAnswers_id\":\"2114\"},"
                + "{\"MedicalFormQuestion_id\":\"213\",\"MedicalFormAnswers_Text\":\"Болит голова\"}]", filed.get("_answers").toString());
    }

    @Test
    public void screeningPollIsScoredAndRetakenFromTheList() {
        MedicalFormActivity forms = forms(home(), "Иванов Иван");
        waitUntil(() -> shows(forms, "Скрининг сердечно-сосудистых заболеваний"));
        clickText(forms.findViewById(R.id.recycler_view), "Скрининг сердечно-сосудистых заболеваний");
        waitUntil(() -> shows(forms, "Бывает ли у вас давление выше 140/90?"));
        // answer climbs from the question's text to its row in the list and taps the answer inside
        // that row.
        answer(forms, "Бывает ли у вас давление выше 140/90?", "Нет");
        answer(forms, "Курите ли вы?", "Нет");
        answer(forms, "Сколько вы ходите пешком в день?", "30 минут и больше");
        click(forms.findViewById(R.id.positive));
        // A low score offers no visit: its only button closes the poll.
        MaterialDialog low = (MaterialDialog) dialogWithText("Риск низкий, продолжайте следить за здоровьем. Баллов: 0.");
        // Three no-risk answers score 0. The low-risk dialog then hides its negative button, so ok
        // is the only way on.
        assertFalse(low.getActionButton(DialogAction.NEGATIVE).isShown());
        ok(low);
        // The label must show today's date in dd.MM.yyyy form, as taken from the JVM clock.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        waitUntil(() -> shows(forms, "Последние заполнение: " + today));

        // Taken again, the last answers are already chosen; two risks give a higher score.
        clickText(forms.findViewById(R.id.recycler_view), "Скрининг сердечно-сосудистых заболеваний");
        waitUntil(() -> shows(forms, "Бывает ли у вас давление выше 140/90?"));
        // The walking answer keeps its earlier choice. Changing two answers to "Да" raises the
        // score from 0 to 2.
        answer(forms, "Бывает ли у вас давление выше 140/90?", "Да");
        answer(forms, "Курите ли вы?", "Да");
        click(forms.findViewById(R.id.positive));
        MaterialDialog high = (MaterialDialog) dialogWithText("Риск повышен, рекомендуем пройти обследование. Баллов: 2.");
        // The higher-risk dialog shows a negative button, and tapping it leads back to the forms
        // list.
        click(high.getActionButton(DialogAction.NEGATIVE));
        waitUntil(() -> shows(forms, "Анкета здоровья"));
        // Each send files one poll on the first card, so two sends give 2 entries.
        assertEquals(2, standIn.store.user("ivanov@example.org").getAsJsonArray("_cards").get(0).getAsJsonObject()
                .getAsJsonArray("_polls").size());

        // The poll types' own screen needs a sign-in through the state services.
        forms.startActivity(new Intent(forms, PollActivity.class));
        PollActivity types = follow(PollActivity.class);
        // Without a state-services sign-in, the poll types screen shows the access dialog, and
        // dismissing it closes the screen.
        ok(dialogWithText(types.getString(R.string.dialog_esia_access)));
        assertTrue(types.isFinishing());
    }

    @Test
    public void previsitFormOfABookedVisitIsFilledFromTheCardFile() {
        StartActivityTab home = home();
        // The card file shows a poll button for the booked visit, and it opens the pre-visit form.
        clickText(home.findViewById(R.id.cardfile_recycler_view), home.getString(R.string.lbl_poll_btn));
        MedicalFormActivity form = follow(MedicalFormActivity.class);
        // Only the title's start is matched; the rest of the title follows the prefix.
        waitUntil(() -> shows(form, "Анкета перед посещением врача на "));
        clickText(form.findViewById(R.id.recycler_view), "Профилактический осмотр");
        click(form.findViewById(R.id.ok));
        click(dialog(form, "MedicalFormResultBottomSheetDialog").getDialog().findViewById(R.id.ok));
        StartActivityTab back = follow(StartActivityTab.class);
        waitUntil(() -> shows(back, back.getString(R.string.lbl_poll_filled)));
        // After filing, home shows the filled label, and its pager is on page 1.
        assertEquals(1, ((ViewPager) back.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void pollTypeIsChosenAfterASignInThroughTheStateServices() throws Exception {
        // esiaHome signs in through the state services' page, which the poll types screen
        // requires.
        StartActivityTab home = esiaHome();
        home.startActivity(new Intent(home, PollActivity.class));
        PollActivity types = follow(PollActivity.class);
        waitUntil(() -> shows(types, "Опрос о качестве обслуживания"));
        clickText(types.findViewById(R.id.list), "Опрос о качестве обслуживания");
        waitUntil(() -> shows(types, "Довольны ли вы приемом врача?"));
        answer(types, "Довольны ли вы приемом врача?", "Да");
        click(types.findViewById(R.id.positive));
        ok(dialogWithText("Спасибо за ответы. Баллов: 0."));
        // After the result is dismissed, the screen shows its poll list again, which includes the
        // screening poll.
        waitUntil(() -> shows(types, "Скрининг сердечно-сосудистых заболеваний"));
    }

    /**
     * Climbs from the view showing the answer's text to the nearest KvrachuCheckBox above it. With
     * no such ancestor, the climb ends in a ClassCastException or NullPointerException.
     */
    private static KvrachuCheckBox box(Activity activity, String answer) {
        View view = viewWithText(activity.getWindow().getDecorView(), answer);
        while (!(view instanceof KvrachuCheckBox)) {
            view = (View) view.getParent();
        }
        return (KvrachuCheckBox) view;
    }

    /**
     * Depth-first search in child order that returns the first EditText whose hint equals the
     * given text, or null. String.valueOf turns a missing hint into "null" before the comparison.
     */
    private static EditText withHint(View root, String hint) {
        if (root instanceof EditText && hint.equals(String.valueOf(((EditText) root).getHint()))) {
            return (EditText) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = withHint(((ViewGroup) root).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }
}
