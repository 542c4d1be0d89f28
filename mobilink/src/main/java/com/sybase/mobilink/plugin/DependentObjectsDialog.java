/*
 * Shows a modal dialog with a message label and a sortable two-column table of dependent remote
 * databases, tasks and agents. showDialog builds the dialog support, installs a controller whose
 * only page is a DialogPage, and renders it. The page keeps the caller's list, and its inner table
 * model reads that list for every row and cell. The cancel button is hidden each time the page
 * becomes active. Releasing the page drops the list, after which the model reports zero rows.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePageController;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.util.ImageLoader;

import java.awt.GridBagConstraints;
import java.awt.SystemColor;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

class DependentObjectsDialog extends SQLAnyBaseDialogController {

	/**
	 * Each kind is turned into a localized type label by the table model's getValueAt.
	 */
	enum DependentObjectType {REMOTE_DB, TASK, AGENT};
	
	static class DependentObject {
		String				name;
		DependentObjectType	type;
		
		DependentObject(String name, DependentObjectType type) {
			this.name = name;
			this.type = type;
		}
	}
	
	// Shows a JTable with the dependent objects in a dialog.
	static void showDialog(Window pw, String find, ArrayList<DependentObject> objects) {
		SCDialogSupport dialogSupport= Support.createDialogSupport(pw);
		dialogSupport.setDialogController(new DependentObjectsDialog(dialogSupport, find, objects));
		dialogSupport.setTitle(Support.getString("DEPENDENTOBJECTS_DLG_WINT"));
		dialogSupport.setResizable(true);
		dialogSupport.setStandardButtons(true); 
		dialogSupport.setHelpButton(false);
		dialogSupport.setModal(true);
		dialogSupport.render();
	}

	private DependentObjectsDialog(SCDialogSupport dialogSupport, String find, ArrayList<DependentObject> objects) {
		// The base gets no pages; the one-page array is assigned just below, so _pageControllers
		// ends up holding a single DialogPage.
		super(dialogSupport, null);
		SCPageController controllers[]= {
				new DialogPage(dialogSupport, find, objects),
		};
		_pageControllers= controllers;
	}	

	public void releaseResources() {
		super.releaseResources();
	}


	// Panel for dialog
	private static class DialogPage extends SQLAnyBasePageController {
		private ArrayList<DependentObject>	_objects;

		DialogPage(SCDialogSupport dialogSupport, String find, ArrayList<DependentObject> objects) {
			super(dialogSupport);
			_objects= objects;
			SQLAnyLabel findL= new SQLAnyLabel(find);
			findL.setIcon(new ImageIcon(ImageLoader.getImage(DialogPage.class, "error", ImageLoader.TYPE_PROPERTY_SHEET)));
			JTable dependentTable= new JTable(new DependentObjectTableModel());
			// With a row sorter, JTable maps view rows to model rows before calling getValueAt, so
			// the model always indexes _objects in list order.
			dependentTable.setAutoCreateRowSorter(true);
			dependentTable.getTableHeader().setReorderingAllowed(false);
			dependentTable.setGridColor(SystemColor.controlDkShadow);
			JScrollPane sp= new JScrollPane(dependentTable);
			Support.limitJTableHeight(sp, dependentTable);
			
			_panel.add(findL,         0, 0, 0, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
			_panel.add(sp,       0, 1, 0, 1, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS);
		}
		
		public boolean onSetActive() {
			// Hide the cancel button
			JButton cancel= _dialogSupport.getStandardButtonById(2);
			if (cancel != null)
				cancel.setVisible(false);
			return super.onSetActive();
		}		
	
		public void releaseResources() {
			_objects= null;
			super.releaseResources();
		}
	
		/*
			Table showing the user the dependent remote databases, tasks and agents.
		*/
		private class DependentObjectTableModel extends AbstractTableModel { 

			public int getRowCount() {
				// After releaseResources nulls _objects, the table shows no rows.
				if (_objects == null) {
					return 0;
				} else {
					return _objects.size();
				}
			}

			public int getColumnCount() {
				return 2;
			}

			/**
			 * Both columns hold strings: the localized type label and the object name.
			 */
			public Class getColumnClass(int columnIndex) {
				return String.class;
			}

			public String getColumnName(int column) {
				// Column 0 is the type; any other index is labelled as the name.
				if (column == 0) {
					return Support.getString("TBLH_TYPE");
				} else {
					return Support.getString("TBLH_NAME");
				}
			}

			public Object getValueAt(int rowIndex, int columnIndex) {
				DependentObject obj= _objects.get(rowIndex);
				// Any column other than 1 falls through to the type mapping; for example, a TASK
				// row gives the TBLC_TASK string in column 0.
				if (columnIndex == 1) {
					return(obj.name);
				}
				switch(obj.type) {
				case TASK:
					return Support.getString("TBLC_TASK");
				case REMOTE_DB:
					return Support.getString("TBLC_REMOTE_DATABASE");
				case AGENT:
					return Support.getString("TBLC_AGENT");
				default:
					// Reached only for an enum constant that is not handled above.
					throw new IllegalArgumentException("Unexpected object type: " + obj.type.toString());
				}
			}		
		}
	}
}
