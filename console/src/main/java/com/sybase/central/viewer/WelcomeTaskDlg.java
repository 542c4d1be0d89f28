/*
 * Builds a modal window that lists, as hypertext buttons, each welcome task of every loaded
 * plug-in implementing both SCWelcomeTaskDialog and SCProvider2. The constructor gathers the
 * tasks. showDialog renders the window only when the preference allows it and at least one task
 * was found. Any button saves the do-not-show choice and closes the window; a task button then
 * sends its command id to its plug-in.
 */
package com.sybase.central.viewer;

import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.central.SCProvider;
import com.sybase.central.SCProvider2;
import com.sybase.central.SCTaskItem;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCWelcomeTaskDialog;
import com.sybase.util.HypertextButton;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The welcome window: the welcome tasks of the loaded plug-ins. Choosing one closes the window
 * and runs it in its plug-in. It is not shown when the user turned it off or no plug-in offers
 * welcome tasks.
 */
class WelcomeTaskDlg extends DefaultSCPageController implements ActionListener {

	private ScjSession _session;
	private JFrame _frame;
	/**
	 * One entry per task button: the button, the plug-in that offers it, and its command id.
	 */
	private ArrayList<Object[]> _tasks = new ArrayList<Object[]>();
	private SybCheckBox _doNotShow;
	private SybButton _closeButton;

	static void showDialog(ScjSession session, ScjViewerSupport viewerSupport,
		ViewerManager viewerManager, JFrame frame) {
		if (!session.getUserPrefRepositoryInfo().isWelcomeTaskDialogShown()) {
			return;
		}
		SCDialogSupport dialogSupport = viewerSupport.getDialogSupport(frame);
		WelcomeTaskDlg page = new WelcomeTaskDlg(dialogSupport, session, viewerSupport, frame);
		// With no tasks the page is dropped and nothing is rendered.
		if (page._tasks.isEmpty()) {
			return;
		}
		dialogSupport.setDialogController(new DefaultSCDialogController(dialogSupport,
			new SCPageController[] { page }, 0));
		dialogSupport.setTitle(ScjSession.getString("STR_WELCOME_TASK_SC"));
		dialogSupport.setStandardButtons(false);
		dialogSupport.setResizable(true);
		dialogSupport.setModal(true);
		dialogSupport.render();
	}

	WelcomeTaskDlg(SCDialogSupport dialogSupport, ScjSession session,
		ScjViewerSupport viewerSupport, JFrame frame) {
		super(dialogSupport, new JPanel(new BorderLayout(8, 8)));
		_session = session;
		_frame = frame;
		JPanel panel = getJPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		SybLabel what = new SybLabel(ScjSession.getString("STR_WELCOME_TASK_WHAT"));
		what.setFont(what.getFont().deriveFont(Font.BOLD));
		panel.add(what, BorderLayout.NORTH);

		JPanel tasks = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.WEST;
		// gridx 0 with the default relative row stacks each button below the one before; one
		// constraints object serves every button.
		gbc.insets = new Insets(2, 10, 2, 0);
		Enumeration<ProviderEntry> entries = viewerSupport.getProviders().getProviderList();
		while (entries.hasMoreElements()) {
			ProviderEntry entry = entries.nextElement();
			SCProvider provider = entry.getProvider();
			// Only plug-ins with both interfaces are listed, which lets actionPerformed cast the
			// owner to SCProvider2.
			if (!entry.isLoaded() || !(provider instanceof SCWelcomeTaskDialog)
				|| !(provider instanceof SCProvider2)) {
				continue;
			}
			SCTaskList list = ((SCWelcomeTaskDialog) provider).getWelcomeTasks();
			SCTaskItem[] items = (list != null) ? list.getTasks() : null;
			for (int i = 0; items != null && i < items.length; i++) {
				HypertextButton button = new HypertextButton(items[i].getText(),
					items[i].getToolTip(), items[i].getImage());
				button.addActionListener(this);
				_tasks.add(new Object[] { button, provider, Integer.valueOf(items[i].getCommandId()) });
				tasks.add(button, gbc);
			}
		}
		panel.add(tasks, BorderLayout.CENTER);

		// Starts unticked, so closing without ticking it keeps the window on for the next startup.
		_doNotShow = new SybCheckBox(ScjSession.getString("STR_WELCOME_TASK_DO_NOT"));
		_closeButton = new SybButton(ScjSession.getString("STR_DLG_CLOSE_BUTTON"));
		_closeButton.addActionListener(this);
		JPanel south = new JPanel(new BorderLayout());
		south.add(_doNotShow, BorderLayout.WEST);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(_closeButton);
		south.add(buttons, BorderLayout.EAST);
		panel.add(south, BorderLayout.SOUTH);
	}

	public void actionPerformed(ActionEvent event) {
		Object[] chosen = null;
		// Close is not in _tasks, so it leaves chosen null and only closes the window.
		for (Object[] task : _tasks) {
			if (task[0] == event.getSource()) {
				chosen = task;
			}
		}
		// The preference is saved and the window closed before the task's command runs, so the
		// command runs with this modal window gone.
		onCancel();
		_dialogSupport.closeDialog(true);
		if (chosen != null) {
			((SCProvider2) chosen[1]).onCommand(_frame, ((Integer) chosen[2]).intValue(), null, null);
		}
	}

	/**
	 * Closing keeps the user's choice of showing the window.
	 */
	public boolean onCancel() {
		// The stored flag is the opposite of the checkbox.
		_session.getUserPrefRepositoryInfo().setWelcomeTaskDialogShown(!_doNotShow.isSelected());
		ScjSession.saveUserPreferences();
		return true;
	}

	public void releaseResources() {
		// Each task button and Close got this listener in the constructor, so each is detached.
		for (Object[] task : _tasks) {
			((HypertextButton) task[0]).removeActionListener(this);
		}
		_closeButton.removeActionListener(this);
	}
}
