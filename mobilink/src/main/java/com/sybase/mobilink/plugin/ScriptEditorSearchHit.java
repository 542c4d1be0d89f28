package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDetailsContainer;
import com.sybase.sqlanywhere.plugin.SQLAnySearchHit;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyEditor;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

/**
 * One match of a search inside a script's text. Hits order by script name first, then by position
 * in the text.
 */
class ScriptEditorSearchHit
extends SQLAnySearchHit
implements Comparable<ScriptEditorSearchHit> {

    private static final Collator COLLATOR =
    	Collator.getInstance();                             // natural order comparator for Strings

    protected String _nameWithoutLineAndColumn;             // search hit name without the
                                                            // line/column information portion

    protected int _startIndex;                              // range of found text in the file
    protected int _endIndex;                                // the first character of the range
                                                            // of matched text is identified by
                                                            // _startIndex.  The character that
                                                            // follows the last character of the
                                                            // range of the matched text is
                                                            // identified by _endIndex.

    /*
     * Construct search hits for all occurrences of text that matches the matcher.  The following
     * parameters are required to construct the search hit for each match found.  Note that these
     * parameters are passed in to this method, and this method passes them to each search hit
     * it builds.
     */
    static List<ScriptEditorSearchHit> getSearchHits(
            final Matcher matcher,
            final String text,
            final Icon icon,
            final String name,
            final String pluginRoot,
            final String[] treeContainerNames,
            final SQLAnyBaseContainer scriptBO,
            final String[] detailsTabNames,
            final String detailsTabName,
            final boolean shouldReload) {

    	// This assumes matcher has already had a successful find(): the do/while reads start()
    	// before calling find() again.
    	List<ScriptEditorSearchHit> searchHits = new ArrayList<ScriptEditorSearchHit>();

        // Line and column are 1-based and counted incrementally between consecutive matches, so
        // the text is scanned only once overall.
        int line = 1;                                       // current line in the text
        int column = 1;                                     // current column in the current line
        int ignoredLFCount = 0;                             // number of LF that should be ignored
        // This is the position up to which characters have already been counted, which is the
        // start of the previous match.
        int lastEnd = 0;                                    // the match start of the last hit

        do {

            int start = matcher.start();                    // matcher start
        	int end = matcher.end();                        // matcher end

        	for (int i = lastEnd; i < start; i++) {

        		char ch = text.charAt(i);

        		if (ch == '\n') {                           // new line
        			++line;
        			column = 1;
        			continue;
        		}

        		// In a CR LF pair the CR is skipped and the LF then counts the line. A CR on its
        		// own, or one just before the match start, advances the column as an ordinary
        		// character.
        		if (ch == '\r' && i < start - 1) {          // CRLF is a new line
        			if (text.charAt(i + 1) == '\n') {
        				// Each CR LF seen shifts editor offsets left by one, because the editor
        				// holds only LF. For example, "a\r\nb" with a match on b at offset 3 gives
        				// editor offset 2.
        				++ignoredLFCount;                   // LF should be ignored
        				continue;
        			}
        		}

        		++column;                                   // advance column
        	}

        	lastEnd = start;                                // continue scanning from this match

            searchHits.add(new ScriptEditorSearchHit(
                icon,
                MessageText.format(
                	Support.getString("TBLC_SCRIPT_EDITOR_SEARCH_HIT_NAME"),
                	new Object[] {
						name,
						String.valueOf(line),
						String.valueOf(column)
                	}),
                pluginRoot,
                treeContainerNames,
                scriptBO,
                detailsTabNames,
                detailsTabName,
                shouldReload,
                name,
                (start - ignoredLFCount),
                (end - ignoredLFCount)
                ));

        } while (matcher.find());

        return searchHits;
    }

    /*
     * Construct a search hit for a script.
     */
    ScriptEditorSearchHit(
        final Icon icon,
        final String name,
        final String pluginRoot,
        final String[] treeContainerNames,
        final SQLAnyBaseContainer scriptBO,
        final String[] detailsTabNames,
        final String detailsTabName,
        final boolean shouldReload,
        final String nameWithoutLineAndColumn,
        final int startIndex,
        final int endIndex) {

        super(icon, name, pluginRoot, treeContainerNames, scriptBO, detailsTabNames, detailsTabName, shouldReload);

        _nameWithoutLineAndColumn = nameWithoutLineAndColumn;
        _startIndex = startIndex;
        _endIndex = endIndex;
    }

    /*
     * Get the matched text start index.
     */
    int getStartIndex() {
        return _startIndex;
    }

    /*
     * Get the matched text end index.
     */
    int getEndIndex() {
        return _endIndex;
    }

    // SQLAnySearchHit implementation

    /*
     * Get the comparable object for sorting.
     */
    public Comparable getComparable() {
        return this;
    }

    /*
     * Show this search hit.
     */
    public boolean show() {

        // Each navigation step can fail. Any failure returns false, and nothing is selected.
        if (selectTreeContainer(_pluginRoot, _treeContainerNames) == null)
            return false;

        if (!selectDetailsTab(_detailsTabName))
            return false;

        SQLAnyBaseDetailsContainer detailsContainer = getDetailsContainer();
        if (!(detailsContainer instanceof ScriptEditorPanel.ScriptEditorDetailsContainer))
            return false;

        final SQLAnyEditor editor = ((ScriptEditorPanel.ScriptEditorDetailsContainer)detailsContainer).getSQLAnyEditor();
        if (editor == null)
            return false;

        // Selection is deferred until the tree and tab changes have been processed, so the editor
        // is in place and can take focus.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                editor.requestFocusInWindow();
                editor.select(_startIndex, _endIndex);
            }
        });

        return true;
    }

    // Comparable implementation

    /*
     * Compare this hit with the given one.
     */
    public int compareTo(ScriptEditorSearchHit searchHit) {

    	int comparison = COLLATOR.compare(_nameWithoutLineAndColumn, searchHit._nameWithoutLineAndColumn);
    	if (comparison != 0)
    		return comparison;

    	// This never returns 0, so two hits in the same script at the same start still compare as
    	// unequal and both survive sorting.
    	return (_startIndex < searchHit.getStartIndex() ? -1 : 1);
    }
}
