/*
 * Turns the text of a SCHEDULE clause into a Schedule by recursive descent over tokens from
 * ScheduleParserTokenManager. parse creates an empty Schedule and hands it to schedule(), which
 * reads clauses in a fixed order: START TIME or BETWEEN is required, and EVERY, ON, START DATE and
 * END DATE are each optional. Matched tokens are held until every clause is read, then converted
 * with the SimpleDateFormat fields and stored through Schedule's setters. The token chain, the
 * cached next kind jj_ntk, the success counter jj_gen and the jj_la1 records are shared by all
 * consume and lookahead calls and feed generateParseException on a mismatch.
 */
package com.sybase.mobilink.plugin;

import java.io.InputStream;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * A parser for remote database synchronization schedules.
 */
class ScheduleParser implements ScheduleParserConstants {
    /** Date parser for yyyy-MM-dd. */
    private SimpleDateFormat _dateParser = new SimpleDateFormat("yyyy-MM-dd");

    /** Date parser for HH:mm:ss. */
    private SimpleDateFormat _timeParser = new SimpleDateFormat("HH:mm:ss");

    /** Date parser for individual day names ("Sun", "Mon", "Tue", ...). */
    private SimpleDateFormat _dayNameParser = new SimpleDateFormat("E");

    public ScheduleParserTokenManager token_source;
    UCode_CharStream jj_input_stream;
    public Token token;
    public Token jj_nt;
    /**
     * Kind of the token after token, or -1 when it has not been looked up since the last consume.
     */
    private int jj_ntk;
    private int jj_gen;

    /**
     * Parse the input.
     *
     * @return a fully or partially specified schedule
     */
    Schedule parse() {
        final Schedule schedule;

        // A syntax error makes parse return null instead of a partly filled Schedule; only
        // ParseException is caught, so other runtime exceptions reach the caller.
        try {
            schedule = new Schedule();
            this.schedule(schedule);
        } catch (final ParseException pe) {
            return (null);
        }
        return (schedule);
    }
    /**
     * Unquote.
     *
     * @param str
     *          specifies a string that may contain quotes
     * @return the provided string with no surrounding quotes
     */
    private String unquote(final String str) {
        final int len = str.length();

        // Strips one pair of surrounding single quotes, so 'Mon' gives Mon; strings of two
        // characters or fewer, including a bare '', come back unchanged.
        if ((len > 2) && (str.charAt(0) == '\'') && (str.charAt(len - 1) == '\'')) {
            return (str.substring(1, len - 1));
        }

        return (str);
    }

    /**
     * On success, unlinks the previously current token so tokens already passed hold no reference
     * to later ones; on a mismatch the exception is thrown before any unlinking.
     */
    private Token jj_consume_token(final int kind) throws ParseException {
        final Token oldToken = token;
        final Token jj_consume_token = original_jj_consume_token(kind);
        if (oldToken != null) {
            oldToken.next = null;
        }
        return (jj_consume_token);
    }

    void enableDebuggingOutput() {
        this.disable_tracing();
    }

    static boolean dbgEnabled() {
        return false;
    }

