package com.welredex.textCompleter;
import java.awt.Point;
import java.awt.event.ComponentListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.event.DocumentListener;

/**
 * Builds statement-specific completion lists from the token list of the editor text and the caret
 * position. The _show flags decide which object groups each builder adds.
 */
public class TextCompleter implements DocumentListener, KeyListener, WindowListener, ComponentListener, MouseListener {
    private boolean _showTables = true;
    private boolean _showViews = true;
    private boolean _showProcedures = true;
    private boolean _showColumns = true;
    private boolean _showBIFs = true;
    private boolean _showSystemObjects = false;

    /**
     * A table name with an optional owner, built while scanning a statement. owner stays null for
     * an unqualified name; a dot moves the first name into owner and the next name fills table.
     */
    static class OwnerAndTable {
        String owner;
        String table;

        OwnerAndTable(String owner, String table) {
            this.owner = owner;
            this.table = table;
        }

        /**
         * Gives "owner.table", or just the table when owner is null; owner "dba" with table "t"
         * gives "dba.t".
         */
        public String toString() {
            String r;
            if(owner != null) {
                r = owner + "." + table;
            } else {
                r = table;
            }
            return r;
        }
    }

    /**
     * Completion list for an update statement. pt.x is the caret column and pt.y its line,
     * compared directly with token positions. A qualified word right before the caret gets a
     * focused list at once; otherwise the general list is filtered by the clause that holds the
     * caret.
     */
    private ArrayList<TextCompletionListItem> buildListForUpdate(final ArrayList<Token> tokens, final Point pt) {
        Token updateToken = null;
        Token updateTokenr = null;
        Token setToken = null;
        Token setTokenr = null;
        Token fromToken = null;
        Token fromTokenr = null;
        String lastName = null;
        int lastState = -1;
        OwnerAndTable curTable = null;
        int beginLine = pt.y;
        int beginColumn = pt.x;
        int ii;
        Hashtable names;
        ArrayList<TextCompletionListItem> tmpRes = null;

        // collect the table names and their aliases
        names = new Hashtable();
        // parseState: 0 expects a table name, 1 follows a name (a comma, dot or alias may come), 2
        // follows a dot and expects the table part, 3 follows setToken, where every token only
        // moves setTokenr forward.
        int parseState = 0;
        for(ii = 0; ii < tokens.size(); ii++) {
            Token t = tokens.get(ii);

            if(t.kind == 31) {
                // Only the first such token is kept, and updateTokenr always equals updateToken,
                // so its range is that single token.
                if(updateToken == null) {
                    updateToken = t;
                    updateTokenr = t;
                    lastState = 0;
                }
            }
            else if(t.kind == 34) {
                parseState = 3;
                setTokenr = t;
                setToken = t;
                lastState = 1;
            }
            else if(t.kind == 19) {
                parseState = 0;
                fromTokenr = t;
                fromToken = t;
                lastState = 2;
            }
            else if(t.kind == 21 || t.kind == 25) {
                break;
            }

            if(parseState == 0) {
                if(lastState == 0 && (t.kind == 33 || t.kind == 32)) {
                    // While lastState is still 0, a kind 33 or 32 token followed by a kind 52
                    // token makes the loop skip that kind 52 token.
                    if(ii < tokens.size()-1 && tokens.get(ii+1).kind == 52) {
                        ii++;
                    }
                }
                else if(t.kind == 59) {
                    curTable = new OwnerAndTable(null, stripQuotes(t.image));
                    lastName = t.image;
                    parseState = 1;
                }
            }
            else if(parseState == 1) {
                if(t.kind == 14) {
                    if(curTable != null) {
                        // names maps a key (the alias, or the table name when there is no alias)
                        // with quotes stripped to its OwnerAndTable; a repeated key replaces the
                        // earlier entry.
                        names.put(stripQuotes(curTable.table), curTable);
                        lastName = null;
                        curTable = null;
                    }
                    parseState = 0;
                }
                else if(t.kind == 13) {
                    if(curTable != null) {
                        // move the old name to the owner position.
                        lastName = null;
                        curTable.owner = curTable.table;
                        curTable.table = null;
                        parseState = 2;
                    }

                }
                else if(t.kind == 59 && curTable != null) {
                    names.put(stripQuotes(t.image), curTable);
                    lastName = null;
                    curTable = null;
                }
            }
            else if(parseState == 2) {
                if(t.kind == 14) {
                    names.put(stripQuotes(curTable.table), curTable);
                    lastName = null;
                    curTable= null;
                    parseState = 0;
                }
                else if(t.kind == 59) {
                    curTable.table = stripQuotes(t.image);
                    parseState = 1;
                }
            }
            else if(parseState == 3) {
                setTokenr = t;
            }
        }

        // A table still open when the tokens run out is stored too. Its key is the name as first
        // typed, or the table part when a dot cleared lastName.
        if(curTable != null && curTable.table != null) {
            if(lastName == null) lastName = curTable.table;
            names.put(stripQuotes(lastName), curTable);
        }

        // go back to the last token before the caret and get the tokens.
        Vector colinfo = new Vector();
        for(ii = 0; ii < tokens.size(); ii++) {
            Token t = tokens.get(ii);
            // Matches only the token whose last column is just left of the caret on the same line,
            // so a caret after a space finds no token and colinfo stays empty.
            if(t.endColumn == beginColumn - 1 && t.endLine == beginLine) {
                int jj;

                for(jj = ii; jj >= 0; jj--) {
                    Token t2 = tokens.get(jj);
                    if(t2.kind == 13) {
                        // Dots between names add nothing; only a dot at the caret adds the empty
                        // word.
                        if(colinfo.size() == 0) {
                            colinfo.add("");
                        }
                    }
                    else if(t2.kind == 59) {
                        colinfo.add(stripQuotes(t2.image));
                        // The walk stops after the first name whose token has a specialToken
                        // attached.
                        if(t2.specialToken != null) {
                           break;
                        }
                    }
                    else if(t2.kind == 73 || t2.kind == 74) {
                        // These kinds lose their first character before being stored.
                        colinfo.add(t2.image.substring(1));
                        if(t2.specialToken != null) {
                            break;
                        }
                    }
                    else {
                        break;
                    }
                }

                // A single bare word is not qualified, so it is cleared and handled by the general
                // list below.
                if(colinfo.size() < 2) colinfo.clear();
                break;
            }
        }

        if(colinfo.size() != 0) {
            // Three parts: schema.table.word lists that table's columns; otherwise the first part
            // is looked up as a table or alias in names and the word is matched as a method.
            if(colinfo.size() == 3) {
                if(isSchemaName((String)colinfo.elementAt(2))) {
                    tmpRes = new ArrayList<TextCompletionListItem>();
                    addColumnsToCompletionList(tmpRes, (String)colinfo.elementAt(2), (String)colinfo.elementAt(1), null, (String)colinfo.elementAt(0));
                }
                else {
                    tmpRes = new ArrayList<TextCompletionListItem>();
                    curTable = resolveTableName((String)colinfo.elementAt(2), names);
                    if(curTable != null) {
                        addMethodsToCompletionList(tmpRes, curTable.owner, curTable.table, (String)colinfo.elementAt(1), (String)colinfo.elementAt(0));
                    }
                }
            }
            else if(colinfo.size() == 2) {
                if(isSchemaName((String)colinfo.elementAt(1))) {
                    // qualified by a schema: list the schema's objects
                    String db = (String)colinfo.elementAt(1);
                    String prefix = (String)colinfo.elementAt(0);
                    tmpRes = new ArrayList<TextCompletionListItem>();
                    addTablesToCompletionList(tmpRes, db, prefix, 1);
                    addProceduresToCompletionList(tmpRes, db, prefix, 1);
                }
                else {
                    curTable = resolveTableName((String)colinfo.elementAt(1), names);
                    if(curTable != null) {
                        tmpRes = new ArrayList<TextCompletionListItem>();
                        // The typed qualifier is passed as the alias only when it differs,
                        // ignoring case, from the table name.
                        addColumnsToCompletionList(tmpRes, curTable.owner, curTable.table, !((String)colinfo.elementAt(1)).equalsIgnoreCase(curTable.table) ? ((String)colinfo.elementAt(1)) : null, (String)colinfo.elementAt(0));
                    }
                    else {
                        // An unresolved qualifier is still offered as a method target with no
                        // owner or table.
                        tmpRes = new ArrayList<TextCompletionListItem>();
                        addMethodsToCompletionList(tmpRes, null, null, (String)colinfo.elementAt(1), (String)colinfo.elementAt(0));
                    }
                }
            }
        }

        // Any qualified context returns here, even when its list came out empty.
        if(tmpRes != null) {
            return tmpRes;
        }

        boolean doName = _showTables | _showViews;
        boolean doProc = _showProcedures;
        boolean doCol = _showColumns;
        boolean doBi = _showBIFs;
        int columnMode = 0;

        if(updateToken != null) {
            boolean afterCaret = false;
            boolean beforeCaret = false;

            // afterCaret means the caret lies before the token; beforeCaret means the caret lies
            // past the end of its range. The clause holds the caret when neither is true, or when
            // the caret is past it but it was the last clause seen (lastState).
            if(beginLine < updateToken.beginLine || (beginLine == updateToken.beginLine && beginColumn < updateToken.beginColumn)) {
                afterCaret = true;
            }
            if(updateTokenr != null && (beginLine > updateTokenr.endLine || ( beginLine == updateTokenr.endLine && beginColumn > updateTokenr.endColumn))) {
                beforeCaret = true;
            }
            // Inside the update target only table and view names stay enabled.
            if(!afterCaret && (!beforeCaret || lastState == 0)) {
                doCol = false;
                doBi = false;
                doProc = false;
            }
        }

        if(fromToken != null) {
            boolean afterCaret = false;
            boolean beforeCaret = false;

            if(beginLine < fromToken.beginLine || (beginLine == fromToken.beginLine && beginColumn < fromToken.beginColumn)) {
                afterCaret = true;
            }
            if(fromTokenr != null && (beginLine > fromTokenr.endLine || ( beginLine == fromTokenr.endLine && beginColumn > fromTokenr.endColumn))) {
                beforeCaret = true;
            }
            // Inside the from clause columns and built-in functions are dropped.
            if(!afterCaret && (!beforeCaret || lastState == 2)) {
                doCol = false;
                doBi = false;
            }
        }

        if((setToken != null)) {
            boolean afterCaret = false;
            boolean beforeCaret = false;

            if(beginLine < setToken.beginLine || (beginLine == setToken.beginLine && beginColumn < setToken.beginColumn)) {
                afterCaret = true;
            }
            if(setTokenr != null && (beginLine > setTokenr.endLine || ( beginLine == setTokenr.endLine && beginColumn > setTokenr.endColumn))) {
                beforeCaret = true;
            }
            // Inside the set clause names and procedures are dropped and columns use mode 3. The
            // three checks stack, each only clearing flags.
            if(!afterCaret && (!beforeCaret || lastState == 1)) {
                doName = false;
                doProc = false;
                columnMode = 3;
            }
        }

        String curText = getEditorText();
        if(curText != null) curText = curText.trim();

        ArrayList<TextCompletionListItem> l = new ArrayList<TextCompletionListItem>();
        if(doName) {
            addTablesToCompletionList(l, null, curText, 0);
        }

        if(doProc) {
            addProceduresToCompletionList(l, null, curText, 0);
        }

        if(doCol) {
            // With no tables collected, columns are listed without a table filter.
            if(names.isEmpty()) {
                addColumnsToCompletionList(l, null, null, null, curText, columnMode);
            }
            else {
                // Hashtable keys come in no fixed order, so the columns of several tables are
                // added in no set order.
                Enumeration keys = names.keys();
                while(keys.hasMoreElements()) {
                    String key = (String)keys.nextElement();
                    curTable = (OwnerAndTable)names.get(key);
                    // The key is passed as the alias only when it differs, case-sensitively, from
                    // the table name.
                    addColumnsToCompletionList(l, curTable.owner, curTable.table, key.equals(curTable.table) ? null : key, curText, columnMode);
                }
            }
        }
        if(doBi) {
            addBIFsToCompletionList(l, curText);
            // System procedures are added here only when _showSystemObjects is false.
            if(!_showSystemObjects) {
                addSystemProceduresToCompletionList(l, curText);
            }
        }

        addSQLKeywordsToCompletionList("update", l, curText);
        addSchemasToCompletionList(l, curText);
        return l;
    }

