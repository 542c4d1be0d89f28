package com.sybase.mobilink;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Represents a Passthrough script.  This class can be used to create Passthrough scripts through a Consolidated Database.
 *
 */
public class PassthroughScript extends DatabaseObject {

  /**
   * A String to key mapping for each Flag constant.
   */
  private static Map<String, Flag> FLAGS_MAP = new HashMap<String, Flag>();

  /**
   * SQL statements for the ml_passthrough_script table.
   */
  private static final String SQL_SELECT_SCRIPT =     "SELECT script FROM {0} WHERE script_name = '{1}'";
  /**
   * Placeholders {2} to {5} are inserted verbatim, so each argument must already be a quoted
   * literal or the keyword NULL; only {1} sits inside quotes here and needs a prepared, unquoted
   * name.
   */
  private static final String SQL_INSERT =            "INSERT INTO {0}( script_name, flags, affected_pubs, script, description ) VALUES( '{1}', {2}, {3}, {4}, {5} )";
  private static final String SQL_NULL = "NULL";


  /**
   * @return the script id
   */
  public int getScriptId() {
    // Before load the id is reported as 0 rather than whatever the field holds.
    if (_isLoaded == false)
      return 0;
    return _scriptId;
  }

  /**
   * @return the script name
   */
  public String getScriptName() {
    return _scriptName;
  }
  
  /**
   * @param scriptName the script name
   */
  public void setScriptName(final String scriptName) {
    // After load the name identifies the stored row, so changing it would make later reloads,
    // updates and deletes target a different script.
    if (_isLoaded == true)  // forbid after load
      return;
    _scriptName = scriptName;
  }

  /**
   * @return the script flags, typically selected from the Flag enumeration constants
   * @see PassthroughScript.Flag
   */
  public EnumSet<Flag> getFlags() {
    return _flags;
  }
  
  /**
   * @param flags the script flags
   */
  public void setFlags(final EnumSet<Flag> flags) {
    if (_isLoaded == true)  // forbid after load
      return;
    _flags = flags;
  }

  /**
   * @return an array of publication names to which the script applies
   */
  public String[] getAffectedPublications() {
    return _affectedPublications;
  }
  
  /**
   * @param affectedPublications an array of publication names to which the script applies
   */
  public void setAffectedPublications(final String[] affectedPublications) {
    if (_isLoaded == true)  // forbid after load
      return;
    _affectedPublications = affectedPublications;
  }

  /**
   * @return the script description
   */
  public String getDescription() {
    return _description;
  }
  
  /**
   * @param description the script description
   */
  public void setDescription(final String description) {
    // no runtime state assertion: _description variable is changeable after load for client side modify operation
    _description = description;
  }

  /**
   * Get the script text.
   *
   * @param reload whether the script text is to be reloaded from the database
   * @return the script text
   * @throws MLException ML exception
   */
  public String getScript(final boolean reload) throws MLException {
    // Text is fetched lazily on first call and cached; an object never loaded returns whatever
    // setScript stored, and reload only has an effect once loaded.
    if (_isLoaded && (!_isTextLoaded || reload))
      _loadScript();
    return _text;
  }
  /**
   * @param script the script text
   */
  public void setScript(final String script) {
    if (_isLoaded == true)  // forbid after load
      return;
    _text = script;
  }

  /**
   * Returns the set of the Passthrough script downloads.  The same set is returned from every consecutive call of this method.
   *
   * @return the Passthrough script downloads
   */
  public PassthroughDownloadSet getPassthroughDownloads() {
    if (_passthroughDownloads != null) {
      return _passthroughDownloads;
    }
    // Created once and reused, so every caller shares the same download set bound to this script.
    _passthroughDownloads = new PassthroughDownloadSet( _database, this );
    return _passthroughDownloads;
  }

  /**
   * Constructs a new instance of this class.
   *
   * @param database the Database object
   */
  public PassthroughScript( final Database database ) {
    super(database);
  }


  //---------------------------------------------------------------------------
  // DatabaseObject overrides section
  //--------------------------------------