    final public void schedule(final Schedule schedule) throws ParseException {
        Token startTime = null;
        Token intervalStart = null;
        Token intervalEnd = null;
        Token frequency = null;
        Token hours = null;
        Token minutes = null;
        Token seconds = null;
        Token startDate = null;
        Token endDate = null;
        // Day numbers index this array directly, so 0 through 31 fit; the week array is indexed by
        // Calendar.DAY_OF_WEEK minus 1, with Sunday at 0.
        final boolean[] daysOfTheMonth = new boolean[32];
        final boolean[] daysOfTheWeek = new boolean[7];

        // A jj_ntk of -1 means the next kind is not known yet, so jj_ntk() fetches it; otherwise
        // the cached kind is reused.
        switch ((jj_ntk == -1) ? this.jj_ntk() : jj_ntk) {
        case T_START:
            this.jj_consume_token(T_START);
            this.jj_consume_token(T_TIME);
            startTime = this.jj_consume_token(T_SINGLE_QUOTED_STRING);
            break;
        case T_BETWEEN:
            this.jj_consume_token(T_BETWEEN);
            intervalStart = this.jj_consume_token(T_SINGLE_QUOTED_STRING);
            this.jj_consume_token(T_AND);
            intervalEnd = this.jj_consume_token(T_SINGLE_QUOTED_STRING);
            break;
        // The clause cannot begin without START or BETWEEN. Storing jj_gen in jj_la1[0] marks this
        // choice point as current, and asking for kind -1 takes the mismatch path, whose
        // ParseException lists the kinds flagged in jj_la1_0[0].
        default:
            this.jj_la1[0] = this.jj_gen;
            this.jj_consume_token(-1);
            throw new ParseException();
        }
        switch ((jj_ntk == -1) ? this.jj_ntk() : jj_ntk) {
        case T_EVERY:
            this.jj_consume_token(T_EVERY);
            frequency = this.jj_consume_token(T_NUMBER);
            switch ((jj_ntk == -1) ? this.jj_ntk() : jj_ntk) {
            case T_HOURS:
                hours = this.jj_consume_token(T_HOURS);
                break;
            case T_MINUTES:
                minutes = this.jj_consume_token(T_MINUTES);
                break;
            case T_SECONDS:
                seconds = this.jj_consume_token(T_SECONDS);
                break;
            default:
                this.jj_la1[1] = this.jj_gen;
                this.jj_consume_token(-1);
                throw new ParseException();
            }
            break;
        // With no EVERY clause, this record matters only if a later required token fails before
        // another consume; EVERY is then also listed as expected.
        default:
            this.jj_la1[2] = this.jj_gen;
        }
        switch ((jj_ntk == -1) ? this.jj_ntk() : jj_ntk) {
        case T_ON:
            this.jj_consume_token(T_ON);
            // Kind 21 is the opening parenthesis in tokenImage. The first token inside chooses
            // between a numeric day-of-month list and a quoted day-name list, so the two kinds
            // cannot be mixed.
            this.jj_consume_token(21);
            switch ((jj_ntk == -1) ? this.jj_ntk() : jj_ntk) {
            case T_NUMBER:
                integerList(daysOfTheMonth);
                break;
            case T_SINGLE_QUOTED_STRING:
                dayList(daysOfTheWeek);
                break;
            default:
                this.jj_la1[3] = this.jj_gen;
                this.jj_consume_token(-1);
                throw new ParseException();
            }
            this.jj_consume_token(22);
            break;
        default:
            this.jj_la1[4] = this.jj_gen;
        }
        switch ((jj_ntk == -1) ? this.jj_ntk() : jj_ntk) {
        case T_START:
            this.jj_consume_token(T_START);
            this.jj_consume_token(T_DATE);
            startDate = this.jj_consume_token(T_SINGLE_QUOTED_STRING);
            break;
        default:
            this.jj_la1[5] = this.jj_gen;
        }
        switch ((jj_ntk == -1) ? this.jj_ntk() : jj_ntk) {
        case T_END:
            this.jj_consume_token(T_END);
            this.jj_consume_token(T_DATE);
            endDate = this.jj_consume_token(T_SINGLE_QUOTED_STRING);
            break;
        default:
            this.jj_la1[6] = this.jj_gen;
        }

        // Set the start time if there is one:
        if (startTime != null) {
            try {
                // A time SimpleDateFormat rejects, such as 'noon', is dropped and the start time
                // stays null, so a syntactically valid clause can still leave this field empty.
                final Date date = _timeParser.parse(unquote(startTime.image));
                schedule.setStartTime(date);
            } catch (final java.text.ParseException ignore) {
            }
        }

        // Set the start interval if there is one:
        if ((intervalStart != null) && (intervalEnd != null)) {
            try {
                final Date date1 = _timeParser.parse(unquote(intervalStart.image));
                final Date date2 = _timeParser.parse(unquote(intervalEnd.image));
                schedule.setStartInterval(date1, date2);
            } catch (final java.text.ParseException ignore) {
            }
        }

        // Set the frequency and units if there is one:
        if (frequency != null) {
            // A number beyond int range makes Integer.parseInt throw NumberFormatException, which
            // parse() does not catch.
            schedule.setFrequency(Integer.parseInt(frequency.image));
        }
        if (hours != null) {
            schedule.setFrequencyUnit(Schedule.FrequencyUnit.HOURS);
        }
        if (minutes != null) {
            schedule.setFrequencyUnit(Schedule.FrequencyUnit.MINUTES);
        }
        if (seconds != null) {
            schedule.setFrequencyUnit(Schedule.FrequencyUnit.SECONDS);
        }

        // The array is passed on only when at least one day is flagged, so without an ON list the
        // Schedule field stays null.
        for (int i = 0; i < daysOfTheWeek.length; ++i) {
            if (daysOfTheWeek[i] == true) {
                schedule.setDaysOfTheWeek(daysOfTheWeek);
                break;
            }
        }

        for (int i = 0; i < daysOfTheMonth.length; ++i) {
            if (daysOfTheMonth[i] == true) {
                schedule.setDaysOfTheMonth(daysOfTheMonth);
                break;
            }
        }

        // Set the subscription's start and end dates (if it has them):
        if (startDate != null) {
            try {
                final Date date = _dateParser.parse(unquote(startDate.image));
                schedule.setStartDate(date);
            } catch (final java.text.ParseException ignore) {
            }
        }
        if (endDate != null) {
            try {
                final Date date = _dateParser.parse(unquote(endDate.image));
                schedule.setEndDate(date);
            } catch (final java.text.ParseException ignore) {
            }
        }
    }

