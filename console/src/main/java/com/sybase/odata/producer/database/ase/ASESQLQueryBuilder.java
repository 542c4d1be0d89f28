/*
 * Translates OData expression trees into ASE SQL text through visitor double dispatch. Each visit
 * appends to the inherited sql buffer. Each non-null, non-boolean literal also adds its value to
 * the inherited params list, so the "?" marks and the bound values stay in step. Binary operators
 * become infix tokens, except the two distinctness operators, which expand into NULL-aware
 * compound predicates. Method calls go to one protected helper per OData function, and several
 * helpers emit the same operand more than once. Type expressions write type names, which serve as
 * CAST targets, and the row-limit and offset hooks add nothing.
 */
package com.sybase.odata.producer.database.ase;

import com.sybase.odata.producer.database.DBUtil;
import com.sybase.odata.producer.database.DBValue;
import com.sybase.odata.producer.database.SQLQueryBuilder;
import com.sybase.odata.producer.expression.BinaryExpression;
import com.sybase.odata.producer.expression.LiteralExpression;
import com.sybase.odata.producer.expression.MethodCallExpression;
import com.sybase.odata.producer.expression.TypeExpression;
import com.sybase.odata.producer.metadata.DBType;

/**
 * Turns OData expression trees into Sybase ASE SQL text, with values bound as "?" parameters in
 * params in the order they are appended.
 */
public class ASESQLQueryBuilder extends SQLQueryBuilder{

    /**
     * Hands the DBUtil straight to SQLQueryBuilder and sets up nothing else.
     */
    public ASESQLQueryBuilder(DBUtil connection) {
        super(connection);
    }

    @Override
    public void visit(LiteralExpression literal) {
        DBValue dbValue = literal.getDBValue();
        // The null check comes first, so a null value of any type, BOOLEAN included, is written as
        // the keyword NULL and binds no parameter.
        if (dbValue.isNull()) {
            sql.append("NULL");
        } else if (dbValue.getType() == DBType.BOOLEAN) {
            // Booleans are written inline as keywords and are not bound. The cast requires that a
            // BOOLEAN-typed value holds a Boolean object, and any other object would throw
            // ClassCastException here.
            boolean found = ((Boolean) dbValue.getValue());
            sql.append(found ? "TRUE" : "FALSE");
        } else {
            // Each "?" must be added to params in the same visit that appends it, because the
            // binding order depends on the order of the text.
            sql.append("?");
            params.add(dbValue);
        }
    }

