package zalbetix.pc.shared;

import java.util.Calendar;

/**
 * Date held as a count of 100-nanosecond ticks since 1/1/0001, with the top two bits of the field
 * reserved for kind flags. The constructors set only a date, so time-of-day parts stay zero unless
 * fractional days are added.
 */
public final class DateTime {
    private long ticks;


    /**
     * Cumulative day counts: days[m] - days[m-1] is the length of 1-based month m, and index 12 is
     * the year length.
     */
    private static final int[] daysBeforeMonthLeap = { 0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335, 366 };
    private static final int[] daysBeforeMonth = { 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334, 365 };

    //#region Конструкторы

    /// <summary> Конструктор DateTime Текущая дата компьютера </summary>
    public DateTime () throws ArgumentOutOfRangeException
    {
        // Calendar.getInstance uses the default time zone; the time of day is dropped.
        Calendar c = Calendar.getInstance ();

        // Месяцы в Calendar идут с 0
        this.ticks = toTicks(c.get (Calendar.YEAR), c.get (Calendar.MONTH) + 1, c.get (Calendar.DAY_OF_MONTH));
    }

    /// <summary> Конструктор DateTime </summary>
    /// <param name="y"> Год </param>
    /// <param name="m"> Месяц </param>
    /// <param name="d"> День </param>
    public DateTime (int y, int m, int d) throws ArgumentOutOfRangeException
    {
        this.ticks = toTicks(y, m, d);
    }

    /// <summary> Конструктор DateTime </summary>
    /// <param name="ticks"> Тики </param>
    private DateTime (long ticks)
    {
        // Takes the raw field, kind flags included, with no range check.
        this.ticks = ticks;
    }

    /// <summary> Конструктор DateTime </summary>
    /// <param name="c"> Календарь с датой </param>
    private DateTime (Calendar c) throws ArgumentOutOfRangeException
    {
        // Месяцы в Calendar идут с 0
        this.ticks = toTicks(c.get (Calendar.YEAR), c.get (Calendar.MONTH) + 1, c.get (Calendar.DAY_OF_MONTH));
    }

    //#endregion

    /// <summary>
    /// Возвращает день календаря (в интервале от 1 до 31) для указанного объекта DateTime.
    /// </summary>
    public final int getDay ()
    {
        return getDatePart(3);
    }

    /// <summary> Указывает день недели для даты, представленной текущим объектом DateTime. </summary>
    /// <returns> День недели. </returns>
    public final int getDayOfWeek ()
    {
        // Whole days since the epoch, shifted by one so that day 0 yields 1; the result is always
        // 0 to 6.
        return (int) ((getTicks () / TicksPerDay + DOW_OFFSET) % DAYS_PER_WEEK);
    }

    /// <summary> Указывает порядковый номер дня года, представленного текущим объектом DateTime. </summary>
    /// <returns> Номер дня. </returns>
    public final int getDayOfYear ()
    {
        return getDatePart(1);
    }

    /// <summary>
    /// Возвращает месяц (в диапазоне от 1 до 12) для указанного объекта DateTime.
    /// </summary>
    /// <returns> Номер месяца. </returns>
    public final int getMonth ()
    {
        return getDatePart(2);
    }

    /// <summary>
    /// Возвращает год для указанного объекта DateTime.
    /// </summary>
    public final int getYear ()
    {
        return getDatePart(0);
    }

    static final long TicksPerMillisecond    =            10000;
    static final long TicksPerSecond         =         10000000;
    static final long TicksPerMinute         =        600000000;
    static final long TicksPerHour           =       36000000000L;
    /**
     * Ticks are 100 ns: 10,000 per millisecond, 864,000,000,000 per day.
     */
    static final long TicksPerDay            =      864000000000L;
    static final int  MillisPerDay           =    24*60*60*1000;
    static final int  DaysPerYear            =              365;
    /**
     * 1461 days per 4 years, 36524 per century (one leap day skipped), 146097 per 400 years.
     */
    static final int  DaysPer4Years          =   DaysPerYear*4+1;
    static final int  DaysPer100Years        =  DaysPer4Years*25-1;
    static final int  DaysPer400Years        = DaysPer100Years*4+1;
    /**
     * 3652059 days: 25 cycles of 400 years cover years 1 to 10000, less the 366 days of leap year
     * 10000.
     */
    static final int  DaysTo10000            = DaysPer400Years*25-366;

