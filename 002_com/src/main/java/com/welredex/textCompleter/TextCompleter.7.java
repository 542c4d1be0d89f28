package com.welredex.textCompleter;
import com.sybase.util.SybMessageFormat;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.text.BadLocationException;

/**
 * Completion engine for an editor pane. It listens to the document, keys, window, component and
 * mouse, and fills a popup list from a TextCompleterClient. Two lists are kept: the full list of
 * every enabled item, and the smart list limited by the statement around the caret.
 */
public class TextCompleter implements DocumentListener, KeyListener, WindowListener, ComponentListener, MouseListener
{
    // Properties
    private static boolean _showToolTips = true;           // Whether to show rich tool tips
    private boolean _showTables = true;                  // Whether to show tables in the list
    private boolean _showViews = true;                   // Whether to show views in the list
    private boolean _showProcedures = true;              // Whether to show procedures in the list
    private boolean _showColumns = true;                 // Whether to show columns in the list
    private boolean _showBIFs = true;                    // Whether to show built-in functions in the list
    private boolean _showMethods = true;                 // Whether to show methods in the list
    private boolean _showSystemObjects = false;           // Whether to show system tables and procedures
    private static boolean _showSQLKeywords = true;         // Whether to show SQL keywords in the list
    private static boolean _showSchemas = true;             // Whether to show schemas in the list

    // Other data
    private JEditorPane _editor = null; // Text component to complete in
    private TextCompletionList _list = null; // List.
    private JPanel _listDialog = null; // Popup dialog containing the list

    private TextCompleterClient _client = null;           // Engine to use to execute the queries
    private TextCompletionListItem[] _fullListData = null;  // Entire list
    private TextCompletionListItem[] _smartListData = null; // Smart list (subset of items matching current statement)

    // Data holders for SQL statement parse
    static class OwnerAndTable {    // Container for owner name and table name
        String owner;
        String table;

        OwnerAndTable(String owner, String table) {
            this.owner = owner;
            this.table = table;
        }

        @Override
        public String toString() {
            // With no owner the result is the bare table name: ("dba","emp") gives "dba.emp",
            // while (null,"emp") gives "emp".
            String s;
            if(owner != null)
                s = owner + "." + table;
            else
                s = table;
            return s;
        }
    }

    // Keywords
    private static String[] ConnectKeywords = new String[] {"AS","DATABASE","ENCODING","IDENTIFIED BY","TO","USER","USING" };

    // Files
    // Container to hold a file object, along with its icon and name
    static class FileTextCompletionListItem extends TextCompletionListItem {
        private File _file;

        FileTextCompletionListItem(File f) {
            // The display text is the file's name only. The full file is kept for getFile.
            super(13, null, f.getName(), 0);
            _file = f;
        }

        @Override
        ImageIcon getIcon() {
            // Only ImageIcon instances are returned; any other Icon kind yields no icon.
            Icon i = FileSystemView.getFileSystemView().getSystemIcon(_file);
            if(i != null && i instanceof ImageIcon)
                return (ImageIcon)i;
            return null;
        }

        File getFile() {
            return _file;
        }
    }

    static class NoMatchesTextCompletionListItem extends TextCompletionListItem {
        /**
         * Placeholder for an otherwise empty list. Its text comes from the EMPTY_LIST_ITEM
         * resource, with the Ctrl+A keystroke name filled in as argument 0.
         */
        NoMatchesTextCompletionListItem() {
            super(-1, null, null, 0);
            _displayText = SybMessageFormat.format(TextCompleterResourcesBase.getBundle().
                    get("EMPTY_LIST_ITEM"), new Object[] {getKeyStrokeName(KeyEvent.VK_A,
                    InputEvent.CTRL_MASK)});
        }

        @Override
        ImageIcon getIcon() {
            return null;
        }
    };

    // Methods
    private ArrayList<TextCompletionListItem> buildListForConnect(ArrayList<Token> tokens, Point locationInStatement) {
        return buildListForStatementSuggestingOnlyKeywords(ConnectKeywords);
    }

