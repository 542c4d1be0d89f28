/*
 * Builds the SQL tab: a label and a scroll pane holding an editor filled with the model's
 * generated SQL, and updateResultingSQL refreshes that text from the model. create first tries a
 * QESCEditor and falls back to a QETextArea when construction throws an Error. A flag records
 * which one was built, so destroy calls the QESCEditor teardown only when one exists.
 */
package com.sybase.asa.QueryEditor;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybLabel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

class SQLPage extends JPanel {
    
    SQLPage() {
	super();
    }
    
    void create(QueryEditor qe) {
		
	parentForm = qe;
		
	GridBagLayout gridbag = new GridBagLayout();
	setLayout(gridbag);
		
	// Only Error is caught here, so an Exception from the QESCEditor constructor still propagates
	// out of create.
	try {
	    _resultingSQL = new QESCEditor();
	    _usingQESCEditor = true;
	} catch (Error e) {
	    _resultingSQL = new QETextArea();
	}
	_resultingSQL.setTextCompleterConnection(qe.getConnection());
	_resultingSQL.setAccessibleName(qe.getI18NMessage("sqlpage.editor_description"));
	  	
	// The TextEditor field is cast to Component, so each editor implementation used here must also
	// be a Component.
	_resultingSQLScrollPane = new JScrollPane((Component) _resultingSQL);
		
	SybLabel resultingSQLLabel = new SybLabel();
	add(resultingSQLLabel);
	resultingSQLLabel.setLabelFor((Component)_resultingSQL);	
	resultingSQLLabel.setText(qe.getI18NMessage("sqlpage.resulting_sql"));
	
	add(_resultingSQLScrollPane);
		
	//set the text in the resulting sql
	String sql = parentForm.getModel().getSQLQuery();
	_resultingSQL.setText(sql);
	    
	GridBagConstraints constraints = new GridBagConstraints();
	constraints.anchor = GridBagConstraints.NORTHWEST;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.gridx = 0;
	constraints.gridy = 0;
	constraints.insets = QueryEditor._insets_0_5_0_5;
	constraints.ipadx = 0;
	constraints.ipady = 0;
	constraints.weightx = 1.0;
	constraints.weighty = 0.0;
	gridbag.setConstraints(resultingSQLLabel, constraints);
	// The constraints object is reused for the scroll pane, so the fields that differ are
	// overwritten below.
	constraints.fill = GridBagConstraints.BOTH;
		
	constraints.gridy = 1;
	constraints.gridheight = 2;
	constraints.gridwidth = 1;
	constraints.insets = QueryEditor._insets_0_5_5_5;
	// ipadx and ipady add 200 and 100 pixels to the scroll pane's minimum size.
	constraints.ipadx = 200;
	constraints.ipady = 100;
	constraints.weighty = 1.0;
	gridbag.setConstraints(_resultingSQLScrollPane, constraints);
    }
    
    void destroy() {
	if (_usingQESCEditor) {
	    ((QESCEditor) _resultingSQL).destroy();
	}
	DialogUtils.removeComponents(this);
	parentForm = null;
	_resultingSQL = null;
	_resultingSQLScrollPane = null;
    }
    
    void updateResultingSQL() {
	// Nothing happens after destroy, when parentForm is null, or once the SQL has been edited by
	// hand, so a user's edits are not overwritten.
	if ((parentForm == null || parentForm._sqlManuallyChanged)) {
	    return;
	}
	// The flag is raised around setText so that code reading _ignoreSQLChange can tell this text
	// change came from the model.
	parentForm._ignoreSQLChange = true;
	//set the text in the resulting sql
	_resultingSQL.setText(parentForm.getModel().getSQLQuery());
	parentForm._ignoreSQLChange = false;
    }

	
    TextEditor _resultingSQL;
    JScrollPane _resultingSQLScrollPane;
    
    // - member variables ---------------------------------------------------
    
    // - needed to get the model and the SQL change flags
    private QueryEditor parentForm = null;
    private boolean _usingQESCEditor = false;
}
