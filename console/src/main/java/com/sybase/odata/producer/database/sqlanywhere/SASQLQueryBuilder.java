package com.sybase.odata.producer.database.sqlanywhere;

import com.sybase.odata.producer.database.DBUtil;
import com.sybase.odata.producer.database.DBValue;
import com.sybase.odata.producer.database.SQLQueryBuilder;
import com.sybase.odata.producer.expression.BinaryExpression;
import com.sybase.odata.producer.expression.Expression;
import com.sybase.odata.producer.expression.IdentifierExpression;
import com.sybase.odata.producer.expression.LiteralExpression;
import com.sybase.odata.producer.expression.MethodCallExpression;
import com.sybase.odata.producer.expression.ParenExpression;
import com.sybase.odata.producer.expression.TypeExpression;
import com.sybase.odata.producer.metadata.DBType;
import com.sybase.odata.producer.metadata.EdmType;

/**
 * A helper class for building up SQL Anywhere query strings.
 */
public class SASQLQueryBuilder extends SQLQueryBuilder {

    private static final String LOCATE_LIMIT = "254";

    /**
     * This is the maximum length of a string representing a LIKE pattern.
     */
    private static final int LIKE_MAX_LEN = 126;

    public SASQLQueryBuilder(DBUtil dbUtil) {
        super(dbUtil);
    }


    @Override
    public void visit(LiteralExpression expression) {
        DBValue dbValue = expression.getDBValue();
        boolean useParam = true;

        if (dbValue.isNull()) { // use NULL
            useParam = false;
            sql.append("NULL");
        } else if (dbValue.getType() == DBType.BOOLEAN) {
            // booleans are written inline as TRUE / FALSE instead of a parameter
            final Boolean b = (Boolean) dbValue.getValue();
            final boolean boolValue = b.booleanValue();
            useParam = false;
            if (boolValue) {
                sql.append("TRUE");
            } else {
                sql.append("FALSE");
            }
        }
        if (useParam) {
            sql.append("?");
            params.add(dbValue);	// add literal as a prepared statement parameter
        }
    }

    @Override
    public void visit(BinaryExpression expression) {

        // LHS
        expression.getLHS().accept(this);

        // Operator
        switch (expression.getOperator()) {
            case AND:
                sql.append(" AND ");
                break;

            case EQUAL:
                sql.append(" = ");
                break;

            case GREATER_EQUAL:
                sql.append(" >= ");
                break;

            case GREATER_THAN:
                sql.append(" > ");
                break;

            case IS:
                sql.append(" IS ");
                break;

            case IS_DISTINCT:
                sql.append(" IS DISTINCT FROM ");
                break;

            case IS_NOT:
                sql.append(" IS NOT ");
                break;

            case IS_NOT_DISTINCT:
                sql.append(" IS NOT DISTINCT FROM ");
                break;

            case LESS_EQUAL:
                sql.append(" <= ");
                break;

            case LESS_THAN:
                sql.append(" < ");
                break;

            case NOT_EQUAL:
                sql.append(" != ");
                break;

            case OR:
                sql.append(" OR ");
                break;

            case ADD:
                sql.append(" + ");
                break;

            case SUBTRACT:
                sql.append(" - ");
                break;

            case MULTIPLY:
                sql.append(" * ");
                break;

            case DIVIDE:
                sql.append(" / ");
                break;

            case MOD:
                sql.append(" % ");
                break;

            default:
                // unsupported operator: nothing is emitted
                break;
        }

        // RHS
        expression.getRHS().accept(this);
    }

    @Override
    public void visit(TypeExpression expression) {

        switch (expression.getDBType()) {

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
            case LONG_VARCHAR:
                sql.append("LONG VARCHAR");
                break;
            case LONG_VARBIT:
                sql.append("LONG VARBIT");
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

            default:
                // unsupported type: nothing is emitted
                break;

        }
    }

