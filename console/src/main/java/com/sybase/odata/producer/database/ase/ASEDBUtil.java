package com.sybase.odata.producer.database.ase;

import com.sybase.odata.producer.database.ColumnValue;
import com.sybase.odata.producer.database.DBEntry;
import com.sybase.odata.producer.database.DBUtil;
import com.sybase.odata.producer.database.DBValue;
import com.sybase.odata.producer.database.SQLStmtType;
import com.sybase.odata.producer.database.StatementColumn;
import com.sybase.odata.producer.expression.IdentifierExpression;
import com.sybase.odata.producer.metadata.Column;
import com.sybase.odata.producer.metadata.DBType;
import com.sybase.odata.producer.metadata.Function;
import com.sybase.odata.producer.metadata.Table;
import com.sybase.odata.producer.util.Fortify;
import com.sybase.odata.producer.util.UnresolvedException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * ASE database specific implementation for the DBUtil class
 *
 */
public class ASEDBUtil extends DBUtil
{
    /**
     * Volatile is needed for the double-checked locking in getInstance.
     */
    private static volatile ASEDBUtil aseDbUtil = null;
    
    /**
     * Default protected constructor
     */
    protected ASEDBUtil()
    {
        // prevent instantiation
    }
    
    /**
     * Each property opens one HASH call, and all of them are closed together at the end. With two
     * properties the result is " HASH( a || HASH( b, 'SHA1' ), 'SHA1' )", so the closing loop must
     * run exactly tagIndex times.
     */
    @Override
    public void buildETagSQL(StringBuilder selectList, Iterator<IdentifierExpression> eTagProperties) {

        int tagIndex = 0;
        while (eTagProperties.hasNext()) {

            if (tagIndex == 0) {
                selectList.append(" HASH( ");
            }
            else {
                selectList.append(" || HASH( ");
            }
            
            //get the column and the table it is on
            IdentifierExpression tagc = eTagProperties.next();
            StatementColumn selectCol = tagc.getStatementColumn();
            String colName = getSQLName(selectCol.getColumnMetadata(), selectCol.getTableAlias(), SQLStmtType.SELECT);

            // Non-character types are converted to varchar before hashing. Date and time styles
            // are fixed so the same value always yields the same ETag text.
            switch (selectCol.getColumnMetadata().getDBType()) {
            case SMALL_INT:
            case INTEGER:
            case BIGINT:
            case NUMERIC:
            case FLOAT:
            case DOUBLE:
            case UNSIGNED_SMALL_INT:
            case UNSIGNED_INT:
            case UNSIGNED_BIGINT:
            case TIMESTAMP:
                selectList.append("convert(varchar, ");
                selectList.append(colName);
                selectList.append(" )");
                break;
            case DATETIME:
                selectList.append("CONVERT(varchar, ");
                selectList.append(colName);
                selectList.append(", 109 )");//This style includes milliseconds
                break;
            case TIME:
                selectList.append("CONVERT(varchar, ");
                selectList.append(colName);
                selectList.append(", 19 )");
                break;
            case DATE:
                selectList.append("CONVERT(varchar, ");
                selectList.append(colName);
                selectList.append(", 101 )");// 101 is mm/dd/yyyy
                break;
            default:
                selectList.append(colName);
                break;
            }
            tagIndex++;
        }
        // Closes every HASH opened above, innermost first; with no properties nothing is appended.
        while (tagIndex > 0) {
            selectList.append(", 'SHA1' )");
            tagIndex--;
        }
    }

    /**
     * @return ASEDBUtil singleton object
     */
    public static DBUtil getInstance()
    {
        if (aseDbUtil == null) {
            synchronized (ASEDBUtil.class) {
                if (aseDbUtil == null) {
                    aseDbUtil = new ASEDBUtil();
                }
            }
        }
        return aseDbUtil;
    }
    
    /**
     * Insert the database specific SQL for the default value.
     * @param builder SQL string under construction
     * @param value the parameter placeholder
     * @param param column whose default value is used
     * @return always true
     */
    @Override
    public boolean getResetToDefaultSQL(StringBuilder builder, String value, Column param)
    {
        // The default is appended as raw SQL text rather than bound as a parameter.
        builder.append(value).append(" = ").append(param.getDefault());
        return true;
    }

