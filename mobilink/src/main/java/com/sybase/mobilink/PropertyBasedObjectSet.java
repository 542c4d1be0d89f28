package com.sybase.mobilink;

import com.sybase.sqlanywhere.util.MessageText;

public abstract class PropertyBasedObjectSet extends DatabaseObjectSet {

  /**
   * The ml_property table row.
   */
  static final int RSC_NAME =        1;
  /**
   * Positions follow the select list in SQL_SELECT.
   */
  static final int RSC_PROP_NAME =   2;
  static final int RSC_PROP_VALUE =  3;

  /**
   * Returns new instance of the property based object.
   */
  public abstract PropertyBasedObject newObjectInstance();

  /**
   * Returns stored component name.
   */
  public abstract String getComponentName();

  /**
   * Returns stored property set name prefix.
   */
  public abstract String getPropertySetNamePrefix();

  /**
   * Returns stored property set name suffix.
   */
  public abstract String getPropertySetNameSuffix();

  public static boolean isApplicable(final Database database) {
    // applicable to the Consolidated Database only
    return database.hasMLTable("ml_property");
  }

  /**
   * isLike selects every set matching a LIKE pattern; otherwise one exact name. Returns null
   * without the table.
   */
  public static String getQueryStatement(final Database db, final String componentName, final String propSetName, final boolean isLike) {
    if (!isApplicable(db))
      return null;

    String sql;
    if (isLike) {
      sql = MessageText.format(
        SQL_SELECT_PROPERTY_SETS, new Object[] { db.getMLTableName("ml_property"),
        db.prepareString(componentName), db.prepareString(propSetName) });
    }
    else {
      sql = MessageText.format(
        SQL_SELECT_PROPERTY_SET, new Object[] { db.getMLTableName("ml_property"),
        db.prepareString(componentName), db.prepareString(propSetName) });
    }
    return sql;
  }

  public PropertyBasedObjectSet(final Database database) {
    super(database);
  }

  /**
   * Returns full-qualified property set name.
   */
  public String buildPropertySetName(final String objectName) {
    return buildPropertySetName(getPropertySetNamePrefix(), objectName, getPropertySetNameSuffix());
  }

  /**
   * Extracts property set name from full-qualified name.
   */
  public String extractName(final String propSetName) {
    return extractName(getPropertySetNamePrefix(), propSetName, getPropertySetNameSuffix());
  }

  public static String buildPropertySetName(final String prefix, final String objectName, final String suffix) {
    return
      new StringBuilder(256).
        append(prefix).
        append((objectName != null) ? objectName : STR_PERCENT).
        append(suffix).
        toString();
  }

  /**
   * Extracts property set name from full-qualified name.
   */
  public static String extractName(final String prefix, final String propSetName, final String suffix) {
    // Null when the name lacks the prefix or suffix; e.g. prefix "p_", suffix "_s", "p_abc_s"
    // gives "abc".
    return
      ( propSetName != null && propSetName.startsWith(prefix) &&
        propSetName.endsWith(suffix) ) ?
      propSetName.substring(prefix.length(), propSetName.length() - suffix.length()) :
      null;
  }

  /**
   * Opens property based objects' result set.
   */
  @Override
  public void open() throws MLException {
    if (!isApplicable(_database))
      return ;
    // One query covers all objects; rows are split into objects by load(query).
    _query.open(getQueryStatement(_database, getComponentName(), buildPropertySetName(null), true));
    _isOpened = true;
  }

  /**
   * Closes property based objects' result set.
   */
  @Override
  public void close() throws MLException {
    if (_isOpened)
      _query.close();
    _isOpened = false;
  }

  /**
   * Checks if there are more objects available in result set.
   */
  @Override
  public boolean hasNext() throws MLException {
    // next moves onto the first row of the first object; later, the held-over object keeps
    // iteration going when the cursor is already past it.
    return (_isOpened && (_query.next() || _nextObject != null));
  }

  /**
   * Returns next property based object retrieved from result set.
   */
  @Override
  public PropertyBasedObject next( ) throws MLException {
    if (!_isOpened)
      return null;

    PropertyBasedObject obj;
    // At the first row a fresh object starts; otherwise the object created by the previous load
    // has already read its first row.
    if (_query.isFirst()) { // check result set position
      obj = newObjectInstance();
    }
    else {
      obj = _nextObject;
    }
    obj.load(_query);
    return obj;
  }

  PropertyBasedObject _nextObject;

  //-----------------------------------
  // internal constants
  //-----------------------------------
  private static final String SQL_SELECT =
    "SELECT property_set_name, property_name, property_value FROM {0} WHERE component_name = '{1}'";
  private static final String SQL_ORDER_BY =
    " ORDER BY property_set_name, property_name";
  private static final String SQL_SELECT_PROPERTY_SET =
    SQL_SELECT + " AND property_set_name = '{2}'" + SQL_ORDER_BY;
  private static final String SQL_SELECT_PROPERTY_SETS =
    SQL_SELECT + " AND property_set_name LIKE '{2}'" + SQL_ORDER_BY;

  private static final String STR_PERCENT         = "%";

} // class PropertyBasedObjectSet
