/*
 * Models one query column, either a plain column whose possibly qualified name is split into
 * database, owner, table and column parts, or a computed expression kept verbatim. The
 * constructors do the splitting, either by repeated stripPrefixAndQuotes calls on the text or by
 * reading a list of parts already split. Output names are built on demand from the shared query
 * model's editor properties, which decide quoting and table qualification. Name and alias changes
 * are announced through the owning table model.
 */
package com.sybase.asa.QueryEditor;

import java.util.List;

/**
 * This is the default implementation of ColumnModel.
 * For specific requirements, other vendors should subclass it.
 */
public class DefaultColumnModel implements ColumnModel {
    /**
     * Non-computed shortcut; the name string is parsed for prefixes by the four-argument
     * constructor.
     */
    DefaultColumnModel(TableModel tableModel, String colName,
                       DefaultQueryModel defaultQueryModel) {
        this(tableModel, colName, false, defaultQueryModel);
    }

    public DefaultColumnModel(TableModel tableModel, String colName,
                              boolean isComputed,
                              DefaultQueryModel defaultQueryModel) {
        _defaultQueryModel = defaultQueryModel;
        // A computed column gets a new empty-named table model instead of the passed one, and its
        // text is stored untouched, with no parenthesis or prefix stripping.
        if (isComputed) {
            _tableModel = new DefaultTableModel("", defaultQueryModel);
            _columnName = colName;
            _computed = true;
        } else {
            // A null table is replaced by an empty-named table model, so setName and setAlias
            // still have a table to fire events on.
            _tableModel = (tableModel == null)
                          ? new DefaultTableModel("", defaultQueryModel)
                          : tableModel;
            // Traced split: "db.dbo.t.c" gives column c and prefix db.dbo.t. The prefix split
            // gives owner db.dbo and table t, and the owner split gives database db and owner dbo.
            // For "t.c" the owner part is null and the last split is skipped.
            String nonParenColName = stripParentheses(colName);
            String[] colNameParts = stripPrefixAndQuotes(nonParenColName);
            String prefix = colNameParts[0];

            _columnName = colNameParts[1];
            if (prefix != null) {
                String[] nameParts = stripPrefixAndQuotes(prefix);

                _prefixOwnerName = nameParts[0];
                _prefixTableName = nameParts[1];
                if (_prefixOwnerName != null) {
                    nameParts = stripPrefixAndQuotes(_prefixOwnerName);
                    _prefixDatabaseName = nameParts[0];
                    _prefixOwnerName = nameParts[1];
                }
            }
        }
    }

    /**
     * Takes name parts already split by the caller instead of parsing the string, and the list
     * size decides which prefix fields are filled. A non-computed column needs a non-null list.
     */
    DefaultColumnModel(TableModel tableModel, String colName, List nameList,
                       boolean isComputed,
                       DefaultQueryModel defaultQueryModel) {
        _defaultQueryModel = defaultQueryModel;
        _tableModel = (tableModel == null)
                      ? new DefaultTableModel("", defaultQueryModel)
                      : tableModel;

        // Only surrounding whitespace is removed. This text becomes the column name when computed
        // or when the list has other than 2 to 4 parts.
        String colNameWithoutParentheses = colName.trim();
        _computed = isComputed;

        if (_computed) {
            _columnName = colNameWithoutParentheses;
        } else {
            // For example, [dbo, t, c] fills owner dbo, table t and column c. An empty or
            // one-element list falls to the default, which keeps the whole trimmed text as the
            // name with no prefix.
            switch (nameList.size()) {
                case 2:
                    _prefixTableName = (String) nameList.get(0);
                    _columnName = (String) nameList.get(1);
                    break;

                case 3:
                    _prefixOwnerName = (String) nameList.get(0);
                    _prefixTableName = (String) nameList.get(1);
                    _columnName = (String) nameList.get(2);
                    break;

                case 4:
                    _prefixDatabaseName = (String) nameList.get(0);
                    _prefixOwnerName = (String) nameList.get(1);
                    _prefixTableName = (String) nameList.get(2);
                    _columnName = (String) nameList.get(3);
                    break;

                default:
                    _columnName = colNameWithoutParentheses;
                    break;
            }
        }
    }

