package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDetailsContainer;
import com.sybase.sqlanywhere.plugin.SQLAnySearchHit;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyEditor;

import welredex.ml.design.event.MLScriptType;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

/**
 * Search hit that encapsulates an event editor script position.
 *
 */
class MLEventEditorSearchHit extends SQLAnySearchHit implements Comparable<MLEventEditorSearchHit> {

    // Collator for comparing strings.
    private static final Collator COLLATOR = Collator.getInstance();

    // Object name without line and column; used as key for sorting.
    protected String _nameWithoutLineAndColumn;

    // Start and end indexes.
    protected int _startIndex;
    /**
     * Both indexes exclude the carriage returns of CRLF pairs that come before the match.
     */
    protected int _endIndex;

    /**
     * Returns a list of MLEventEditorSearchHit objects.
     *
     * @param	editor	The event editor.
     * @param	matcher	The matcher to use to find the source text region.
     * @param	sourceText	The source text to search.
     * @param	icon	The icon or null.
     * @param	nameWithoutLineAndColumn	The parent object name without line and column region text.
     * @param	treeContainerNames	The path of tree container names to the object detail container that contains the text that should be searched.
     * @param	cont	The object details container that contains the text that should be searched.
     * @param	pluginRootNames	An array of plugin type root names providing the path to the source phrase.
     * @param	detailsTabName	The tab in the object details container to select and search.
     * @return	A list of MLEventEditorSearchHit objects.
     */
    static List<MLEventEditorSearchHit> getSearchHits(
        MLEventEditor editor,
        Matcher matcher,
        String sourceText,
        Icon icon,
        String nameWithoutLineAndColumn,
        String[] treeContainerNames,
        SQLAnyBaseContainer cont,
        String[] pluginRootNames,
        String detailsTabName,
        boolean selectable
    ) {
        // The matcher must already hold a successful match on entry, because the loop reads
        // start() before it calls find().
        ArrayList<MLEventEditorSearchHit> hits = new ArrayList<MLEventEditorSearchHit>();

        // Line and column are 1-based and carry over between matches, so each scan only walks the
        // text from the previous match start.
        int line = 1;
        int column = 1;
        // Counts the '\r' characters of CRLF pairs seen so far. For example, two CRLF lines before
        // a match at raw index 20 give an editor index of 18.
        int embeddedNewlineCount = 0;
        int mark = 0;
        do {
            // Get start and end indexes of the match.
            int startIndexWithNewlines = matcher.start();
            int endIndexWithNewlines = matcher.end();

            // Calculate line and column numbers.
            for (int i = mark; i < startIndexWithNewlines; i++) {
                // A '\r' that is followed by '\n' advances neither the line nor the column, so a
                // CRLF counts as one line break.
                char ch = sourceText.charAt(i);
                if (ch == '\n') {
                    line ++;
                    column = 1;
                }
                else if (ch == '\r' && i < (startIndexWithNewlines - 1) && sourceText.charAt(i + 1) == '\n') {
                    embeddedNewlineCount ++;
                }
                else {
                    column ++;
                }
            }
            // The next scan resumes here, so matches must arrive in increasing order, which find()
            // guarantees.
            mark = startIndexWithNewlines;

            // Don't count embedded newlines in the start and end indexes; we will have to accommodate these when we
            // actually select the text in the syntax editor.
            int startIndex = startIndexWithNewlines - embeddedNewlineCount;
            int endIndex = endIndexWithNewlines - embeddedNewlineCount;

            // Get the section index.
            int sectionIndex = editor.findSectionIndexAtOffset(startIndex);
            // Matches that fall outside every section are dropped and produce no hit.
            if (sectionIndex != -1) {
                String scriptName = editor.getSectionScriptDisplayName(sectionIndex);

                // Get language identifier.
                MLScriptType language = editor.getSectionLanguage(sectionIndex);

                // Create match string with line and column information.
                String name = MessageText.format(
                    Support.getString("TBLC_SCRIPT_EDITOR_SEARCH_HIT_NAME"), new Object[] {scriptName, String.valueOf(line), String.valueOf(column)});
                // The language drives the statement-type label, which is displayed alongside the
                // name.
                String statementType = getDisplayStatementType(language);

                MLEventEditorSearchHit hit = new MLEventEditorSearchHit(
                        icon, name, statementType,
                        treeContainerNames, cont, pluginRootNames,
                        detailsTabName, selectable,
                        nameWithoutLineAndColumn, startIndex, endIndex);

                hits.add(hit);
            }
        } while (matcher.find());

        return hits;
    }

