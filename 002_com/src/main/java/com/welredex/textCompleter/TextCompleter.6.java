package com.welredex.textCompleter;
import com.sybase.util.Dbg;
import java.awt.Point;
import java.awt.event.ComponentListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileSystemView;

public class TextCompleter
	implements DocumentListener, KeyListener, WindowListener, ComponentListener, MouseListener
{
	private boolean _showTables = true;
	private boolean _showViews = true;
	private boolean _showColumns = true;
	private TextCompleterClient _client = null;

	static class OwnerAndTable {
		String owner;
		String table;
		OwnerAndTable(String owner, String table) {
			this.owner = owner;
			this.table = table;
		}
		public String toString() {
			String name;
			if (owner != null) {
				name = owner + "." + table;
			} else {
				name = table;
			}

			return name;
		}

	}

	private ArrayList<TextCompletionListItem> buildListForDropView(ArrayList<Token> tokens, Point caretPos)
	{
		boolean allowKeywordSuggestions = true;
		boolean allowDDLSuggestions = true;
		ArrayList<String> ownerAndTableArr = new ArrayList<String>();
		ArrayList<TextCompletionListItem> tableSuggestions = null;

		int caretCol = caretPos.x;
		int caretLine = caretPos.y;
		int i;

		// See if we can suggest any fully qualified names from the cursor backwards.
		for (i = 0; i < tokens.size(); i++) {
			Token t = tokens.get(i);
			if (t.endColumn != caretCol - 1 || t.endLine != caretLine) {
				continue;
			}
			// Walk backward from the token just before the caret, so index 0 holds the name
			// nearest the caret and index 1 the name before it. A kind 13 token seen before any
			// name adds an empty name first. The walk stops at a kind 59 token that carries a
			// specialToken.
			for (int j = i; j >= 0; j--) {
				Token t1 = tokens.get(j);
				if (t1.kind == 13) {
					if (ownerAndTableArr.size() == 0) {
						// Nothing typed after the dot yet: the name part is empty
						ownerAndTableArr.add("");
					}
				} else if (t1.kind == 59) {
					String owner = stripQuotes(t1.image);
					ownerAndTableArr.add(owner);
					if (t1.specialToken != null) {
						break;
					}
				}
			}

			// Fewer than two parts means no qualified name. Clearing makes the size-2 test below
			// fail. Three or more parts also fail that test.
			if (ownerAndTableArr.size() < 2) {
				ownerAndTableArr.clear();
			}
			break;
		}

		// Index 1 is the owner and index 0 the partly typed name.
		if (ownerAndTableArr.size() == 2 && isSchemaName(ownerAndTableArr.get(1))) {
			String parentName = ownerAndTableArr.get(1);
			String table = ownerAndTableArr.get(0);
			tableSuggestions = new ArrayList<TextCompletionListItem>();

			// Hide tables while listing, so only views of the owner are suggested.
			boolean showTables = _showTables;
			// addTablesToCompletionList reads _showTables, so the field is cleared only for this
			// call and restored right after, keeping the user's setting for later lists.
			_showTables = false;
			addTablesToCompletionList(tableSuggestions, parentName, table, 1);
			_showTables = showTables;

			// In this case, we don't want to suggest keywords or DDL statements, since they
			// are likely incorrect.
			allowKeywordSuggestions = false;
			allowDDLSuggestions = false;
		}

		// If we still don't have any suggestions, simply add views whose
		// names match what's in the editor.
		if (tableSuggestions == null) {
			String text = getEditorText();
			if (text != null) {
				text = text.trim();
			}
			tableSuggestions = new ArrayList<TextCompletionListItem>();
			boolean showTables = _showTables;
			_showTables = false;
			addTablesToCompletionList(tableSuggestions, null, text, 0);
			_showTables = showTables;

			if (allowDDLSuggestions) {
				addSchemasToCompletionList(tableSuggestions, text);
			}
			if (allowKeywordSuggestions) {
				addSQLKeywordsToCompletionList("drop view", tableSuggestions, text);
			}
		}

		return tableSuggestions;
	}

	/**
	 * Same qualified-name walk as for DROP VIEW, but lists procedures. Keywords and schemas are
	 * added after either path, and only when no qualified owner name was found.
	 */
	private ArrayList<TextCompletionListItem> buildListForDropProcedureOrFunction(ArrayList<Token> tokens, Point caretPos)
	{
		boolean allowKeywordSuggestions = true;
		boolean allowDDLSuggestions = true;

		ArrayList<String> ownerAndTableArr = new ArrayList<String>();
		ArrayList<TextCompletionListItem> procedureSuggestions = null;
		String owner = null;
		String baseStr = null;

		int caretCol = caretPos.x;
		int caretLine = caretPos.y;
		int i;

		// See if we can suggest any fully qualified names from the cursor backwards.
		for (i = 0; i < tokens.size(); i++) {
			Token t = tokens.get(i);
			if (t.endColumn != caretCol - 1 || t.endLine != caretLine) {
				continue;
			}
			for (int j = i; j >= 0; j--) {
				Token t1 = tokens.get(j);
				if (t1.kind == 13) {
					if (ownerAndTableArr.size() == 0) {
						// Nothing typed after the dot yet: the name part is empty
						ownerAndTableArr.add("");
					}
				} else if (t1.kind == 59) {
					String owner2 = stripQuotes(t1.image);
					ownerAndTableArr.add(owner2);
					if (t1.specialToken != null) {
						break;
					}
				}
			}

			if (ownerAndTableArr.size() < 2) {
				ownerAndTableArr.clear();
			}
			break;
		}

		if (ownerAndTableArr.size() == 2 && isSchemaName(ownerAndTableArr.get(1))) {
			owner = ownerAndTableArr.get(1);
			baseStr = ownerAndTableArr.get(0);
			procedureSuggestions = new ArrayList<TextCompletionListItem>();

			addProceduresToCompletionList(procedureSuggestions, owner, baseStr, 5);
			allowKeywordSuggestions = false;
			allowDDLSuggestions = false;
		}

		// If we still don't have any suggestions, simply add procedures whose
		// names match what's in the editor.
		if (procedureSuggestions == null) {
			baseStr = getEditorText();
			if (baseStr != null) {
				baseStr = baseStr.trim();
			}
			procedureSuggestions = new ArrayList<TextCompletionListItem>();
			// owner is always null here; it is only set in the qualified branch, which also fills
			// procedureSuggestions.
			addProceduresToCompletionList(procedureSuggestions, owner, baseStr, 4);
		}

		if (allowKeywordSuggestions) {
			addSQLKeywordsToCompletionList("drop function", procedureSuggestions, baseStr);
		}

		if (allowDDLSuggestions) {
			addSchemasToCompletionList(procedureSuggestions, baseStr);
		}

		return procedureSuggestions;
	}

	/**
	 * Scans tokens up to the caret. If a kind 20 token has a following token, suggestions come
	 * from buildListForSelect over the tokens after it. Otherwise, outside parentheses and after a
	 * kind 38 token followed by kind 39, views matching the name at index 4 are listed.
	 */
	private ArrayList<TextCompletionListItem> buildListForCreateView(ArrayList<Token> tokens, Point caretPos)
	{
		int queryBeginIndex = -1;	// Index of the first token in the inline query
		boolean foundViewClause = false;
		boolean inParentheses = false;
		boolean foundKeywordPair = false;	// A token of kind 38 directly followed by one of kind 39

		int caretCol = caretPos.x;
		int caretLine = caretPos.y;

		// Scan the tokens up to the caret
		for (int i = 0; i < tokens.size(); i++) {
			Token t = tokens.get(i);
			// Stop at the first token ending on a later line, or starting past the caret column on
			// the caret line.
			if (t.endLine > caretLine || (t.endLine == caretLine && t.beginColumn > caretCol)) {
				// We've passed the caret position - no need to consume more tokens
				break;
			}

			if (!foundKeywordPair && t.kind == 38 && i < tokens.size() - 1 && tokens.get(i+1).kind == 39) {
				foundKeywordPair = true;
			}

			if (!foundViewClause && t.kind == 20) {
				// The next token starts the inline query.
				foundViewClause = true;
				// When the kind 20 token is the last token, queryBeginIndex stays -1. The
				// view-name branch also needs foundViewClause false, so an empty list is returned.
				if (i + 1 < tokens.size()) {
					queryBeginIndex = i + 1;
				}
			}

			// This is a flag, not a depth. Any kind 12 token clears it, even after nested kind 11
			// tokens.
			if (!inParentheses) {
				if (t.kind == 11) {
					inParentheses = true;
				}
			} else if (t.kind == 12) {
				inParentheses = false;
			}
		}

		if (foundViewClause && queryBeginIndex != -1) {
			ArrayList<Token> selectTokens = new ArrayList<Token>();
			// Copies every token after the query start, including those past the caret.
			for (int i = queryBeginIndex; i < tokens.size(); i++) {
				selectTokens.add(tokens.get(i));
			}
			return buildListForSelect(selectTokens, caretPos);
		}

		ArrayList<TextCompletionListItem> tableSuggestions = new ArrayList<TextCompletionListItem>();
		// Needs at least five tokens because the name is read from index 4. A kind 13 token at
		// index 5 makes index 4 the owner and index 6 the view name; with no index 6, baseStr
		// stays null.
		if (!foundViewClause && !inParentheses && foundKeywordPair && tokens.size() >= 5) {
			String owner = null;
			Token viewNameToken = tokens.get(4);
			String baseStr;
			if (tokens.size() >= 6) {
				if (tokens.get(5).kind == 13) {
					// The first name is the owner; the view name follows the dot
					owner = stripQuotes(viewNameToken.image);
					if (tokens.size() >= 7) {
						baseStr = stripQuotes(tokens.get(6).image);
					} else {
						baseStr = null;
					}
				} else {
					baseStr = stripQuotes(viewNameToken.image);
				}
			} else {
				baseStr = stripQuotes(viewNameToken.image);
			}
			Dbg.printlnEx("View name is: " + owner + "." + baseStr);

			// Views forced on and tables off for this call only; both settings are restored after.
			boolean showTables = _showTables;
			boolean showViews = _showViews;
			_showTables = false;
			_showViews = true;
			addTablesToCompletionList(tableSuggestions, owner, baseStr, 0);
			_showTables = showTables;
			_showViews = showViews;

			// Schemas are offered only while no owner has been given.
			if (owner == null) {
				addSchemasToCompletionList(tableSuggestions, baseStr);
			}
		}

		return tableSuggestions;
	}

	/**
	 * Nothing is suggested unless some token ends just before the caret. That token's image is the
	 * word being completed.
	 */
	private ArrayList<TextCompletionListItem> buildListForGenericCreateStatement(ArrayList<Token> tokens, Point caretPos)
	{
		int caretCol = caretPos.x;
		int caretLine = caretPos.y;
		ArrayList<TextCompletionListItem> listItemArr = new ArrayList<TextCompletionListItem>();

		String partiallyTypedWord = null;
		for (int i = 0; i < tokens.size(); i++) {
			Token t = tokens.get(i);
			if (t.endLine == caretLine && t.endColumn + 1 == caretCol) {
				// The cursor is just after this token, so assume it is what we are suggesting suggestions for.
				partiallyTypedWord = t.image;
				break;
			}
		}

		if (partiallyTypedWord != null) {
			// Try to figure out the most likely CREATE statement candidate
			String guessedStatement = null;
			if (!tokens.isEmpty()) {
				StringBuilder sb = new StringBuilder();
				Vector<String> matchingKeywords = new Vector<String>();
				Vector<Integer> caretPositions = new Vector<Integer>();

				// Joins the first 5, 4, 3 and then 2 token images with single spaces, longest
				// first; a single token is never tried. For example, tokens create, table, t try
				// "create table t", then "create table".
				int tokenCnt = Math.min(5, tokens.size());

				for (int i = tokenCnt; i > 1; i--) {
					// Join the first i words together
					sb.setLength(0);
					for (int j = 0; j < i; j++) {
						if (j > 0) {
							sb.append(' ');
						}
						sb.append(tokens.get(j).image);
					}
					String str = sb.toString();

					// Test to see if there are any matching SQL statements
					_client.getSQLStatements(str, matchingKeywords, caretPositions);
					if (matchingKeywords.isEmpty()) {
						// Nothing matches the current string - try again with fewer words
						guessedStatement = null;
						// Reset so that, if no prefix matches, keywords are added with a null
						// statement.
						continue;
					}

					// A single match, or the two matches of "create function" or
					// "create procedure", is taken as the statement.
					if (matchingKeywords.size() == 1 ||
						(matchingKeywords.size() == 2 &&
						 (str.equalsIgnoreCase("create function") ||
						  str.equalsIgnoreCase("create procedure")))) {
						// The first match is taken, and the break below stops shorter prefixes
						// from being tried.
						guessedStatement = matchingKeywords.get(0);
					} else {
						// Several candidates: return them all with their caret positions, without
						// tables or keywords.
						for (int j = 0; j < matchingKeywords.size(); j++) {
							listItemArr.add(new TextCompletionListItem(matchingKeywords.get(j), caretPositions.get(j)));
						}
						return listItemArr;
					}
					break;
				}

				// Add tables matching the partially typed word
				addTablesToCompletionList(listItemArr, null, partiallyTypedWord, 0);
			}

			addSQLKeywordsToCompletionList(guessedStatement, listItemArr, partiallyTypedWord);
			addSchemasToCompletionList(listItemArr, partiallyTypedWord);
		}

		return listItemArr;
	}


	private static String[] InputIntoKeywords = {
		"BY ORDER",
		"BY NAME",
		"BYTE ORDER MARK OFF",
		"BYTE ORDER MARK ON",
		"COLUMN WIDTHS",
		"DELIMITED BY",
		"ENCODING",
		"ESCAPE CHARACTER",
		"ESCAPES OFF",
		"ESCAPES ON",
		"FORMAT FIXED",
		"FORMAT SHAPEFILE",
		"FORMAT TEXT",
		"FROM",
		"PROMPT",
		"NOSTRIP",
		"SKIP",
		"SRID",
	};

	/**
	 * State machine starting at token index 2. curCtxt: 0 expects the table name, 1 follows it, 2
	 * expects the table after an owner, 3 is inside the column list, 4 covers later clauses.
	 * lastClauseTokenCtxt is clauseCtxt after the last token ending before the caret, or -1 if
	 * there is none.
	 */
	private ArrayList<TextCompletionListItem> buildListForInputInto(ArrayList<Token> tokens, Point caretPos)
	{
		ArrayList<TextCompletionListItem> tableSuggestions = null;

		// Clause contexts: 0 = table name, 1 = column list, 2 = file after FROM, 99 = anything else
		int clauseCtxt = 0;
		int lastClauseTokenCtxt = -1;

		String tableName = null;
		String editorText;
		String owner = null;
		String fileName = null;

		int caretLine = caretPos.y;
		int caretCol = caretPos.x;
		int curCtxt = 0;
		int i;
		for (i = 2; i < tokens.size(); i++) {
			Token t = tokens.get(i);
			switch (curCtxt) {
				case 0:
					// Right after the command: the table name.
					tableName = stripQuotes(t.image);
					curCtxt = 1;
					clauseCtxt = 0;
					break;
				case 1:
					if (t.kind == 13) {
						// Okay, we just parsed the owner name
						owner = tableName;
						tableName = null;
						curCtxt = 2;
						break;
					}
					/* fall through */
				case 4:
					if (t.kind == 11) {
						// Wait for the end of the column list
						curCtxt = 3;
						clauseCtxt = 1;
					} else if (t.image.equalsIgnoreCase("from")) {
						// The next token is a file
						clauseCtxt = 2;
					} else {
						if (clauseCtxt == 2) {
							if (t.kind == 72 || t.kind == 73) {
								// Drops the first and last characters, so the image must be at
								// least two characters long.
								fileName = t.image.substring(1, t.image.length() - 1);
							} else if (t.kind == 71 || t.kind == 70) {
								fileName = t.image.substring(1, t.image.length() - 1);
							} else {
								fileName = stripQuotes(t.image);
							}
						}
						// Any other token ends the clause. A file name is captured only from the
						// token right after FROM.
						clauseCtxt = 99;
					}
					break;
				case 2:
					tableName = stripQuotes(t.image);
					curCtxt = 4;
					break;
				case 3:
					if (t.kind == 12) {
						// End of the column list
						curCtxt = 4;
					}
					break;
				default:
					break;
			}
			// Strict comparison: a token ending exactly at the caret column does not count, though
			// one ending just before it does.
			if (t.endLine < caretLine || (t.endLine == caretLine && t.endColumn < caretCol)) {
				lastClauseTokenCtxt = clauseCtxt;
			}
		}

		// See if we are extending a fully qualified name
		Vector<String> ownerAndTableArr = new Vector<String>();
		// See if we can suggest any fully qualified names from the cursor backwards.
		for (i = 0; i < tokens.size(); i++) {
			Token t = tokens.get(i);
			if (t.endColumn != caretCol - 1 || t.endLine != caretLine) {
				continue;
			}
			for (int j = i; j >= 0; j--) {
				Token t1 = tokens.get(j);
				if (t1.kind == 13) {
					if (ownerAndTableArr.size() == 0) {
						// Nothing typed after the dot yet: the name part is empty
						ownerAndTableArr.add("");
					}
					continue;
				}
				if (t1.kind == 59) {
					String owner2 = stripQuotes(t1.image);
					ownerAndTableArr.add(owner2);
					if (t1.specialToken != null) {
						break;
					}
					continue;
				}
				// For kinds 73 and 74, only the first character of the image is removed.
				if (t1.kind == 73 || t1.kind == 74) {
					String owner2 = t1.image.substring(1);
					ownerAndTableArr.add(owner2);
					if (t1.specialToken != null) {
						break;
					}
					continue;
				}
				break;
			}

			if (ownerAndTableArr.size() < 2) {
				ownerAndTableArr.clear();
			}
			break;
		}

		// Now figure out what we have
		if (ownerAndTableArr.size() == 2 && isSchemaName(ownerAndTableArr.elementAt(1))) {
			// We're looking at an extended table name
			tableSuggestions = new ArrayList<TextCompletionListItem>();
			addTablesToCompletionList(tableSuggestions, ownerAndTableArr.elementAt(1), ownerAndTableArr.elementAt(0), 1);
		}

		if (tableSuggestions != null) {
			return tableSuggestions;
		}

		editorText = getEditorText();
		if (editorText != null) {
			editorText = editorText.trim();
		}
		// Set the contexts for what we want to suggest
		boolean showTablesOrViews = _showTables | _showViews;
		boolean suggestColumnNames = _showColumns;
		boolean suggestInputKeywords = true;
		boolean suggestFileNames = false;
		// 0 gives tables and views only. 1 gives columns only, and only once a table name is
		// known. 2 gives files if a non-empty name followed FROM, otherwise keywords. Anything
		// else, including -1, gives keywords only.
		switch (lastClauseTokenCtxt) {
			case 0:
				suggestColumnNames = suggestInputKeywords = false;
				break;
			case 1:
				suggestColumnNames &= (tableName != null);
				showTablesOrViews = suggestInputKeywords = false;
				break;
			case 2:
				if (fileName != null && !fileName.isEmpty()) {
					// A file name follows FROM, so suggest files
					suggestFileNames = true;
					suggestInputKeywords = false;
				}
				showTablesOrViews = suggestColumnNames = false;
				break;
			default:
				suggestColumnNames = showTablesOrViews = false;
				break;
		}
		tableSuggestions = new ArrayList<TextCompletionListItem>();
		// A trailing dot means the owner is complete, so list all of its tables
		if (showTablesOrViews) {
			if (editorText == null || !editorText.endsWith(".")) {
				addSchemasToCompletionList(tableSuggestions, editorText);
				addTablesToCompletionList(tableSuggestions, owner, editorText, 0);
			} else {
				addTablesToCompletionList(tableSuggestions, owner, null, 0);
			}
		}
		if (suggestColumnNames) {
			// Columns come from the owner and table parsed from the statement, not from the text
			// at the caret.
			addColumnsToCompletionList(tableSuggestions, owner, tableName, null, editorText, 3);
		}
		if (suggestInputKeywords) {
			for (String baseStr : InputIntoKeywords) {
				// Matches when the keyword starts with the editor text, ignoring case. Longer text
				// never matches, and null text matches every keyword. For example, "for" matches
				// FORMAT FIXED, FORMAT SHAPEFILE and FORMAT TEXT.
				if (editorText == null || editorText.regionMatches(true, 0, baseStr, 0, editorText.length())) {
					tableSuggestions.add(new TextCompletionListItem(12, baseStr));
				}
			}
		}
		if (suggestFileNames) {
			final String filenamePrefix;	// File after the last slash in the file name
			File dir;	// Directory of the file/folder we're trying to complete
			// Relative names resolve against the working directory. An existing directory lists
			// all its entries; otherwise the parent's entries whose names start with the last path
			// component, ignoring case, are listed.
			File fileOrDir = new File(fileName).getAbsoluteFile();

			if (!fileOrDir.isDirectory()) {
				dir = fileOrDir.getParentFile();  // Will be null when we're on the root
				filenamePrefix = fileOrDir.getName();
			} else {
				dir = fileOrDir;
				filenamePrefix = "";
			}
			if (dir != null) {
				String[] files = dir.list(new FilenameFilter() {
					public boolean accept(File dir, String name) {
						// A name shorter than the prefix never matches.
						return (filenamePrefix.isEmpty() || filenamePrefix.regionMatches(true, 0, name, 0, filenamePrefix.length()));
					}
				});
				// File.list returns null when dir is not a directory or cannot be read.
				if (files != null) {
					for (String file : files) {
						tableSuggestions.add(new FileTextCompletionListItem(new File(dir, file)));
					}
				}
			}
		}

		return tableSuggestions;
	}

	private static String[] InputUsingKeywords = {
		"CREATE TABLE OFF",
		"CREATE TABLE ON",
		"FROM",
		"INTO",
	};

	/**
	 * Tables are suggested only right after the kind 29 token, while clauseCtxt is 0. Before that
	 * token clauseCtxt is 99, so only keywords are offered.
	 */
	private ArrayList<TextCompletionListItem> buildListForInputUsing(ArrayList<Token> tokens, Point caretPos) {
	ArrayList<TextCompletionListItem> tableSuggestions = null;

		// Clause contexts: 0 = table name, 99 = anything else
		int clauseCtxt = 99;
		int lastClauseTokenCtxt = -1;

		String tableName = null;
		String editorText;
		String owner = null;

		int caretLine = caretPos.y;
		int caretCol = caretPos.x;
		int curCtxt = 0;
		int i;
		for (i = 2; i < tokens.size(); i++) {
			Token t = tokens.get(i);
			switch (curCtxt) {
				case 0:
					// The table name follows the token of kind 29
					if (t.kind == 29) {
						curCtxt = 1;
						clauseCtxt = 0;
					}
					break;
				case 1:
					tableName = stripQuotes(t.image);
					curCtxt = 2;
					break;
				case 2:
					if (t.kind == 13) {
						// Okay, we just parsed the owner name
						owner = tableName;
						tableName = null;
						curCtxt = 3;
						break;
					}
					/* fall through */
				case 4:
					clauseCtxt = 99;
					break;
				case 3:
					tableName = stripQuotes(t.image);
					curCtxt = 4;
					break;
				default:
					break;
			}
			if (t.endLine < caretLine || (t.endLine == caretLine && t.endColumn < caretCol)) {
				lastClauseTokenCtxt = clauseCtxt;
			}
		}

		// See if we are extending a fully qualified name
		Vector<String> ownerAndTableArr = new Vector<String>();
		// See if we can suggest any fully qualified names from the cursor backwards.
		for (i = 0; i < tokens.size(); i++) {
			Token t = tokens.get(i);
			if (t.endColumn != caretCol - 1 || t.endLine != caretLine) {
			continue;
		}
		for (int j = i; j >= 0; j--) {
			Token t1 = tokens.get(j);
			if (t1.kind == 13) {
				if (ownerAndTableArr.size() == 0) {
					// Nothing typed after the dot yet: the name part is empty
					ownerAndTableArr.add("");
				}
				continue;
			}
			if (t1.kind == 59) {
				String owner2 = stripQuotes(t1.image);
				ownerAndTableArr.add(owner2);
				if (t1.specialToken != null) {
					break;
				}
				continue;
			}
			if (t1.kind == 73 || t1.kind == 74) {
				String owner2 = t1.image.substring(1);
				ownerAndTableArr.add(owner2);
				if (t1.specialToken != null) {
					break;
				}
				continue;
			}
			break;
		}

		if (ownerAndTableArr.size() < 2) {
			ownerAndTableArr.clear();
		}
			break;
		}

		// Now figure out what we have
		if (ownerAndTableArr.size() == 2 && isSchemaName(ownerAndTableArr.elementAt(1))) {
			// We're looking at an extended table name
			tableSuggestions = new ArrayList<TextCompletionListItem>();
			addTablesToCompletionList(tableSuggestions, ownerAndTableArr.elementAt(1), ownerAndTableArr.elementAt(0), 1);
		}

		if (tableSuggestions != null) {
			return tableSuggestions;
		}

		editorText = getEditorText();
		if (editorText != null) {
			editorText = editorText.trim();
		}
		// Set the contexts for what we want to suggest
		boolean showTablesOrViews = _showTables | _showViews;
		boolean suggestInputKeywords = true;
		switch (lastClauseTokenCtxt) {
			case 0:
				suggestInputKeywords = false;
				break;
			default:
				showTablesOrViews = false;
				break;
		}
		tableSuggestions = new ArrayList<TextCompletionListItem>();
		// A trailing dot means the owner is complete, so list all of its tables
		if (showTablesOrViews) {
			if (editorText == null || !editorText.endsWith(".")) {
				addSchemasToCompletionList(tableSuggestions, editorText);
				addTablesToCompletionList(tableSuggestions, owner, editorText, 0);
			} else {
				addTablesToCompletionList(tableSuggestions, owner, null, 0);
			}
		}
		if (suggestInputKeywords) {
			for (String baseStr : InputUsingKeywords) {
				if (editorText == null || editorText.regionMatches(true, 0, baseStr, 0, editorText.length())) {
					tableSuggestions.add(new TextCompletionListItem(12, baseStr));
				}
			}
		}

		return tableSuggestions;
	}

	private static String[] OutputToKeywords  = {
		"ALL",
		"APPEND",
		"BYTE ORDER MARK OFF",
		"BYTE ORDER MARK ON",
		"COLUMN WIDTHS",
		"DELIMITED BY",
		"ENCODING",
		"ESCAPE CHARACTER",
		"ESCAPES OFF",
		"ESCAPES ON",
		"FORMAT FIXED",
		"FORMAT HTML",
		"FORMAT SQL",
		"FORMAT TEXT",
		"FORMAT XML",
		"HEXADECIMAL ASIS",
		"HEXADECIMAL OFF",
		"HEXADECIMAL ON",
		"QUOTE",
		"VERBOSE",
		"WITH COLUMN NAMES",
	};

	/**
	 * The token at index 2 is the file name, and only that token sets clauseCtxt 0. Keywords are
	 * always offered; files are added when the last token ending at or before the caret is the
	 * file name.
	 */
	private ArrayList<TextCompletionListItem> buildListForOutputTo(ArrayList<Token> tokens, Point caretPos)
	{
	ArrayList<TextCompletionListItem> tableSuggestions = null;

		// Clause contexts: 0 = file name, 99 = anything else
		int clauseCtxt = 0;
		int lastClauseTokenCtxt = -1;

		String fileName = null;
		String editorText;

		int caretLine = caretPos.y;
		int caretCol = caretPos.x;
		int curCtxt = 0;
		int i;
		for (i = 2; i < tokens.size(); i++) {
			Token t = tokens.get(i);
			switch (curCtxt) {
				case 0:
					// Right after the command; this should be the file name.
					if (t.kind == 72 || t.kind == 73) {
						fileName = t.image.substring(1, t.image.length() - 1);
					} else if (t.kind == 71 || t.kind == 70) {
						fileName = t.image.substring(1, t.image.length() - 1);
					} else {
						fileName = stripQuotes(t.image);
					}
					curCtxt = 1;
					clauseCtxt = 0;
					break;
				case 1:
					clauseCtxt = 99;
					break;
			}
			// Unlike INPUT INTO, a token ending exactly at the caret column counts here.
			if (t.endLine < caretLine || (t.endLine == caretLine && t.endColumn <= caretCol)) {
				lastClauseTokenCtxt = clauseCtxt;
			}
		}

		editorText = getEditorText();
		if (editorText != null) {
			editorText = editorText.trim();
		}
		// Set the contexts for what we want to suggest
		boolean suggestInputKeywords = true;
		boolean suggestFileNames = false;
		switch (lastClauseTokenCtxt) {
			case 0:
				suggestInputKeywords = suggestFileNames = true;
				break;
			default:
				suggestInputKeywords = true;
				break;
		}
		tableSuggestions = new ArrayList<TextCompletionListItem>();
		if (suggestInputKeywords) {
			for (String baseStr : OutputToKeywords) {
				if (editorText == null || editorText.regionMatches(true, 0, baseStr, 0, editorText.length())) {
					tableSuggestions.add(new TextCompletionListItem(12, baseStr));
				}
			}
		}

		if (suggestFileNames) {
			final String filenamePrefix;	// File after the last slash in the file name
			File dir;	// Directory of the file/folder we're trying to complete
			File fileOrDir = new File(fileName).getAbsoluteFile();

			if (!fileOrDir.isDirectory()) {
				dir = fileOrDir.getParentFile();  // Will be null when we're on the root
				filenamePrefix = fileOrDir.getName();
			} else {
				dir = fileOrDir;
				filenamePrefix = "";
			}
			if (dir != null) {
				String[] files = dir.list(new FilenameFilter() {
					public boolean accept(File dir, String name) {
						return (filenamePrefix.isEmpty() || filenamePrefix.regionMatches(true, 0, name, 0, filenamePrefix.length()));
					}
				});
				if (files != null) {
					for (String file : files) {
						tableSuggestions.add(new FileTextCompletionListItem(new File(dir, file)));
					}
				}
			}
		}

		return tableSuggestions;
	}

	/**
	 * Exact lookup first, then a linear scan returning the value of the first key equal ignoring
	 * case, in enumeration order. Returns null if none matches. Hashtable.get throws
	 * NullPointerException for a null key.
	 */
	private OwnerAndTable getFromHashtable(Hashtable<String, OwnerAndTable> hash, String key) {
		String baseStr = null;

		OwnerAndTable value = hash.get(key);
		if (value == null) {
			// Fall back to a case-insensitive match
			Enumeration<String> e = hash.keys();
			while (e.hasMoreElements()) {
				baseStr = e.nextElement();
				if (baseStr.equalsIgnoreCase(key)) {
					value = hash.get(baseStr);
					break;
				}
			}
		}
		return value;
	}

	private static String[] OutputUsingKeywords = {
		"CREATE TABLE OFF",
		"CREATE TABLE ON",
		"INTO",
	};
	/**
	 * Tokens and caret are ignored; the same keywords are offered everywhere in the statement.
	 */
	private ArrayList<TextCompletionListItem> buildListForOutputUsing(ArrayList<Token> tokens, Point caretPos)
	{
		return buildListForStatementSuggestingOnlyKeywords(OutputUsingKeywords);
	}

	private static String[] ConnectKeywords = {
		"AS",
		"DATABASE",
		"ENCODING",
		"IDENTIFIED BY",
		"TO",
		"USER",
		"USING",
	};

	/**
	 * Completion item for a file. It shows the file name and keeps the File for later use.
	 */
	static class FileTextCompletionListItem extends TextCompletionListItem {
		private File _file;

		FileTextCompletionListItem(File file) {
			super(13, null, file.getName(), 0);
			_file = file;
		}

		@Override
		ImageIcon getIcon() {
			// Only an ImageIcon is returned; any other Icon type yields null.
			Icon icon = FileSystemView.getFileSystemView().getSystemIcon(_file);
			return (icon != null && icon instanceof ImageIcon) ? (ImageIcon)icon : null;
		}

		File getFile() {
			return _file;
		}
	}
}
