package com.sybase.central.viewer;

import com.sybase.central.SCContainer;
import com.sybase.central.SCContainer5;
import com.sybase.central.SCDetailsContainer;
import com.sybase.central.SCDetailsContainer2;
import com.sybase.central.SCDetailsContainer5;
import com.sybase.central.SCItem;
import com.sybase.central.SCItem5;
import com.sybase.central.SCItem6;
import com.sybase.central.SCMenu;

import java.io.File;
import java.util.Enumeration;

import javax.swing.JFrame;

/**
 * Calls a plug-in's item or container through the newest interface version it implements, and
 * tells whether it may still be called (it is there and has not released its resources).
 */
class NewInterfaceVersionHelper {

	static boolean isValid(SCItem item) {
		if (item == null) {
			return false;
		}
		// An item that is not SCItem6 cannot report a release, so it stays valid while non-null.
		return !(item instanceof SCItem6) || !((SCItem6) item).areResourcesReleased();
	}

	static boolean isValid(SCDetailsContainer container) {
		if (container == null) {
			return false;
		}
		// Likewise, a container that is not SCDetailsContainer5 stays valid while non-null.
		return !(container instanceof SCDetailsContainer5)
			|| !((SCDetailsContainer5) container).areResourcesReleased();
	}

	/**
	 * Sends the notification to a valid container; true when it agrees (an invalid one has no
	 * say).
	 */
	/**
	 * A notification without items, sent through the newest onNotify the container has: a
	 * container of the newer interfaces handles notifications (100 open, 205 sort, 206/212
	 * refresh, ...) in its four-argument onNotify and may answer the older one with a plain true.
	 */
	static boolean doOnNotify(SCContainer container, JFrame frame, int notifyId, int state) {
		return doOnNotify(container, frame, notifyId, null, state);
	}

	static boolean doOnNotify(SCDetailsContainer container, JFrame frame, int notifyId,
		int state) {
		return doOnNotify(container, frame, notifyId, null, state);
	}

	/**
	 * Like doOnNotify(SCDetailsContainer, JFrame, int, int), with the items the notification is
	 * about for the containers that take them.
	 */
	static boolean doOnNotify(SCDetailsContainer container, JFrame frame, int notifyId,
		Enumeration items, int state) {
		if (!isValid(container)) {
			// An invalid container counts as agreeing, so the caller goes on.
			return true;
		}
		// Only SCDetailsContainer2 gets the items; older containers get the three-argument call
		// without them.
		if (container instanceof SCDetailsContainer2) {
			return ((SCDetailsContainer2) container).onNotify(frame, notifyId, items, state);
		}
		return container.onNotify(frame, notifyId, state);
	}

	static boolean doOnNotify(SCContainer container, JFrame frame, int notifyId,
		Enumeration items, int state) {
		if (!isValid(container)) {
			return true;
		}
		// Only SCContainer5 gets the items; older containers get the three-argument call.
		if (container instanceof SCContainer5) {
			return ((SCContainer5) container).onNotify(frame, notifyId, items, state);
		}
		return container.onNotify(frame, notifyId, state);
	}

	/**
	 * The item's menu, with the clipboard's items for those that take them; null for an invalid
	 * item.
	 */
	static SCMenu getContextMenu(SCItem item, boolean popup, Enumeration clipboardItems) {
		if (!isValid(item)) {
			return null;
		}
		// SCItem5 is tried before SCContainer5, so an object implementing both is asked as an
		// item. Older ones get neither the popup flag nor the clipboard.
		if (item instanceof SCItem5) {
			return ((SCItem5) item).getContextMenu(popup, clipboardItems);
		}
		if (item instanceof SCContainer5) {
			return ((SCContainer5) item).getContextMenu(popup, clipboardItems);
		}
		return item.getContextMenu();
	}

	static SCMenu getContextMenu(SCDetailsContainer container, boolean popup,
		Enumeration clipboardItems) {
		if (!isValid(container)) {
			return null;
		}
		if (container instanceof SCDetailsContainer5) {
			return ((SCDetailsContainer5) container).getContextMenu(popup, clipboardItems);
		}
		return container.getContextMenu();
	}

	/**
	 * The file a copied item stands for, or null.
	 */
	static File getTransferableFile(SCItem item) {
		// Only SCItem6 can name a file; anything else gives null.
		return (isValid(item) && item instanceof SCItem6) ? ((SCItem6) item).getTransferableFile()
			: null;
	}
}