  /**
   * Loads a single Passthrough script.
   *
   * @throws MLException ML exception
   */
  @Override
  public void load() throws MLException {
    final SQLQuery query = createQuery();
    try {
      // The lookup is by name, so _scriptName must be set before calling; the id is not used.
      query.open(PassthroughScriptSet.getQueryStatement(_database, _scriptName));
      // The result of next is not checked; a missing row surfaces only through the reads in
      // load(query).
      query.next();
      load(query);
    }
    finally {
      query.close();
    }
  }
  /**
   * Loads a single Passthrough script.
   *
   * @param query the query object
   * @throws MLException ML exception
   */
  @Override
  public void load(final SQLQuery query) throws MLException {
    _scriptId = query.getInt(PassthroughScriptSet.RSC_SCRIPT_ID);
    _scriptName = query.getString(PassthroughScriptSet.RSC_SCRIPT_NAME);
    final String flags = query.getString(PassthroughScriptSet.RSC_FLAGS);
    final String affectedPublications = query.getString(PassthroughScriptSet.RSC_AFFECTED_PUBS);
    _description = query.getString(PassthroughScriptSet.RSC_DESCRIPTION);
    // A null or empty flags column decodes to null, not an empty set, so callers of getFlags must
    // handle null.
    _flags = Flag._decode(flags);
    // Empty or null publication text becomes null; otherwise names are split on commas and spaces,
    // so "p1, p2" gives { "p1", "p2" }.
    _affectedPublications = (affectedPublications != null && affectedPublications.length() > 0) ?
      SQLAnyUtils.parseStringList(affectedPublications, "[^, ]+", '\0', '\0', false, false) : null;
    // Marks the object as persisted, after which the setters other than setDescription silently
    // ignore changes.
    _isLoaded = true;
  }

  /**
   * Creates a new instance of the Passthrough script.
   *
   * @throws MLException ML exception
   */
  @Override
  public void create() throws MLException {
    _executeInsertPassthroughScript();
    // Reload picks up the database-assigned script id and re-reads the stored columns.
    load();
  }


  // Modify operation handling:
  // the only modifiable attribute for the Passthrough script is a description

  /**
   * Prepares the object to be modified.
   */
  @Override
  public void beginModify() {
    // Only the description is snapshotted because it is the one field doModify can write.
    _descriptionCache = _description;
  }
  /**
   * Modifies the Passthrough script in the Consolidated Database.
   *
   * @return true if the Passthrough script has been modified, false otherwise
   * @throws MLException ML exception
   */
  @Override
  public boolean doModify() throws MLException {
    // only persistent fields are checked for modification
    if (_executeUpdatePassthroughScript() == false)
      return false;
    // Reload so the object reflects what the database now holds.
    load();
    return true;
  }
  /**
   * Aborts modifications in an object and restores the object to its previous state.
   */
  @Override
  public void cancelModify() {
    // restore changeable fields only
    _description = _descriptionCache;
  }

  /**
   * Deletes a single Passthrough script.
   *
   * @throws MLException ML exception
   */
  @Override
  public void delete() throws MLException {
    _executeDeletePassthroughScript();
  }

  /**
   * Duplicates the Passthrough script.
   * This operation is not supported by this class and will always return null.
   *
   * @return the newly created Passthrough script object
   * @throws MLException ML exception
   */
  @Override
  public PassthroughScript duplicate() throws MLException {
    // Always null; callers must not rely on duplicate for this type.
    return null;
  }
  
  /**
   * Returns the script to create this Passthrough script.
   *
   * @return the script to create this Passthrough script
   * @throws MLException ML exception
   */
  @Override
  public String getScript() throws MLException {
    // Produces the same INSERT that create executes, without running it.
    return  SQLAnyUtils.buildScript(
      new String[] { _getInsertPassthroughScriptStatement() }
    );
  }


  //--------------------------------------
  // DatabaseObject overrides section
  //---------------------------------------------------------------------------


//===============================================================================
//   PRIVATE SECTION
//===============================================================================

  private void _loadScript() throws MLException {
    final SQLQuery query = createQuery();
    final String sql = MessageText.format(
      SQL_SELECT_SCRIPT,
      new Object[] { _database.getMLTableName("ml_passthrough_script"), prepareString(_scriptName) });
    try {
      query.open(sql);
      query.next();
      // first (and only) column: the script text
      _text = query.getStringViaReader(1);
    }
    finally {
      query.close();
    }
    // Set only after the read succeeds, so a failed read is retried on the next call.
    _isTextLoaded = true;
  }

  /**
   * The text is taken from _text, so setScript must be called before create.
   */
  private void _executeInsertPassthroughScript() throws MLException {
    final String sql = _getInsertPassthroughScriptStatement();
    execute(sql);
  }

