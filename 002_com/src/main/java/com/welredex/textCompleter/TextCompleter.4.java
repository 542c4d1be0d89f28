package com.welredex.textCompleter;
import java.awt.Point;
import java.awt.event.ComponentListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.event.DocumentListener;

/**
 * Completion lists are built from the statement's token list and the cursor position, with x as
 * the column and y as the line. Tables, views, procedures, columns and BIFs are shown by default.
 * System objects and DBISQL statements are off by default.
 */
public class TextCompleter implements DocumentListener, KeyListener, WindowListener, ComponentListener, MouseListener {
    private boolean _showTables = true;
    private boolean _showViews = true;
    private boolean _showProcedures = true;
    private boolean _showColumns = true;
    private boolean _showBIFs = true;
    private boolean _showSystemObjects = false;
    private boolean _enableDBISQLSupport = false;

    private static String[] ISQLStatements = { 
        "CLEAR",
        "CONFIGURE",
        "CONNECT",
        "CONNECT USING",
        "DISCONNECT",
        "DESCRIBE CONNECTION",
        "DESCRIBE INDEX FOR TABLE",
        "DESCRIBE PROCEDURE",
        "DESCRIBE TABLE",
        "EXIT",
        "HELP",
        "INPUT INTO",
        "INPUT USING",
        "OUTPUT TO",
        "OUTPUT USING",
        "PARAMETERS",
        "READ",
        "SET CONNECTION",
        "START LOGGING",
        "START SERVER",
        "STOP LOGGING",
        "SYSTEM"
    };

