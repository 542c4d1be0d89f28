package com.sybase.mobilink;

import java.sql.SQLException;
import java.util.Vector;

/**
 * The Script class defines the functionality common to all types of scripts
 */
public abstract class Script
{
    public final static String LANG_SQL = "sql";
    public final static String LANG_JAVA = "java";
    public final static String LANG_DNET = "dnet";

    protected Database _database;
    protected ConnectionBroker _broker;

    protected String   _event          = "";
    protected String   _version        = "";
    protected String   _lang           = LANG_SQL;
    /**
     * The script text defaults to a single space, and empty text is always replaced by one, so it
     * is never stored as an empty string.
     */
    protected String   _script         = " ";
    
    protected int      _versionId;
    protected int      _scriptId;

    protected boolean  _langModified;
    protected boolean  _scriptModified;

    protected Script(Database db)
    {
        _database = db;
        _broker = db.getConnectionBroker();
    }
    
    protected void setScriptId(int id)
    {
        _scriptId = id;
    }
    
    protected abstract String getSelVerStmt(String eventName, int scriptId, int versionId);
    protected abstract String getMLTable();
    
    /**
     * Row layout: index 1 script, 2 script ID, 3 language (read only from version 8.0 on), 4
     * version name, 5 version ID; index 0 is not read here.
     */
    protected void load( Object rowObj )
        {
            String[] row = (String[])rowObj;

            _script           = row[1];

            if( _script == null || _script.length() == 0 )
                _script = " ";
                
            _scriptId         = 0;
            String sid        = row[2];
            if( sid  != null && !sid.equals("") )
                {
                    _scriptId = Integer.valueOf(sid).intValue();
                }

            if( !_database.isPre80() )
                {
                    _lang         = row[3];
                    if( _lang == null )
                        _lang = "";
                }
            else
                _lang = LANG_SQL;

            _version       = row[4];
            if( _version   == null )
                _version   = "";

            _versionId     = 0;
            String vid     = row[5];
            if( vid != null && !vid.equals("") )
                {
                    _versionId = Integer.valueOf(vid).intValue();
                }
        }

    /**
     * Get the parent database object
     * @return the database object
     */
    public Database getDatabase()
    {
        return this._database;
    }

    /**
     * Get the script event name
     * @return the event name
     */
    public String getEventName() 
    {
        return this._event;
    }

    /**
     * Set the script event name.
     * @param event the event name
     */
    public void setEventName(String event)
    { 
        this._event = event;
    }

    /**
     * Get the name of this script's language.
     * @return the script language name
     */
    public String getLangName()
    {
        return this._lang;
    }

    /**
     * Set the post v8.0 language type.
     * @param lang the language associated with the script
     */
    public void setLangName(String lang)
    {
        if (lang == null)
        {
            return;
        }

        String langStr = lang.trim().toLowerCase();

        if (langStr.length() == 0)
        {
            return;
        }

        // ".net" is accepted as another spelling of "dnet".
        if (langStr.equals(".net"))
        {
            langStr = LANG_DNET;
        }
        
        // ignore unknown languages
        //
        if (langStr.equals(LANG_SQL) == true ||
            langStr.equals(LANG_JAVA) == true || 
            langStr.equals(LANG_DNET) == true)
        {
            this._lang = langStr;
            // Only an accepted language marks the script for redeploy; unknown or blank values
            // leave _lang unchanged.
            this._langModified = true;
        }            
    }

    /**
     * Get the version name
     * @return the version name
     */
    public String getVersion()
    {
        return this._version;
    }
    
    /**
     * Set the script version string
     * @param version the version string
     */
    public void setVersion(String version)
    {
        this._version = version;
    }
    
    /**
     * Get the ID of this script's version
     * @return the version ID
     */
    public int getVersionId()
    {
        return this._versionId;
    }
    
