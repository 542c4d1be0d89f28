package com.sybase.mobilink.plugin;

import com.sybase.asa.ASAGOConstants;
import com.sybase.asa.ASALabel;
import com.sybase.asa.ASAMultiLineLabel;
import com.sybase.asa.ASATextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Layout of the group lookup page: intro text, two side-by-side lists with their labels, and a row
 * with the selected group field.
 */
class LookupGroupDlgPageGO extends MLGridBagPanel {
    ASAMultiLineLabel introLabel;
    ASALabel serverLabel, otherGroupsLabel;
    JList serverList, otherGroupsList;
    ASALabel selectedLabel;
    ASATextField selectedTextField;

    LookupGroupDlgPageGO(ProviderSupport ps) {
        introLabel = new ASAMultiLineLabel(ps.getString("LOOKUP_LABL_CHANGE_INTRO"));
        serverLabel = new ASALabel(ps.getString("LOOKUP_LABL_SERVER_LIST"));
        serverList = new JList();
        serverLabel.setLabelFor(serverList);
        // Each mnemonic resource string must be non-empty, since only its first character is used.
        serverLabel.setDisplayedMnemonic(ps.getString( "LOOKUP_MNEM_SERVER_LIST" ).charAt(0));
        otherGroupsLabel = new ASALabel(ps.getString("LOOKUP_LABL_OTHER_GRP_LIST"));
        otherGroupsList = new JList();
        otherGroupsLabel.setLabelFor( otherGroupsList );
        otherGroupsLabel.setDisplayedMnemonic(ps.getString("LOOKUP_MNEM_OTHER_GRP_LIST").charAt(0));
        selectedLabel = new ASALabel(ps.getString("LOOKUP_LABL_SELECTED_GRP"));
        selectedTextField = new ASATextField();
        selectedLabel.setLabelFor( selectedTextField );
	selectedLabel.setDisplayedMnemonic(ps.getString( "LOOKUP_MNEM_SELECTED_GRP").charAt(0));

        // A grid width of 0 (GridBagConstraints.RELATIVE) lets the intro label span toward the end
        // of row 0.
        add( introLabel, 0, 0, 0, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, ASAGOConstants.INSETS, 0, 0 );
        add( serverLabel, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, ASAGOConstants.INSETS, 0, 0 );
        add( otherGroupsLabel, 1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, ASAGOConstants.INSETS, 0, 0 );

        JScrollPane sp= new JScrollPane(serverList);
        sp.setPreferredSize(new Dimension(200, 200));
        // Both lists take equal horizontal weight, 0.5 each, and all extra vertical space.
        add( sp, 0, 2, 1, 1, 0.5, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, ASAGOConstants.INSETS, 0, 0);
        
        sp= new JScrollPane(otherGroupsList);
        sp.setPreferredSize(new Dimension(200, 200));
        add( sp, 1, 2, 0, 1, 0.5, 1.0, GridBagConstraints.NORTHWEST, 
             GridBagConstraints.BOTH, ASAGOConstants.INSETS, 0, 0);

        // panel holding the label and text field for the selected group
        JPanel panel = new JPanel();
        GridBagLayout gbl = new GridBagLayout();
        panel.setLayout(gbl);
        panel.add(selectedLabel);
        panel.add(selectedTextField);
        // Label and field share one row of a nested grid bag so the field stretches while the
        // label keeps its size; 5 pixels are added to the label's width.
        gbl.setConstraints(selectedLabel, new GridBagConstraints(0, 0, 1, 0, 0.0, 0.0,
                                                                 GridBagConstraints.NORTHEAST,
                                                                 GridBagConstraints.NONE,
                                                                 EMPTY_INSETS, 5,0));
        gbl.setConstraints(selectedTextField, new GridBagConstraints(1, 0, 0, 0, 1.0, 0.0,
                                                                 GridBagConstraints.NORTHEAST,
                                                                 GridBagConstraints.HORIZONTAL,
                                                                 EMPTY_INSETS, 0,0));
        // This row has no vertical weight, so extra height goes to the lists above.
        add( panel, 0, 3, 0, 0, 1.0, 0.0, GridBagConstraints.NORTHEAST, 
             GridBagConstraints.HORIZONTAL, ASAGOConstants.INSETS, 0, 0);
    }
}
