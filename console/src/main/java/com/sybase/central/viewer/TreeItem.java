package com.sybase.central.viewer;

import com.sybase.central.SCContainer;
import com.sybase.central.SCItem;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A node of the folder tree, standing for a container.
 */
class TreeItem extends DefaultMutableTreeNode {

	private SCContainer _container;
	private ContainerListener _containerListener;
	private boolean _opened;
	private boolean _expanded;

	/**
	 * The node is not yet in the tree; the caller inserts it under parent.
	 */
	TreeItem(SCContainer container, TreeItem parent) {
		// The container is also the node's user object.
		super(container);
		_container = container;
	}

	SCContainer getContainer() {
		return _container;
	}

	ContainerListener getContainerListener() {
		return _containerListener;
	}

	void setContainerListener(ContainerListener listener) {
		_containerListener = listener;
	}

	/**
	 * Whether the container has been opened and its sub-containers added as child nodes.
	 */
	boolean hasBeenOpened() {
		return _opened;
	}

	void setOpened(boolean opened) {
		_opened = opened;
	}

	boolean isExpanded() {
		return _expanded;
	}

	void setExpanded(boolean expanded) {
		_expanded = expanded;
	}

	void setSelected(boolean selected) {
	}

	Icon getOpenedImage() {
		// No image once the container fails the version check.
		return NewInterfaceVersionHelper.isValid(_container) ? _container.getImage(true) : null;
	}

	Icon getClosedImage() {
		return NewInterfaceVersionHelper.isValid(_container) ? _container.getImage(false) : null;
	}

	/**
	 * The nodes from the root down to this one.
	 */
	public TreeItem[] getPath() {
		// Every node on the path must be a TreeItem; any other node type makes arraycopy throw
		// ArrayStoreException.
		TreeNode[] path = super.getPath();
		TreeItem[] items = new TreeItem[path.length];
		System.arraycopy(path, 0, items, 0, path.length);
		return items;
	}

	/**
	 * The container's name, as the tree shows it.
	 */
	public String toString() {
		// Shown as "" once the container fails the version check.
		return NewInterfaceVersionHelper.isValid(_container) ? _container.getDisplayName(SCItem.DISP_NAME) : "";
	}
}