    /**
     * Right-recursive list: after a number, a comma (kind 23) leads to parsing the rest before
     * this day is marked, so days are flagged last to first. Values outside 0 to 31 are skipped,
     * so ON (1, 15, 40) flags 1 and 15.
     */
    final public void integerList(final boolean[] daysOfMonth) throws ParseException {
        int day;
        final Token dayToken;

        dayToken = this.jj_consume_token(T_NUMBER);
        switch ((jj_ntk == -1) ? this.jj_ntk() : jj_ntk) {
        case 23:
            this.jj_consume_token(23);
            integerList(daysOfMonth);
            break;
        default:
            this.jj_la1[7] = this.jj_gen;
        }
        day = Integer.parseInt(unquote(dayToken.image));
        if ((day >= 0) && (day < 32)) {
            daysOfMonth[day] = true;
        }
    }

    /**
     * Same list shape as integerList, but for quoted day names parsed with the E pattern in the
     * default locale. The parsed Date's DAY_OF_WEEK minus 1 is the index, so 'Mon' (DAY_OF_WEEK 2)
     * sets index 1. Names the parser rejects are skipped.
     */
    final public void dayList(final boolean[] daysOfWeek) throws ParseException {
        final Token dayToken;

        dayToken = this.jj_consume_token(T_SINGLE_QUOTED_STRING);
        switch ((jj_ntk == -1) ? this.jj_ntk() : jj_ntk) {
        case 23:
            this.jj_consume_token(23);
            dayList(daysOfWeek);
            break;
        default:
            this.jj_la1[8] = this.jj_gen;
        }

        try {
            final Date day = _dayNameParser.parse(unquote(dayToken.image));
            final Calendar cal = Calendar.getInstance();
            cal.setTime(day);
            daysOfWeek[cal.get(Calendar.DAY_OF_WEEK) - 1] = true;
        } catch (final java.text.ParseException ignore) {
        }
    }

    /**
     * One slot per choice point's default branch, holding the jj_gen value when that branch was
     * last taken, or -1 before then.
     */
    private final int[] jj_la1 = new int[9];
    /**
     * For each choice point, a bitmask of the token kinds accepted there, where bit j means kind
     * j; generateParseException expands it into expected kinds.
     */
    private final int[] jj_la1_0 = new int[] { 0x4040, 0x2c00, 0x200,
            0x110000, 0x1000, 0x4000, 0x100, 0x800000, 0x800000, };

    /**
     * The constructors and ReInit methods all reset the same state: a fresh starting token, no
     * cached lookahead, jj_gen 0 and every jj_la1 slot at -1, so no stale record matches
     * generation 0.
     */
    public ScheduleParser(final InputStream stream) {
        this.jj_input_stream = new UCode_CharStream(stream, 1, 1);
        this.token_source = new ScheduleParserTokenManager(this.jj_input_stream);
        this.token = new Token();
        this.jj_ntk = -1;
        this.jj_gen = 0;
        for (int i = 0; i < 9; i++) {
            this.jj_la1[i] = -1;
        }
    }

    public void ReInit(final InputStream stream) {
        this.jj_input_stream.ReInit(stream, 1, 1);
        this.token_source.ReInit(this.jj_input_stream);
        this.token = new Token();
        this.jj_ntk = -1;
        this.jj_gen = 0;
        for (int i = 0; i < 9; i++) {
            this.jj_la1[i] = -1;
        }
    }

    public ScheduleParser(final Reader stream) {
        this.jj_input_stream = new UCode_CharStream(stream, 1, 1);
        this.token_source = new ScheduleParserTokenManager(this.jj_input_stream);
        this.token = new Token();
        this.jj_ntk = -1;
        this.jj_gen = 0;
        for (int i = 0; i < 9; i++) {
            this.jj_la1[i] = -1;
        }
    }

