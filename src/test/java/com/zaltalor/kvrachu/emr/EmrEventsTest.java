package com.zaltalor.kvrachu.emr;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.activities.EventsActivity;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;

import org.junit.Test;

/** The record's events screen, which nothing in the app opens: started by its intent, its sections by the bottom bar. */
public class EmrEventsTest extends EmrTestBase {

    @Test
    public void eventsScreenShowsTheUsersHistoryPrescriptionsResultsAndRecipes() throws Exception {
        StartActivityTab home = esiaHome();
        home.startActivity(new Intent(home, EventsActivity.class));
        EventsActivity events = follow(EventsActivity.class);
        waitFor(events, "Острая инфекция");
        BottomNavigationView sections = events.findViewById(R.id.bottom_navigation);

        // The prescriptions still running: a drug course, regime, diet and a laboratory test, not the finished X-ray.
        sections.setSelectedItemId(R.id.event_appointments);
        waitFor(events, "Амоксициллин 500 мг");
        waitFor(events, "Стол №15");
        waitFor(events, "Общий анализ крови");
        assertFalse(shows(events, "Рентгенография"));

        sections.setSelectedItemId(R.id.event_results);
        waitUntil(() -> events.findViewById(R.id.researches_recycler_view) != null
                && viewWithText(events.findViewById(R.id.researches_recycler_view), "Общий анализ крови") != null);
        clickText(events.findViewById(R.id.researches_recycler_view), "Общий анализ крови");
        waitFor(events, "Гемоглобин");

        sections.setSelectedItemId(R.id.event_drug);
        waitFor(events, "Амброксол 30 мг");

        // Turned: another section, then the history again.
        EventsActivity turned = recreate(events);
        BottomNavigationView turnedSections = turned.findViewById(R.id.bottom_navigation);
        turnedSections.setSelectedItemId(R.id.event_appointments);
        waitFor(turned, "Стол №15");
        turnedSections.setSelectedItemId(R.id.event_history);
        waitFor(turned, "Острая инфекция");
    }
}