    @Override
    public void visit(MethodCallExpression expression) {
        switch (expression.getMethod()) {
            case CAST:
                addCastMethodCall(expression);
                break;

            case CEILING:
                addCeilingMethodCall(expression);
                break;

            case CONCAT:
                addConcatMethodCall(expression);
                break;

            case DAY:
                addDayMethodCall(expression);
                break;

            case ENDS_WITH:
                addEndsWithMethodCall(expression);
                break;

            case FLOOR:
                addFloorMethodCall(expression);
                break;

            case HOUR:
                addHourMethodCall(expression);
                break;

            case INDEX_OF:
                addIndexOfMethodCall(expression);
                break;

            case ISOF:
                addIsofMethodCall(expression);
                break;

            case LENGTH:
                addLengthMethodCall(expression);
                break;

            case MINUTE:
                addMinuteMethodCall(expression);
                break;

            case MONTH:
                addMonthMethodCall(expression);
                break;

            case ROUND:
                addRoundMethodCall(expression);
                break;

            case SECOND:
                addSecondMethodCall(expression);
                break;

            case STARTS_WITH:
                addStartsWithMethodCall(expression);
                break;

            case SUBSTRING:
                addSubstringMethodCall(expression);
                break;

            case SUBSTRING_OF:
                addSubstringOfMethodCall(expression);
                break;

            case TOLOWER:
                addToLowerMethodCall(expression);
                break;

            case TOUPPER:
                addToUpperMethodCall(expression);
                break;

            case TRIM:
                addTrimMethodCall(expression);
                break;

            case YEAR:
                addYearMethodCall(expression);
                break;
            default:
                break;

        }
    }

    protected void addCastMethodCall(MethodCallExpression methodCall) {
        sql.append("CAST( ");

        methodCall.getParameter(0).accept(this);

        sql.append(" AS ");

        methodCall.getParameter(1).accept(this);

        sql.append(" )");
    }

    protected void addCeilingMethodCall(MethodCallExpression methodCall) {
        sql.append("CEIL( ");

        methodCall.getParameter(0).accept(this);

        sql.append(" )");
    }

    protected void addConcatMethodCall(MethodCallExpression methodCall) {
        // Use the '+' operator to perform concatenation
        sql.append("( (");

        methodCall.getParameter(0).accept(this);

        sql.append(" ) + ( ");

        methodCall.getParameter(1).accept(this);

        sql.append(" ) )");
    }

    protected void addDayMethodCall(MethodCallExpression methodCall) {
        sql.append("DAY( ");

        methodCall.getParameter(0).accept(this);

        sql.append(" )");
    }

    protected void addEndsWithMethodCall(MethodCallExpression methodCall) {
        sql.append("( ");

        methodCall.getParameter(1).accept(this);

        sql.append(" = SUBSTRING( ");

        methodCall.getParameter(0).accept(this);

        sql.append(", LENGTH( ");

        methodCall.getParameter(0).accept(this);

        sql.append(" ) - LENGTH( ");

        methodCall.getParameter(1).accept(this);

        sql.append(" ) + 1 ) )");
    }

    protected void addFloorMethodCall(MethodCallExpression methodCall) {
        sql.append("FLOOR( ");

        methodCall.getParameter(0).accept(this);

        sql.append(" )");
    }

    protected void addHourMethodCall(MethodCallExpression methodCall) {
        sql.append("HOUR( ");

        methodCall.getParameter(0).accept(this);

        sql.append(" )");
    }

    /*
     * For a parameter P and a search string S we generate the following expression:
     * ( LOCATE( P , LEFT( S , 254 ) ) - 1 )
     *
     * Note: the LOCATE function returns 0 if the substring is not found, so we subtract 1 to get zero-based string
     * positions.
     */
    protected void addIndexOfMethodCall(MethodCallExpression methodCall) {
        sql.append("( LOCATE( ");
        methodCall.getParameter(0).accept(this);
        sql.append(", LEFT( ");
        methodCall.getParameter(1).accept(this);
        sql.append(", ");
        sql.append(LOCATE_LIMIT);
        sql.append(" ) ) - 1)");
    }

    protected void addIsofMethodCall(MethodCallExpression methodCall) {

    }

    protected void addLengthMethodCall(MethodCallExpression methodCall) {
        sql.append("LENGTH( ");

        methodCall.getParameter(0).accept(this);

        sql.append(" )");
    }

    protected void addMinuteMethodCall(MethodCallExpression methodCall) {
        sql.append("MINUTE( ");

        methodCall.getParameter(0).accept(this);

        sql.append(" )");
    }

