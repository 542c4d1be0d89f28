package com.sybase.mobilink;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * A named object stored as rows of ml_property under one component and a property set name of
 * prefix + name + suffix.
 */
public abstract class PropertyBasedObject extends DatabaseObject {

  /**
   * Special enable property.
   */
  public static final boolean D_ENABLE = true;
  protected static final String P_ENABLE = "enable";

  /**
   * Special description property.
   */
  protected static final String P_DESCRIPTION = "description";

  //  Common values
  //------------------------------------------------
  protected static final String STR_YES = "yes";
  protected static final String STR_Y = "y";

  protected static final String STR_NO = "no";
  protected static final String STR_N = "n";

  protected static final String STR_TRUE = "true";
  protected static final String STR_T = "t";

  protected static final String STR_FALSE = "false";
  protected static final String STR_F = "f";

  protected static final String STR_ON = "on";
  protected static final String STR_OFF = "off";

  protected static final String STR_1 = "1";
  protected static final String STR_0 = "0";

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

  public String buildPropertySetName(final String objectName) {
    return PropertyBasedObjectSet.buildPropertySetName(getPropertySetNamePrefix(), objectName, getPropertySetNameSuffix());
  }

  public String extractName(final String propertySetName) {
    return PropertyBasedObjectSet.extractName(getPropertySetNamePrefix(), propertySetName, getPropertySetNameSuffix());
  }

  public PropertyBasedObjectSet getObjectSet() {
    return _objects;
  }

  /**
   * Returns property set name.
   */
  public String getPropertySetName() {
    return _propertySetName;
  }

  /**
   * @return the name
   */
  public String getName() {
    return _name;
  }

  /**
   * @param name the name to set
   */
  public void setName(final String name) {
    _name = name;
    // The set name is rebuilt immediately, so it always follows the current name; a null name
    // yields the '%' wildcard form.
    _propertySetName = buildPropertySetName(_name);
  }

  /**
   * Whether the name gives a property set name that ml_property can hold (128 characters).
   */
  public boolean isNameOK(final String name) {
    return name != null && name.length() > 0 && buildPropertySetName(name).length() <= 128;
  }

  /**
   * Whether no property set of this object's kind has the name yet.
   */
  public boolean isUnique(final String name) throws MLException {
    final String sql = PropertyBasedObjectSet.getQueryStatement(_database, getComponentName(), buildPropertySetName(name), false);
    if (sql == null)
      return true;
    final SQLQuery query = createQuery();
    try {
      query.open(sql);
      return !query.next();
    }
    finally {
      query.close();
    }
  }

  /**
   * @return the properties
   */
  public HashMap<String, String> getProperties() {
    return _properties;
  }

  /**
   * @param props the properties collection to set
   */
  public void setProperties(final HashMap<String, String> props) {
    _properties = props;
  }

  /**
   * @return the enable property
   */
  public boolean isEnabled() {
    // A missing enable property counts as enabled.
    return getBooleanProperty(P_ENABLE, D_ENABLE);
  }

  /**
   * @param enable the enable property
   */
  public void setEnabled(final boolean enable) {
    setProperty(P_ENABLE, enable);
  }

  /**
   * @return the description property
   */
  public String getDescription() {
    return getStringProperty(P_DESCRIPTION, null);
  }

  /**
   * @param description the description property to set
   */
  public void setDescription(final String description) {
    setProperty(P_DESCRIPTION, description);
  }

  /**
   * @param name the name of the String property
   * @param defValue the default value for String property
   * @return a value of String property retrieved from properties collection using
   * specified name. If property name missing the default value is returned.
   */
  public String getStringProperty(final String name, final String defValue) {
    String prop = _properties.get(name);
    if (prop == null)
      return defValue;

    return prop;
  }

  /**
   * @param name the name of the String property
   * @param value the value of String property
   * <br><b>Note:</b> a blank string value is stored as null
   */
  public void setProperty(final String name, final String value) {
    // Blank or whitespace-only values are kept as a null entry, which lookups treat as missing and
    // inserts skip; on modify that key becomes a delete.
    _properties.put(name, (value != null && value.trim().length() == 0) ? null : value);
  }

  /**
   * @param name the name of the Boolean property
   * @return a value of boolean property retrieved from properties collection using
   * specified name. If property name missing the default value is used instead to return.
   */
  public boolean getBooleanProperty(final String name, final boolean defValue) {
    final String prop = _properties.get(name);
    if (prop == null)
      return defValue;

    // Any value not in the true list, including garbage, reads as false rather than the default.
    return (
        prop.equalsIgnoreCase(STR_YES) ||
        prop.equalsIgnoreCase(STR_Y) ||
        prop.equalsIgnoreCase(STR_TRUE) ||
        prop.equalsIgnoreCase(STR_T) ||
        prop.equalsIgnoreCase(STR_ON) ||
        prop.equalsIgnoreCase(STR_1) );
  }

  /**
   * @param name the name of the Boolean property
   * @param value the value of Boolean property
   */
  public void setProperty(final String name, final boolean value) {
    setProperty(name, value ? STR_YES : STR_NO);
  }

