/*
 * Shows a modal, fixed-size properties dialog for one TableBO with a single General page of
 * labels. showDialog builds the dialog support, attaches a TableProperties controller, titles the
 * window with the table's display name and returns what render returns. The controller stores the
 * TableBO and its Table before creating the page, because the inner page's constructor lays out
 * its labels and then calls _init, which reads both fields at once. releaseResources at each level
 * drops references before calling the superclass.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Table;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.util.SybMultiLineLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;

import javax.swing.Box;
import javax.swing.JSeparator;

class TableProperties extends SQLAnyBasePropertiesDialogController {

	static boolean showDialog(Window parent, TableBO tableBO) {
		SCDialogSupport dialogSupport = Support.createDialogSupport(parent);
		dialogSupport.setDialogController(new TableProperties(dialogSupport,
				tableBO));
		dialogSupport.setTitle(MessageText.format(Support.getString("TABLE_PROP_WINT"), //$NON-NLS-1$
				new Object[] { tableBO.getDisplayName() }));
		dialogSupport.setResizable(false);
		dialogSupport.setStandardButtons(true);
		dialogSupport.setModal(true);
		return dialogSupport.render();
	}

	private TableBO _tableBO;
	private Table _table;

	private TableProperties(SCDialogSupport dialogSupport, TableBO tableBO) {
		// Room for exactly one page controller; slot 0 is filled below only after the fields the
		// page reads have been set.
		super(dialogSupport, new SCPageController[1]);

		_tableBO = tableBO;
		_table = tableBO.getTable();

		_pageControllers[0] = new TablePropGeneralPage(dialogSupport);
	}

	public void releaseResources() {
		_tableBO = null;
		_table = null;
		super.releaseResources();
	}

	private class TablePropGeneralPage extends
	SQLAnyBasePropertiesPageController {

		private TablePropGeneralPage(SCDialogSupport dialogSupport) {
			super(dialogSupport, Support.getString("TABP_GENERAL")); //$NON-NLS-1$

			// The icon and name labels already exist here because field initializers run before
			// this constructor body; the other labels are created just before they are added.
			_panel.add(_tableIconLabel, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS, 0, 0);
			_panel.add(_tableNameLabel, 1, 0, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS, 0, 0);
			// The numbers after each component place it in the grid, captions in the first column
			// and values in the second, with separators between the heading, the type and owner
			// rows and the comment.
			_panel.add(new JSeparator(), 0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS, 0, 0);

			_typeTextLabel = new SQLAnyLabel(Support.getString("LABC_TYPE")); //$NON-NLS-1$
			_typeLabel = new SQLAnyLabel();
			_panel.add(_typeTextLabel, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS, 0, 0);
			_panel.add(_typeLabel, 1, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS, 0, 0);

			_ownerTextLabel = new SQLAnyLabel(Support.getString("LABC_OWNER")); //$NON-NLS-1$
			_ownerLabel = new SQLAnyLabel();
			_panel.add(_ownerTextLabel, 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS, 0, 0);
			_panel.add(_ownerLabel, 1, 3, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS, 0, 0);
			_panel.add(new JSeparator(), 0, 4, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS, 0, 0);

			_commentTextLabel = new SQLAnyLabel(Support.getString("LABC_COMMENT")); //$NON-NLS-1$
			_commentMultiLineLabel = new SybMultiLineLabel();
			// The comment caption is anchored northwest so it stays level with the top of the
			// possibly multi-line text, which alone stretches horizontally with weight 1.0.
			_panel.add(_commentTextLabel, 0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS, 0, 0);
			_panel.add(_commentMultiLineLabel, 1, 5, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

			// Glue weighted 1.0 in both directions takes the spare space below the rows, and the
			// fixed 300 by 200 rigid area gives the page a base size.
			_panel.add(Box.createGlue(), 0, 7, 0, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					SQLAnyPanelConstants.INSETS_NONE, 0, 0);
			_panel.add(Box.createRigidArea(new Dimension(300, 200)), 0, 0, 0, 0, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

			// Values are filled only here, when the page is built.
			_init();

		}

		private void _init() {
			_tableIconLabel.setIcon(_tableBO.getLargeImage());
			_tableNameLabel.setText(_table.getName());
			// Passing true selects the LABL_ form of the type label rather than the TBLC_ form
			// used for the tree item.
			_typeLabel.setText(_tableBO.getDisplayTableType(true));
			// The owner goes through OwnerBO.getDisplayOwnerName rather than the raw name that
			// TableBO.getOwner returns.
			_ownerLabel.setText(OwnerBO.getDisplayOwnerName(_table.getOwner()));
			_commentMultiLineLabel.setText(_table.getComment());
		}

		public void showHelp() {
			Support.showHelpIndex("HELP_ML_TABLE_PROP_GENERAL", _dialogSupport); //$NON-NLS-1$
		}

		public void releaseResources() {
			// Labels are dropped before the superclass releases the page.
			_tableIconLabel = null;
			_tableNameLabel = null;
			_typeTextLabel = null;
			_typeLabel = null;
			_ownerTextLabel = null;
			_ownerLabel = null;
			_commentTextLabel = null;
			_commentMultiLineLabel = null;
			super.releaseResources();
		}

		private SQLAnyLabel _tableIconLabel = new SQLAnyLabel();
		private SQLAnyLabel _tableNameLabel = new SQLAnyLabel();
		private SQLAnyLabel _typeTextLabel;
		private SQLAnyLabel _typeLabel;
		private SQLAnyLabel _ownerTextLabel;
		private SQLAnyLabel _ownerLabel;
		private SQLAnyLabel _commentTextLabel;
		private SybMultiLineLabel _commentMultiLineLabel;

	} //-- end of TableProp*GeneralPage --

} //-- end of TableProp*Dialog --
