/*
 * Lays out the Plug-in Manager's controls in a border layout: a label on top, the list's scroll
 * pane in the center and a column of seven buttons on the right. The fields are package-visible so
 * the code that owns the dialog can set their text and listeners.
 */
package com.sybase.central.viewer;

import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The controls of the Plug-in Manager: the list of registered plug-ins and, beside it, the
 * buttons that act on them.
 */
class PluginDlgJPanel extends JPanel {

	JLabel jlabel_label = new SybLabel();
	SCMultiList scmultil_list = new SCMultiList();
	SybButton jcb_load = new SybButton();
	SybButton jcb_unload = new SybButton();
	SybButton jcb_register = new SybButton();
	SybButton jcb_unregister = new SybButton();
	SybButton jcb_properties = new SybButton();
	SybButton jcb_close = new SybButton();
	SybButton jcb_help = new SybButton();

	PluginDlgJPanel() {
		super(new BorderLayout(6, 4));
		setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		add(jlabel_label, BorderLayout.NORTH);
		add(scmultil_list.getScrollPane(), BorderLayout.CENTER);

		// Zero rows and one column stack the buttons vertically at equal size, 4 pixels apart.
		JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 4));
		buttons.add(jcb_load);
		buttons.add(jcb_unload);
		buttons.add(jcb_register);
		buttons.add(jcb_unregister);
		buttons.add(jcb_properties);
		buttons.add(jcb_close);
		buttons.add(jcb_help);
		// Placing the button column at NORTH of its own panel keeps the buttons at their preferred
		// height instead of stretching them to the list's height.
		JPanel east = new JPanel(new BorderLayout());
		east.add(buttons, BorderLayout.NORTH);
		add(east, BorderLayout.EAST);
	}
}
