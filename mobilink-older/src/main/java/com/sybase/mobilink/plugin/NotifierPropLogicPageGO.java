/*
 * Lays out a notifier logic page with an event combo box and its caption on row 0, then a
 * full-width caption above a scrollable statement editor. Captions come from the ProviderSupport
 * lookup. The combo box and editor are package-visible, so a page controller in this package can
 * fill and read them.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyEditor;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.JComponent;

class NotifierPropLogicPageGO extends MLGridBagPanel
{    
    SQLAnyLabel        eventLabel;
    SQLAnyComboBox     eventComboBox = new SQLAnyComboBox();
    SQLAnyLabel	    statementLabel;
    SQLAnyEditor       statementEditor;
    
    NotifierPropLogicPageGO( ProviderSupport ps )
    {
	eventLabel = new SQLAnyLabel( ps.getString("NOTIFIER_LOGIC_EVENT") );
	eventLabel.setLabelFor( eventComboBox );
	add(eventLabel, 0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
	add(eventComboBox,
	    1, 0, 0, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
        
	statementEditor = new SQLAnyEditor();
	( (JComponent) statementEditor.getScrollPane() ).setPreferredSize( new Dimension(350, 250) );

	statementLabel = new SQLAnyLabel( ps.getString("NOTIFIER_LOGIC_STATEMENT") );
	statementLabel.setLabelFor( statementEditor );
	add(statementLabel, 0, 1, 0, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
	add(statementEditor.getScrollPane(),
	    0, 2, 0, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0);
	
    }
}
