/*
 * Exercises DateTime's day arithmetic, leap-year rules and range checks through its year-month-day
 * constructor, addDays, and its day-of-week, day-of-year and dd.MM.yyyy outputs.
 */
package zalbetix.pc.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class DateTimeTest {

    @Test
    public void addsDaysAcrossMonthsAndYears() throws Exception {
        DateTime d = new DateTime(2024, 2, 28);
        assertEquals("28.02.2024", d.toShortDateString());
        assertEquals("29.02.2024", d.addDays(1).toShortDateString());
        // Two fractional steps that sum to 2 days land on 1 March, because 2024 has a 29 February.
        assertEquals("01.03.2024", d.addDays(0.5).addDays(1.5).toShortDateString());
        // 28 February is day 59 of 2024 (31 + 28), so stepping back 59 days lands on the previous
        // year's last day.
        assertEquals("31.12.2023", d.addDays(-59).toShortDateString());
        assertEquals(4, d.addDays(1).getDayOfWeek());   // Thursday, Sunday being 0
    }

    @Test
    public void keepsLastDaysOfLeapCyclesAndDropsCenturyLeapDays() throws Exception {
        assertEquals(366, new DateTime(1996, 12, 31).getDayOfYear());
        assertEquals("31.12.1996", new DateTime(1996, 12, 31).toShortDateString());
        assertEquals("31.12.2000", new DateTime(2000, 12, 31).toShortDateString());
        // 1900 is divisible by 100 but not by 400, so it has no 29 February and the next day is 1
        // March.
        assertEquals("01.03.1900", new DateTime(1900, 2, 28).addDays(1).toShortDateString());
        assertEquals("01.01.0001", new DateTime(1, 1, 1).toShortDateString());
        assertEquals("31.12.9999", new DateTime(9999, 12, 31).toShortDateString());
    }

    @Test
    public void refusesInvalidDatesAndSumsOutOfRange() {
        assertThrows(ArgumentOutOfRangeException.class, () -> new DateTime(1900, 2, 29));
        assertThrows(ArgumentOutOfRangeException.class, () -> new DateTime(2023, 13, 1));
        assertThrows(ArgumentOutOfRangeException.class, () -> new DateTime(0, 1, 1));
        assertThrows(ArgumentOutOfRangeException.class, () -> new DateTime(2023, 4, 31));
        assertThrows(ArgumentOutOfRangeException.class, () -> new DateTime(9999, 12, 31).addDays(1));
        assertThrows(ArgumentOutOfRangeException.class, () -> new DateTime(1, 1, 1).addDays(-1));
        // A step as large as 1e300 days falls far outside years 1 to 9999 and is refused like the
        // one-day overruns above.
        assertThrows(ArgumentOutOfRangeException.class, () -> new DateTime(2000, 1, 1).addDays(1e300));
    }
}