  private String _getInsertPassthroughScriptStatement() {
    return MessageText.format(SQL_INSERT,
                              new Object[] {
                              _database.getMLTableName("ml_passthrough_script"),
                              prepareString(_scriptName),
                              PassthroughScript.Flag.getSQL(_database, _flags),
                              ((_affectedPublications != null && _affectedPublications.length > 0) ? _database.quoteString(SQLAnyUtils.buildSQLKeywordList(_affectedPublications)) : SQL_NULL),
                              quoteString(_text), // script
                              ((_description != null && _description.length() > 0) ? quoteString(_description) : SQL_NULL) });
  }

  /**
   * Returns false, issuing no SQL, when the description equals the snapshot from beginModify.
   */
  private boolean _executeUpdatePassthroughScript() throws MLException {
    // we only assume a changeable field here..
    if (SQLAnyUtils.equals(_description, _descriptionCache))
      return false;

    final StringBuilder sb = new StringBuilder(128);
    sb.append("UPDATE ");
    sb.append(_database.getMLTableName("ml_passthrough_script"));
    sb.append(" SET description = ");
    sb.append((_description != null && _description.length() > 0) ? quoteString(_description) : SQL_NULL);
    sb.append(" WHERE script_name = ");
    sb.append(quoteString(_scriptName));
    final String sql = sb.toString();
    execute(sql);

    // update the cache
    _descriptionCache = _description;

    return true;
  }

  /**
   * Rows are matched by name, not id, so the name must be the stored one.
   */
  private void _executeDeletePassthroughScript() throws MLException {
    final StringBuilder sb = new StringBuilder(128);
    sb.append("DELETE FROM ");
    sb.append(_database.getMLTableName("ml_passthrough_script"));
    sb.append(" WHERE script_name = ");
    sb.append(quoteString(_scriptName));
    final String sql = sb.toString();
    execute(sql);
  }



  /**
   * Flags of a Passthrough script, stored as a ';' separated keyword list.
   *
   */
  public enum Flag
  {
    MANUAL("manual"),
    EXCLUSIVE("exclusive"),
    SCHEMA_DIFF("schema_diff");


    /**
     * @return flag SQL specification
     */
    public static String getSQL(final Database database, final EnumSet<PassthroughScript.Flag> flags) {
      if (flags == null || flags.isEmpty())
        return SQL_NULL;
      final List<String> l = new ArrayList<String>();
      // Iterating values() keeps keywords in declaration order whatever the set's contents, e.g. {
      // SCHEMA_DIFF, MANUAL } gives "manual;schema_diff".
      for (final PassthroughScript.Flag f : Flag.values()) {
        if (flags.contains(f))
          l.add(f._keyword);
      }
      return database.quoteString(SQLAnyUtils.buildStringList(l,";", '\0', '\0', false, false));
    }

    private static EnumSet<PassthroughScript.Flag> _decode(final String flags) {
      // Null for no flags, matching getSQL writing NULL for an empty set.
      if (flags == null || flags.isEmpty())
        return null;

      final EnumSet<PassthroughScript.Flag> result = EnumSet.noneOf(PassthroughScript.Flag.class);
      final StringTokenizer st = new StringTokenizer(flags, ";");
      while (st.hasMoreTokens()) {
        final String token = st.nextToken();
        PassthroughScript.Flag fl;
        // Unknown keywords are dropped; matching is case-sensitive against the declared keywords.
        if ((fl = FLAGS_MAP.get(token)) != null) {
          result.add(fl);
        }
      }
      return result;
    }

    Flag(final String keyword) {
      _keyword = keyword;
    }

    private String _keyword;

  } // enum Flag

//===============================================================================
//   PRIVATE SECTION
//===============================================================================

  private int _scriptId;

  private String _scriptName;

  private EnumSet<PassthroughScript.Flag> _flags;
  private String[] _affectedPublications;
  private String _description;
  private String _text;

  private boolean _isTextLoaded;
  private String _descriptionCache;

  private PassthroughDownloadSet _passthroughDownloads;

  static {
    for (final PassthroughScript.Flag f : PassthroughScript.Flag.values()) {
      // Fills the keyword lookup used by _decode; it runs as part of class initialisation after
      // the enum constants exist.
      FLAGS_MAP.put(f._keyword, f);
    }
  }

} // class PassthroughScript
