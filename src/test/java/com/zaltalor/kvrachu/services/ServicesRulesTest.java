/*
 * Checks two model rules without any screen: which entry PersonCard.removeFutureRecord takes out
 * of a card's future records, judged by Record equality, and how SubscribeFilter keeps cost
 * bounds, sex and time choices and counts what differs from its defaults. Records come from Gson
 * parsing short JSON, so only the named fields are set. The choose helper selects one item of a
 * fast-filter group by id and clears the rest.
 */
package com.zaltalor.kvrachu.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zaltalor.kvrachu.model.PersonCard;
import com.zaltalor.kvrachu.model.Record;
import com.zaltalor.kvrachu.model.SubscribeFastFilterItem;
import com.zaltalor.kvrachu.model.SubscribeFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/** The rules the jobs rest on: which record a card drops, and what the doctor filter sends and counts. */
@RunWith(RobolectricTestRunner.class)
public class ServicesRulesTest {

    private final Gson gson = new Gson();

    @Test
    public void aCardDropsTheHomeVisitOrRecordItIsToldToAndNoOther() {
        Record first = gson.fromJson("{\"homevisit_id\": 7001}", Record.class);
        Record second = gson.fromJson("{\"homevisit_id\": 7002}", Record.class);
        Record booked = gson.fromJson("{\"timetablegraf_id\": 208030100, \"homevisit_id\": 1}", Record.class);
        assertNotEquals(first, second);
        // A record with a timetablegraf_id equals one with the same timetablegraf_id and no
        // homevisit_id, so the third entry is matched by its slot, not its homevisit_id.
        assertEquals(booked, gson.fromJson("{\"timetablegraf_id\": 208030100}", Record.class));
        PersonCard card = new PersonCard();
        // Arrays.asList alone gives a fixed-size list; the ArrayList wrapper gives one that allows
        // removal.
        card.setFutureRecords(new ArrayList<>(Arrays.asList(first, second, booked)));
        // The probe is a fresh object equal to the second entry, not the same instance, so removal
        // has to go by equals; true means an entry was found.
        assertTrue(card.removeFutureRecord(gson.fromJson("{\"homevisit_id\": 7002}", Record.class)));
        // Only the matching entry goes, and the other two keep their order.
        assertEquals(Arrays.asList(first, booked), card.getFutureRecords());
    }

    @Test
    public void theDoctorFilterSendsTheChosenSexAndDayAndCountsWhatDiffersFromItsDefaults() {
        SubscribeFilter filter = new SubscribeFilter();
        filter.setMinCost(900L, false);
        filter.setMaxCost(1200L, false);
        // With the false flag this later minimum does not replace the 900 set first, as the next
        // assert shows.
        filter.setMinCost(500L, false);
        assertEquals(900L, filter.getMinCost().longValue());
        // Defaults: the time group reports "any" and no sex is chosen.
        assertEquals("any", filter.getActiveTime());
        assertNull(filter.getActiveSex());

        // The copy of a filter whose bounds were set reports itself dirty.
        SubscribeFilter changed = new SubscribeFilter(filter);
        assertTrue(changed.isDirty());
        choose(changed.getSexFilter(), "2");
        // The chosen item's id "2" comes back as the Long 2.
        assertEquals(2L, changed.getActiveSex().longValue());
        SubscribeFastFilterItem another = choose(changed.getTimeFilter(), "another");
        Calendar day = Calendar.getInstance();
        day.set(2027, Calendar.JANUARY, 7);
        another.setCalendar(day);
        // With the "another" item chosen, the active time is the day set on its calendar,
        // formatted as day.month.year.
        assertEquals("07.01.2027", changed.getActiveTime());
        changed.setChildDoctor(2L);
        // A child-doctor value of 2 leaves isChildDoctor null; 1 is the value kept next.
        assertNull(changed.isChildDoctor());
        changed.setChildDoctor(1L);
        changed.setMinCost(1000L, true);
        // Four changes since the copy (sex, time, child doctor and a minimum of 1000 with the true
        // flag) give a count of 4.
        assertEquals(4, changed.getActiveFilterItemsCount());

        changed.reset();
        assertEquals(0, changed.getActiveFilterItemsCount());
        // reset goes back to the 900 the copy started from, not the 1000 set later.
        assertEquals(900L, changed.getMinCost().longValue());
        assertEquals("any", changed.getActiveTime());
    }

    /** Selects the item of the group with the id, alone. */
    private static SubscribeFastFilterItem choose(java.util.List<SubscribeFastFilterItem> group, String id) {
        SubscribeFastFilterItem chosen = null;
        for (SubscribeFastFilterItem item : group) {
            // Every item's flag is rewritten, so a group ends with at most the matching items
            // selected.
            item.setSelected(item.getId().equals(id));
            chosen = item.getId().equals(id) ? item : chosen;
        }
        // The last match wins; null if no item has the id.
        return chosen;
    }
}