    //    Disconnect
    private static String[] DisconnectKeywords = new String[]{"ALL","CURRENT"};
    private ArrayList<TextCompletionListItem> buildListForDisconnect(ArrayList<Token> tokens, Point locationInStatement) {
        return buildListForStatementSuggestingOnlyKeywords(DisconnectKeywords);
    }

    //    Start Server
    private static String[] StartServerKeywords = new String[]{"AS","STARTLINE"};
    private ArrayList<TextCompletionListItem> buildListForStartServer(ArrayList<Token> tokens, Point locationInStatement) {
        return buildListForStatementSuggestingOnlyKeywords(StartServerKeywords);
    }

    /**
     * Returns the keywords whose start matches the trimmed editor text, ignoring case. A null or
     * empty filter keeps all of them, and the caret position is not examined.
     */
    private ArrayList<TextCompletionListItem> buildListForStatementSuggestingOnlyKeywords(String[] keywords) {
        ArrayList<TextCompletionListItem> list = new ArrayList<TextCompletionListItem>();

        // Get the text we've been typing
        String filter = getEditorText();
        // Trim surrounding whitespace
        if(filter != null)
            filter = filter.trim();

        for (String keyword : keywords) {
            // regionMatches is false when the filter is longer than the keyword, so "enc" keeps
            // ENCODING while "encodings" keeps nothing.
            if (filter == null || filter.regionMatches(true, 0, keyword, 0, filter.length()))
                list.add(new TextCompletionListItem(12, keyword));
        }

        return list;
    }

    //     Read
    //         Encoding
    private static String[] ReadKeywords = new String[]{"ENCODING"};
    /**
     * State machine over READ [ENCODING coding] filename. The states are 0 = expecting ENCODING or
     * the filename, 1 = expecting the encoding value, 2 = expecting the filename, and 3 = filename
     * seen. position records what the current token was. command takes the position of the last
     * token ending at or before the caret.
     */
    private ArrayList<TextCompletionListItem> buildListForRead(ArrayList<Token> tokens, Point locationInStatement) {
        // Parse the tokens up to this point
        // We will be suggesting one of the following, depending on where we are:
        //  keyword
        //  filename
        Object statement = null;

        // Parse the statement so far.
        // This is some amount of simple parsing so we can know whether we suppose next to suggest a keyword, a filename, or nothing.
        // Expected syntax:  READ [ENCODING coding] starting_file
        int position = 0;
        // -1 stays when no token ends before the caret. Both -1 and 99 fall to the default branch
        // below, which offers keywords only.
        int command = -1;
        String filename = null;

        // Get the location we are currently at
        int caretLine = locationInStatement.y;
        int caretColumn = locationInStatement.x;

        int state = 0;
        // Token 0, the statement's leading word, is skipped, so parsing starts at its first
        // argument.
        for(int i=1; i<tokens.size(); i++) {
            Token t = tokens.get(i);

            // Track state
            switch(state) {
                case 0:
                    if(t.image.equalsIgnoreCase("encoding")) {
                        state = 1;
                        position = 1;
                        // continue skips the caret check below, so the ENCODING token itself never
                        // sets command. With the caret just after ENCODING, command is still -1
                        // and keywords are offered.
                        continue;
                    }
                    // Not ENCODING, so this token is the filename
                case 2:
                    // This token was the filename - this may even have been a partial token the user is currently typing
                    if(t.kind == 72 || t.kind == 73)
                        filename = t.image.substring(1, t.image.length()-1);
                    else if(t.kind == 71 || t.kind == 70)
                        filename = t.image.substring(1, t.image.length()-1);
                    else
                        filename = stripQuotes(t.image);
                    // Position 0 means a filename has been read and filename is set. For token
                    // kinds 70 to 73 the first and last characters are cut off without checking,
                    // so such an image must be at least two characters long.
                    position = 0;
                    state = 3;
                    break;
                // The token after ENCODING is the encoding value. position stays 1, so a caret
                // after it suggests nothing.
                case 1:
                    state = 2;
                    break;
                case 3:
                    // Any token after the filename sets 99, which no case below matches.
                    position = 99;
                    break;
                default:
                    break;
            }

            // Save the position reached by the last token ending before the caret
            if(t.endLine < caretLine || (t.endLine == caretLine && t.endColumn <= caretColumn))
                command = position;
        }

        // Get the text we've been typing
        String filter = getEditorText();
        // Trim surrounding whitespace
        if(filter != null)
            filter = filter.trim();

        boolean suggestKeywords, suggestFile;
        // command 0 (caret after the filename) offers keywords and files. 1 (after the encoding
        // value) offers nothing. -1 or 99 offer keywords only. For example, "READ en" lists
        // ENCODING and the files starting with "en".
        switch(command) {
            case 0:
                suggestKeywords = true;
                suggestFile = true;
                break;
            case 1:
                suggestKeywords = false;
                suggestFile = false;
                break;
            default:
                suggestKeywords = true;
                suggestFile = false;
                break;
        }

        ArrayList<TextCompletionListItem> list = new ArrayList<TextCompletionListItem>();
        if(suggestKeywords) {
            for (String keyword : ReadKeywords) {
                if (filter == null || filter.regionMatches(true, 0, keyword, 0, filter.length()))
                    list.add(new TextCompletionListItem(12, keyword));
            }
        }

        if(suggestFile) {
            // Read a list of files in the directory
            File file = new File(filename).getAbsoluteFile();
            // A path naming an existing directory lists all its entries. Otherwise the last part
            // is a name prefix within the parent: "data/rep" resolves against the working
            // directory and lists entries of data starting with "rep".
            final String filenamePrefix;
            File f2;
            if(!file.isDirectory()) {
                f2 = file.getParentFile();
                filenamePrefix = file.getName();
            }
            else {
                f2 = file;
                filenamePrefix = "";
            }
            // getParentFile is null for a filesystem root, and nothing is listed then.
            if(f2 != null) {
                String[] fileNames = f2.list(new FilenameFilter() {
                    public boolean accept(File file, String s) {
                        // This is a case-insensitive prefix test, and a name shorter than the
                        // prefix never matches.
                        return filenamePrefix.isEmpty() || filenamePrefix.regionMatches(true, 0, s, 0, filenamePrefix.length());
                    }
                });
                // File.list returns null when f2 is not a readable directory, for example a parent
                // that does not exist.
                if(fileNames != null) {
                    for(String name : fileNames)
                        list.add(new FileTextCompletionListItem(new File(f2, name)));
                }
            }
        }
        return list;
    }