    @Override
    public void visit(BinaryExpression binary) {
        // Only the plain infix branch below reads this token. The two distinctness branches write
        // their own text, even though the switch also sets a token for them.
        String operatorString = null;
        BinaryExpression.BinaryOperator oprtr = binary.getOperator();
        // Each operator maps to one fixed token padded with spaces, so the operands can be joined
        // without extra spacing logic. Inequality is written as !=.
        switch (oprtr) {
            case ADD:
                operatorString = " + ";
                break;
            case SUBTRACT:
                operatorString = " - ";
                break;
            case MULTIPLY:
                operatorString = " * ";
                break;
            case DIVIDE:
                operatorString = " / ";
                break;
            case MOD:
                operatorString = " % ";
                break;
            case AND:
                operatorString = " AND ";
                break;
            case OR:
                operatorString = " OR ";
                break;
            case EQUAL:
                operatorString = " = ";
                break;
            case NOT_EQUAL:
                operatorString = " != ";
                break;
            case GREATER_THAN:
                operatorString = " > ";
                break;
            case GREATER_EQUAL:
                operatorString = " >= ";
                break;
            case LESS_THAN:
                operatorString = " < ";
                break;
            case LESS_EQUAL:
                operatorString = " <= ";
                break;
            case IS:
                operatorString = " IS ";
                break;
            case IS_NOT:
                operatorString = " IS NOT ";
                break;
            case IS_DISTINCT:
                operatorString = " IS DISTINCT FROM ";
                break;
            case IS_NOT_DISTINCT:
                operatorString = " IS NOT DISTINCT FROM ";
                break;
        }

        // IS DISTINCT FROM is spelled out as "differs, or exactly one side is NULL". This depends
        // on ansinull being on, so that a != NULL yields unknown instead of true.
        if (oprtr == BinaryExpression.BinaryOperator.IS_DISTINCT) {
            // Trace for a = 1, b = NULL: 1 != NULL is unknown, the second group is false, and the
            // third is (true AND true), so the result is true. When both are NULL, every group is
            // unknown or false, so a WHERE clause rejects the row. The outer parentheses keep this
            // OR group from binding to a surrounding AND.
            sql.append("( ( ");
            // Each operand is visited four times, so a literal operand adds four "?" marks and
            // four copies of its value to params.
            binary.getLHS().accept(this);
            sql.append(" != ");
            binary.getRHS().accept(this);
            sql.append(" ) OR ( ");
            binary.getLHS().accept(this);
            sql.append(" IS NULL AND ");
            binary.getRHS().accept(this);
            sql.append(" IS NOT NULL ) OR ( ");
            binary.getLHS().accept(this);
            sql.append(" IS NOT NULL AND ");
            binary.getRHS().accept(this);
            sql.append(" IS NULL ) )");
        } else if (oprtr == BinaryExpression.BinaryOperator.IS_NOT_DISTINCT) {
            // Expands to "equal, or both NULL". Each operand is visited twice, so a literal
            // operand binds two parameters. When both are NULL, NULL = NULL is unknown but (true
            // AND true) is true, so the result is true. For 5 and NULL, the result is unknown OR
            // false, which a WHERE clause treats as no match.
            sql.append("( ");
            binary.getLHS().accept(this);
            sql.append(" = ");
            binary.getRHS().accept(this);
            sql.append(" OR ( ");
            binary.getLHS().accept(this);
            sql.append(" IS NULL AND ");
            binary.getRHS().accept(this);
            sql.append(" IS NULL ) )");
        } else {
            // Neither operand is wrapped in parentheses here, so the text carries no grouping
            // beyond what the visited operands emit themselves.
            binary.getLHS().accept(this);
            sql.append(operatorString);
            binary.getRHS().accept(this);
        }
    }

    @Override
    public void visit(TypeExpression literal) {
        // Most names match the enum constant. Multi-word types are written with spaces, for
        // example LONG_BINARY becomes LONG BINARY, while SMALL_INT and TINY_INT drop the
        // underscore. A type with no case here appends nothing.
        DBType tp = literal.getDBType();
        switch (tp) {
            case BIGINT:
                sql.append("BIGINT");
                break;
            case BINARY:
                sql.append("BINARY");
                break;
            case BIT:
                sql.append("BIT");
                break;
            case BOOLEAN:
                sql.append("BOOLEAN");
                break;
            case CHAR:
                sql.append("CHAR");
                break;
            case DATE:
                sql.append("DATE");
                break;
            // DATETIME is rendered as DATETIME here.
            case DATETIME:
                sql.append("DATETIME");
                break;
            case DECIMAL:
                sql.append("DECIMAL");
                break;
            case DOUBLE:
                sql.append("DOUBLE");
                break;
            case FIXCHAR:
                sql.append("FIXCHAR");
                break;
            case FLOAT:
                sql.append("FLOAT");
                break;
            case INTEGER:
                sql.append("INTEGER");
                break;
            case LONG_BINARY:
                sql.append("LONG BINARY");
                break;
            case LONG_NVARCHAR:
                sql.append("LONG NVARCHAR");
                break;
            case LONG_VARBIT:
                sql.append("LONG VARBIT");
                break;
            case LONG_VARCHAR:
                sql.append("LONG VARCHAR");
                break;
            case NCHAR:
                sql.append("NCHAR");
                break;
            case NFIXCHAR:
                sql.append("NFIXCHAR");
                break;
            case NULL:
                sql.append("NULL");
                break;
            case NUMERIC:
                sql.append("NUMERIC");
                break;
            case NVARCHAR:
                sql.append("NVARCHAR");
                break;
            case ROWID:
                sql.append("ROWID");
                break;
            case SMALL_INT:
                sql.append("SMALLINT");
                break;
            case ST_GEOMETRY:
                sql.append("ST_GEOMETRY");
                break;
            case TIME:
                sql.append("TIME");
                break;
            case TIMESTAMP:
                sql.append("TIMESTAMP");
                break;
            case TIMESTAMP_ZONE:
                sql.append("TIMESTAMP WITH TIME ZONE");
                break;
            case TINY_INT:
                sql.append("TINYINT");
                break;
            case UNSIGNED_BIGINT:
                sql.append("UNSIGNED BIGINT");
                break;
            case UNSIGNED_INT:
                sql.append("UNSIGNED INTEGER");
                break;
            case UNSIGNED_SMALL_INT:
                sql.append("UNSIGNED SMALLINT");
                break;
            // UUID maps to the UNIQUEIDENTIFIER type name.
            case UUID:
                sql.append("UNIQUEIDENTIFIER");
                break;
            case VARBINARY:
                sql.append("VARBINARY");
                break;
            case VARBIT:
                sql.append("VARBIT");
                break;
            case VARCHAR:
                sql.append("VARCHAR");
                break;
            case XML:
                sql.append("XML");
                break;
        }
    }

