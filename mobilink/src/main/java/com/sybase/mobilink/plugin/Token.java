package com.sybase.mobilink.plugin;

/**
 * A token of the schedule clause, as ScheduleParserTokenManager hands it to ScheduleParser.
 * The parser links the tokens it has looked ahead at through next.
 */
public class Token {

    /** The kind of the token: one of the ScheduleParserConstants. */
    public int kind;

    /** The text of the token as it stands in the input (a quoted string keeps its quotes). */
    public String image;

    /** The token after this one, once the parser has read it. */
    public Token next;

    @Override
    public String toString() {
        // The text as it stands in the input, so a quoted string prints with its quotes.
        return image;
    }
}
