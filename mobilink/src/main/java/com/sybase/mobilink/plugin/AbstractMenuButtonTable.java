/*
 * Keeps a popup menu button over the table's focused cell, using a button that subclasses supply
 * and that may be absent. Every helper asks getMenuButton and does nothing, or returns null or -1,
 * when it is null. Selection changes call refreshMenuButton, which shows the button at the lead
 * cell or hides it. Column resizes call redrawMenuButton, and focus changes hide it unless focus
 * passes between the table and the button. Space or F2 clicks it.
 */
package com.sybase.mobilink.plugin;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;

@SuppressWarnings("serial")
abstract class AbstractMenuButtonTable extends JTable
		implements KeyListener, FocusListener{

	/**
	 * May return null; all callers here check for that before using the button.
	 */
	abstract PopupMenuButton getMenuButton();
	
	
	public void tryShowMenuButton(int row, int col) {
		PopupMenuButton mb = getMenuButton();
		if (mb != null) {
			mb.moveToCell(row, col, this);
		}
	}
	
	public void hideMenuButton() {
		PopupMenuButton mb = getMenuButton();
		if (mb != null) {
			mb.hideFromTable();
		}
	}

	public javax.swing.border.Border getCellRendererBorder() {
		PopupMenuButton mb = getMenuButton();
		if (mb != null) {
			return mb.getCellRendererBorder();
		}
		return null;
	}
	
	public int getMenuButtonRow() {
		PopupMenuButton mb = getMenuButton();
		if (mb != null) {
			return mb.getCurrentRow();
		}
		// -1 can never equal a focused row, because keyPressed also requires row >= 0.
		return -1;
	}

	public int getMenuButtonCol() {
		PopupMenuButton mb = getMenuButton();
		if (mb != null) {
			return mb.getCurrentCol();
		}
		return -1;
	}
	
	public int getRowWithFocus() {
		return selectionModel.getLeadSelectionIndex();
	}
	
	public int getColWithFocus() {
		return columnModel.getSelectionModel().getLeadSelectionIndex();
	}

	public void refreshMenuButton() {
		int row = getRowWithFocus();
		int col = getColWithFocus();
		// The lead indices alone don't show whether anything is selected, so an empty selection
		// also hides the button.
		if (row >= 0 && col >= 0 && !selectionModel.isSelectionEmpty()) {
			tryShowMenuButton(row, col);
		} else {
			hideMenuButton();
		}	
	}

	public void redrawMenuButton() {
		PopupMenuButton mb = getMenuButton();
		if (mb != null) {
			mb.refreshLocation();
		}
	}
	
	//KeyListener
	public void keyPressed(KeyEvent e) {
		int key = e.getKeyCode();
		//	Space or F2 on the cell that holds the menu button clicks it
		if (key == KeyEvent.VK_SPACE || key == KeyEvent.VK_F2) {
			int row = getRowWithFocus();
			int col = getColWithFocus();
			// getMenuButton is non-null here, since a null button makes getMenuButtonRow return
			// -1, which fails the row >= 0 test.
			if (row >= 0 && row == getMenuButtonRow() && col >= 0 && col == getMenuButtonCol()) {
				getMenuButton().doClick(); //	equivalent to user-initiated GUI button click
			}
		}
	}//keyPressed

	public void keyReleased(KeyEvent e) {
	}//keyReleased

	public void keyTyped(KeyEvent e) {
	}

	
	private void onFocusGained(FocusEvent e) {
		// Temporary focus changes are ignored, so the button stays put.
		if (e.isTemporary()) {
			return;
		}
		Object src = e.getSource();
		if (src == this) {
			refreshMenuButton(); //	new component (we're not on button), so do refresh
		}
	}

	private void onFocusLost(FocusEvent e) {
		if (e.isTemporary()) {
			return;
		}
		Object src = e.getSource();
		Component oppco = e.getOppositeComponent();
		// Focus moving between the table and the button, in either direction, keeps the button
		// shown.
		if (oppco == null) {
			//	focus moved to no known component
			hideMenuButton();
		} else if (src == this && oppco != getMenuButton()) {
			//	table focus lost, new component has focus
			hideMenuButton();
		} else if (src == getMenuButton() && oppco != this) {
			//	moved from button to somewhere other than the table
			hideMenuButton();
		}
	}
	
	private void onSelectionChanged(ListSelectionEvent e) {
		// Calls JTable's handler first so the table's own selection behaviour is kept.
		super.valueChanged(e);
		refreshMenuButton();
	}
	
	private void onColumnMarginChanged(ChangeEvent e) {
		// The table updates its column layout before the button is moved, so it lands on the new
		// cell bounds.
		super.columnMarginChanged(e);
		redrawMenuButton();
	}
	
	//FocusListener
	public void focusGained(FocusEvent e) {
		onFocusGained(e);
	}

	public void focusLost(FocusEvent e) {
		onFocusLost(e);
	}
	
	//ListSelectionListener
	public void valueChanged(ListSelectionEvent e) {
		onSelectionChanged(e);
	}
	
	//TableColumnModelListener
	public void columnMarginChanged(ChangeEvent e) {
		onColumnMarginChanged(e);
	}
}//AbstractMenuButtonTable