    /**
     * Completion list for a delete statement, built like the update list but with a single table
     * clause that starts at a kind 19 token.
     */
    private ArrayList<TextCompletionListItem> buildListForDelete(final ArrayList<Token> tokens, final Point pt) {
        Token fromToken = null;
        Token fromTokenr = null;
        String lastName = null;
        int lastState = -1;
        OwnerAndTable curTable = null;
        int beginLine = pt.y;
        int beginColumn = pt.x;
        int ii;
        Hashtable names;
        ArrayList<TextCompletionListItem> tmpRes = null;

        // collect the table names and their aliases
        names = new Hashtable();
        // parseState: 0 is before the table clause, 1 expects a table name, 2 follows a name, 3
        // follows a dot and expects the table part.
        int parseState = 0;
        for(ii = 0; ii < tokens.size(); ii++) {
            Token t = tokens.get(ii);

            if(parseState == 0) {
                // These kinds are passed over before the table clause.
                if(t.kind == 35 || t.kind == 32) {
                ;
                }
                else if(t.kind == 33 && ii < tokens.size()-1 && tokens.get(ii+1).kind == 52) {
                    ii++;
                }
                else if(t.kind == 19) {
                    parseState = 1;
                    fromToken = t;
                    fromTokenr = t;
                    lastState = 0;
                }
                else if(t.kind == 21) {
                    lastState = -1;
                    break;
                }
            }
            else if(t.kind == 19) {
                parseState = 1;
                if(fromToken == null) {
                    fromToken = t;
                    fromTokenr = t;
                }
                lastState = 0;
            }
            else if(t.kind == 21) {
                lastState = -1;
                break;
            }
            else if(parseState == 1) {
                if(t.kind == 59) {
                    curTable = new OwnerAndTable(null, stripQuotes(t.image));
                    lastName = t.image;
                    parseState = 2;
                }
            }
            else if(parseState == 2) {
                if(t.kind == 14) {
                    if(curTable != null) {
                        names.put(stripQuotes(curTable.table), curTable);
                        lastName = null;
                        curTable = null;
                    }
                    parseState = 1;
                }
                else if(t.kind == 13) {
                    // move the old name to the owner position.
                    lastName = null;
                    curTable.owner = curTable.table;
                    curTable.table = null;
                    parseState = 3;
                }
                // a name after the table is its alias
                else if(t.kind == 59 && !t.image.equalsIgnoreCase("AS")) {
                    names.put(stripQuotes(t.image), curTable);
                    lastName = null;
                    curTable = null;
                    parseState = 0;
                }
            }
            else if(parseState == 3) {
                if(t.kind == 14) {
                    names.put(stripQuotes(curTable.table), curTable);
                    lastName = null;
                    curTable= null;
                    parseState = 1;
                }
                else if(t.kind == 59) {
                    curTable.table = stripQuotes(t.image);
                    parseState = 2;
                }
            }
        }

        if(curTable != null && curTable.table != null) {
            if(lastName == null) lastName = curTable.table;
            names.put(stripQuotes(lastName), curTable);
        }

        // go back to the last token before the caret and get the tokens.
        Vector colinfo = new Vector();
        for(ii = 0; ii < tokens.size(); ii++) {
            Token t = tokens.get(ii);
            if(t.endColumn == beginColumn - 1 && t.endLine == beginLine) {
                int jj;

                for(jj = ii; jj >= 0; jj--) {
                    Token t2 = tokens.get(jj);
                    if(t2.kind == 13) {
                        if(colinfo.size() == 0) {
                            colinfo.add("");
                        }
                    }
                    else if(t2.kind == 59) {
                        colinfo.add(stripQuotes(t2.image));
                        if(t2.specialToken != null) {
                           break;
                        }
                    }
                    else if(t2.kind == 73 || t2.kind == 74) {
                        colinfo.add(t2.image.substring(1));
                        if(t2.specialToken != null) {
                            break;
                        }
                    }
                    else {
                        break;
                    }
                }

                if(colinfo.size() < 2) colinfo.clear();
                break;
            }
        }

        boolean doSQL = true;
        boolean doName = _showTables | _showViews;
        boolean doProc = _showProcedures;
        boolean doCol = _showColumns;
        boolean doBi = _showBIFs;

        if(fromToken != null) {
            boolean afterCaret = false;
            boolean beforeCaret = false;

            if(beginLine < fromToken.beginLine || (beginLine == fromToken.beginLine && beginColumn < fromToken.beginColumn)) {
                afterCaret = true;
            }
            if(fromTokenr != null && (beginLine > fromTokenr.endLine || ( beginLine == fromTokenr.endLine && beginColumn > fromTokenr.endColumn))) {
                beforeCaret = true;
            }
            // Inside the table clause keywords, columns, built-in functions and procedures are all
            // dropped.
            if(!afterCaret && (!beforeCaret || lastState == 0)) {
                doCol = false;
                doSQL = false;
                doBi = false;
                doProc = false;
            }
        }

        if(colinfo.size() == 3) {
            if(isSchemaName((String)colinfo.elementAt(2))) {
                tmpRes = new ArrayList<TextCompletionListItem>();
                addColumnsToCompletionList(tmpRes, (String)colinfo.elementAt(2), (String)colinfo.elementAt(1), null, (String)colinfo.elementAt(0));
            }
            else {
                // An unresolved table leaves tmpRes null here, so the general list is built
                // instead.
                curTable = resolveTableName((String)colinfo.elementAt(2), names);
                if(curTable != null) {
                    tmpRes = new ArrayList<TextCompletionListItem>();
                    addMethodsToCompletionList(tmpRes, curTable.owner, curTable.table, (String)colinfo.elementAt(1), (String)colinfo.elementAt(0));
                }
            }
        }
        else if(colinfo.size() == 2) {
            if(isSchemaName((String)colinfo.elementAt(1))) {
                // qualified by a schema: list the schema's objects
                String db = (String)colinfo.elementAt(1);
                String prefix = (String)colinfo.elementAt(0);
                tmpRes = new ArrayList<TextCompletionListItem>();
                addTablesToCompletionList(tmpRes, db, prefix, 1);
                // Schema procedures follow doProc, so they are dropped when the caret is in the
                // table clause.
                if(doProc) {
                    addProceduresToCompletionList(tmpRes, db, prefix, 1);
                }
            }
            else {
                curTable = resolveTableName((String)colinfo.elementAt(1), names);
                if(curTable != null) {
                    tmpRes = new ArrayList<TextCompletionListItem>();
                    addColumnsToCompletionList(tmpRes, curTable.owner, curTable.table, !((String)colinfo.elementAt(1)).equalsIgnoreCase(curTable.table) ? ((String)colinfo.elementAt(1)) : null, (String)colinfo.elementAt(0));
                }
                else {
                    tmpRes = new ArrayList<TextCompletionListItem>();
                    addMethodsToCompletionList(tmpRes, null, null, (String)colinfo.elementAt(1), (String)colinfo.elementAt(0));
                }
            }
        }

        if(tmpRes != null) {
            return tmpRes;
        }

        String curText = getEditorText();
        if(curText != null) curText = curText.trim();

        ArrayList<TextCompletionListItem> l = new ArrayList<TextCompletionListItem>();
        if(doName) {
            addTablesToCompletionList(l, null, curText, 0);
        }

        if(doProc) {
            addProceduresToCompletionList(l, null, curText, 0);
        }

        if(doCol) {
            if(names.isEmpty()) {
                addColumnsToCompletionList(l, null, null, null, curText);
            }
            else {
                Enumeration keys = names.keys();
                while(keys.hasMoreElements()) {
                    String key = (String)keys.nextElement();
                    curTable = (OwnerAndTable)names.get(key);
                    addColumnsToCompletionList(l, curTable.owner, curTable.table, key.equals(curTable.table) ? null : key, curText, 0);
                }
            }
        }
        if(doBi) {
            addBIFsToCompletionList(l, curText);
            if(!_showSystemObjects) {
                addSystemProceduresToCompletionList(l, curText);
            }
        }

        if(doSQL) {
            addSQLKeywordsToCompletionList("delete", l, curText);
        }
        addSchemasToCompletionList(l, curText);
        return l;
    }

