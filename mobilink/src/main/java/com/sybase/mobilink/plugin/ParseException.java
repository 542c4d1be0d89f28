/*
 * Builds a parse error whose message names the offending token and every token sequence that could
 * have stood there, taking each kind's text from the image table.
 */
package com.sybase.mobilink.plugin;

/**
 * Thrown by ScheduleParser when the schedule clause does not follow its grammar.
 */
public class ParseException extends Exception {

    private static final long serialVersionUID = 1L;

    public ParseException() {
        super();
    }

    public ParseException(final Token currentTokenVal, final int[][] expectedTokenSequencesVal,
            final String[] tokenImageVal) {
        super(message(currentTokenVal, expectedTokenSequencesVal, tokenImageVal));
    }

    private static String message(final Token current, final int[][] expected, final String[] images) {
        final StringBuilder buf = new StringBuilder("Encountered \"");
        final Token bad = current.next;
        // current is the last token consumed, so the offending one is current.next. When there is
        // none, or it has kind 0, images[0] is shown instead.
        buf.append(bad == null || bad.kind == 0 ? images[0] : bad.image).append("\". Was expecting");
        buf.append(expected.length == 1 ? ":" : " one of:");
        for (int[] sequence : expected) {
            buf.append(' ');
            for (int kind : sequence) {
                // A kind outside the table prints as its number instead of throwing. The images of
                // one sequence are joined with no separator.
                buf.append(kind >= 0 && kind < images.length ? images[kind] : String.valueOf(kind));
            }
        }
        return buf.toString();
    }
}
