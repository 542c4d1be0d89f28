/*
 * Shows tips in a modal window with Next, Tell me more and Close buttons and a show-at-startup
 * checkbox. Each call to showNextTip walks tipSources, which lists the viewer (null) and then
 * every loaded plug-in implementing SCTipOfTheDay. The walk starts after the source recorded as
 * last and takes the first tip it gets. The last source's ID, the next viewer tip number and a
 * count of tips shown go back into the user preferences, which Close saves.
 */
package com.sybase.central.viewer;

import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.central.SCProvider;
import com.sybase.central.SCTipOfTheDay;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMessageFormat;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The Tip of the Day window. The tips come in turn from the viewer's own list and from each
 * loaded plug-in that offers tips; the user's preferences keep whose tip came last and which
 * of the viewer's tips is next.
 */
class TipOfTheDayDlg extends DefaultSCPageController implements ActionListener {

	/**
	 * Message keys of the viewer's own tips, shown in turn; the stored tip number is taken modulo
	 * this length.
	 */
	static final String[] VIEWER_TIPS = { "STR_TIP_OF_DAY_CONN_PROF", "STR_TIP_OF_DAY_CHOOSE_COLS",
		"STR_TIP_OF_DAY_PLUGINS", "STR_TIP_OF_DAY_CONN_PROF_SAVE" };

	private ScjSession _session;
	private ScjViewerSupport _viewerSupport;
	private SybLabel _sourceLabel;
	private SCMultiLineLabel _tipText;
	private SybButton _moreButton;
	private SybButton _nextButton;
	private SybButton _closeButton;
	private SybCheckBox _showCheckBox;
	/**
	 * The plug-in that gave the tip now shown, or null when the tip came from the viewer; Tell me
	 * more goes to it.
	 */
	private SCTipOfTheDay _currentProvider;

	/**
	 * At startup: shows the window when the user wants tips at startup.
	 */
	static void showDialog(ScjSession session, ScjViewerSupport viewerSupport, JFrame frame) {
		// Passes the startup preference as the show flag; the four-argument form lets the caller
		// decide.
		showDialog(session, viewerSupport, frame,
			session.getUserPrefRepositoryInfo().areStartupTipsShown());
	}

	static void showDialog(ScjSession session, ScjViewerSupport viewerSupport, JFrame frame,
		boolean show) {
		if (!show) {
			return;
		}
		SCDialogSupport dialogSupport = viewerSupport.getDialogSupport(frame);
		SCPageController[] pages = { new TipOfTheDayDlg(dialogSupport, session, viewerSupport) };
		dialogSupport.setDialogController(new DefaultSCDialogController(dialogSupport, pages, 0));
		dialogSupport.setTitle(ScjSession.getString("STR_TIP_OF_DAY_DID"));
		// The window has its own Close and Next buttons, so the standard dialog buttons are turned
		// off.
		dialogSupport.setStandardButtons(false);
		dialogSupport.setResizable(true);
		dialogSupport.setModal(true);
		dialogSupport.render();
	}

	TipOfTheDayDlg(SCDialogSupport dialogSupport, ScjSession session,
		ScjViewerSupport viewerSupport) {
		super(dialogSupport, new JPanel(new BorderLayout(8, 8)));
		_session = session;
		_viewerSupport = viewerSupport;
		JPanel panel = getJPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JPanel tip = new JPanel(new BorderLayout(4, 4));
		SybLabel did = new SybLabel(ScjSession.getString("STR_TIP_OF_DAY_DID"));
		did.setFont(did.getFont().deriveFont(Font.BOLD));
		_sourceLabel = new SybLabel(" ");
		JPanel head = new JPanel(new BorderLayout());
		head.add(did, BorderLayout.NORTH);
		head.add(_sourceLabel, BorderLayout.SOUTH);
		tip.add(head, BorderLayout.NORTH);
		_tipText = new SCMultiLineLabel("");
		_tipText.setColumns(40);
		_tipText.setRows(5);
		tip.add(_tipText, BorderLayout.CENTER);
		tip.setPreferredSize(new Dimension(420, 160));
		panel.add(tip, BorderLayout.CENTER);

		_showCheckBox = new SybCheckBox(ScjSession.getString("STR_TIP_OF_DAY_SHOW"),
			session.getUserPrefRepositoryInfo().areStartupTipsShown());
		_moreButton = new SybButton(ScjSession.getString("STR_TIP_OF_DAY_MORE"));
		_nextButton = new SybButton(ScjSession.getString("STR_TIP_OF_DAY_NEXT"));
		_closeButton = new SybButton(ScjSession.getString("STR_DLG_CLOSE_BUTTON"));
		_moreButton.addActionListener(this);
		_nextButton.addActionListener(this);
		_closeButton.addActionListener(this);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(_moreButton);
		buttons.add(_nextButton);
		buttons.add(_closeButton);
		JPanel south = new JPanel(new BorderLayout());
		south.add(_showCheckBox, BorderLayout.WEST);
		south.add(buttons, BorderLayout.EAST);
		panel.add(south, BorderLayout.SOUTH);
	}

