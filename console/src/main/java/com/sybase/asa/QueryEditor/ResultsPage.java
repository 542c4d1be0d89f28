/*
 * Builds the results panel: a label above a lower panel that holds a warning box and a card area.
 * The card area switches between a read-only result table ("DATA") and a read-only, word-wrapping
 * error text area in a scroll pane ("ERROR"). The constructor only makes an empty panel, and
 * create builds every child. destroy dereferences the table that create makes, so create must run
 * first.
 */
package com.sybase.asa.QueryEditor;

import com.sybase.resultSetTable.ResultSetTable;
import com.sybase.util.DialogUtils;
import com.sybase.util.SybLabel;
import com.sybase.util.WarningBox;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class ResultsPage extends JPanel {

    ResultsPage() {
	super();
    }
    
    void create(QueryEditor qe) {
	JPanel lowerPanel = new JPanel();
	lowerPanel.setLayout(new BorderLayout());
	
	_warningBox = new WarningBox("", QueryEditorImageLoader.getImageIcon("warn", QueryEditorImageLoader.TYPE_PUSH_BUTTON));            
	lowerPanel.add(_warningBox, BorderLayout.NORTH);

	_queryResultsLabel = new SybLabel();
	add(_queryResultsLabel);
		
	_queryResultsLabel.setText(qe.getI18NMessage("resultspage.query_results"));
	
	_queryResults = new ResultSetTable();
	_queryResults.setEditable(false);
	_queryResultsLabel.setLabelFor(_queryResults);
        
	_errorMessage = new JTextArea();
	_errorMessage.setEditable(false);
	_errorMessage.setLineWrap(true);
	_errorMessage.setWrapStyleWord(true);
        
	_errorMessage.getAccessibleContext().setAccessibleName(qe.getI18NMessage("resultspage.error_message"));
        
	_errorMessageSQLScrollPane = new JScrollPane(_errorMessage);
	_resultPanelLayout = new CardLayout();
	// The "DATA" and "ERROR" names are the keys that show() looks up. CardLayout ignores an
	// unknown name, so a mistyped key leaves the current card showing.
	_resultPanelLayout.addLayoutComponent(_queryResults, "DATA");
	_resultPanelLayout.addLayoutComponent(_errorMessageSQLScrollPane, "ERROR");
	_resultPanel = new JPanel(_resultPanelLayout);
	_resultPanel.add(_queryResults, "DATA");
	_resultPanel.add(_errorMessageSQLScrollPane, "ERROR");
	
	lowerPanel.add(_resultPanel, BorderLayout.CENTER);
	
	add(lowerPanel);
	
	GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
		
	// One constraints object serves both rows, so each row resets fill, gridy and insets. weightx
	// 1.0 carries over to row 1.
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.gridx = 0;
	constraints.gridy = 0;
	constraints.insets = QueryEditor._insets_0_5_0_5;
	constraints.weightx = 1.0;
	gridbag.setConstraints(_queryResultsLabel, constraints);
	
	constraints.fill = GridBagConstraints.BOTH;
	constraints.gridy = 1;
	constraints.insets = QueryEditor._insets_0_5_5_5;
	// Only the lower panel gets vertical weight, so extra height goes to the results area and not
	// to the label.
	constraints.weighty = 1.0;
	gridbag.setConstraints(lowerPanel, constraints);
        
        // The gridbag keeps the constraints it was given, so installing it after the children were
        // added still applies them.
        setLayout(gridbag);  
	
	_resultPanelLayout.show(_resultPanel, "DATA");
   }
    
    void destroy() {
	_queryResults.destroy();
	DialogUtils.removeComponents(this);
    }
    
    SybLabel _queryResultsLabel;
    JTextArea _errorMessage;
    JScrollPane _errorMessageSQLScrollPane;
    JPanel _resultPanel;
    CardLayout _resultPanelLayout;
    ResultSetTable _queryResults;
    WarningBox _warningBox;
}
