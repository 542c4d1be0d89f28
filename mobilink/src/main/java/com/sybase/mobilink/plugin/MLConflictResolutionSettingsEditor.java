package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyIconTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.Dbg;
import com.sybase.util.HypertextButton;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.mapping.ColumnMapping;
import welredex.ml.design.mapping.ConflictDetection;
import welredex.ml.design.mapping.ConflictResolution;
import welredex.ml.design.mapping.SyncSettings;
import welredex.ml.design.mapping.TableMapping;
import welredex.ml.design.schema.DColumn;
import welredex.ml.design.schema.DColumnReference;
import welredex.ml.design.schema.DTable;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

class MLConflictResolutionSettingsEditor extends SQLAnyGridBagPanel implements ItemListener
{
	/*
	 * A combo box can contain any container of type
	 * <code>SQLAnyUserData</code>.  Here, the 'user data' is an enumerated
	 * value that represents the actual value.
	 */
	private EventListenerList _listeners = new EventListenerList();
	private static final Vector<SQLAnyTextUserData> ITEMSDETECTION = new Vector<SQLAnyTextUserData>();
	private static final Vector<SQLAnyTextUserData> ITEMSRESOLUTION = new Vector<SQLAnyTextUserData>();
	static
	{
		// The order of the combo box items follows the iteration order of the name maps. NONE is
		// left out of detection, so only a real detection mode can be picked on this page.
		for (Map.Entry<ConflictDetection, String>  entry: MLTableMappingEditorTableModel.CONFLICT_DETECTION_NAMES.entrySet())
			if (entry.getKey() != ConflictDetection.NONE)
				ITEMSDETECTION.add(new SQLAnyTextUserData(entry.getValue(), entry.getKey()));
		for (Map.Entry<ConflictResolution, String> entry: MLTableMappingEditorTableModel.CONFLICT_RESOLUTION_NAMES.entrySet())
			ITEMSRESOLUTION.add(new SQLAnyTextUserData(entry.getValue(), entry.getKey()));
	}

	private DatabaseSyncModel _databaseSyncModel;
	private MLTableMappingEditorMapping _mapping;
	private SyncSettings _syncSettings;

	private HypertextButton _helpLink;
	private SQLAnyLabel _conflictDetectionLabel;
	private SQLAnyComboBox<SQLAnyTextUserData> _conflictDetectionComboBox;
	private SQLAnyLabel _conflictResolutionLabel;
	private SQLAnyComboBox<SQLAnyTextUserData> _conflictResolutionComboBox;
	private SQLAnyLabel _timestampColumnLabel;
	private SQLAnyComboBox<SQLAnyIconTextUserData> _timestampColumnComboBox;
	private SQLAnyLabel _timestampWarningLabel;

	// used as a guard while load from backend to avoid item state changing events
	private boolean _isLoading;



	MLConflictResolutionSettingsEditor()
	{
		super(SQLAnyPanelConstants.INSETS_NONE);
		_init();
	}