    protected void addMonthMethodCall(MethodCallExpression methodCall) {
        sql.append("MONTH( ");

        methodCall.getParameter(0).accept(this);

        sql.append(" )");
    }

    protected void addRoundMethodCall(MethodCallExpression methodCall) {
        sql.append("ROUND( ");

        methodCall.getParameter(0).accept(this);

        sql.append(", 0 )");
    }

    protected void addSecondMethodCall(MethodCallExpression methodCall) {
        sql.append("SECOND( ");

        methodCall.getParameter(0).accept(this);

        sql.append(" )");
    }



    /*
     * To generate a call to StartsWith, we use the following templates, depending on whether the second
     * parameter is a simple string literal or not.
     *
     * If the second parameter is a short string literal (and not NULL):
     * 		( <p1> LIKE ? ESCAPE '\x01' )   with the escaped literal plus '%' as parameter
     * If the second parameter is not a string literal:
     * 		( <p1> LIKE REPLACE( REPLACE( REPLACE( REPLACE( LEFT( <p2> , 126 ) ,'\x01','\x01\x01' ),'%','\x01%' ), '_','\x01_' ),'[','\x01[' )+'%' ESCAPE '\x01' AND LEFT( <p1> , LENGTH( <p2> ) ) = <p2> )
     */
    protected void addStartsWithMethodCall(MethodCallExpression methodCall) {

        Expression p = methodCall.getParameter(1);

        while (p != null && p instanceof ParenExpression) {
            p = ((ParenExpression) p).getInnerExpression();
        }

        if (p != null && p instanceof LiteralExpression) {
            DBValue dbVal = ((LiteralExpression) p).getDBValue();

            if (!dbVal.isNull() && ((LiteralExpression) p).getEdmType() == EdmType.EDM_STRING) {
                String str = (String) dbVal.getValue();
                if (str.length() <= (LIKE_MAX_LEN - 1)) {

                    str = str.replaceAll("([_%\u0001\\[])", "\u0001$1");
                    str += '%'; // add the wild card sequences at the end of the substituted string
                    addStartsWithMethodCallUsingLikeLit(methodCall, str, dbVal.getType());
                    return;

                } else if (isIdentifierExpression(methodCall.getParameter(0))) {
                    // since the second parameter is a literal and the first is an identifier, we
                    // use a combination of a LIKE expression and a LEFT expression to
                    // implement the function, but to be efficient and use the index on
                    // the first parameter's column, we specify a shorter string in the LIKE expression.
                    if (Character.isHighSurrogate(str.charAt(LIKE_MAX_LEN - 2))) {
                        str = str.substring(0, LIKE_MAX_LEN - 2);
                    } else {
                        str = str.substring(0, LIKE_MAX_LEN - 1);
                    }
                    str = str.replaceAll("([_%\u0001\\[])", "\u0001$1");
                    str += '%'; // add the wild card sequences at the end of the substituted string
                    addStartsWithMethodCallUsingLikeHint(methodCall, str, dbVal.getType());
                    return;
                }
                // ... fall-thru to EXACT method
            }
        } else if (isIdentifierExpression(methodCall.getParameter(0))) {
            // since the second parameter is not a string literal, we use a combination
            // of a LIKE expression and a LEFT expression to implement the function
            addStartsWithMethodCallUsingLikeHint(methodCall);
            return;
        }

        addStartsWithMethodCallUsingExact(methodCall, true);
    }

    // Use a plain LIKE with the given pattern when the whole prefix fits into the pattern.
    protected void addStartsWithMethodCallUsingLikeLit(final MethodCallExpression methodCall,
            final String likePattern, final DBType dbType) {

        sql.append("(");
        methodCall.getParameter(0).accept(this);
        sql.append(" LIKE ?");
        params.add(new DBValue(dbType, likePattern));
        if (likePattern.indexOf('\u0001') != -1) {
            sql.append(" ESCAPE '\\x01'");
        }
        sql.append(")");
    }

