/*
 * Builds the panel for the group lookup dialog. An intro label runs across the top, two labelled
 * lists sit side by side in scroll panes, and a bottom row holds a label and a text field. The
 * fields have package access so the dialog controller can read the lists and text field directly.
 * Each label gets a mnemonic and is bound to its component, so the key moves focus there.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

class LookupGroupDlgPageGO extends MLGridBagPanel {
    SQLAnyMultiLineLabel introLabel;
    SQLAnyLabel serverLabel, otherGroupsLabel;
    JList serverList, otherGroupsList;
    SQLAnyLabel selectedLabel;
    SQLAnyTextField selectedTextField;

    LookupGroupDlgPageGO(ProviderSupport ps) {
        introLabel = new SQLAnyMultiLineLabel(ps.getString("LOOKUP_LABL_CHANGE_INTRO"));
        serverLabel = new SQLAnyLabel(ps.getString("LOOKUP_LABL_SERVER_LIST"));
        serverList = new JList();
        serverLabel.setLabelFor(serverList);
        // The mnemonic is the first character of a resource string, so each LOOKUP_MNEM_ string
        // must be non-empty or charAt(0) throws.
        serverLabel.setDisplayedMnemonic(ps.getString( "LOOKUP_MNEM_SERVER_LIST" ).charAt(0));
        otherGroupsLabel = new SQLAnyLabel(ps.getString("LOOKUP_LABL_OTHER_GRP_LIST"));
        otherGroupsList = new JList();
        otherGroupsLabel.setLabelFor( otherGroupsList );
        otherGroupsLabel.setDisplayedMnemonic(ps.getString("LOOKUP_MNEM_OTHER_GRP_LIST").charAt(0));
        selectedLabel = new SQLAnyLabel(ps.getString("LOOKUP_LABL_SELECTED_GRP"));
        selectedTextField = new SQLAnyTextField();
        selectedLabel.setLabelFor( selectedTextField );
	selectedLabel.setDisplayedMnemonic(ps.getString( "LOOKUP_MNEM_SELECTED_GRP").charAt(0));

        add( introLabel, 0, 0, 0, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0 );
        add( serverLabel, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0 );
        add( otherGroupsLabel, 1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0 );

        // Each list gets its own scroll pane with a 200 by 200 preferred size. The dialog
        // therefore opens with room for the lists whatever they hold, and long lists scroll.
        JScrollPane sp= new JScrollPane(serverList);
        sp.setPreferredSize(new Dimension(200, 200));
        add( sp, 0, 2, 1, 1, 0.5, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0);
        
        sp= new JScrollPane(otherGroupsList);
        sp.setPreferredSize(new Dimension(200, 200));
        add( sp, 1, 2, 0, 1, 0.5, 1.0, GridBagConstraints.NORTHWEST, 
             GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0);

        // panel holding the label and text field for the selected group
        JPanel panel = new JPanel();
        // The bottom row uses its own GridBagLayout. Components are added first and given
        // constraints afterwards; GridBagLayout keeps them per component and applies them at
        // layout time.
        GridBagLayout gbl = new GridBagLayout();
        panel.setLayout(gbl);
        panel.add(selectedLabel);
        panel.add(selectedTextField);
        // A gridheight of 0 is GridBagConstraints.REMAINDER. The ipadx of 5 widens the label by 5
        // pixels, and its zero weight keeps it at its natural width.
        gbl.setConstraints(selectedLabel, new GridBagConstraints(0, 0, 1, 0, 0.0, 0.0,
                                                                 GridBagConstraints.NORTHEAST,
                                                                 GridBagConstraints.NONE,
                                                                 EMPTY_INSETS, 5,0));
        // A gridwidth of 0 (REMAINDER) ends the row. A weightx of 1.0 with HORIZONTAL fill gives
        // the text field all the extra width.
        gbl.setConstraints(selectedTextField, new GridBagConstraints(1, 0, 0, 0, 1.0, 0.0,
                                                                 GridBagConstraints.NORTHEAST,
                                                                 GridBagConstraints.HORIZONTAL,
                                                                 EMPTY_INSETS, 0,0));
        add( panel, 0, 3, 0, 0, 1.0, 0.0, GridBagConstraints.NORTHEAST, 
             GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
    }
}
