package com.sybase.central.viewer;

import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCDialogSupport2;
import com.sybase.central.SCPageController;
import com.sybase.util.SybButton;
import com.sybase.util.SybTabbedPane;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The viewer's dialog frame for its own and the plug-ins' dialogs. It shows the controller's
 * pages by the dialog type: one page with OK and Cancel (0), a wizard with Back, Next, Finish
 * and Cancel (1), or a property sheet of tabs with OK, Cancel and Apply (2); Help is added
 * unless turned off. It calls the shown page first (onKillActive, the wizard steps), then the
 * controller, which closes the dialog by returning true. Escape and the window's close box
 * count as Cancel.
 */
class ScjDialogSupport implements SCDialogSupport2, ActionListener, ChangeListener {

	private ScjViewerSupport _viewerSupport;
	private JDialog _dialog;
	private DefaultSCDialogController _controller;
	private boolean _standardButtons = true;
	private boolean _helpButton = true;
	/**
	 * Buttons by id, kept in the order they were added. The ids are bits that
	 * setEnabledStandardButtons masks.
	 */
	private Map<Integer, JButton> _buttons = new LinkedHashMap<Integer, JButton>();
	private boolean _result;
	/**
	 * Set on close so a later Escape or close-box event does not run Cancel a second time.
	 */
	private boolean _closed;

	/**
	 * Empty until render reads the controller, so a dialog without a controller shows no page.
	 */
	private SCPageController[] _pages = new SCPageController[0];
	private int _currentPage;
	/**
	 * Indexes of the pages Next or a refusing page left. Back pops them.
	 */
	private Stack<Integer> _history = new Stack<Integer>();
	private JTabbedPane _tabs;
	private JPanel _cards;
	private CardLayout _cardLayout;

	/**
	 * @param administrator the dialog needs administrator rights; the frame is the same
	 */
	ScjDialogSupport(JFrame owner, ScjViewerSupport viewerSupport, boolean administrator) {
		_viewerSupport = viewerSupport;
		_dialog = new JDialog(owner);
		init();
	}

	ScjDialogSupport(JDialog owner, ScjViewerSupport viewerSupport, boolean administrator) {
		_viewerSupport = viewerSupport;
		_dialog = new JDialog(owner);
		init();
	}

