package com.sybase.central.viewer;

import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;

/**
 * The About page: the viewer's name, version and copyright, and each loaded plug-in's name,
 * version and copyright, with an OK button that closes the dialog.
 */
class HelpAboutDlg extends DefaultSCPageController implements ActionListener {

	private SybButton _okButton;
	private JScrollPane _scroll;

	/** The text column: as wide as the viewport (the labels wrap), scrolling only vertically. */
	private static class WidthTrackingPanel extends JPanel implements Scrollable {
		WidthTrackingPanel() {
			super(new GridBagLayout());
		}

		public Dimension getPreferredScrollableViewportSize() {
			return getPreferredSize();
		}

		/**
		 * One arrow click scrolls 16 pixels, and a block scroll moves one visible height.
		 */
		public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction) {
			return 16;
		}

		public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction) {
			return visible.height;
		}

		/**
		 * Tracking the viewport's width keeps the column exactly as wide as the viewport, so
		 * multi-line labels wrap instead of widening it. Not tracking the height lets the column
		 * grow taller than the viewport and scroll.
		 */
		public boolean getScrollableTracksViewportWidth() {
			return true;
		}

		public boolean getScrollableTracksViewportHeight() {
			return false;
		}
	}

	HelpAboutDlg(SCDialogSupport dialogSupport, ScjSession session,
		ScjViewerSupport viewerSupport) {
		super(dialogSupport, new JPanel(new BorderLayout(8, 8)));
		JPanel panel = getJPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JPanel text = new WidthTrackingPanel();
		// One constraints object is reused for every label. With gridx 0 and the default relative
		// gridy, each label goes below the previous one. GridBagLayout copies the constraints on
		// add, so later changes to insets affect only later labels.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(2, 0, 2, 0);

		SybLabel name = new SybLabel(ScjSession.getString("STR_APP_NAME") + " "
			+ Version.getVersionString());
		name.setFont(name.getFont().deriveFont(Font.BOLD));
		text.add(name, gbc);
		SCMultiLineLabel copyright = new SCMultiLineLabel(
			ScjSession.getString("STR_HELP_ABOUT_COPYRIGHT"));
		copyright.setColumns(40);
		text.add(copyright, gbc);

		Enumeration<ProviderEntry> entries = viewerSupport.getProviders().getProviderList();
		while (entries.hasMoreElements()) {
			ProviderEntry entry = entries.nextElement();
			if (!entry.isLoaded()) {
				continue;
			}
			gbc.insets = new Insets(8, 0, 2, 0);
			text.add(new SybLabel(entry.getProvider().getDisplayName() + " "
				+ entry.getProvider().getDisplayVersion()), gbc);
			gbc.insets = new Insets(2, 0, 2, 0);
			String message = entry.getProvider().getCopyrightMessage();
			if (message != null) {
				SCMultiLineLabel label = new SCMultiLineLabel(message);
				label.setColumns(40);
				text.add(label, gbc);
			}
		}
		// An empty panel with weighty 1 takes all the leftover height, which keeps the labels at
		// the top when the text is shorter than the viewport.
		gbc.weighty = 1.0;
		text.add(new JPanel(), gbc);

		panel.add(new SybLabel(SCImageLoader.getImageIcon("scj64", SCImageLoader.TYPE_MISC)), BorderLayout.WEST);
		// Horizontal scrolling is turned off to match the width tracking of the column. The
		// preferred size of 440 by 240 sets the dialog's first size.
		_scroll = new JScrollPane(text, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		_scroll.setBorder(BorderFactory.createEmptyBorder());
		_scroll.setPreferredSize(new Dimension(440, 240));
		panel.add(_scroll, BorderLayout.CENTER);

		_okButton = new SybButton(ScjSession.getString("STR_DLG_OK_BUTTON"));
		_okButton.addActionListener(this);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(_okButton);
		panel.add(buttons, BorderLayout.SOUTH);
	}

	public void onInitDialog() {
		_dialogSupport.getJDialog().getRootPane().setDefaultButton(_okButton);
		// Show the start of the text (the viewer's name), not wherever the caret of a label put it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Queued rather than run at once, so the reset comes after the events already
				// waiting on the event thread.
				_scroll.getViewport().setViewPosition(new Point(0, 0));
			}
		});
	}

	/**
	 * The OK button is the only source this page listens to, so any action closes the dialog with
	 * true.
	 */
	public void actionPerformed(ActionEvent event) {
		_dialogSupport.closeDialog(true);
	}

	/**
	 * Removes the listener added in the constructor.
	 */
	public void releaseResources() {
		_okButton.removeActionListener(this);
	}
}
