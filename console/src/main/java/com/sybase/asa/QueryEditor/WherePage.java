/*
 * Builds the WHERE criteria tab of the query editor: a label, a scrolling text editor and a button
 * that opens the shared expression editor. create must run before the page is used, since it picks
 * the editor, wires the listener and sets the grid layout; destroy reverses that wiring. When the
 * expression editor returns 1, its expression either replaces the selected text or is appended on
 * its own line.
 */
package com.sybase.asa.QueryEditor;

import com.sybase.util.DialogUtils;
import com.sybase.util.Platform;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The WHERE criteria page of the query editor.
 */

class WherePage extends JPanel implements ActionListener {

    /**
     * Replaces the QETextArea made by the field initializer with the completion editor when
     * possible and places the three components in a GridBagLayout.
     */
    void create(QueryEditor qe) {
	__parentForm = qe;
        // If building QESCEditor throws any Error, the plain QETextArea is used instead and
        // _usingQESCEditor stays false, so destroy skips the editor-specific teardown.
        try { 
            _criteria = new QESCEditor();
            _usingQESCEditor = true;
        } catch (Error err) { 
            _criteria = new QETextArea();
        }
        // Both editor kinds get the editor's connection through the shared TextEditor interface.
        _criteria.setTextCompleterConnection(qe.getConnection());
	_criteria.setAccessibleName(QueryEditor.getI18NMessage("wherepage.editor_description"));
	GridBagLayout layout = new GridBagLayout();
	this.setLayout(layout);
	    
	this.add(_criteriaLabel);
	this.add(_criteriaScrollPane);
	// The editor is placed in the viewport so the scroll pane handles overflow in both directions.
	_criteriaScrollPane.getViewport().add((Component)_criteria);
	this.add(_insertButton);

	_criteriaLabel.setText(QueryEditor.getI18NMessage("wherepage.criteria")); 
	_criteriaLabel.setLabelFor((Component)_criteria);

	// Scroll bar policies are set after the child is added to the scroll pane.
	// On Mac OS both scroll bars are always shown.

        if (Platform.isMacOS()) {
            _criteriaScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            _criteriaScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        } else {
            _criteriaScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            _criteriaScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }

	_insertButton.addActionListener(this);
	_insertButton.setRolloverIcon(QueryEditor.COMPUTED_ROLLOVER_ICON);
	// The mnemonic is the first character of the localized string.
	_insertButton.setMnemonic(QueryEditor.getI18NMessage("wherepage.insert_button_mnemonic").charAt(0));
	_insertButton.setToolTipText(QueryEditor.toHTML(QueryEditor.getI18NMessage("wherepage.build_where_expression")));
	_insertButton.getAccessibleContext().setAccessibleDescription(QueryEditor.getI18NMessage("wherepage.build_where_expression"));
	
	// One constraints object serves all three components; each call copies it, so only the fields
	// changed below differ from the previous component.
	GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

	// Component size and positioning
	gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
	gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints1.gridheight = 1;
	gridBagConstraints1.gridwidth = 1;
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.gridy = 3;
	gridBagConstraints1.insets = QueryEditor._insets_5_5_0_5;
	gridBagConstraints1.ipadx = 0;
	gridBagConstraints1.ipady = 0;
	gridBagConstraints1.weightx = 1.0;
	gridBagConstraints1.weighty = 0.0;
	layout.setConstraints(_criteriaLabel, gridBagConstraints1);

	// The editor spans both columns over rows 4 to 7, and weighty 1 gives it all extra height;
	// ipadx 200 and ipady 100 add that many pixels to its minimum size.
	gridBagConstraints1.fill = GridBagConstraints.BOTH;
	gridBagConstraints1.gridy = 4;
	gridBagConstraints1.gridheight = 4;
	gridBagConstraints1.gridwidth = 2;
	gridBagConstraints1.insets = QueryEditor._insets_0_5_5_5;
	gridBagConstraints1.ipadx = 200;
	gridBagConstraints1.ipady = 100;
	gridBagConstraints1.weighty = 1.0;
	layout.setConstraints(_criteriaScrollPane, gridBagConstraints1);

	// The button sits alone at row 8, column 1, anchored to the lower right corner, below the
	// editor.
	gridBagConstraints1.anchor = GridBagConstraints.SOUTHEAST;
	gridBagConstraints1.fill = GridBagConstraints.NONE;
	gridBagConstraints1.gridheight = 1;
	gridBagConstraints1.gridwidth = 1;
	gridBagConstraints1.gridx = 1;
	gridBagConstraints1.gridy = 8;
	gridBagConstraints1.insets = QueryEditor._insets_5_5_5_5;
	gridBagConstraints1.ipadx = 0;
	gridBagConstraints1.ipady = 0;
	gridBagConstraints1.weightx = 1.0;
	gridBagConstraints1.weighty = 0.0;
	layout.setConstraints(_insertButton, gridBagConstraints1);
    }

    /**
     * Undoes create: the button listener is removed, the completion editor is released if it was
     * used, child components are removed and the parent link is dropped.
     */
    void destroy() {
        _insertButton.removeActionListener(this);
	if (_usingQESCEditor) {
            ((QESCEditor)_criteria).destroy();
	}
	DialogUtils.removeComponents(this);
	__parentForm = null;
    }

    /**
     * With text selected the expression editor is opened seeded with that selection; only exit
     * code 1 changes the text, anything else leaves it as is.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == _insertButton) {
	    int exitCode;
	    boolean bReplacing = false;
	    String selectionText = _criteria.getSelectedText();
	    if ((selectionText != null) && (selectionText.length() > 0)) {
		bReplacing = true;
		exitCode = __parentForm.getExpressionEditor().showExpressionEditor(QueryEditor.getI18NMessage("queryeditor.where"), selectionText);
	    } else {
		exitCode = __parentForm.getExpressionEditor().showExpressionEditor(QueryEditor.getI18NMessage("queryeditor.where"));
	    }
	    if (exitCode == 1) {
		if (bReplacing) {
		    _criteria.replaceSelection(__parentForm.getExpressionEditor().getExpression());
		} else {
		    // Text "a = 1" with no final newline first gets "\n", so appending "b = 2" yields "a =
		    // 1\nb = 2"; empty text gets the expression alone.
		    if ((_criteria.getText().length() != 0) && !_criteria.getText().endsWith("\n")) {
			// Put the inserted expression on a separate line.
			_criteria.append("\n");
		    }
		    _criteria.append(__parentForm.getExpressionEditor().getExpression());
		}
	    }
        }
    }

    private QueryEditor __parentForm = null;
    private SybLabel _criteriaLabel = new SybLabel();
    private JScrollPane _criteriaScrollPane = new JScrollPane();
    /**
     * Package-visible so other query editor classes can reach the criteria text; it is replaced in
     * create.
     */
    TextEditor _criteria = new QETextArea();
    private SybButton _insertButton = new SybButton(QueryEditor.COMPUTED_ICON);
    /**
     * Set only when QESCEditor was built, so destroy casts _criteria to it only in that case.
     */
    private boolean _usingQESCEditor = false;

}
