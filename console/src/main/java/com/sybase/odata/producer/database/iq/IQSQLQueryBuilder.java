package com.sybase.odata.producer.database.iq;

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

public class IQSQLQueryBuilder extends SQLQueryBuilder
{
    private static final String LOCATE_LIMIT   = "254";
    private static final String COUNT_BIG      = "COUNT";
    private static final int LIKE_MAX_LEN = 126;

    public IQSQLQueryBuilder(DBUtil db)
    {
        super(db);
    }

    @Override
    public String getCountBigName()
    {
        return COUNT_BIG;
    }

    @Override
    public void visit(final LiteralExpression expression)
    {
        final DBValue dbValue = expression.getDBValue();

        if(dbValue.isNull())
        {
            this.sql.append("NULL");
        }
        // Boolean values are added literally in the statement instead of
        // using a parameter marker
        else if(dbValue.getType() == DBType.BOOLEAN)
        {
            if((Boolean) dbValue.getValue())
            {
               this.sql.append("TRUE");
            }
            else
            {
               this.sql.append("FALSE");
            }
        }
        else
        {
            this.sql.append("?");

            this.params.add(dbValue);
        }
    }

    @Override
    public void visit(final BinaryExpression expression)
    {
        String str = null;

        final BinaryExpression.BinaryOperator op = expression.getOperator();
        
        switch(op)
        {
        case AND:
            str = " AND ";
            break;
        case EQUAL:
            str = " = ";
            break;
        case GREATER_EQUAL:
            str = " >= ";
            break;
        case GREATER_THAN:
            str = " > ";
            break;
        case IS:
            str = " IS ";
            break;
        case IS_DISTINCT:
            str = " IS DISTINCT FROM ";
            break;
        case IS_NOT:
            str = " IS NOT ";
            break;
        case IS_NOT_DISTINCT:
            str = " IS NOT DISTINCT FROM ";
            break;
        case LESS_EQUAL:
            str = " <= ";
            break;
        case LESS_THAN:
            str = " < ";
            break;
        case NOT_EQUAL:
            str = " != ";
            break;
        case OR:
            str = " OR ";
            break;
        case ADD:
            str = " + ";
            break;
        case SUBTRACT:
            str = " - ";
            break;
        case MULTIPLY:
            str = " * ";
            break;
        case DIVIDE:
            str = " / ";
            break;
        case MOD:
            str = " % ";
            break;
        default:
            break;
        }

        final Expression lhs = expression.getLHS();
        final Expression rhs = expression.getRHS();

        if (op == BinaryExpression.BinaryOperator.IS_DISTINCT)
        {
            if (isNullLiteral(rhs)) {
               // factor( IS_DISTINCT NULL ) =
               sql.append("( ");
               lhs.accept(this);
               sql.append(" IS NOT NULL )");
            }
            else if (isNullLiteral(lhs)) {
               // factor( NULL IS_DISTINCT ) =
               sql.append("( ");
               rhs.accept(this);
               sql.append(" IS NOT NULL )");
            }
            else if (isLiteral(rhs) || isLiteral(lhs)) {
               // factor( p IS_DISTINCT 3 ) =
               // factor( pie.price IS_DISTINCT 3 ) =
               // 3 != pie.price :
                sql.append("( ( ");
                lhs.accept(this);
                sql.append(" = ");
                rhs.accept(this);
                sql.append(" ) IS NOT TRUE )");
            }
            else {
                // !( ( p IS NULL AND r IS NULL ) OR p = r )
                // !( ( pie.price IS NULL AND ( 2 * price ) IS NULL ) OR pie.price = ( 2 * price ) )
                sql.append("NOT( ( ");
                lhs.accept(this);
                sql.append(" IS NULL AND ");
                rhs.accept(this);
                sql.append(" IS NULL ) OR ( ");
                lhs.accept(this);
                sql.append(" = ");
                rhs.accept(this);
                sql.append(" ) IS TRUE )");
            }
        }
        else if (op == BinaryExpression.BinaryOperator.IS_NOT_DISTINCT)
        {
            if (isNullLiteral(rhs))
            {
               // factor( IS_NOT_DISTINCT NULL ) =
               sql.append("( ");
               lhs.accept(this);
               sql.append(" IS NULL )");
            }
            else if (isNullLiteral(lhs))
            {
               // factor( NULL IS_NOT_DISTINCT ) =
               sql.append("( ");
               rhs.accept(this);
               sql.append(" IS NULL )");
            }
            else if (isLiteral(rhs) || isLiteral(lhs))
            {
                // factor( p IS_NOT_DISTINCT 3 ) =
                // factor( pie.price IS_NOT_DISTINCT 3 ) =
                // 3 = pie.price :
                sql.append(" ( ( ");
                lhs.accept(this);
                sql.append(" = ");
                rhs.accept(this);
                sql.append(" ) IS TRUE )");
            }
            else
            {
                // ( p IS_NULL AND r IS NULL ) OR p = r
                // ( pie.price IS NULL AND ( 2 * price ) IS NULL ) OR pie.price = ( 2 * price )
                sql.append("( ( ");
                lhs.accept(this);
                sql.append(" IS NULL AND ");
                rhs.accept(this);
                sql.append(" IS NULL ) OR ( ");
                lhs.accept(this);
                sql.append(" = ");
                rhs.accept(this);
                sql.append(" ) IS TRUE )");
            }
        }
        else
        {
            lhs.accept(this);
            sql.append(str);
            rhs.accept(this);
        }
    }

