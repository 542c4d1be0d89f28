/*
 * Shows a modal, resizable dialog in which the user edits a SQL expression for a column mapping,
 * starting from the given text, and returns the edited text. The controller stores the starting
 * expression in _value before it creates its single page. The page copies _value into the editor,
 * verify refuses an empty editor, and deploy writes the editor text back to _value, which
 * getExpressionFromUser then returns.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePageController;
import com.sybase.sqlanywhere.util.SQLAnyEditor;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.JFrame;

/**
 *  This dialog allows the user to enter/edit a custom SQL Expression for a column mapping.
 */
class MLColumnMappingEditorCustomExpressionEditor extends SQLAnyBaseDialogController {

    static String getExpressionFromUser(JFrame  parent, String expression) {
        String value = null;
        SCDialogSupport dialog = Support.createDialogSupport(parent);

        MLColumnMappingEditorCustomExpressionEditor controller =
            new MLColumnMappingEditorCustomExpressionEditor(dialog, expression);
        dialog.setDialogController(controller);
        dialog.setTitle(Support.getString("MAPPINGEDIT_CUSTOM_EXPRESSION_DLG_WINT"));
        dialog.setResizable(true);
        dialog.setStandardButtons(true);
        dialog.setModal(true);

        // When render() returns false the result is null, even though _value already holds the
        // starting expression.
        if (dialog.render()) {
            value = controller._value;
        }

        return(value);
    }

    private MLColumnMappingEditorCustomExpressionEditor(SCDialogSupport dialog,
            String expression) {

        super(dialog, new SCPageController[1]);
        // _value must be set before the page is built, because the page constructor's _init loads
        // it into the editor.
        _value = expression;
        _pageControllers[0] = new ExpressionEditorGeneralPage(dialog);
    }

    private class ExpressionEditorGeneralPage extends SQLAnyBasePageController {

        private ExpressionEditorGeneralPage(SCDialogSupport dialog) {

            super(dialog);

            _customExpressionLabel.setLabelFor(_customExpressionEditor);

            _panel.add(_customExpressionDescription,  0, 0, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_customExpressionAdditionalInfo,  0, 1, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_customExpressionLabel,  0, 2, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_customExpressionEditor.getScrollPane(),  0, 3, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0);

            _init();
        }
        
        private void _init() {
            _customExpressionEditor.setText(_value);
            // The preferred panel size is fixed at 450 by 250 pixels, whatever the length of the
            // expression.
            _panel.setPreferredSize(DEFAULT_SIZE);
        }

        public boolean verify() {
            // Only zero-length text is rejected; text made only of spaces passes.
            if (_customExpressionEditor.getText().length() == 0) {
                Support.showError(getJDialog(),
                        Support.getString("MAPPINGEDIT_ERRM_SQL_EXPRESSION_EMPTY"));
                _customExpressionEditor.requestFocusInWindow();
                return false;
            }
            return true;
        }

        public boolean onOk() {
            // verify runs first, so the base onOk is skipped while the editor is empty.
            return verify() && super.onOk();
        }

        public boolean deploy() {
            _value = _customExpressionEditor.getText();
            return true;
        }

        public void showHelp() {
            Support.showHelpIndex("HELP_ML_CUSTOM_EXPRESSION_EDIT_DLG", _dialogSupport);
        }

        public void releaseResources() {
            _customExpressionDescription = null;
            _customExpressionAdditionalInfo = null;
            _customExpressionLabel = null;
            _customExpressionEditor = null;
            super.releaseResources();
        }

        private SQLAnyMultiLineLabel _customExpressionDescription = new SQLAnyMultiLineLabel(Support.getString("MAPPINGEDIT_CUSTOM_EXPRESSION_DLG_SENT_DESCRIPTION"));
        private SQLAnyMultiLineLabel _customExpressionAdditionalInfo = new SQLAnyMultiLineLabel(Support.getString("MAPPINGEDIT_CUSTOM_EXPRESSION_DLG_SENT_ADDITIONAL_INFO"));
        private SQLAnyLabel _customExpressionLabel = new SQLAnyLabel(Support.getString("MAPPINGEDIT_CUSTOM_EXPRESSION_DLG_LBCM_SQL_EXPRESSION"));
        private SQLAnyEditor _customExpressionEditor = new SQLAnyEditor();
    }

    /**
     * One preferred size shared by every instance of the page.
     */
    private static Dimension DEFAULT_SIZE = new Dimension(450, 250);

    private String _value = null;
}
