package com.sybase.util;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class SybList<T> extends JList<T> {

	private JPopupMenu _popupMenu = null;
	private SybMenuItem _copyMenuItem = null;
	private SybMenuItem _selectAllMenuItem = null;

	/**
	 * @see javax.swing.JList#JList()
	 */
	public SybList() {
		super();
	}

	/**
	 * @see javax.swing.JList#JList(ListModel)
	 */
	public SybList(ListModel<T> dataModel) {
		super(dataModel);
	}

	/**
	 * @see javax.swing.JList#JList(Object[])
	 */
	public SybList(T[] listData) {
		super(listData);
	}

	/**
	 * @see javax.swing.JList#JList(Vector)
	 */
	public SybList(Vector<T> listData) {
		super(listData);
	}

	/*
	 * Provides a Copy / Select All popup menu
	 */
	@Override
	public JPopupMenu getComponentPopupMenu() { // lazy creation
		if (_popupMenu == null) {
			_popupMenu = new JPopupMenu();

			_copyMenuItem = new SybAWTEventListener.ComponentPopupMenuItem(0);
			_selectAllMenuItem = new SybAWTEventListener.ComponentPopupMenuItem(1);

			_popupMenu.add(_copyMenuItem);
			_popupMenu.addSeparator();
			_popupMenu.add(_selectAllMenuItem);
		}

		_copyMenuItem.setEnabled(!isSelectionEmpty());
		// Select All is offered only when there are items and more than one may be selected.
		_selectAllMenuItem.setEnabled(getModel().getSize() > 0 && getSelectionMode() != ListSelectionModel.SINGLE_SELECTION);

		return _popupMenu;
	}

	/**
	 * Returns the coordinate at which the popup should appear when triggered by the event passed as parameter. Returning null means no popup should be shown.
	 * 
	 * @see javax.swing.JList#getPopupLocation(MouseEvent)
	 */
	@Override
	public Point getPopupLocation(MouseEvent event) {
		Point p;
		if (event != null)
		{
			// Process the popup menu request when triggered by mouse
			p = event.getPoint();
			Object source = event.getSource();
			if (source != this)
				p = SwingUtilities.convertPoint((Component)source, p, this);
			
			int index = locationToIndex(p);
			if (index == -1) return null; // list is empty, popup shouldn't be shown
			// A right click on an unselected cell selects it first, so the menu acts on that cell;
			// a click below the last cell leaves the selection.
			if (!isSelectedIndex(index) && getCellBounds(index,index).contains(p)) {
				// If mouse is within an unselected cell, the selection must be updated
				setSelectedIndex(index);
				// Also scroll the newly selected cell into view
				ensureIndexIsVisible(index);
			}
		}
		else {
			// Process the popup menu request when triggered by keyboard:
			// X coordinate: left of the selected cell + margin
			// Y coordinate: middle of the selected cell
			int index = getSelectedIndex();
			if (index == -1) return null; // nothing selected, popup shouldn't be shown
			Rectangle firstRowFirstColumnCellBounds = getCellBounds(index, index);
			// Keyboard popups appear 5 pixels inside the cell's left edge and halfway down the
			// selected cell.
			p = new Point(firstRowFirstColumnCellBounds.x +	5, // small horizontal margin
					firstRowFirstColumnCellBounds.y + firstRowFirstColumnCellBounds.height / 2);
		}
		return p;
	}
}
