package com.zaltalor.kvrachu.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonArray;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.presentation.password.create.PasswordCreateActivity;
import com.zaltalor.kvrachu.ui.activities.HealthActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Opening the diary and choosing the indicators it tracks. */
public class DiaryTest extends HealthTestBase {

    @Test
    public void firstOpenAsksForTheIndicatorsThenShowsTheirCards() throws Exception {
        HealthActivity diary = diary(esiaHome(), "Иванов Иван");
        waitUntil(() -> shows(diary, "Температура тела"));
        click(diary.findViewById(R.id.save));
        assertEquals("Необходимо выбрать хотя бы один показатель", ShadowToast.getTextOfLatestToast());
        clickText(diary.findViewById(R.id.recycler_view), "Артериальное давление");
        clickText(diary.findViewById(R.id.recycler_view), "Пульс");
        click(diary.findViewById(R.id.save));
        waitUntil(() -> card(diary, "Артериальное давление") != null && card(diary, "Пульс") != null);
        assertNull(card(diary, "Температура тела"));
        JsonArray rates = standIn.store.diaries.get("101").getAsJsonArray("rates");
        // Blood pressure is tracked as two rates, systolic and diastolic, so the two choices give
        // three entries, in this order.
        assertEquals("[\"systolic_blood_pressure\",\"diastolic_blood_pressure\",\"person_heart_beating\"]", rates.toString());

        // Later, from the diary's menu: the choice comes back marked, and one more is tracked.
        click(diary.findViewById(R.id.submenu));
        tapMenu(R.id.rates);
        waitUntil(() -> shows(diary, "Температура тела"));
        clickText(diary.findViewById(R.id.recycler_view), "Температура тела");
        click(diary.findViewById(R.id.save));
        waitUntil(() -> card(diary, "Температура тела") != null);
        assertTrue(card(diary, "Артериальное давление") != null && card(diary, "Пульс") != null);
        // The earlier three rates stay and temperature is added, giving four.
        assertEquals(4, standIn.store.diaries.get("101").getAsJsonArray("rates").size());
    }

    /**
     * Both sign-in refusal tests below find their dialog by this part of its text.
     */
    private static final String STATE_SERVICES_NEEDED = "учетной записи государственных услуг";

    @Test
    public void aPasswordSignInIsRefused() {
        // Signs in with a password through region() instead of through the state sign-in page.
        signIn(region(), "ivanov@example.org", "Secret1");
        click(follow(PasswordCreateActivity.class).findViewById(R.id.buttonSkip));
        StartActivityTab home = follow(StartActivityTab.class);
        waitUntil(() -> shows(home, "Иванова Мария"));
        click(home.findViewById(R.id.healthImageView));
        dialogWithText(STATE_SERVICES_NEEDED);
    }

    @Test
    public void anAccountWithoutPersonsIsRefused() throws Exception {
        // Replacing the user's cards with an empty array leaves the account with no persons.
        standIn.store.user("ivanov@example.org").add("_cards", new JsonArray());
        StartActivityTab home = esiaHome();
        click(home.findViewById(R.id.healthImageView));
        dialogWithText(STATE_SERVICES_NEEDED);
    }

    @Test
    public void aRegionWithoutTheDiaryHasItsButtonOff() throws Exception {
        standIn.store.region("north").getAsJsonObject("config").addProperty("mobileDiaryEnabled", false);
        StartActivityTab home = esiaHome();
        waitUntil(() -> shows(home, "Иванова Мария"));
        click(home.findViewById(R.id.healthImageView));
        // The tap starts no activity and opens no person sheet.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("ChoosePersonBottomSheetDialogFragment"));
    }
}