    @Override
    public void visit(MethodCallExpression expr) {
        // Each OData method goes to its own protected helper, so a subclass can override a single
        // function's translation. A method with no case here appends nothing.
        switch (expr.getMethod()) {
            case CAST:
                addCastMethodCall(expr);
                break;
            case CEILING:
                addCeilingMethodCall(expr);
                break;
            case CONCAT:
                addConcatMethodCall(expr);
                break;
            case DAY:
                addDayMethodCall(expr);
                break;
            case ENDS_WITH:
                addEndsWithMethodCall(expr);
                break;
            case FLOOR:
                addFloorMethodCall(expr);
                break;
            case HOUR:
                addHourMethodCall(expr);
                break;
            case INDEX_OF:
                addIndexOfMethodCall(expr);
                break;
            case ISOF:
                addIsofMethodCall(expr);
                break;
            case LENGTH:
                addLengthMethodCall(expr);
                break;
            case MINUTE:
                addMinuteMethodCall(expr);
                break;
            case MONTH:
                addMonthMethodCall(expr);
                break;
            case ROUND:
                addRoundMethodCall(expr);
                break;
            case SECOND:
                addSecondMethodCall(expr);
                break;
            case STARTS_WITH:
                addStartsWithMethodCall(expr);
                break;
            case SUBSTRING:
                addSubstringMethodCall(expr);
                break;
            case SUBSTRING_OF:
                addSubstringOfMethodCall(expr);
                break;
            case TOLOWER:
                addToLowerMethodCall(expr);
                break;
            case TOUPPER:
                addToUpperMethodCall(expr);
                break;
            case TRIM:
                addTrimMethodCall(expr);
                break;
            case YEAR:
                addYearMethodCall(expr);
                break;
        }
    }

    /**
     * When parameter 1 is a TypeExpression, the type visit above writes the target type name after
     * AS.
     */
    protected void addCastMethodCall(MethodCallExpression method) {
        sql.append("CAST( ");
        method.getParameter(0).accept(this);
        sql.append(" AS ");
        method.getParameter(1).accept(this);
        sql.append(" )");
    }

    /**
     * Written as the function of the same name applied to parameter 0, and the same holds for
     * FLOOR, LOWER and UPPER below.
     */
    protected void addCeilingMethodCall(MethodCallExpression method) {
        sql.append("CEILING( ");
        method.getParameter(0).accept(this);
        sql.append(" )");
    }

