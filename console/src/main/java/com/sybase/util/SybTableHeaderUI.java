/*
 * A table header UI that hands painting, sizing, hit testing and accessibility to a delegate UI,
 * whose class name it reads from the "Default_TableHeaderUI" UIManager default, while placing
 * itself ahead of the delegate's mouse handling. installUI registers this object as a mouse
 * listener, lets the delegate install itself, then detaches every mouse listener the delegate
 * added and keeps them in _defaultMouseListeners. The mouse methods forward events to those
 * listeners, except that a left click on a column's resize edge is handled here: a double-click
 * autosizes the column through UIUtils, and the delegate never sees such a click.
 */
package com.sybase.util;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.accessibility.Accessible;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.TableHeaderUI;
import javax.swing.table.JTableHeader;

/**
 * Implements MouseListener so that it can stand between the header and the delegate's listeners.
 */
public class SybTableHeaderUI extends TableHeaderUI implements MouseListener {
	/**
	 * Created in the constructor; every painting, sizing and accessibility call is passed to it.
	 */
	private TableHeaderUI _defaultUI = null;
	private JTableHeader _tableHeader;
	/**
	 * The delegate's listeners, removed from the header and called only from this class; null when
	 * the delegate added none.
	 */
	private MouseListener[] _defaultMouseListeners = null;