    /*
     * Use an efficient LIKE / LEFT combination when the first operand to StartsWith is an
     * identifier expression.
     * To do this, we use a LEFT to specify the correct result and a LIKE pattern that matches.
     */
    protected void addStartsWithMethodCallUsingLikeHint(final MethodCallExpression methodCall,
            final String likePattern, final DBType dbType) {

        sql.append("(");
        methodCall.getParameter(0).accept(this);
        sql.append(" LIKE ?");
        params.add(new DBValue(dbType, likePattern));
        if (likePattern.indexOf('\u0001') != -1) {
            sql.append(" ESCAPE '\\x01'");
        }
        sql.append(" AND ");
        addStartsWithMethodCallUsingExact(methodCall, false);
        sql.append(')');
    }

    /*
     * Use an efficient LIKE / LEFT combination when the first operand to StartsWith is an
     * identifier expression and the second is not a string literal.
     * The LIKE pattern is built from the first 126 characters of the second argument, escaped
     * at run time; the LEFT comparison then gives the exact result.
     */
    protected void addStartsWithMethodCallUsingLikeHint(final MethodCallExpression methodCall) {

        sql.append("(");
        methodCall.getParameter(0).accept(this);
        sql.append(" LIKE REPLACE(REPLACE(REPLACE(REPLACE(LEFT(");
        methodCall.getParameter(1).accept(this);
        sql.append(",").append(Integer.toString(LIKE_MAX_LEN)).append(")")
        .append(",'\\x01','\\x01\\x01'),'%','\\x01%'),")
        .append("'_','\\x01_'),'[','\\x01[')+'%'")
        .append(" ESCAPE '\\x01' AND ");
        addStartsWithMethodCallUsingExact(methodCall, false);
        sql.append(')');
    }

    // Use an exact comparison using the LEFT function.
    protected void addStartsWithMethodCallUsingExact(final MethodCallExpression methodCall,
            final boolean enclose) {
        if (enclose) {
            sql.append('(');
        }
        sql.append("LEFT(");
        methodCall.getParameter(0).accept(this);
        sql.append(",LENGTH(");
        methodCall.getParameter(1).accept(this);
        sql.append("))=");
        methodCall.getParameter(1).accept(this);
        if (enclose) {
            sql.append(')');
        }
    }

    protected void addSubstringMethodCall(MethodCallExpression methodCall) {
        sql.append("SUBSTRING( ");

        methodCall.getParameter(0).accept(this);

        sql.append(", ");

        methodCall.getParameter(1).accept(this);

        sql.append(" + 1 ");

        if (methodCall.getNumParameters() == 3) {
            sql.append(", ");

            methodCall.getParameter(2).accept(this);
        }

        sql.append(" )");
    }

    protected void addSubstringOfMethodCall(MethodCallExpression methodCall) {
        sql.append("( 0 <> LOCATE( ");

        methodCall.getParameter(1).accept(this);

        sql.append(", LEFT( ");

        methodCall.getParameter(0).accept(this);

        sql.append(", ");
        sql.append(LOCATE_LIMIT);
        sql.append(" ) ) )");
    }

    protected void addToLowerMethodCall(MethodCallExpression methodCall) {
        sql.append("LOWER( ");

        methodCall.getParameter(0).accept(this);

        sql.append(" )");
    }

    protected void addToUpperMethodCall(MethodCallExpression methodCall) {
        sql.append("UPPER( ");

        methodCall.getParameter(0).accept(this);

        sql.append(" )");
    }

    protected void addTrimMethodCall(MethodCallExpression methodCall) {
        sql.append("TRIM( ");

        methodCall.getParameter(0).accept(this);

        sql.append(" )");
    }

    protected void addYearMethodCall(MethodCallExpression methodCall) {
        sql.append("YEAR( ");

        methodCall.getParameter(0).accept(this);

        sql.append(" )");
    }

    @Override
    protected void addRowLimit(int limit) {
        if (limit < 0) {
            sql.append("TOP ALL");
        } else {
            sql.append("TOP " + limit);
        }
    }

    @Override
    protected void addOffset(int offset) {
        // return rows starting after the offset; START AT is 1-based
        if (offset > 0) {
            sql.append("START AT " + (offset + 1) + " ");
        }
    }

    private static boolean isIdentifierExpression(final Expression exp) {

        Expression e = exp;

        while (e != null && e instanceof ParenExpression) {
            e = ((ParenExpression) e).getInnerExpression();
        }

        return e != null && e instanceof IdentifierExpression;
    }

}
