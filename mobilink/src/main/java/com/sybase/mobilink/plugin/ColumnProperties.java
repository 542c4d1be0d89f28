/*
 * Shows a modal, fixed-size properties dialog with a single General page for one column, where
 * every value is a label. The page lays out a header with the column's large icon and name. Below
 * it come rows for type, table, data type, nullability, default value and comment, split by
 * separators. _init fills all values once from the ColumnBO and its Column. The nulls text and
 * default text come from ColumnBO's own helpers, so they match what the item shows in lists.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Column;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.util.SybMultiLineLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;

import javax.swing.Box;
import javax.swing.JSeparator;

/**
 * Holds both the item and its Column, so the inner page can read icons and helper text from one
 * and raw metadata from the other.
 */
class ColumnProperties extends SQLAnyBasePropertiesDialogController {

    private ColumnBO _columnBO;
    private Column _column;
    
    static boolean showDialog(Window parent, ColumnBO columnBO) {
        SCDialogSupport dialogSupport = Support.createDialogSupport(parent);
        dialogSupport.setDialogController(new ColumnProperties(dialogSupport, columnBO));
        // The title is the format string filled with the item's display name as its only argument.
        dialogSupport.setTitle(
            MessageText.format(Support.getString("COLUMN_PROP_WINT"),
                               new Object[] { columnBO.getDisplayName() }));
        dialogSupport.setResizable(false);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setModal(true);

        return dialogSupport.render();
    }

    private ColumnProperties(SCDialogSupport dialogSupport, ColumnBO columnBO) {
        // A single page slot.
        super(dialogSupport, new SCPageController[1]);
        _columnBO = columnBO;
        // Fetched once here; the page reads _column directly rather than asking the item each
        // time.
        _column = _columnBO.getColumn();
        _pageControllers[0] = new ColumnPropGeneralPage(dialogSupport);
    }

    public void releaseResources() {
        _columnBO = null;
        _column = null;
        super.releaseResources();
    }

    /**
     * Captions go in the first grid column and values in the second. Separators span the full
     * width at rows 1, 4 and 8.
     */
    private class ColumnPropGeneralPage
    extends
        SQLAnyBasePropertiesPageController
    {

        private SQLAnyLabel _columnIconLabel;
        private SQLAnyLabel _columnNameLabel;
        private SQLAnyLabel _typeTextLabel;
        private SQLAnyLabel _typeLabel;
        private SQLAnyLabel _tableTextLabel;
        private SQLAnyLabel _tableLabel;
        private SQLAnyLabel _dataTypeTextLabel;
        private SQLAnyLabel _dataTypeLabel;
        private SQLAnyLabel _allowsNullTextLabel;
        private SQLAnyLabel _allowsNullLabel;
        private SQLAnyLabel _defaultValueTextLabel;
        private SQLAnyLabel _defaultValueLabel;
        private SQLAnyLabel _commentTextLabel;
        private SybMultiLineLabel _commentMultiLineLabel;      
        
        private ColumnPropGeneralPage(SCDialogSupport dialogSupport) {
            super(dialogSupport, Support.getString("TABP_GENERAL"));

            // Header row: icon and name, left empty until _init fills them.
            _columnIconLabel = new SQLAnyLabel();
            _columnNameLabel = new SQLAnyLabel();

            _panel.add(_columnIconLabel,
                       0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_columnNameLabel,
                       1, 0, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(new JSeparator(),
                       0, 1, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _typeTextLabel = new SQLAnyLabel(Support.getString("LABC_TYPE"));
            // The type value is fixed text, since this page only ever describes a column.
            _typeLabel = new SQLAnyLabel(Support.getString("LABL_COLUMN"));
            _panel.add(_typeTextLabel,
                       0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_typeLabel,
                       1, 2, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _tableTextLabel = new SQLAnyLabel(Support.getString("LABC_TABLE"));
            _tableLabel = new SQLAnyLabel();
            _panel.add(_tableTextLabel,
                       0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_tableLabel,
                       1, 3, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(new JSeparator(),
                       0, 4, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _dataTypeTextLabel = new SQLAnyLabel(Support.getString("LABC_DATA_TYPE"));
            _dataTypeLabel = new SQLAnyLabel();
            _panel.add(_dataTypeTextLabel,
                       0, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_dataTypeLabel,
                       1, 5, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);

            _allowsNullTextLabel = new SQLAnyLabel(Support.getString("LABC_ALLOWS_NULL"));
            _allowsNullLabel = new SQLAnyLabel();
            _panel.add(_allowsNullTextLabel,
                       0, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_allowsNullLabel,
                       1, 6, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);

            _defaultValueTextLabel = new SQLAnyLabel(Support.getString("LABC_DEFAULT_VALUE"));
            _defaultValueLabel = new SQLAnyLabel();
            _panel.add(_defaultValueTextLabel,
                       0, 7, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_defaultValueLabel,
                       1, 7, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);                                               

            _panel.add(new JSeparator(),
                       0, 8, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _commentTextLabel = new SQLAnyLabel(Support.getString("LABC_COMMENT"));
            _commentMultiLineLabel = new SybMultiLineLabel();
            // The comment caption is anchored NORTHWEST, so it stays level with the first line
            // when the comment runs over several lines.
            _panel.add(_commentTextLabel,
                       0, 9, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            // Horizontal fill with weight 1 gives the multi-line comment the full remaining width.
            _panel.add(_commentMultiLineLabel,
                       1, 9, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                       SQLAnyPanelConstants.INSETS, 0, 0);                       

            // Glue at row 11 takes all leftover space, keeping the rows above packed at the top.
            _panel.add(Box.createGlue(),
                       0, 11, 0, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                       SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            // An invisible 300 by 200 rigid area spans the grid from the top-left cell, so the
            // page is laid out at least that large.
            _panel.add(Box.createRigidArea(new Dimension(300, 200)),
                       0, 0, 0, 0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            _init();
        }

        private void _init() {
            // Called only from the constructor, so the labels show the column as it was when the
            // dialog opened.
            _columnIconLabel.setIcon(_columnBO.getLargeImage());
            _columnNameLabel.setText(_column.getName());
            // The table name is shown together with its owner.
            _tableLabel.setText(TableBO.getDisplayNameWithOwner(_column.getTable()));
            _dataTypeLabel.setText(_column.getDisplayDataType());
            // true selects the label wording of the nulls text rather than the list-cell wording.
            _allowsNullLabel.setText(_columnBO.getDisplayNulls(true));
            // Shows "" when the column has no default.
            _defaultValueLabel.setText(_columnBO.getDisplayDefaultValue());            
            // The raw comment is used here, whereas the list cell compresses whitespace, so line
            // breaks can show in the multi-line label.
            _commentMultiLineLabel.setText(_column.getComment());

        }

        public void showHelp() {
            Support.showHelpIndex("HELP_ML_COLUMN_PROP_GENERAL", _dialogSupport);
        }

        /**
         * Clears every label reference, including caption labels only used in the constructor,
         * before the base release.
         */
        public void releaseResources() {
            _columnIconLabel = null;
            _columnNameLabel = null;
            _typeTextLabel = null;
            _typeLabel = null;
            _tableTextLabel = null;
            _tableLabel = null;
            _dataTypeTextLabel = null;
            _dataTypeLabel = null;
            _allowsNullTextLabel = null;
            _allowsNullLabel = null;
            _defaultValueTextLabel = null;
            _defaultValueLabel = null;            
            _commentTextLabel = null;
            _commentMultiLineLabel = null;
            super.releaseResources();
        }
        
    }

}
