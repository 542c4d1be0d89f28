package com.sybase.asa.logon;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybComboBox;
import com.sybase.util.SybLabel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * Creates the logon dialog: it shows the panel of one of the given logon sources (a combo box
 * switches between them when there are several) with OK, Cancel, Help, Tools and Advanced
 * buttons. OK asks the source to validate its values and then hands the source to the
 * LogonDialogClient, which connects with it; the dialog closes when the client returns true.
 */
public class LogonDialogFactory {

	/**
	 * Mode: the client first connects with the initial source's connection info, without the
	 * dialog; only when that fails is the dialog shown. Callers read the client's result as soon
	 * as the call returns, and pass 0 when the dialog must show ("show always").
	 */
	public static final int CONNECT_FIRST = 1;

	private LogonDialogFactory() {
	}

	/**
	 * Creates and shows the logon dialog.
	 *
	 * @param owner the owner window (may be null)
	 * @param title the title; null for the default title
	 * @param icon the window icon; may be null
	 * @param sources the logon sources to choose from
	 * @param initialIndex the index of the source shown first
	 * @param tools extra tools per source; may be null
	 * @param client the caller's callback for the OK button
	 * @param modality CONNECT_FIRST, or 0 to show the dialog; the call returns when it is closed
	 * @param okButtonText the text of the OK button; null for the default
	 * @return the dialog, or null when CONNECT_FIRST connected without it
	 */
	public static JDialog create(Window owner, String title, Image icon, LogonSource[] sources, int initialIndex,
			LogonTool[][] tools, LogonDialogClient client, int modality, String okButtonText) {
		// An out-of-range index falls back to 0. An empty sources array throws here.
		int first = initialIndex >= 0 && initialIndex < sources.length ? initialIndex : 0;
		// The client gets a null dialog in this mode, and validate is not called. If it returns
		// false, the dialog opens on the same source.
		if (modality == CONNECT_FIRST && client != null && client.handleOK(null, sources[first])) {
			return null;
		}
		LogonDialog dialog = new LogonDialog(owner, title, icon, sources, client, okButtonText);
		// Selecting before pack puts the source panel in the layout, so the first size includes
		// it.
		dialog.selectSource(first);
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		// Blocks until the dialog is closed. The returned dialog has already been disposed.
		dialog.setVisible(true);
		return dialog;
	}

	/**
	 * The logon dialog; it is the host of the logon sources it shows.
	 */
	static class LogonDialog extends JDialog implements LogonSourceHost, ActionListener {

		private final LogonResourcesBase _res = LogonResourcesBase.getBundle();
		private final LogonSource[] _sources;
		/**
		 * Marks sources whose host is set and whose panel is added. Only these get destroy() when
		 * the dialog closes.
		 */
		private final boolean[] _created;
		private final LogonDialogClient _client;
		private LogonSource _current = null;
		private int _currentIndex = -1;

		private final SybLabel _titleLabel = new SybLabel();
		private final SybComboBox<String> _sourceCombo = new SybComboBox<String>();
		private final JPanel _cards = new JPanel(new CardLayout());
		private final SybButton _ok;
		private final SybButton _cancel;
		private final SybButton _help;
		private final SybButton _tools;
		private final SybButton _advanced;
		private boolean _showingAdvanced = false;

