package com.sybase.asa.QueryEditor;

import com.sybase.customization.CustomizeDialog;
import com.sybase.treeTable.TreeTableModel;
import com.sybase.util.SybLabel;
import com.sybase.util.SybOptionPane;
import com.welredex.textCompleter.DatabaseMetaDataHelper;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Window;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.Document;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The query editor: a component that builds a SELECT statement page by page (tables, joins,
 * columns, INTO variables, WHERE, GROUP BY, HAVING, ORDER BY), shows the resulting SQL (which can
 * be edited and is read back into the pages) and the results of the query. The query is held by a
 * QueryModel. QueryEditorDialog shows the editor in a dialog with OK, Cancel, Options and Help.
 *
 * <p>Subclasses adapt the editor to a dialect by overriding the show... methods, getJoinTypes,
 * getFunctionList and newQueryModel (see ASEQueryEditor).</p>
 */
public class QueryEditor extends JPanel implements DocumentListener, QueryModelListener, ListSelectionListener
{
    /** The kinds of database the editor builds queries for. */
    public enum DatabaseType
    {
        SQL_ANYWHERE, IQ, ASE
    }

    public QueryEditor(Frame owner, Connection connection, DatabaseType databaseType)
    {
        init(owner, connection, databaseType);
    }

    public QueryEditor(Dialog owner, Connection connection, DatabaseType databaseType)
    {
        init(owner, connection, databaseType);
    }

    // -- resources ---------------------------------------------------------------------------

    private static ResourceBundle _bundle = null;

    /** The text of the key in the query editor's resources (the key itself when it has none). */
    public static String getI18NMessage(String key)
    {
        try {
            if (_bundle == null)
                _bundle = ResourceBundle.getBundle("com.sybase.asa.QueryEditor.QueryEditorResourceBundle");
            return _bundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    /** The text as HTML (for tool tips), with its special characters escaped. */
    public static String toHTML(String text)
    {
        if (text == null)
            return null;
        StringBuilder sb = new StringBuilder("<html>");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '&': sb.append("&amp;"); break;
            case '\n': sb.append("<br>"); break;
            default: sb.append(c);
            }
        }
        return sb.append("</html>").toString();
    }

    /** The text with every occurrence of oldString replaced by newString. */
    public static String replaceString(String text, String oldString, String newString)
    {
        if (text == null || oldString == null || oldString.length() == 0 || newString == null)
            return text;
        StringBuilder sb = new StringBuilder();
        int from = 0;
        int at;
        while ((at = text.indexOf(oldString, from)) >= 0) {
            sb.append(text, from, at).append(newString);
            from = at + oldString.length();
        }
        return sb.append(text.substring(from)).toString();
    }

    static final Insets _insets_0_0_0_0 = new Insets(0, 0, 0, 0);
    static final Insets _insets_5_5_5_5 = new Insets(5, 5, 5, 5);
    static final Insets _insets_0_5_5_5 = new Insets(0, 5, 5, 5);
    static final Insets _insets_5_5_0_5 = new Insets(5, 5, 0, 5);
    static final Insets _insets_0_5_0_5 = new Insets(0, 5, 0, 5);

    static final ImageIcon ADD_ICON = icon(QueryEditorImageLoader.ADD);
    static final ImageIcon ADD_ROLLOVER_ICON = icon(QueryEditorImageLoader.ADD_ROLLOVER);
    static final ImageIcon DELETE_ICON = icon(QueryEditorImageLoader.REMOVE);
    static final ImageIcon DELETE_ROLLOVER_ICON = icon(QueryEditorImageLoader.REMOVE_ROLLOVER);
    static final ImageIcon COMPUTED_ICON = icon(QueryEditorImageLoader.EXPRESSION_EDITOR);
    static final ImageIcon COMPUTED_ROLLOVER_ICON = icon(QueryEditorImageLoader.EXPRESSION_EDITOR_ROLLOVER);
    static final ImageIcon QUERY_EDITOR_ICON = icon("query_editor");
    static final ImageIcon QUERY_EDITOR_ROLLOVER_ICON = icon(QueryEditorImageLoader.QUERY_EDITOR_ROLLOVER);
    static final ImageIcon PRIMARY_KEY_ICON = icon("primary_key");
    static final ImageIcon COLUMN_ICON = icon("column");
    static final ImageIcon MOVE_UP_ICON = icon(QueryEditorImageLoader.MOVE_UP);
    static final ImageIcon MOVE_UP_ROLLOVER_ICON = icon(QueryEditorImageLoader.MOVE_UP_ROLLOVER);
    static final ImageIcon MOVE_DOWN_ICON = icon(QueryEditorImageLoader.MOVE_DOWN);
    static final ImageIcon MOVE_DOWN_ROLLOVER_ICON = icon(QueryEditorImageLoader.MOVE_DOWN_ROLLOVER);
    static final ImageIcon CUBE_ICON = icon(QueryEditorImageLoader.CUBE);
    static final ImageIcon ROLLUP_ICON = icon(QueryEditorImageLoader.ROLLUP);
    static final ImageIcon SET_ICON = icon(QueryEditorImageLoader.SET);

    private static ImageIcon icon(String name)
    {
        return QueryEditorImageLoader.getImageIcon(name, QueryEditorImageLoader.TYPE_PUSH_BUTTON);
    }

    /** Column names of the table lists: table, owner and database. */
    static final Vector<String> _tableListColumnNames = new Vector<String>();
    /** Column names of the table lists of dialects that show no database: table and owner. */
    static final Vector<String> _tableListColumnNamesWithoutDatabase = new Vector<String>();

