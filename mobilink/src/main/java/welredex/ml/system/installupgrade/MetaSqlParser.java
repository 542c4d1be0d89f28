package welredex.ml.system.installupgrade;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits a SQL script into its statements. A statement ends at a line that holds only "go" (any
 * case), or at the end of the script. Lines that hold only a comment ("--") between statements
 * are dropped; a statement's own text, dollar-quoted bodies included, is kept as written.
 */
public class MetaSqlParser {

    /**
     * Thrown when a script isn't well formed: a dollar-quoted body or a string that isn't closed.
     */
    public static class ParseException extends Exception {
        private static final long serialVersionUID = 1L;

        public ParseException(String message) {
            super(message);
        }
    }

    private final Reader _reader;

    public MetaSqlParser(Reader reader) {
        _reader = reader;
    }

    /**
     * @return the statements, in order, without their "go" lines.
     */
    public List<String> parse() throws IOException, ParseException {
        List<String> statements = new ArrayList<String>();
        BufferedReader in = new BufferedReader(_reader);
        StringBuilder current = new StringBuilder();
        int startLine = 0;
        int lineNumber = 0;
        String line;
        while ((line = in.readLine()) != null) {
            lineNumber++;
            String trimmed = line.trim();
            // This is checked before anything else, so a line holding only "go" ends the statement
            // even inside a string or a dollar-quoted body. _check then reports that body as
            // unclosed.
            if (trimmed.equalsIgnoreCase("go")) {
                _end(current, statements, startLine);
                continue;
            }
            // Blank and comment-only lines are dropped only while no statement has begun. Once a
            // statement has begun, they are kept as part of its text.
            if (current.length() == 0 && (trimmed.isEmpty() || trimmed.startsWith("--"))) {
                continue;
            }
            if (current.length() == 0) {
                // This is the 1-based number of the statement's first kept line, used in the
                // ParseException messages.
                startLine = lineNumber;
            }
            current.append(line).append('\n');
        }
        // A script with no final "go" still yields its last statement.
        _end(current, statements, startLine);
        return statements;
    }

    private static void _end(StringBuilder current, List<String> statements, int startLine) throws ParseException {
        String statement = current.toString().trim();
        current.setLength(0);
        // Consecutive "go" lines, or a "go" after only comments, add no empty statement.
        if (statement.isEmpty()) {
            return;
        }
        _check(statement, startLine);
        statements.add(statement);
    }

    /**
     * Checks that quotes and dollar-quoted bodies are closed.
     */
    private static void _check(String statement, int line) throws ParseException {
        int i = 0;
        int n = statement.length();
        while (i < n) {
            char c = statement.charAt(i);
            if (c == '\'') {
                int end = i + 1;
                while (true) {
                    end = statement.indexOf('\'', end);
                    if (end < 0) {
                        throw new ParseException("Unclosed string in the statement at line " + line);
                    }
                    // A doubled quote stays inside the string, so 'it''s' is one string that ends
                    // at its last quote.
                    if (end + 1 < n && statement.charAt(end + 1) == '\'') {
                        end += 2;
                        continue;
                    }
                    break;
                }
                i = end + 1;
            } else if (c == '-' && i + 1 < n && statement.charAt(i + 1) == '-') {
                // Comments are skipped so that quotes or a "$" inside them aren't counted. An
                // unclosed block comment runs to the end without error.
                int end = statement.indexOf('\n', i);
                i = end < 0 ? n : end + 1;
            } else if (c == '/' && i + 1 < n && statement.charAt(i + 1) == '*') {
                int end = statement.indexOf("*/", i + 2);
                i = end < 0 ? n : end + 2;
            } else if (c == '$') {
                int close = statement.indexOf('$', i + 1);
                String tag = close < 0 ? null : statement.substring(i, close + 1);
                // Only letters and underscores may sit between the dollars, as in $$ or $body$.
                // Text such as $1 or $1$ is taken as a plain "$", and the body ends at the next
                // copy of the same tag.
                if (tag != null && tag.matches("\\$[A-Za-z_]*\\$")) {
                    int end = statement.indexOf(tag, close + 1);
                    if (end < 0) {
                        throw new ParseException("Unclosed " + tag + " body in the statement at line " + line);
                    }
                    i = end + tag.length();
                } else {
                    i++;
                }
            } else {
                i++;
            }
        }
    }
}
