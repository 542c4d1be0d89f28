/*
 * Checks how a SYNCHRONIZE schedule clause is read and written. Schedule.parse turns a clause into
 * a Schedule, or null on any syntax error. toString gives the clause back with upper-case keywords
 * and with invalid items dropped. One test drives the token manager directly over a character
 * stream, to show how a quoted string holding a doubled quote is split.
 */
package com.sybase.mobilink.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The schedule clause of a remote task's SYNCHRONIZE command: ScheduleParser with its token
 * manager, and Schedule writing the clause back.
 */
public class ScheduleParserTest {

    @BeforeClass
    public static void englishDayNames() {
        // Set once before any test and never restored, so it stays the default for the rest of the
        // run; the clauses below name their days in English.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void clauseIsParsedAndWrittenBack() {
        String clause = "START TIME '09:30:00' EVERY 2 HOURS ON ('Monday','Friday') START DATE '2024-01-05'";
        Schedule schedule = Schedule.parse(clause);

        assertNotNull(schedule);
        assertEquals(2, schedule.getFrequency());
        assertEquals(Schedule.FrequencyUnit.HOURS, schedule.getFrequencyUnit());
        // Days are indexed from Sunday at 0, so Monday lands at 1 and Friday at 5.
        assertArrayEquals(new boolean[] { false, true, false, false, false, true, false }, schedule.getDaysOfTheWeek());
        // The clause comes back character for character, keeping the order START TIME, EVERY, ON,
        // START DATE and the quoting.
        assertEquals(clause, schedule.toString());
    }

    @Test
    public void keywordsInAnyCaseAndDaysOfTheMonth() throws Exception {
        Schedule schedule = Schedule.parse(
                "between '01:00:00' and '02:30:00' every 10 minutes on (1,15,40) end date '2025-12-31'");

        // The keywords are lower case here but come back upper case, and the day list loses its
        // invalid item.
        assertNotNull(schedule);
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
        // Expected times are parsed with the same HH:mm:ss pattern, so they are dates on the epoch
        // day in the default zone.
        assertEquals(time.parse("01:00:00"), schedule.getStartInterval()[0]);
        assertEquals(time.parse("02:30:00"), schedule.getStartInterval()[1]);
        assertEquals(Schedule.FrequencyUnit.MINUTES, schedule.getFrequencyUnit());
        // 40 is no day of a month and is dropped
        assertEquals("BETWEEN '01:00:00' AND '02:30:00' EVERY 10 MINUTES ON (1,15) END DATE '2025-12-31'",
                schedule.toString());
    }

    /**
     * Each malformed clause gives null rather than an exception.
     */
    @Test
    public void syntaxErrorsGiveNoSchedule() {
        // no START TIME or BETWEEN clause
        assertNull(Schedule.parse("EVERY 5 HOURS"));
        // a list item without its comma
        assertNull(Schedule.parse("START TIME '10:00:00' ON ('Mon' 'Tue')"));
        // a string without its closing quote
        assertNull(Schedule.parse("START TIME '10:00:00"));
        // a character that starts no token
        assertNull(Schedule.parse("START TIME '10:00:00' EVERY ; HOURS"));
    }

    @Test
    public void doubledQuoteStaysInsideTheString() {
        ScheduleParserTokenManager tokens = new ScheduleParserTokenManager(
                new UCode_CharStream(new StringReader("on ('it''s', 12)"), 1, 1));
        int[] kinds = new int[6];
        String[] images = new String[6];
        // Exactly six tokens are pulled; if the doubled quote ended the string early, the kinds
        // after index 2 would not match.
        for (int i = 0; i < kinds.length; i++) {
            Token t = tokens.getNextToken();
            kinds[i] = t.kind;
            images[i] = t.image;
        }

        assertArrayEquals(new int[] { ScheduleParserConstants.T_ON, 21, ScheduleParserConstants.T_SINGLE_QUOTED_STRING,
            23, ScheduleParserConstants.T_NUMBER, 22 }, kinds);
        assertEquals("'it''s'", images[2]);
        // Nothing is left after the closing parenthesis.
        assertEquals(ScheduleParserConstants.EOF, tokens.getNextToken().kind);
    }
}