    @Override
    public void visit(final TypeExpression expression)
    {
        switch(expression.getDBType())
        {
            case BIGINT:            this.sql.append("BIGINT"); break;
            case BINARY:            this.sql.append("BINARY"); break;
            case BIT:               this.sql.append("BIT"); break;
            case BOOLEAN:           this.sql.append("BOOLEAN"); break;
            case CHAR:              this.sql.append("CHAR"); break;
            case DATE:              this.sql.append("DATE"); break;
            case DATETIME:          this.sql.append("DATETIME"); break;
            case DECIMAL:           this.sql.append("DECIMAL"); break;
            case DOUBLE:            this.sql.append("DOUBLE"); break;
            case FIXCHAR:           this.sql.append("FIXCHAR"); break;
            case FLOAT:             this.sql.append("FLOAT"); break;
            case INTEGER:           this.sql.append("INTEGER"); break;
            case LONG_BINARY:       this.sql.append("LONG BINARY"); break;
            case LONG_NVARCHAR:     this.sql.append("LONG NVARCHAR"); break;
            case LONG_VARCHAR:      this.sql.append("LONG VARCHAR"); break;
            case LONG_VARBIT:       this.sql.append("LONG VARBIT"); break;
            case NCHAR:             this.sql.append("NCHAR"); break;
            case NFIXCHAR:          this.sql.append("NFIXCHAR"); break;
            case NULL:              this.sql.append("NULL"); break;
            case NUMERIC:           this.sql.append("NUMERIC"); break;
            case NVARCHAR:          this.sql.append("NVARCHAR"); break;
            case ROWID:             this.sql.append("ROWID"); break;
            case SMALL_INT:         this.sql.append("SMALLINT"); break;
            case ST_GEOMETRY:       this.sql.append("ST_GEOMETRY"); break;
            case TIME:              this.sql.append("TIME"); break;
            case TIMESTAMP:         this.sql.append("TIMESTAMP"); break;
            case TIMESTAMP_ZONE:    this.sql.append("TIMESTAMP WITH TIME ZONE"); break;
            case TINY_INT:          this.sql.append("TINYINT"); break;
            case UNSIGNED_BIGINT:   this.sql.append("UNSIGNED BIGINT"); break;
            case UNSIGNED_INT:      this.sql.append("UNSIGNED INTEGER"); break;
            case UNSIGNED_SMALL_INT: this.sql.append("UNSIGNED SMALLINT"); break;
            case UUID:              this.sql.append("UNIQUEIDENTIFIER"); break;
            case VARBINARY:         this.sql.append("VARBINARY"); break;
            case VARBIT:            this.sql.append("VARBIT"); break;
            case VARCHAR:           this.sql.append("VARCHAR"); break;
            case XML:               this.sql.append("XML"); break;
            default:
                break;
        }
    }

