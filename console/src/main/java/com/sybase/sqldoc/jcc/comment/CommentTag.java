package com.sybase.sqldoc.jcc.comment;

/**
 * One tag of a doc comment: its name with the '@' (for example "@param") and its text.
 */
public class CommentTag {

    public String name;
    public String text;

    @Override
    public String toString() {
        // A null name or text prints as "null".
        return name + " " + text;
    }
}