  /**
   * @param name the name of the Integer property
   * @return a value of Integer property retrieved from properties collection using
   * specified name. If property name missing the default value is used instead to return.
   */
  public int getIntProperty(final String name, final int defValue) {
    final String prop = _properties.get(name);
    if (prop == null)
      return defValue;

    try {
      return Integer.parseInt(prop);
    }
    catch (NumberFormatException e) {
      // A non-numeric value falls back to the default instead of failing.
      return defValue;
    }
  }

  /**
   * @param name the name of the Integer property
   * @param value the value of Integer property
   */
  public void setProperty(final String name, final int value) {
    setProperty(name, String.valueOf(value));
  }

  /**
   * Not called anywhere shown; does nothing.
   */
  private void _dumpProperties() {
  }

  //---------------------------------------------------------------------------
  // DatabaseObject overrides section
  //--------------------------------------

  /**
   * Loads property based object's configuration.
   */
  @Override
  public void load() throws MLException {
    final SQLQuery query = createQuery();
    try {
      // Exact name match, so setName must have been called first.
      query.open(PropertyBasedObjectSet.getQueryStatement(_database, getComponentName(), _propertySetName, false));
      query.next();
      load(query);
    }
    finally {
      query.close();
    }
  }

  /**
   * Loads property based object's configuration using current query object.
   */
  @Override
  public void load(final SQLQuery query) throws MLException {
    // Rows arrive ordered by set name, so one object's properties are contiguous; reading stops at
    // the first row of another set.
    while (!query.isAfterLast()) {
      final String propertySet = query.getString(PropertyBasedObjectSet.RSC_NAME);

      // verify that we are within same property set while fetching properties
      if (query.isFirst())
        _load(query, propertySet);
      else {
        if (!propertySet.equals(_propertySetName)) {
          // The row already fetched for the next set is stored on the owning set so its iteration
          // does not skip it.
          _objects._nextObject = _objects.newObjectInstance();
          _objects._nextObject._load(query, propertySet);
          break;
        }
        else
          _load(query, null);
      }

      // A failed next leaves the cursor after the last row, which the check below detects.
      if (!query.next())
        break;
    }
    // Clearing the pending object at the end lets hasNext report no more objects.
    if (query.isAfterLast() && _objects != null)
      _objects._nextObject = null;
    _isLoaded = true;
  }

  private void _load(final SQLQuery query, final String propertySet) throws MLException {
    if (propertySet != null) {
      _propertySetName = propertySet;
      _name = extractName(_propertySetName);
    }
    final String propertyName = query.getString(PropertyBasedObjectSet.RSC_PROP_NAME);
    final String propertyValue = query.getString(PropertyBasedObjectSet.RSC_PROP_VALUE);
    _properties.put(propertyName, propertyValue);
  }

  /**
   * Creates property based object's configuration in consolidated database.
   */
  @Override
  public void create() throws MLException {
    // Properties whose value is null are skipped, so create writes only real values.
    _executeInsertProperties();
    load();
  }

  /**
   * Prepares the object to be modified.
   */
  @Override
  public void beginModify() {
    _nameCache = _name;
    // A copy, so edits to _properties after beginModify do not change the snapshot.
    _propertiesCache = new HashMap<String, String>(_properties);
  }

  /**
   * Modifies property based object's configuration in consolidated database
   * and reloads object if changes have been made.
   */
  @Override
  public boolean doModify() throws MLException {
    // both operations are always executed
    if (!_executeRenameObject() & !_executeModifyProperties())
      return false;
    load();
    return true;
  }

  /**
   * Restores object after modification abortion.
   */
  @Override
  public void cancelModify() {
    if (!SQLAnyUtils.equals(_name, _nameCache))
      setName(_nameCache);
    _name = _nameCache;
    // Restores the snapshot map itself, so a later beginModify is needed before another modify.
    _properties = _propertiesCache;
  }

  /**
   * Deletes property based object's configuration from consolidated database.
   */
  @Override
  public void delete() throws MLException {
    _executeDeleteObject();
  }

  /**
   * Creates copy of the property based object.
   */
  @Override
  public PropertyBasedObject duplicate() throws MLException {
    final PropertyBasedObject po = newObjectInstance();
    po.setName(_name);
    // Copies the map so the duplicate's edits do not affect this object; it is not stored until
    // create is called.
    po.setProperties( new HashMap<String, String>(_properties) );
    return po;
  }

  /**
   * Returns script for property based object's creation.
   */
  @Override
  public String getScript() throws MLException {
    return  SQLAnyUtils.buildScript(_getInsertPropertyStatements());
  }

  private void _executeInsertProperties() throws MLException {
    final String[] sql = _getInsertPropertyStatements();
    for (final String s : sql) {
      execute(s);
    }
  }

  private String[] _getInsertPropertyStatements() {
    final List<String> l = new ArrayList<String>();
    for (final String name : _properties.keySet()) {
      final String value = _properties.get(name);
      if (value == null)
        continue;
      final String sql = MessageText.format(
          SQL_INSERT_PROPERTY, new Object[] { _database.getMLTableName("ml_property"),
              prepareString(getComponentName()), prepareString(_propertySetName), prepareString(name), prepareString(value) });
      l.add(sql);
    }
    return l.toArray(new String[l.size()]);
  }

