/*
 * Keeps a cached list of scripts read from the database for one container and edits the ml_script
 * table plus that container's mapping table. Subclasses supply every SQL string that touches the
 * mapping table, the name given to each loaded row, and the factory that builds Script objects.
 * getScripts fills _scriptVec once and reuses it until a reload is asked for. shareVersion,
 * unshareVersion, add and remove write through the connection broker. They let one ml_script row
 * be mapped to several versions, be split off again, or be deleted once no mapping refers to it.
 */
package com.sybase.mobilink;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

public abstract class ScriptSet
{
    /**
     * Column positions in the rows returned by the getOpenStmt query: event, script text, script
     * id, language, version name, version id, in that order.
     */
    protected static final int SCRIPT_EVENT = 0;
    protected static final int SCRIPT_CONTENT = 1;
    protected static final int SCRIPT_ID = 2;
    protected static final int SCRIPT_LANG = 3;
    protected static final int SCRIPT_VERSION = 4;
    protected static final int SCRIPT_VERSION_ID = 5;

    /**
     * Static, so the counter is shared by every ScriptSet. shareVersion uses it only to give each
     * temporary script a distinct name.
     */
    protected static int _numObjectsCreated = 0;

    protected Database _database;
    protected ConnectionBroker _broker;
    /**
     * _scriptVec is filled by getScripts. _refreshed stays false until the first load, so the
     * first call always queries.
     */
    protected Vector _scriptVec;
    protected boolean _refreshed;


    protected ScriptSet(Database database)
    {
        _scriptVec = new Vector();
        _database = database;
        _broker = _database.getConnectionBroker();
    }

    public Database getDatabase()
    {
        return _database;
    }


    /**
     * Create an in memory copy of the script
      *
     * @param  script                      The script to share
     * @param  version                     The version to share
     * @return                             true if successful; the version didn't exist before
      */
    public boolean shareVersion(Script script, String version)
    {
        String eventName = script.getEventName();
        boolean success = false;
        // Looks up the numeric id of the named version through the script itself, for use in the
        // count and insert statements.
        int versionId = script.getVersionId(version);

        /* Get the count
          */
        String tmpString = getCntEventByVerStmt(eventName, versionId);
        try
        {
            SQLQuery query = new SQLQuery(_broker, tmpString);
            if (query != null)
            {
                boolean versionNotInUse = false;
                // The version counts as free only when the count query returns a row whose value
                // is zero. A count of 1 or more leaves success false and nothing is written.
                if (query.hasNextRow() && query.getColumnInt(1) == 0)
                {
                    versionNotInUse = true;
                }


                /*  Create in memory representation and load it
                  */
                if (versionNotInUse)
                {
                    // Post-increment: the first share in the process gets "0" and leaves the
                    // counter at 1.
                    String classCountString = String.valueOf(_numObjectsCreated++);

                    // The name becomes a quoted pair such as "temp script owner"."0".
                    Script tempScript =
                        newScript(this,
                                  "\"temp script owner\".\"" + classCountString + "\"");

                    tempScript.setScript(script.getScript());
                    // The copy keeps the original script id, so the new mapping row points at the
                    // same ml_script row and no script text is duplicated.
                    tempScript.setScriptId(script.getScriptId());
                    tempScript.setEventName(eventName);
                    tempScript.setVersion(version);
                    tempScript.setVersionId(versionId);



                    /* Update the database
                      */
                    if (getMLTable() != null)
                    {
                        String insertString = getInsScriptCTStmt(tempScript.getEventName(),
                                                tempScript.getVersionId(),
                                                tempScript.getScriptId());

                        // A failed insert closes the query and returns false, so the caller
                        // knows the database row was not written.
                        try
                        {
                            _broker.executeUpdate(insertString);

                        }
                        catch (SQLException e)
                        {
                            query.close();
                            return false;
                        }
                    }

                    success = true;
                }

                query.close();
                query = null;
            }
        }
        catch (SQLException e)
        {}

        // Any SQLException from the count query or the query object leaves success false.
        return success;
    }

    /**
     * Give the script its own copy when it is shared by several versions.
      *
     * @param  script                      The script to unshare
     * @return true if successful. This will fail if a sharing hasn't
     * occurred or the version is not in use
      */
    public boolean unshareVersion(Script script)
    {
        String eventName = script.getEventName();
        boolean unshared = false;
        int count = 0;

        /* Get the count
          */
        String tmpString = getCntEventByScriptStmt(eventName, script.getScriptId());

        try
        {
            SQLQuery query = new SQLQuery(_broker, tmpString);
            if (query != null)
            {
                // Reads the first row without checking hasNextRow. count is the number of mapping
                // rows for this event that refer to this script id.
                query.next();
                count = query.getColumnInt(1);
                query.close();
                query = null;
            }

            // Example: versions v1 and v2 both map the event to script 7, so the count is 2 and
            // the script gets its own copy. With a count of 1, nothing is shared and false is
            // returned.
            if (count > 1)
            {
                // A fresh script id is taken from the database before the copy is inserted.
                int scriptId = _database.getScriptId();

                /*  Update the database
                  */
                tmpString = " insert into ml_script( script_id, script )  values (" + scriptId + ", ? )";

                // The script text is bound as a parameter rather than put into the SQL string.
                String params[] =
                {
                    script.getScript()
                };
                _broker.executeUpdate(tmpString, params);

                // Repoints only this version's mapping (event plus version id) at the new id.
                // Other versions stay on the old script.
                String updateString = getUpdCTStmt(eventName, scriptId, script.getVersionId());
                _broker.executeUpdate(updateString);

                // The in-memory id changes only after both writes succeed. If either throws, the
                // script keeps its old id and the method returns false.
                script.setScriptId(scriptId);
                unshared = true;
            }
        }
        catch (SQLException e)
        {}


        return unshared;
    }