    /**
     * Removes whole outer parenthesis pairs, trimming after each, so "( (t.c) )" becomes t.c. Text
     * without "(" is returned as given, untrimmed.
     */
    private String stripParentheses(String colName) {
        if (colName.indexOf("(") != -1) {
            colName = colName.trim();

            while (colName.startsWith("(") && colName.endsWith(")")) {
                colName = colName.substring(1, colName.length() - 1).trim();
            }
        }

        return colName;
    }

    /**
     * Extracts prefixes and/or quotes from a key.
     *
     * @return left name part, right name part.
     */
    public String[] stripPrefixAndQuotes(String keyName) {
        // Index 0 holds the prefix left of the last separating dot, or null; index 1 holds the
        // final name part.
        String[] nameParts = new String[2];

        if (keyName.endsWith("\"")) {
            int lastQuoteMarkIndex =
                keyName.substring(0, keyName.length() - 1).lastIndexOf("\"");

            // No earlier quote before the closing one, for example abc", so the whole text is
            // returned as the name with no prefix.
            if (lastQuoteMarkIndex == -1) {
                nameParts[0] = null;
                nameParts[1] = keyName;
            } else if (lastQuoteMarkIndex == 0) {
                nameParts[0] = null;
                nameParts[1] = keyName.substring(lastQuoteMarkIndex + 1,
                                                 keyName.length() - 1);
            } else {
                // For t."c", the opening quote is at index 2, and the prefix is the text before
                // the character preceding that quote, giving t. The name keeps its quotes, giving
                // "c".
                int secondLastDotIndex =
                    keyName.substring(0, lastQuoteMarkIndex).lastIndexOf(".");

                nameParts[0] = keyName.substring(0, lastQuoteMarkIndex - 1);
                nameParts[1] = keyName.substring(secondLastDotIndex + 1,
                                                 keyName.length());
            }
        } else {
            // An unquoted name containing a space, such as an expression, is not split at dots.
            if (keyName.lastIndexOf(" ") != -1) {
                nameParts[0] = null;
                nameParts[1] = keyName;
            } else if (keyName.endsWith(")")) {
                nameParts[0] = null;
                nameParts[1] = keyName;
            } else {
                // Splits at the last dot, so dbo.t gives dbo and t; with no dot the prefix is null
                // and the name is the whole text.
                int lastDotIndex = keyName.lastIndexOf(".");

                if (lastDotIndex != -1) {
                    nameParts[0] = keyName.substring(0, lastDotIndex);
                    nameParts[1] = keyName.substring(lastDotIndex + 1);
                } else {
                    nameParts[0] = null;
                    nameParts[1] = keyName;
                }
            }
        }

        return nameParts;
    }


    public String getName() {
        return _columnName;
    }

    /**
     * Sets the display name of the column, usually it is the user entered
     * column name.
     */
    public void setName(String name) {
        _columnName = name;
        // The change is announced through the owning table with this column as the source, so
        // _tableModel must be non-null.
        _tableModel.fireTableChanged(this, EventTypes.COLUMN_NAME_CHANGED);
    }

    public TableModel getTableModel() {
        return _tableModel;
    }

    public void setTableModel(TableModel tableModel) {
        // Unlike setName and setAlias, this fires no event.
        _tableModel = tableModel;
    }

    /**
     * Return table name for string without table name prefix.
     */
    public String getTableName() {
        // Delegates to the table model's toString, so _tableModel must be non-null here.
        return _tableModel.toString();
    }

    /**
     * Gets the non quoted name for display.  If alias is presented, alias will
     * be returned.
     */
    public String toString() {
        String tableName = getTableName();
        // _alias starts as "" and setAlias never stores null, so an empty alias means the real
        // column name is shown.
        String columnName = (_alias.length() == 0) ? _columnName : _alias;

        if (tableName != null && tableName.length() > 0) {
            return tableName + "." + columnName;
        } else {
            return columnName;
        }
    }