    static {
        _tableListColumnNames.add(getI18NMessage("queryeditor.tableTitle"));
        _tableListColumnNames.add(getI18NMessage("queryeditor.owner"));
        _tableListColumnNames.add(getI18NMessage("queryeditor.databaseTitle"));
        _tableListColumnNamesWithoutDatabase.add(getI18NMessage("queryeditor.tableTitle"));
        _tableListColumnNamesWithoutDatabase.add(getI18NMessage("queryeditor.owner"));
    }

    // -- construction ------------------------------------------------------------------------

    private static final int PAGE_TABLES = 0, PAGE_JOINS = 1, PAGE_INTO = 3, PAGE_SQL = 8, PAGE_RESULTS = 9;
    private static final String[][] PAGES = {
        { "queryeditor.tables", "queryeditor.select_the_tables_for_the_query", QueryEditorHelpConstants.HELP_QUERY_EDITOR_TABLE_PAGE },
        { "queryeditor.joins", "queryeditor.join_tables", QueryEditorHelpConstants.HELP_QUERY_EDITOR_JOINS_PAGE },
        { "queryeditor.columns", "queryeditor.select_the_columns_for_the_query", QueryEditorHelpConstants.HELP_QUERY_EDITOR_COLUMNS_PAGE },
        { "queryeditor.into", "queryeditor.specify_into_variables", QueryEditorHelpConstants.HELP_QUERY_EDITOR_INTO_PAGE },
        { "queryeditor.where", "queryeditor.specify_search_conditions", QueryEditorHelpConstants.HELP_QUERY_EDITOR_WHERE_PAGE },
        { "queryeditor.group_by", "queryeditor.group_query_results", QueryEditorHelpConstants.HELP_QUERY_EDITOR_GROUPBY_PAGE },
        { "queryeditor.having", "queryeditor.having_query_results", QueryEditorHelpConstants.HELP_QUERY_EDITOR_HAVING_PAGE },
        { "queryeditor.order_by", "queryeditor.order_query_results", QueryEditorHelpConstants.HELP_QUERY_EDITOR_ORDERBY_PAGE },
        { "queryeditor.SQL", "queryeditor.view_resulting_sql_code", QueryEditorHelpConstants.HELP_QUERY_EDITOR_TABLE_PAGE },
        { "queryeditor.results", "queryeditor.view_resulting_sql_code_and_test_the_query", QueryEditorHelpConstants.HELP_QUERY_EDITOR_TABLE_PAGE },
    };

