package com.sybase.central.viewer;

import com.sybase.central.SCContainer;
import com.sybase.central.SCContainerEvent;
import com.sybase.central.SCContainerEvent2;
import com.sybase.central.SCContainerListener;
import com.sybase.central.SCItem;

/**
 * Listens to the container of a tree node and hands its events to the viewer manager: items
 * added (1), removed (2) or redisplayed (6), the container refreshed (3), expanded (4),
 * collapsed (5) or selected (7), items selected in the details list (8).
 */
class ContainerListener implements SCContainerListener {

	private ViewerManager _viewerManager;
	private SCContainer _container;
	private TreeItem _treeItem;

	ContainerListener(ViewerManager viewerManager, SCContainer container, TreeItem treeItem) {
		_viewerManager = viewerManager;
		_container = container;
		_treeItem = treeItem;
		// Registers at once, so events arrive from construction on; releaseResources undoes it.
		_container.addContainerListener(this);
	}

	SCContainer getContainer() {
		return _container;
	}

	TreeItem getTreeItem() {
		return _treeItem;
	}

	/**
	 * The tree node of the event's container, or this one's when the event has none.
	 */
	private TreeItem treeItemOf(SCItem item) {
		TreeItem treeItem = null;
		if (item instanceof SCContainer) {
			treeItem = _viewerManager.getTreeItemForContainer((SCContainer) item);
		}
		// Falls back to this node when the item is no container or the manager has no node for it.
		return (treeItem != null) ? treeItem : _treeItem;
	}

	public void containerChanged(SCContainerEvent event) {
		SCItem item = event.getSCItem();
		switch (event.getEventId()) {
		case 1:
			if (item != null) {
				_viewerManager.addItem(item, _treeItem);
				// the object count in the status bar follows the list
				_viewerManager.updateProviderVisualElements();
			}
			break;
		case 2:
			if (item != null) {
				_viewerManager.deleteItem(item, _treeItem);
				_viewerManager.updateProviderVisualElements();
			}
			break;
		case 3:
			// A refresh always applies to this node, whatever item the event carries.
			_viewerManager.refreshItem(_treeItem);
			break;
		case 4:
			_viewerManager.expandItem(treeItemOf(item));
			break;
		case 5:
			_viewerManager.collapseItem(treeItemOf(item));
			break;
		case 6:
			if (item != null) {
				_viewerManager.redisplayItem(item, _treeItem);
			}
			break;
		case 7:
			// With no container in the event, this listener's own container is selected.
			_viewerManager.selectTreeItem((item instanceof SCContainer) ? (SCContainer) item
				: _container);
			break;
		case 8:
			// Only SCContainerEvent2 carries several items; otherwise the array holds the single
			// item, even when it is null.
			SCItem[] items = (event instanceof SCContainerEvent2)
				? ((SCContainerEvent2) event).getSCItems() : new SCItem[] { item };
			_viewerManager.selectListItems(items, _container);
			break;
		}
	}

	void releaseResources() {
		// The null check lets releaseResources run a second time without failing.
		if (_container != null) {
			_container.removeContainerListener(this);
		}
		_container = null;
		_treeItem = null;
		_viewerManager = null;
	}
}