    /**
     * Overrides to build insert statements that returns the values (most significantly auto-increment columns or default values) of the newly created entity row.
     *
     * @param updateTemplate A database record
     * @param insertSQL the combined insert and select statement under construction
     * @param insertParams the parameters of the combined statement
     * @param selectSQL not used
     * @param selectParams not used
     * @param eTagProperties An iterator to the fields to be built an eTag (most likely the keys)
     * @param allColumns The full list of columns in the table
     * @param allKeys    The full set of key columns in the table
     */
    @Override
    public void buildInsert(DBEntry updateTemplate, StringBuilder insertSQL, List<DBValue<?>> insertParams, StringBuilder selectSQL, List<DBValue<?>> selectParams, Iterator<Column> eTagProperties, List<Column> allColumns, Map<String,Column> allKeys) throws UnresolvedException
    {

        // stays true unless the payload carries a non-null identity value
        boolean identityKeyColumnNullInPayload = true;

        // insertKeys and insertValues are built in the same loop, so column names and placeholders
        // stay in matching order, and insertParams follows that order too.
        StringBuilder insertKeys = new StringBuilder();
        StringBuilder selectList = new StringBuilder();
        StringBuilder insertValues = new StringBuilder();
        Table t = updateTemplate.getTableMetadata();
        String identityKeyColumnName = null;
        DBValue<?> dbValue = null;
        boolean isFirst = true;
        
        List<DBValue<?>> whereParamList = new LinkedList<DBValue<?>>();
        StringBuilder whereClanse = new StringBuilder();
        ArrayList<String> identityKeyNames = new ArrayList<String>();
        
        boolean isIdentityUnique = false;
        int keyColumnSize = 0;
        int numberOfkeyColumnsHasDefaultValueInPayload = 0;
        int alreadyAppliedKeyColumnsHasDefaultValueInPayload = 0;
        
        // The ETag expression becomes the first select item, so the loop below must start with a
        // comma.
        if (eTagProperties != null) {
            buildETagSQL(selectList, eTagProperties, "i1");
            isFirst = false;
        }

        // Every table column is selected back from alias i1, and key and identity details are
        // gathered on the way. If several identity columns exist, the last one wins.
        for (Column c : allColumns) {
            if (isFirst == false) {
               selectList.append(", ");
            }
            else {
               isFirst = false;
            }
            selectList.append(getSQLName(c, "i1", SQLStmtType.SELECT));
            // get key column and identity column
            if (allKeys.containsKey(c.getName())) {
               String keyColumnName = c.getName();
               keyColumnSize++;
               // Counts key columns that have a database default, to tell later whether the
               // missing keys could only come from defaults.
               if (c.getHasDefault()) {
                   numberOfkeyColumnsHasDefaultValueInPayload++;           
               }
               identityKeyNames.add(keyColumnName);
            }
            
            if (c.getIsIdentityColumn() == true) {
               identityKeyColumnName = c.getName();
               if (c.getIsUnique() == true) {
                   isIdentityUnique = true;
               }
            }
            
        }

        // insert value
        insertValues.append("(");
        isFirst = true;
        // A template with no column values leaves insertKeys empty, giving "INSERT INTO t  VALUES
        // ()".
        for (ColumnValue cv : updateTemplate) {
           if (!isFirst) {
               insertKeys.append(", ");
               insertValues.append(", ");
           }
           else {
               insertKeys.append("(");
               isFirst = false;
           }
           
           insertKeys.append(getSQLName(cv.getMetadata(), null, SQLStmtType.INSERT));
           insertValues.append("?");
           insertParams.add(cv.getDBValue());

           // where p1 = Data Value AND etc
           if (allKeys.containsKey(cv.getMetadata().getName())) {
              // dbValue tracks whether a key condition was already written, which decides when "
              // AND " is needed.
              if (dbValue != null) {
                  whereClanse.append(" AND ");
              }
              // Add where parameter info to list to be added after select
              // list
              whereParamList.add(cv.getDBValue());
              // Key column names go into the WHERE clause unquoted, unlike the quoted names in the
              // insert list.
              whereClanse.append(cv.getMetadata().getName() + "=? ");
              dbValue = cv.getDBValue();
           }
           
           if (cv.getMetadata().getIsIdentityColumn()) {
               // Only the last identity column seen in the payload decides this flag.
               identityKeyColumnNullInPayload = (cv.getDBValue() == null);
           }

           if (allKeys.containsKey(cv.getMetadata().getName())
                   && cv.getMetadata().getHasDefault() == true
                   && cv.getDBValue() != null ) {
               alreadyAppliedKeyColumnsHasDefaultValueInPayload++;
               
           }
        }
        
        // The parentheses are added only if there is at least one column, so an empty template
        // gets no "()" column list.
        if (insertKeys.length() > 0) {
            insertKeys.append(")");
        }
        insertValues.append(")");

        // build sql : insert into values select from
        // insert into positionlist (Position_ID, Research_ID, Exchange_CD,Trader_ID) 
        // values (?, ?, ?, ?) select i1.Position_ID, i1.Research_ID, i1.Exchange_CD, i1.Trader_ID from positionlist i1 where 
        // Position_ID=?  and Research_ID=? and Exchange_CD=? and Trader_ID=? and Position_ID= ( select @@IDENTITY )
        insertSQL.append("INSERT INTO ");
        insertSQL.append(getSQLName(t, null, SQLStmtType.INSERT));
        insertSQL.append(" ");
        insertSQL.append(insertKeys);
        insertSQL.append(" VALUES ");
        insertSQL.append(insertValues);

        // append selectlist to insertSQL, selectList may include default
        // value
        insertSQL.append(" select " + selectList + " from ");
        // The select reads back the inserted row in the same batch, so the caller gets generated
        // and default values without a second round trip.
        insertSQL.append(getSQLName(t, "i1", SQLStmtType.SELECT));

        // Depending on data, we now need to determine what details are
        // required to create the look-up statement
        // A unique identity column can be located with @@IDENTITY
        if (isIdentityUnique == true) {

            // use @@identity
            insertSQL.append(" where " + identityKeyColumnName + "= ( select @@IDENTITY )");

        } 
        else if (keyColumnSize == whereParamList.size()) {
            // append where clause for select statement
            insertSQL.append(" where ");
            insertSQL.append(whereClanse);
            whereParamList.size();
            insertParams.addAll(whereParamList);
        }
        // The identity key is the only key column missing from the payload, so the
        // remaining keys plus @@IDENTITY locate the inserted row
        else if(identityKeyNames.contains(identityKeyColumnName) 
                 && keyColumnSize - whereParamList.size() == 1
                 && identityKeyColumnNullInPayload == true
        ){  
            // append where clause for select statement
            insertSQL.append(" where ");
            insertSQL.append(whereClanse);
            insertParams.addAll(whereParamList);
            // use @@identity
            insertSQL.append(" and " + identityKeyColumnName + "= ( select @@IDENTITY) ");
        }    
        else if ( numberOfkeyColumnsHasDefaultValueInPayload - alreadyAppliedKeyColumnsHasDefaultValueInPayload == (keyColumnSize - whereParamList.size()) ) {

            // the key columns missing from the payload all take default values
            throw new UnresolvedException(40029, this.getSQLName(t, null, SQLStmtType.INSERT));
        }
        else {
            // There is no way to locate the inserted row, so the insert is rejected.
            throw new UnresolvedException(40008);
        }
    }