    // Find the owner and table registered under the given name, ignoring case
    private OwnerAndTable resolveTableName(String table, Hashtable<String, OwnerAndTable> tableHash) {
        // Linear, case-insensitive scan over the keys that returns null when none matches. If two
        // keys differ only in case, the one returned depends on Hashtable's enumeration order.
        OwnerAndTable ot = null;

        // Scan hashtable for the specified table
        Enumeration<String> keys = tableHash.keys();
        while (keys.hasMoreElements()) {
            String theTable = keys.nextElement();
            if (theTable.equalsIgnoreCase(table)) {
                ot = tableHash.get(theTable);
                break;
            }
        }
        return ot;
    }

    // boolean isTableName(String table)
    //   Determine whether the passed string is a table name
    private boolean isTableName(String table) {
        // The returned names are compared ignoring case, so "EMP" and "emp" are treated alike.
        Vector tableOwners = new Vector(), tableNames = new Vector(), tableTypes = new Vector();

        // Get the list of tables
        _client.getTables(null, table, TextCompleterClient.SearchType.EXACT, _showTables, _showViews, _showSystemObjects,
                tableOwners, tableNames, tableTypes);

        return isNameInList(table, tableNames);
    }

    // boolean isSchemaName(String owner)
    //   Determine whether the passed string is a schema name
    private boolean isSchemaName(String owner) {
        Vector tableOwners = new Vector(), tableNames = new Vector(), tableTypes = new Vector();

        // Get a list of tables and procedures owned by this owner
        _client.getTables(owner, null, TextCompleterClient.SearchType.EXACT, _showTables, _showViews, _showSystemObjects, tableOwners,
                tableNames, tableTypes);

        boolean found = isNameInList(owner, tableOwners);

        // A name counts as a schema if it owns a visible table or view, or else a procedure. The
        // vectors are cleared and reused for the procedure lookup.
        if(!found) {
            tableOwners.clear();
            tableNames.clear();
            _client.getProcedures(owner, null, TextCompleterClient.SearchType.EXACT, _showSystemObjects, tableOwners, tableNames);

            found = isNameInList(owner, tableOwners);
        }
        return found;
    }

