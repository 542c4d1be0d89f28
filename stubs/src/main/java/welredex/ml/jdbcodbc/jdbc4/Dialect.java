// Stand-in (part of the driver stand-in, see IDriver): turns the SQL the code sends to the
// product's server into SQL that the stand-in PostgreSQL database runs. It knows the forms of the
// product's dialect that the code's given SQL uses:
//  - CALL p(...) runs as SELECT * FROM p(...) (procedures that return rows are set-returning
//    functions in the stand-in database);
//  - SET [TEMPORARY] OPTION name = value (the name may be quoted) runs as a statement without rows
//    that calls sys.sa_set_option('name', 'value') (00-catalog.sql),
//    and PREPARE TO COMMIT checks the deferred constraints now (SET CONSTRAINTS ALL IMMEDIATE);
//  - IF c THEN a ELSE b ENDIF expressions become CASE WHEN c THEN a ELSE b END; a statement
//    IF c THEN q1 ELSE q2 ENDIF runs the query of the branch the condition chooses;
//  - CURRENT TIMESTAMP / DATE / TIME / USER, DEFAULT TIMESTAMP, the types LONG VARCHAR / LONG
//    BINARY, and binary literals 0x0123 take PostgreSQL's forms; KEY JOIN runs as JOIN (with the
//    ON condition written; the key itself is not looked up), and without ON as NATURAL JOIN;
//  - SELECT TOP n [START AT m] ... runs with LIMIT n OFFSET m-1, and SELECT ... FROM (dml)
//    REFERENCING (FINAL AS t) as WITH t AS (dml RETURNING *) SELECT ... FROM t;
//  - CREATE TABLE owner.t makes the owner's schema first when there is none; CREATE/DROP
//    PUBLICATION, CREATE SYNCHRONIZATION USER/SUBSCRIPTION/PROFILE and SYNCHRONIZE PROFILE are
//    recorded in sys.sa_sync_object (30-sync.sql) and return no rows: nothing is synchronized;
//  - an alias of the select list used in the WHERE clause is replaced there by its expression, and
//    one given quoted (AS "Name") also where it stands quoted in GROUP BY and in other items;
//  - a row trigger CREATE [OR REPLACE] TRIGGER t {BEFORE|AFTER} event ON tab REFERENCING {OLD|NEW}
//    AS x FOR EACH ROW BEGIN ... END becomes a PL/pgSQL trigger function and its trigger, and
//    DROP TRIGGER owner.tab.t drops the trigger of the table;
//  - a compound statement BEGIN ... END (DECLARE of variables and of LOCAL TEMPORARY TABLEs, SET,
//    labelled LOOP, LEAVE, IF, INSERT, ending with a SELECT) runs as the creation of the temporary
//    tables, a PL/pgSQL DO block for the rest, and the final SELECT, whose rows it returns;
//  - a batch of statements "s1; s2; ..." is translated statement by statement;
//  - CREATE VIRTUAL [CLUSTERED] INDEX n ON t (columns) runs as sys.sa_create_virtual_index and
//    DROP INDEX owner.table.index as sys.sa_drop_index (20-index.sql);
//  - DROP CONNECTION n ends connection n (its server process id, as sys.connection_property gives
//    its number) with pg_terminate_backend, waiting until it has ended.
package welredex.ml.jdbcodbc.jdbc4;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Dialect
{
    /** A statement to run: the statements to run first, then the statement itself. */
    static final class Translation
    {
        final List<String> prologue;
        final String sql;

        Translation(List<String> prologue, String sql) {
            this.prologue = prologue;
            this.sql = sql;
        }

        void runPrologue(Connection connection) throws SQLException {
            if (prologue.isEmpty())
                return;
            try (Statement st = connection.createStatement()) {
                for (String p : prologue)
                    st.execute(p);
            }
        }
    }

    private Dialect() {
    }

    /**
     * @param connection the PostgreSQL connection, which decides a statement IF
     */
    static Translation translate(String sql, Connection connection) throws SQLException {
        String s = stripSemicolon(sql.trim());
        String lower = s.toLowerCase(Locale.ROOT);
        if (lower.matches("(?s)begin\\s.*\\send"))
            return compound(s);
        if (lower.matches("(?s)if\\s.*\\sendif"))
            return translate(chooseBranch(s, connection), connection);
        Matcher trigger = CREATE_TRIGGER.matcher(s);
        if (trigger.matches())
            return trigger(trigger);
        Matcher table = CREATE_TABLE.matcher(s);
        if (table.lookingAt())
            return new Translation(Collections.singletonList("do $sa$ begin if to_regnamespace(" + literal(table.group(1))
                    + ") is null then create schema " + table.group(1) + "; end if; end $sa$"), statement(sql));
        List<String> pieces = split(s);
        if (pieces.size() > 1) {
            StringBuilder out = new StringBuilder();
            for (String piece : pieces)
                out.append(out.length() == 0 ? "" : ";\n").append(statement(piece));
            return new Translation(Collections.<String>emptyList(), out.toString());
        }
        return new Translation(Collections.<String>emptyList(), statement(sql));
    }

    /**
     * The statements of a batch "s1; s2; ..." (semicolons outside quotes and parentheses); one
     * piece for a single statement and for text that holds a routine body (CREATE ..., $$).
     */
    static List<String> split(String s) {
        String masked = maskComments(mask(s));
        List<String> pieces = new ArrayList<String>();
        if (masked.indexOf('$') >= 0 || masked.trim().toLowerCase(Locale.ROOT).startsWith("create")) {
            pieces.add(s);
            return pieces;
        }
        int[] depth = depths(masked);
        int start = 0;
        for (int i = 0; i <= masked.length(); i++) {
            if (i == masked.length() || (masked.charAt(i) == ';' && depth[i] == 0)) {
                String piece = s.substring(start, i).trim();
                if (!piece.isEmpty())
                    pieces.add(piece);
                start = i + 1;
            }
        }
        return pieces;
    }

    private static final Pattern SET_OPTION = Pattern.compile(
            "(?is)set\\s+(?:temporary\\s+)?option\\s+(?:\\w+\\.|\"\\w+\"\\.)?\"?(\\w+)\"?\\s*=\\s*(.*)");
    private static final Pattern DROP_TRIGGER = Pattern.compile(
            "(?is)drop\\s+trigger\\s+(?:if\\s+exists\\s+)?((?:(?:\"[^\"]+\"|\\w+)\\.)?(?:\"[^\"]+\"|\\w+))\\.(\"[^\"]+\"|\\w+)");
    private static final Pattern TOP = Pattern.compile(
            "(?is)select\\s+(distinct\\s+)?top\\s+(all|\\d+)\\s+(?:start\\s+at\\s+(\\d+)\\s+)?(.*)");
    private static final Pattern CREATE_VIRTUAL_INDEX = Pattern.compile(
            "(?is)create\\s+virtual\\s+((?:\\w+\\s+)*?)index\\s+(\"[^\"]+\"|\\w+)\\s+on\\s+((?:(?:\"[^\"]+\"|\\w+)\\.)?(?:\"[^\"]+\"|\\w+))\\s*\\((.*)\\)");
    private static final Pattern DROP_INDEX = Pattern.compile(
            "(?is)drop\\s+index\\s+(\"[^\"]+\"|\\w+)\\.(\"[^\"]+\"|\\w+)\\.(\"[^\"]+\"|\\w+)");
    private static final Pattern DROP_CONNECTION = Pattern.compile("(?is)drop\\s+connection\\s+(\\d+)");
    private static final Pattern CREATE_TABLE = Pattern.compile("(?is)create\\s+table\\s+(?:if\\s+not\\s+exists\\s+)?(\"[^\"]+\"|\\w+)\\.");
    private static final Pattern SYNC_OBJECT = Pattern.compile(
            "(?is)(create|drop|synchronize)\\s+(publication|synchronization\\s+(?:user|subscription|profile)|profile)\\s+(?:if\\s+exists\\s+)?(\"[^\"]+\"|\\w+).*");
    private static final Pattern REFERENCING = Pattern.compile(
            "(?is)select\\s+(.*?)\\s+from\\s*\\(\\s*((?:insert|update|delete)\\s.*)\\)\\s*referencing\\s*\\(\\s*(?:final|old)\\s+as\\s+(\\w+)\\s*\\)");

    /** One statement of the product's dialect as a PostgreSQL statement. */
    static String statement(String sql) {
        String s = stripSemicolon(sql.trim());
        String lower = s.toLowerCase(Locale.ROOT);
        if (lower.startsWith("call ") || lower.startsWith("call\n"))
            s = "select * from " + s.substring(5).trim();
        if (lower.matches("prepare\\s+to\\s+commit"))
            return "set constraints all immediate";
        Matcher m = SET_OPTION.matcher(s);
        if (m.matches()) {
            String value = m.group(2).trim();
            if (!value.startsWith("'"))
                value = "'" + value.replace("'", "''") + "'";
            return "do $sa$ begin perform sys.sa_set_option('" + m.group(1) + "', " + value + "); end $sa$";
        }
        m = DROP_TRIGGER.matcher(s);
        if (m.matches())
            return "drop trigger if exists " + m.group(2) + " on " + m.group(1);
        m = CREATE_VIRTUAL_INDEX.matcher(s);
        if (m.matches())
            return "select sys.sa_create_virtual_index(" + literal(m.group(2).replace("\"", "")) + ", " + literal(m.group(3)) + ", "
                    + literal(m.group(4).trim()) + ", " + literal(m.group(1).trim()) + ")";
        m = DROP_INDEX.matcher(s);
        if (m.matches())
            return "select sys.sa_drop_index(" + literal(m.group(1).replace("\"", "")) + ", " + literal(m.group(2).replace("\"", ""))
                    + ", " + literal(m.group(3).replace("\"", "")) + ")";
        m = DROP_CONNECTION.matcher(s);
        if (m.matches())
            return "select pg_terminate_backend(" + m.group(1) + ", 5000)";
        m = REFERENCING.matcher(s);
        if (m.matches())
            return "with " + m.group(3) + " as (" + statement(m.group(2)) + " returning *) select " + statement("select " + m.group(1)).substring(7)
                    + " from " + m.group(3);
        m = SYNC_OBJECT.matcher(s);
        if (m.matches()) {
            String kind = literal(m.group(1).equalsIgnoreCase("synchronize") ? "SYNCHRONIZE"
                    : m.group(2).replaceAll("\\s+", " ").toUpperCase(Locale.ROOT));
            String name = literal(m.group(3).replace("\"", ""));
            if (m.group(1).equalsIgnoreCase("drop"))
                return "delete from sys.sa_sync_object where kind = " + kind + " and name = " + name;
            return "insert into sys.sa_sync_object (kind, name, definition) values (" + kind + ", " + name + ", " + literal(s) + ")";
        }
        m = TOP.matcher(s);
        if (m.matches()) {
            String limit = " limit " + m.group(2) + (m.group(3) == null ? "" : " offset " + (Integer.parseInt(m.group(3)) - 1));
            return statement("select " + (m.group(1) == null ? "" : m.group(1)) + m.group(4)) + limit;
        }
        s = expressions(s);
        if (s.toLowerCase(Locale.ROOT).startsWith("select"))
            s = aliasesInWhere(s);
        return s.equals(stripSemicolon(sql.trim())) ? sql : s;
    }

    /**
     * The expressions and types of the product's dialect in the text (an IF ... ENDIF expression
     * holds no ';' and no END IF).
     */
    private static String expressions(String s) {
        s = replaceOutsideQuotes(s, "(?i)\\bif\\b(?=(?:(?!\\bendif\\b|;|\\bend\\s+if\\b).)*\\bendif\\b)", "case when");
        s = replaceOutsideQuotes(s, "(?i)\\bendif\\b", "end");
        s = replaceOutsideQuotes(s, "(?i)\\bcurrent\\s+(timestamp|date|time|user)\\b", "current_$1");
        s = replaceOutsideQuotes(s, "(?i)\\bdefault\\s+timestamp\\b", "default current_timestamp");
        s = keyJoins(s);
        s = replaceOutsideQuotes(s, "(?i)\\blong\\s+varchar\\b", "text");
        s = replaceOutsideQuotes(s, "(?i)\\blong\\s+binary\\b", "bytea");
        s = replaceOutsideQuotes(s, "(?i)(?<![\\w.])0x([0-9a-f]*)\\b", "'\\\\x$1'::bytea");
        return s;
    }

    private static final Pattern KEY_JOIN = Pattern.compile(
            "(?is)\\bkey\\s+join(\\s+(?:\"[^\"]*\"|[\\w.])+(?:\\s+(?:as\\s+)?(?!on\\b)\\w+)?\\s+on\\b)?");

    /** KEY JOIN with an ON condition as JOIN, and without one as NATURAL JOIN. */
    private static String keyJoins(String s) {
        Matcher m = KEY_JOIN.matcher(mask(s));
        StringBuilder out = new StringBuilder();
        int copied = 0;
        while (m.find()) {
            out.append(s, copied, m.start()).append(m.group(1) == null ? "natural join" : "join" + s.substring(m.start(1), m.end(1)));
            copied = m.end();
        }
        return copied == 0 ? s : out.append(s.substring(copied)).toString();
    }

    private static String literal(String s) {
        return "'" + s.replace("'", "''") + "'";
    }

    // -- statement IF -----------------------------------------------------------------------

    /**
     * The branch of IF cond THEN q1 ELSE q2 ENDIF that the condition chooses (nested IF ... ENDIF
     * expressions stay inside their branch).
     */
    private static String chooseBranch(String s, Connection connection) throws SQLException {
        String masked = mask(s);
        int then = -1, otherwise = -1, end = -1, depth = 0;
        Matcher w = Pattern.compile("(?i)\\b(if|then|else|endif)\\b").matcher(masked);
        while (w.find()) {
            String word = w.group(1).toLowerCase(Locale.ROOT);
            if (word.equals("if"))
                depth++;
            else if (word.equals("endif") && --depth == 0)
                end = w.start();
            else if (depth == 1 && word.equals("then") && then == -1)
                then = w.start();
            else if (depth == 1 && word.equals("else") && otherwise == -1)
                otherwise = w.start();
        }
        if (then == -1 || end == -1)
            throw new SQLException("IF without THEN or ENDIF", "42601");
        String condition = s.substring(2, then);
        boolean chosen;
        try (Statement st = connection.createStatement();
             ResultSet rs = st.executeQuery("select case when " + statement("select " + condition).substring(7) + " then 1 else 0 end")) {
            rs.next();
            chosen = rs.getInt(1) == 1;
        }
        if (chosen)
            return s.substring(then + 4, otherwise == -1 ? end : otherwise);
        return otherwise == -1 ? "select 1 where false" : s.substring(otherwise + 4, end);
    }

    // -- triggers ---------------------------------------------------------------------------

    private static final Pattern CREATE_TRIGGER = Pattern.compile(
            "(?is)create\\s+(?:or\\s+replace\\s+)?trigger\\s+(\"[^\"]+\"|\\w+)\\s+(before|after)\\s+(insert|delete|update(?:\\s+of\\s+[^\\s]+(?:\\s*,\\s*[^\\s]+)*)?)"
            + "\\s+on\\s+((?:(?:\"[^\"]+\"|\\w+)\\.)?(\"[^\"]+\"|\\w+))"
            + "((?:\\s+referencing(?:\\s+(?:old|new)\\s+as\\s+\\w+)+)?)\\s+for\\s+each\\s+row\\s+begin\\s(.*)\\send");

    private static Translation trigger(Matcher m) {
        String name = m.group(1);
        String table = m.group(4);
        String tableName = m.group(5);
        String timing = m.group(2).toLowerCase(Locale.ROOT);
        String event = m.group(3);
        String body = m.group(7).trim();
        Matcher ref = Pattern.compile("(?i)\\b(old|new)\\s+as\\s+(\\w+)").matcher(m.group(6));
        while (ref.find()) {
            String row = ref.group(1).toUpperCase(Locale.ROOT);
            body = Pattern.compile("(?i)\\bset\\s+" + ref.group(2) + "\\.(\"[^\"]+\"|\\w+)\\s*=").matcher(body)
                    .replaceAll(row + ".$1 :=");
            body = replaceOutsideQuotes(body, "(?i)\\b" + ref.group(2) + "\\.", row + ".");
        }
        body = stripSemicolon(statement(body));
        String schema = table.substring(0, table.length() - tableName.length());
        String unquoted = name.replace("\"", "");
        String function = schema + "\"" + unquoted + "_trigger\"";
        String result = timing.equals("before") ? (event.toLowerCase(Locale.ROOT).startsWith("delete") ? "OLD" : "NEW") : "NULL";
        List<String> prologue = new ArrayList<String>();
        prologue.add("create or replace function " + function + "() returns trigger language plpgsql as $sa$\nbegin\n"
                + body + ";\nreturn " + result + ";\nend $sa$");
        prologue.add("drop trigger if exists " + name + " on " + table);
        return new Translation(prologue, "create trigger " + name + " " + timing + " " + event + " on " + table
                + " for each row execute function " + function + "()");
    }

    // -- compound statements ----------------------------------------------------------------

    private static final Pattern TEMP_TABLE = Pattern.compile(
            "(?is)declare\\s+local\\s+temporary\\s+table\\s+([\\w\"]+)\\s*(\\(.*?\\))\\s*((?:in\\s+\\w+|not\\s+transactional|on\\s+commit\\s+\\w+\\s+rows|\\s)*);");
    private static final Pattern VARIABLE = Pattern.compile("(?is)declare\\s+(\\w+)\\s+([^;]+);");
    private static final Pattern SET = Pattern.compile("(?im)(^|;|\\bthen\\b|\\belse\\b|\\bloop\\b)(\\s*)set\\s+(\\w+)\\s*=");
    private static final Pattern LABEL = Pattern.compile("(?i)(\\w+)\\s*:\\s*(loop|while|for)\\b");
    private static final Pattern LEAVE = Pattern.compile("(?i)\\bleave\\s+(\\w+)\\s*;?");
    private static final Pattern ELSEIF = Pattern.compile("(?i)\\belseif\\b");

    private static Translation compound(String s) {
        // the body between BEGIN and END
        String body = s.substring(5, s.toLowerCase(Locale.ROOT).lastIndexOf("end")).trim();
        List<String> prologue = new ArrayList<String>();

        Matcher m = TEMP_TABLE.matcher(body);
        StringBuffer rest = new StringBuffer();
        while (m.find()) {
            prologue.add("drop table if exists " + m.group(1));
            // The options after the column list (IN, NOT TRANSACTIONAL, ON COMMIT ... ROWS) are
            // dropped. So the table keeps its rows over a commit, as PostgreSQL's temporary tables
            // do by default. In the dialect, a declaration with ON COMMIT DELETE ROWS empties the
            // table at each commit.
            prologue.add("create temporary table " + m.group(1) + " " + m.group(2));
            m.appendReplacement(rest, "");
        }
        m.appendTail(rest);
        body = rest.toString();

        StringBuilder declarations = new StringBuilder();
        m = VARIABLE.matcher(body);
        rest = new StringBuffer();
        while (m.find()) {
            declarations.append(m.group(1)).append(' ').append(expressions(m.group(2).trim())).append(";\n");
            m.appendReplacement(rest, "");
        }
        m.appendTail(rest);
        body = rest.toString().trim();

        // the final SELECT gives the rows of the statement
        String result = null;
        int last = lastTopLevelStatement(body);
        if (body.substring(last).trim().toLowerCase(Locale.ROOT).startsWith("select")) {
            result = statement(body.substring(last));
            body = body.substring(0, last);
        }

        body = expressions(SET.matcher(body).replaceAll("$1$2$3 :="));
        body = LABEL.matcher(body).replaceAll("<<$1>> $2");
        body = LEAVE.matcher(body).replaceAll("exit $1;");
        body = ELSEIF.matcher(body).replaceAll("elsif");
        body = body.trim();
        if (!body.isEmpty()) {
            if (!body.endsWith(";"))
                body += ";";
            prologue.add("do $sa$\ndeclare\n" + declarations + "begin\n" + body + "\nend $sa$");
        }
        return new Translation(prologue, result != null ? result : "select 1 where false");
    }

    /** The start of the last statement of a list of statements separated by ';'. */
    private static int lastTopLevelStatement(String body) {
        String masked = mask(body);
        int end = masked.length();
        while (end > 0 && (masked.charAt(end - 1) == ';' || Character.isWhitespace(masked.charAt(end - 1))))
            end--;
        int depth = 0;
        for (int i = end - 1; i >= 0; i--) {
            char c = masked.charAt(i);
            if (c == ')')
                depth++;
            else if (c == '(')
                depth--;
            else if (c == ';' && depth == 0)
                return i + 1;
        }
        return 0;
    }

    // -- aliases ----------------------------------------------------------------------------

    private static final Pattern CLAUSE = Pattern.compile(
            "(?i)\\b(from|where|group\\s+by|having|order\\s+by|union|limit|for\\s+(?:update|read))\\b");

    /**
     * Replaces, in the WHERE clause of a SELECT, each name given to an item of the select list
     * with "AS name" by the item's expression; a name given as "AS \"Name\"" is replaced where it
     * stands quoted (in any case) in the WHERE and GROUP BY clauses and in the other items.
     */
    static String aliasesInWhere(String s) {
        String masked = mask(s);
        int[] depth = depths(masked);
        int from = -1, where = -1, whereEnd = s.length(), group = -1, groupEnd = s.length();
        Matcher m = CLAUSE.matcher(masked);
        while (m.find()) {
            if (depth[m.start()] != 0)
                continue;
            String kw = m.group(1).toLowerCase(Locale.ROOT);
            if (kw.equals("from") && from == -1)
                from = m.start();
            else if (from == -1)
                continue;
            else if (kw.equals("where") && where == -1 && group == -1)
                where = m.end();
            else if (kw.startsWith("group") && group == -1) {
                if (where != -1 && whereEnd == s.length())
                    whereEnd = m.start();
                group = m.end();
            } else if (!kw.equals("where") && !kw.equals("from")) {
                if (where != -1 && whereEnd == s.length())
                    whereEnd = m.start();
                if (group != -1)
                    groupEnd = m.start();
                break;
            }
        }
        if (from == -1 || (where == -1 && group == -1 && masked.indexOf('"') == -1))
            return s;

        Map<String, String> aliases = new LinkedHashMap<String, String>();
        Map<String, String> quoted = new LinkedHashMap<String, String>();
        List<int[]> items = new ArrayList<int[]>();
        List<String> itemAliases = new ArrayList<String>();
        String maskedList = masked.substring(6, from);
        int start = 0, d = 0;
        for (int i = 0; i <= maskedList.length(); i++) {
            char c = i < maskedList.length() ? maskedList.charAt(i) : ',';
            if (c == '(')
                d++;
            else if (c == ')')
                d--;
            else if (c == ',' && d == 0) {
                String item = s.substring(6 + start, 6 + i);
                Matcher a = Pattern.compile("(?is)^\\s*(.*\\S)\\s+as\\s+(\\w+|\"[^\"]+\")\\s*$").matcher(item);
                String alias = null;
                if (a.matches()) {
                    alias = a.group(2).replace("\"", "").toLowerCase(Locale.ROOT);
                    (a.group(2).startsWith("\"") ? quoted : aliases).put(alias, a.group(1));
                }
                items.add(new int[] { 6 + start, 6 + i });
                itemAliases.add(alias);
                start = i + 1;
            }
        }
        if (aliases.isEmpty() && quoted.isEmpty())
            return s;
        Map<String, String> all = new LinkedHashMap<String, String>(quoted);
        all.putAll(aliases);
        // an item's expression may name other items
        for (int pass = 0; pass < 3; pass++)
            for (Map.Entry<String, String> e : all.entrySet())
                e.setValue(quotedAliases(e.getValue(), all, e.getKey()));

        StringBuilder out = new StringBuilder(s.substring(0, 6));
        int copied = 6;
        for (int i = 0; i < items.size(); i++) {
            int[] item = items.get(i);
            out.append(s, copied, item[0]).append(quotedAliases(s.substring(item[0], item[1]), all, itemAliases.get(i)));
            copied = item[1];
        }
        out.append(s, copied, from);
        copied = from;
        if (where != -1) {
            out.append(s, copied, where);
            String clause = quotedAliases(s.substring(where, whereEnd), all, null);
            String maskedClause = mask(clause);
            Matcher w = Pattern.compile("\\b\\w+\\b").matcher(maskedClause);
            int done = 0;
            while (w.find()) {
                String expr = aliases.get(w.group().toLowerCase(Locale.ROOT));
                boolean qualified = w.start() > 0 && maskedClause.charAt(w.start() - 1) == '.';
                boolean call = maskedClause.substring(w.end()).matches("(?s)^\\s*\\(.*");
                if (expr != null && !qualified && !call) {
                    out.append(clause, done, w.start()).append('(').append(expr).append(')');
                    done = w.end();
                }
            }
            out.append(clause.substring(done));
            copied = whereEnd;
        }
        if (group != -1) {
            out.append(s, copied, group).append(quotedAliases(s.substring(group, groupEnd), all, null));
            copied = groupEnd;
        }
        return out.append(s.substring(copied)).toString();
    }

    /** The text with each quoted name (not qualified) of an alias but the given one replaced by its expression. */
    private static String quotedAliases(String text, Map<String, String> aliases, String own) {
        Matcher q = Pattern.compile("(?<!\\.)\"[^\"]*\"(?!\\s*\\.)").matcher(mask(text));
        StringBuilder out = new StringBuilder();
        int copied = 0;
        while (q.find()) {
            String name = text.substring(q.start() + 1, q.end() - 1).toLowerCase(Locale.ROOT);
            String expr = name.equals(own) ? null : aliases.get(name);
            if (expr != null && !isAliasDeclaration(text, q.start())) {
                out.append(text, copied, q.start()).append('(').append(expr).append(')');
                copied = q.end();
            }
        }
        return copied == 0 ? text : out.append(text.substring(copied)).toString();
    }

    private static boolean isAliasDeclaration(String text, int quote) {
        return text.substring(0, quote).matches("(?is).*\\bas\\s*");
    }

    // -- text helpers -----------------------------------------------------------------------

    /** The text with the contents of quoted strings and identifiers blanked out. */
    static String mask(String s) {
        char[] c = s.toCharArray();
        char quote = 0;
        for (int i = 0; i < c.length; i++) {
            if (quote != 0) {
                if (c[i] == quote)
                    quote = 0;
                else
                    c[i] = ' ';
            } else if (c[i] == '\'' || c[i] == '"') {
                quote = c[i];
            }
        }
        return new String(c);
    }

    /** The (quote-masked) text with its comments (line comments and block comments) blanked out. */
    private static String maskComments(String masked) {
        char[] c = masked.toCharArray();
        for (int i = 0; i + 1 < c.length; i++) {
            if ((c[i] == '-' && c[i + 1] == '-') || (c[i] == '/' && c[i + 1] == '/')) {
                while (i < c.length && c[i] != '\n')
                    c[i++] = ' ';
            } else if (c[i] == '/' && c[i + 1] == '*') {
                int end = masked.indexOf("*/", i + 2);
                end = (end == -1) ? c.length : end + 2;
                while (i < end)
                    c[i++] = ' ';
                i--;
            }
        }
        return new String(c);
    }

    private static int[] depths(String masked) {
        int[] depth = new int[masked.length() + 1];
        int d = 0;
        for (int i = 0; i < masked.length(); i++) {
            if (masked.charAt(i) == '(')
                d++;
            depth[i] = d;
            if (masked.charAt(i) == ')')
                d--;
        }
        depth[masked.length()] = d;
        return depth;
    }

    /** Replaces the matches of the regex outside quotes ($1 in the replacement is group 1). */
    private static String replaceOutsideQuotes(String s, String regex, String replacement) {
        Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(mask(s));
        StringBuilder out = new StringBuilder();
        int copied = 0;
        while (m.find()) {
            out.append(s, copied, m.start());
            String r = replacement;
            if (m.groupCount() > 0 && m.group(1) != null)
                r = r.replace("$1", s.substring(m.start(1), m.end(1)));
            out.append(r.replace("\\\\", "\\"));
            copied = m.end();
        }
        return copied == 0 ? s : out.append(s.substring(copied)).toString();
    }

    private static String stripSemicolon(String s) {
        while (s.endsWith(";"))
            s = s.substring(0, s.length() - 1).trim();
        return s;
    }

    // -- statements -------------------------------------------------------------------------

    /** A statement whose SQL text goes through translate before it runs. */
    static Statement wrap(final Statement target, final Connection proxy, final Connection connection) {
        return (Statement) Proxy.newProxyInstance(Statement.class.getClassLoader(), new Class<?>[] { Statement.class },
                new InvocationHandler() {
                    public Object invoke(Object p, Method method, Object[] args) throws Throwable {
                        if (args != null && args.length > 0 && args[0] instanceof String
                                && (method.getName().startsWith("execute") || method.getName().equals("addBatch"))) {
                            Translation t = translate((String) args[0], connection);
                            // For addBatch, the prologue (trigger function, temporary tables, DO
                            // block) runs here, when the statement is added, ahead of the batch. A
                            // real driver runs nothing until executeBatch.
                            t.runPrologue(connection);
                            args[0] = t.sql;
                        }
                        if (method.getName().equals("getConnection"))
                            return proxy;
                        try {
                            return method.invoke(target, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
    }

    /** A prepared statement of a translated statement; the prologue runs before each execution. */
    static PreparedStatement wrap(final PreparedStatement target, final Translation translation,
            final Connection proxy, final Connection connection, Class<?> type) {
        return (PreparedStatement) Proxy.newProxyInstance(PreparedStatement.class.getClassLoader(), new Class<?>[] { type },
                new InvocationHandler() {
                    public Object invoke(Object p, Method method, Object[] args) throws Throwable {
                        if (method.getName().startsWith("execute"))
                            translation.runPrologue(connection);
                        if (method.getName().equals("getConnection"))
                            return proxy;
                        try {
                            return method.invoke(target, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
    }
}
