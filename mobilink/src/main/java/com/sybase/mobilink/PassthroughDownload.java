package com.sybase.mobilink;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.sql.Timestamp;

/**
 * One ml_passthrough row, joined with its script name and optional status. The key fields can be
 * set only before loading. The status fields are readable only after loading.
 */
public class PassthroughDownload extends DatabaseObject {

    /**
     * {1} sits inside quotes, so it must already be escaped by prepareString.
     */
    private static final String SQL_INSERT
            = "INSERT INTO {0}( remote_id, run_order, script_id ) VALUES( '{1}', {2}, {3} )";

    private String _remoteId;
    private int _runOrder;
    private int _scriptId;
    private String _scriptName;

    private Timestamp _lastModifiedTime;
    /**
     * The error code, error text and run time stay null when no ml_passthrough_status row matched
     * the outer join.
     */
    private Boolean _wasSuccessful; // this value is null if it is not loaded or does not exist
    private Integer _errorCode;
    private String _errorText;
    private Timestamp _remoteRunTime;
    
    public PassthroughDownload(Database database) {
        super(database);
    }

    /**
     * getter for remote ID
     * This method has the same return value whether the object is loaded or not.
     * @return string the remote ID for which the passthrough is being downloaded.
     */
    public String getRemoteId() {
        return _remoteId;
    }

    /**
     * setter for remote ID
     * This method can only be called when this object is no loaded.
     * If the object has been loaded, this method will do nothing.
     * @param remoteId
     */
    public void setRemoteId(String remoteId) {
        // Once loaded, the key fields are frozen, so delete and reload always target the row that
        // was read.
        if (_isLoaded)
            return;

        _remoteId = remoteId;
    }

    /**
     * getter for run order
     * This method has the same return value whether the object is loaded or not.
     * @return integer the value of the run order of this passthrough download.
     */
    public int getRunOrder() {
        return _runOrder;
    }

    /**
     * setter for run order
     * This method can only be called when this object is no loaded.
     * If the object has been loaded, this method will do nothing.
     * @param runOrder the run order of this passthrough download’s passthrough (per “ml_passthrough”)
     */
    public void setRunOrder(int runOrder) {
        if (_isLoaded)
            return;

        _runOrder = runOrder;
    }

    /**
     * getter for script ID of this passthrough download
     * This method has the same return value whether the object is loaded or not.
     * @return the script ID of this passthrough download’s passthrough script. (per “ml_passthrough”, “ml_passthrough_script.script_id”)
     */
    public int getScriptId() {
        return _scriptId;
    }

    /**
     * setter for script ID of this passthrough download
     * This method can only be called when this object is no loaded.
     * If the object has been loaded, this method will do nothing.
     * @param scriptId the script ID of this passthrough download’s passthrough script. (per “ml_passthrough”, “ml_passthrough_script.script_id”)
     */
    public void setScriptId(int scriptId) {
        if (_isLoaded)
            return;

        _scriptId = scriptId;
    }

    /**
     * getter for script name of this passthrough download
     * This method returns somthing only after the object has been loaded.
     * @return the name of this passthrough download’s passthrough script (per “ml_passthrough_script.script_name”). null if the object is not loaded.
     */
    public String getScriptName() {
        if (! _isLoaded)
            return null;

        return _scriptName;
    }

    /**
     * getter for last modified time.
     * This method returns somthing only after the object has been loaded.
     * @return  the value of the last modified time for this passthrough download’s passthrough (per “ml_passthrough.last_modified”). null if the object is not loaded.
     */
    public Timestamp getLastModifiedTime() {
        if (! _isLoaded)
            return null;

        return _lastModifiedTime;
    }

    /**
     * getter for the summary of the status of this download
     * This method returns somthing only after the object has been loaded.
     * @return true if the status is 'S'
     * @return false if the status is 'E'
     * @return null if the status is anything else, or the object is not loaded.
     */
    public Boolean wasSuccessful() {
        if (! _isLoaded)
            return null;

        return _wasSuccessful;
    }

    /**
     * getter for the error code
     * This method returns somthing only after the object has been loaded.
     * @return the error code for this passthrough download (per “ml_passthrough_status.error_code”). null if it is the combination of row does not exist (per “ml_passthrough_status”).
     * null if the object is not loaded.
     */
    public Integer getErrorCode() {
        if (! _isLoaded)
            return null;

        return _errorCode;
    }

    /**
     * getter for the error text
     * This method returns somthing only after the object has been loaded.
     * @return the error text for this passthrough download (per “ml_passthrough_status.error_text”). null if the combination of row does not exist (per “ml_passthrough_status”).
     * null if the object is not loaded.
     */
    public String getErrorText() {
        if (! _isLoaded)
            return null;

        return _errorText;
    }

    /**
     * getter for the remote run time
     * This method returns somthing only after the object has been loaded.
     * @return the remote run time for this passthrough download (per “ml_passthrough_status.remote_run_time”). null if it is the combination of row does not exist (per “ml_passthrough_status”).
     * null if the object is not loaded.
     */
    public Timestamp getRemoteRunTime() {
        if (! _isLoaded)
            return null;

        return _remoteRunTime;
    }