    /**
     * Concatenation uses the + operator, with each side in its own parentheses, so an operand that
     * is itself a binary expression keeps its grouping.
     */
    protected void addConcatMethodCall(MethodCallExpression method) {
        sql.append("( (");
        method.getParameter(0).accept(this);
        sql.append(" ) + ( ");
        method.getParameter(1).accept(this);
        sql.append(" ) )");
    }

    /**
     * DAY, MONTH and YEAR are emitted as functions of their own name, while the hour, minute and
     * second parts go through DATEPART.
     */
    protected void addDayMethodCall(MethodCallExpression method) {
        sql.append("DAY( ");
        method.getParameter(0).accept(this);
        sql.append(" )");
    }

    /**
     * CHARINDEX and SUBSTRING are 1-based. The suffix is taken from position LEN(p0) - LEN(p1) +
     * 1. For example, with p0 'abcdef' and p1 'def', the start is 6 - 3 + 1 = 4, giving 'def', so
     * CHARINDEX returns 1. Parameter 1 is emitted three times and parameter 0 twice, so literals
     * are bound that many times.
     */
    protected void addEndsWithMethodCall(MethodCallExpression method) {
        // A non-match traced through: with p0 'abc' and p1 'xbc', the start is 3 - 3 + 1 = 1,
        // SUBSTRING gives 'abc', and CHARINDEX('xbc', 'abc') is 0, so 1 = 0 is false.
        sql.append("( 1 = CHARINDEX(");
        method.getParameter(1).accept(this);
        sql.append(", SUBSTRING( ");
        method.getParameter(0).accept(this);
        sql.append(", LEN( ");
        method.getParameter(0).accept(this);
        sql.append(" ) - LEN( ");
        method.getParameter(1).accept(this);
        sql.append(" ) + 1, LEN( ");
        method.getParameter(1).accept(this);
        sql.append(" ) ) ) )");
    }

    protected void addFloorMethodCall(MethodCallExpression method) {
        sql.append("FLOOR( ");
        method.getParameter(0).accept(this);
        sql.append(" )");
    }

    /**
     * The unquoted datepart keyword hour selects the hour field, and the minute and second helpers
     * differ only in that keyword.
     */
    protected void addHourMethodCall(MethodCallExpression method) {
        sql.append("DATEPART( hour, ");
        method.getParameter(0).accept(this);
        sql.append(" )");

    }

    /**
     * OData indexes are 0-based and CHARINDEX is 1-based, so 1 is subtracted. When there is no
     * match, CHARINDEX gives 0, so the result is -1.
     */
    protected void addIndexOfMethodCall(MethodCallExpression method) {
        // Parameter 1 is the needle and parameter 0 the string searched. For indexof('hello',
        // 'l'), CHARINDEX gives 3 and the result is 2, which is the 0-based position of the first
        // 'l'.
        sql.append("CHARINDEX( ");
        method.getParameter(1).accept(this);
        sql.append(", ");
        method.getParameter(0).accept(this);
        sql.append(" ) - 1");
    }

    /**
     * Appends nothing, so an ISOF call adds no SQL text.
     */
    protected void addIsofMethodCall(MethodCallExpression method) {
    }

    /**
     * The OData length is the LEN of parameter 0, for example LEN('abc') = 3.
     */
    protected void addLengthMethodCall(MethodCallExpression method) {
        sql.append("LEN( ");
        method.getParameter(0).accept(this);
        sql.append(" )");
    }

    protected void addMinuteMethodCall(MethodCallExpression method) {
        sql.append("DATEPART( minute, ");
        method.getParameter(0).accept(this);
        sql.append(" )");
    }

    protected void addMonthMethodCall(MethodCallExpression method) {
        sql.append("MONTH( ");
        method.getParameter(0).accept(this);
        sql.append(" )");
    }

