package com.sybase.ase.logon;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * A panel laid out with a GridBagLayout, with an add method taking the constraints' values.
 */
class BasePanel extends JPanel {

    /**
     * Shared by all panels of the package for the insets argument of add.
     */
    static final Insets INSETS = new Insets(5, 5, 5, 5);
    static final Insets INSETS_NONE = new Insets(0, 0, 0, 0);

    /**
     * @param name the name of the panel
     */
    BasePanel(String name) {
        super(new GridBagLayout());
        setName(name);
    }

    void add(Component c, int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty,
            int anchor, int fill, Insets insets, int ipadx, int ipady) {
        // Same as adding with new GridBagConstraints; the arguments keep that constructor's order.
        add(c, new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets,
                ipadx, ipady));
    }
}