    /**
     * Completion list for describe: only a schema-qualified word gets a focused list; anything
     * else gets the general names, procedures and schemas.
     */
    private ArrayList<TextCompletionListItem> buildListForDescribe(final ArrayList<Token> tokens, final Point pt) {
        ArrayList<TextCompletionListItem> tmpRes = null;
        int ii;
        Vector colinfo;
        int beginLine = pt.y;
        int beginColumn = pt.x;
        boolean doName = true;
        boolean doProc = true;

        for(ii = 0; ii < tokens.size(); ii++) {
            Token t = tokens.get(ii);
            // The first of these kinds found decides: 45 or 47 keeps only names, 46 keeps only
            // procedures.
            if(t.kind == 45 || t.kind == 47) {
                doProc = false;
                break;
            }
            else if(t.kind == 46) {
                doName = false;
                break;
            }
        }

        // go back to the last token before the caret and get the tokens.
        colinfo = new Vector();
        for(ii = 0; ii < tokens.size(); ii++) {
            Token t = tokens.get(ii);
            if(t.endColumn == beginColumn - 1 && t.endLine == beginLine) {
                int jj;

                for(jj = ii; jj >= 0; jj--) {
                    Token t2 = tokens.get(jj);
                    if(t2.kind == 13) {
                        if(colinfo.size() == 0) {
                            colinfo.add("");
                        }
                    }
                    else if(t2.kind == 59) {
                        colinfo.add(stripQuotes(t2.image));
                        if(t2.specialToken != null) {
                           break;
                        }
                    }
                    else if(t2.kind == 73 || t2.kind == 74) {
                        colinfo.add(t2.image.substring(1));
                        if(t2.specialToken != null) {
                            break;
                        }
                    }
                    else {
                        break;
                    }
                }

                if(colinfo.size() < 2) colinfo.clear();
                break;
            }
        }

        if(colinfo.size() == 2) {
            if(isSchemaName((String)colinfo.elementAt(1))) {
                String db = (String)colinfo.elementAt(1);
                String prefix = (String)colinfo.elementAt(0);
                tmpRes = new ArrayList<TextCompletionListItem>();
                if(doName) {
                    addTablesToCompletionList(tmpRes, db, prefix, 1);
                }
                if(doProc) {
                    // Procedures use mode 5 here and 4 below, unlike the other builders.
                    addProceduresToCompletionList(tmpRes, db, prefix, 5);
                }
            }
        }

        if(tmpRes == null) {
            String curText = getEditorText();
            if(curText != null) curText = curText.trim();

            tmpRes = new ArrayList<TextCompletionListItem>();
            if(doName) {
                addTablesToCompletionList(tmpRes, null, curText, 0);
            }
            if(doProc) {
                addProceduresToCompletionList(tmpRes, null, curText, 4);
            }
            addSchemasToCompletionList(tmpRes, curText);
        }
        return tmpRes;
    }