	/*-------------------- public static methods --------------------*/
	public static boolean mouseIsInSizingZone(JTableHeader tableHeader) {
		if (tableHeader == null) {
			return false;
		}
		// The resize zone is detected from the header's current cursor: it counts only while the
		// east-resize cursor is showing.
		Cursor cursor = tableHeader.getCursor();
		if (cursor != null) {
			return cursor.equals(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
		}
		return false;
	}

	/*-------------------- static UIManager methods --------------------*/
	public static ComponentUI createUI(JComponent c) {
		// Each header gets its own instance, because the instance keeps that header and its
		// set-aside listeners.
		return new SybTableHeaderUI();
	}
	
	/*-------------------- public non-static methods --------------------*/
	public SybTableHeaderUI() {
		Object className = UIManager.getDefaults().get("Default_TableHeaderUI");
		try {		
			// Any exception in loading or creating the delegate leaves _defaultUI null.
			_defaultUI = (TableHeaderUI)Class.forName(className.toString()).newInstance();
		} catch (Exception e) {
		}
	}

	/*-------------------- TableHeaderUI methods --------------------*/
	public void installUI(JComponent c) {
		ArrayList<MouseListener> newMouseListeners = null;
		_tableHeader = (JTableHeader)c;
		// Added before the snapshot on the next line, so this object counts as a listener that was
		// already present and is kept.
		_tableHeader.addMouseListener(this);		
		MouseListener[] startMouseListeners = _tableHeader.getMouseListeners();
		_defaultUI.installUI(c);

		// find any new mouse listeners and put them aside, events are forwarded to them in the mouse event methods below
		// the reason for this is the ui listener needs to be first (so that it can consume events before ui gets them)
		MouseListener[] endMouseListeners = _tableHeader.getMouseListeners();
		// Listeners are compared by identity; a start list [this] and an end list [this, A, B] put
		// A and B aside.
		for (int i = 0; i<endMouseListeners.length; i++) {
			boolean foundStartMouseListener = false;
			for (int j = 0; j<startMouseListeners.length; j++) {
				if (startMouseListeners[j] == endMouseListeners[i]) {
					foundStartMouseListener = true;
					break;
				}
			}
			if (!foundStartMouseListener) {
				// put this new mouse listener aside
				if (newMouseListeners == null) {
					newMouseListeners = new ArrayList<MouseListener>();
				}
				newMouseListeners.add(endMouseListeners[i]);
				// Removed so that AWT no longer calls them directly; they now get events only
				// through this class.
				_tableHeader.removeMouseListener(endMouseListeners[i]);
			}
		}

		if (newMouseListeners != null) {
			_defaultMouseListeners = new MouseListener[newMouseListeners.size()];
			newMouseListeners.toArray(_defaultMouseListeners);
		}
	}

	/**
	 * Only this object's own listener and the delegate's installation are undone here;
	 * _defaultMouseListeners is left as it is.
	 */
	public void uninstallUI(JComponent c) {
		_tableHeader.removeMouseListener(this);
		_defaultUI.uninstallUI(c);
		_tableHeader = null;
	}

	public void paint(Graphics g, JComponent c) {
		_defaultUI.paint(g, c);
	}

    public void update(Graphics g, JComponent c) {
		_defaultUI.update(g, c);
	}

	public Dimension getPreferredSize(JComponent c) {
		return _defaultUI.getPreferredSize(c);
	}

	public Dimension getMinimumSize(JComponent c) {
		return _defaultUI.getMinimumSize(c);
	}

	public Dimension getMaximumSize(JComponent c) {
		return _defaultUI.getMaximumSize(c);
	}

    public boolean contains(JComponent c, int x, int y) {
		return _defaultUI.contains(c, x, y);
	}

    public int getAccessibleChildrenCount(JComponent c) {
		return _defaultUI.getAccessibleChildrenCount(c);
	}

    public Accessible getAccessibleChild(JComponent c, int i) {
		return _defaultUI.getAccessibleChild(c, i);
	}

	/*-------------------- MouseListener methods --------------------*/
	private void _ensureThisMouseListenerIsFirst() {
		MouseListener[] mls = _tableHeader.getMouseListeners();
		// If other code has put a listener in front, every other listener is removed and appended
		// again, so [X, this, Y] becomes [this, X, Y].
		if (mls.length == 0 || mls[0] == this) {
			return;
		}
		for (MouseListener ml : mls) {
			if (ml != this) {
				_tableHeader.removeMouseListener(ml);
				_tableHeader.addMouseListener(ml);
			}
		}
	}

	public void mouseEntered(MouseEvent e) {
		// The order is checked when the mouse enters, before the press and click events that
		// follow.
		_ensureThisMouseListenerIsFirst();
		if (null != _defaultMouseListeners) {
			for (int i = 0; i<_defaultMouseListeners.length; i++) {
				_defaultMouseListeners[i].mouseEntered(e);
			}
		}
	}
	public void mouseExited(MouseEvent e) {
		if (null != _defaultMouseListeners) {
			for (int i = 0; i<_defaultMouseListeners.length; i++) {
				_defaultMouseListeners[i].mouseExited(e);
			}
		}
	}
	public void mousePressed(MouseEvent e) {
		if (null != _defaultMouseListeners) {
			for (int i = 0; i<_defaultMouseListeners.length; i++) {
				_defaultMouseListeners[i].mousePressed(e);
			}
		}
	}
	public void mouseReleased(MouseEvent e) {
		if (null != _defaultMouseListeners) {
			for (int i = 0; i<_defaultMouseListeners.length; i++) {
				_defaultMouseListeners[i].mouseReleased(e);
			}
		}
	}
	public void mouseClicked(MouseEvent e) {
		boolean handledEvent = false;

		// Any left click made while the resize cursor shows counts as handled, so single clicks on
		// a column edge are not forwarded either.
		if (e.getButton() == MouseEvent.BUTTON1 && mouseIsInSizingZone(_tableHeader)) {
			if (e.getClickCount() == 2) { // double click = autosize
				int col = _tableHeader.columnAtPoint(e.getPoint());
				if (col != -1) {
					JTable table = _tableHeader.getTable();
					int rowCount = 0;
					// For a SybOnDemandTable, the row count comes from getActualRowCount rather
					// than getRowCount.
					if (table instanceof SybOnDemandTable) {
						rowCount = ((SybOnDemandTable)table).getActualRowCount();
					} else {
						rowCount = table.getRowCount();
					}
					int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
					UIUtils.sizeTableColumnToFit(table, col, rowCount, screenWidth, 0);
				}
			}
			handledEvent = true;
		}
		if (!handledEvent && null != _defaultMouseListeners) {
			for (int i = 0; i<_defaultMouseListeners.length; i++) {
				_defaultMouseListeners[i].mouseClicked(e);
			}
		}
	}

	/*-------------------- private methods --------------------*/
	private static boolean dbgEnabled() { return false; }
}