	public void onInitDialog() {
		// Close is the default button, so Enter closes the window. The first tip is picked here,
		// so each opening moves the rotation on.
		_dialogSupport.getJDialog().getRootPane().setDefaultButton(_closeButton);
		showNextTip();
	}

	/**
	 * The sources of tips: the viewer (null) and the loaded plug-ins that offer tips.
	 */
	private ArrayList<ProviderEntry> tipSources() {
		ArrayList<ProviderEntry> sources = new ArrayList<ProviderEntry>();
		// The viewer always sits at index 0, which showNextTip relies on.
		sources.add(null);
		Enumeration<ProviderEntry> entries = _viewerSupport.getProviders().getProviderList();
		while (entries.hasMoreElements()) {
			ProviderEntry entry = entries.nextElement();
			if (entry.isLoaded() && entry.getProvider() instanceof SCTipOfTheDay) {
				sources.add(entry);
			}
		}
		return sources;
	}

	/**
	 * Shows the tip of the source after the one that gave the last tip.
	 */
	void showNextTip() {
		UserPrefRepositoryInfo info = _session.getUserPrefRepositoryInfo();
		ArrayList<ProviderEntry> sources = tipSources();
		String lastId = info.getLastTipProviderId();
		// The stored ID is matched against plug-ins from index 1 on. An empty ID, or the ID of a
		// plug-in that is no longer loaded, leaves last at 0, the viewer.
		int last = 0;
		for (int i = 1; i < sources.size(); i++) {
			if (sources.get(i).getProviderId().equals(lastId)) {
				last = i;
			}
		}
		String tip = null;
		// Sources are tried in turn after last, wrapping round, until one gives a tip. Example:
		// with [viewer, A, B] and A last, B is tried first, then the viewer, then A.
		for (int step = 1; step <= sources.size() && tip == null; step++) {
			ProviderEntry source = sources.get((last + step) % sources.size());
			if (source == null) {
				// The number is reduced modulo the tip count and stored plus one: a stored 5 shows
				// tip 1 and stores 2.
				int number = info.getNextTipNumber() % VIEWER_TIPS.length;
				tip = ScjSession.getString(VIEWER_TIPS[number]);
				info.setNextTipNumber(number + 1);
				// An empty ID marks the viewer as the last source, and it matches no plug-in next
				// time.
				info.setLastTipProviderId("");
				_currentProvider = null;
				_sourceLabel.setText(" ");
			} else {
				SCTipOfTheDay provider = (SCTipOfTheDay) source.getProvider();
				tip = provider.getTipOfTheDay();
				// A plug-in with no tip is passed over, and neither the preferences nor the shown
				// source change.
				if (tip != null) {
					info.setLastTipProviderId(source.getProviderId());
					_currentProvider = provider;
					_sourceLabel.setText(SybMessageFormat.format(
						ScjSession.getString("STR_TIP_OF_DAY_PLUGIN"),
						new Object[] { ((SCProvider) provider).getDisplayName() }));
				}
			}
		}
		// Counted on every call, whether the window is opening or Next was pressed.
		info.setTipCount(info.getTipCount() + 1);
		_tipText.setText(tip);
		// Tell me more is enabled only for a plug-in's tip, and only when that plug-in asks for
		// it.
		_moreButton.setEnabled(_currentProvider != null
			&& _currentProvider.shouldEnableTellMeMoreButton());
	}

	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == _nextButton) {
			showNextTip();
		} else if (event.getSource() == _moreButton) {
			// The button is enabled only when _currentProvider is non-null, so a click always has
			// a plug-in to go to.
			_currentProvider.tellMeMoreButtonPressed();
		} else if (event.getSource() == _closeButton) {
			// Close stores the checkbox through onCancel before the window closes.
			onCancel();
			_dialogSupport.closeDialog(true);
		}
	}

	/**
	 * Closing keeps the startup choice.
	 */
	public boolean onCancel() {
		_session.getUserPrefRepositoryInfo().setStartupTipsShown(_showCheckBox.isSelected());
		// Saving here also stores the tip position that showNextTip recorded.
		ScjSession.saveUserPreferences();
		return true;
	}

	public void releaseResources() {
		// Detaches the dialog from its three buttons.
		_moreButton.removeActionListener(this);
		_nextButton.removeActionListener(this);
		_closeButton.removeActionListener(this);
	}
}