    static final long MinTicks               = 0;
    /**
     * Last tick of year 9999: 3652059 * 864000000000 - 1 = 3155378975999999999.
     */
    static final long MaxTicks               = DaysTo10000*TicksPerDay - 1;

    static final int  DatePartYear           = 0;
    static final int  DatePartDayOfYear      = 1;
    static final int  DatePartMonth          = 2;

    static final int  DAYS_PER_WEEK = 7;
    static final int  DOW_OFFSET = 1;

    /**
     * Low 62 bits hold ticks; the top two hold kind flags, which the add methods carry over
     * unchanged.
     */
    private static final long TicksMask              = 0x3FFFFFFFFFFFFFFFL;
    private static final long FlagsMask              = 0xC000000000000000L;

    private long getKind () {
        return (ticks & FlagsMask);
    }

    private int getHour () {
        return (int) ((getTicks () / TicksPerHour) % 24);
    }

    private int getMillisecond () {
        return (int) ((getTicks () / TicksPerMillisecond) % 1000);
    }

    private int getMinute () {
        return (int) ((getTicks () / TicksPerMinute) % 60);
    }

    private int getSecond () {
        return (int) ((getTicks () / TicksPerSecond) % 60);
    }

    private long getTicks () {
        return getTicksValue();
    }

    //#region getDatePart

    /// <summary>
    /// Возвращает день календаря (в интервале от 1 до 31), месяц (в интервале от 1 до 12) или год для указанного объекта DateTime.
    /// </summary>
    /// <param name="part"> Значение всегда равно 0 - получить год, 1 - день года, 2 - месяц либо 3 - день. </param>
    private int getDatePart (int part)
    {
        // n = number of days since 1/1/0001
        int n = (int) (getTicks () / TicksPerDay);
        // y400 = number of whole 400-year periods since 1/1/0001
        int y400 = n / DaysPer400Years;
        // n = day number within 400-year period
        n -= y400 * DaysPer400Years;
        // y100 = number of whole 100-year periods within 400-year period
        int y100 = n / DaysPer100Years;
        // Last 100-year period has an extra day, so decrement result if 4
        if (y100 == 4) y100 = 3;
        // n = day number within 100-year period
        n -= y100 * DaysPer100Years;
        // y4 = number of whole 4-year periods within 100-year period
        int y4 = n / DaysPer4Years;
        // n = day number within 4-year period
        n -= y4 * DaysPer4Years;
        // y1 = number of whole years within 4-year period
        int y1 = n / DaysPerYear;
        // Last year has an extra day, so decrement result if 4
        if (y1 == 4) y1 = 3;

        // If year was requested, compute and return it
        if (part == DatePartYear)
        {
            // Example: n = 693595 gives y400 = 4, y100 = 2, y4 = 24, y1 = 3, so year 1600 + 200 +
            // 96 + 3 + 1 = 1900; y4 = 24 with y100 not 3 makes it non-leap.
            return y400 * 400 + y100 * 100 + y4 * 4 + y1 + 1;
        }
        // n = day number within year
        n -= y1 * DaysPerYear;

        // If day-of-year was requested, return it
        if (part == DatePartDayOfYear) return n + 1;
        // Leap year calculation looks different from isLeapYear since y1, y4,
        // and y100 are relative to year 1, not year 0
        int[] days = (y1 == 3 && (y4 != 24 || y100 == 3)) ? daysBeforeMonthLeap : daysBeforeMonth;

        // n >> 6 never exceeds the month index, so it is a safe starting point
        int m = n >> 6;
        // m = 1-based month number
        while (n >= days[m]) m++;

        // If month was requested, return it
        if (part == DatePartMonth) return m;
        // Return 1-based day-of-month
        return n - days[m - 1] + 1;
    }

    //#endregion

    /// <summary> Получает значение тиков внутреннего представления этого экземпляра. </summary>
    /// <value> Значение тиков внутреннего представления этого экземпляра. </value>
    private long getTicksValue () {
        // Strips the kind flags so arithmetic sees only the tick count.
        return ticks & TicksMask;
    }

    /**
     * Fractional days are accepted; a new instance is returned and this one is left unchanged.
     */
    public final DateTime addDays (double value) throws ArgumentOutOfRangeException {
        return addFractionalDays (value, 0);
    }

    //#region ToTicks