    /**
     * Completion list for call: procedures, system procedures when system objects are hidden, and
     * schemas unless the word is schema-qualified.
     */
    private ArrayList<TextCompletionListItem> buildListForCall(final ArrayList<Token> tokens, final Point pt) {
        ArrayList colinfo = new ArrayList();
        ArrayList<TextCompletionListItem> tmpRes = null;
        boolean doSchema = true;

        int beginLine = pt.y;
        int beginColumn = pt.x;
        int ii;

        // go back to the last token before the caret and get the tokens.
        for(ii = 0; ii < tokens.size(); ii++) {
            Token t = tokens.get(ii);
            if(t.endColumn == beginColumn - 1 && t.endLine == beginLine) {
                int jj;
                for(jj = ii; jj >= 0; jj--) {
                    Token t2 = tokens.get(jj);
                    if(t2.kind == 13) {
                        if(colinfo.size() == 0) {
                            colinfo.add("");
                        }
                    }
                    else if(t2.kind == 59) {
                        colinfo.add(stripQuotes(t2.image));
                        if(t2.specialToken != null) {
                           break;
                        }
                    }
                }

                if(colinfo.size() < 2) colinfo.clear();
                break;
            }
        }

        if(colinfo.size() == 2) {
            if(isSchemaName((String)colinfo.get(1))) {
                String db = (String)colinfo.get(1);
                String prefix = (String)colinfo.get(0);
                tmpRes = new ArrayList<TextCompletionListItem>();
                addProceduresToCompletionList(tmpRes, db, prefix, 0);
                if(!_showSystemObjects) {
                    addSystemProceduresToCompletionList(tmpRes, prefix);
                }
                // A schema-qualified word already names the schema, so schemas are not offered
                // again.
                doSchema = false;
            }
        }

        if(tmpRes == null) {
            String curText = getEditorText();
            if(curText != null) curText = curText.trim();

            tmpRes = new ArrayList<TextCompletionListItem>();
            addProceduresToCompletionList(tmpRes, null, curText, 0);
            if(!_showSystemObjects) {
                addSystemProceduresToCompletionList(tmpRes, curText);
            }
            if(doSchema) {
                addSchemasToCompletionList(tmpRes, curText);
            }
        }
        return tmpRes;
    }

