/*
 * Builds the query editor's model of a SELECT statement for the ASE dialect. A constructor can
 * parse the given text. The factory methods hand out ASE-specific table, join and column models,
 * while order models come from the shared default class. init always creates a fresh join model
 * before any parsing and subscribes this model to its tree events only afterwards.
 * generateTableAlias produces numbered aliases that are not yet in use.
 */
package com.sybase.asa.QueryEditor;

import java.io.StringReader;
import java.util.List;

public class DefaultASEQueryModel extends DefaultQueryModel {
    public DefaultASEQueryModel(String queryText) throws ParseException {
        super();
        init(queryText);
    }

    public DefaultASEQueryModel() {
        try {
            // With null text, init skips the parse branch, so the empty catch only covers a branch
            // that is never entered here.
            init(null);
        } catch (ParseException e) {
        }
    }

    protected void init(String queryText) throws ParseException {
        // Each init call starts from a newly built join model rather than one left over from an
        // earlier call.
        _joinModel = new DefaultASEJoinModel(this);

        if (queryText != null) {
            // Surrounding whitespace is trimmed, and a newline plus a trailing space are appended
            // before the text reaches the SelectParser.
            queryText = queryText.trim() + "\n";
            StringReader r = new StringReader(queryText + " ");
            SelectParser p = new SelectParser(r);

            try {
                parse(p);
            } catch (ParseException ex) {
                throw new ParseException(ex.getMessage());
            }
        }

        // Registration happens only after parsing succeeds; if parse throws, the join model is
        // left without this listener.
        _joinModel.addTreeModelListener(this);
    }

    public TableModel newTableModel(String tableName) {
        return new DefaultASETableModel(tableName, this);
    }

    public TableModel newTableModel(String tableName, String ownerName,
                                    String databaseName) {
        return new DefaultASETableModel(tableName, ownerName, databaseName,
                                        this);
    }

    public TableModel newTableModel(String tableName, List<String> nameList) {
        return new DefaultASETableModel(tableName, nameList, this);
    }

    public JoinModel newJoinModel(boolean isLeaf, QueryModel queryModel) {
        return new DefaultASEJoinModel(isLeaf, queryModel);
    }

    public ColumnModel newColumnModel(TableModel tableModel,
                                      String columnName, List nameList,
                                      boolean isComputed) {
        return new DefaultASEColumnModel(tableModel, columnName, nameList,
                                         isComputed, this);
    }

    public ColumnModel newColumnModel(TableModel tableModel,
                                      String columnName,
                                      boolean isComputed) {
        return new DefaultASEColumnModel(tableModel, columnName, isComputed,
                                         this);
    }

    public ColumnModel newColumnModel(TableModel tableModel,
                                      String columnName) {
        return new DefaultASEColumnModel(tableModel, columnName, this);
    }

    public OrderModel newOrderModel(ColumnModel columnModel,
                                    boolean isAscending) {
        return new DefaultOrderModel(columnModel, isAscending);
    }

    public OrderModel newOrderModel(int columnIndex, boolean isAscending) {
        return new DefaultOrderModel(columnIndex, isAscending);
    }

    /**
     * generate a table alias, quote the alias if necessary
     */
    public String generateTableAlias(String baseName) {
        boolean duplicate;
        int i = 0;
        String aliasName = "";

        // The loop ends at the first free candidate. With baseName "t" and "t0" taken, it tries
        // "t0", then "t1", and stops, so the suffix starts at 0 and grows by one per clash.
        for (duplicate = false; !duplicate; ) {
            aliasName = baseName + String.valueOf(i++);

            if (!isAliasInUse(aliasName)) {
                duplicate = true;
            }
        }

        // The in-use check runs on the bare name, and quotes are added only afterwards when the
        // editor properties ask for quoted names, so t1 becomes "t1".
        return _queryEditorProperties.getQuoteNames()
               ? "\"" + aliasName + "\"" : aliasName;
    }
}