  private boolean _executeModifyProperties() throws MLException {
    // A key present with value null differs from an absent key here, though both are later skipped
    // as equal.
    if (_properties.equals(_propertiesCache))
      return false;

    // Union of both key sets so added, changed and removed properties are all visited.
    final HashSet<String> keys = new HashSet<String>(_properties.keySet());
    keys.addAll(_propertiesCache.keySet());
    for (final String name : keys) {
      final String value = _properties.get(name);
      final String cache = _propertiesCache.get(name);
      if (SQLAnyUtils.equals(value, cache))
        continue;

      String sql;
      // Not in the snapshot means a new row; a null snapshot value also lands here, producing an
      // insert.
      if (cache == null) {
        sql = MessageText.format(
          SQL_INSERT_PROPERTY, new Object[] { _database.getMLTableName("ml_property"),
            prepareString(getComponentName()), prepareString(_propertySetName), prepareString(name), prepareString(value) });
      }
      else {
        if (value == null) {
          sql = MessageText.format(
              SQL_DELETE_PROPERTY, new Object[] { _database.getMLTableName("ml_property"),
                prepareString(getComponentName()), prepareString(_propertySetName), prepareString(name) });
        }
        else {
          sql = MessageText.format(
            SQL_UPDATE_PROPERTY, new Object[] { _database.getMLTableName("ml_property"),
              prepareString(value), prepareString(getComponentName()), prepareString(_propertySetName), prepareString(name) });
        }
      }
      execute(sql);
      // Keeps the snapshot in step row by row, so a failure midway does not resend finished
      // statements.
      _propertiesCache.put(name, value);
    }
    return true;
  }

  /**
   * Runs before property changes in doModify, so those then target the new set name.
   */
  private boolean _executeRenameObject() throws MLException {
    if (SQLAnyUtils.equals(_name, _nameCache))
      return false;

    final StringBuilder sb = new StringBuilder(128);
    sb.append("UPDATE ");
    sb.append(_database.getMLTableName("ml_property"));
    sb.append(" SET property_set_name = ");
    sb.append(quoteString(_propertySetName));
    sb.append(" WHERE component_name = ");
    sb.append(quoteString(getComponentName()));
    sb.append(" AND property_set_name = ");
    // The old set name is rebuilt from the cached name, relying on prefix and suffix being
    // unchanged.
    sb.append(quoteString(buildPropertySetName(_nameCache)));
    final String sql = sb.toString();
    execute(sql);

    // update the cache
    _nameCache = _name;

    return true;
  }

  private void _executeDeleteObject() throws MLException {
    final StringBuilder sb = new StringBuilder(128);
    sb.append("DELETE FROM ");
    sb.append(_database.getMLTableName("ml_property"));
    sb.append(" WHERE component_name = ");
    sb.append(quoteString(getComponentName()));
    sb.append(" AND property_set_name = ");
    sb.append(quoteString(_propertySetName));
    final String sql = sb.toString();
    execute(sql);
  }

  //--------------------------------------
  // DatabaseObject overrides section
  //---------------------------------------------------------------------------

  public PropertyBasedObject() {
    this(null, false);
  }
  public PropertyBasedObject(final Database db) {
    this(db, false);
  }
  public PropertyBasedObject(final Database db, final boolean doIt) {
    super(db);
    if (doIt)
      setDefaults();
  }
  /**
   * Objects built here can hand off the next object while loading from the set's shared query.
   */
  PropertyBasedObject(final PropertyBasedObjectSet objects) {
    this(objects.getDatabase());
    _objects = objects;
  }

  void setDefaults() {
    // Each row is a name/value pair; currently only enable=yes.
    for (int i = 0, n = DEFAULTS.length; i < n; i++) {
      _properties.put(DEFAULTS[i][0], DEFAULTS[i][1]);
    }
  }

//===============================================================================
//   PRIVATE SECTION
//===============================================================================

  private PropertyBasedObjectSet _objects;

  private String _propertySetName;
  private String _name;
  private HashMap<String, String> _properties = new HashMap<String, String>();

  // changeable attributes for modification handling
  private String _nameCache;
  private HashMap<String, String> _propertiesCache;

  private static final String[][] DEFAULTS = new String[][] {
    new String[] { P_ENABLE, STR_YES },
  };

  // internal constants
  //-----------------------------------
  private static final String SQL_INSERT_PROPERTY =
    "INSERT INTO {0}( component_name, property_set_name, property_name, property_value ) VALUES( '{1}', '{2}', '{3}', '{4}' )";
  private static final String SQL_UPDATE_PROPERTY =
    "UPDATE {0} SET property_value = '{1}' WHERE component_name = '{2}' AND property_set_name = '{3}' AND property_name = '{4}'";
  private static final String SQL_DELETE_PROPERTY =
    "DELETE FROM {0} WHERE component_name = '{1}' AND property_set_name = '{2}' AND property_name = '{3}'";

} // class PropertyBasedObject
