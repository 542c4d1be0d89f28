package com.sybase.central.editor;

import java.util.Locale;

/**
 * Controls locations in text iteration.
 * <p>
 * This class extends <b>java.text.BreakIterator</b> and supplies word
 * instances based on the editor's own word break data.
 */
public abstract class BreakIterator extends java.text.BreakIterator {

    protected BreakIterator() {
    }

    /**
     * Returns a word instance for the default locale.
     */
    public static java.text.BreakIterator getWordInstance() {
        return getWordInstance(Locale.getDefault());
    }

    /**
     * Returns a word instance; the specified locale is not used.
     */
    public static java.text.BreakIterator getWordInstance(Locale locale) {
        // The locale argument is ignored; every call builds a new iterator over the same word
        // break data.
        return new SimpleTextBoundary(new WordBreakData());
    }
}
