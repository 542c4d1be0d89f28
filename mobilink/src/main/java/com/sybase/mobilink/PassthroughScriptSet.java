package com.sybase.mobilink;

import com.sybase.sqlanywhere.util.MessageText;

/**
 * Represents Passthrough scripts within a Consolidated Database.
 *
 */
public class PassthroughScriptSet extends DatabaseObjectSet {

  /**
   * The ml_passthrough_script table row.
   */
  static final int RSC_SCRIPT_ID =      1;
  /**
   * Column positions match the select list order in SQL_SELECT; reordering either breaks
   * load(query).
   */
  static final int RSC_SCRIPT_NAME =    RSC_SCRIPT_ID + 1;
  static final int RSC_FLAGS =          RSC_SCRIPT_NAME + 1;
  static final int RSC_AFFECTED_PUBS =  RSC_FLAGS + 1;
  static final int RSC_DESCRIPTION =    RSC_AFFECTED_PUBS + 1;

  /**
   * Constructs a new instance of this class.
   *
   * @param database the database object
   */
  public PassthroughScriptSet(final Database database) {
    super(database);
  }

  /**
   * Indicates if passthrough scripts can be applied to the specified database.
   *
   * @param database the database object
   * @return true if passthrough scripts can be applied to the specified database, and false otherwise
   */
  public static boolean isApplicable(final Database database) {
    // applicable to the Consolidated Database only
    return database.hasMLTable("ml_passthrough_script");
  }

  /**
   * Generates the SQL statement for selecting Passthrough scripts.
   *
   * @param database the Database object
   * @param name the name of the script, or null to select all scripts
   * @return the SQL statement
   */
  public static String getQueryStatement(final Database database, final String name) {
    // Null when the table is missing; callers opening a query with it must check applicability
    // first.
    if (!isApplicable(database))
      return null;

    String sql;
    // Null selects every script ordered by name; otherwise only the named one.
    if (name == null) {
      sql = MessageText.format(
        SQL_SELECT_SCRIPTS,
        new Object[] { database.getMLTableName("ml_passthrough_script") });
    }
    else {
      sql = MessageText.format(
        SQL_SELECT_SCRIPT,
        new Object[] { database.getMLTableName("ml_passthrough_script"), database.prepareString(name) });
    }
    return sql;
  }

//===============================================================================
//   PUBLIC SECTION
//===============================================================================

  //---------------------------------------------------------------------------
  // DatabaseObjectSet overrides section
  //--------------------------------------

  /**
   * Opens the result set.
   *
   * @throws MLException ML exception
   */
  @Override
  public void open() throws MLException {
    // Without the table the set stays closed, so hasNext returns false and next returns null.
    if (!isApplicable(_database))
      return;
    _query.open(getQueryStatement(_database, null));
    _isOpened = true;
  }
  /**
   * Closes the result set.
   *
   * @throws MLException ML exception
   */
  @Override
  public void close() throws MLException {
    if (_isOpened)
      _query.close();
    _isOpened = false;
  }

  /**
   * Checks if there are more Passthrough scripts in the result set.
   *
   * @throws MLException ML exception
   */
  @Override
  public boolean hasNext() throws MLException {
    // Each call advances the cursor, so call hasNext exactly once before each next.
    return (_isOpened && _query.next());
  }
  /**
   * Returns next Passthrough script in the result set.
   *
   * @throws MLException ML exception
   */
  @Override
  public PassthroughScript next() throws MLException {
    // Returns null, not an exception, when the set was never opened.
    if (!_isOpened)
      return null;

    final PassthroughScript obj = new PassthroughScript(_database);
    // Reads the current row only; the script text is left for lazy loading.
    obj.load(_query);
    return obj;
  }

  //
  // DatabaseObjectSet overrides section
  //---------------------------------------------------------------------------

//===============================================================================
//   PRIVATE SECTION
//===============================================================================

  private static final String SQL_SELECT =
    "SELECT script_id, script_name, flags, affected_pubs, description FROM {0}";
  private static final String SQL_SELECT_SCRIPT =
    SQL_SELECT + " WHERE script_name = '{1}'";
  private static final String SQL_SELECT_SCRIPTS =
    SQL_SELECT + " ORDER BY script_name";

} // class PassthroughScriptSet