    /**
     * Look up the ID of a script version by name.
     * 
     * @param verName
     *            the version name
     * @return the version ID, or 0 if not found
     */
    public int getVersionId(String verName)
    {
        int verId = 0;

        if (_database.hasTable("ml_script_version") != null)
        {
            String query = 
                " select version_id from ml_script_version  where name = ?";

            try
            {
                String[] params = new String[]{verName};
                SQLQuery sqlq = new SQLQuery(_broker, query, params);

                if (sqlq != null)
                {
                    // If no row matches, reading the column fails and the exception is swallowed,
                    // so the method returns 0.
                    sqlq.next();
                    verId = sqlq.getColumnInt(1);
                    sqlq.close();
                    sqlq = null;
                }
            }
            catch (Exception e)
            {
               // ignore
            }
        }

        return verId;
    }
    
    /**
     * Set the Script's version ID
     * @param id the version ID.
     */
    public void setVersionId(int id)
    {
        this._versionId = id;
    }

    /**
     * Get the script content for this script
     * @return the script
     */
    public String getScript()
    {
        return this._script;
    }

    /**
     * Set the script content for this script
     * @param script the script content
     */
    public void setScript(String script)
    {
        if (script == null || script.length() == 0)
        {
            script = " ";
        }
        
        this._script = script;
        this._scriptModified = true;
    }

    /**
     * Get the unique script ID
     * @return the ID
     */
    public int getScriptId()
    {
        return this._scriptId;
    }

    /**
     * See if this script is used by others
     * @return a comma-separated list of the versions sharing this script,
     *   or an empty string
     */
    public String hasShares()
    {
        String dest      = "";

        Vector<String[]> rows = new Vector<String[]>();
        SQLQuery sqlq;
        String   query;

        // Yields "" when there is no ML table, no version table, or a SQL error.
        if( this.getMLTable() != null )
            if( _database.hasTable( "ml_script_version" ) != null )
                {
                    query = getSelVerStmt(_event, _scriptId, _versionId);
                    try
                        {
                            sqlq = new SQLQuery( _broker, query );
                            if( sqlq != null )
                                {
                                    while( sqlq.hasNextRow() )
                                        {
                                            String[] row;
                                            
                                            row = sqlq.getColumnsAsArray();
                                            // Each version name gets a trailing comma, and the
                                            // last comma is then removed; two rows "a" and "b"
                                            // give "a,b".
                                            dest += (row[0] + ",");
                                        }
                                    sqlq.close();
                                    sqlq = null;
                                }
                            if( dest.endsWith(",") )
                                {
                                    dest = dest.substring(0, dest.length() - 1);
                                }
                        }
                    catch( SQLException e )
                        {
                            // ignore
                        }
                }
        return dest;
    }

    /**
     * Update the database with this script.
     * @throws Exception if the database update fails
     */
    public void deploy() throws Exception
    {
        try
        {
            if( this._scriptModified )
                {
                    String sqlcmd;
                    
                    sqlcmd = "update ml_script set script = ? where script_id = " +
                        this._scriptId;
                    // The script ID is put into the SQL text directly, while the script body is
                    // passed as a parameter through the large-update path.
                    _broker.executeLargeUpdate(sqlcmd, this._script);
                    // Each modified flag is cleared only after its own update succeeds, so a
                    // failure leaves it set for a retry.
                    this._scriptModified = false;
                }

            if( !_database.isPre80() )
                {
                    String sqlcmd;
                    
                    if( this._langModified )
                        {
                            sqlcmd = " update ml_script set script_language = ? " +
                                " where script_id = " + this._scriptId;
                            String[] params = new String[]{this._lang};
                            _broker.executeUpdate( sqlcmd, params );
                            this._langModified = false;
                        }
                }
        }
        catch( Exception e )
        {
            String msg = e.getMessage();
            // Only the message is kept; the original exception type and stack trace are lost.
            throw new Exception(msg);
        }
    }

}