    public void ReInit(final Reader stream) {
        this.jj_input_stream.ReInit(stream, 1, 1);
        this.token_source.ReInit(this.jj_input_stream);
        this.token = new Token();
        this.jj_ntk = -1;
        this.jj_gen = 0;
        for (int i = 0; i < 9; i++) {
            this.jj_la1[i] = -1;
        }
    }

    public ScheduleParser(final ScheduleParserTokenManager tm) {
        this.token_source = tm;
        this.token = new Token();
        this.jj_ntk = -1;
        this.jj_gen = 0;
        for (int i = 0; i < 9; i++) {
            this.jj_la1[i] = -1;
        }
    }

    public void ReInit(final ScheduleParserTokenManager tm) {
        this.token_source = tm;
        this.token = new Token();
        this.jj_ntk = -1;
        this.jj_gen = 0;
        for (int i = 0; i < 9; i++) {
            this.jj_la1[i] = -1;
        }
    }

    /**
     * Takes the next linked token or fetches one from token_source. A match bumps jj_gen, which
     * outdates every jj_la1 record. A mismatch restores the current token, stores the wanted kind
     * in jj_kind and throws.
     */
    private Token original_jj_consume_token(final int kind) throws ParseException {
        final Token oldToken;
        if ((oldToken = this.token).next != null)
         {
            this.token = this.token.next;
        } else
         {
            this.token = this.token.next = this.token_source.getNextToken();
        }
        this.jj_ntk = -1;
        if (this.token.kind == kind) {
            this.jj_gen++;
            return (this.token);
        }
        this.token = oldToken;
        this.jj_kind = kind;
        throw this.generateParseException();
    }

    final public Token getNextToken() {
        if (this.token.next != null)
         {
            this.token = this.token.next;
        } else
         {
            this.token = this.token.next = this.token_source.getNextToken();
        }
        this.jj_ntk = -1;
        this.jj_gen++;
        return (this.token);
    }

    /**
     * Looks ahead without consuming: index 0 is the current token and 1 is the next; missing
     * tokens are fetched and linked so later consumes reuse them.
     */
    final public Token getToken(final int index) {
        Token t = this.token;
        for (int i = 0; i < index; i++) {
            if (t.next != null) {
                t = t.next;
            } else {
                t = t.next = this.token_source.getNextToken();
            }
        }
        return (t);
    }

    /**
     * Peeks at the next token's kind, fetching and linking a token after token if none is queued,
     * and caches the kind in jj_ntk.
     */
    private final int jj_ntk() {
        if ((this.jj_nt = this.token.next) == null)
         {
            return ((jj_ntk = (this.token.next = this.token_source.getNextToken()).kind));
        } else
         {
            return ((jj_ntk = this.jj_nt.kind));
        }
    }

    private Vector<int[]> jj_expentries = new Vector<int[]>();
    private int[] jj_expentry;
    private int jj_kind = -1;

    /**
     * Gathers expected kinds from the kind a failed consume wanted (jj_kind, then reset to -1) and
     * from the jj_la1_0 bits of choice points whose jj_la1 equals jj_gen, meaning those reached
     * since the last successful consume. Each kind becomes a one-element sequence.
     */
    public final ParseException generateParseException() {
        this.jj_expentries.removeAllElements();
        // 24 matches the length of tokenImage, giving one flag per token kind.
        final boolean[] la1tokens = new boolean[24];
        for (int i = 0; i < 24; i++) {
            la1tokens[i] = false;
        }
        if (this.jj_kind >= 0) {
            la1tokens[this.jj_kind] = true;
            this.jj_kind = -1;
        }
        for (int i = 0; i < 9; i++) {
            if (this.jj_la1[i] == this.jj_gen) {
                for (int j = 0; j < 32; j++) {
                    if ((this.jj_la1_0[i] & (1 << j)) != 0) {
                        la1tokens[j] = true;
                    }
                }
            }
        }
        for (int i = 0; i < 24; i++) {
            if (la1tokens[i]) {
                this.jj_expentry = new int[1];
                this.jj_expentry[0] = i;
                this.jj_expentries.addElement(this.jj_expentry);
            }
        }
        final int[][] exptokseq = new int[this.jj_expentries.size()][];
        for (int i = 0; i < this.jj_expentries.size(); i++) {
            exptokseq[i] = this.jj_expentries.elementAt(i);
        }
        return (new ParseException(this.token, exptokseq, ScheduleParser.tokenImage));
    }

    final public void enable_tracing() {
    }

    final public void disable_tracing() {
    }

}