    /**
     * Completion list for drop table: tables without views, plus keywords and schemas unless the
     * word is schema-qualified.
     */
    private ArrayList<TextCompletionListItem> buildListForDropTable(final ArrayList<Token> tokens, final Point pt) {
        boolean doSchema = true;
        boolean doSQL = true;
        ArrayList colinfo = new ArrayList();
        ArrayList<TextCompletionListItem> tmpRes = null;
        String curText = null;

        int beginLine = pt.y;
        int beginColumn = pt.x;
        int ii;

        // go back to the last token before the caret and get the tokens.
        for(ii = 0; ii < tokens.size(); ii++) {
            Token t = tokens.get(ii);
            if(t.endColumn == beginColumn - 1 && t.endLine == beginLine) {
                int jj;
                for(jj = ii; jj >= 0; jj--) {
                    Token t2 = tokens.get(jj);
                    if(t2.kind == 13) {
                        if(colinfo.size() == 0) {
                            colinfo.add("");
                        }
                    }
                    else if(t2.kind == 59) {
                        colinfo.add(stripQuotes(t2.image));
                        if(t2.specialToken != null) {
                           break;
                        }
                    }
                }

                if(colinfo.size() < 2) colinfo.clear();
                break;
            }
        }

        if(colinfo.size() == 2) {
            if(isSchemaName((String)colinfo.get(1))) {
                String db = (String)colinfo.get(1);
                curText = (String)colinfo.get(0);
                tmpRes = new ArrayList<TextCompletionListItem>();
                // don't show views.
                boolean sv = _showViews;
                _showViews = false;
                addTablesToCompletionList(tmpRes, db, curText, 1);
                // restore showing views.
                _showViews = sv;
                doSchema = false;
                doSQL = false;
            }
        }

        if(tmpRes == null) {
            curText = getEditorText();
            if(curText != null) curText = curText.trim();

            tmpRes = new ArrayList<TextCompletionListItem>();
            // don't show views.
            boolean sv = _showViews;
            _showViews = false;
            addTablesToCompletionList(tmpRes, null, curText, 0);
            // restore showing views.
            _showViews = sv;
        }
        // curText is the trimmed editor text whenever this runs, since doSQL is cleared on the
        // path that took the prefix from colinfo.
        if(doSQL) {
            addSQLKeywordsToCompletionList("drop table", tmpRes, curText);
        }

        if(doSchema) {
            addSchemasToCompletionList(tmpRes, curText);
        }
        return tmpRes;
    }

}