    private void init(Window owner, Connection connection, DatabaseType databaseType)
    {
        _loading = true;
        _parentWindow = owner;
        _connection = connection;
        _databaseType = (databaseType == null) ? DatabaseType.SQL_ANYWHERE : databaseType;
        _databaseMetaDataHelper = DatabaseMetaDataHelper.getHelper(connection);
        _properties = (_databaseType == DatabaseType.ASE) ? new ASEQueryEditorProperties() : new SAQueryEditorProperties();

        _model = newQueryModel();
        _model.setQueryEditorProperties(_properties);
        _model.addQueryModelListener(this);

        _expressionEditorColumnsTreeModel = new DefaultTreeModel(new DefaultMutableTreeNode(""));
        _groupDialogColumnsTreeModel = new DefaultTreeModel(new DefaultMutableTreeNode(""));

        // pages
        _tablePage = new TablePage();
        _tablePage.create(this);
        _joinPage = new JoinPage();
        _joinPage.create(this);
        _columnPage = new ColumnPage();
        _columnPage.create(this);
        _intoPage = new IntoPage();
        _intoPage.create(this);
        _wherePage = new WherePage();
        _wherePage.create(this);
        _groupPage = new GroupPage();
        _groupPage.create(this);
        _havingPage = new WherePage();
        _havingPage.create(this);
        _orderPage = new OrderPage();
        _orderPage.create(this);
        _sqlPage = new SQLPage();
        _sqlPage.create(this);
        _resultsPage = new ResultsPage();
        _resultsPage.create(this);

        setUpTablePage();
        _resultsPage._warningBox.setVisible(false);
        _resultsPage._warningBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                showWarnings();
            }
        });

        _sqlPage._resultingSQL.getDocument().addDocumentListener(this);
        _columnPage._topRows.getDocument().addDocumentListener(this);
        _columnPage._startAtRow.getDocument().addDocumentListener(this);
        _wherePage._criteria.getDocument().addDocumentListener(this);
        _havingPage._criteria.getDocument().addDocumentListener(this);

        // the page list on the left, the pages on the right
        _pages = new Component[] { _tablePage, _joinPage, _columnPage, _intoPage, _wherePage, _groupPage,
                _havingPage, _orderPage, _sqlPage, _resultsPage };
        DefaultListModel<String> names = new DefaultListModel<String>();
        _pageIndexes.clear();
        _cards = new JPanel(new CardLayout());
        for (int i = 0; i < _pages.length; i++) {
            if (i == PAGE_INTO && !showIntoTab())
                continue;
            _pageIndexes.add(i);
            names.addElement(getI18NMessage(PAGES[i][0]));
            _cards.add(_pages[i], String.valueOf(i));
        }
        _pageList = new JList<String>(names);
        _pageList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _pageList.getAccessibleContext().setAccessibleName(getI18NMessage("queryeditor.customizationGroupTitle"));
        JScrollPane listScroll = new JScrollPane(_pageList);

        JPanel right = new JPanel(new BorderLayout());
        _pageTitle = new SybLabel(" ");
        _pageTitle.setFont(_pageTitle.getFont().deriveFont(Font.BOLD));
        _pageTitle.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        right.add(_pageTitle, BorderLayout.NORTH);
        right.add(_cards, BorderLayout.CENTER);

        _splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, listScroll, right);
        _splitPane.setDividerLocation(140);
        setLayout(new BorderLayout());
        add(_splitPane, BorderLayout.CENTER);

        _pageList.addListSelectionListener(this);
        _pageList.setSelectedIndex(0);

        setModel(_model);
        _loading = false;
    }

    /** Fills the table types and the column names of the tables page. */
    private void setUpTablePage()
    {
        List<String> types = new ArrayList<String>();
        if (_databaseMetaDataHelper != null) {
            for (String type : _databaseMetaDataHelper.getTableTypes()) {
                String upper = type.toUpperCase();
                if ((upper.contains("TABLE") || upper.contains("VIEW")) && !upper.contains("INDEX")
                        && !upper.contains("TOAST"))
                    types.add(type);
            }
        }
        _tableTypes = types.toArray(new String[types.size()]);
        _tablePage._tableType.addItem(getI18NMessage("queryeditor.all"));
        for (String type : _tableTypes)
            _tablePage._tableType.addItem(type);
        if (_initialTableType != null)
            _tablePage._tableType.setSelectedItem(_initialTableType);

        QueryEditorTableModel selected = (QueryEditorTableModel) _tablePage._selectedTables.getModel();
        Vector<String> columns = new Vector<String>();
        columns.add(getI18NMessage("queryeditor.tableTitle"));
        columns.add(getI18NMessage("queryeditor.owner"));
        if (showDatabaseOnTablesPage())
            columns.add(getI18NMessage("queryeditor.databaseTitle"));
        columns.add(getI18NMessage("queryeditor.correlationName"));
        selected.setColumnIdentifiers(columns);
        _tablePage._selectedTables.getColumnModel().getColumn(0).setCellRenderer(new DefaultTableCellRenderer() {
            protected void setValue(Object value) {
                setText(value instanceof TableModel ? ((TableModel) value).getName() : String.valueOf(value));
            }
        });
        _tablePage._matchingTables.setModel(new TablePage.MatchingTablesTableModel(new Vector(),
                showDatabaseOnTablesPage() ? _tableListColumnNames : _tableListColumnNamesWithoutDatabase));
    }

    // -- dialect -----------------------------------------------------------------------------

    /** Whether the INTO page is shown. */
    public boolean showIntoTab()
    {
        return true;
    }

    /** Whether the START AT option is shown. */
    public boolean showStartAtRow()
    {
        return true;
    }

    /** Whether the FIRST / TOP options are shown. */
    public boolean showRowLimitation()
    {
        return true;
    }

    /** Whether CUBE, ROLLUP and GROUPING SETS are offered. */
    public boolean showCubeRollupSet()
    {
        return true;
    }

    /** Whether GROUP BY ALL is offered. */
    public boolean showGroupByAll()
    {
        return false;
    }

    /** Whether the tables page shows the database of the tables. */
    public boolean showDatabaseOnTablesPage()
    {
        return false;
    }

    /** Whether the editor shows a Help button. */
    public boolean isShowingHelp()
    {
        return true;
    }

    /** The join types offered on the joins page (recognized when the SQL is generated). */
    public String[] getJoinTypes()
    {
        return new String[] { "JOIN", "INNER JOIN", "LEFT OUTER JOIN", "RIGHT OUTER JOIN", "FULL OUTER JOIN",
                "CROSS JOIN", "KEY JOIN", "NATURAL JOIN" };
    }

    /** The functions offered by the expression editor, each with "()" appended, sorted. */
    public String[] getFunctionList()
    {
        TreeSet<String> sorted = new TreeSet<String>();
        if (_databaseMetaDataHelper != null) {
            try {
                String functions = _databaseMetaDataHelper.getStringFunctions() + ","
                        + _databaseMetaDataHelper.getNumericFunctions() + ","
                        + _databaseMetaDataHelper.getSystemFunctions() + ","
                        + _databaseMetaDataHelper.getTimeDateFunctions();
                StringTokenizer tokens = new StringTokenizer(functions, ",");
                while (tokens.hasMoreTokens()) {
                    String f = tokens.nextToken().trim();
                    if (f.length() > 0)
                        sorted.add(f + "()");
                }
            } catch (SQLException e) {
                // the user types the functions in
            }
        }
        return sorted.toArray(new String[sorted.size()]);
    }

    /** A new, empty query model of the editor's dialect. */
    public QueryModel newQueryModel()
    {
        QueryModel model = new DefaultQueryModel();
        model.setQueryEditorProperties(_properties);
        return model;
    }

    /** A query model read from the SQL. */
    public QueryModel newQueryModel(String sql) throws ParseException
    {
        QueryModel model = new DefaultQueryModel(sql);
        model.setQueryEditorProperties(_properties);
        return model;
    }

    // -- model -------------------------------------------------------------------------------

    public QueryModel getModel()
    {
        return _model;
    }

    /** Shows the query of the model on every page. */
    public void setModel(QueryModel model)
    {
        if (model == null)
            return;
        if (_model != null)
            _model.removeQueryModelListener(this);
        _model = model;
        _model.setQueryEditorProperties(_properties);
        _updating = true;
        try {
            // tables and the column trees
            QueryEditorTableModel selected = (QueryEditorTableModel) _tablePage._selectedTables.getModel();
            selected.setRowCount(0);
            for (DefaultTreeModel tree : columnTrees())
                ((DefaultMutableTreeNode) tree.getRoot()).removeAllChildren();
            for (TableModel table : _model.getTables())
                addTableToPages(table);
            for (DefaultTreeModel tree : columnTrees())
                tree.reload();
            _columnPage.expandTrees();
            _groupPage.expandTrees();
            _orderPage.expandTrees();

            _joinPage._treeTable.setTreeTableModel((TreeTableModel) _model.getJoinModel());
            _joinPage.setupColumns();

            _columnPage.showModel();
            _intoPage.showModel();
            _groupPage.showModel();
            _orderPage.showModel();
            _settingText = true;
            _wherePage._criteria.setText(_model.getWhereClause());
            _havingPage._criteria.setText(_model.getHavingClause());
            _settingText = false;
        } finally {
            _updating = false;
        }
        _model.addQueryModelListener(this);
        _sqlManuallyChanged = false;
        _sqlPage.updateResultingSQL();
    }

    public void queryChanged(QueryModelEvent e)
    {
        if (_updating)
            return;
        switch (e.getType()) {
        case EventTypes.COLUMN_ADDED:
        case EventTypes.COLUMN_REMOVED:
        case EventTypes.TABLE_REMOVED:
        case EventTypes.COLUMN_ALIAS_CHANGED:
        case EventTypes.COLUMN_NAME_CHANGED:
        case EventTypes.COLUMN_ORDER_CHANGED:
            _intoPage.showModel();
            break;
        case EventTypes.JOIN_ADDED:
        case EventTypes.JOIN_REMOVED:
        case EventTypes.JOIN_TABLES_CHANGED:
            _joinPage.refresh();
            break;
        default:
            break;
        }
        _tablePage._selectedTables.repaint();
        _sqlPage.updateResultingSQL();
    }

    private DefaultTreeModel[] columnTrees()
    {
        return new DefaultTreeModel[] { (DefaultTreeModel) _columnPage._availableColumns.getModel(),
                (DefaultTreeModel) _groupPage._availableColumns.getModel(),
                (DefaultTreeModel) _orderPage._availableColumns.getModel(), _expressionEditorColumnsTreeModel,
                _groupDialogColumnsTreeModel };
    }

    // -- tables ------------------------------------------------------------------------------

    /** Lists the tables of the type that match the table and owner patterns of the tables page. */
    void updateMatchingTables(String tableType)
    {
        if (_loading || _tablePage == null || _databaseMetaDataHelper == null)
            return;
        String tablePattern = pattern(_tablePage._tablePattern.getText());
        String ownerPattern = pattern(_tablePage._ownerPattern.getText());
        String[] types = (tableType == null || tableType.equals(getI18NMessage("queryeditor.all")))
                ? _tableTypes : new String[] { tableType };
        Vector<Vector<String>> rows = new Vector<Vector<String>>();
        ResultSet rs = null;
        try {
            rs = _databaseMetaDataHelper.getTables(null, ownerPattern, tablePattern, types);
            while (rs.next()) {
                Vector<String> row = new Vector<String>();
                row.add(rs.getString("TABLE_NAME"));
                String owner = rs.getString("TABLE_SCHEM");
                row.add(owner == null ? "" : owner);
                if (showDatabaseOnTablesPage()) {
                    String database = rs.getString("TABLE_CAT");
                    row.add(database == null ? "" : database);
                }
                rows.add(row);
            }
        } catch (SQLException e) {
            // the list stays empty
        } finally {
            close(rs);
        }
        _tablePage._matchingTables.setModel(new TablePage.MatchingTablesTableModel(rows,
                showDatabaseOnTablesPage() ? _tableListColumnNames : _tableListColumnNamesWithoutDatabase));
        // each column as wide as its widest entry
        java.awt.FontMetrics metrics = _tablePage._matchingTables.getFontMetrics(_tablePage._matchingTables.getFont());
        for (int column = 0; column < _tablePage._matchingTables.getColumnCount(); column++) {
            int width = metrics.stringWidth(_tablePage._matchingTables.getColumnName(column)) + 20;
            for (Vector<String> row : rows)
                width = Math.max(width, metrics.stringWidth(row.get(column)) + 10);
            _tablePage._matchingTables.getColumnModel().getColumn(column).setPreferredWidth(width);
        }
    }

    private static String pattern(String text)
    {
        String p = (text == null) ? "" : text.trim();
        if (p.length() == 0)
            return "%";
        return p.endsWith("%") ? p : p + "%";
    }

    /** Selects the table type shown first on the tables page. */
    public void setInitialTableType(String tableType)
    {
        _initialTableType = tableType;
        if (_tablePage != null) {
            boolean loading = _loading;
            _loading = true;
            _tablePage._tableType.setSelectedItem(tableType);
            _loading = loading;
        }
    }

    /** Adds the table (name, owner, database) of the database to the query. */
    void addTable(String name, String owner, String database)
    {
        TableModel table = _model.newTableModel(name, owner, database == null ? "" : database);
        loadKeys(table);
        addTable(table);
    }

    /** Adds the table to the query: to the model, the join, the table list and the column lists. */
    void addTable(TableModel table)
    {
        for (TableModel t : _model.getTables()) {
            if (t.getFullName().equals(table.getFullName()) && t.getAlias().equals(table.getAlias())) {
                table.setAlias(SelectParser.unquote(_model.generateTableAlias(table.isComputed() ? "derived" : table.getName())));
                break;
            }
        }
        boolean onlyStars = true;
        for (ColumnModel c : _model.getColumns())
            if (!c.getName().equals("*"))
                onlyStars = false;
        _model.addTable(table);
        _model.getJoinModel().appendTable(table);
        addTableToPages(table);
        for (DefaultTreeModel tree : columnTrees())
            tree.reload();
        _columnPage.expandTrees();
        _groupPage.expandTrees();
        _orderPage.expandTrees();
        _joinPage.refresh();
        if (onlyStars)
            _columnPage.addColumn(_model.newColumnModel(table, "*"));
        _sqlPage.updateResultingSQL();
    }

    /** Adds the row of the table list and the table's nodes of the column trees. */
    private void addTableToPages(TableModel table)
    {
        QueryEditorTableModel selected = (QueryEditorTableModel) _tablePage._selectedTables.getModel();
        Vector<Object> row = new Vector<Object>();
        row.add(table);
        row.add(table.getOwner() == null ? "" : table.getOwner());
        if (showDatabaseOnTablesPage())
            row.add(table.getDatabase() == null ? "" : table.getDatabase());
        row.add(table.getAlias());
        selected.addRow(row);

        List<Object[]> columns = columnsOf(table);
        DefaultTreeModel[] trees = columnTrees();
        for (int t = 0; t < trees.length; t++) {
            DefaultMutableTreeNode tableNode = new DefaultMutableTreeNode(table, true);
            if (t == 0)
                tableNode.add(new QueryEditorMutableTreeNode(_model.newColumnModel(table, "*"), false, false));
            for (Object[] column : columns) {
                tableNode.add(new QueryEditorMutableTreeNode(_model.newColumnModel(table, (String) column[0]), false,
                        Boolean.TRUE.equals(column[2])));
            }
            ((DefaultMutableTreeNode) trees[t].getRoot()).add(tableNode);
        }
    }

    /** The columns { name, type, primary key } of a table of the query. */
    List<Object[]> columnsOf(TableModel table)
    {
        if (table.isComputed()) {
            List<Object[]> columns = new ArrayList<Object[]>();
            for (String alias : table.getColumnAliases())
                columns.add(new Object[] { SelectParser.unquote(alias), "", Boolean.FALSE });
            return columns;
        }
        return getColumns(table.getDatabase(), table.getOwner(), table.getName());
    }

    /**
     * The columns of a table of the database: for each an array { name, type name, whether it is
     * in the primary key }.
     */
    List<Object[]> getColumns(String database, String owner, String table)
    {
        String key = database + "\u0000" + owner + "\u0000" + table;
        List<Object[]> columns = _columnCache.get(key);
        if (columns != null)
            return columns;
        columns = new ArrayList<Object[]>();
        if (_databaseMetaDataHelper == null || table == null || table.length() == 0)
            return columns;
        String catalog = (database == null || database.length() == 0) ? null : database;
        String schema = (owner == null || owner.length() == 0) ? null : owner;
        ResultSet rs = null;
        String foundSchema = null;
        try {
            rs = _databaseMetaDataHelper.getColumns(catalog, schema, table, "%");
            while (rs.next()) {
                String s = rs.getString("TABLE_SCHEM");
                if (!table.equals(rs.getString("TABLE_NAME")))
                    continue;
                if (foundSchema == null)
                    foundSchema = s;
                else if (s != null && !s.equals(foundSchema))
                    continue;
                columns.add(new Object[] { rs.getString("COLUMN_NAME"), rs.getString("TYPE_NAME"), Boolean.FALSE });
            }
        } catch (SQLException e) {
            // no columns known
        } finally {
            close(rs);
        }
        try {
            rs = _databaseMetaDataHelper.getPrimaryKeys(catalog, foundSchema != null ? foundSchema : schema, table);
            while (rs.next()) {
                String name = rs.getString("COLUMN_NAME");
                for (Object[] column : columns)
                    if (column[0].equals(name))
                        column[2] = Boolean.TRUE;
            }
        } catch (SQLException e) {
            // no primary key known
        } finally {
            close(rs);
        }
        _columnCache.put(key, columns);
        return columns;
    }

    /** Gives the table the foreign keys that relate it to other tables (for the join conditions). */
    private void loadKeys(TableModel table)
    {
        if (_databaseMetaDataHelper == null || table.isComputed())
            return;
        String catalog = (table.getDatabase() == null || table.getDatabase().length() == 0) ? null : table.getDatabase();
        String schema = (table.getOwner() == null || table.getOwner().length() == 0) ? null : table.getOwner();
        ResultSet rs = null;
        try {
            rs = _databaseMetaDataHelper.getImportedKeys(catalog, schema, table.getName());
            while (rs.next())
                table.addImportedKey(rs.getString("PKTABLE_SCHEM"), rs.getString("PKTABLE_NAME"), rs.getString("FK_NAME"),
                        rs.getString("PKCOLUMN_NAME"), rs.getString("FKCOLUMN_NAME"));
        } catch (SQLException e) {
            // no keys known
        } finally {
            close(rs);
        }
        try {
            rs = _databaseMetaDataHelper.getExportedKeys(catalog, schema, table.getName());
            while (rs.next())
                table.addExportedKey(rs.getString("FKTABLE_SCHEM"), rs.getString("FKTABLE_NAME"), rs.getString("FK_NAME"),
                        rs.getString("PKCOLUMN_NAME"), rs.getString("FKCOLUMN_NAME"));
        } catch (SQLException e) {
            // no keys known
        } finally {
            close(rs);
        }
    }

    /**
     * Adds the column of the table (the table's name or correlation name) to the page's list.
     */
    void addColumn(ColumnChooserPage page, String columnName, String tableName)
    {
        TableModel table = _model.getTable(tableName);
        if (table == null)
            return;
        page.addColumn(_model.newColumnModel(table, columnName));
    }

    /**
     * A table's prefix changed from oldName to newName: the conditions and computed columns that
     * use it are changed too.
     */
    void renameTable(String oldName, String newName)
    {
        _model.getJoinModel().changeTableNameInOnCondition(oldName, newName);
        _settingText = true;
        String where = replaceTablePrefix(_model.getWhereClause(), oldName, newName);
        String having = replaceTablePrefix(_model.getHavingClause(), oldName, newName);
        _wherePage._criteria.setText(where);
        _havingPage._criteria.setText(having);
        _settingText = false;
        _model.setWhereClause(where);
        _model.setHavingClause(having);
        for (ColumnModel c : _model.getColumns())
            if (c.isComputed())
                c.setName(replaceTablePrefix(c.getName(), oldName, newName));
        for (DefaultTreeModel tree : columnTrees())
            tree.reload();
        _columnPage.expandTrees();
        _groupPage.expandTrees();
        _orderPage.expandTrees();
        _columnPage._selectedColumns.repaint();
        _groupPage._selectedColumns.repaint();
        _orderPage._selectedColumns.repaint();
        _joinPage.refresh();
        _model.fireQueryChanged(_model, EventTypes.TABLE_ALIAS_CHANGED, null);
    }

    /** The text with each prefix oldName + "." that starts a name replaced by newName + ".". */
    static String replaceTablePrefix(String text, String oldName, String newName)
    {
        if (text == null || oldName == null || oldName.length() == 0 || newName == null)
            return text;
        String oldPrefix = oldName + ".";
        StringBuilder sb = new StringBuilder();
        int from = 0;
        int at;
        while ((at = text.indexOf(oldPrefix, from)) >= 0) {
            char before = (at == 0) ? ' ' : text.charAt(at - 1);
            boolean startsName = !Character.isLetterOrDigit(before) && "_$#@".indexOf(before) < 0;
            sb.append(text, from, at).append(startsName ? newName + "." : oldPrefix);
            from = at + oldPrefix.length();
        }
        return sb.append(text.substring(from)).toString();
    }

    /** A dialog that edits a derived table (or subquery) of this query. */
    QueryEditorDialog getDerivedTableEditor(String name)
    {
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window == null)
            window = _parentWindow;
        Class<?> editorClass = (getClass() == QueryEditor.class) ? null : getClass();
        return new QueryEditorDialog(window, _connection, true, name, editorClass, _databaseType);
    }

    /** Edits the query of a derived table of the query. */
    void editDerivedTable(TableModel table)
    {
        String query = table.getName().trim();
        if (query.startsWith("(") && query.endsWith(")"))
            query = query.substring(1, query.length() - 1).trim();
        QueryEditorDialog editor = getDerivedTableEditor(table.getAlias());
        QueryModel model;
        try {
            model = newQueryModel(query);
        } catch (ParseException e) {
            SybOptionPane.showMessageDialog(this, e.getMessage(), getI18NMessage("queryeditor.errorTitle"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        editor.setModel(model);
        if (editor.open() == 0) {
            String newQuery = editor.getModel().getSQLQuery().trim();
            if (newQuery.length() > 0) {
                table.setName("( " + newQuery + " )");
                table.setColumnAliases(editor.getColumnStrings());
                setModel(_model);
            }
        }
        editor.destroy();
        editor.dispose();
    }

    // -- expression editor -------------------------------------------------------------------

    ExpressionEditor getExpressionEditor()
    {
        if (_expressionEditor == null) {
            Window window = SwingUtilities.getWindowAncestor(this);
            _expressionEditor = new ExpressionEditor(window == null ? _parentWindow : window, this);
        }
        return _expressionEditor;
    }

    // -- pages -------------------------------------------------------------------------------

    public void valueChanged(ListSelectionEvent e)
    {
        if (e.getValueIsAdjusting() || _switchingPage)
            return;
        int selected = _pageList.getSelectedIndex();
        if (selected < 0)
            return;
        int page = _pageIndexes.get(selected);
        if (_currentPage == PAGE_SQL && page != PAGE_SQL && _sqlManuallyChanged) {
            if (!applyManualSQL(true)) {
                _switchingPage = true;
                _pageList.setSelectedIndex(_pageIndexes.indexOf(PAGE_SQL));
                _switchingPage = false;
                return;
            }
        }
        stopEditing();
        _currentPage = page;
        ((CardLayout) _cards.getLayout()).show(_cards, String.valueOf(page));
        _pageTitle.setText(getI18NMessage(PAGES[page][1]));
        if (page == PAGE_RESULTS)
            runQuery();
        if (page == PAGE_JOINS)
            _joinPage.refresh();
    }

    /** Ends the cell editing of the pages' tables. */
    private void stopEditing()
    {
        JTable[] tables = { _tablePage._selectedTables, _columnPage._selectedColumns, _groupPage._selectedColumns,
                _orderPage._selectedColumns, _intoPage._table, _joinPage._treeTable };
        for (JTable t : tables) {
            if (t != null && t.isEditing() && t.getCellEditor() != null)
                t.getCellEditor().stopCellEditing();
        }
    }

    /**
     * Reads the SQL typed on the SQL page into a new model.
     *
     * @return false when the SQL is not a query the editor can show
     */
    private boolean applyManualSQL(boolean showError)
    {
        String sql = _sqlPage._resultingSQL.getText().trim();
        while (sql.endsWith(";"))
            sql = sql.substring(0, sql.length() - 1).trim();
        try {
            QueryModel model = (sql.length() == 0) ? newQueryModel() : newQueryModel(sql);
            setModel(model);
            _sqlManuallyChanged = false;
            return true;
        } catch (ParseException e) {
            if (showError)
                SybOptionPane.showMessageDialog(this, e.getMessage(), getI18NMessage("queryeditor.errorTitle"),
                        JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    /** The query as it stands: the SQL typed on the SQL page, or the model's. */
    String getCurrentSQL()
    {
        if (_sqlManuallyChanged)
            return _sqlPage._resultingSQL.getText().trim();
        return _model.getSQLQuery();
    }

    /** Runs the query and shows its rows (or its error) on the results page. */
    void runQuery()
    {
        closeStatement();
        _warning = null;
        _resultsPage._warningBox.setVisible(false);
        String sql = getCurrentSQL().trim();
        while (sql.endsWith(";"))
            sql = sql.substring(0, sql.length() - 1).trim();
        if (sql.length() == 0 || _connection == null) {
            _resultsPage._queryResults.setResultSet(_connection, (ResultSet) null);
            _resultsPage._resultPanelLayout.show(_resultsPage._resultPanel, "DATA");
            return;
        }
        try {
            _statement = _connection.createStatement();
            if (_statement.execute(sql)) {
                ResultSet rs = _statement.getResultSet();
                _resultsPage._queryResults.setResultSet(_connection, rs);
            } else {
                _resultsPage._queryResults.setResultSet(_connection, (ResultSet) null);
            }
            _warning = _statement.getWarnings();
            if (_warning != null) {
                _resultsPage._warningBox.setMessage(getI18NMessage("SQL_WARNING_CLICK_FOR_DETAILS"));
                _resultsPage._warningBox.setVisible(true);
            }
            _resultsPage._resultPanelLayout.show(_resultsPage._resultPanel, "DATA");
        } catch (SQLException e) {
            String message = e.getLocalizedMessage();
            _resultsPage._errorMessage.setText(message == null ? getI18NMessage("queryeditor.unidentified_db_error") : message);
            _resultsPage._resultPanelLayout.show(_resultsPage._resultPanel, "ERROR");
            closeStatement();
        }
        _resultsPage.revalidate();
    }

    private void showWarnings()
    {
        if (_warning == null)
            return;
        Window window = SwingUtilities.getWindowAncestor(this);
        WarningDialog.create(window == null ? _parentWindow : window, this, _warning).setVisible(true);
    }

    /**
     * Whether the query runs without an error. SQL typed on the SQL page that the editor cannot
     * read becomes the query as it is.
     */
    public boolean isQueryValid()
    {
        stopEditing();
        if (_sqlManuallyChanged && !applyManualSQL(false) && _model instanceof DefaultQueryModel) {
            DefaultQueryModel model = (DefaultQueryModel) _model;
            model._sqlQuery = _sqlPage._resultingSQL.getText().trim();
            model._cancelled = true;
        }
        if (_addAllColumnsWithStar && _model.getColumns().isEmpty() && !_model.getTables().isEmpty())
            _columnPage.addColumn(_model.newColumnModel(_model.getTables().get(0), "*"));
        String sql = _model.getSQLQuery().trim();
        while (sql.endsWith(";"))
            sql = sql.substring(0, sql.length() - 1).trim();
        if (sql.length() == 0 || _connection == null)
            return true;
        Statement statement = null;
        try {
            statement = _connection.createStatement();
            statement.setMaxRows(1);
            statement.execute(sql);
            return true;
        } catch (SQLException e) {
            return false;
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    // ignored
                }
            }
        }
    }

    /** Closes the statement of the results page. */
    public void closeStatement()
    {
        if (_statement != null) {
            try {
                _statement.close();
            } catch (SQLException e) {
                // ignored
            }
            _statement = null;
        }
    }

    // -- text of the pages -------------------------------------------------------------------

    public void insertUpdate(DocumentEvent e)
    {
        documentChanged(e.getDocument());
    }

    public void removeUpdate(DocumentEvent e)
    {
        documentChanged(e.getDocument());
    }

    public void changedUpdate(DocumentEvent e)
    {
        documentChanged(e.getDocument());
    }

    private void documentChanged(Document d)
    {
        if (d == _sqlPage._resultingSQL.getDocument()) {
            if (!_ignoreSQLChange && !_updating)
                _sqlManuallyChanged = true;
            return;
        }
        if (_settingText || _updating)
            return;
        if (d == _wherePage._criteria.getDocument())
            _model.setWhereClause(_wherePage._criteria.getText());
        else if (d == _havingPage._criteria.getDocument())
            _model.setHavingClause(_havingPage._criteria.getText());
        else if (d == _columnPage._topRows.getDocument() || d == _columnPage._startAtRow.getDocument())
            _columnPage.rowLimitChanged();
    }

    // -- connection, properties, listeners ---------------------------------------------------

    Connection getConnection()
    {
        return _connection;
    }

    public void setConnection(Connection connection)
    {
        closeStatement();
        _connection = connection;
        _databaseMetaDataHelper = DatabaseMetaDataHelper.getHelper(connection);
        _columnCache.clear();
        _sqlPage._resultingSQL.setTextCompleterConnection(connection);
        _wherePage._criteria.setTextCompleterConnection(connection);
        _havingPage._criteria.setTextCompleterConnection(connection);
    }

    /** Whether an accepted query without columns selects "*". */
    public void setAddAllColumnsWithStar(boolean addColumns)
    {
        _addAllColumnsWithStar = addColumns;
    }

    public void loadProperties()
    {
        _properties.load();
        _sqlPage.updateResultingSQL();
    }

    public void storeProperties()
    {
        _properties.store();
    }

    public boolean getListOfTablesOnStartup()
    {
        return _properties.getListOfTablesOnStartup();
    }

    public int getFrameX()
    {
        return _properties.getFrameX();
    }

    public int getFrameY()
    {
        return _properties.getFrameY();
    }

    public int getFrameWidth()
    {
        return _properties.getFrameWidth();
    }

    public int getFrameHeight()
    {
        return _properties.getFrameHeight();
    }

    public void setFrameX(int x)
    {
        _properties.setFrameX(x);
    }

    public void setFrameY(int y)
    {
        _properties.setFrameY(y);
    }

    public int getDividerLocation()
    {
        int location = _properties.getDividerLocation();
        return (location < 0) ? 140 : location;
    }

    public void setDividerLocation(int location)
    {
        _properties.setDividerLocation(location);
    }

    /** A dialog with the editor's options. */
    public CustomizeDialog getCustomizeDialog(Dialog owner)
    {
        CustomizeDialog dialog = new CustomizeDialog(owner);
        dialog.addCustomizationPages(QueryEditorCustomizable.createCustomizable(_databaseType));
        return dialog;
    }

    public void addQueryEditorListener(QueryEditorListener listener)
    {
        _listeners.add(QueryEditorListener.class, listener);
    }

    public void removeQueryEditorListener(QueryEditorListener listener)
    {
        _listeners.remove(QueryEditorListener.class, listener);
    }

    /** Asks the listeners for the help of the page shown. */
    public void fireHelpPerformed()
    {
        fireHelpPerformed(QueryEditorHelpConstants.QUERY_EDITOR_HELP_FILE + PAGES[_currentPage][2]);
    }

    /** Asks the listeners for the help topic. */
    public void fireHelpPerformed(String helpID)
    {
        QueryEditorEvent event = new QueryEditorEvent(this, helpID);
        for (QueryEditorListener l : _listeners.getListeners(QueryEditorListener.class))
            l.helpPerformed(event);
    }

    /** Releases the editor's resources. */
    public void destroy()
    {
        closeStatement();
        if (_model != null)
            _model.removeQueryModelListener(this);
        if (_sqlPage._resultingSQL != null)
            _sqlPage._resultingSQL.getDocument().removeDocumentListener(this);
        _columnPage._topRows.getDocument().removeDocumentListener(this);
        _columnPage._startAtRow.getDocument().removeDocumentListener(this);
        _wherePage._criteria.getDocument().removeDocumentListener(this);
        _havingPage._criteria.getDocument().removeDocumentListener(this);
        _pageList.removeListSelectionListener(this);
        if (_expressionEditor != null) {
            _expressionEditor.dispose();
            _expressionEditor = null;
        }
        _wherePage.destroy();
        _havingPage.destroy();
        _sqlPage.destroy();
        _resultsPage.destroy();
    }

    private static void close(ResultSet rs)
    {
        if (rs != null) {
            try {
                rs.close();
            } catch (SQLException e) {
                // ignored
            }
        }
    }

    // -- the selected columns of the columns page --------------------------------------------

    /**
     * The rows of the columns page: a column (column 0) and its alias (column 1). The alias, and
     * the text of a computed column, can be edited.
     */
    static class ColumnPageTableModel extends QueryEditorTableModel
    {
        ColumnPageTableModel(QueryEditor editor)
        {
            super(new Vector(), new Vector<String>());
            _editor = editor;
            Vector<String> names = new Vector<String>();
            names.add(getI18NMessage("queryeditor.column"));
            names.add(getI18NMessage("queryeditor.alias"));
            setColumnIdentifiers(names);
        }

        public boolean isCellEditable(int row, int column)
        {
            return column == 1 || super.isCellEditable(row, column);
        }

        public void setValueAt(Object value, int row, int column)
        {
            Object first = getValueAt(row, 0);
            if (!(first instanceof ColumnModel)) {
                super.setValueAt(value, row, column);
                return;
            }
            ColumnModel c = (ColumnModel) first;
            String text = (value == null) ? "" : value.toString().trim();
            if (column == 1) {
                String alias = SelectParser.unquote(text);
                if (alias.equals(c.getAlias()))
                    return;
                if (alias.length() > 0 && _editor._model.isAliasInUse(alias)) {
                    SybOptionPane.showMessageDialog(_editor, alias + getI18NMessage("columnpage.aliasErrorMessage"),
                            getI18NMessage("columnpage.aliasErrorTitle"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                c.setAlias(alias);
                super.setValueAt(alias, row, 1);
                _editor._model.fireQueryChanged(_editor._model, EventTypes.COLUMN_ALIAS_CHANGED, null);
            } else if (column == 0 && c.isComputed() && text.length() > 0) {
                c.setName(text);
                fireTableRowsUpdated(row, row);
                _editor._model.fireQueryChanged(_editor._model, EventTypes.COLUMN_NAME_CHANGED, null);
            }
        }

        private final QueryEditor _editor;
    }

    // -- fields ------------------------------------------------------------------------------

    Window _parentWindow;
    Connection _connection;
    DatabaseType _databaseType;
    protected DatabaseMetaDataHelper _databaseMetaDataHelper;
    QueryEditorProperties _properties;
    QueryModel _model;

    TablePage _tablePage;
    JoinPage _joinPage;
    ColumnPage _columnPage;
    IntoPage _intoPage;
    WherePage _wherePage;
    GroupPage _groupPage;
    WherePage _havingPage;
    OrderPage _orderPage;
    SQLPage _sqlPage;
    ResultsPage _resultsPage;
    JSplitPane _splitPane;

    /** The column trees of the expression editor and of the GROUP BY CUBE/ROLLUP/set dialog. */
    DefaultTreeModel _expressionEditorColumnsTreeModel;
    DefaultTreeModel _groupDialogColumnsTreeModel;

    String _initialTableType = null;
    /** Set once the SQL page's text was typed by the user (it is then not regenerated). */
    boolean _sqlManuallyChanged = false;
    /** Set while the SQL page's text is set from the model. */
    boolean _ignoreSQLChange = false;

    private boolean _loading = false;
    private boolean _updating = false;
    private boolean _settingText = false;
    private boolean _switchingPage = false;
    private boolean _addAllColumnsWithStar = false;
    private String[] _tableTypes = new String[0];
    private Component[] _pages;
    private final List<Integer> _pageIndexes = new ArrayList<Integer>();
    private JList<String> _pageList;
    private JPanel _cards;
    private SybLabel _pageTitle;
    private int _currentPage = PAGE_TABLES;
    private Statement _statement = null;
    private SQLWarning _warning = null;
    private ExpressionEditor _expressionEditor = null;
    private final Map<String, List<Object[]>> _columnCache = new HashMap<String, List<Object[]>>();
    private final EventListenerList _listeners = new EventListenerList();
}