    /**
     * Name of the mapping table. null makes shareVersion skip its insert and makes add and remove
     * do nothing.
     */
    protected abstract String getMLTable();

    /**
     * Name used for the Script built from one query row.
     */
    protected abstract String getObjectName(String[] items);

    protected abstract String getDelScriptCTStmt(int scriptId, int versionId);

    protected abstract String getInsScriptCTStmt(String eventName, int versionId, int scriptId);

    protected abstract String getCntEventByVerStmt(String eventName, int versionId);

    protected abstract String getCntEventByScriptStmt(String eventName, int scriptId);

    protected abstract String getCntScriptStmt(int scriptId);

    protected abstract String getOpenStmt();

    protected abstract String getUpdCTStmt(String eventName, int scriptId, int versionId);

    /**
     * Factory used by getScripts and shareVersion to build the subclass's Script type.
     */
    protected abstract Script newScript(ScriptSet set, String name);

    public Enumeration getScripts()
    {
        return getScripts(false);
    }

    public Enumeration getScripts(boolean reload)
    {
        // Rebuilds only on the first call or when reload is true. Otherwise the cached scripts are
        // returned.
        if (!_refreshed || reload)
        {
            // Cleared before querying, so a failing query leaves an empty list.
            _scriptVec.removeAllElements();

            try
            {
                SQLQuery query = new SQLQuery(_broker, getOpenStmt());
                if (_broker.isConnectionASE())
                {
                    // read all rows and close the query before the scripts are created
                    Vector allScripts = new Vector();
                    // allScripts and items grow in step, so index i of each belongs to the same
                    // row.
                    Vector items = new Vector();
                    while (query.hasNextRow())
                    {
                        String[] tmpItems = query.getColumnsAsArray();
                        allScripts.addElement(getObjectName(tmpItems));
                        items.addElement(tmpItems);
                    }
                    query.close();
                    query = null;

                    Enumeration allScriptsEnum = allScripts.elements();
                    Enumeration itemsEnum = items.elements();
                    // Both enumerations advance together, pairing each name with its row for load.
                    while (allScriptsEnum.hasMoreElements())
                    {
                        Script script = newScript(this, (String)allScriptsEnum.nextElement());
                        script.load((String[])itemsEnum.nextElement());
                        _scriptVec.addElement(script);
                    }
                }
                else
                {
                    while (query.hasNextRow())
                    {
                        String[] items = query.getColumnsAsArray();

                        Script script = newScript(this, getObjectName(items));
                        script.load(items);
                        _scriptVec.addElement(script);
                    }

                    query.close();
                    query = null;
                }
            }
            catch (SQLException e)
            {}

            // Set even after an SQLException, so later calls return the same (possibly empty) list
            // until reload is passed.
            _refreshed = true;
        }

        // The enumeration walks the live cache vector, which the next reload clears.
        return _scriptVec.elements();
    }


    /**
      * Add a new script to the database.
      *
     * @param script the script to add to the database.
      */
    public boolean add(Script script)
    throws Exception
    {
        boolean success = false;

        // Writes only when both ml_script and the mapping table exist. Otherwise it returns false
        // with nothing written.
        if (_database.hasTable("ml_script") != null)
        {
            if (getMLTable() != null)
            {
                int scriptId = _database.getScriptId();
                // The script receives its new id before the inserts run, so it keeps that id even
                // if an insert throws.
                script.setScriptId(scriptId);


                String tmpString = null;
                // Pre-8.0 databases get no script_language column in the insert.
                if (_database.isPre80())
                {
                    tmpString = " insert into ml_script (script_id, script) values (" + scriptId + ", ?)";
                }
                else
                {
                    tmpString = " insert into ml_script (script_id, script_language, script) values (" +
                                scriptId + ", " + " '" + script.getLangName() + "', ? )";
                }

                String[] params =
                {
                    script.getScript()
                };
                // Exceptions propagate to the caller. If the second insert fails, the ml_script
                // row already exists without a mapping.
                _broker.executeUpdate(tmpString, params);


                /* Link the script to its container.
                   */
                tmpString = getInsScriptCTStmt(script.getEventName(), script.getVersionId(), scriptId);

                _broker.executeUpdate(tmpString);


                success = true;
            }
        }
        return success;
    }


    /**
      * Remove a script from the database.
      *
     * @param script the script to remove from the database.
      */
    public void remove(Script script)
    {
        /* Get the necessary info first.
           */
        String mlScript = _database.hasTable("ml_script");
        if (mlScript != null)
        {
            if (getMLTable() != null)
            {
                /* Remove the container mapping first, then the script
                 * itself once nothing refers to it any more.
                 */
                int scriptId = script.getScriptId();
                // The mapping for this script and version is deleted first, so the count below no
                // longer includes it.
                String delContainerStmt = getDelScriptCTStmt(scriptId, script.getVersionId());

                try
                {
                    _broker.executeUpdate(delContainerStmt);


                    String countStmt = getCntScriptStmt(scriptId);
                    SQLQuery query = new SQLQuery(_broker, countStmt);
                    if (query != null)
                    {
                        // The ml_script row is deleted only when no mapping row still refers to
                        // the id. Example: a script shared by two versions survives removal of one
                        // of them.
                        if (query.hasNextRow() && query.getColumnInt(1) == 0)
                        {
                            String delScriptStmt = "delete from ml_script where  script_id = " + scriptId;

                            _broker.executeUpdate(delScriptStmt);
                        }

                        query.close();
                        query = null;
                    }
                }
                catch (SQLException e)
                {
                    // SQLException is rethrown unchecked, because remove declares no checked
                    // exceptions.
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