		LogonDialog(Window owner, String title, Image icon, LogonSource[] sources, LogonDialogClient client,
				String okButtonText) {
			super(owner, title != null ? title : LogonResourcesBase.getBundle().get("Connect"),
					Dialog.ModalityType.DOCUMENT_MODAL);
			_sources = sources;
			_created = new boolean[sources.length];
			_client = client;
			if (icon != null)
				setIconImage(icon);
			// Closing the window goes through windowClosing to cancel(), so the source is notified
			// as with Cancel.
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

			JPanel content = new JPanel(new BorderLayout(0, 10));
			content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			JPanel top = new JPanel(new GridBagLayout());
			Font f = _titleLabel.getFont();
			_titleLabel.setFont(f.deriveFont(Font.BOLD, f.getSize2D() * 1.2f));
			top.add(_titleLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
			for (LogonSource s : sources)
				_sourceCombo.addItem(s.getDisplayName());
			// With a single source the combo box is hidden.
			_sourceCombo.setVisible(sources.length > 1);
			_sourceCombo.addActionListener(this);
			top.add(_sourceCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_END,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			top.add(new JSeparator(), new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
					GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
			content.add(top, BorderLayout.NORTH);
			content.add(_cards, BorderLayout.CENTER);

			_ok = new SybButton(okButtonText != null ? okButtonText : _res.get("CONNECT_BTTN"));
			_cancel = new SybButton(_res.get("Cancel"));
			_help = new SybButton(_res.get("Help"));
			_tools = new SybButton(_res.get("Tools"));
			_advanced = new SybButton(_res.get("SHOW_ADVANCED_BTTN"));
			JPanel buttons = new JPanel();
			buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
			buttons.add(_tools);
			buttons.add(Box.createHorizontalStrut(5));
			buttons.add(_advanced);
			buttons.add(Box.createHorizontalGlue());
			for (SybButton b : new SybButton[] { _ok, _cancel, _help }) {
				buttons.add(Box.createHorizontalStrut(5));
				buttons.add(b);
			}
			DialogUtils.makeComponentsSameWidth(_ok, _cancel, _help);
			for (SybButton b : new SybButton[] { _ok, _cancel, _help, _tools, _advanced })
				b.addActionListener(this);
			content.add(buttons, BorderLayout.SOUTH);
			setContentPane(content);
			getRootPane().setDefaultButton(_ok);
			// Escape arrives with the root pane as its source, so actionPerformed recognizes it by
			// the "cancel" command.
			getRootPane().registerKeyboardAction(this, "cancel", KeyStroke.getKeyStroke("ESCAPE"),
					JComponent.WHEN_IN_FOCUSED_WINDOW);

			addWindowListener(new WindowAdapter() {
				@Override
				public void windowOpened(WindowEvent e) {
					// Initial focus is set once the window is open, because earlier focus requests
					// don't take effect.
					if (_current != null)
						_current.setInitialFocus();
				}

				@Override
				public void windowClosing(WindowEvent e) {
					cancel();
				}
			});
		}

		/**
		 * Shows the panel of the source at the index.
		 */
		void selectSource(int index) {
			// Re-selecting the current source does nothing. This also ends the re-entry caused by
			// setSelectedIndex below, since _currentIndex is already updated by then.
			if (index == _currentIndex)
				return;
			if (_current != null)
				_current.notifyLogonSourceSelected(false);
			_currentIndex = index;
			_current = _sources[index];
			// Host and panel are set up lazily and only once per source. The card name is the
			// index as text, e.g. "2".
			if (!_created[index]) {
				_current.setLogonSourceHost(this);
				_cards.add(_current.getPanel(0), Integer.toString(index));
				_created[index] = true;
			}
			((CardLayout) _cards.getLayout()).show(_cards, Integer.toString(index));
			if (_sourceCombo.getSelectedIndex() != index)
				_sourceCombo.setSelectedIndex(index);

			String title = _current.getDisplayName();
			// LogonSource12 sources get the type title and large icon. The Advanced button appears
			// only if the source can hide options, and starts in the source's current state.
			if (_current instanceof LogonSource12) {
				LogonSource12 s12 = (LogonSource12) _current;
				title = s12.getDatabaseTypeTitle();
				_titleLabel.setIcon(s12.getLargeIcon());
				_advanced.setVisible(s12.supportsHidingAdvancedOptions());
				if (s12.supportsHidingAdvancedOptions())
					showAdvanced(s12.containsAdvancedOptions());
			} else {
				_titleLabel.setIcon(_current.getIcon());
				_advanced.setVisible(false);
			}
			_titleLabel.setText(title);
			Object[] tools = _current.getTools();
			_tools.setVisible(tools != null && tools.length > 0);
			_help.setVisible(_current.hasHelp());
			_current.notifyLogonSourceSelected(true);
			// Before the dialog is shown, packing and focus are left to create() and windowOpened.
			if (isVisible()) {
				pack();
				_current.setInitialFocus();
			}
		}

		private void showAdvanced(boolean show) {
			_showingAdvanced = show;
			((LogonSource12) _current).showAdvancedOptions(show);
			_advanced.setText(_res.get(show ? "HIDE_ADVANCED_BTTN" : "SHOW_ADVANCED_BTTN"));
			_advanced.setToolTipText(_res.get(show ? "HIDE_ADVANCED_OPTIONS_TOOLTIP" : "SHOW_ADVANCED_OPTIONS_TOOLTIP"));
			if (isVisible())
				pack();
		}

		public void actionPerformed(ActionEvent e) {
			Object src = e.getSource();
			if (src == _sourceCombo) {
				if (_sourceCombo.getSelectedIndex() != -1)
					selectSource(_sourceCombo.getSelectedIndex());
			} else if (src == _ok) {
				ok();
			} else if (src == _cancel || "cancel".equals(e.getActionCommand())) {
				cancel();
			} else if (src == _help) {
				_current.showHelp();
			} else if (src == _advanced) {
				showAdvanced(!_showingAdvanced);
			} else if (src == _tools) {
				JPopupMenu menu = new JPopupMenu();
				Object[] tools = _current.getTools();
				for (int i = 0; i < tools.length; i++) {
					final int index = i;
					// Tools are passed to the source by position. "&" markers are dropped from
					// menu labels.
					JMenuItem item = new JMenuItem(tools[i].toString().replace("&", ""));
					item.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent ae) {
							_current.notifyToolClicked(index);
						}
					});
					menu.add(item);
				}
				menu.show(_tools, 0, _tools.getHeight());
			}
		}

		private void ok() {
			// A failed validate keeps the dialog open. The source shows its own message.
			if (!_current.validate())
				return;
			// A false result keeps the dialog open, e.g. after a failed connect. With no client,
			// OK closes the dialog once validate passes.
			if (_client != null && !_client.handleOK(this, _current))
				return;
			// The source hears of success only after the client accepted.
			_current.notifyConnectOK();
			close();
		}

		private void cancel() {
			_current.notifyCancelClicked();
			close();
		}

		private void close() {
			setVisible(false);
			// Runs after hiding and before dispose, and only for sources whose panels were built.
			for (int i = 0; i < _sources.length; i++)
				if (_created[i])
					_sources[i].destroy();
			dispose();
		}

		public void enableOKButton(boolean enable) {
			_ok.setEnabled(enable);
		}

		public void enableSourceComboBox(boolean enable) {
			_sourceCombo.setEnabled(enable);
		}

		public void setShowAdvancedOptions(boolean show) {
			// Ignored for sources without show/hide support.
			if (_current instanceof LogonSource12)
				showAdvanced(show);
		}

		public void simulateOKButtonClick() {
			_ok.doClick();
		}
	}
}
