package com.sybase.central.viewer;

import com.sybase.util.SybLabel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The controls of the Disconnect page: a label over the list of open connections.
 */
class DisconnectDlgJPanel extends JPanel {

	JLabel jlabel_label = new SybLabel();
	SCMultiList scmultil_list = new SCMultiList();

	DisconnectDlgJPanel() {
		super(new BorderLayout(0, 4));
		setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		add(jlabel_label, BorderLayout.NORTH);
		// The list takes all extra space; the label keeps its height above it, 4 pixels away.
		add(scmultil_list.getScrollPane(), BorderLayout.CENTER);
	}
}
