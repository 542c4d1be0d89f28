package com.sybase.mobilink.plugin;

import java.io.StringReader;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A remote database synchronization schedule. A sync subscription can
 * be set to automatically synchronize with it's publication at regularly
 * scheduled intervals.
 */
class Schedule {

    enum FrequencyUnit { HOURS, MINUTES, SECONDS };

    /**
     * SimpleDateFormat is not thread-safe. Each shared formatter is used only while holding its
     * own lock object.
     */
    private static final SimpleDateFormat _dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
    private static final Object _dateFormatterLock = new Object();
    private static final SimpleDateFormat _timeFormatter = new SimpleDateFormat("HH:mm:ss");
    private static final Object _timeFormatterLock = new Object();

    private Date _startTime = null;

    private Date _intervalStart = null;

    private Date _intervalEnd = null;

    /**
     * -1 marks "no EVERY clause". toString and isEmpty both test for this value.
     */
    private int _frequency = -1;

    private FrequencyUnit _frequencyUnit = FrequencyUnit.MINUTES;

    private boolean[] _daysOfTheWeek = null;

    private boolean[] _daysOfTheMonth = null;

    private Date _startDate = null;

    private Date _endDate = null;

    /**
     * @return true if this schedule has not yet been setup
     */
    boolean isEmpty() {
        // _endDate and _frequencyUnit are not checked, so a schedule with only an end date still
        // counts as empty.
        return (_startTime == null) &&
               (_intervalStart == null) &&
               (_intervalEnd == null) &&
               (_frequency == -1) &&
               (_daysOfTheWeek == null) &&
               (_daysOfTheMonth == null) &&
               (_startDate == null);
    }

    /**
     * Set the time that synchronizations will be scheduled to start.
     *
     * @param startTime
     *            the time that synchronizations will be scheduled to start
     */
    void setStartTime(final Date startTime) {
        this._startTime = startTime;
    }

    /**
     * @return the time that synchronizations will be scheduled to start
     */
    Date getStartTime() {
        return (_startTime);
    }

    /**
     * Set the start interval this subscription will synchronize at (between
     * startTime and endTime).
     *
     * @param startTime
     *            the interval start time
     * @param endTime
     *            the interval end time
     */
    void setStartInterval(final Date startTime,
                          final Date endTime) {
        this._intervalStart = startTime;
        this._intervalEnd = endTime;
    }

    /**
     * @return a two element array of Dates specifying the interval during which
     *         synchronizations for this subscription will be scheduled
     */
    Date[] getStartInterval() {
        // Both ends must be set. A half-set interval reads as no interval.
        if ((_intervalStart != null) && (_intervalEnd != null)) {
            return (new Date[] { _intervalStart, _intervalEnd });
        }

        return (null);
    }

    /**
     * Set the frequency synchronizations will be scheduled within the startTime
     * and endTime (if specified).
     *
     * @param frequency
     *            the frequency that synchronizations will be scheduled within
     *            the startTime and endTime
     */
    void setFrequency(final int frequency) {
        this._frequency = frequency;
    }

    /**
     * @return the frequency that synchronizations will be scheduled within the
     *         startTime and endTime
     */
    int getFrequency() {
        return (_frequency);
    }

    /**
     * Set the unit of time for the frequency synchronizations will be
     * scheduled.
     *
     * @param frequencyUnit
     *            the unit of time for the frequency synchronizations will be
     *            scheduled
     */
    void setFrequencyUnit(final FrequencyUnit frequencyUnit) {
        this._frequencyUnit = frequencyUnit;
    }

    /**
     * @return the unit of time for the frequency synchronizations will be
     *         scheduled
     */
    FrequencyUnit getFrequencyUnit() {
        return (_frequencyUnit);
    }

    /**
     * Set the days of the week that synchronizations will be scheduled. The
     * array passed in is indexed based on {@link java.util.Calendar#SUNDAY} to
     * {@link java.util.Calendar#SATURDAY} - 1.
     *
     * @param daysOfTheWeek
     *            the days of the week that synchronizations will be scheduled
     */
    void setDaysOfTheWeek(final boolean[] daysOfTheWeek) {
        if (daysOfTheWeek != null) {
            // The caller's array is copied, so later changes to it do not affect this schedule.
            // The getter returns the internal array itself.
            this._daysOfTheWeek = new boolean[daysOfTheWeek.length];
            System.arraycopy(daysOfTheWeek, 0, this._daysOfTheWeek, 0, daysOfTheWeek.length);
        } else {
            this._daysOfTheWeek = null;
        }
    }

    /**
     * @return an array where the elements indexed by days of the week on which
     *         subscription synchronizations will be scheduled. The array
     *         returned will have seven elements indexed by {@link java.util.Calendar#SUNDAY}
     *         to {@link java.util.Calendar#SATURDAY} - 1.
     */
    boolean[] getDaysOfTheWeek() {
        return (_daysOfTheWeek);
    }

