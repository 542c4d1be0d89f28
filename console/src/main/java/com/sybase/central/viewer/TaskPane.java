/*
 * Builds and refreshes the task pane. updateTasks clears the panel, then adds task lists for the
 * selected tree item: at the root, the welcome task list of each loaded plug-in; elsewhere, the
 * folder's own task lists. Each list becomes a group of hypertext task buttons. Every button and
 * collapsible list title is recorded in _actions with its owner and a number, and actionPerformed
 * looks up the clicked component there to decide where the click goes. The pane stays empty until
 * initialize supplies the viewer manager.
 */
package com.sybase.central.viewer;

import com.sybase.central.SCContainer;
import com.sybase.central.SCContainer7;
import com.sybase.central.SCProvider;
import com.sybase.central.SCProvider2;
import com.sybase.central.SCTaskItem;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCWelcomeTaskDialog;
import com.sybase.util.CollapsiblePanel;
import com.sybase.util.HypertextButton;
import com.sybase.util.SybLabel;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The left pane's tasks: the task lists of the selected folder, or, at the tree root, the
 * welcome tasks of the loaded plug-ins. A task runs its command on the folder (or the
 * plug-in); expanding or collapsing a list tells its owner (commands 210 and 211, with the
 * list's index).
 */
class TaskPane implements ActionListener {

	private static final Insets INSETS = new Insets(4, 4, 4, 4);

	private JFrame _viewerFrame;
	private ScjSession _session;
	private ViewerManager _viewerManager;
	private JPanel _panel;
	private JScrollPane _scrollPane;

	// what each button and list panel stands for
	private ArrayList<Object[]> _actions = new ArrayList<Object[]>();
	/**
	 * The first task button of the latest rebuild, which takes the focus; null when there is no
	 * task, and then the scroll pane takes it.
	 */
	private Component _firstComponent;

	TaskPane(JFrame viewerFrame, ScjSession session) {
		_viewerFrame = viewerFrame;
		_session = session;
		_panel = UIUtils.createExplorerBar();
		_panel.setLayout(new GridBagLayout());
		_scrollPane = new JScrollPane(_panel);
		_scrollPane.setBorder(BorderFactory.createEmptyBorder());
	}

	JComponent getPane() {
		return _scrollPane;
	}

	void initialize(ViewerManager viewerManager) {
		_viewerManager = viewerManager;
		updateTasks();
	}

	void requestFocusInWindow() {
		if (_firstComponent != null) {
			_firstComponent.requestFocusInWindow();
		} else {
			_scrollPane.requestFocusInWindow();
		}
	}

	/**
	 * Rebuilds the pane for the selected folder.
	 */
	void updateTasks() {
		// The previous folder's components are dropped first, so _actions holds only the
		// components now shown.
		_panel.removeAll();
		_actions.clear();
		_firstComponent = null;

		TreeItem treeItem = (_viewerManager != null) ? _viewerManager.getSelectedTreeItem() : null;
		SCContainer container = (treeItem != null) ? treeItem.getContainer() : null;
		int row = 0;

		// the plug-ins are read once the viewer support is initialized
		Providers providers = (_viewerManager != null) ? _viewerManager.getViewerSupport().getProviders()
			: null;
		// Every plug-in list gets index 0, because notifyOwner passes the index only to folders.
		if (container instanceof RootContainer && providers != null) {
			Enumeration<ProviderEntry> entries = providers.getProviderList();
			while (entries.hasMoreElements()) {
				ProviderEntry entry = entries.nextElement();
				SCProvider provider = entry.getProvider();
				if (entry.isLoaded() && provider instanceof SCWelcomeTaskDialog
					&& provider instanceof SCProvider2) {
					SCTaskList list = ((SCWelcomeTaskDialog) provider).getWelcomeTasks();
					if (list != null) {
						addTaskList(list, provider, 0, row++);
					}
				}
			}
		} else if (container instanceof SCContainer7 && NewInterfaceVersionHelper.isValid(container)) {
			SCTaskList[] lists = ((SCContainer7) container).getSCTaskLists();
			for (int i = 0; lists != null && i < lists.length; i++) {
				if (lists[i] != null) {
					// The index is the list's position in the folder's array, not its row, so
					// skipped nulls keep later indices in step with the folder: for lists [A,
					// null, B], B gets index 2 but row 1.
					addTaskList(lists[i], container, i, row++);
				}
			}
		}

		// No list was added, because there is no viewer manager yet, the folder is invalid or it
		// has no lists.
		if (row == 0) {
			SybLabel label = new SybLabel(_session.getString("STR_NO_TASK_LABEL"));
			_panel.add(label, constraints(row++));
		}
		// the rest of the pane stays empty below the lists
		GridBagConstraints filler = constraints(row);
		// The filler takes the spare height, keeping the lists at the top.
		filler.weighty = 1.0;
		JPanel fillerPanel = new JPanel();
		fillerPanel.setOpaque(false);
		_panel.add(fillerPanel, filler);

		_panel.revalidate();
		_panel.repaint();
	}

	private static GridBagConstraints constraints(int row) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = row;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = INSETS;
		return gbc;
	}

	/**
	 * Adds a list under a collapsible title, or its tasks alone when it has no name. The owner is
	 * the folder or the plug-in the tasks belong to.
	 */
	private void addTaskList(SCTaskList list, Object owner, int index, int row) {
		JPanel group;
		String name = list.getTaskListName();
		// A named list gets a collapsible title, recorded with the list's index; a nameless list
		// has no title.
		if (name != null) {
			CollapsiblePanel collapsible = new CollapsiblePanel(name, list.getTaskListToolTip());
			collapsible.setExpanded(list.isExpanded());
			collapsible.addActionListener(this);
			// Entries are {component, owner, number}: the list index for a title, the task's
			// command id for a button.
			_actions.add(new Object[] { collapsible, owner, Integer.valueOf(index) });
			group = collapsible;
		} else {
			group = UIUtils.createExplorerBarGroup();
			group.setLayout(new GridBagLayout());
		}
		SCTaskItem[] tasks = list.getTasks();
		for (int i = 0; tasks != null && i < tasks.length; i++) {
			HypertextButton button = new HypertextButton(tasks[i].getText(), tasks[i].getToolTip(),
				tasks[i].getImage());
			button.addActionListener(this);
			_actions.add(new Object[] { button, owner, Integer.valueOf(tasks[i].getCommandId()) });
			// CollapsiblePanel places its own contents; a plain group stacks the buttons by task
			// position i.
			if (group instanceof CollapsiblePanel) {
				((CollapsiblePanel) group).add(button);
			} else {
				group.add(button, constraints(i));
			}
			if (_firstComponent == null) {
				_firstComponent = button;
			}
		}
		_panel.add(group, constraints(row));
	}

	public void actionPerformed(ActionEvent event) {
		// Components are matched by identity; an event from a component not in _actions is
		// ignored.
		for (int i = 0; i < _actions.size(); i++) {
			Object[] action = _actions.get(i);
			if (action[0] != event.getSource()) {
				continue;
			}
			int value = ((Integer) action[2]).intValue();
			// A list title sends 210 on expand and 211 on collapse, with the list index; any other
			// command from it does nothing.
			if (action[0] instanceof CollapsiblePanel) {
				String command = event.getActionCommand();
				if (CollapsiblePanel.ACTION_EXPAND_COMMAND.equals(command)) {
					notifyOwner(action[1], 210, value);
				} else if (CollapsiblePanel.ACTION_COLLAPSE_COMMAND.equals(command)) {
					notifyOwner(action[1], 211, value);
				}
			} else if (action[1] instanceof SCProvider2) {
				((SCProvider2) action[1]).onCommand(_viewerFrame, value, null, null);
			} else {
				// A button whose owner is not an SCProvider2 hands its command id to the viewer
				// manager, not to the folder.
				_viewerManager.providerCreationToolBarButtonPressed(value);
			}
			return;
		}
	}

	/**
	 * Tells the owner of a list that it was expanded or collapsed.
	 */
	private void notifyOwner(Object owner, int command, int index) {
		// A plug-in gets the command without the index; a folder gets the index as the last
		// argument, and a folder that is no longer valid gets nothing.
		if (owner instanceof SCProvider2) {
			((SCProvider2) owner).onCommand(_viewerFrame, command, null, null);
		} else if (owner instanceof SCContainer && NewInterfaceVersionHelper.isValid((SCContainer) owner)) {
			((SCContainer) owner).onCommand(_viewerFrame, command, null, index);
		}
	}

	void releaseResources() {
		_panel.removeAll();
		_actions.clear();
		_viewerManager = null;
		_session = null;
	}
}
