package com.sybase.central.viewer;

import com.sybase.central.SCContainer;
import com.sybase.central.SCContainer6;
import com.sybase.central.SCToolBarButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;

/**
 * The tool bar of the plug-in whose folder is selected: the components the plug-in set, then
 * the selected folder's creation buttons (they act on the folder) and its context buttons (they
 * act on the selection, and are enabled by the enabled command ids).
 */
class ProviderToolBar extends JToolBar implements ActionListener {

	private ViewerManager _viewerManager;
	private ArrayList<SCToolBarButton> _creationButtons = new ArrayList<SCToolBarButton>();
	private ArrayList<SCToolBarButton> _contextButtons = new ArrayList<SCToolBarButton>();

	ProviderToolBar(ScjSession session, ViewerManager viewerManager) {
		_viewerManager = viewerManager;
		setFloatable(false);
		setRollover(true);
	}

	/**
	 * Rebuilds the bar for the plug-in (null for none). With requiredAsEntryForSCTreeSel the bar
	 * changes only when the plug-in owns the selected folder.
	 */
	void updateProviderToolBar(ProviderEntry entry, boolean requiredAsEntryForSCTreeSel) {
		// With the flag set, a call for any plug-in other than the one owning the selection is
		// ignored, so the bar keeps matching the selected folder.
		if (requiredAsEntryForSCTreeSel
			&& entry != _viewerManager.getProviderEntryForSelectedTreeItem()) {
			return;
		}
		// Clearing first takes this listener off the old buttons, so they no longer report here.
		clear();
		if (entry != null && entry.getToolBarJComponents() != null) {
			JComponent[] components = entry.getToolBarJComponents();
			for (int i = 0; i < components.length; i++) {
				// Null components are skipped.
				if (components[i] != null) {
					add(components[i]);
				}
			}
		}
		TreeItem treeItem = _viewerManager.getSelectedTreeItem();
		SCContainer container = (treeItem != null) ? treeItem.getContainer() : null;
		// Folder buttons are added only for a given plug-in whose selected container supports the
		// newer interface.
		if (entry != null && container instanceof SCContainer6
			&& NewInterfaceVersionHelper.isValid(container)) {
			addButtons(((SCContainer6) container).getCreationToolBarButtons(), _creationButtons);
			addButtons(((SCContainer6) container).getContextToolBarButtons(), _contextButtons);
		}
		revalidate();
		repaint();
	}

	private void addButtons(SCToolBarButton[] buttons, ArrayList<SCToolBarButton> list) {
		if (buttons == null || buttons.length == 0) {
			return;
		}
		// A separator goes in only after earlier components, so the bar never starts with one.
		if (getComponentCount() > 0) {
			addSeparator();
		}
		for (int i = 0; i < buttons.length; i++) {
			// A null entry stands for a separator between groups of buttons.
			if (buttons[i] == null) {
				addSeparator();
				continue;
			}
			AbstractButton button = buttons[i].getButton();
			// The list holds the button so clear can remove this listener and actionPerformed can
			// map events back to command ids.
			button.addActionListener(this);
			list.add(buttons[i]);
			add(button);
		}
	}

	private void clear() {
		for (SCToolBarButton button : _creationButtons) {
			button.getButton().removeActionListener(this);
		}
		for (SCToolBarButton button : _contextButtons) {
			button.getButton().removeActionListener(this);
		}
		_creationButtons.clear();
		_contextButtons.clear();
		removeAll();
	}

	/**
	 * Enables the context buttons whose command is in the list; null disables them all.
	 */
	void enableProviderToolBarButtonsByCommandIdList(int[] commandIds) {
		for (SCToolBarButton button : _contextButtons) {
			boolean enabled = false;
			// A null list leaves every context button disabled.
			for (int i = 0; commandIds != null && i < commandIds.length; i++) {
				if (commandIds[i] == button.getCommandId()) {
					enabled = true;
					break;
				}
			}
			button.getButton().setEnabled(enabled);
		}
	}

	public void actionPerformed(ActionEvent event) {
		// A creation button reports to the folder handler and a context button to the selection
		// handler. An event from any other source is ignored.
		for (SCToolBarButton button : _creationButtons) {
			if (button.getButton() == event.getSource()) {
				_viewerManager.providerCreationToolBarButtonPressed(button.getCommandId());
				return;
			}
		}
		for (SCToolBarButton button : _contextButtons) {
			if (button.getButton() == event.getSource()) {
				_viewerManager.toolbarButtonClicked(button.getCommandId());
				return;
			}
		}
	}

	/**
	 * The bar must not be updated after this, since the manager reference is dropped.
	 */
	void releaseResources() {
		clear();
		_viewerManager = null;
	}
}