    /**
     * Returns the col name with table prefix if required.
     */
    public String getQuotedName() {
        if (_computed) {
            if (_alias.length() > 0) {
                // A computed column's alias is wrapped in double quotes unless it already starts
                // and ends with one. Without an alias, the expression text is returned unquoted.
                return _alias.startsWith("\"") && _alias.endsWith("\"") ? _alias :
                       ("\"" + _alias + "\"");
            } else {
                return _columnName;
            }
        } else {
            // Quoting applies only when the properties ask for it and the name is not *, and a
            // name already wrapped in quotes is not quoted again. For example, id becomes "id",
            // while * and "id" stay unchanged.
            String colName = (!_columnName.equals("*") && getQuoteNames())
                             // only quote if the name does not contain
                             // a quote only quote if the _columnName is not *.
                             ? (_columnName.startsWith("\"") && _columnName.endsWith("\""))
                               ? _columnName : ("\"" + _columnName + "\"") : _columnName;

            // A table prefix from getTableAsPrefix is added only when the table has a non-empty
            // name and fully qualified names are on; a prefix t gives t."id".
            String quotedName =
                (_tableModel == null ||
                    _tableModel.getName().length() <= 0) ? colName
                                                         : ((getFullyQualifyNames()) ? (_tableModel.getTableAsPrefix() +
                    "." + colName) : colName);

            return quotedName;
        }
    }

    public String getPrefixTableName() {
        return _prefixTableName;
    }

    public String getPrefixOwnerName() {
        return _prefixOwnerName;
    }

    public String getPrefixDatabaseName() {
        return _prefixDatabaseName;
    }

    /**
     * Joins the stored prefix parts with dots, leaving out a null database or owner part, so owner
     * dbo and table t give dbo.t. The table part is appended in every case.
     */
    public String getPrefix() {
        StringBuffer sb = new StringBuffer(60);

        if (_prefixDatabaseName != null) {
            sb.append(_prefixDatabaseName).append(".");
        }
        if (_prefixOwnerName != null) {
            sb.append(_prefixOwnerName).append(".");
        }

        sb.append(_prefixTableName);

        return sb.toString();
    }

    /**
     * Leaves the database part as it was; use the three-argument form to replace it.
     */
    public void setPrefix(String ownerName, String tableName) {
        _prefixOwnerName = ownerName;
        _prefixTableName = tableName;
    }

    public void setPrefix(String ownerName, String tableName,
                          String databaseName) {
        _prefixOwnerName = ownerName;
        _prefixTableName = tableName;
        _prefixDatabaseName = databaseName;
    }

    public void setComputed(boolean isComputed) {
        _computed = isComputed;
    }

    public boolean isComputed() {
        return _computed;
    }

    public String getAlias() {
        return _alias;
    }

    /**
     * Sets an alias with no quotes, quote will be added if required.
     */
    public void setAlias(String alias) {
        // A null alias is ignored; the empty string clears it. COLUMN_ALIAS_CHANGED is fired on the
        // owning table.
        if (alias != null) {
            _alias = alias;
            _tableModel.fireTableChanged(this, EventTypes.COLUMN_ALIAS_CHANGED);
        }
    }

    /**
     * Read from the shared properties on every call, so quoting and qualification follow later
     * property changes without rebuilding the column.
     */
    protected boolean getQuoteNames() {
        return _defaultQueryModel.getQueryEditorProperties()
                                 .getQuoteNames();
    }

    protected boolean getFullyQualifyNames() {
        return _defaultQueryModel.getQueryEditorProperties()
                                 .getFullyQualifyNames();
    }

    /**
     * Set by the constructors or setComputed; switches getQuotedName between the expression branch
     * and the quoted-column branch.
     */
    protected boolean _computed = false;

    protected String _alias = "";

    protected String _columnName;

    /**
     * Owning table; the events from setName and setAlias go through it.
     */
    protected TableModel _tableModel;

    /**
     * prefixTableName is a table alias if it is specified
     */
    protected String _prefixTableName = null;

    protected String _prefixOwnerName = null;

    protected String _prefixDatabaseName = null;

    /**
     * Shared query model whose editor properties drive quoting and qualification; the two property
     * getters read it without a null check.
     */
    protected DefaultQueryModel _defaultQueryModel = null;
}