    private static long toTicks(int year, int month, int day) throws ArgumentOutOfRangeException
    {
        // Month must be checked before it indexes the day tables below, or an out-of-range month
        // would throw ArrayIndexOutOfBoundsException.
        if (year < 1 || year > 9999 || month < 1 || month > 12)
        {
            throw new ArgumentOutOfRangeException("Недопустимое сочетание параметров год/месяц/день");
        }

        if (year < 1 || year > 9999)
        {
            throw new ArgumentOutOfRangeException("Значение аргумента выходит за пределы допустимого.");
        }

        // Нельзя напрямую получить DateTime со значением 29 февраля, если год не високосный
        int[] days = isLeapYear(year) ? daysBeforeMonthLeap : daysBeforeMonth;

        // Month length is the difference of cumulative counts, so day 29 passes for February only
        // in leap years.
        if (day < 1 || day > days[month] - days[month - 1])
        {
            throw new ArgumentOutOfRangeException("Недопустимое сочетание параметров год/месяц/день");
        }

        int y = year - 1;

        // n = number of days since 1/1/0001
        int n = y * DaysPerYear + y / 4 - y / 100 + y / 400 + days[month - 1] + day - 1;
        // n fits in int (at most 3652058); the product is computed in long because TicksPerDay is
        // long.
        return n * TicksPerDay;
    }

    //#endregion

    //#region addTicks, addFractionalDays

    /// <summary> Прибавляет указанное значение количества дней (в виде double) к свойственной этому экземпляру дате/времени и возвращает новый объект. </summary>
    /// <param name="value"> Количество дней для прибавления (в виде double). </param>
    /// <returns> Новый объект DateTime со сложенным количеством. </returns>
    private DateTime addFractionalDays (double value, int decimals) throws ArgumentOutOfRangeException
    {
         // Rounded to the nearest millisecond, halves away from zero; 1.5 days gives 129600000 ms.
         long milliseconds = (long)(value * (double)(MillisPerDay) + (value >= 0.0 ? 0.5 : -0.5));

        // Проверяем, что новое значение не выходит (в пределах TimeSpan)
        if (milliseconds <= -315537897600000L || milliseconds >= 315537897600000L)
        {
            throw new ArgumentOutOfRangeException("Значение даты выходит за пределы допустимого значения.");
        }

        // The bound of 315537897600000 ms equals 3652059 days, the whole tick range, so this
        // product cannot overflow long.
        long addedTicks = milliseconds * TicksPerMillisecond;

        // Limits are tested as MaxTicks - tks and MinTicks - tks so an out-of-range sum is never
        // formed.
        long tks = getTicksValue();

        // Проверяем, что новое значение не выходит за пределы (DateTime)
        if ( (addedTicks > MaxTicks - tks) || (addedTicks < MinTicks - tks) )
        {
            throw new ArgumentOutOfRangeException("Значение даты выходит за пределы допустимого значения.");
        }

        return new DateTime ((ticks & FlagsMask) | (tks + addedTicks));
    }

    /// <summary> Прибавляет указанное значение количества тиков к свойственной этому экземпляру дате/времени и возвращает новый объект. </summary>
    /// <param name="value"> Количество тиков для прибавления. </param>
    /// <returns> Новый объект DateTime со сложенным количеством. </returns>
    public DateTime addTicks (long value) throws ArgumentOutOfRangeException
    {
        long tks = getTicksValue();
        // Проверяем, что новое значение не выходит за пределы
        if ( (value > MaxTicks - tks) || (value < MinTicks - tks) )
        {
            throw new ArgumentOutOfRangeException("Значение даты выходит за пределы допустимого значения.");
        }
        // Получаем результат, сохраняя флаги вида
        return new DateTime ((ticks & FlagsMask) | (tks + value));
    }

    //#endregion

    //#region isLeapYear

    private static boolean isLeapYear (int year) throws ArgumentOutOfRangeException
    {
        if (year < 1 || year > 9999)
        {
            String msg = "Значение аргумента выходит за пределы допустимого.";
            throw new ArgumentOutOfRangeException(msg);
        }

        // Gregorian rule: every fourth year, except centuries not divisible by 400.
        if (year % 4 != 0) return false;
        if (year % 100 == 0) return year % 400 == 0;

        return true;
    }

    //#endregion

    public final String toShortDateString ()
    {
        // Day, month and year zero-padded to 2, 2 and 4 digits, separated by dots.
        return String.format("%02d.%02d.%04d", getDay(), getMonth(), getYear());
    }

}
