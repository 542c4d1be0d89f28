/*
 * Forwards each SCDetailsPanel7 call to the wrapped panel only while isValid holds. Otherwise it
 * does nothing and returns a fixed fallback: an empty name, null, 0, false, or true for
 * onKillActiveNotification. Every forwarding method asks isValid, so a subclass that narrows it
 * gates all the calls with one override.
 */
package com.sybase.central.viewer;

import com.sybase.central.SCContainer;
import com.sybase.central.SCDetailsContainer;
import com.sybase.central.SCDetailsPanel7;
import com.sybase.central.SCItem;
import com.sybase.central.SCViewerManager;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Stands for a plug-in's details panel in the right pane and passes the viewer's calls on to
 * it.
 */
class ScjSafeDetailsPanel7 implements SCDetailsPanel7 {

	/**
	 * Protected so that a subclass can cast it to a wider panel interface.
	 */
	protected SCDetailsPanel7 _panel;

	/**
	 * A null panel is accepted and makes every call a no-op.
	 */
	ScjSafeDetailsPanel7(SCDetailsPanel7 panel) {
		_panel = panel;
	}

	/**
	 * Whether the plug-in's panel may still be called.
	 */
	protected boolean isValid() {
		// The base test is only that a panel was given; a subclass adds its own conditions.
		return _panel != null;
	}

	public void setViewerManager(SCViewerManager viewerManager) {
		if (isValid()) _panel.setViewerManager(viewerManager);
	}

	public String getPanelName() {
		return isValid() ? _panel.getPanelName() : "";
	}

	public void setPanelName(String name) {
		if (isValid()) _panel.setPanelName(name);
	}

	public void onOpen(SCContainer container) {
		if (isValid()) _panel.onOpen(container);
	}

	public void onSetActive() {
		if (isValid()) _panel.onSetActive();
	}

	public void onKillActive() {
		if (isValid()) _panel.onKillActive();
	}

	public void refresh() {
		if (isValid()) _panel.refresh();
	}

	public void releaseResources() {
		if (isValid()) _panel.releaseResources();
	}

	public JComponent getJComponent() {
		return isValid() ? _panel.getJComponent() : null;
	}

	public void addItem(SCItem item) {
		if (isValid()) _panel.addItem(item);
	}

	public void deleteItem(SCItem item) {
		if (isValid()) _panel.deleteItem(item);
	}

	public void redisplayItem(SCItem item) {
		if (isValid()) _panel.redisplayItem(item);
	}

	/**
	 * An invalid panel never refuses, because the result is true without calling it.
	 */
	public boolean onKillActiveNotification() {
		return !isValid() || _panel.onKillActiveNotification();
	}

	public SCDetailsContainer getSCDetailsContainer() {
		return isValid() ? _panel.getSCDetailsContainer() : null;
	}

	public void setSCDetailsContainer(SCDetailsContainer detailsContainer) {
		if (isValid()) _panel.setSCDetailsContainer(detailsContainer);
	}

	public void selectFirstItem() {
		if (isValid()) _panel.selectFirstItem();
	}

	public void selectAllItems() {
		if (isValid()) _panel.selectAllItems();
	}

	public void invertSelectedItems() {
		if (isValid()) _panel.invertSelectedItems();
	}

	public Icon getIcon() {
		return isValid() ? _panel.getIcon() : null;
	}

	/**
	 * Short-circuits to false, so an invalid panel is not asked.
	 */
	public boolean selectItemByName(String name) {
		return isValid() && _panel.selectItemByName(name);
	}

	public void deselectAllItems() {
		if (isValid()) _panel.deselectAllItems();
	}

	public String[] getColumnNames() {
		return isValid() ? _panel.getColumnNames() : null;
	}

	public String[] getColumnNameHints() {
		return isValid() ? _panel.getColumnNameHints() : null;
	}

	public char[] getColumnMnemonics() {
		return isValid() ? _panel.getColumnMnemonics() : null;
	}

	public int[] getColumnMnemonicIndexes() {
		return isValid() ? _panel.getColumnMnemonicIndexes() : null;
	}

	/**
	 * Column 0 is reported while the panel is invalid.
	 */
	public int getSortedColumn() {
		return isValid() ? _panel.getSortedColumn() : 0;
	}

	public void onCommand(int commandId, int flags) {
		if (isValid()) _panel.onCommand(commandId, flags);
	}
}