    /**
     * Overrides to build call statement that returns the result.
     *
     * NOTE : ASE Driver is not able to return multiple ResultSet and update count in a mixed way. Therefore when the procedure returns multiple ResultSets or both update count and
     * ResultSet(s), only ResultSet(s) is (are) returned, wheras the update count is ignored.
     *
     * @param updateTemplate the function call record
     * @param invokeSQL the call statement under construction
     * @param invokeParams the parameter values of the call
     * @param resultColumns the columns returned by the call
     * @throws UnresolvedException
     */
    @Override
    public void buildInvoke(DBEntry updateTemplate, StringBuilder invokeSQL, List<DBValue<?>> invokeParams, List<Column> resultColumns) throws UnresolvedException
    {
        // Aliases the caller's list, so result and output columns are added directly to
        // resultColumns.
        List<Column> outParamList = resultColumns;
        boolean isFirstSelect = true;
        boolean isFirst = true;
        boolean haveParameter = false;
        Function f = updateTemplate.getFunctionMetadata();
        boolean hasResults = f.getHasResultSet();
        boolean hasOutParams = f.getHasOutParameters();
        StringBuilder paramPlaceholders = new StringBuilder();
        StringBuilder selectList = new StringBuilder();

        String returnName = null;

        // Build the list of parameter placeholders and a parallel list of parameter values
        final Iterator<String> i = updateTemplate.getFunctionMetadata().getOrderedParameters();
        while (i.hasNext()) {
            final String param = i.next();
            if (updateTemplate.containsColumnValue(param)) {
                if (isFirst == false) {
                   paramPlaceholders.append(", "); //Each parameter is separated by a comma
                }
                else {
                   isFirst = false;
                }
                //ASE Functions take positional parameters, stored procedures take named ones
                if ( f.getIsFunction() ) {
                   paramPlaceholders.append(" ? ");
                }
                else {
                   paramPlaceholders.append("@" + param + " = ? ");
                }

                // Get the value of the bind variable
                final ColumnValue cv = updateTemplate.getColumnValue(param);
                invokeParams.add(cv.getDBValue());

                // Once a parameter is in the list, we always need a comma
                haveParameter = true;
            }
        }

        // If there is a JDBC result set, add the column details to the output list since there is no OUT parameter for it
        if (hasResults) {
            final Iterator<Column> iterResults = f.getResults();
            while (iterResults.hasNext()) {
                final Column col = iterResults.next();
                outParamList.add(col);
            }
        }

        invokeSQL.append("BEGIN ");

        // Output parameters other than RETURN_VALUE get local variables o1, o2, ... in iteration
        // order.
        String outVarPrefix = "o";
        int outVarCount = 1;
        
        Iterator<Column> oParamIter = f.getOutParameters();
        while (oParamIter.hasNext()) {
           Column oParam = oParamIter.next();
           final String paramName = oParam.getName();
           final boolean isReturnValue = paramName.trim().equalsIgnoreCase("RETURN_VALUE");
           String localVar;
           if (isReturnValue) {
              localVar = "RETURN_VALUE";
           }
           else {
              localVar = outVarPrefix + outVarCount;
              outVarCount++;
              // When the first numbered output variable appears, isFirst is reset so the separator
              // logic below puts a comma after any input placeholders.
              if (outVarCount == 2) {
                  // the first output binding restarts the separator tracking
                  isFirst = true;
              }
           }

           // Local variables are declared only for stored procedures; a function's return value is
           // taken from the SELECT alias instead.
           if (f.getIsFunction() == false) {
               // Declare local variable
               invokeSQL.append("DECLARE @").append(localVar).append(' ').append(oParam.getBaseTypeStr());
   
               //Extend the data type declaration for types that have precision and scale data.  For example, minutes type is DECIMAL(30) while
               //temperature is  DECIMAL(4,1)
               if (isPrecisionRequired(oParam.getDBType())){
                  invokeSQL.append("(").append(oParam.getPrecision());
                  if (isScaleRequired(oParam.getDBType())){
                      invokeSQL.append(",").append(oParam.getScale()).append(")");
                  }
                  else {
                     invokeSQL.append(")");
                  }
               } 
              
               invokeSQL.append(addSQLTerminator()).append(' ');
           }
           
           // Update the return name variable.  Functions reference it without the @ prefix
           if (isReturnValue && f.getIsFunction() ) {
              returnName = localVar;
           }
           else if (isReturnValue) {
              returnName = "@" + localVar;
           }
           
           if (isFirstSelect == false) {
              selectList.append(',');
           }
           else {
              isFirstSelect = false;
           }
           
           //Add the output parameter to the result set so it gets returned in the jdbc result set
           outParamList.add(oParam);
           // The select-list alias keeps the @ so the result column name matches the local
           // variable.
           selectList.append('@').append(localVar).append(" as \"@").append(localVar).append("\"");
           
           //Determine whether to add a comma separator
           if (((isFirst == false) && (isReturnValue == false)) || (haveParameter && (isFirst == true))) {
              paramPlaceholders.append(',');
           }
           else {
              isFirst = false;
           }
           
           //Bind each named output parameter to its local variable
           if (isReturnValue == false && null != f.getOutParameter(oParam.getName().trim())) {
              paramPlaceholders.append("@").append(oParam.getName().trim()).append(" = ").append("@").append(localVar).append(" output"); //Append each parameter
           }
        }
        
        // Returning a result set together with output parameters is rejected, since both cannot be
        // read from one call.
        if (hasResults) {
           if (hasOutParams) {
              throw new UnresolvedException(60018, f.getOwner(), f.getFunctionName());
           }
           
           if (f.getIsFunction() ) {
              invokeSQL.append("SELECT ").append(getSQLName(f) + " ").append("( ").append(paramPlaceholders.toString()).append(" ) as ").append("RETURN_VALUE ").append(addSQLTerminator());
           }
           else {
              invokeSQL.append("execute ").append(getSQLName(f)).append(paramPlaceholders.toString());
           }
        }
        else if (hasOutParams) {
           if (f.getIsFunction()){
              invokeSQL.append(" select ").append(getSQLName(f) + " ").append("( ").append(paramPlaceholders.toString()).append(" ) as ").append(returnName).append(addSQLTerminator());
           }
           else {
              //Call SP then select the local parameter variables out
              invokeSQL.append("execute ").append(returnName + " = ").append(getSQLName(f) + " ").append(paramPlaceholders.toString()).append(addSQLTerminator());
              if (selectList.length() > 0) {
                 invokeSQL.append(" SELECT "); // In case of output params only if selectList is non-empty.
              }
              invokeSQL.append(selectList.toString()).append(addSQLTerminator());
           }
        }
        else {
           invokeSQL.append("execute ").append(getSQLName(f)).append("( ").append(paramPlaceholders.toString()).append(" )");
        }
        
        invokeSQL.append(" END");
        invokeSQL.append(addSQLTerminator());
        
        System.out.println(invokeSQL.toString());
    }