    /**
     * The first token chooses the builder. The order of the checks matters: DROP sub-forms and
     * view-creating forms are tested before the generic CREATE and the DBISQL forms.
     */
    private ArrayList<TextCompletionListItem> buildListGivenContext(ArrayList<Token> tokenList, Point lastKeystrokeLocation) {
        ArrayList<TextCompletionListItem> listItems = null;

        if (tokenList.isEmpty()) {
            listItems = buildListForNewStatement(tokenList, lastKeystrokeLocation.y, lastKeystrokeLocation.x);
        } else {
            Token firstToken = tokenList.get(0);
            // A cursor directly after the first token, e.g. token ending at column 6 with x == 7,
            // still counts as typing the statement word. This returns the new-statement list
            // sorted, before any statement-specific branch.
            if (lastKeystrokeLocation.y == firstToken.beginLine && lastKeystrokeLocation.x == (firstToken.endColumn+1)) {
                listItems = buildListForNewStatement(tokenList, lastKeystrokeLocation.y, lastKeystrokeLocation.x);
                if (listItems != null) Collections.sort(listItems);
                return listItems;
            } else if (firstToken.kind == 18) {
                // handle regular select statement
                listItems = buildListForSelect(tokenList, lastKeystrokeLocation);
            } else if (firstToken.kind == 28) {
                // handle regular insert statement
                listItems = buildListForInsert(tokenList, lastKeystrokeLocation);
            } else if (firstToken.kind == 31) {
                // handle regular update statement
                listItems = buildListForUpdate(tokenList, lastKeystrokeLocation);
            } else if (firstToken.kind == 35) {
                // handle regular delete statement
                listItems = buildListForDelete(tokenList, lastKeystrokeLocation);
            } else if (firstToken.kind == 44) {
                // handle describe statement
                listItems = buildListForDescribe(tokenList, lastKeystrokeLocation);
            } else if (firstToken.kind == 36) {
                // handle call statement
                listItems = buildListForCall(tokenList, lastKeystrokeLocation);
            } 
            else if ( (tokenList.size() >= 2) && (firstToken.kind == 40) ) {
                // handle drop statements
                Token secondToken   = tokenList.get(1);
                if (secondToken.kind == 45) {
                    listItems = buildListForDropTable(tokenList, lastKeystrokeLocation);
                }
                else
                if (   (secondToken.kind == 41) 
                    || ( (tokenList.size() >= 3) && (secondToken.kind == 43) && tokenList.get(2).kind == 41) )
                {
                    listItems = buildListForDropView(tokenList, lastKeystrokeLocation);
                }
                else
                if (secondToken.kind == 46 || secondToken.kind == 42)
                {
                    listItems = buildListForDropProcedureOrFunction(tokenList, lastKeystrokeLocation);
                }
                else
                {
                    // A drop whose second token matches none of the kinds above falls back to the
                    // new-statement list.
                    listItems = buildListForNewStatement(tokenList, lastKeystrokeLocation.y, lastKeystrokeLocation.x);
                }
            }
            else
            if ((tokenList.size() >= 2) && (firstToken.kind == 37 && tokenList.get(1).kind == 41) ||
                (tokenList.size() >= 4) && (firstToken.kind == 37 && tokenList.get(1).kind == 38 && tokenList.get(2).kind == 39 && tokenList.get(3).kind == 41) ||
                (tokenList.size() >= 3) && (firstToken.kind == 37 && tokenList.get(1).kind == 43 && tokenList.get(2).kind == 41))
            {
                // handle create view statements
                listItems = buildListForCreateView(tokenList, lastKeystrokeLocation);
            }
			else if ((tokenList.size() > 2) && (firstToken.kind == 37))
			{
				listItems = buildListForGenericCreateStatement(tokenList, lastKeystrokeLocation);
			}
            else if (_enableDBISQLSupport && tokenList.size() >= 2 && firstToken.image.equalsIgnoreCase("input") && tokenList.get(1).image.equalsIgnoreCase("into")) {
                // handle input into
                listItems = buildListForInputInto(tokenList, lastKeystrokeLocation);
            } else if (_enableDBISQLSupport && tokenList.size() >= 2 && firstToken.image.equalsIgnoreCase("input") && tokenList.get(1).image.equalsIgnoreCase("using")) {
                // handle input using
                listItems = buildListForInputUsing(tokenList, lastKeystrokeLocation);
            } else if (_enableDBISQLSupport && tokenList.size() >= 2 && firstToken.image.equalsIgnoreCase("output") && tokenList.get(1).image.equalsIgnoreCase("to")) {
                // handle output to
                listItems = buildListForOutputTo(tokenList, lastKeystrokeLocation);
            } else if (_enableDBISQLSupport && tokenList.size() >= 2 && firstToken.image.equalsIgnoreCase("output") && tokenList.get(1).image.equalsIgnoreCase("using")) {
                // handle output using
                listItems = buildListForOutputUsing(tokenList, lastKeystrokeLocation);
            } else if (_enableDBISQLSupport && firstToken.image.equalsIgnoreCase("connect")) {
                // handle connect
                listItems = buildListForConnect(tokenList, lastKeystrokeLocation);
            } else if (_enableDBISQLSupport && firstToken.image.equalsIgnoreCase("disconnect")) {
                // handle disconnect
                listItems = buildListForDisconnect(tokenList, lastKeystrokeLocation);
            } else if (_enableDBISQLSupport && firstToken.image.equalsIgnoreCase("read")) {
                // handle read
                listItems = buildListForRead(tokenList, lastKeystrokeLocation);
            } else if (_enableDBISQLSupport && tokenList.size() >= 2 && firstToken.image.equalsIgnoreCase("start") && tokenList.get(1).image.equalsIgnoreCase("server")) {
                // handle start server
                listItems = buildListForStartServer(tokenList, lastKeystrokeLocation);
            } else {
                //something else
                boolean shouldCreateNewStatementList = false;
                
                // Statements of up to four tokens with no specific handler get the new-statement
                // list. Longer ones get it only when the cursor sits right after the first token.
                // Otherwise listItems stays null.
                if (tokenList.size() <= 4) {
                    shouldCreateNewStatementList = true;
                }
                else if (tokenList.size() > 0) {
                    Token token = tokenList.get(0);
                    if (lastKeystrokeLocation.y == token.endLine && lastKeystrokeLocation.x == (token.endColumn + 1)) {
                        shouldCreateNewStatementList = true;
                    }
                }

                if (shouldCreateNewStatementList) {
                    listItems = buildListForNewStatement(tokenList, lastKeystrokeLocation.y, lastKeystrokeLocation.x);
                }
            }
        }
        // Lists of zero or one item are returned as built. A branch that builds nothing returns
        // null.
        if (listItems != null && listItems.size() > 1) {
            Collections.sort(listItems);
        }
        return listItems;
    }