	private void init() {
		_dialog.setModal(true);
		_dialog.setResizable(true);
		// The close box goes through cancelPressed, so pages and the controller may refuse to
		// close.
		_dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		_dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancelPressed();
			}
		});
		// Escape works whichever component in the dialog has focus.
		_dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
			.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "scjCancel");
		_dialog.getRootPane().getActionMap().put("scjCancel", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				cancelPressed();
			}
		});
	}

	public void setDialogController(DefaultSCDialogController controller) {
		_controller = controller;
	}

	public DefaultSCDialogController getDialogController() {
		return _controller;
	}

	public void setTitle(String title) {
		_dialog.setTitle(title);
	}

	public void setModal(boolean modal) {
		_dialog.setModal(modal);
	}

	public void setResizable(boolean resizable) {
		_dialog.setResizable(resizable);
	}

	public void setStandardButtons(boolean show) {
		_standardButtons = show;
	}

	public void setHelpButton(boolean show) {
		_helpButton = show;
	}

	/**
	 * Enables the standard buttons whose id bits are set and disables the others.
	 */
	public void setEnabledStandardButtons(int buttons) {
		for (Map.Entry<Integer, JButton> entry : _buttons.entrySet()) {
			// Example: a mask of OK and CANCEL disables Apply and Help.
			entry.getValue().setEnabled((buttons & entry.getKey().intValue()) != 0);
		}
	}

	/**
	 * The standard button of that id, or null when the dialog has none.
	 */
	public JButton getStandardButtonById(int id) {
		return _buttons.get(Integer.valueOf(id));
	}

	public JDialog getJDialog() {
		return _dialog;
	}

	private int getDialogType() {
		// Without a controller the dialog has one page with OK and Cancel.
		return (_controller != null) ? _controller.getDialogType() : 0;
	}

	public boolean render() {
		// A null page array from the controller leaves the pages as they were.
		if (_controller != null && _controller.getPageControllers() != null) {
			_pages = _controller.getPageControllers();
		}
		int type = getDialogType();

		JPanel content = new JPanel(new BorderLayout());
		if (type == 2) {
			_tabs = new SybTabbedPane();
			for (int i = 0; i < _pages.length; i++) {
				String title = _pages[i].getPageTitle();
				// A page without a title gets an empty tab.
				_tabs.addTab((title != null) ? title : "", _pages[i].getJPanel());
			}
			// a page may move the tabs into a panel of its own in their place (added with no constraint)
			JPanel tabPanel = new JPanel(new GridLayout(1, 1));
			tabPanel.add(_tabs);
			content.add(tabPanel, BorderLayout.CENTER);
		} else if (type == 1) {
			_cardLayout = new CardLayout();
			_cards = new JPanel(_cardLayout);
			for (int i = 0; i < _pages.length; i++) {
				// Cards are named by page index; showPage shows them by that name.
				_cards.add(_pages[i].getJPanel(), Integer.toString(i));
			}
			content.add(_cards, BorderLayout.CENTER);
		} else if (_pages.length > 0) {
			content.add(_pages[0].getJPanel(), BorderLayout.CENTER);
		}

		if (_standardButtons) {
			JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			if (type == 1) {
				addButton(buttonPanel, BACK, "STR_WIZ_BACK_BUTTON");
				addButton(buttonPanel, NEXT, "STR_WIZ_NEXT_BUTTON");
				addButton(buttonPanel, FINISH, "STR_WIZ_FINISH_BUTTON");
				addButton(buttonPanel, CANCEL, "STR_DLG_CANCEL_BUTTON");
			} else {
				addButton(buttonPanel, OK, "STR_DLG_OK_BUTTON");
				addButton(buttonPanel, CANCEL, "STR_DLG_CANCEL_BUTTON");
				if (type == 2) {
					addButton(buttonPanel, APPLY, "STR_PROP_APPLY_BUTTON");
					// Apply starts disabled until enabled through setEnabledStandardButtons or
					// getStandardButtonById.
					getStandardButtonById(APPLY).setEnabled(false);
				}
			}
			if (_helpButton) {
				addButton(buttonPanel, HELP, "STR_DLG_HELP_BUTTON");
			}
			content.add(buttonPanel, BorderLayout.SOUTH);
			// Enter presses Next in a wizard and OK otherwise. This must follow addButton, since
			// the lookup is null before.
			_dialog.getRootPane().setDefaultButton(getStandardButtonById((type == 1) ? NEXT : OK));
		}
		content.setBorder(BorderFactory.createEmptyBorder(6, 6, 0, 6));
		_dialog.setContentPane(content);

		for (int i = 0; i < _pages.length; i++) {
			// Every page is initialised before the first one gets onSetActive.
			_pages[i].onInitDialog();
		}
		if (_pages.length > 0) {
			showPage(0);
		}
		// Attached after setup, so building and selecting the first tab cause no change handling.
		if (_tabs != null) {
			_tabs.addChangeListener(this);
		}

		_dialog.pack();
		_dialog.setLocationRelativeTo(_dialog.getOwner());
		// Reset before setVisible, which for a modal dialog blocks until closeDialog sets them.
		_result = false;
		_closed = false;
		_dialog.setVisible(true);
		// a modal dialog returns here once closed
		return _dialog.isModal() ? _result : true;
	}

	private void addButton(JPanel panel, int id, String textKey) {
		JButton button = new SybButton(ScjSession.getString(textKey));
		// The id travels as the action command and is parsed back in actionPerformed.
		button.setActionCommand(Integer.toString(id));
		button.addActionListener(this);
		_buttons.put(Integer.valueOf(id), button);
		panel.add(button);
	}

	/**
	 * Makes the page the shown one and activates it; in a wizard Back, Next and Finish are set
	 * for its place before the page may change them.
	 */
	private void showPage(int index) {
		// Set before the tab is selected, so the stateChanged that selection fires sees the same
		// index and returns.
		_currentPage = index;
		if (_tabs != null) {
			_tabs.setSelectedIndex(index);
		} else if (_cards != null) {
			_cardLayout.show(_cards, Integer.toString(index));
			// Back only with history, Next not on the last page, Finish always. onSetActive below
			// may change them.
			enable(BACK, !_history.isEmpty());
			enable(NEXT, index < _pages.length - 1);
			enable(FINISH, true);
		}
		_pages[index].onSetActive();
	}

	private void enable(int id, boolean enabled) {
		JButton button = getStandardButtonById(id);
		if (button != null) {
			button.setEnabled(enabled);
		}
	}

	private SCPageController currentPage() {
		// Without pages this is null, and the buttons act on the controller alone.
		return (_currentPage < _pages.length) ? _pages[_currentPage] : null;
	}

	public void actionPerformed(ActionEvent event) {
		int id = Integer.parseInt(event.getActionCommand());
		SCPageController page = currentPage();
		switch (id) {
		case OK:
			// The shown page leaves first, then every page takes its values, then the controller
			// decides. The first refusal stops the rest.
			if ((page == null || page.onKillActive()) && allPages(OK)
				&& (_controller == null || _controller.onOk())) {
				closeDialog(true);
			} else if (page != null && page == currentPage()) {
				showPage(_currentPage);
			}
			break;
		case CANCEL:
			cancelPressed();
			break;
		case APPLY:
			// Apply runs the same page checks as OK, then onApply, and keeps the dialog open.
			// Without a controller only the pages' onOk runs.
			if ((page == null || page.onKillActive()) && allPages(OK) && _controller != null) {
				_controller.onApply();
			} else if (page != null && page == currentPage()) {
				showPage(_currentPage);
			}
			break;
		case HELP:
			if (page != null) {
				page.onHelp();
			}
			break;
		case BACK:
			// The page may refuse to go back.
			if (page != null && !_history.isEmpty() && page.onWizardBack()) {
				showPage(_history.pop().intValue());
			}
			break;
		case NEXT:
			if (page != null) {
				int next = page.onWizardNext();
				// -1 stays, 0 goes on to the next page, n goes to page n (counted from 1)
				next = (next == 0) ? _currentPage + 1 : next - 1;
				// Example: on index 1, a return of 0 gives index 2, 3 gives index 2, and -1 gives
				// -2, which stays. Naming the own page also stays and pushes nothing.
				if (next >= 0 && next < _pages.length && next != _currentPage) {
					// Back returns to where Next was pressed, which need not be the page before.
					_history.push(Integer.valueOf(_currentPage));
					showPage(next);
				}
			}
			break;
		case FINISH:
			if ((page == null || page.onKillActive()) && allPages(FINISH)
				&& (_controller == null || _controller.onWizardFinish())) {
				closeDialog(true);
			} else if (page != null && page == currentPage()) {
				showPage(_currentPage);
			}
			break;
		}
	}

	/**
	 * OK (and Apply), Finish or Cancel for every page in order: each page takes its values
	 * (onOk, onWizardFinish) or agrees to be dropped (onCancel), also the pages never shown. At a
	 * page that refuses it stops and shows that page.
	 */
	private boolean allPages(int step) {
		// Null entries in the page array are skipped.
		for (int i = 0; _pages != null && i < _pages.length; i++) {
			SCPageController page = _pages[i];
			if (page == null) {
				continue;
			}
			boolean ok;
			if (step == OK) {
				ok = page.onOk();
			} else if (step == FINISH) {
				ok = page.onWizardFinish();
			} else {
				ok = page.onCancel();
			}
			if (!ok) {
				// Cancel never switches pages. In a wizard the page left is pushed, so Back
				// returns to it.
				if (step != CANCEL && i != _currentPage) {
					if (_cards != null) {
						_history.push(Integer.valueOf(_currentPage));
					}
					showPage(i);
				}
				return false;
			}
		}
		return true;
	}

	private void cancelPressed() {
		if (_closed) {
			return;
		}
		// Every page's onCancel runs before the controller's; any refusal keeps the dialog open.
		if (allPages(CANCEL) && (_controller == null || _controller.onCancel())) {
			closeDialog(false);
		}
	}

	/**
	 * A tab change: the page left may refuse it, the new one is activated.
	 */
	public void stateChanged(ChangeEvent event) {
		int index = _tabs.getSelectedIndex();
		// -1 when no tab is selected. The same index comes from showPage's own selection.
		if (index < 0 || index == _currentPage) {
			return;
		}
		if (!_pages[_currentPage].onKillActive()) {
			// Detached so restoring the old tab causes no second round of change handling.
			_tabs.removeChangeListener(this);
			_tabs.setSelectedIndex(_currentPage);
			_tabs.addChangeListener(this);
			return;
		}
		showPage(index);
	}

	public void closeDialog(boolean ok) {
		_result = ok;
		// Set before hiding, so close events that arrive later do nothing.
		_closed = true;
		// Hiding a modal dialog lets render return with _result.
		_dialog.setVisible(false);
		_dialog.dispose();
	}

	public void startWait() {
		_dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// The viewer shows the wait cursor too. It is null after releaseResources.
		if (_viewerSupport != null) {
			_viewerSupport.startWait();
		}
	}

	public void endWait() {
		_dialog.setCursor(Cursor.getDefaultCursor());
		if (_viewerSupport != null) {
			_viewerSupport.endWait();
		}
	}

	public void releaseResources() {
		for (JButton button : _buttons.values()) {
			button.removeActionListener(this);
		}
		if (_tabs != null) {
			_tabs.removeChangeListener(this);
		}
		// After this the buttons and tabs no longer reach this object, and no page is left to
		// call.
		_controller = null;
		_pages = new SCPageController[0];
		_viewerSupport = null;
	}
}
