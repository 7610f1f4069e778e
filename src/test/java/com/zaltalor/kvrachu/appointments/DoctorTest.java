package com.zaltalor.kvrachu.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.activities.CardfileActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;

import org.junit.Test;

/** A doctor's profile and reviews, a review of the doctor and the rating of a finished visit. */
public class DoctorTest extends AppointmentsTestBase {

    @Test
    public void visitIsRatedAndTheDoctorsProfileShowsReviewsThatTakeANewOne() {
        StartActivityTab home = home();
        cardMenu(home, "Иванов Иван", R.id.history_records);
        waitUntil(() -> shows(home, "Оценить приём"));
        clickText(home.findViewById(R.id.cardfile_recycler_view), "Оценить приём");
        rate(dialogWithText("Ознакомиться с правилами"), 5, "Всё объяснила, назначила анализы.");
        waitUntil(() -> shows(home, "Изменить оценку"));
        JsonObject visit = standIn.store.user("ivanov@example.org").getAsJsonArray("_cards").get(0).getAsJsonObject()
                .getAsJsonArray("_past").get(0).getAsJsonObject();
        assertEquals(5, visit.get("vizitRating").getAsInt());

        click(home.findViewById(R.id.recordImageView));
        clickText(dialog(home, "ChoosePersonBottomSheetDialogFragment").getDialog().getWindow().getDecorView(), "Иванов Иван");
        CardfileActivity booking = follow(CardfileActivity.class);
        tapRow(booking, "Терапия");
        tapRow(booking, "Главный корпус");
        waitUntil(() -> shows(booking, "Сергеева"));
        click(booking.findViewById(R.id.info_block));
        waitUntil(() -> shows(booking, "Высшая категория"));
        assertTrue(shows(booking, "г. Северск, ул. Ленина, 10"));

        touch(booking.findViewById(R.id.rating_bar));
        waitUntil(() -> shows(booking, "Внимательный врач") && shows(booking, "Всё объяснила"));
        click(booking.findViewById(R.id.fab));
        rate(dialogWithText("Ознакомиться с правилами"), 4, "Принимает вовремя, всё подробно рассказала.");
        waitUntil(() -> standIn.store.seed.getAsJsonObject("schedule").getAsJsonArray("doctors").get(0).getAsJsonObject()
                .getAsJsonArray("_feedbacks").size() == 3);
        booking.onBackPressed();
        idle();
        touch(booking.findViewById(R.id.rating_bar));
        waitUntil(() -> shows(booking, "Принимает вовремя"));
    }

    private void touch(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }
}
