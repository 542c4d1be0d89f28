package com.sybase.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Stack;

/**
 * 
 * A BufferedReader that handles lines with command file directives. At the end of file,
 * readLine() returns null.
 */
class CommandFileReader
	extends BufferedReader
{
    /**
     * Block states: IN_MAIN_CLAUSE returns lines, AWAITING_ELSE_CLAUSE skips until a later #elif
     * or #else passes, SKIPPING_TO_END skips until the matching #endif.
     */
    enum State {IN_MAIN_CLAUSE, AWAITING_ELSE_CLAUSE, SKIPPING_TO_END};

    static class Block
    {
        Block() {}

        void setState(State s) { _state = s; }
        State getState() { return _state; }

        State _state;
    }

    CommandFileReader(String fileName, String toolName, byte[] contents)
    {
	super(new InputStreamReader(new ByteArrayInputStream(contents)));

	_filename = fileName;

	_toolName = toolName;
    }


    @Override // BufferedReader
    public String readLine() throws IOException
    {
	String line = null;
	// Loops until a line is returned; directive lines and skipped lines are consumed without being
	// returned.
	for (;;) {
	    line = super.readLine();

	    // The line number counts every physical line read, including blank and directive lines, so
	    // error messages point at the file's own lines.
	    if (line == null)
		return line;
	    else
		_lineNumber++;

	    // Trim off anything after \0:
	    int nilChar = line.indexOf('\0');
	    if (nilChar != -1)
		line = line.substring(0, nilChar);

	    line = line.trim();
	    if (line.length() <= 0)
                continue; // blank lines are skipped

            // A line starting with '#' is never returned, so an unrecognised directive is dropped
            // silently.
            if (line.charAt(0) == '#') {
		// Splitting on a single whitespace character means "#if  tool=x" (two spaces) yields an
		// empty token and fails the two-token check.
		String[] toks = line.split("\\s");
		if (toks[0].equalsIgnoreCase("#if")) {
		    if (toks.length != 2)
			throwException("M7"); // "Syntax error"

		    // With no enclosing block, the top level counts as the main clause, so the condition
		    // is evaluated.
		    State upperState = State.IN_MAIN_CLAUSE;
		    if (! _stack.empty())
			upperState = _stack.peek().getState();

                    Block block = new Block();
		    _stack.add(block);

		    // If processing the main part of an enclosing condition,
		    // then evaluate the current condition.
		    if (upperState == State.IN_MAIN_CLAUSE) {
		            if (conditionPasses(toks[1]))
			        block.setState(State.IN_MAIN_CLAUSE);
		            else
			        block.setState(State.AWAITING_ELSE_CLAUSE);
		    } else {
			// Our parent was skipping to end:
			block.setState(State.SKIPPING_TO_END);
		    }
		} else if (toks[0].equalsIgnoreCase("#elif")) {
		    if (_stack.empty())
			throwException("M8"); // "#elif found without #if"

		    if (toks.length != 2)
			throwException("M7"); // "Syntax error"

                    Block block = _stack.peek();
		    State state = block.getState();

		    // Once a clause has been taken, every later #elif in the block skips to #endif.
		    if (state == State.IN_MAIN_CLAUSE) {
			block.setState(State.SKIPPING_TO_END);
		    } else if (state == State.AWAITING_ELSE_CLAUSE) {
		        if (conditionPasses(toks[1]))
			    block.setState(State.IN_MAIN_CLAUSE);
		        else
			    block.setState(State.AWAITING_ELSE_CLAUSE);
    		    }
		} else if (toks[0].equalsIgnoreCase("#else")) {
		    if (_stack.empty())
			throwException("M9"); // "#else found without #if"

                    Block block = _stack.peek();
		    State state = block.getState();

		    // A nested block inside a skipped parent stays SKIPPING_TO_END through #else, so it
		    // never turns on.
		    if (state == State.IN_MAIN_CLAUSE) {
		        block.setState(State.SKIPPING_TO_END);
		    } else if (state != State.SKIPPING_TO_END) {
			// If we're awaiting an else we pass the main clause.
			block.setState(State.IN_MAIN_CLAUSE);
		    }
		} else if (toks[0].equalsIgnoreCase("#endif")) {
		    if (_stack.empty())
			throwException("M10"); // "#endif found without #if"

		    // The stack depth must match the #if nesting; an unclosed #if at end of file is not
		    // reported.
		    _stack.pop();
		}
            } else {
                if (_stack.empty()) {
                    // not within any #if group, so just return the line.
                    break;
                } else {
                    Block block = _stack.peek();
                    State state = block.getState();

                    // return the line only if in the main clause.
                    if (! (state ==  State.AWAITING_ELSE_CLAUSE || state == State.SKIPPING_TO_END))
                        break;
                }
            }
        }

        return line;
    }

    /**
     * Accepts either a bare tool name, e.g. "isql", or "tool=a,b,c"; comparisons ignore case and
     * do not trim spaces around the names.
     */
    private boolean conditionPasses(String cond)
    {
	boolean ret = false;

	if (cond.equalsIgnoreCase(_toolName)) {
	    // Short cut for when the entire condition is a tool name:
	    ret = true;
	} else {
	    // Look for = separator:
	    int eqIdx = cond.indexOf('=');

	    if (eqIdx == -1) {
		// No tool containment, not our tool:
		ret = false;
	    } else {
		String key = cond.substring(0, eqIdx);
		// Any key other than "tool" before '=' is a syntax error reported with that key.
		if (! key.equalsIgnoreCase("tool"))
		    throwException("M11", key); // "Syntax error near \"{0}\""

		// Extract the tool names:
		String tools = cond.substring(eqIdx + 1);

		// Split and compare to find the match:
                String[] toolNames = tools.split(",");
                for (int i = 0; i < toolNames.length; ++i) 
                {
                    ret = toolNames[i].equalsIgnoreCase(_toolName);
                    if (ret) 
                        break;
                }
	    }
        }

	return ret;
    }

    private static boolean dbgEnabled()
    {
        return false;
    }

    /**
     * Always throws; callers rely on it not returning, so code after a call is never reached on
     * error.
     */
    private void throwException(String resourceKey, Object... args)
    {
	CommandLineResourcesBase resources = CommandLineResourcesBase.getBundle();
	String errorMessage = resources.get(resourceKey, args);
	// Wraps the message as "file, line N: message" using the current line count.
	errorMessage = resources.get(
		CommandLineResourcesBase.ERR_MESSAGE_WITH_FILE_AND_LINE_NUMBER,
		new Object[]{_filename, Integer.toString(_lineNumber), errorMessage});
	throw new IllegalArgumentException(errorMessage);
    }

    private String _filename;

    private int _lineNumber = 0;

    private String _toolName;

    private Stack<Block> _stack = new Stack<Block>();
}