    /**
     * Modify the SQL to set identity_insert or identity_update to "on" before and "off" after the statement
     * when the statement supplies a value for the identity column.
     *
     * @param jdbcConnection
     * @param updateTemplate
     * @param statment
     * @param statementType
     */
    @Override
    public void beforeModify(final Connection jdbcConnection, final DBEntry updateTemplate, StringBuilder statment, SQLStmtType statementType) throws SQLException, UnresolvedException
    {

        Table t = updateTemplate.getTableMetadata();
        
        if (statementType.equals(SQLStmtType.INSERT) || statementType.equals(SQLStmtType.UPDATE) ) {
           //Check if identity column updated
           boolean isIdentityColumnPresent = false;
           Iterator<ColumnValue> i = updateTemplate.iterator();
           while (i.hasNext()) {
               ColumnValue cv = i.next();
               if (cv.getMetadata().getIsIdentityColumn() == true){
                  isIdentityColumnPresent = true;
                  break;
               }
           }
           
           if (isIdentityColumnPresent == true) {
              if (statementType.equals(SQLStmtType.INSERT))  {
                 statment.insert(0, "SET IDENTITY_INSERT " + getSQLName(t, null, statementType)  + " ON ");
                 statment.append(" SET IDENTITY_INSERT " + getSQLName(t, null, statementType)  + " OFF");
              }
              else if (statementType.equals(SQLStmtType.UPDATE))  {
                  statment.insert(0, "SET IDENTITY_UPDATE " + getSQLName(t, null, statementType)  + " ON ");
                  statment.append(" SET IDENTITY_UPDATE " + getSQLName(t, null, statementType)  + " OFF");
              }
           }
        }
    }