    private boolean isNameInList(String name, Vector<String> list) {
        boolean found = false;
        for(int i=0; i<list.size(); i++) {
            String s = list.get(i);
            // The scan stops at the first null entry, so names after it are never compared.
            if(s == null)
                break;
            else if(s.equalsIgnoreCase(name)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Steps are tried in order, and the first that yields a non-null list wins. First comes a
     * context-specific list for known statements. Failing that, a qualified name before the caret
     * limits the list. Failing that, everything matching the typed text is offered.
     */
    private void buildSmartListData() {
        ArrayList<TextCompletionListItem> list = null;
        Object statement = null;

        // Get the location of the text position we are completing
        Point l = getCaretLineAndColumn();

        // Build the list of tokens as they appear in the current statement up to the location we are completing
        ArrayList<Token> tokens = getCurrentStatement(l);

        // Get a list of suggestions given the context
        list = buildListGivenContext(tokens, l);

        if(list == null) {
            int caretColumn = l.x;
            int caretLine = l.y;

            // At this point, we know we cannot limit our suggestions to only the objects that make sense given the current statement context.  This might be because we 'don't know about the syntax of the current statement', or because the statement context suggests that (in a general sense) we should suggest everything (ie. 'SELECT * FROM ').

            // We will do two things at this point:
            // a)   Determine whether we are, at this point, typing a qualified identifier.
            // b)   If so, we will use this context to limit our list further.

            // Go backwards in the token list from the token beside the caret, collecting the parts of the qualified name
            ArrayList<String> qualPathParts = new ArrayList<String>();
            for(int i=0; i<tokens.size(); i++) {
                Token t = tokens.get(i);
                // endColumn is the token's last column, so caretColumn-1 means the token ends
                // right before the caret. Parts are collected walking backwards, so index 0 is the
                // part being typed: "dba.emp.na" gives ["na","emp","dba"], and "dba.emp." gives
                // ["","emp","dba"].
                if(t.endColumn == caretColumn-1 && t.endLine == caretLine) {
                    // This token exists directly beside the caret
                    for(int ii=i; ii>=0; ii--) {
                        t = tokens.get(ii);

                        // A separator adds an empty part only when nothing has been collected yet.
                        // Tokens of other kinds are passed over without ending the walk.
                        if(t.kind == 13) {
                            if(qualPathParts.size() == 0)  // A trailing separator stands for an empty last part
                                qualPathParts.add("");
                        }
                        else if(t.kind == 59) {
                            qualPathParts.add(stripQuotes(t.image));
                            // The walk ends at the first identifier carrying a specialToken, and
                            // that identifier is kept as the leftmost part.
                            if(t.specialToken != null)
                                break;  // This token starts a new part to the qualified name, so break out of the loop here.
                        }
                    }

                    // A single part is not a qualified identifier
                    if(qualPathParts.size() < 2)
                        qualPathParts.clear();
                    break;
                }
            }

            // Handle the two supported qualification cases.
            // Use client to get the correct list.
            int partCount = qualPathParts.size();
            // With two parts, the first written name is tried as a schema before a table, so a
            // name that is both is completed as a schema. If it is neither, list stays null and
            // the general list is built below.
            if(partCount == 2) {
                // <objectowner>.<object>

                // Idea #1.  This might be owner.table or owner.procedure
                String owner = qualPathParts.get(1);

                // If we are first part of a 2-part qualified name, then second part could be a schema
                if(isSchemaName(owner)) {
                    list = new ArrayList<TextCompletionListItem>();
                    String table = qualPathParts.get(0);
                    if(table.isEmpty())
                        table = null;
                    addTablesToCompletionList(list, owner, table, 0);
                    addProceduresToCompletionList(list, owner, table, 0);
                }
                else if(isTableName(owner)) {
                    list = new ArrayList<TextCompletionListItem>();
                    String owner2 = null;
                    String qualifier = owner;
                    String containingDatabase = null;
                    // For a table-qualified column, the table name is the qualifier and the owner
                    // is left null.
                    String columnName = qualPathParts.get(0);
                    if(columnName.isEmpty())
                        columnName = null;
                    addColumnsToCompletionList(list, owner2, qualifier, containingDatabase, columnName);
                }
            }
            else if(partCount == 3) {
                // Three parts are taken as owner.table.column without checking that the owner or
                // table exists.
                String tableOwner = qualPathParts.get(2);
                String tableName = qualPathParts.get(1);
                String columnName = qualPathParts.get(0);
                if(columnName.isEmpty())
                    columnName = null;
                list = new ArrayList<TextCompletionListItem>();
                addColumnsToCompletionList(list, tableOwner, tableName, null, columnName);
            }

            // Build a matching list of all items that match the entered text so far
            if(list == null) {
                list = new ArrayList<TextCompletionListItem>();

                String filter = getEditorText();
                // Trim surrounding whitespace
                if(filter != null)
                    filter = filter.trim();

                String sql = null;
                // The leading tokens are joined by single spaces and tried longest first. For
                // "INSERT INTO t VALUES (x" it tries five tokens, then four, down to one, and
                // keeps the first text the client parses into statements. If none parses, sql
                // stays null and keywords are looked up without statement context.
                if(tokens.size() > 0) {
                    // Nothing is yet known about the SQL statement.
                    // Try the leading tokens of the statement, longest first (at most five), until the client recognizes them as a SQL statement.
                    StringBuilder sb = new StringBuilder();
                    Vector statements = new Vector(), errorMessages = new Vector();
                    for(int i=Math.min(5, tokens.size()); i>=1; i--) {
                        sb.setLength(0);
                        for(int ii=0; ii<i; ii++) {
                            if(ii > 0)
                                sb.append(' ');
                            sb.append(tokens.get(ii).image);
                        }
                        sql = sb.toString();
                        // statements is not cleared between tries. It is only reached while empty,
                        // since any entry ends the loop.
                        _client.getSQLStatements(sql, statements, errorMessages);
                        if(!statements.isEmpty())
                            break;
                        else
                            sql = null;
                    }
                }

                // Get the list of suggestions given these findings.
                buildListData(sql, list, filter);
            }

            // For CREATE/ALTER/DROP, don't let table suggestions add owner or table qualifiers
            if(tokens.size() > 0) {
                // This runs after every branch above, including the qualified-name ones.
                String firstWord = tokens.get(0).image;
                if(firstWord.equalsIgnoreCase("alter") || firstWord.equalsIgnoreCase("create") || firstWord.equalsIgnoreCase("drop")) {
                    for(TextCompletionListItem i : list) {
                        if(i.getType() == 7) {
                            i.setShouldAddOwner(false);
                            i.setShouldAddTable(false);
                        }
                    }
                }
            }
        }

        // An empty result becomes a one-item array holding the placeholder, so the smart list
        // always has at least one item.
        if(list.size() == 0) {
            _smartListData = new TextCompletionListItem[1];
            _smartListData[0] = new NoMatchesTextCompletionListItem();
        }
        else {
            _smartListData = new TextCompletionListItem[list.size()];
            for(int i=0; i<list.size(); i++)
                _smartListData[i] = list.get(i);
        }
    }

    private void buildFullListData() {
        // Get the full list of completion items.  This method is simply a pass-through to buildListData that ensures we are returning a full list.
        ArrayList<TextCompletionListItem> list = new ArrayList<TextCompletionListItem>();
        // Null sql and null filter give every enabled kind of item, unfiltered, with keywords not
        // narrowed by any statement.
        buildListData(null, list, null);

        _fullListData = new TextCompletionListItem[list.size()];
        for(int i=0; i<list.size(); i++)
            _fullListData[i] = list.get(i);
    }

    /**
     * Items are added kind by kind and sorted once at the end, so the add order does not decide
     * the display order. No owner is given to any lookup here.
     */
    private void buildListData(String sql, ArrayList<TextCompletionListItem> list, String filter) {
        String tableSubsetFilter = null;

        // Get the list of everything.  We will filter out the stuff that doesn't fit the filter
        addTablesToCompletionList(list, tableSubsetFilter, filter, 0);

        addProceduresToCompletionList(list, tableSubsetFilter, filter, 0);
        addBIFsToCompletionList(list, filter);

        if(!_showSystemObjects)
            addSystemProceduresToCompletionList(list, filter);

        // Columns
        addColumnsToCompletionList(list, tableSubsetFilter, null, null, filter);

        // Keywords
        addSQLKeywordsToCompletionList(sql, list, filter);

        // Schemas
        addSchemasToCompletionList(list, filter);

        // Sort this full list
        // And return
        Collections.sort(list);
    }

    private void addSchemasToCompletionList(ArrayList<TextCompletionListItem> list, String filter) {
        Vector owners;

        if(!_showSchemas)
            return;

        // A null vector from the client adds nothing.
        owners = _client.getSchemas();
        if(owners != null) {
            for(String owner : (Vector<String>)owners) {
                // The filter must be a prefix of the owner name
                if(filter == null || filter.regionMatches(true, 0, owner, 0, filter.length()))
                    list.add(new TextCompletionListItem(14, owner));
            }
        }
    }

    private void addSQLKeywordsToCompletionList(String sql, ArrayList<TextCompletionListItem> list, String filter) {
        Vector keywords;

        if(!_showSQLKeywords)
            return;

        // Add the list of SQL keywords.
        keywords = _client.getSQLKeywords(sql);
        if(keywords != null) {
            for(String keyword : (Vector<String>)keywords) {
                // The filter must be a prefix of the keyword
                if(filter == null || filter.regionMatches(true, 0, keyword, 0, filter.length()))
                    list.add(new TextCompletionListItem(12, keyword));
            }
        }
    }

    private void addBIFsToCompletionList(ArrayList<TextCompletionListItem> list, String filter) {
        if(!_showBIFs)
            return;

        // Add the list of built in functions to the dialog
        Vector bifNames = new Vector(), bifParmCounts = new Vector();
        // bifNames and bifParmCounts are parallel, and each count must be an Integer at the same
        // index as its name.
        _client.getBuiltInFunctions(filter, bifNames, bifParmCounts);

        int count = bifNames.size();
        for(int i=0; i<count; i++)
            list.add(new TextCompletionListItem(6, "", (String)bifNames.get(i), ((Integer)bifParmCounts.get(i)).intValue(), 0));
    }

    private void addSystemProceduresToCompletionList(ArrayList<TextCompletionListItem> list, String filter) {
        // Add the list of system procedures to the dialog
        Vector sysNames = new Vector();
        _client.getSystemProcedures(filter, sysNames);
        for(String sysName : (Vector<String>)sysNames)
            list.add(new TextCompletionListItem(9, "", sysName, 0));
    }

    private void addMethodsToCompletionList(ArrayList<TextCompletionListItem> list, String ownerName, String tableName, String columnName, String filter) {
        if(!_showMethods)
            return;

        // Add the list of methods on the column identified to the dialog
        Vector methods = new Vector(), paramCounts = new Vector();
        // methods and paramCounts are parallel in the same way.
        _client.getMethods(ownerName, tableName, columnName, filter, methods, paramCounts);

        // Add the methods to the dialog
        for(int i=0; i<methods.size(); i++)
            list.add(new TextCompletionListItem(10, "", (String)methods.get(i), ((Integer)paramCounts.get(i)).intValue(), 0));
    }

    private void addProceduresToCompletionList(ArrayList<TextCompletionListItem> list, String ownerName, String filter, int textReplacementLength) {
        if(!_showProcedures)
            return;

        // Get list of procedure owners and names owned by specified user name
        Vector procOwners = new Vector(), procNames = new Vector();
        _client.getProcedures(ownerName, filter, TextCompleterClient.SearchType.PREFIX, _showSystemObjects, procOwners, procNames);

        // Items for the one product name compared below are inserted without parentheses. The
        // comparison is exact and case-sensitive.
        String vendor = _client.getDatabaseProductName();

        // Add the procedures to the dialog
        int count = procNames.size();
        for(int i=0; i<count; i++) {
            String procOwner;
            if(procOwners.get(i) == null)
                procOwner = "";
            else
                procOwner = (String)procOwners.get(i);
            String procName = (String)procNames.get(i);
            TextCompletionListItem newItem = new TextCompletionListItem(0, procOwner, procName, textReplacementLength);
            if(vendor.equals("Adaptive Server Enterprise"))
                newItem.setShouldAddParentheses(false);
            list.add(newItem);
        }
    }

    /**
     * Null owners become "", and the type string is lowercased before matching. Any unrecognised
     * type falls back to kind 1, and each type entry must be non-null.
     */
    private void addTablesToCompletionList(ArrayList<TextCompletionListItem> list, String ownerName, String filter, int textReplacementLength) {
        // Nothing to do if we're told to not show tables and views
        if(!(_showTables | _showViews))
            return;

        // Get list of tables for the specified table owner and name
        Vector tableOwners = new Vector(), tableNames = new Vector(), tableTypes = new Vector();
        _client.getTables(ownerName, filter, TextCompleterClient.SearchType.PREFIX, _showTables, _showViews, _showSystemObjects, tableOwners, tableNames, tableTypes);

        // Add the tables to the dialog
        int count = tableNames.size();
        for(int i=0; i<count; i++) {
            String tableOwner;
            if(tableOwners.get(i) == null)
                tableOwner = "";
            else
                tableOwner = (String)tableOwners.get(i);
            String tableName = (String)tableNames.get(i);
            String tableType = ((String)tableTypes.get(i)).toLowerCase();

            // Get the type of this table and add appropriately to list
            int type;
            if(tableType.equals("view"))
                type = 4;
            else if(tableType.equals("materialized view"))
                type = 5;
            else if(tableType.equals("global temporary"))
                type = 2;
            else if(tableType.equals("system table"))
                type = 3;
            else if(tableType.equals("system view"))
                type = 8;
            else
                type = 1;

            // Add created table to list
            list.add(new TextCompletionListItem(type, tableOwner, tableName, textReplacementLength));
        }
    }

    /**
     * Resolution flags are derived from what is known: an owner sets 1, and a table sets both 2
     * and 1. For example, (null,"emp") gives 3, ("dba",null) gives 1 and (null,null) gives 0.
     */
    private void addColumnsToCompletionList(ArrayList<TextCompletionListItem> list, String tableOwner, String tableName, String databaseName, String columnName) {
        int columnDataForResolution = 0;
        if(tableOwner != null)
            columnDataForResolution = 1;
        if(tableName != null)
            columnDataForResolution |= 2 | 1;
        addColumnsToCompletionList(list, tableOwner, tableName, databaseName, columnName, columnDataForResolution);
    }

    private void addColumnsToCompletionList(ArrayList<TextCompletionListItem> list, String tableOwner, String tableName, String databaseName, String columnName, int columnDataForResolution) {
        // Nothing to do if we're told to not show columns
        if(!_showColumns)
            return;

        // Get list of columns for the specified column owner and name
        Vector columnOwners = new Vector();
        Vector columnQualifiers = new Vector();
        Vector columnNames = new Vector();
        Vector columnTypes = new Vector();
        _client.getColumns(tableOwner, tableName, columnName, _showSystemObjects, columnOwners, columnQualifiers, columnNames, columnTypes);

        int count = columnNames.size();
        for(int i=0; i<count; i++) {
            String columnOwner;
            if(columnOwners.get(i) == null)
                columnOwner = "";
            else
                columnOwner = (String)columnOwners.get(i);
            String columnQualifier = (String)columnQualifiers.get(i);
            String theColumnName = (String)columnNames.get(i);
            String columnType = (String)columnTypes.get(i);

            // Add to list
            list.add(new ColumnTextCompletionListItem(columnOwner, columnQualifier, databaseName, theColumnName, columnType, columnDataForResolution));
        }
    }

    private void setListDialogPosition() {
        // If the caret position cannot be mapped to the view, the popup stays where it was.
        try {
            // Get caret position
            Rectangle r = _editor.modelToView(_editor.getCaretPosition());
            Font f = _editor.getFont();
            FontMetrics m = _editor.getFontMetrics(f);
            // modelToView gives the caret's top, and adding one font line height puts the popup
            // just under the caret's line. The point is then converted into the coordinates of the
            // popup's parent.
            r.y += m.getHeight();       // Move r's y position down to the next line

            Point p = SwingUtilities.convertPoint(_editor, r.x, r.y, _listDialog.getParent());

            _listDialog.setLocation(p);

            // Re-select the current item when showing tool tips, if a selection has been made
            if(_showToolTips) {
                int index = _list.getSelectedIndex();
                if(index != -1) {
                    // Setting the already-selected index alone would not change the selection
                    // model. Clearing first makes listeners see a new selection at the new
                    // position.
                    _list.clearSelection();
                    _list.setSelectedIndex(index);
                }
            }
        }
        catch(BadLocationException e) { }
    }

    // Returns the text before the caret that the selected item should replace
    private String getReplacableSuffix(TextCompletionListItem selectedItem) {
        // Returns the tail of the text before the caret that the item will replace. This is the
        // longest tail that is a case-insensitive prefix of the item's qualified name, or "" when
        // the editor text is null.
        String textReplacementSuffix = "";

        // Get activated item and grab its qualified name.
        String activatedItemQualifiedName = getQualifiedItemText(selectedItem, _list.getModel()).trim();
        int itemLength = activatedItemQualifiedName.length();
        switch(selectedItem.getType()) {
            case 11:
            case 12: {
                // Loose bounds are used only when the name has no space. Keyword items always
                // ignore qualifiers.
                boolean looseBoundsMatching = activatedItemQualifiedName.indexOf(' ') == -1;
                String recentText = getEditorText(looseBoundsMatching, true);
                // Pick the longest tail of the text that is a prefix of the item name (case-insensitive)
                if(recentText != null) {
                    int textLength = recentText.length();
                    textReplacementSuffix = recentText;
                    // Offsets below zero make regionMatches false, so long names just step down.
                    // For text "sel" and SELECT, i=6..4 fail and i=3 matches, giving "sel". With
                    // no match, the whole text read is replaced.
                    for(int i=itemLength; i>0; i--) {
                        if(recentText.regionMatches(true, textLength-i, activatedItemQualifiedName, 0, i)) {
                            textReplacementSuffix = recentText.substring(textLength-i);
                            break;
                        }
                    }
                }
                break;
            }
            default: {
                boolean looseBoundsMatching = activatedItemQualifiedName.indexOf(' ') == -1;
                // The qualifier is ignored only when the name has no '.', so "dba.emp" is matched
                // against text that includes its qualifier.
                boolean ignoreQualifier = activatedItemQualifiedName.indexOf('.') == -1;
                String recentText = getEditorText(looseBoundsMatching, ignoreQualifier);
                // Pick the longest tail of the text that is a prefix of the item name (case-insensitive)
                if(recentText != null) {
                    int textLength = recentText.length();
                    boolean matched = false;
                    for(int i=Math.min(textLength,itemLength); i>0; i--) {
                        if(recentText.regionMatches(true, textLength-i, activatedItemQualifiedName, 0, i)) {
                            textReplacementSuffix = recentText.substring(textLength-i);
                            matched = true;
                            break;
                        }
                    }

                    // If no tail matched, quoted names are retried without their quotes: "\"My
                    // Table\"" against "my t" replaces "my t". Failing that, the loosely bounded
                    // text is replaced.
                    if(!matched) {
                        // Handle the case of quoted names: match against the name without its quotes
                        if(activatedItemQualifiedName.length() > 2 && activatedItemQualifiedName.charAt(0) == '\"' && activatedItemQualifiedName.charAt(itemLength-1) == '\"') {
                            String activatedItemUnQualifiedName = stripQuotes(activatedItemQualifiedName);
                            for(int i=Math.min(textLength, activatedItemUnQualifiedName.length()); i>0; i--) {
                                if(recentText.regionMatches(true, textLength-i, activatedItemUnQualifiedName, 0, i)) {
                                    textReplacementSuffix = recentText.substring(textLength-i);
                                    return textReplacementSuffix;
                                }
                            }
                        }
                        textReplacementSuffix = getEditorText(true, true);
                    }
                }
                break;
            }
        }

        return textReplacementSuffix;
    }

}