    /**
     * Returns the display pane type of the specified language.
     *
     * @param	statementType	The statement type.
     * @return	The display pane type string.
     */
    static String getDisplayStatementType(MLScriptType statementType) {
    	// Any script type other than SQL, Java or .NET falls back to the unknown label.
    	if (statementType == MLScriptType.SQL) {
        	return Support.getString("TBLC_SQL_STATEMENT");
        } else if (statementType == MLScriptType.JAVA) {
        	return Support.getString("TBLC_JAVA_STATEMENT");
        } else if (statementType == MLScriptType.DNET) {
        	return Support.getString("TBLC_DOT_NET_STATEMENT");	
        } else {
            // Shouldn't happen...
        	return Support.getString("TBLC_UNKNOWN_STATEMENT_TYPE_PARENTHESIZED");
        }
    }

    /**
     * Creates an MLEventEditorSearchHit object.
     *
     * @param	icon	The icon or null.
     * @param	name	The name (line and column information, for example).
     * @param	statementType	The statement type (SQL, Java, .NET, for example).
     * @param	treeContainerNames	The path of tree container names to the object detail container that contains the text that should be searched.
     * @param	cont	The object details container that contains the syntax editor.
     * @param	pluginRootNames	An array of plugin type root names providing the path to the source phrase.
     * @param	detailsTabName	The tab in the object details container to select and search.
     * @param	selectable	Indicates whether or not the hit is currently selectable.
     * @param	nameWithoutLineAndColumn	The name without line and column information used for sorting.
     * @param	startIndex	The start index in the text.
     * @param	endIndex	The end index in the text.
     */
    MLEventEditorSearchHit(
        Icon icon,
        String name,
        String statementType,
        String[] treeContainerNames,
        SQLAnyBaseContainer cont,
        String[] pluginRootNames,
        String detailsTabName,
        boolean selectable,
        String nameWithoutLineAndColumn,
        int startIndex,
        int endIndex
    ) {
        // Only the sort key and the editor indexes are stored here; everything else belongs to the
        // base search hit.
        super(icon, name, statementType, treeContainerNames, cont, pluginRootNames, detailsTabName, selectable);

        _nameWithoutLineAndColumn = nameWithoutLineAndColumn;
        _startIndex = startIndex;
        _endIndex = endIndex;
    }

    /**
     * Called to get the start index of the hit in the syntax editor text.
     *
     * @return  The hit start index.
     */
    int getStartIndex() {
        return _startIndex;
    }

    /**
     * Called to get the end index of the hit in the syntax editor text.
     *
     * @return  The hit end index.
     */
    int getEndIndex() {
        return _endIndex;
    }

    /**
     * Returns an instance of this search hit to use for sorting.
     *
     * @return  An instance of the search hit.
     * @see Comparable#compareTo(Object)
     */
    public Comparable getComparable() {
        // The hit sorts itself through compareTo.
        return this;
    }

    /**
     * Navigates to and selects the source phrase associated with this search hit.
     *
     * @return  True if successful; false if not.
     */
    public boolean show() {
        // Select and show the tree container.
        if (selectTreeContainer(_pluginRoot, _treeContainerNames) == null)
            return false;

        // Select and show the details tab that contains the syntax editor with the source phrase text.
        boolean detailsTabSelected = selectDetailsTab(_detailsTabName);
        // Navigation stops at the first step that fails, and false is returned.
        if (!detailsTabSelected) {
            return false;
        }

        // select the region in the syntax editor.
        SQLAnyBaseDetailsContainer detCont = getDetailsContainer();
        // Only event editor detail containers expose the syntax editor that is needed for
        // selection.
        if (!(detCont instanceof EventEditorPanel.EventEditorDetailsContainer))
            return false;

        final SQLAnyEditor sqlEditor = ((EventEditorPanel.EventEditorDetailsContainer)detCont).getSQLAnyEditor();
        if (sqlEditor == null) {
            return false;
        } else {
            // Selection is deferred to the event queue so it runs after the tab switch has been
            // processed; focus is requested first, then the text is selected.
            SwingUtilities.invokeLater(new Runnable() {
                /**
                 * {@inheritDoc}
                 */
                public void run() {
                    // We need to get focus back so we put focus back in the syntax editor.
                    sqlEditor.requestFocusInWindow();
                    sqlEditor.select(_startIndex, _endIndex);
                }
            });
        }

        // True means the selection was queued, not that it has been applied.
        return true;
    }

    /**
     * Compares the specified search hits.
     *
     * @param   otherHit    The other search hit.
     * @see Comparable#compareTo(Object)
     */
    public int compareTo(MLEventEditorSearchHit otherHit) {
        // Hits are ordered by object name first, then by position in the text.
        int result = COLLATOR.compare(_nameWithoutLineAndColumn, otherHit._nameWithoutLineAndColumn);
        if (result != 0)
            return result;

        // Never returns 0, even when the start indexes are equal; as a result two distinct hits
        // never compare as equal, and compare(a, a) returns 1.
        return _startIndex < otherHit.getStartIndex() ? -1 : 1;
    }

}