    @Override
    public void visit(final MethodCallExpression expression)
    {
        switch(expression.getMethod())
        {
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

    protected void addCastMethodCall(final MethodCallExpression expression)
    {
        sql.append("CAST( ");
        expression.getParameter(0).accept(this);
        sql.append(" AS ");
        expression.getParameter(1).accept(this);
        sql.append(" )");
    }

    protected void addCeilingMethodCall(final MethodCallExpression expression)
    {
        sql.append("CEIL( ");
        expression.getParameter(0).accept(this);
        sql.append(" )");
    }

    protected void addConcatMethodCall(final MethodCallExpression expression)
    {
        sql.append("( (");
        expression.getParameter(0).accept(this);
        sql.append(" ) + ( ");
        expression.getParameter(1).accept(this);
        sql.append(" ) )");
    }

    protected void addDayMethodCall(final MethodCallExpression expression)
    {
        // OData: Day of the month part of the date part of DateTimeOffset as a
        // value between 1 and 31.
        sql.append("DAY( ");
        expression.getParameter(0).accept(this);
        sql.append(" )");
    }

    protected void addEndsWithMethodCall(final MethodCallExpression expression)
    {
        sql.append("( ");
        expression.getParameter(1).accept(this);
        sql.append(" = SUBSTRING( ");
        expression.getParameter(0).accept(this);
        sql.append(", LENGTH( ");
        expression.getParameter(0).accept(this);
        sql.append(" ) - LENGTH( ");
        expression.getParameter(1).accept(this);
        sql.append(" ) + 1 ) )");
    }

    protected void addFloorMethodCall(final MethodCallExpression expression)
    {
        sql.append("FLOOR( ");
        expression.getParameter(0).accept(this);
        sql.append(" )");
    }

    protected void addHourMethodCall(final MethodCallExpression expression)
    {
        sql.append("HOUR( ");
        expression.getParameter(0).accept(this);
        sql.append(" )");
    }

    protected void addIndexOfMethodCall(final MethodCallExpression expression)
    {
        sql.append("( LOCATE( ");
        expression.getParameter(0).accept(this);
        sql.append(", CAST( LEFT( ");
        expression.getParameter(1).accept(this);
        sql.append(", ").append(LOCATE_LIMIT).append(" ) AS VARCHAR( ").append(LOCATE_LIMIT).append(" ) ) )");
        sql.append(" - 1 )");
    }

    protected void addIsofMethodCall(final MethodCallExpression expression) {}

    protected void addLengthMethodCall(final MethodCallExpression expression)
    {
        sql.append("LENGTH( ");
        expression.getParameter(0).accept(this);
        sql.append(" )");
    }

    protected void addMinuteMethodCall(final MethodCallExpression expression)
    {
        sql.append("MINUTE( ");
        expression.getParameter(0).accept(this);
        sql.append(" )");
    }

    protected void addMonthMethodCall(final MethodCallExpression expression)
    {
        sql.append("MONTH( ");
        expression.getParameter(0).accept(this);
        sql.append(" )");
    }

    protected void addRoundMethodCall(final MethodCallExpression expression)
    {
        sql.append("ROUND( ");
        expression.getParameter(0).accept(this);
        sql.append(", 0 )");
    }

    protected void addSecondMethodCall(final MethodCallExpression expression)
    {
        sql.append("SECOND( ");
        expression.getParameter(0).accept(this);
        sql.append(" )");
    }

    protected void addStartsWithMethodCall(final MethodCallExpression expression)
    {
        Expression lit = expression.getParameter(1);
        while (lit != null && (lit instanceof ParenExpression)) {
            lit = ((ParenExpression)lit).getInnerExpression();
        }
        if (lit != null && (lit instanceof LiteralExpression)) {
            DBValue lValue = ((LiteralExpression)lit).getDBValue();
            if (!lValue.isNull() && (((LiteralExpression)lit).getEdmType() == EdmType.EDM_STRING)) {
                String litStr = (String)lValue.getValue();
                if (litStr.length() <= (LIKE_MAX_LEN-1)) {
                    addStartsWithMethodCallUsingLikeLit(expression, litStr.replaceAll("([_%\u0001\\[])", "\u0001$1")+'%', lValue.getType());
                    return;
                }
                // p StartsWith 'print me . . .'
                if (isIdentifierExpression(expression.getParameter(0))) {
                    // LIKE 'print me . . . %' hint on a truncated prefix:
                    String likeStr;
                    if (Character.isHighSurrogate(litStr.charAt(LIKE_MAX_LEN-2))) {
                        likeStr = litStr.substring(0, LIKE_MAX_LEN-2);
                    }
                    else {
                        likeStr = litStr.substring(0, LIKE_MAX_LEN-1);
                    }
                    addStartsWithMethodCallUsingLikeHint(expression, likeStr.replaceAll("([_%\u0001\\[])", "\u0001$1")+'%', lValue.getType());
                    return;
                }
            }
        }
        else {
            if (isIdentifierExpression(expression.getParameter(0))) {
                // p StartsWith name: LIKE '(name without wildcards)%' hint
                addStartsWithMethodCallUsingLikeHint(expression);
                return;
            }
        }

        addStartsWithMethodCallUsingExact(expression, true);
    }

    protected void addStartsWithMethodCallUsingLikeLit(final MethodCallExpression expression, final String likeStr, final DBType likeType)
    {
        sql.append("(");
        expression.getParameter(0).accept(this);
        sql.append(" LIKE ?");
        this.params.add(new DBValue(likeType, likeStr));
        if (likeStr.indexOf('\u0001') != -1) {
            sql.append(" ESCAPE '\\x01'");
        }
        sql.append(")");
    }

    protected void addStartsWithMethodCallUsingLikeHint(final MethodCallExpression expression, final String likeStr, final DBType likeType)
    {
        sql.append("(");
        expression.getParameter(0).accept(this);
        sql.append(" LIKE ?");
        this.params.add(new DBValue(likeType, likeStr));
        if (likeStr.indexOf('\u0001') != -1) {
            sql.append(" ESCAPE '\\x01'");
        }
        sql.append(" AND ");
        addStartsWithMethodCallUsingExact(expression, false);
        sql.append(')');
    }

    protected void addStartsWithMethodCallUsingLikeHint(final MethodCallExpression expression)
    {
        sql.append("(");
        expression.getParameter(0).accept(this);
        sql.append(" LIKE REPLACE(REPLACE(REPLACE(REPLACE(LEFT(");
        expression.getParameter(1).accept(this);
        sql.append(",").append(LIKE_MAX_LEN).append("),")
              .append("'\\x01','\\x01\\x01'),'%','\\x01%'),")
              .append("'_','\\x01_'),'[','\\x01[')+'%'")
           .append(" ESCAPE '\\x01' AND ");
        addStartsWithMethodCallUsingExact(expression, false);
        sql.append(')');
    }
    protected void addStartsWithMethodCallUsingExact(final MethodCallExpression expression, boolean withParens)
    {
        if (withParens) {
            sql.append('(');
        }
        sql.append("LEFT(");
        expression.getParameter(0).accept(this);
        sql.append(",LENGTH(");
        expression.getParameter(1).accept(this);
        sql.append("))=");
        expression.getParameter(1).accept(this);
        if (withParens) {
            sql.append(')');
        }
    }

    protected void addSubstringMethodCall(final MethodCallExpression expression)
    {
        sql.append("SUBSTRING( ");
        expression.getParameter(0).accept(this);
        sql.append(", ");
        expression.getParameter(1).accept(this);
        if (!isNullLiteral(expression.getParameter(1)))
        	sql.append(" + 1 ");
        if (expression.getNumParameters() == 3)
        {
            sql.append(", ");
            expression.getParameter(2).accept(this);
        }
        sql.append(" )");
    }

    protected void addSubstringOfMethodCall(final MethodCallExpression expression)
    {
        sql.append("( 0 <> LOCATE( ");
        expression.getParameter(1).accept(this);
        sql.append(", CAST( LEFT( ");
        expression.getParameter(0).accept(this);
        sql.append(", ").append(LOCATE_LIMIT).append(" ) AS VARCHAR( ")
           .append(LOCATE_LIMIT).append(" ) ) ) )");
    }

    protected void addToLowerMethodCall(final MethodCallExpression expression)
    {
        sql.append("LOWER( ");
        expression.getParameter(0).accept(this);
        sql.append(" )");
    }

    protected void addToUpperMethodCall(final MethodCallExpression expression)
    {
        sql.append("UPPER( ");
        expression.getParameter(0).accept(this);
        sql.append(" )");
    }

    protected void addTrimMethodCall(final MethodCallExpression expression)
    {
        sql.append("TRIM( ");
        expression.getParameter(0).accept(this);
        sql.append(" )");
    }

    protected void addYearMethodCall(final MethodCallExpression expression)
    {
        // OData: Year component of the date part of DateTimeOffset
        sql.append("YEAR( ");
        expression.getParameter(0).accept(this);
        sql.append(" )");
    }

    @Override
    protected void addRowLimit(int top)
    {
        // There is nothing to do in the Query Builder
    }

    @Override
    protected void addOffset(int skip)
    {
        // There is nothing to do in the Query Builder
    }

    private boolean isLiteral(Expression rhs) {
        while (rhs != null && (rhs instanceof ParenExpression)) {
            rhs = ((ParenExpression)rhs).getInnerExpression();
        }
        if (rhs != null && (rhs instanceof LiteralExpression)) {
            return true;
        }
        else {
            return false;
        }
    }

    private boolean isNullLiteral(Expression rhs) {
        while (rhs != null && (rhs instanceof ParenExpression)) {
            rhs = ((ParenExpression)rhs).getInnerExpression();
        }
        if (rhs != null && (rhs instanceof LiteralExpression)) {
            return ((LiteralExpression)rhs).getDBValue().isNull();
        }
        else {
            return false;
        }
    }

    private static boolean isIdentifierExpression(Expression rhs) {
        while (rhs != null && (rhs instanceof ParenExpression)) {
            rhs = ((ParenExpression) rhs).getInnerExpression();
        }
        return rhs != null && (rhs instanceof IdentifierExpression);
    }

}