    private static String stripQuotes(String str) {
        // Only strings longer than two characters lose a matching pair of enclosing "…" or […].
        // For example, "\"emp\"" gives emp and "[dbo]" gives dbo. A bare pair or mixed delimiters
        // such as "emp] are returned unchanged, and null passes through.
        if (str!=null && str.length()>2) {
            char first=str.charAt(0);
            char last=str.charAt(str.length()-1);
            // Let's check the first and last characters for our quote characters
            if ((	(first=='"') 
                &&	(last=='"'))
            ||
                (	(first=='['	)
                &&	(last==']'	))			
            ) {
                str=str.substring(1, str.length()-1);
            }
        }
        return str;
    }

    /**
     * A state machine finds the target name, a parenthesised part and any trailing select token. A
     * qualified name right before the cursor is resolved first. Otherwise the list is filtered by
     * where the cursor sits.
     */
    private ArrayList<TextCompletionListItem> buildListForInsert(ArrayList<Token> tokenList, Point lastKeystrokeLocation) {
        ArrayList<TextCompletionListItem> listItems = null;
        Token beginToken = null;
        Token beginTokenEnd = null;
        Token afterIntoToken = null;
        Token afterIntoTokenEnd = null;
        String owner = null;
        String correlationName = null;
        int tableTokenPosition = -1;
        Token selectToken = null;
        int line = lastKeystrokeLocation.y;
        int col = lastKeystrokeLocation.x;
        ArrayList<Token> tokens = new ArrayList<>();
        int state = 0;
        for (int i = 0; i < tokenList.size(); i++) {
            Token t = tokenList.get(i);
            if (state == 0) {
                // Leading kind 28 and 29 tokens are skipped. beginToken is overwritten on every
                // state 0 pass, so it ends up as the first token that moved the scan to state 1.
                if (t.kind == 28 || t.kind == 29) {
                    // no action
                } else {
                    tokens.add(t);
                    state = 1;
                }
                beginToken = t;
                beginTokenEnd = t;
                tableTokenPosition = 0;
            } else if (state == 1) {
                // A kind 11 token opens the parenthesised part. Kind 30 and kind 18 end the scan
                // early. Any other token becomes part of the target name held in tokens.
                if (t.kind == 11) {
                    state = 2;
                    afterIntoToken = t;
                    tableTokenPosition = 1;
                } else if (t.kind == 30) {
                    break;
                } else if (t.kind == 18) {
                    // select u.db from regtest.dbo.syssrvuser u
                    selectToken = t;
                    break;
                } else {
                    tokens.add(t);
                    beginTokenEnd = t;
                }
            } else if (state == 2) { // from left paren
                if (t.kind == 12) {
                    afterIntoTokenEnd = t;
                    state = 3;
                    // -1 means the cursor checks below no longer ignore afterEnd for either
                    // region.
                    tableTokenPosition = -1;
                }
            } else if (state == 3) { // after right paren
                if (t.kind == 30) {
                    break;
                } else if (t.kind == 18) {
                    // insert into dept (deptname,location,deptno) select deptname,location,deptno from regtest.dbo.dept
                    selectToken = t;
                    break;
                }
            }
        }

        // The SELECT path takes over only once the cursor is at or past the end of the select
        // token. For example, a select token ending at column 40 on the cursor's line hands off
        // when col >= 40. Before that point the insert rules below still apply.
        if (selectToken != null && (selectToken.endLine < line || (selectToken.endLine == line && selectToken.endColumn <= col))) {
            // insert into dept (deptname,location,deptno)
            // select deptname,location,deptno from regtest.dbo.dept
            // ^
            int state2 = 0;
            ArrayList<Token> tokens2 = new ArrayList<>();
            for (int i = 0; i < tokenList.size(); i++) {
                Token t = tokenList.get(i);
                if (state2 == 0) {
                    // The match is by identity, so only the exact select token found by the scan
                    // starts the copied sublist. Tokens before it are dropped, and
                    // buildListForSelect sees a list that begins with the select token.
                    if (t == selectToken) {
                        state2 = 1;
                        tokens2.add(t);
                    }
                } else {
                    tokens2.add(t);
                }
            }
            return buildListForSelect(tokens2, lastKeystrokeLocation);
        }

        // build the proposed tableName, owner, catalog list that we need to resolve to our metadata

        Vector<String> tblNmSchmCat = new Vector<String>();

        // first, lets do a sanity check and see if any of  these tokens actually matter
        for (int i = 0; i < tokenList.size(); i++) {
            Token t1 = tokenList.get(i);
            // Only the token ending one column before the cursor starts the backward walk. For a
            // cursor at column 12, that is the token with endColumn 11 on the same line. If no
            // token touches the cursor, the name chain stays empty.
            if ((t1.endColumn == (col - 1)) && (t1.endLine == line)) {
                // Parts are stored nearest the cursor first, so element 0 is the prefix being
                // typed. A kind 13 token adds an empty element only when nothing has been
                // collected yet. A token carrying a specialToken, or any other kind, ends the
                // chain.
                for (; i >= 0; --i) {
                    t1 = tokenList.get(i);
                    if (t1.kind == 13) {
                        if (tblNmSchmCat.size() == 0) {
                            tblNmSchmCat.add("");
                        }
                    } else if (t1.kind == 59) {
                        tblNmSchmCat.add(stripQuotes(t1.image));
                        if (t1.specialToken != null) break;
                    } else if (t1.kind == 73 || t1.kind == 74) {
                        // Kind 73 and 74 images lose their first character and are not run through
                        // stripQuotes.
                        tblNmSchmCat.add(t1.image.substring(1));
                        if (t1.specialToken != null) break;
                    } else break;
                }

                // A single collected part is not a qualified name, so it is discarded. The insert
                // path then falls through to the general list.
                if (tblNmSchmCat.size() < 2) {
                    tblNmSchmCat.clear();
                }
                break;
            }
        }

        // OK, if we have what appears to be fully qualified table naming convention
        // we need to see if we have a valid owner, then we should just return all the tables referenced by that owner
        // if we have a valid table name, we should just return the columns

        if (tblNmSchmCat.size() == 2) {
            // if we have a dot not followed with column name

            if (isSchemaName((String) tblNmSchmCat.elementAt(1))) {
                // if the token to the left of the dot is an owner
                listItems = new ArrayList<>();
                addTablesToCompletionList(listItems, (String) tblNmSchmCat.elementAt(1), (String) tblNmSchmCat.elementAt(0), 1);
            }
            else if (isTableName((String) tblNmSchmCat.elementAt(1))) {
                listItems = new ArrayList<>();
                addColumnsToCompletionList(
                    listItems, 
                    null, 
                    (String) tblNmSchmCat.elementAt(1), 
                    null, 
                    (String) tblNmSchmCat.elementAt(0),
                    2);
            }
        }
        else if (tblNmSchmCat.size() == 3) {
            // owner.table. followed by the column prefix
            listItems = new ArrayList<>();
            addColumnsToCompletionList(
                listItems, 
                (String) tblNmSchmCat.elementAt(2), 
                (String) tblNmSchmCat.elementAt(1), 
                null, 
                (String) tblNmSchmCat.elementAt(0),
                3);
        }
        
        if (listItems != null) {
            return listItems;
        }

        // The target tokens decide owner and name. One kind 59 token gives the table only. Kinds
        // 59 and 13 give the owner only. 59, 13, 59 gives both. Any other shape leaves both null.
        if (tokens.size() == 1) {
            Token t = tokens.get(0);
            if (t.kind == 59) {
                owner = null;
                correlationName = stripQuotes(tokens.get(0).image);
            }
        }        
        else if (tokens.size() == 2) {
            Token t = tokens.get(0);
            Token t2 = tokens.get(1);
            if (t.kind == 59 && t2.kind == 13) {
                owner = stripQuotes(tokens.get(0).image);
            }
        }        
        else if (tokens.size() == 3) {
            Token t = tokens.get(0);
            Token t2 = tokens.get(1);
            Token t3 = tokens.get(2);
            if (t.kind == 59 && t2.kind == 13 && t3.kind == 59) {
                owner = stripQuotes(tokens.get(0).image);
                correlationName = stripQuotes(tokens.get(2).image);
            }
        }
        tokens.clear();

        boolean shouldShowTablesViews = _showTables | _showViews;
        boolean shouldShowProcedures = _showProcedures;
        boolean shouldShowColumns = _showColumns;
        boolean shouldShowSQLKeywords = true;
        boolean shouldShowBIFs = _showBIFs;
        boolean shouldShowSchemas = false;
        if (beginToken != null) {
            // The cursor counts as inside the target name from one column past its begin up to one
            // column past its end. While tableTokenPosition is still 0, the scan never reached
            // kind 11, so any position after the start counts. Only tables, views and schemas are
            // offered there.
            boolean beforeBegin = line < (beginToken.beginLine) || (line == (beginToken.beginLine) && col < (beginToken.beginColumn + 1));
            boolean afterEnd = (beginTokenEnd != null) && (line > (beginTokenEnd.endLine) || (line == (beginTokenEnd.endLine) && col > (beginTokenEnd.endColumn + 1)));
            if (!beforeBegin && (!afterEnd || tableTokenPosition == 0)) {
                shouldShowProcedures = false;
                shouldShowColumns = false;
                shouldShowBIFs = false;
                shouldShowSQLKeywords = false;
                shouldShowSchemas = true;
            }
        }
        if (afterIntoToken != null) {
            // These bounds have no +1, unlike the target-name check. If no kind 12 token was seen,
            // afterIntoTokenEnd is null, so afterEnd stays false and everything past kind 11
            // counts as inside. Only columns, plus schemas if already enabled, survive there.
            boolean beforeBegin = line < (afterIntoToken.beginLine) || (line == (afterIntoToken.beginLine) && col < (afterIntoToken.beginColumn));
            boolean afterEnd = (afterIntoTokenEnd != null) && (line > (afterIntoTokenEnd.endLine) || (line == (afterIntoTokenEnd.endLine) && col > (afterIntoTokenEnd.endColumn ) ));
            if (!beforeBegin && (!afterEnd || tableTokenPosition == 1)) {
                shouldShowTablesViews = false;
                shouldShowProcedures = false;
                shouldShowBIFs = false;
                shouldShowSQLKeywords = false;
            }
        }

        String substituteMethodName = getEditorText();
        if (substituteMethodName != null) {
            substituteMethodName = substituteMethodName.trim();
        }

        listItems = new ArrayList<>();
        if (shouldShowTablesViews) {            
            // A trailing "." in the editor text means no name prefix is typed yet, so tables are
            // listed unfiltered for the owner.
            if (substituteMethodName != null && substituteMethodName.endsWith(".")) {
                addTablesToCompletionList(listItems, owner, null, 0);
            } else {
                addTablesToCompletionList(listItems, owner, substituteMethodName, 0);
            }
        }
        if (shouldShowProcedures) {
            addProceduresToCompletionList(listItems, null, substituteMethodName, 0);
        }
        if (shouldShowColumns) {
            addColumnsToCompletionList(listItems, owner, correlationName, null, substituteMethodName, 3);
        }
        if(shouldShowBIFs) {
            addBIFsToCompletionList(listItems, substituteMethodName);
            // System procedures are added alongside BIFs only when _showSystemObjects is false.
            if (!_showSystemObjects) {
                addSystemProceduresToCompletionList(listItems, substituteMethodName);
            }
        }
        if(shouldShowSQLKeywords) {
            addSQLKeywordsToCompletionList("insert", listItems, substituteMethodName);
        }
        if (shouldShowSchemas) {
            addSchemasToCompletionList(listItems, substituteMethodName);
        }

        return listItems;
    }