    /**
     * There is no cleanup required for ASE identity columns
     *
     * @param jdbcConnection
     * @param updateTemplate
     * @param statementType
     */
    @Override
    public void afterModify(final Connection jdbcConnection, DBEntry updateTemplate, SQLStmtType statementType) throws SQLException, UnresolvedException
    {
        // No after actions need to be taken
    }

    /**
     * Return the string to terminate the command.
     *
     * @return
     */
    @Override
    public String addSQLTerminator()
    {

        return " ";
    }
    ////////////////////////////////////////////////////////////
    // This section describes database schema name differences between variant JDBCs
    ////////////////////////////////////////////////////////////

    /**
     * Overrides method to get quoted SQL name for a table within the context of a particular SQL statement. This ensures special characters and any delimited reserved words do not inhibit execution *
     *
     * @param t Table for which the name is required
     * @param alias Alias by which to reference the table
     * @param stmtType SELECT, INSERT, UPDATE or DELETE
     * @return name
     */
    @Override
    public String getSQLName(Table t, String alias, SQLStmtType stmtType)
    {
        // Owner and table are always double-quoted. An alias is appended only for SELECT; other
        // statement types get a trailing space instead.
        String sqlName = null;

        if (alias == null) {
            sqlName = "\"" + t.getOwner() + "\".\"" + t.getTableName() + "\"";
        }
        else if (stmtType == SQLStmtType.SELECT) {
            sqlName = "\"" + t.getOwner() + "\".\"" + t.getTableName() + "\" " + alias;
        }
        else {
            sqlName = "\"" + t.getOwner() + "\".\"" + t.getTableName() + "\" ";
        }

        return sqlName;
    }