	private void _init()
	{
		SQLAnyGridBagPanel panel;

		//Conflict Detection
		panel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);
		_conflictDetectionComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();
		_conflictDetectionComboBox.setModel(new DefaultComboBoxModel<SQLAnyTextUserData>(ITEMSDETECTION));
		_conflictDetectionLabel = new SQLAnyLabel(Support.getString("MAPPINGEDIT_CONFLICT_HANDLING_LBCM_CONFLICT_DETECTION")); //$NON-NLS-1$
		_conflictDetectionLabel.setLabelFor(_conflictDetectionComboBox);
		_helpLink = new HypertextButton(
				Support.getString("MAPPINGEDIT_CONFLICT_HANDLING_LABL_HELP_LINK"), //$NON-NLS-1$
				Support.getString("MAPPINGEDIT_CONFLICT_HANDLING_TTIP_HELP_LINK")); //$NON-NLS-1$
		_helpLink.setAlwaysUnderline(true);
		_helpLink.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				Support.showHelpIndex(
						"HELP_ML_CONFLICT_RESOLUTION_SETTINGS_EDITOR",//$NON-NLS-1$
						Support.getViewerFrame());
			}
		});
		panel.add(_conflictDetectionLabel,	0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,SQLAnyPanelConstants.INSETS_LAST);
		panel.add(_conflictDetectionComboBox,1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,SQLAnyPanelConstants.INSETS_LAST);
		panel.add(_helpLink,				2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,SQLAnyPanelConstants.INSETS_LAST);


		//Conflict Resolution
		_conflictResolutionComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();
		_conflictResolutionComboBox.setModel(new DefaultComboBoxModel<SQLAnyTextUserData>(ITEMSRESOLUTION));
		_conflictResolutionLabel = new SQLAnyLabel(Support.getString("MAPPINGEDIT_CONFLICT_HANDLING_LBCM_CONFLICT_RESOLUTION")); //$NON-NLS-1$
		_conflictResolutionLabel.setLabelFor(_conflictResolutionComboBox);
		panel.add(_conflictResolutionLabel,	0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,SQLAnyPanelConstants.INSETS_FIRST);
		panel.add(_conflictResolutionComboBox,1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,SQLAnyPanelConstants.INSETS_FIRST);
		// A grid width of 0 is GridBagConstraints.RELATIVE, which makes each such component the
		// next-to-last in its row.
		add(panel,				0, 0, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				SQLAnyPanelConstants.INSETS_FIRST);

		//Timestamp Column and warning (only appears when Timestamp is selected)
		_timestampColumnComboBox = new SQLAnyComboBox<SQLAnyIconTextUserData>();
		_timestampColumnLabel = new SQLAnyLabel(Support.getString("MAPPINGEDIT_CONFLICT_RESOLUTION_LBCM_TIMESTAMP_COLUMN")); //$NON-NLS-1$
		_timestampColumnLabel.setLabelFor(_timestampColumnComboBox);
		add(_timestampColumnLabel,	  0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				SQLAnyPanelConstants.INSETS_INDENT_FIRST);
		add(_timestampColumnComboBox, 1, 2, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				SQLAnyPanelConstants.INSETS_INDENT_FIRST);
		_timestampWarningLabel = new SQLAnyLabel("<HTML>" + Support.getString("MAPPINGEDIT_CONFLICT_HANDLING_TIMESTAMP_WARNING") + "</HTML>");//$NON-NLS-1$ //$NON-NLS-2$
		add(_timestampWarningLabel, 0, 3, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(SQLAnyPanelConstants.INSETS_INDENT.top,
						SQLAnyPanelConstants.INSETS_INDENT.left + 2*SQLAnyPanelConstants.INSETS_INDENT.left,
						SQLAnyPanelConstants.INSETS_INDENT.bottom,
						SQLAnyPanelConstants.INSETS_INDENT.right));
		//add some glue
		add(Box.createGlue(), 0, 4, 0, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
				SQLAnyPanelConstants.INSETS_NONE);

		// Listeners are attached only after the models are populated, so the initial selections
		// during construction do not reach itemStateChanged.
		_conflictDetectionComboBox.addItemListener(this);
		_conflictResolutionComboBox.addItemListener(this);
		_timestampColumnComboBox.addItemListener(this);
	}



	/**
	 * After this call the panel must not be used again. Fields such as _listeners become null, and
	 * calls like addChangeListener would then throw.
	 */
	public void destroy()
	{
		_conflictDetectionComboBox.removeItemListener(this);
		_conflictResolutionComboBox.removeItemListener(this);
		_timestampColumnComboBox.removeItemListener(this);
		_helpLink.releaseResources();
		_listeners = null;
		_databaseSyncModel = null;
		_mapping = null;
		_syncSettings = null;
		_conflictDetectionLabel = null;
		_conflictDetectionComboBox = null;
		_helpLink = null;
		_conflictResolutionLabel = null;
		_conflictResolutionComboBox = null;
		_timestampColumnLabel = null;
		_timestampColumnComboBox = null;
	}



	DatabaseSyncModel getDatabaseSyncModel()
	{
		return _databaseSyncModel;
	}



	void setDatabaseSyncModel(DatabaseSyncModel databaseSyncModel)
	{
		_databaseSyncModel = databaseSyncModel;
	}



	MLTableMappingEditorMapping getMapping()
	{
		return _mapping;
	}



	/**
	 * Sets the mapping whose properties this dialog is to manage.  This
	 * should not be used to determine whether this dialog's tab is to be
	 * enabled or not; call {@link #isTabApplicable()} to determine this.
	 *
	 * @param mapping the mapping; it can be <code>null</code> to indicate
	 *		that no mapping has been selected
	 */
	void setMapping(MLTableMappingEditorMapping mapping)
	{
		_mapping = mapping;
		// The sync settings are cached here and must be refreshed through this method whenever the
		// mapping changes. Otherwise edits would go to the previous mapping's settings.
		_syncSettings = (_mapping != null) ? _mapping.getTableMapping().getSyncSettings() : null;
	}



	/**
	 * Determines whether this dialog's tab (in the overall mapping editor)
	 * is applicable based on what the backend object's state is.  This includes
	 * ensuring that the mapping is in a supported, consistent state.
	 *
	 * @return <code>true</code> if this tab is applicable;
	 *		<code>false</code> if not
	 */
	boolean isTabApplicable()
	{
		return
			(   _mapping != null
			 && !_mapping.isMarkedForDeletion()
			 && MLTableMappingEditorTableModel.isConflictDetectionApplicable(_mapping));
	}



	SQLAnyComboBox getConflictDetectionComboBox()
	{
		return _conflictDetectionComboBox;
	}

	SQLAnyComboBox getConflictResolutionComboBox()
	{
		return _conflictResolutionComboBox;
	}

	SQLAnyComboBox getTimestampColumnComboBox()
	{
		return _timestampColumnComboBox;
	}

	/**
	 * Loads properties from the backend object into this dialog.
	 */
	void loadFromMemory()
	{
		ConflictDetection conflictDetectionValue;
		ConflictResolution conflictResolutionValue;

		// While this flag is set, itemStateChanged ignores the selection changes made below. It is
		// cleared only at the end, so an exception thrown here would leave further user edits
		// ignored.
		_isLoading = true;

		// For a mapping that is not fully defined, defaults are shown and the panel is disabled.
		// Nothing is read from or written to the settings in that case.
		if (_mapping != null && _mapping.isFullyDefined())
		{
			conflictDetectionValue = _syncSettings.getConflictDetection();
			// NONE is never offered by the detection combo box, because the static initializer
			// filters it out. Such a mapping is therefore shown as row-based detection with remote
			// resolution, and the stored resolution is not read.
			if (conflictDetectionValue == ConflictDetection.NONE)
			{
				//there's no NONE option in this page so select 'Row-based' and remote conflict resolution
				conflictDetectionValue = ConflictDetection.ROW_BASED;
				conflictResolutionValue = ConflictResolution.REMOTE;
			}
			else
			{
				conflictResolutionValue = _syncSettings.getConflictResolution();
			}

			_conflictDetectionComboBox.setSelectedUserData(conflictDetectionValue);
			_conflictResolutionComboBox.setSelectedUserData(conflictResolutionValue);
			// This needs both the mapping and the database sync model to be set, so
			// setDatabaseSyncModel must be called before loading.
			_populateTimestampComboBox();
			setEnabled(isTabApplicable());
		} else
		{
			//just select the default
			_conflictDetectionComboBox.setSelectedUserData(ConflictDetection.ROW_BASED);
			_conflictResolutionComboBox.setSelectedUserData(ConflictResolution.REMOTE);
			_timestampColumnComboBox.clear();
			setEnabled(false);
		}
		_isLoading = false;
	}



	/**
	 * Saves properties from this dialog into the backend object.
	 */
	void saveToMemory()
	{
		// _syncSettings is non-null whenever the tab is applicable, because setMapping derives it
		// from the same mapping.
		if (!isTabApplicable())
			return;  //no data to save

		_syncSettings.setConflictDetection((ConflictDetection)_conflictDetectionComboBox.getSelectedUserData());
		_syncSettings.setConflictResolution((ConflictResolution)_conflictResolutionComboBox.getSelectedUserData());
		// When the timestamp list is empty, the selected user data may be null, and that value is
		// stored as it is.
		_syncSettings.setTimestampConflictColumn((DColumnReference)_timestampColumnComboBox.getSelectedUserData());

		fireStateChanged();
	}



	/**
	 * Verifies this dialog by validating the displayed properties.  This
	 * allows the values to be verified before they are saved or used in
	 * other applicable calculations.
	 *
	 * @return <code>true</code> if the properties are able to be saved or
	 *		used in calculations in their present state; <code>false</code>
	 *		if they are not
	 */
	boolean verify()
	{
		return true;
	}



	/**
	 * Selects all of the items displayed by this dialog.
	 */
	void selectAllItems()
	{
	}



	/**
	 * Deselects all of the items displayed by this dialog.
	 */
	void deselectAllItems()
	{
	}



	/**
	 * Inverts the selection of all of the items displayed by this dialog;
	 * i.e., selected items are made deselected while deselected items
	 * are made selected.
	 */
	void invertSelectedItems()
	{
	}



	/**
	 * Adds a change listener to this dialog.  Any changes to properties
	 * contained in the dialog which require the hosting screen to be
	 * updated should cause the listeners to report the changed state.  This
	 * includes changes in the displayed data, such as a table mapping being
	 * selected and hence a different properties set being applicable.
	 *
	 * @param listener the listener that should be considered part of this
	 *		dialog's list of change listeners
	 */
	void addChangeListener(ChangeListener listener)
	{
		_listeners.add(ChangeListener.class, listener);
	}



	/**
	 * Removes a change listener from this dialog.  Once removed from the
	 * listeners list for this dialog, the listener will no longer receive
	 * change notification.
	 *
	 * @param listener the listener that should no longer be considered
	 *		part of this dialog's list of change listeners
	 */
	void removeChangeListener(ChangeListener listener)
	{
		_listeners.remove(ChangeListener.class, listener);
	}



	/**
	 * Fires a <code>state changed</code> event to all of this dialog's
	 * listeners.
	 * <p>Note that the listeners are called in the reverse order of what
	 * the <code>listenerList</code> list contains.
	 */
	protected void fireStateChanged()
	{
		Object[] listeners;
		ChangeEvent evt;

		listeners = _listeners.getListenerList();
		evt = null;
		// EventListenerList stores entries as pairs of class and listener, so the loop steps by 2
		// from the end. For example, with 3 listeners the array length is 6 and lp visits 4, 2 and
		// 0, calling the listeners in reverse registration order. One event object is shared by
		// all listeners.
		for (int lp = listeners.length - 2; lp >= 0; lp -= 2)
		{
			if (listeners[lp] == ChangeListener.class)
			{
				// Create a new event instance for this listener
				if (evt == null)
					evt = new ChangeEvent(this);

				// Pass off the event to listener
				((ChangeListener)listeners[lp + 1]).stateChanged(evt);
			}
		}
	}

	/**
	 * @see com.sybase.sqlanywhere.util.SQLAnyGridBagPanel#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(
		boolean enabled)
	{
		super.setEnabled(enabled);
		_enableComponents();
	}



	@Override
	public void itemStateChanged(ItemEvent ie)
	{
		Object source;

		// Swing fires item events for both the deselected and the newly selected item, so each
		// user change can write the same value into the sync settings twice. Programmatic
		// selection during loadFromMemory is also ignored here, which keeps the load from being
		// written straight back.
		if (!isTabApplicable() || _isLoading)
			return;  //no data to change
		source = ie.getSource();
		if (source == _conflictDetectionComboBox)
		{
			_syncSettings.setConflictDetection((ConflictDetection)_conflictDetectionComboBox.getSelectedUserData());
			fireStateChanged();
			// Re-evaluating enablement after the change shows or hides the dependent resolution
			// and timestamp controls to match the new selection.
			setEnabled(isTabApplicable());
		}
		else if (source == _conflictResolutionComboBox)
		{
			_syncSettings.setConflictResolution((ConflictResolution)_conflictResolutionComboBox.getSelectedUserData());
			fireStateChanged();
			setEnabled(isTabApplicable());
			// The column list is rebuilt only when resolution switches to TIMESTAMP. The stored
			// timestamp column is left as it is when another resolution is chosen.
			if (_conflictResolutionComboBox.getSelectedUserData() == ConflictResolution.TIMESTAMP)
				_populateTimestampComboBox();
		}
		else if (source == _timestampColumnComboBox)
		{
			_syncSettings.setTimestampConflictColumn((DColumnReference) _timestampColumnComboBox.getSelectedUserData());
			fireStateChanged();
		}
	}



	private void _enableComponents()
	{
		boolean tabIsApplicable, showExtras, showTimestampColumn;

		tabIsApplicable = isTabApplicable();
		// Detection never holds NONE through this page, so in practice showExtras follows
		// tabIsApplicable. Timestamp controls additionally require TIMESTAMP resolution.
		showExtras = (tabIsApplicable && _conflictDetectionComboBox.getSelectedUserData() != ConflictDetection.NONE);
		showTimestampColumn = (showExtras && (_conflictResolutionComboBox.getSelectedUserData() == ConflictResolution.TIMESTAMP));

		//always show conflict detection criterion
		_conflictDetectionLabel.setEnabled(tabIsApplicable);
		_conflictDetectionComboBox.setEnabled(tabIsApplicable);
		_helpLink.setEnabled(tabIsApplicable);

		//enable conflict resolution as well
		_conflictResolutionLabel.setEnabled(showExtras);
		_conflictResolutionComboBox.setEnabled(showExtras);

		//timestamp column items
		_timestampColumnLabel.setEnabled(showTimestampColumn);
		_timestampColumnComboBox.setEnabled(showTimestampColumn);
		// The warning is hidden rather than disabled, so it takes no visible space unless
		// timestamp resolution applies.
		_timestampWarningLabel.setVisible(showTimestampColumn);
	}


	private void _populateTimestampComboBox()
	{
		// A TreeSet orders the entries and drops duplicates by their natural ordering, so the list
		// comes out sorted regardless of the column order in the table.
		Set<SQLAnyIconTextUserData> columns = new TreeSet<SQLAnyIconTextUserData>();
		TableMapping tm;
		DTable remote;

		tm = _mapping.getTableMapping();
		// Both schemas must contain the mapped tables. If the consolidated table is not found, the
		// loop dereferences null. If the remote table is not found, the first enabled mapped
		// column dereferences null.
		remote = _databaseSyncModel.getASARemoteSchema().findTable(tm.getRemoteTable());
		//loop through all the columns in the consolidated table
		for (DColumn col: _databaseSyncModel.getConsolidatedSchema().findTable(tm.getConsolidatedTable()).getColumns())
		{
			DColumn candidate;

			candidate = null;
			if (col != null)
			{
				ColumnMapping cm = tm.findMapping(col.asColumnReference());

				//find in mapped consolidated columns
				if (cm != null && cm.isEnabled())
					candidate = remote.findColumn(
							cm.getRemoteColumn(),
							false);
				// Only consolidated columns whose type is a period type are offered, and only when
				// an enabled column mapping links them to a remote column that exists.
				if (   candidate != null
					&& col.getType().getType().isPeriod()) // restrict to timestamp only
					columns.add(
						new SQLAnyIconTextUserData(
								MLPluginImageConstants.ICON_CONSCOLUMN,
								SQLAnyUtils.buildNameWithOwner(col.getName(), col.getType().getTypeName()),
								col.asColumnReference()));
			}
		}

		_timestampColumnComboBox.setModel(new DefaultComboBoxModel<SQLAnyIconTextUserData>(columns.toArray(new SQLAnyIconTextUserData[0])));
		// The stored column is selected only when the tab is applicable, because _syncSettings is
		// null when there is no mapping. The setModel above also fires item events, which the
		// loading flag or the handler's own checks must absorb.
		if (isTabApplicable())
			_timestampColumnComboBox.setSelectedUserData(_syncSettings.getTimestampConflictColumn() );
	}


	private boolean _isLoadSaveDebuggingEnabled()
	{
		return Dbg.isMessageTypeEnabled(
				MLConflictResolutionSettingsEditor.class.getName()
				+ ".+loadSave");
	}
}