    /**
     * A mutable pair. buildListForSelect fills table first, then may move it into owner when a
     * kind 13 token follows.
     */
    static class OwnerAndTable {
        String owner;
        String table;

        OwnerAndTable(String owner, String table) {
            this.owner = owner;
            this.table = table;
        }

        /**
         * Gives "owner.table", or just the table when owner is null.
         */
        public String toString() {
            String s;
            if (owner != null) {
                s = (owner + "." + table);
            } else {
                s = table;
            }

            return s;
        }
    }

    /**
     * Collects table references after the kind 19 token into a map keyed by correlation or table
     * name. Qualified names at the cursor are completed first. Otherwise tables, columns and BIFs
     * are chosen by cursor position.
     */
    private ArrayList<TextCompletionListItem> buildListForSelect(ArrayList<Token> tokenList, Point lastKeystrokeLocation) {
        ArrayList<TextCompletionListItem> listItems = null;
        Token beginToken = null;
        Token endToken = null;
        String owner = null;
        String correlationName = null;
        OwnerAndTable ownerAndTable = null;
        int line = lastKeystrokeLocation.y;
        int col = lastKeystrokeLocation.x;
        Hashtable<String,OwnerAndTable> ownerAndTablesAndCorrelationNames = new Hashtable<>();

        // build a list of the tables/owners/correlation names and determine if we have
        // a valid owner/table naming convention, we have valid owner/table, or we have the correlation name

        int state = 0;
        // State 0 waits for the kind 19 token. A kind 21–25 token ends collection and is kept as
        // endToken. States 1–3 parse comma- or kind 26-separated table references into the map,
        // keyed by correlation name or table name.
        for (int i = 0; i < tokenList.size(); i++) {
            Token t = tokenList.get(i);
            if (state == 0) {
                if (t.kind == 19) {
                    state = 1;
                    beginToken = t;
                }
            } else {
                if (t.kind == 21
                ||	t.kind == 22   
                ||	t.kind == 23
                ||	t.kind == 24
                ||	t.kind == 25
                ) {
                    endToken = t;
                    break;
                } else if (state == 1) {
                    if (t.kind == 59) {
                        ownerAndTable = new OwnerAndTable(null, stripQuotes(t.image));
                        correlationName = owner;
                        state = 2;
                    }
                } else if (state == 2) {
                    // Committing under the table name replaces any earlier entry with the same
                    // key, since Hashtable keeps one value per key.
                    if (t.kind == 14 || t.kind == 26) {
                        if (ownerAndTable != null) {
                            ownerAndTablesAndCorrelationNames.put(stripQuotes(ownerAndTable.table), ownerAndTable);
                            correlationName = null;
                            ownerAndTable = null;
                        }
                        state = 1;
                    } else if (t.kind == 13) {
                        // we have the form owner.table, move table into owner
                        if (ownerAndTable != null) {
                            correlationName = null;
                            // owner.table form: the name read so far becomes the owner. State 3
                            // waits for the real table name.
                            ownerAndTable.owner = ownerAndTable.table;
                            ownerAndTable.table = null;
                            state = 3;
                        }
                    } else if (t.kind == 59) {
                        // An ON image, matched case-insensitively, only closes the pending
                        // reference. Any other kind 59 token here becomes that reference's
                        // correlation key.
                        if (t.image.equalsIgnoreCase("ON")) {
                            // final on associated with previous join, we're done building this ownerAndTable
                            if (ownerAndTable != null) {
                                ownerAndTablesAndCorrelationNames.put(stripQuotes(ownerAndTable.table), ownerAndTable);
                                correlationName = null;
                                ownerAndTable = null;
                            }
                        } else {
                            // we have the form table correlationName
                            if (ownerAndTable != null) {
                                ownerAndTablesAndCorrelationNames.put(stripQuotes(stripQuotes(t.image)), ownerAndTable);
                                correlationName = null;
                                ownerAndTable = null;
                            }
                        }
                    }
                } else if (state == 3) {
                    if (t.kind == 14) {
                        // we have the form owner.table,
                        if (ownerAndTable.table != null) {
                            ownerAndTablesAndCorrelationNames.put(stripQuotes(ownerAndTable.table), ownerAndTable);
                            correlationName = null;
                            ownerAndTable = null;
                        }
                        state = 1;
                    } else if (t.kind == 59) {
                        // we have the form owner.table tableCorrelationName
                        ownerAndTable.table = stripQuotes(t.image);
                        state = 2;
                    }
                }
            }
        }

        // A reference still pending when the tokens run out is stored too, keyed by the table name
        // when no correlation name was set.
        if (ownerAndTable != null && ownerAndTable.table != null) {
            if (correlationName == null) {
                correlationName = ownerAndTable.table;
            }
            ownerAndTablesAndCorrelationNames.put(stripQuotes(correlationName), ownerAndTable);
        }

        // build the proposed method name, table name, owner, catalog list that we need to resolve to our metadata

        Vector<String> methodNmTblNmSchmCat = new Vector<String>();

        // first, lets do a sanity check and see if any of  these tokens actually matter
        for (int i = 0; i < tokenList.size(); i++) {
            Token t1 = tokenList.get(i);
            if ((t1.endColumn == (col - 1)) && (t1.endLine == line)) {
                for (; i >= 0; --i) {
                    t1 = tokenList.get(i);
                    if (t1.kind == 13) {
                        if (methodNmTblNmSchmCat.size() == 0) {
                            methodNmTblNmSchmCat.add("");
                        }
                    } else if (t1.kind == 59) {
                        methodNmTblNmSchmCat.add(stripQuotes(t1.image));
                        if (t1.specialToken != null) {
                            break;
                        }
                    } else if ((t1.kind == 73)||(t1.kind==74)) {
                        methodNmTblNmSchmCat.add(t1.image.substring(1));
                        if (t1.specialToken != null) {
                            break;
                        }
                    } else {
                        break;
                    }
                }

                if (methodNmTblNmSchmCat.size() < 2) {
                    methodNmTblNmSchmCat.clear();
                }
                break;
            }
        }

        // OK, if we have what appears to be fully qualified table/method naming convention
        // we need to see if we have a valid owner, then we are looking for:
        //		A. a table referenced by that owner, or
        //		B. method referenced by that table and owner

        if (methodNmTblNmSchmCat.size() == 4) {
            // if we have a dot followed with column name

            listItems = new ArrayList<>();
            addMethodsToCompletionList(
                listItems, 
                (String) methodNmTblNmSchmCat.elementAt(3), 
                (String) methodNmTblNmSchmCat.elementAt(2), 
                (String) methodNmTblNmSchmCat.elementAt(1), 
                (String) methodNmTblNmSchmCat.elementAt(0)
            );
        }
        else if (methodNmTblNmSchmCat.size() == 3) {
            // first token after the dot were the columns, but the second is the table name.

            if (isSchemaName((String) methodNmTblNmSchmCat.elementAt(2))) {
                // if the second token after the dot is an owner
                listItems = new ArrayList<>();
                addColumnsToCompletionList(
                    listItems, 
                    (String) methodNmTblNmSchmCat.elementAt(2), 
                    (String) methodNmTblNmSchmCat.elementAt(1), 
                    null, 
                    (String) methodNmTblNmSchmCat.elementAt(0),
                    3);
            }
            else {
                // second token after dot is not an owner, see if it is a correlationName

                OwnerAndTable ownerAndTableName = (OwnerAndTable) resolveTableName(
                    (String) methodNmTblNmSchmCat.elementAt(2),
                    ownerAndTablesAndCorrelationNames);
                if (ownerAndTableName != null) {
                    listItems = new ArrayList<>();
                    addMethodsToCompletionList(
                        listItems, 
                        ownerAndTableName.owner, 
                        ownerAndTableName.table, 
                        (String) methodNmTblNmSchmCat.elementAt(1), 
                        (String) methodNmTblNmSchmCat.elementAt(0)
                    );
                }
            }
        }
        else if (methodNmTblNmSchmCat.size() == 2) {
            // we have a dot not followed directly with column name

            if (isSchemaName((String) methodNmTblNmSchmCat.elementAt(1))) {
                String tableSchema = (String) methodNmTblNmSchmCat.elementAt(1);
                String tablePrefix = (String) methodNmTblNmSchmCat.elementAt(0);

                // if the token to the left of the dot is an owner
                listItems = new ArrayList<>();
                addTablesToCompletionList(listItems, tableSchema, tablePrefix, 1);
                addProceduresToCompletionList(listItems, tableSchema, tablePrefix, 1);
            }
            else {
                OwnerAndTable ownerAndTableName = (OwnerAndTable) resolveTableName(
                    (String) methodNmTblNmSchmCat.elementAt(1),
                    ownerAndTablesAndCorrelationNames);
                if (ownerAndTableName != null) {
                    listItems = new ArrayList<>();
                    String correlationName_;
                    // The correlation name is passed only when the typed qualifier differs from
                    // the resolved table, compared case-insensitively. Unqualified table names
                    // then produce plain column entries.
                    if (!((String) methodNmTblNmSchmCat.elementAt(1)).equalsIgnoreCase(ownerAndTableName.table)) {
                        correlationName_ = (String) methodNmTblNmSchmCat.elementAt(1);
                    } else {
                        correlationName_ = null;
                    }

                    addColumnsToCompletionList(
                        listItems,
                        ownerAndTableName.owner,
                        ownerAndTableName.table,
                        correlationName_,
                        (String) methodNmTblNmSchmCat.elementAt(0));
                } else {
                    listItems = new ArrayList<>();
                    addMethodsToCompletionList(
                        listItems, 
                        null, 
                        null, 
                        (String) methodNmTblNmSchmCat.elementAt(1), 
                        (String) methodNmTblNmSchmCat.elementAt(0)
                    );
                }
            }
        }

        if (listItems != null) {
            return listItems;
        }

        boolean shouldShowTablesViews = _showTables | _showViews;
        boolean shouldShowProcedures = _showProcedures;
        boolean shouldShowColumns = _showColumns;
        boolean shouldShowBIFs = _showBIFs;

        if (beginToken != null) {
            // Positions are checked only when columns or BIFs are enabled. Before the kind 19
            // token, tables are hidden. Between it and endToken, or anywhere after it while no end
            // token exists, columns and BIFs are hidden.
            if (shouldShowColumns || shouldShowBIFs) {
                boolean beforeBegin = line < (beginToken.beginLine) || (line == (beginToken.beginLine) && col < (beginToken.beginColumn));
                boolean afterEnd = (endToken != null) && (line > (endToken.endLine) || (line == (endToken.endLine) && col > (endToken.endColumn)));
                if (beforeBegin) {
                    shouldShowTablesViews = false;
                }

                if (beforeBegin == false && afterEnd == false) {
                    shouldShowColumns = false;
                    shouldShowBIFs = false;
                }
            }
        }

        String substituteMethodName = getEditorText();
        if (substituteMethodName != null) {
            substituteMethodName = substituteMethodName.trim();
        }

        listItems = new ArrayList<>();
        if (shouldShowTablesViews) {
            addTablesToCompletionList(listItems, null,substituteMethodName, 0);
        }
        if (shouldShowProcedures) {
            addProceduresToCompletionList(listItems, null, substituteMethodName, 0);
        }
        if (shouldShowColumns) {
            // With no parsed tables, columns are listed unqualified.
            if (ownerAndTablesAndCorrelationNames.isEmpty()) {
                addColumnsToCompletionList(listItems, null, null,null, substituteMethodName, 0);
            } else {
                Enumeration keysEnum = ownerAndTablesAndCorrelationNames.keys();
                while (keysEnum.hasMoreElements()) {
                    String correlationName_ = (String) keysEnum.nextElement();
                    OwnerAndTable ownerAndTable_ = (OwnerAndTable) ownerAndTablesAndCorrelationNames.get(correlationName_);

                    String correlationName2;
                    // This comparison is case-sensitive, unlike the one at 634.
                    if (correlationName_.equals(ownerAndTable_.table)) {
                        correlationName2 = null;
                    } else {
                        correlationName2 = correlationName_;
                    }

                    addColumnsToCompletionList(
                        listItems, 
                        ownerAndTable_.owner, 
                        ownerAndTable_.table, 
                        correlationName2, 
                        substituteMethodName
                    );
                }

                // columns with the same name in several tables get qualified with their table
                if (ownerAndTablesAndCorrelationNames.size() > 1 && listItems.size() > 1) {
                    for (int j = 0; j < (listItems.size()-1); j++) {
                        TextCompletionListItem item1 = (TextCompletionListItem) listItems.get(j);
                        if (item1.getType() != 7) {
                            continue;
                        }

                        String existingColumn = item1.getName();
                        for (int i = j+1; i < listItems.size(); i++) {
                            TextCompletionListItem item2 = (TextCompletionListItem) listItems.get(i);
                            if (item2.getType() != 7) {
                                continue;
                            }

                            if (item2.getName().equals(existingColumn)) {
                                item1.setShouldAddTable(true);
                                item2.setShouldAddTable(true);
                            }
                        }
                    }
                }
            }
        }
        if (shouldShowBIFs) {
            addBIFsToCompletionList(listItems, substituteMethodName);
            if (!_showSystemObjects) {
                addSystemProceduresToCompletionList(listItems, substituteMethodName);
            }
        }
        // SQL keywords and schemas are added on every select list, whatever the cursor position.
        addSQLKeywordsToCompletionList("select", listItems, substituteMethodName);
        addSchemasToCompletionList(listItems, substituteMethodName);

        return listItems;
    }

}