    /**
     * Overrides method to get a quoted SQL name for a column within the context of a particular SQL statement. This ensures special characters do not inhibit execution
     *
     * @param c column for which the name is required
     * @param alias Alias by which to reference the table
     * @param stmtType SELECT, INSERT, UPDATE or DELETE
     * @return name
     */
    @Override
    public String getSQLName(Column c, String alias, SQLStmtType stmtType)
    {
        String colName = c.getName();
        String sqlName = null;
        // ROWID columns have no name for INSERT, so null is returned and the caller must not
        // insert them.
        if (c.getDBType() == DBType.ROWID) {
            if (stmtType != SQLStmtType.INSERT) {
                sqlName = alias + ".\"" + colName + "\"";
            }
        }
        else {
            // SELECT names are qualified by the alias; with a null alias this yields the text
            // "null.".
            if (stmtType == SQLStmtType.SELECT) {
                sqlName = alias + ".\"" + colName + "\"";
            }
            else {
                sqlName = "\"" + colName + "\"";
            }
        }

        return sqlName;
    }

    /**
     * Types listed here get "(precision)" appended in DECLARE statements; FIXCHAR is listed twice
     * with no effect.
     */
    public boolean isPrecisionRequired(final DBType type) {
       boolean precisionRequired = false;
       if (type == DBType.VARBINARY ||
           type == DBType.VARCHAR ||
           type == DBType.CHAR    ||
           type == DBType.FIXCHAR ||           
           type == DBType.NVARCHAR ||
           type == DBType.NCHAR ||
           type == DBType.FIXCHAR ||           
           type == DBType.LONG_NVARCHAR ||
           type == DBType.DECIMAL ||
           type == DBType.NUMERIC ) { 

          precisionRequired = true;

       }
       return precisionRequired;
    }


    /**
     * Only DECIMAL and NUMERIC also take a scale, giving "(p,s)".
     */
    public boolean isScaleRequired(final DBType type) {
        boolean scaleRequired = false;
        if (type == DBType.DECIMAL ||
            type == DBType.NUMERIC ) { 

           scaleRequired = true;

        }
        return scaleRequired;
     }

    /**
     * Set the auto commit mode for function execution according to the chained mode of function.
     */
    @Override
    public void preInvokeSQL(final boolean chainedModeAnymodeIsSupported, Function function, final Connection jdbcConnection) throws SQLException, UnresolvedException
    {        
        // if chainedMode is anymode or null, the engine will automatically use unchained or chained mode,
        // so here we need not set transaction mode. 
        // Otherwise set the transaction mode to the expected mode
        
        String chainedMode = function.getChainedMode();
        
        // The procedure's chained mode is looked up once through sp_procxmode and cached on the
        // Function. Column 3 of the result holds the mode.
        if (! chainedModeAnymodeIsSupported && ! function.getIsFunction()) {
            if (chainedMode == null ) {
                String chainedModeSQLQuery = "{call sp_procxmode (?) } "; 
                // Autocommit is switched on before the lookup query runs.
                jdbcConnection.setAutoCommit(true);
                final PreparedStatement chainedModes = Fortify.checkedPrepareStatement(jdbcConnection, chainedModeSQLQuery);
                chainedModes.setString(1, function.getFunctionName());
                final ResultSet chainedModesSet = chainedModes.executeQuery();
                if (chainedModesSet.next()) {
                    chainedMode = chainedModesSet.getString(3);
                }
                function.setChainedMode(chainedMode);
            }
            
            // Unchained procedures need autocommit on and chained ones need it off; anymode leaves
            // the setting unchanged.
            if (chainedMode != null && ! "anymode".equalsIgnoreCase(chainedMode)) {
                if (chainedMode.equalsIgnoreCase("Unchained")) {
                    jdbcConnection.setAutoCommit(true);
                } else {
                    jdbcConnection.setAutoCommit(false);
                }
            }
            // Commits any open transaction before the call so the mode switch starts clean.
            jdbcConnection.commit();
        } else if (chainedModeAnymodeIsSupported && ! function.getIsFunction()){
            // When anymode is supported, an Unchained procedure is rejected with the same code
            // used for vendor error 7713.
            if ("Unchained".equalsIgnoreCase(chainedMode)) {
                throw new UnresolvedException(40038);
            }
        }
    }

    /**
     * The function for a model is executed, so reset the transaction to manual commit mode if required.
     */
    @Override
    public void postInvokeSQL(final Connection jdbcConnection) throws SQLException
    {
        // Restores manual commit after preInvokeSQL may have turned autocommit on; a null
        // connection is ignored.
        if ((jdbcConnection != null) && (jdbcConnection.getAutoCommit())) {
            jdbcConnection.setAutoCommit(false);
        }
    }

}