    /**
     * execute the query and load the result
     * @throws MLException
     */
    public void load() throws MLException {
        // Looks up the row by remote ID and run order only, since that pair is the key used by
        // delete. The query is always closed, even when loading fails.
        SQLQuery query = createQuery();
        try {
            query.open(PassthroughDownloadSet.getQueryStatement(_database,
                                                                _scriptName,
                                                                _remoteId,
                                                                Integer.valueOf(_runOrder)));
            // The result of next is ignored. If no row matches, load(query) reads from an empty
            // result.
            query.next();
            load(query);
        } finally {
            query.close();
        }
    }

    /**
     * load the content of ths object according to a given query
     * @param query the result of a <code> PassthroughDownloadSet.getQueryStatement(...)</code> query
     * @throws MLException
     */
    public void load(SQLQuery query) throws MLException {
        _remoteId = query.getString(PassthroughDownloadSet.RSC_REMOTE_ID);
        _runOrder = query.getInt(PassthroughDownloadSet.RSC_RUN_ORDER);
        _scriptId = query.getInt(PassthroughDownloadSet.RSC_SCRIPT_ID);
        _scriptName = query.getString(PassthroughDownloadSet.RSC_SCRIPT_NAME);
        _lastModifiedTime = query.getTimestamp(PassthroughDownloadSet.RSC_LAST_MODIFIED_TIME);

        // getChar is expected to give '\0' when there is no status row. Any code other than 'S' or
        // 'E' also leaves the status unknown (null).
        char statusSymbol = query.getChar(PassthroughDownloadSet.RSC_SCRIPT_STATUS);
        // wasNull must be checked straight after getInt, before the next get call, or it reports
        // on the wrong column.
        int errorCode = query.getInt(PassthroughDownloadSet.RSC_ERROR_CODE);
        boolean isNull = query.wasNull();
        _errorText = query.getString(PassthroughDownloadSet.RSC_ERROR_TEXT);
        _remoteRunTime = query.getTimestamp(PassthroughDownloadSet.RSC_REMOTE_RUN_TIME);

        switch (statusSymbol) {
        case '\0':
            _wasSuccessful = null;
            break;
        case 'E':
            _wasSuccessful = Boolean.FALSE;
            break;
        case 'S':
            _wasSuccessful = Boolean.TRUE;
            break;
        default:
            _wasSuccessful = null;
            break;
        }

        // A SQL NULL error code becomes null, not 0.
        _errorCode = isNull ? null : Integer.valueOf(errorCode);

        _isLoaded = true;
    }

    /**
     * insert this object into the database. This object cannot contain a valid value of error code. Because this object cannot exist in the passthrough_status table.
     * @throws MLException
     */
    public void create() throws MLException {
        // Inserts, then reloads, so the script name, timestamp and status come from the database.
        // There is no status row yet, so the status fields load as null.
        _executeInsertPassthrough();
        load();
    }

    /**
     * This method is not implemented because we do not update an existing object.
     */
    public void beginModify() {
    }

    /**
     * This method is not implemented because we do not modify an existing object.
     */
    public boolean doModify() throws MLException {
        return false;
    }

    /**
     * This method is not implemented because we do not modify an existing object.
     */
    public void cancelModify() {
    }

    /**
     * delete this passthrough download from the ml_passthrough table
     */
    public void delete() throws MLException {
        _executeDeletePassthrough();
    }

    /**
     * duplication is not a valid operation on this object.
     * @return nothing, this method always returns null
     */
    public PassthroughDownload duplicate() throws MLException {
        return null;
    }

    /**
     * build a script containing the passthrough insertion statement
     * @return the script
     */
    public String getScript() throws MLException {
        // Builds the same INSERT that create runs, but does not execute it.
        return SQLAnyUtils.buildScript(new String[] { _getInsertPassthroughStatement() });
    }

    /**
     * insert this object into the passthrough table, without checking whether or not it already exists
     * @throws MLException
     */
    private void _executeInsertPassthrough() throws MLException {
        execute(_getInsertPassthroughStatement());
    }

    /**
     * generate the passthrough insertion statement
     * @return the required SQL statement
     */
    private String _getInsertPassthroughStatement() {
        // A null remote ID is passed as null into the quoted placeholder.
        return MessageText.format(SQL_INSERT, new Object[] {
            _database.getMLTableName("ml_passthrough"),
            _remoteId == null ? null : _database.prepareString(_remoteId),
            String.valueOf(_runOrder),
            String.valueOf(_scriptId)
        });
    }

    /**
     * delete an existing row from the ml_passthrough table. The row must exist.
     * This operation always succeeds if its (remoteId, runOrder) key exists in the database.
     * @throws MLException
     */
    private void _executeDeletePassthrough() throws MLException {
        // Matches by the (remote_id, run_order) pair only. The script ID is not part of the
        // condition.
        StringBuilder statement = new StringBuilder(128);
        statement.append("DELETE FROM ");
        statement.append(_database.getMLTableName("ml_passthrough"));
        statement.append(" WHERE remote_id = ");
        statement.append(quoteString(_remoteId));
        statement.append(" AND run_order = ");
        statement.append(String.valueOf(_runOrder));
        execute(statement.toString());
    }

}