    /**
     * The fixed 0 rounds to a whole number.
     */
    protected void addRoundMethodCall(MethodCallExpression method) {
        sql.append("ROUND( ");
        // Only parameter 0 is read, and the precision argument is always the literal 0 written
        // after it.
        method.getParameter(0).accept(this);
        sql.append(", 0 )");
    }

    protected void addSecondMethodCall(MethodCallExpression method) {
        sql.append("DATEPART( second, ");
        method.getParameter(0).accept(this);
        sql.append(" )");
    }

    /**
     * A result of 1 means the needle occurs at the first character, which is a prefix match.
     */
    protected void addStartsWithMethodCall(MethodCallExpression method) {
        // The needle is parameter 1 and the string searched is parameter 0. For 'hello', the
        // needle 'he' gives 1, which is true, while 'el' gives 2, which is false.
        sql.append("( 1 = CHARINDEX( ");
        method.getParameter(1).accept(this);
        sql.append(", ");
        method.getParameter(0).accept(this);
        sql.append(" ) )");
    }

    /**
     * The OData start index is 0-based and SUBSTRING is 1-based, so 1 is added: a start of 2
     * becomes position 3. With no length argument, LEN(p0) is used as the length, which is at
     * least as long as the remaining tail.
     */
    protected void addSubstringMethodCall(MethodCallExpression method) {
        // Trace with three parameters: substring('hello', 1, 3) becomes SUBSTRING('hello', 1 + 1,
        // 3), which yields 'ell'.
        sql.append("SUBSTRING( ");
        method.getParameter(0).accept(this);
        sql.append(", ");
        method.getParameter(1).accept(this);
        sql.append(" + 1 ");
        // A parameter count of exactly 3 selects the explicit length. Any other count falls back
        // to LEN(p0), which visits parameter 0 a second time, so a literal there binds twice.
        if (method.getNumParameters() == 3) {
            sql.append(", ");
            method.getParameter(2).accept(this);
        } else {
            sql.append(", LEN( ");
            method.getParameter(0).accept(this);
            sql.append(" )");
        }
        sql.append(" )");
    }

    /**
     * Parameter 0 is searched for inside parameter 1. Any nonzero position means it is contained.
     */
    protected void addSubstringOfMethodCall(MethodCallExpression method) {
        // Unlike indexof and startswith, parameter 0 is the needle here. For substringof('ell',
        // 'hello'), CHARINDEX gives 2, which is nonzero, so the result is true.
        sql.append("( 0 <> CHARINDEX( ");
        method.getParameter(0).accept(this);
        sql.append(", ");
        method.getParameter(1).accept(this);
        sql.append(" ) )");

    }

    protected void addToLowerMethodCall(MethodCallExpression method) {
        sql.append("LOWER( ");
        method.getParameter(0).accept(this);
        sql.append(" )");
    }

    protected void addToUpperMethodCall(MethodCallExpression method) {
        sql.append("UPPER( ");
        method.getParameter(0).accept(this);
        sql.append(" )");
    }

    /**
     * TRIM is built from the left and right trims, which remove leading and trailing spaces.
     */
    protected void addTrimMethodCall(MethodCallExpression method) {
        // Trace: '  ab  ' becomes 'ab  ' after LTRIM and then 'ab' after RTRIM. Parameter 0 is
        // visited once, so a literal binds a single parameter.
        sql.append("RTRIM( LTRIM( ");
        method.getParameter(0).accept(this);
        sql.append(" ) )");
    }

    protected void addYearMethodCall(MethodCallExpression method) {
        sql.append("YEAR( ");
        method.getParameter(0).accept(this);
        sql.append(" )");
    }

    /**
     * Left empty, so paging adds no SQL text.
     */
    @Override
    protected void addRowLimit(int rows) {
    }

    /**
     * Left empty, so an offset adds no SQL text.
     */
    @Override
    protected void addOffset(int offset) {
    }
}
