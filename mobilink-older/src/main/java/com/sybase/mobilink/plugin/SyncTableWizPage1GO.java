/*
 * Builds the form for the first add-sync-table wizard page: an icon, welcome text, a radio button
 * with a field for one typed table name, and a second radio button followed by an owner combo box
 * and a scrolling table list. The components are added top to bottom in a grid bag layout. The
 * fields are protected, so SyncTableWizPage1 in the same package reads them right after
 * construction. That page then wires the listeners, fills the combo and list, and sets the
 * starting selection; this panel adds no listeners or data of its own.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyRadioButton;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Layout panel for the first sync table wizard page; the page controller reads its protected
 * components directly.
 */
public class SyncTableWizPage1GO extends MLGridBagPanel {

    private ButtonGroup group = new ButtonGroup();

    protected SQLAnyLabel iconLabel = new SQLAnyLabel();
    protected SQLAnyMultiLineLabel welcome = new SQLAnyMultiLineLabel();
    protected SQLAnyRadioButton remoteRBtn = new SQLAnyRadioButton();
    protected SQLAnyTextField remoteTblFld = new SQLAnyTextField();
    protected SQLAnyRadioButton conRBtn = new SQLAnyRadioButton();
    protected SQLAnyLabel ownerLabel = new SQLAnyLabel();
    protected SQLAnyComboBox ownerChoice = new SQLAnyComboBox();
    protected SQLAnyLabel tableLabel = new SQLAnyLabel();
    /**
     * A plain JList with no model of its own; the page controller installs a DefaultListModel and
     * fills it with table names for the chosen owner.
     */
    protected JList tableList = new JList();

    /**
     * Every label text and mnemonic comes from ps. Each mnemonic is the first character of its
     * resource string, so those strings must be non-empty or charAt(0) throws.
     */
    SyncTableWizPage1GO(ProviderSupport ps) {
        ((JLabel) iconLabel).setIcon(new ImageIcon(MLImages.getScriptWiz()));
        this.add(iconLabel, 0, 0, 1, 0, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
        (welcome).setText(ps.getString("SYNCTABLEW1_LABL_WELCOME"));
        this.add(welcome, 1, 0, 0, 1, 1, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                SPACE_INSETS, 0, 0);

        // Both radio buttons share one ButtonGroup, so selecting one deselects the other.
        group.add(remoteRBtn);
        (remoteRBtn).setText(ps.getString("SYNCTABLEW1_BTTN_REM_TABLE"));
        (remoteRBtn).setMnemonic((ps.getString("SYNCTABLEW1_MNEM_REM_TABLE")).charAt(0));
        this.add(remoteRBtn, 1, 1, 0, 1, 1, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);
        this.add(remoteTblFld, 1, 2, 0, 1, 1, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                RB_I_INSETS, 0, 0);
        // Neither radio button is selected here; the page controller selects remoteRBtn when it
        // builds its initial state.
        group.add(conRBtn);
        (conRBtn).setText(ps.getString("SYNCTABLEW1_LABL_CON_SAME"));
        (conRBtn).setMnemonic((ps.getString("SYNCTABLEW1_MNEM_CON_SAME")).charAt(0));
        this.add(conRBtn, 1, 3, 0, 1, 1, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);
        (ownerLabel).setText(ps.getString("SYNCTABLEW1_LABL_OWNER"));
        // Linking the label to the combo makes the label's displayed mnemonic move focus to the
        // combo box.
        ownerLabel.setLabelFor(ownerChoice);
        (ownerLabel).setDisplayedMnemonic((ps.getString("SYNCTABLEW1_MNEM_OWNER")).charAt(0));
        this.add(ownerLabel, 1, 4, 0, 1, 1, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                RB_I_INSETS, 0, 0);
        this.add(ownerChoice, 1, 5, 0, 1, 1, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                RB_I2_INSETS, 0, 0);
        (tableLabel).setText(ps.getString("SYNCTABLEW1_LABL_CON_LIST"));
        // Likewise, the table label's mnemonic moves focus to the list.
        tableLabel.setLabelFor(tableList);
        (tableLabel).setDisplayedMnemonic((ps.getString("SYNCTABLEW1_MNEM_CON_LIST")).charAt(0));
        this.add(tableLabel, 1, 6, 0, 1, 1, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                RB_I_INSETS, 0, 0);
        // The list sits in a scroller with a preferred size of 150 by 75, and it is the only row
        // given vertical weight, so extra height goes to the list.
        JScrollPane scroller = new JScrollPane(tableList);
        // The preferred size is only a starting size; the scroll pane adds scroll bars when the
        // list of names outgrows the space it is given.
        scroller.setPreferredSize(new Dimension(150, 75));
        this.add(scroller, 1, 7, 0, 0, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, RB_I2_INSETS, 0, 0);
    }
}