    /**
     * Set the days of the Month that synchronizations will be scheduled.
     *
     * @param daysOfTheMonth
     *            the days of the Month that synchronizations will be scheduled
     */
    void setDaysOfTheMonth(final boolean[] daysOfTheMonth) {
        if (daysOfTheMonth != null) {
            this._daysOfTheMonth = new boolean[daysOfTheMonth.length];
            System.arraycopy(daysOfTheMonth, 0, this._daysOfTheMonth, 0, daysOfTheMonth.length);
        } else {
            this._daysOfTheMonth = null;
        }
    }

    /**
     * @return an array where the elements indexed by days of the Month on which
     *         subscription synchronizations will be scheduled.
     */
    boolean[] getDaysOfTheMonth() {
        return (_daysOfTheMonth);
    }

    /**
     * Set the start date for synchronizations is scheduled.
     *
     * @param startDate
     *            the start date for synchronizations is scheduled
     */
    void setStartDate(final Date startDate) {
        this._startDate = startDate;
    }

    /**
     * @return the start date for synchronizations is scheduled
     */
    Date getStartDate() {
        return (_startDate);
    }

    /**
     * Set the end date for synchronizations is scheduled.
     *
     * @param endDate
     *            the end date for synchronizations is scheduled
     */
    void setEndDate(final Date endDate) {
        this._endDate = endDate;
    }

    /**
     * @return the end date for synchronizations is scheduled
     */
    Date getEndDate() {
        return (_endDate);
    }

    /**
     * Parse
     * @param schedule
     *          a buffer containing the SYNCHRONIZE command SCHEDULE clause
     * @return a fully or partially specified schedule
     */
    static Schedule parse(final String schedule) {
        // The trailing space gives the tokenizer a separator after the last token of the clause.
        final String scheduleclause = schedule + " ";
        final ScheduleParser parser = new ScheduleParser(new StringReader(
                scheduleclause));

        // null comes back when the clause has a syntax error. See ScheduleParser.parse.
        return parser.parse();
    }

    /**
     * @return a syntax correct clause for inclusion in a SQL Remote SYNCHRONIZE
     *         command SCHEDULE clause
     */
    @Override
    public String toString() {
        final StringBuilder buf = new StringBuilder();

        // Write out the start time:
        synchronized (_timeFormatterLock) {
            // START TIME takes precedence. The BETWEEN interval is written only when there is no
            // start time.
            if (_startTime != null) {
                buf.append("START TIME '");
                buf.append(_timeFormatter.format(_startTime));
                buf.append('\'');
            } else if (_intervalStart != null) {
                buf.append("BETWEEN '");
                buf.append(_timeFormatter.format(_intervalStart));
                buf.append("' AND '");
                buf.append(_timeFormatter.format(_intervalEnd));
                buf.append('\'');
            }
        }

        // Write out the frequency and units:
        if (_frequency != -1) {
            if (buf.length() > 0) {
                buf.append(' ');
            }

            buf.append("EVERY ");
            buf.append(Integer.toString(_frequency));
            buf.append(' ');
            buf.append(_frequencyUnit.toString());
        }

        // Write out any days of the week:
        if (_daysOfTheWeek != null) {
            if (buf.length() > 0) {
                buf.append(' ');
            }

            buf.append("ON (");
            final String[] days = DateFormatSymbols.getInstance().getWeekdays();
            // "first" is true once some day has been written, so a comma goes before every entry
            // after the first. For example, slots 1 and 6 set gives ON ('Monday','Saturday') in an
            // English locale.
            boolean first = false;
            for (int day = 0; day < _daysOfTheWeek.length; ++day) {
                if (_daysOfTheWeek[day]) {
                    if (first) {
                        buf.append(',');
                    }

                    buf.append('\'');
                    // getWeekdays() has an unused slot 0, so array slot 0 (Sunday) maps to entry
                    // 1.
                    buf.append(days[day + 1]); // Calendar.SUNDAY == 1
                    buf.append('\'');
                    first = true;
                }
            }
            buf.append(')');
        } else if (_daysOfTheMonth != null) {
            if (buf.length() > 0) {
                buf.append(' ');
            }

            buf.append("ON (");
            boolean first = false;
            for (int day = 0; day < _daysOfTheMonth.length; ++day) {
                if (_daysOfTheMonth[day]) {
                    if (first) {
                        buf.append(',');
                    }
                    // The slot index is the day number itself. Slot 0 is valid, and the parser
                    // fills 32 slots (0..31).
                    buf.append(Integer.toString(day));
                    first = true;
                }
            }
            buf.append(')');
        }

        // Write out the subscription's start and end dates (if it has them):
        synchronized (_dateFormatterLock) {
            if (_startDate != null) {
                if (buf.length() > 0) {
                    buf.append(' ');
                }

                buf.append("START DATE '");
                buf.append(_dateFormatter.format(_startDate));
                buf.append('\'');
            }
            if (_endDate != null) {
                if (buf.length() > 0) {
                    buf.append(' ');
                }

                buf.append("END DATE '");
                buf.append(_dateFormatter.format(_endDate));
                buf.append('\'');
            }
        }

        return (buf.toString());
    }
}
