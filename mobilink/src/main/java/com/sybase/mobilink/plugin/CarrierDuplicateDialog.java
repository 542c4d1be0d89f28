/*
 * Shows a modal dialog that copies a carrier under a new name into the database's carrier set.
 * showDialog builds the controller, whose single page proposes a copy name and keeps OK enabled
 * only while the trimmed name is non-empty. On deploy it rejects a name already in the set, then
 * duplicates, creates and registers the new carrier. The created CarrierBO is handed back through
 * the ObjectRef, and showDialog returns the render result, or false if the page could not be
 * built.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Carrier;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePageController;
import com.sybase.sqlanywhere.util.ObjectRef;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyGroupBoxGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.GridBagConstraints;
import java.awt.Window;

import javax.swing.Box;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class CarrierDuplicateDialog extends SQLAnyBaseDialogController
{
	/**
	 * The constructor can throw SQLAnyException while the page looks up the carrier set; that
	 * error is shown and the dialog is never rendered.
	 */
	static boolean showDialog(Window parent, CarrierBO parentBO, DatabaseBO databaseBO, ObjectRef newEntry)
	{
		SCDialogSupport dialogSupport = Support.createDialogSupport(parent);
		try
		{
			dialogSupport.setDialogController(new CarrierDuplicateDialog(dialogSupport, parentBO, databaseBO, newEntry));
		}
		catch (SQLAnyException e)
		{
			Support.showSQLAnyException(parent, e);
			return false;
		}
		dialogSupport.setTitle(Support.getString("CARRIER_DUP_DLG_WINT")); //NON-NLS-1$
		dialogSupport.setResizable(true);
		dialogSupport.setStandardButtons(true);
		dialogSupport.setHelpButton(false);
		dialogSupport.setModal(true);

		return dialogSupport.render();
	}

	/**
	 * Caches the carrier and the database from their business objects for the page's deploy step.
	 */
	private CarrierDuplicateDialog(SCDialogSupport dialogSupport, CarrierBO carrierBO, DatabaseBO databaseBO, ObjectRef newEntry) throws SQLAnyException
	{
		super(dialogSupport, new SCPageController[1]);
		_carrierBO			= carrierBO;
		_carrier			= carrierBO.getCarrier();
		_databaseBO			= databaseBO;
		_database			= _databaseBO.getDatabase();
		_newItem			= newEntry;
		_pageControllers[0] = new CarrierDuplicateDialogPage(dialogSupport);
	}

	public void releaseResources()
	{
		_carrierBO = null;
		_carrier = null;
		_databaseBO = null;
		_database = null;
		_newItem = null;
		super.releaseResources();
	}

	/**
	 * Single page that shows the original name read-only and offers an editable name field for the
	 * copy.
	 */
	private class CarrierDuplicateDialogPage extends SQLAnyBasePageController implements DocumentListener
	{

		//
		// CONSTRUCTORS
		//

		private CarrierDuplicateDialogPage(SCDialogSupport dialogSupport) throws SQLAnyException
		{
			super(dialogSupport);

			int row = 0;

			// Column 0 holds the large carrier icon anchored to the top, and column 1 holds the
			// two group boxes, one per row.
			_carrierIconLabel = new SQLAnyLabel(_carrierBO.getLargeImage());
			_panel.add(_carrierIconLabel, 0, row, 1, 1, 0.0f, 0.0f,
				GridBagConstraints.NORTH, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

			_originalPanel = new SQLAnyGroupBoxGridBagPanel(Support.getString("GRPB_ORIGINAL")); //NON-NLS-1$
			_originalNameTextLabel = new SQLAnyLabel(Support.getString("LABC_NAME")); //NON-NLS-1$
			_originalNameLabel = new SQLAnyLabel();
			_originalPanel.add(_originalNameTextLabel, 0, 0, 1, 1, 0.0f, 0.0f,
				GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST, 0, 0);
			_originalPanel.add(_originalNameLabel, 1, 0, 0, 1, 0.0f, 0.0f,
				GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST, 0, 0);
			// Glue with horizontal weight after the name label keeps the label at the group's left
			// edge.
			_originalPanel.add(Box.createGlue(), 2, 0, 1, 1, 1.0f, 0.0f,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
			_panel.add(_originalPanel, 1, row, 0, 1, 1.0f, 0.0f,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

			row++;

			_copyPanel = new SQLAnyGroupBoxGridBagPanel(Support.getString("GRPB_COPY")); //NON-NLS-1$
			_copyNameTextField = new SQLAnyTextField();
			_copyNameTextField.setPreferredWidth(200);
			_copyNameTextLabel = new SQLAnyLabel(Support.getString("CARRIER_DUP_DLG_LBCM_NAME")); //NON-NLS-1$
			_copyNameTextLabel.setLabelFor(_copyNameTextField);
			_copyPanel.add(_copyNameTextLabel, 0, 0, 1, 1, 0.0f, 0.0f,
					GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST, 0, 0);
			_copyPanel.add(_copyNameTextField, 1, 0, 0, 1, 1.0f, 0.0f,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_LAST, 0, 0);
			_panel.add(_copyPanel, 1, row, 0, 1, 1.0f, 0.0f,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

			row++;

			// A full-width glue row with all the vertical weight keeps both groups at the top when
			// the dialog is resized.
			_panel.add(Box.createGlue(), 0, row, 0, 1, 0.0f, 1.0f,
				GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

			_init();
		}

		private void _init() throws SQLAnyException
		{
			CarrierSetBO carrierSetBO = _databaseBO.getNotificationSetBO().getCarrierSetBO();
			String carrierName = _carrier.getName();
			_originalNameLabel.setText(carrierName);
			String copySuffix = Support.getString("SUBT_COPY_SUFFIX"); //NON-NLS-1$
			// The proposed name comes from the carrier set's copy-name generator, given the number
			// 1, the original name and the localized copy suffix.
			_copyNameTextField.setText(carrierSetBO.generateCopyName(1, carrierName, copySuffix));
			// The listener is attached after the text is set, so filling in the proposal fires no
			// change events.
			_copyNameTextField.getDocument().addDocumentListener(this);
		}

		public void enableComponents()
		{
			// Because of trimming, a name of only blanks, such as three spaces, disables OK just
			// as an empty field does.
			setOkButtonEnabled(_copyNameTextField.getText().trim().length() > 0);
		}

		public boolean deploy()
		{
			// Trimmed for the duplicate check; the same trimmed text is read again when naming the
			// copy.
			String carrierName = _copyNameTextField.getText().trim();

			try
			{
				CarrierSetBO carrierSetBO = _databaseBO.getNotificationSetBO().getCarrierSetBO();
				// A name already used in the set is rejected before anything is created, and focus
				// returns to the field for editing.
				if (carrierSetBO.getItem(carrierName) != null)
				{
					Support.showError(getJDialog(), Support.getString("CARRIER_ERRM_NAME_EXISTS")); //NON-NLS-1$
					_copyNameTextField.requestFocusInWindow();
					return false;
				}
			}
			catch (SQLAnyException e)
			{
				Support.showSQLAnyException(getJDialog(), e);
				return false;
			}

			try
			{
				// The copy is pointed at this dialog's database and renamed before create, so it
				// is never created under the original's name.
				Carrier carr = (Carrier)_carrier.duplicate();
				carr.setDatabase(_database);
				carr.setName(_copyNameTextField.getText().trim());
				carr.create();

				CarrierSetBO carrierSetBO = _databaseBO.getNotificationSetBO().getCarrierSetBO();
				CarrierBO carrierBO = new CarrierBO(carrierSetBO, carr);
				// The new item joins the set only after create has succeeded, so a failed create
				// leaves the set unchanged.
				carrierSetBO.addItem(carrierBO, true);
				// Hands the new item back to the caller of showDialog through the shared
				// reference.
				_newItem.object = carrierBO;
			}
			catch (MLException e)
			{
				Support.showMLException(getJDialog(), e,
					Support.getString("CARRIER_ERRM_CREATE_FAILED")); //NON-NLS-1$
				return false;
			}

			return true;
		}

		public void releaseResources()
		{
			// The listener is removed before the field is cleared, since the document is reachable
			// only through the field.
			_copyNameTextField.getDocument().removeDocumentListener(this);
			_carrierIconLabel = null;
			_originalPanel = null;
			_originalNameTextLabel = null;
			_originalNameLabel = null;
			_copyPanel = null;
			_copyNameTextLabel = null;
			_copyNameTextField = null;
			super.releaseResources();
		}

		//
		// DocumentListener METHODS
		//

		public void changedUpdate(DocumentEvent e)
		{
			// All three document events recompute the OK state the same way.
			enableComponents();
		}

		public void insertUpdate(DocumentEvent e)
		{
			enableComponents();
		}

		public void removeUpdate(DocumentEvent e)
		{
			enableComponents();
		}

		//
		// MEMBERS
		//

		private SQLAnyLabel                     _carrierIconLabel;
		private SQLAnyGroupBoxGridBagPanel		_originalPanel;
		private SQLAnyLabel						_originalNameTextLabel;
		private SQLAnyLabel						_originalNameLabel;
		private SQLAnyGroupBoxGridBagPanel		_copyPanel;
		private SQLAnyLabel						_copyNameTextLabel;
		private SQLAnyTextField					_copyNameTextField;

	}	// CarrierDuplicateDialogPage

	private CarrierBO		_carrierBO;
	private Carrier			_carrier;
	private DatabaseBO		_databaseBO;
	private Database		_database;
	private ObjectRef		_newItem;

}
